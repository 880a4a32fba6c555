/*
 * Lets the user find other users by a typed keyword and send friend requests, or open the
 * contact-based or scan-based adding screens. Pressing Enter in the search box runs doSearch,
 * which asks DemoContext's API for matching profiles. Gson parses the JSON reply into
 * mProfileList, and showResultView binds that list to the result list through an adapter built
 * inline. Each row hides its add button for the user's own ID or an existing friend. Otherwise,
 * clicking the button sends a friend request and sets result code 1003 on this activity.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.List;

/**功能描述：添加好友
 */
public class AddFriendActivity extends  TitleBaseActivity implements View.OnClickListener {
    /**
     * Current user's ID from InfoUtil, read in onCreate and compared with each result's user ID so
     * the own profile gets no add button.
     */
    private String mId;
    private EditText mEtSearch;
    private View mBtnContact;
    private View mBtnScan;
    private ListView mResultListView;
    /**
     * Last parsed search result; doSearch clears it, the response replaces it, and the row adapter
     * reads it by position.
     */
    private List<ProfileItem> mProfileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId= InfoUtil.getMyID(this);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("添加车友");
        mEtSearch= (EditText) findViewById(R.id.txt_input_add_friend);
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter delivers both a down and an up event; acting only on ACTION_UP runs one
                // search per key press, and returning false lets the EditText still handle the key
                // itself.
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP){
                    //隐藏输入法
                    InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String keyWord=mEtSearch.getText().toString().trim();
                    // Input that is blank or only whitespace trims to empty and sends no request.
                    if(!Utils.isEmpty(keyWord)){
                        doSearch(keyWord);
                    }
                }
                return false;
            }
        });
        mBtnContact=findViewById(R.id.contact_add_friend);
        mBtnScan=findViewById(R.id.scan_add_friend);
        mBtnContact.setOnClickListener(this);
        mBtnScan.setOnClickListener(this);
        mResultListView= (ListView) findViewById(R.id.lv_result_add_friend);
    }

    private void doSearch(String keyWord) {
        Log.i("Log", "doSearch");
        // Empties the list held by the current adapter, and takes that adapter off the list view,
        // before the new request is sent.
        if(mProfileList!=null){
            mProfileList.clear();
            mResultListView.setAdapter(null);
        }
        // With no DemoContext instance, nothing is sent and no progress dialog appears.
        if(DemoContext.getInstance()!=null){
            ProgressUtil.showProgressDialog(this);
            DemoContext.getInstance().getDemoApi().getUserProfile(keyWord, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ProgressUtil.dismissProgressDialog();
                    try {
                        Gson gson=new Gson();
                        // Gson yields null for an empty body; a malformed body throws and is
                        // caught below, leaving the previously cleared list in place.
                        mProfileList=gson.fromJson(response,new TypeToken<List<ProfileItem>>(){}.getType());
                        // A null or empty result shows nothing, so after a new search the list
                        // stays without an adapter.
                        if(mProfileList!=null&&mProfileList.size()>0){
                            showResultView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is closed on both paths so a failed request does not leave the
                    // spinner up.
                    ProgressUtil.dismissProgressDialog();
                    VolleyErrorHelper.showVolleyError(error,getContext());
                }
            });
        }
    }

    protected void showResultView() {
        Log.i("Log", "showResultView");
        mResultListView.setVisibility(View.VISIBLE);
        mResultListView.setAdapter(new MyBaseAdapter(mProfileList,getContext()) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                // A fresh row is inflated on every call; the recycled view v is not reused.
                View view=getLayoutInflater().inflate(R.layout.item_lv_contact_friend,null);
                ImageView avatar= (ImageView) view.findViewById(R.id.avatar_item_lv_contact_friend);
                TextView name= (TextView) view.findViewById(R.id.name_item_lv_contact_friend);
                View add=  view.findViewById(R.id.add_item_lv_contact_friend);
                ProfileItem item= (ProfileItem) getItem(position);
                final String friendId=item.getUserId();
                String nameString=item.getFirstName();
                // Concatenating with an empty string turns a null URL into the text "null" rather
                // than passing null to the image loader.
                String avatarUrl=""+item.getHeadImgUrl();
                //加载头像
                ImageLoader.getInstance().displayImage(avatarUrl, avatar, MyApplication.getInstance().imageOptions);
                name.setText(nameString);

                // Final copy so the click listener below can capture this row's profile.
                final ProfileItem friend = item;
                boolean isFriend=DemoContext.getInstance().isFriend(friendId);
                boolean isMe=friendId.equals(mId);
                // For the own profile or an existing friend, the add button becomes INVISIBLE
                // rather than GONE, so the row keeps its layout.
                if(isFriend||isMe){
                    add.setVisibility(View.INVISIBLE);
                }else{
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgressUtil.showProgressDialog(getContext());
                            DemoContext.getInstance().getDemoApi().sendAddFriendRequest(friend.getUserId(), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ProgressUtil.dismissProgressDialog();
                                    showToast(getString(R.string.friend_send_success));
                                    Intent intent=new Intent();
                                    // Result code 1003 with an empty intent reports a sent request
                                    // to the caller; it is delivered when this activity finishes.
                                    setResult(1003,intent);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    ProgressUtil.dismissProgressDialog();
                                    VolleyErrorHelper.showVolleyError(volleyError,getContext());
                                    volleyError.printStackTrace();
                                }
                            });
                        }
                    });
                }
                return view;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two header buttons register this listener; any other ID falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.contact_add_friend:
                goToActivity(ContactFriendActivity.class);
                break;
            case R.id.scan_add_friend:
                goToActivity(ScanActivity.class);
                break;
        }
    }
}
