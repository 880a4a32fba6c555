/*
 * Phone registration form. Asking for a verification code checks the phone number, calls the API
 * and starts a countdown that locks the get-code text. Registering checks every field in a fixed
 * order, shows a toast for the first failure and sends the request. On success the phone and
 * password go back to the caller with result code 11. The terms link in the agreement checkbox
 * opens ServiceTermsActivity.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

public class RegisterActivity extends TitleBaseActivity implements View.OnClickListener {

    private TextView mTxtPhone = null;
    private TextView mTxtPassword = null;
    private TextView mTxtPassword2 = null;
    private TextView mTxtCode = null;
    private TextView mTxtGetCode = null;
    private Button mBtnRegister = null;
    private CheckBox mAgree;

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timer keeps the mTxtGetCode it is given here, so initViewAndListener must already
        // have bound it. A 60 000 ms span with 1 000 ms ticks becomes 60 120 ms after the
        // constructor's scaling.
        mCountDownTimer = new MyCountDownTimer(mTxtGetCode, 60 * 1000, 1000);
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle(getString(R.string.phone_register));

        mTxtPhone = (TextView) findViewById(R.id.txt_register_phone);
        mTxtCode = (TextView) findViewById(R.id.txt_register_code);
        mTxtPassword = (TextView) findViewById(R.id.txt_register_password);
        mTxtPassword2 = (TextView) findViewById(R.id.txt_register_password_2);

        mAgree = (CheckBox) findViewById(R.id.agree_cb_register);
        mTxtGetCode = (TextView) findViewById(R.id.get_code_register);
        mBtnRegister = (Button) findViewById(R.id.btn_register_phone);

        mTxtGetCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        initAgreeText();
    }

    /**
     * 初始化同意服务条款的文字和事件
     */
    private void initAgreeText() {
        // Only the text strictly between 《 and 》 is clickable, so the string must contain both
        // brackets with 《 first.
        String agree = getString(R.string.service_terms);
        int leftBracket = agree.indexOf('《');
        int rightBracket = agree.indexOf('》');
        SpannableString agreeSpannable = new SpannableString(agree);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToActivity(ServiceTermsActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Opaque blue in ARGB; super is not called, so the default link styling such as
                // the underline is not applied.
                ds.setColor(0xFF0000FF);
            }
        };
        agreeSpannable.setSpan(clickableSpan, leftBracket + 1, rightBracket, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgree.setText(agreeSpannable);
        // LinkMovementMethod is what delivers taps to the span; the transparent highlight hides
        // the tap highlight.
        mAgree.setMovementMethod(new LinkMovementMethod());
        mAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_register:
                final String phoneNumber = mTxtPhone.getText().toString().trim();
                if (Utils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.ysh_telephone_empty));
                    return;
                }
                if (!Utils.isPhoneNumber(phoneNumber)) {
                    showToast(getString(R.string.publish_info_phone_check_toast));
                    return;
                }
                //获取验证码
                DemoContext.getInstance().getDemoApi().getVerifyCode(phoneNumber);
                // Greyed while counting down; onFinish sets the colour back.
                mTxtGetCode.setTextColor(getResources().getColor(R.color.gray_d2));
                mCountDownTimer.start();
                break;
            case R.id.btn_register_phone:
                final String phoneNumber2 = mTxtPhone.getText().toString().trim();
                final String code = mTxtCode.getText().toString().trim();
                final String password = mTxtPassword.getText().toString().trim();
                final String password2 = mTxtPassword2.getText().toString().trim();
                boolean isAgree = mAgree.isChecked();
                // Checks in order: phone empty, phone format, code empty, password empty, password
                // rule, both passwords equal, terms agreed. The first failure shows its toast and
                // stops. An empty second password is caught by the equality check.
                if (Utils.isEmpty(phoneNumber2)) {
                    showToast(getString(R.string.ysh_telephone_empty));
                    return;
                }
                if (!Utils.isPhoneNumber(phoneNumber2)) {
                    showToast(getString(R.string.publish_info_phone_check_toast));
                    return;
                }
                if (Utils.isEmpty(code)) {
                    showToast(getString(R.string.ysh_code_empty));
                    return;
                }
                if (Utils.isEmpty(password)) {
                    showToast(getString(R.string.ysh_password_empty));
                    return;
                }
                if (!Utils.isPasswordAvailable(password)) {
                    showToast(getString(R.string.hint_register_password));
                    return;
                }
                if (!password.equals(password2)) {
                    showToast(getString(R.string.password_not_inconformity));
                    return;
                }
                if (!isAgree) {
                    showToast(getString(R.string.hint_agree_register));
                    return;
                }
                // Disabled and covered by a progress dialog until the reply; the error path
                // enables it again, and success closes the screen.
                mBtnRegister.setEnabled(false);
                ProgressUtil.showProgressDialog(this);
                DemoContext.getInstance().getDemoApi()
                        .register(phoneNumber2, code, password, password2,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String s) {
                                        ProgressUtil.dismissProgressDialog();
                                        showToast("注册成功!");
                                        Intent intent = new Intent();
                                        intent.putExtra("phoneNumber", phoneNumber2);
                                        intent.putExtra("password", password);
                                        // The caller receives result code 11 with the phone number
                                        // and password as extras.
                                        setResult(11, intent);
                                        finish();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        VolleyErrorHelper.showVolleyError(volleyError, getContext());
                                        ProgressUtil.dismissProgressDialog();
                                        mBtnRegister.setEnabled(true);
                                    }
                                });
                break;
        }
    }

    @Override
    protected void onStop() {
        // onFinish cancels the countdown and gives the button back, so a code can be asked for
        // again on return.
        mCountDownTimer.onFinish();
        super.onStop();
    }

    /**
     * 验证码倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * The view whose label and enabled state the countdown drives.
         */
        private TextView textView;

        /**
         * @param v                MyCountDownTimer关联对象
         * @param millisInFuture   毫秒数(即你要倒数的时间)
         * @param countDownInterval 隔多少毫秒后执行
         */

        public MyCountDownTimer(TextView v, long millisInFuture, long countDownInterval) {
            // Scales the span by (interval + 2) / interval: 60 000 × 1 002 / 1 000 = 60 120 ms.
            super(millisInFuture * (countDownInterval + 2) / countDownInterval, countDownInterval);
            this.textView = v;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (textView != null) {
                textView.setEnabled(false);
                // Whole seconds left, by integer division: 59 980 ms shows 59s.
                textView.setText("重新获取（" + millisUntilFinished / 1000 + "s）");
            }
        }

        @Override
        public void onFinish() {
            // onStop also calls this directly, so cancel stops any pending ticks before the label,
            // colour and enabled state are put back.
            this.cancel();
            textView.setText(R.string.get_validate_code);
            mTxtGetCode.setTextColor(getResources().getColor(R.color.font_message_yellow));
            textView.setEnabled(true);
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_register;
    }
}
