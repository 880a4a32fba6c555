/*
 * Changes the account phone number in two steps. First a verification code is requested for the
 * entered number, with a countdown that disables the button meanwhile. Then the stored old number,
 * the new number and the code are sent through getDemoApi(). Success clears the stored user data
 * and opens the login screen; failure shows the Volley error.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

public class ChangePhoneActivity extends TitleBaseActivity implements View.OnClickListener {

    private TextView mPhone;
    private TextView mGetCode;
    private TextView mCode;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer keeps a reference to mGetCode, so initViewAndListener must already have
        // assigned it. Inside MyCountDownTimer, 60 s with a 1 s interval becomes 60120 ms.
        mCountDownTimer = new MyCountDownTimer(mGetCode, 60000, 1000);
    }

    @Override
    public void initViewAndListener() {

        setCustomTitle("更换手机号");
        mPhone = (TextView) findViewById(R.id.phone_change_phone);
        mGetCode = (TextView) findViewById(R.id.get_code_change_phone);
        mCode = (TextView) findViewById(R.id.input_code_change_phone);

        mGetCode.setOnClickListener(this);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_change_phone:
                // The number is trimmed, then checked for emptiness and phone format; either
                // failure shows a toast and sends nothing.
                String phoneNumber = mPhone.getText().toString().trim();
                if (Utils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.ysh_telephone_empty));
                } else if (!Utils.isPhoneNumber(phoneNumber)) {
                    showToast(getString(R.string.publish_info_phone_check_toast));
                } else {
                    // The code request takes no callback, so the button is greyed and the
                    // countdown starts at once, whether or not the request succeeds.
                    DemoContext.getInstance().getDemoApi().getVerifyCode(phoneNumber);
                    mGetCode.setTextColor(getResources().getColor(R.color.gray_d2));
                    mCountDownTimer.start();
                }
                break;
            case R.id.verify_change_phone:
                // The old number comes from the stored user info; if it is empty, the case ends
                // with a toast before the new number is read.
                String oldPhone = InfoUtil.getUserInfo(getContext()).getUser().getPhoneNumber();
                if (Utils.isEmpty(oldPhone)) {
                    showToast("用户信息有误");
                    break;
                }
                String newPhone = mPhone.getText().toString().trim();
                if (Utils.isEmpty(newPhone)) {
                    showToast(getString(R.string.ysh_telephone_empty));
                } else if (!Utils.isPhoneNumber(newPhone)) {
                    showToast(getString(R.string.publish_info_phone_check_toast));
                } else {
                    // The code is read only once the new number passes both checks.
                    String verifyCode = mCode.getText().toString().trim();
                    if (Utils.isEmpty(verifyCode)) {
                        showToast("请输入验证码");
                    } else {
                        doChangPhone(oldPhone, newPhone, verifyCode);
                    }
                }
                break;
        }


    }

    /**
     * Shows a progress dialog and sends the old number, new number and code; both callbacks
     * dismiss the dialog first.
     */
    private void doChangPhone(String oldPhone, String newPhone, String verifyCode) {
        ProgressUtil.showProgressDialog(getContext());
        DemoContext.getInstance().getDemoApi().changePhone(oldPhone, newPhone, verifyCode,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        ProgressUtil.dismissProgressDialog();
                        showToast("手机号码修改成功，请重新登录");
                        Utils.clearUserData(getContext());
                        goToActivity(LoginActivity.class);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(volleyError,getContext());
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Drives the get-code button: each tick disables it and shows the seconds left, and finishing
     * restores its text, colour and enabled state.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private TextView textView = null;

        public MyCountDownTimer(TextView v, long millisInFuture, long countDownInterval) {
            // The duration is lengthened by millisInFuture * 2 / countDownInterval. With 60000 and
            // 1000 that adds 120, so the timer runs 60120 ms.
            super(millisInFuture * 2 / countDownInterval + millisInFuture, countDownInterval);
            textView = v;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textView != null) {
                textView.setEnabled(false);
                // Integer division truncates, so 60120 ms left shows 60s and 999 ms would show 0s.
                textView.setText("重新获取（" + millisUntilFinished / 1000 + "s）");
            }
        }

        @Override
        public void onFinish() {
            this.cancel();
            // Restoring the button at the end lets the user ask for another code.
            textView.setText(R.string.get_validate_code);
            mGetCode.setTextColor(getResources().getColor(R.color.font_message_yellow));
            textView.setEnabled(true);
        }

    }
}
