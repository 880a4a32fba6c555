/*
 * Runs a lesson session for one order passed in the launching intent: it shows the order details,
 * lets the trainer check in and check out with a single location fix, and displays a running
 * hours, minutes and seconds timer. Check-in and check-out each set mPendingAction and start the
 * location client. The location listener then calls the matching API and reports the outcome as a
 * Handler message, so all UI work happens in handleMessage. The timer is a chain: mTicker adds one
 * to mTimeCount and posts message 99 a second later, and the handler redraws and runs mTicker
 * again until mTickerStopped is set.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.database.OrderBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class HavingClassActivity extends TitleBaseActivity implements View.OnClickListener,DialogInterface.OnClickListener{
    private TextView mTradeNumber,mTime,mStudentName,mCarType,mPayType,mCourseName,mPrice,mHour,mMinute,mSecond;
    private View mCheckIn,mCheckOut,mBtnPause;
    private OrderBean mOrder;
    /**
     * Set in onCreate from the order's trainer start and stop times, and updated on a successful
     * check-in or check-out. These flags decide which button actions are allowed.
     */
    private boolean mHasCheckedIn=false,mHasCheckedOut=false;
    private Dialog mHintDialog;
    /**
     * 0 means the next location fix performs a check-in and 1 means a check-out. -1 means neither
     * has been requested.
     */
    private int mPendingAction=-1;
    private ImageView mImgPause;
    /**
     * Elapsed lesson time in whole seconds.
     */
    private long mTimeCount;
    private Runnable mTicker;
    /**
     * When true, the next tick neither adds to the count nor schedules another tick, which ends
     * the chain.
     */
    private boolean mTickerStopped = false;
    private LocationClient mLocationClient;
    /**
     * Pads each part of the time to two digits, so 5 becomes 05.
     */
    NumberFormat mFormat = new DecimalFormat("00");
    @Override
    public void initViewAndListener() {
        setCustomTitle("课程计时");
        mStudentName = (TextView) findViewById(R.id.student_name_having_class);
        mCourseName = (TextView) findViewById(R.id.course_name_having_class);
        mTradeNumber = (TextView) findViewById(R.id.trade_number_having_class);
        mCarType = (TextView) findViewById(R.id.car_type_having_class);
        mPayType = (TextView) findViewById(R.id.pay_type_having_class);
        mPrice = (TextView) findViewById(R.id.price_having_class);
        mTime = (TextView) findViewById(R.id.time_having_class);
        mHour = (TextView) findViewById(R.id.hour_having_class);
        mMinute = (TextView) findViewById(R.id.minute_having_class);
        mSecond = (TextView) findViewById(R.id.second_having_class);
        mCheckIn = findViewById(R.id.check_in_having_class);
        mCheckOut = findViewById(R.id.check_out_having_class);
        mBtnPause = findViewById(R.id.btn_pause_having_class);
        mImgPause = (ImageView) findViewById(R.id.img_pause_having_class);
        mCheckIn.setOnClickListener(this);
        mCheckOut.setOnClickListener(this);
        mBtnPause.setOnClickListener(this);
        // One dialog is reused for the check-out confirmation, and this activity handles both of
        // its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setPositiveButton("确定",this).setNegativeButton("取消",this);
        mHintDialog = builder.create();
        mTicker = new Runnable() {
            @Override
            public void run() {
                // Each run adds one second and queues message 99. The handler's response redraws
                // the display and calls run again, which closes the loop.
                if (!mTickerStopped) {
                    mTimeCount++;
                    mHandler.sendEmptyMessageDelayed(99, 1000);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The rest of this block uses mOrder directly, so the intent must carry an order under
            // this key.
            mOrder = intent.getParcelableExtra("KEY_ORDER_INFO");
            String[] carTypeArray = getResources().getStringArray(R.array.car_type);
            String[] payTypeArray = getResources().getStringArray(R.array.pay_type);
            String studentName = mOrder.getStudentFirstName();
            String courseName  = mOrder.getCourseName();
            String tradeNumber = mOrder.getTradeNumber();
            // The order's car type and payment method serve as indexes into the resource arrays,
            // so they must fall within those arrays' bounds.
            String carType = carTypeArray[mOrder.getCourseCarType()];
            String payType = payTypeArray[mOrder.getCoursePaymentMethod()];
            String price = "￥" + mOrder.getCoursePrice() + "/小时";
            String time = DateUtil.getCNFormatOrderTime(mOrder.getCourseBeginTime(),mOrder.getCourseTrainTime());
            String checkIn = mOrder.getTrainerStartAt();
            String checkOut = mOrder.getTrainerStopAt();
            // A recorded trainer start time means check-in already happened earlier.
            if (!Utils.isEmpty(checkIn)) {
                mHasCheckedIn = true;
            }
            if (!Utils.isEmpty(checkOut)) {
                mHasCheckedOut = true;
            }
            // These views are only assigned in initViewAndListener, which must have run before
            // this point.
            mStudentName.setText(studentName);
            mCourseName.setText(courseName);
            mTradeNumber.setText(tradeNumber);
            mCarType.setText(carType);
            mPayType.setText(payType);
            mPrice.setText(price);
            mTime.setText(time);

            // The client is configured here but is started only by doCheckIn or doCheckOut.
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(mLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(false);// 是否打开GPS
            option.setCoorType("bd09ll");// 设置返回值的坐标类型。
            option.setScanSpan(0);// 只定位一次
            mLocationClient.setLocOption(option);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the timer matches the real elapsed time after the screen has
        // been in the background.
        loadTime();
    }

    private void loadTime() {
        final String studentStartAt = mOrder.getStudentStartAt();
        final String trainerStartAt = mOrder.getTrainerStartAt();
        // The timer is restored only when both the student and the trainer have a start time.
        if (!Utils.isEmpty(studentStartAt) && !Utils.isEmpty(trainerStartAt)) {
            ProgressUtil.showProgressDialog(this);
            NewApi.getTime(new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    ProgressUtil.dismissProgressDialog();
                    try {
                        JSONObject json = new JSONObject(s);
                        String currentTime = json.getString("Time");
                        // The gap is computed from both start times against the server's clock. A
                        // result of -1 is treated as no usable gap and leaves the timer stopped.
                        mTimeCount = DateUtil.getTimeGap(studentStartAt, trainerStartAt, currentTime);
                        if (mTimeCount != -1) {
                            setTickTime();
                            // startTick clears any queued tick first, so repeated resumes do not
                            // start parallel chains. It also adds one second straight away.
                            startTick();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ProgressUtil.dismissProgressDialog();
                    volleyError.printStackTrace();
                }
            });
        }
    }

    private void setTickTime() {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01, 02 and 05.
        long h = mTimeCount / 3600;
        long m = (mTimeCount % 3600) / 60;
        long s = mTimeCount % 60;
        mHour.setText(mFormat.format(h));
        mMinute.setText(mFormat.format(m));
        mSecond.setText(mFormat.format(s));
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_having_class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_in_having_class:
                if (mHasCheckedIn) {
                    showToast("您已签到，无需再签到！");
                } else {
                    doCheckIn();
                }
                break;
            case R.id.btn_pause_having_class:
                // The same button switches between pausing and resuming the timer.
                if (mTickerStopped) {
                    startTick();
                } else {
                    pauseTick();
                }
                break;
            case R.id.check_out_having_class:
                if (!mHasCheckedIn) {
                    showToast("请先签到");
                } else {
                    if (mHasCheckedOut) {
                        showToast("已签退,无需再签");
                    } else {
                        // Check-out is attempted only after the user confirms. The timer pauses
                        // while the dialog is open and stays paused after a cancel until the pause
                        // button is pressed.
                        mHintDialog.setTitle("确定签退吗?");
                        mHintDialog.show();
                        pauseTick();
                    }
                }
                break;
        }
    }

    private void doCheckIn() {
        ProgressUtil.showProgressDialog(this);
        // The action is recorded before location starts because the listener reads it when the fix
        // arrives.
        mPendingAction = 0;
        mLocationClient.start();

    }

    private void doCheckOut() {
        ProgressUtil.showProgressDialog(this);
        mPendingAction = 1;
        mLocationClient.start();
    }

    /**
     * Results are posted to mHandler so that toasts and view changes run in handleMessage. The
     * text is carried in the bundle under the key message.
     */
    private void sendMessage(int act,String message) {
        Message msg = mHandler.obtainMessage();
        msg.what = act;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Lets only the first fix after a request trigger an API call. handleMessage sets it back to
     * true once any result arrives.
     */
    private boolean mFirstLocation = true;
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                // Code 4 is a general failure: the handler closes the progress dialog and shows
                // the text but changes no state.
                sendMessage(4,"操作失败");
            } else {
                final String latitude = String.valueOf(bdLocation.getLatitude());
                final String longitude = String.valueOf(bdLocation.getLongitude());
                final String orderId = String.valueOf(mOrder.getOrderId());
                if (Utils.isEmpty(orderId)) {
                    sendMessage(4, "操作失败");
                } else {
                    if (mFirstLocation) {
                        mFirstLocation = false;
                        if (mPendingAction==0) {
                            // Check-in results are reported as code 1 on success and code 0 on
                            // failure, with the server's error text.
                            DemoContext.getInstance().getDemoApi().checkIn(orderId, latitude,longitude, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    sendMessage(1,"签到成功");
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    volleyError.printStackTrace();
                                    sendMessage(0,VolleyErrorHelper.getMessage(volleyError,getContext()));
                                }
                            });
                        } else if (mPendingAction == 1){
                            // Check-out results use code 3 on success and code 2 on failure.
                            DemoContext.getInstance().getDemoApi().checkOut(orderId, latitude,longitude, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    sendMessage(3,"签退成功");
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    volleyError.printStackTrace();
                                    sendMessage(2,VolleyErrorHelper.getMessage(volleyError,getContext()));
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int act = msg.what;
            // Code 99 is a timer tick and is handled apart from the action results below.
            if (act == 99) {
                setTickTime();
                mTicker.run();
            } else {
                // Every action result re-enables the location listener for the next request and
                // closes the progress dialog.
                mFirstLocation = true;
                ProgressUtil.dismissProgressDialog();
                String message = msg.getData().getString("message");
                showToast(message);
                switch (act) {
                    case 1:
                        mHasCheckedIn = true;
                        // A fresh check-in restarts the timer from zero.
                        mTimeCount = 0;
                        startTick();
                        break;
                    case 3:
                        mHasCheckedOut = true;
                        Intent intent = new Intent(getContext(),OrderActivity.class);
                        // CLEAR_TOP returns to an OrderActivity already in the task, if there is
                        // one, and finishes the activities above it, including this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                }
            }

        }
    };

    private void pauseTick() {
        // Only sets the flag. A tick that is already queued still redraws once, then stops without
        // scheduling another.
        mTickerStopped = true;
    }

    private void startTick() {
        mTickerStopped = false;
        // drop a pending tick so that only one ticking chain runs
        mHandler.removeMessages(99);
        mTicker.run();
    }

    @Override
    protected void onDestroy() {
        // Stops the tick chain so that no more ticks are queued once the activity is gone.
        pauseTick();
        mLocationClient.stop();
        mLocationClient = null;
        super.onDestroy();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // A confirmed check-out goes through the same location flow as check-in.
            doCheckOut();
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            dialogInterface.dismiss();
        }
    }
}
