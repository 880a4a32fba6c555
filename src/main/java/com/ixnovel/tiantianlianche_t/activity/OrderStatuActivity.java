/*
 * Shows the details of one order handed in by the launching intent and lets the user act on it
 * through two bottom buttons. onCreate fills the detail views from the OrderBean, then picks a
 * title, the visible buttons and each button's action code from the order status. A button click
 * opens a two-button dialog. Its confirming listener sends a new status to the server, shows a
 * toast, and closes the screen with a page index as the result. The payment method code stored
 * while filling the details later steers both the confirmed-state layout and that result page.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.constant.Consts;
import com.ixnovel.tiantianlianche_t.database.OrderBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;

public class OrderStatuActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mBack;
    /**
     * Picks the left button's action in onClick: 0 opens the deny dialog and 1 opens the second
     * dialog. Only setTitleAndBottom assigns it, and it stays 0 in states that never set it.
     */
    private int leftClickType;
    /**
     * Picks the right button's action in onClick. 0 confirms the order, 1 sends status 9, 2 opens
     * HavingClassActivity, and 3 sends STATU_COURSE_REFUSE_CONFIRM. setTitleAndBottom assigns only
     * 0, 2 or 3.
     */
    private int rightClickType;
    private OrderBean bean;
    private LinearLayout mBottomLayout;
    private TextView mTxtBottomLeft;
    private TextView mTxtBottomRight;
    private int orderStatus;
    /**
     * Payment method code copied from the bean by putOrderBean: 0 is fixed price and 1 is timed.
     * setTitleAndBottom and the confirm handlers read it, so putOrderBean must run before them.
     */
    private int payTypeInt;
    // 订单详情
    private TextView mOrderId;
    private TextView mCourseName;
    private TextView mCourseCarType;
    private TextView mCourseType;
    private TextView mCourseAttendNumber;
    private TextView mCourseSubject;
    private TextView mCourseTrainContent;
    private TextView mCourseServiceContent;
    private TextView mCourseBeginTime;
    private TextView mCourseTrainTime;
    private TextView mCoursePaymentMethod;
    private TextView mCoursePrice;
    /**
     * These label tables are indexed directly by the bean's numeric codes, so each code must lie
     * inside its array's bounds or putOrderBean throws.
     */
    private String[] mCarTypeArray;
    private String[] mCourseTypeArray;
    private String[] mSubjectTypeArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
            orderStatus = intent.getIntExtra("KEY_ORDER_STATUS", 0);
            bean = intent.getParcelableExtra("KEY_ORDER_INFO");
            putOrderBean();
            setTitleAndBottom(orderStatus);
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_course_statu;
    }

    @Override
    public void initViewAndListener() {
        mTitle = (TextView) this.findViewById(R.id.title_course_statu);
        mBack = (ImageView) this.findViewById(R.id.arrow_back_course_statu);
        mBack.setOnClickListener(this);
        mCarTypeArray = getResources().getStringArray(R.array.car_type);
        mCourseTypeArray = getResources().getStringArray(R.array.course_type);
        mSubjectTypeArray = getResources().getStringArray(R.array.subject_type);

        mOrderId = (TextView)this.findViewById(R.id.orderid_course_statu);
        mCourseName = (TextView)this.findViewById(R.id.coursename_course_statu);
        mCourseCarType = (TextView)this.findViewById(R.id.cartype_course_statu);
        mCourseType = (TextView)this.findViewById(R.id.coursetype_course_statu);
        mCourseAttendNumber = (TextView)this.findViewById(R.id.attendNumber_course_statu);
        mCourseSubject = (TextView)this.findViewById(R.id.subject_course_statu);
        mCourseTrainContent = (TextView)this.findViewById(R.id.traincontent_course_statu);
        mCourseServiceContent = (TextView)this.findViewById(R.id.servercontent_course_statu);
        mCourseBeginTime = (TextView)this.findViewById(R.id.begintime_course_statu);
        mCourseTrainTime = (TextView)this.findViewById(R.id.traintime_course_statu);
        mCoursePaymentMethod = (TextView)this.findViewById(R.id.paymentmethod_course_statu);
        mCoursePrice = (TextView)this.findViewById(R.id.courseprice_course_statu);
        mBottomLayout = (LinearLayout) this.findViewById(R.id.course_layout_statu);
        //两个按钮
        mTxtBottomLeft = (TextView) this.findViewById(R.id.left_course_statu);
        mTxtBottomRight = (TextView) this.findViewById(R.id.right_course_statu);
        mTxtBottomLeft = (TextView) this.findViewById(R.id.left_course_statu);
        //两个按钮事件处理
        mTxtBottomRight.setOnClickListener(this);
        mTxtBottomLeft.setOnClickListener(this);
    }
    /**
     * Copies the bean into the views, mapping car type, course type and subject codes through the
     * resource arrays. It appends 人 to the attendee count and 分钟 to the training length.
     */
    public void putOrderBean(){
        mOrderId.setText(bean.getTradeNumber());
        mCourseName.setText(bean.getCourseName());
        mCourseCarType.setText(mCarTypeArray[bean.getCourseCarType()]);
        mCourseType.setText(mCourseTypeArray[bean.getCourseType()]);
        mCourseAttendNumber.setText(String.valueOf(bean.getCourseAttendNumber())+"人");
        mCourseSubject.setText(mSubjectTypeArray[bean.getCourseSubject()]);
        mCourseTrainContent.setText(bean.getCourseTrainContent());
        mCourseServiceContent.setText(bean.getCourseServiceContent());
        // DateUtil builds the shown time from both the begin time and the training length.
        mCourseBeginTime.setText(DateUtil.getCNFormatOrderTime(bean.getCourseBeginTime(), bean.getCourseTrainTime()));
        mCourseTrainTime.setText(bean.getCourseTrainTime() + "分钟");
        payTypeInt = bean.getCoursePaymentMethod();
        // Payment codes other than 0 and 1 leave both the method and the price views untouched.
        switch(payTypeInt){
            case 0:
                mCoursePaymentMethod.setText("固定收费");
                mCoursePrice.setText("￥"+String.valueOf(bean.getCoursePrice()));
                break;
            case 1:
                mCoursePaymentMethod.setText("计时收费");
                // A timed order that is still confirmed or in class has no final total and shows
                // 待定; other statuses show 合计￥ followed by the bean's amount.
                if(bean.getStatus()==Consts.STATU_COURSE_CONFIRMED|| bean.getStatus()==Consts.STATU_COURSE_CLASS_ON) {
                    mCoursePrice.setText("待定");
                }else{
                    mCoursePrice.setText("合计￥" + bean.getAmount());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back_course_statu:
                finish();
                break;
            case R.id.left_course_statu:
                switch(leftClickType){
                    case 0:
                        showDialog(OrderStatuActivity.this, getString(R.string.order_status_deny), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                //已拒绝
                                changeOrderState(bean.getOrderId(),Consts.STATU_COURSE_DENY);
                                showToast("已拒绝"+ bean.getStudentPhoneNumber()+"用户的订单");
                                activityResult(Consts.PAGE_ALL_ORDER);
                            }
                        });
                        break;
                    case 1:
                        showDialog(OrderStatuActivity.this, getString(R.string.order_status_deny), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                changeOrderState(bean.getOrderId(), Consts.STATU_COURSE_CONFIRMED);//已拒绝
                                showToast("已拒绝"+ bean.getStudentPhoneNumber()+"用户的订单");
                                // Fixed-price orders (payTypeInt 0) return page 2 and every other
                                // payment code returns page 3.
                                if(payTypeInt==0) {
                                    activityResult(2);
                                }else{
                                    activityResult(3);
                                }
                            }
                        });
                        break;
                    default:
                        showToast("no statu");
                        break;
                }
                break;
            case R.id.right_course_statu:
                switch(rightClickType){
                    case 0:
                        showDialog(OrderStatuActivity.this, getString(R.string.order_status_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                //已确认
                                changeOrderState(bean.getOrderId(),Consts.STATU_COURSE_CONFIRMED);
                                showToast("已确认"+ bean.getStudentPhoneNumber()+"用户的订单");
                                if(payTypeInt==0) {
                                    activityResult(2);
                                }else{
                                    activityResult(3);
                                }
                            }
                        });
                        break;
                    case 1:
                        showDialog(OrderStatuActivity.this, getString(R.string.order_status_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                //已下课
                                changeOrderState(bean.getOrderId(),9);
                                showToast("已确认"+ bean.getStudentPhoneNumber()+"用户的订单");
                                activityResult(Consts.PAGE_ALL_ORDER);
                            }
                        });
                        break;
                    case 2:
                        //进入计时操作界面
                        Intent intent = new Intent(this, HavingClassActivity.class);
                        intent.putExtra("KEY_ORDER_INFO", bean);
                        startActivity(intent);
                        break;
                    case 3:
                        showDialog(OrderStatuActivity.this, getString(R.string.order_status_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                //退款已确认
                                changeOrderState(bean.getOrderId(),Consts.STATU_COURSE_REFUSE_CONFIRM);
                                showToast("已确认"+ bean.getStudentPhoneNumber()+"用户的订单");
                                activityResult(Consts.PAGE_ALL_ORDER);
                            }
                        });
                        break;
                    default:
                        showToast("no statu");
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Passes the page index back under KEY_PAGE with result code 1 and closes this screen.
     */
    private void activityResult(int page) {
        Intent intent = new Intent();
        intent.putExtra("KEY_PAGE", page);
        setResult(1, intent);
        finish();
    }

    /**
     * Sets the title and the bottom buttons for a status. For example, status 4 shows both buttons
     * with leftClickType 1 and rightClickType 3, while status 0 shows both with 0 and 0. States 9,
     * OVER, REFUSE_CONFIRM, REFUSE, DENY and CLASS_OFF hide the whole bottom bar, and an unmatched
     * status leaves the layout as inflated.
     */
    private void setTitleAndBottom(int statu){
        switch(statu){
            case 4:
                mTitle.setText(R.string.order_booked);
                setBottomTextView(mTxtBottomLeft, R.color.white, R.drawable.icon_refuse, R.color.gray_5a, R.string.order_gone);
                setBottomTextView(mTxtBottomRight, R.color.yellow_f9, R.drawable.rectangle_check, R.color.gray_5a, R.string.order_check);
                mTxtBottomLeft.setVisibility(View.VISIBLE);
                mTxtBottomRight.setVisibility(View.VISIBLE);
                leftClickType=1;
                rightClickType=3;
                break;
            case 9:
                mTitle.setText(R.string.order_done);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case Consts.STATU_COURSE_OVER:
                mTitle.setText(R.string.order_over);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case Consts.STATU_COURSE_REFUSE_CONFIRM:
                mTitle.setText(R.string.order_refuse_confirm);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case Consts.STATU_COURSE_REFUSE:
                mTitle.setText(R.string.order_refuse);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case Consts.STATU_COURSE_DENY:
                mTitle.setText(R.string.order_deny);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case Consts.STATU_COURSE_CLASS_ON:
                mTitle.setText(R.string.order_refuse_classon);
                // In class, only the right button is set up, with type 2, which opens the timing
                // screen; the left button's visibility and type are not touched.
                setBottomTextView(mTxtBottomRight, R.color.yellow_f9, R.drawable.new_icon_yellow, R.color.gray_5a, R.string.order_reclass);
                mTxtBottomRight.setVisibility(View.VISIBLE);
                rightClickType=2;
                break;
            case Consts.STATU_COURSE_CLASS_OFF:
                mTitle.setText(R.string.order_refuse_classoff);
                mBottomLayout.setVisibility(View.GONE);
                break;
            case 0:
                mTitle.setText(R.string.order_pass);
                setBottomTextView(mTxtBottomLeft, R.color.white, R.drawable.icon_refuse, R.color.gray_5a, R.string.order_gone);
                setBottomTextView(mTxtBottomRight, R.color.yellow_f9, R.drawable.rectangle_check, R.color.gray_5a, R.string.order_check);
                mBottomLayout.setVisibility(View.VISIBLE);
                mTxtBottomLeft.setVisibility(View.VISIBLE);
                mTxtBottomRight.setVisibility(View.VISIBLE);
                leftClickType=0;
                rightClickType=0;
                break;
            case Consts.STATU_COURSE_CONFIRMED:
                // Fixed-price confirmed orders hide the bar, and timed ones show a single right
                // button of type 2. Any other payment code leaves the title and the bar unchanged.
                if(payTypeInt==0) {
                    mTitle.setText(R.string.order_confirmed);
                    mBottomLayout.setVisibility(View.GONE);
                }else if(payTypeInt==1){
                    mTitle.setText(R.string.order_confirmed_onclass);
                    setBottomTextView(mTxtBottomRight, R.color.yellow_f9, R.drawable.new_icon_yellow, R.color.gray_5a, R.string.order_onclass);
                    mTxtBottomRight.setVisibility(View.VISIBLE);
                    rightClickType=2;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A resource id of 0 skips that step, so callers can change only some of the text view's
     * attributes.
     */
    private void setBottomTextView(TextView tv,int bgID,int drawableID,int colorID,int stringID){
        if(bgID!=0) {
            tv.setBackgroundResource(bgID);
        }
        if(drawableID!=0) {
            Drawable drawable=getResources().getDrawable(drawableID);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set first: a
            // square of 15dp per side, converted by ScreenUtils, placed above the text.
            drawable.setBounds(0,0, ScreenUtils.dp2px(getContext(),15),ScreenUtils.dp2px(getContext(),15));
            tv.setCompoundDrawables(null, drawable, null, null);
        }
        if(colorID!=0) {
            tv.setTextColor(getResources().getColor(colorID));
        }
        if(stringID!=0) {
            tv.setText(stringID);
        }
    }
    /**
     * Posts the status change through NewApi.changeOrder and ignores the success body. Only a
     * VolleyError surfaces, as a toast of its text.
     */
    private void changeOrderState(String orderId,int status){
        NewApi.changeOrder(orderId, status, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(error.toString());
            }
        });
    }
}
