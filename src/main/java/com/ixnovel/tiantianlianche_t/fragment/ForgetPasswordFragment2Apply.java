/*
 * Second step of password recovery. It requests a verification code for the phone number stored on
 * the hosting activity, then sends the code and the new password, entered twice, to reset it. A
 * hint shows a masked form of that number. The code link is locked behind a countdown timer
 * between requests, and the done button is locked while the reset call is in flight. On success
 * the activity finishes with result code 11 and an intent holding the phone number and the
 * password.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.ForgetPasswordActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.fragment.base.BaseFragment;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

public class ForgetPasswordFragment2Apply extends BaseFragment implements View.OnClickListener {

    private TextView mHint;
    private TextView mTxtCode;
    private TextView mPassword1;
    private TextView mPassword2;
    private TextView mTxtGetCode;
    private Button mBtnNext;

    /**
     * Built in onCreateView for the get-code link and cancelled in onDestroyView, so it lives only
     * as long as the view.
     */
    private CountDownTimer mCountDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget_password_2, container, false);
        mHint = (TextView) v.findViewById(R.id.hint_2_forget_password);
        mTxtCode = (TextView) v.findViewById(R.id.code_2_forget_password);
        mPassword1 = (TextView) v.findViewById(R.id.password_1_fragment_forget_password);
        mPassword2 = (TextView) v.findViewById(R.id.password_2_fragment_forget_password);
        mTxtGetCode = (TextView) v.findViewById(R.id.get_code_fragment_forget_password);
        mTxtGetCode.setOnClickListener(this);
        mBtnNext = (Button) v.findViewById(R.id.btn_done_2_forget_password);
        mBtnNext.setOnClickListener(this);

        String phoneNumber = getAttachedActivity().getPhoneNumber();
        if (!Utils.isEmpty(phoneNumber)) {
            // The hint resource is a format string whose placeholder receives the masked number
            // from Utils.getFuzzyPhoneNumber; with no stored number, the hint keeps its layout
            // text.
            String hint = getResources().getString(R.string.hint_phone_forget_password);
            String formatPhoneNumber = Utils.getFuzzyPhoneNumber(phoneNumber);
            hint = String.format(hint, formatPhoneNumber);
            mHint.setText(hint);
        }

        mCountDownTimer = new MyCountDownTimer(mTxtGetCode, 60 * 1000, 1 * 1000);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_fragment_forget_password:
                String phoneNumber = getAttachedActivity().getPhoneNumber();
                // The code request takes no listener, so the link is locked and the countdown
                // starts whatever the server answers.
                DemoContext.getInstance().getDemoApi().getVerifyCode(phoneNumber);
                mTxtGetCode.setTextColor(getResources().getColor(R.color.gray_d2));
                // re-enabled when the countdown finishes
                mTxtGetCode.setEnabled(false);
                mCountDownTimer.start();
                break;
            case R.id.btn_done_2_forget_password:
                final String phone = getAttachedActivity().getPhoneNumber();
                final String code = mTxtCode.getText().toString().trim();
                final String password = mPassword1.getText().toString().trim();
                final String password2 = mPassword2.getText().toString().trim();

                // Checks run in this order and stop at the first failure: code present, password
                // present, password accepted by Utils.isPasswordAvailable, then both entries
                // equal.
                if (Utils.isEmpty(code)) {
                    showToast(getString(R.string.ysh_code_empty));
                } else if (Utils.isEmpty(password)) {
                    showToast(getString(R.string.ysh_password_empty));
                } else if (!Utils.isPasswordAvailable(password)) {
                    showToast(getString(R.string.hint_register_password));
                } else if (!password.equals(password2)) {
                    showToast(getString(R.string.password_not_inconformity));
                } else {
                    // Stays locked until the error listener re-enables it; on success the activity
                    // finishes instead.
                    mBtnNext.setEnabled(false);
                    ProgressUtil.showProgressDialog(getActivity());
                    DemoContext.getInstance().getDemoApi().resetPassword(phone, password, password2, code, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ProgressUtil.dismissProgressDialog();
                            showToast("重置密码成功!");
                            Intent intent = new Intent();
                            intent.putExtra("phoneNumber", phone);
                            intent.putExtra("password", password);
                            // Result code 11 passes phoneNumber and password back under these
                            // exact keys to the activity that started this one.
                            getActivity().setResult(11, intent);
                            getActivity().finish();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            VolleyErrorHelper.showVolleyError(volleyError, getActivity());
                            ProgressUtil.dismissProgressDialog();
                            mBtnNext.setEnabled(true);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown's finish reads the fragment's resources, which are gone once it is detached.
        mCountDownTimer.cancel();
    }

    private ForgetPasswordActivity getAttachedActivity() {
        return (ForgetPasswordActivity) getActivity();
    }

    private class MyCountDownTimer extends CountDownTimer {

        private TextView textView;

        public MyCountDownTimer(TextView v, long millisInFuture, long countDownInterval) {
            // Stretches the run by two milliseconds per interval: 60,000 + (2 × 60,000) / 1,000 =
            // 60,120 ms, so the first tick reads 60,120 / 1000 = 60 s.
            super(millisInFuture + (2 * millisInFuture) / countDownInterval, countDownInterval);
            this.textView = v;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textView != null) {
                // Integer division floors the seconds; for example, 59,999 ms left shows 59.
                textView.setText("重新获取（" + millisUntilFinished / 1000 + "s）");
            }
        }

        @Override
        public void onFinish() {
            // Cancels itself, then restores the link's label, colour and clickability. The colour
            // is set through mTxtGetCode, which is the same view as textView for this fragment's
            // only timer.
            cancel();
            textView.setText(R.string.get_validate_code);
            mTxtGetCode.setTextColor(getResources().getColor(R.color.font_message_yellow));
            textView.setEnabled(true);
        }
    }
}
