/*
 * Lets the user change their password; the confirm button validates the three fields locally
 * before anything is sent through getDemoApi(). Success clears the stored user data and opens the
 * login screen, so the user signs in again with the new password. Failure closes the progress
 * dialog and shows the Volley error.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

public class ChangePasswordActivity extends TitleBaseActivity {

    private EditText mOldPWD;
    private EditText mNewPWD1;
    private EditText mNewPWD2;

    @Override
    public void initViewAndListener() {
        setCustomTitle("修改密码");
        mOldPWD = (EditText) findViewById(R.id.old_pwd_setting);
        mNewPWD1 = (EditText) findViewById(R.id.new_pwd_1_setting);
        mNewPWD2 = (EditText) findViewById(R.id.new_pwd_2_setting);
        findViewById(R.id.confirm_cp_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = mOldPWD.getText().toString();
                String newPassword = mNewPWD1.getText().toString();
                String confirmPassword = mNewPWD2.getText().toString();
                // Checks run in order and stop at the first failure: old password present, both
                // new fields present, new password at least six characters, then the two new
                // fields equal.
                if (Utils.isEmpty(oldPassword)) {
                    ToastUtil.getInstance(getContext()).showToast("请输入旧密码");
                } else if (!Utils.isEmpty(newPassword) && !Utils.isEmpty(confirmPassword)) {
                    // Only the first field's length is checked, since the equality test below
                    // covers the second. For example, a five-character "abc12" is rejected, and
                    // that field is cleared and focused.
                    if (newPassword.length() < 6) {
                        ToastUtil.getInstance(getContext()).showToast("密码长度至少6位,请重输!");
                        mNewPWD1.setText("");
                        mNewPWD1.requestFocus();
                    } else if (!newPassword.equals(confirmPassword)) {
                        ToastUtil.getInstance(getContext()).showToast("密码不一致,请重输!");
                        mNewPWD2.setText("");
                        mNewPWD2.requestFocus();
                    } else {
                        // confirmPassword is sent as well, although it equals newPassword at this point.
                        doChangePassword(oldPassword, newPassword, confirmPassword);
                    }
                } else {
                    // Reached when either new field is empty while the old one is filled.
                    ToastUtil.getInstance(getContext()).showToast("密码不能为空,请确认!");
                }
            }
        });

    }

    /**
     * Shows a progress dialog and sends all three values; both callbacks dismiss the dialog before
     * doing anything else.
     */
    private void doChangePassword(String oldPassword, String newPassword, String confirmPassword) {
        ProgressUtil.showProgressDialog(getContext());
        DemoContext.getInstance().getDemoApi().changePassword(oldPassword, newPassword, confirmPassword, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ProgressUtil.dismissProgressDialog();
                showToast("密码修改成功,请使用新密码，重新登录!");
                Utils.clearUserData(getContext());
                goToActivity(LoginActivity.class);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(volleyError, getContext());
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_change_password;
    }
}
