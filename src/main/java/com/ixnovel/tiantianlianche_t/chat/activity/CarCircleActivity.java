/*
 * Shows a paged feed of posts with pull-to-refresh, load-more, a floating like/comment popup and
 * an inline comment box. Refresh resets mPage to 1 and replaces mList with a new adapter;
 * load-more raises mPage and appends to the same list. Both call getCarCircle with the page number
 * and parse the reply with Gson. showCommentDialog records the tapped post in mCommentPosition,
 * and the popup's like and comment buttons and the comment box then act on that position through
 * the adapter. Returning from the publish screen with result code 1 triggers a refresh.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.adapter.CarCircleAdapter;
import com.ixnovel.tiantianlianche_t.chat.model.CarCircleModel;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**功能描述：车友圈
 */
public class CarCircleActivity extends TitleBaseActivity implements LoadMoreListView.LoadDataListener, View.OnClickListener, CarCircleAdapter.CarCircleCallBack {
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreListView mLoadMoreListView;
    /**
     * Guards onLoadMore, so another load-more trigger is ignored until the current request
     * succeeds or fails.
     */
    private boolean mIsLoadingMore;
    private boolean mIsRefreshing;
    /**
     * One-based page number sent with each getCarCircle request; refresh sets it back to 1 and
     * each load-more raises it before sending, so the first load-more asks for page 2.
     */
    private int mPage=1;

    private List<CarCircleModel> mList;
    private CarCircleAdapter mAdapter;
    private ImageView mTitleRight;
    private View mLikeDialog;
    private View mCommentDialog;
    private Dialog mDialog;
    /**
     * Position of the post whose popup was last opened; like, comment and the Enter handler all
     * use it, so showCommentDialog must have set it before they run.
     */
    private int mCommentPosition;
    private EditText mInputComment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPtrFrame, used right after this call, is assigned in initViewAndListener, so that
        // method must have run by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        //刷新会调接口获取数据
        mPtrFrame.autoRefresh();
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("车友圈");

        mTitleRight=getTitleRight1View();
        mTitleRight.setImageResource(R.drawable.plus);
        mTitleRight.setOnClickListener(this);

        mPtrFrame= (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        // With a resistance of 1.7 the header moves slower than the finger, and the list must be
        // pulled to 1.2 times the header height before a release refreshes.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        //松手后才刷新
        mPtrFrame.setPullToRefresh(false);
        // The header stays visible during the request until refreshComplete is called in either
        // response path.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        //上次刷新的时间
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Log.i("MyLog","onRefreshBegin");
                //刷新
                refreshData();
            }
        });

        mLoadMoreListView= (LoadMoreListView) findViewById(R.id.lv_car_circle);
        mLoadMoreListView.setLoadDataListener(this);
        mLoadMoreListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list while the comment box shows hides the box and the keyboard;
                // returning false lets the list still scroll and handle clicks.
                if(mInputComment.isShown()){
                    mInputComment.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        mInputComment= (EditText) findViewById(R.id.input_comment_car_circle);
        mInputComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("Log","keyCode: "+keyCode+"  event: "+event.toString());
                // Enter is handled on ACTION_UP only, so one comment is sent per key press.
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP){
                    //隐藏输入法
                    String content=mInputComment.getText().toString().trim();
                    if(!Utils.isEmpty(content)){
                        //进行评论
                        mAdapter.doComment(mCommentPosition, content);
                        // The box is cleared and hidden only after a non-empty comment is handed
                        // to the adapter; an empty entry keeps it open and shows a toast.
                        mInputComment.setText("");
                        mInputComment.clearFocus();
                        mInputComment.setVisibility(View.GONE);
                        InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }else {
                        showToast("不能发送空字符!");
                    }
                }
                return false;
            }
        });

        // One dialog is built here and reused; showCommentDialog only repositions and shows it.
        mDialog=new Dialog(this,R.style.CustomDialog);
        mDialog.setContentView(R.layout.layout_dialog_comment);
        mLikeDialog= mDialog.findViewById(R.id.like_item_dialog_car_circle);
        mCommentDialog=mDialog.findViewById(R.id.comment_item_dialog_car_circle);
        mLikeDialog.setOnClickListener(this);
        mCommentDialog.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; the single launch here is
        // PostActivity with request code 1, and a returned result code of 1 triggers a refresh.
        if(resultCode== 1){
            //刷新数据
            mPtrFrame.autoRefresh();
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_car_circle;
    }

    @Override
    public void onLoadMore() {
        // The flag is cleared in both response paths, which re-enables this method.
        if(!mIsLoadingMore){
            mIsLoadingMore=true;
            mPage++;
            //调用接口获取数据
            DemoContext.getInstance().getDemoApi().getCarCircle(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("Log","response: "+response);
                    Gson gson=new Gson();
                    List<CarCircleModel> list=gson.fromJson(response, new TypeToken<List<CarCircleModel>>(){}.getType());
                    // An empty page appends nothing but still ends the loading state below.
                    if(list!=null&&list.size()>0){
                        //添加
                        if(mList==null){
                            //第一次加载
                            mList=list;
                            // mList is null only before the first successful load, so this branch
                            // creates the adapter; later pages go into the same list and the
                            // adapter is notified.
                            mAdapter=new CarCircleAdapter(mList,getContext());
                            mLoadMoreListView.setAdapter(mAdapter);
                        }else{
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mLoadMoreListView.onLoadComplete();
                    mIsLoadingMore=false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any error, network or server, is treated as the end of data, and further
                    // load-more stops until a refresh brings page 1 again.
                    showToast(getString(R.string.no_more_data));
                    mLoadMoreListView.setHasMore(false);
                    mLoadMoreListView.onLoadComplete();
                    mIsLoadingMore=false;
                }
            },mPage);
        }
    }

    @Override
    public void onClick(View v) {
        // The title button is handled here because its ID is not among the switch cases below,
        // which then match nothing for it.
        if(v==mTitleRight){
            //发布新的车友圈
                Intent intent=new Intent(this,PostActivity.class);
                startActivityForResult(intent, 1);
        }
        switch (v.getId()){
            case R.id.like_item_dialog_car_circle:
                mDialog.dismiss();
                // Acts on the post whose popup was opened, held in mCommentPosition.
                mAdapter.doLike(mCommentPosition);
                break;
            case R.id.comment_item_dialog_car_circle:
                mDialog.dismiss();
                mInputComment.setVisibility(View.VISIBLE);
                mInputComment.requestFocus();
                //延时100毫秒
                final Timer timer = new Timer() ;
                // The keyboard is shown 100 ms later, after the comment box is visible and
                // focused; the task runs once on the Timer's own thread, and cancel then lets that
                // thread end.
                timer.schedule(new TimerTask() {
                    public void run() {
                        timer.cancel() ;
                        InputMethodManager inputManager = (InputMethodManager) CarCircleActivity.this
                                .getContext().getSystemService(INPUT_METHOD_SERVICE) ;
                        inputManager.showSoftInput(CarCircleActivity.this.getCurrentFocus(), 0) ;
                    }
                }, 100) ;
                //弹出输入法
                break;
        }
    }

    @Override
    public void showCommentDialog(float x,float y,int position) {
        // A tap while the popup shows only closes it, so a second tap toggles the popup rather
        // than moving it.
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }else {
            mCommentPosition=position;
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // LEFT|TOP gravity makes lp.x and lp.y offsets from the window's top-left corner.
            dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);

            //获取dialog布局的宽高总值
            View dl=mDialog.getLayoutInflater().inflate(R.layout.layout_dialog_comment,null);
            // measure(0,0) passes UNSPECIFIED specs, giving the natural size of a separately
            // inflated copy of the popup layout.
            dl.measure(0, 0);
            lp.width=dl.getMeasuredWidth();
            lp.height=dl.getMeasuredHeight();
            // Puts the popup's right edge 5dp left of the tap, then shifts it 58dp right; e.g. if
            // dp2px gives 10 for 5 and 116 for 58, a tap at x=400 with a popup 300 wide gives
            // 400-10-300+116=206.
            lp.x= (int) (x-ScreenUtils.dp2px(getContext(),5)-lp.width+ScreenUtils.dp2px(getContext(),58));
            // The cast applies to y alone; the popup is centred on the tap and moved down 48dp, so
            // y=500, height 80 and 48dp as 96 give 500-40+96=556.
            lp.y= (int) y-lp.height/2 + ScreenUtils.dp2px(getContext(),48);
            dialogWindow.setAttributes(lp);
            mDialog.show();
        }
    }

    @Override
    public void doLikeRequest(String postId) {
        // No listener is passed, so the outcome of the like is not handled here.
        DemoContext.getInstance().getDemoApi().likePost(postId);
    }

    @Override
    public void doCommentRequest(String postId, String content) {
        // No listener is passed here either, so a failed comment request shows nothing.
        DemoContext.getInstance().getDemoApi().commentPost(postId, content);
    }

    private void refreshData() {
        if(!mIsRefreshing){
            // Pull-to-refresh always fetches page 1, so the next load-more continues from page 2.
            if(mPage!=1){
                mPage=1;
            }

            //调用接口获取数据
            DemoContext.getInstance().getDemoApi().getCarCircle(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("Log","response: "+response);
                    Gson gson=new Gson();
                    // mList is replaced even when the reply is empty, but the adapter is swapped
                    // only for a non-empty result, so an empty reply leaves the old rows on
                    // screen.
                    mList=gson.fromJson(response,new TypeToken<List<CarCircleModel>>(){}.getType());
                    if(mList!=null&&mList.size()>0){
                        mAdapter=new CarCircleAdapter(mList,getContext());
                        mLoadMoreListView.setAdapter(mAdapter);
                    }
                    // Re-enables load-more, which an earlier load-more error may have switched
                    // off.
                    mLoadMoreListView.setHasMore(true);
                    mPtrFrame.refreshComplete();
                    mIsRefreshing=false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    int statusCode=0;
                    volleyError.printStackTrace();
                    Log.e("Log","VolleyError: "+volleyError.getLocalizedMessage()+" code: "+statusCode);
                    // The header is closed on failure too, so the frame can be pulled again.
                    mPtrFrame.refreshComplete();
                    mIsRefreshing=false;
                }
            },mPage);
        }
    }
}
