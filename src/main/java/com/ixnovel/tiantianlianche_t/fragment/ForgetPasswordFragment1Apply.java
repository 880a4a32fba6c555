/*
 * First step of password recovery. It takes a phone number, checks it locally, and asks the server
 * which role owns it; for the right role it stores the number on the hosting activity and moves
 * that activity to its next step. The click handler validates the input and disables the button,
 * and getRoleType shows a progress dialog and makes the call. Its listeners close the dialog and
 * either advance or re-enable the button. The host must be a ForgetPasswordActivity, since
 * getAttachedActivity casts to it.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordFragment1Apply extends BaseFragment {

    private TextView mTxtPhone;
    private Button mBtnNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget_password_1, container, false);
        mTxtPhone = (TextView) v.findViewById(R.id.txt_forget_phone_1);
        mBtnNext = (Button) v.findViewById(R.id.btn_forget_next_1);

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed, so spaces alone fail the empty check. The empty check runs before the
                // format check so that each failure gets its own message.
                final String phoneNumber = mTxtPhone.getText().toString().trim();

                if (Utils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.ysh_telephone_empty));
                } else if (!Utils.isPhoneNumber(phoneNumber)) {
                    showToast(getString(R.string.publish_info_phone_check_toast));
                } else {
                    // Disabled before the request so a second tap cannot send a duplicate. A reply
                    // that does not lead on, or an error, enables it again.
                    mBtnNext.setEnabled(false);
                    getRoleType(phoneNumber);
                }
            }
        });
        return v;
    }

    private void getRoleType(final String phoneNumber) {
        ProgressUtil.showProgressDialog(getActivity());
        // A reply advances only when UserType is exactly "Trainer", the one role this app logs in.
        DemoContext.getInstance().getDemoApi().getRoleType(phoneNumber, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json != null) {
                        // getString throws JSONException when UserType is absent, and a non-JSON
                        // reply throws in the constructor above; both are caught and fall through
                        // to the failure path.
                        String roleType = json.getString("UserType");
                        if ("Trainer".equals(roleType)) {
                            // The number is stored before doNext so that the next step can read it
                            // from the activity when its view is created.
                            getAttachedActivity().setPhoneNumber(phoneNumber);
                            getAttachedActivity().doNext();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Another role or an unreadable reply: the user is told and may try again.
                mBtnNext.setEnabled(true);
                showToast("信息有误");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error re-enables the button just as an unreadable reply does, then
                // VolleyErrorHelper presents the failure.
                mBtnNext.setEnabled(true);
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(volleyError, getActivity());
            }
        });
    }

    /**
     * Casts without a check, so the listeners throw ClassCastException if this fragment sits in
     * any other activity.
     */
    private ForgetPasswordActivity getAttachedActivity() {
        return (ForgetPasswordActivity) getActivity();
    }
}
