/*
 * Builds an application form whose region field is filled from a bottom popup picker and whose
 * submit button validates the fields and sends them in one network request. onCreateView finds the
 * text views, prepares the popup once, and registers this fragment as click listener for the
 * region field and the submit button. onClick then branches on the clicked view's id. The popup
 * and the text views are fields shared between view creation and the click handler, so onClick
 * relies on onCreateView having run first.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.http.Urls;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyOnlineFragment extends Fragment implements View.OnClickListener {

    private TextView mTxtName;
    private TextView mTxtPhone;
    private TextView mTxtRegion;
    private TextView mTxtSchool;
    private TextView mTxtRemark;
    private Button mBtnSubmit;

    /**
     * Created once per onCreateView and focusable, so it takes focus while shown and Back or an
     * outside tap closes it.
     */
    private PopupWindow mPopupWindow;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_online, container, false);

        mTxtName = (TextView) v.findViewById(R.id.txt_name_apply);
        mTxtPhone = (TextView) v.findViewById(R.id.txt_phone_apply);
        mTxtRemark = (TextView) v.findViewById(R.id.txt_remark_apply);
        mTxtRegion = (TextView) v.findViewById(R.id.txt_pick_region_apply);
        mTxtSchool = (TextView) v.findViewById(R.id.txt_pick_school_apply);
        mBtnSubmit = (Button) v.findViewById(R.id.btn_submit_apply);


        // The fragment root is passed as parent only so the popup layout's params are resolved;
        // attachToRoot is false, so the PopupWindow becomes the view's owner.
        View popupView = inflater.inflate(R.layout.popup_picker_apply, (ViewGroup) v, false);

        PickerView picker = (PickerView) popupView.findViewById(R.id.picker_popup);

        // Ten placeholder items from "00" to "09": for i = 3 the entry is "0" + 3 = "03".
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("0" + i);
        }
        picker.setData(data);
        picker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // The picked text becomes the region value that submit later reads and requires to
                // be non-empty.
                mTxtRegion.setText(text);
                ToastUtil.getInstance(ApplyOnlineFragment.this.getActivity()).showToast("" + text + " is choosed");
            }
        });

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable lets the outside-touchable setting close the popup when the
        // user taps outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popup_bottom);

        mTxtRegion.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_pick_region_apply:
                // The clicked view serves only as the anchor for its window token; Gravity.BOTTOM
                // with zero offsets places the popup at the bottom edge.
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_submit_apply:
                // All five values are trimmed, so input made only of spaces counts as empty.
                String name = mTxtName.getText().toString().trim();
                String phone = mTxtPhone.getText().toString().trim();
                String region = mTxtRegion.getText().toString().trim();
                String school = mTxtSchool.getText().toString().trim();
                String remark = mTxtRemark.getText().toString().trim();

                // Remark is the one field allowed to stay empty, and the phone format is checked
                // only after every required field is present.
                if (Utils.isEmpty(name) || Utils.isEmpty(phone) || Utils.isEmpty(phone) || Utils.isEmpty(region) || Utils.isEmpty(school)) {
                    ToastUtil.getInstance(getActivity()).showToast("有部分信息为空，请检查");
                } else {
                    if (!Utils.isPhoneNumber(phone)) {
                        ToastUtil.getInstance(getActivity()).showToast("请输入正确的手机号");
                    } else {
                        // The five values are handed to Urls.getApplyUrl; the request adds no body
                        // of its own, so that URL alone carries them.
                        String url = Urls.getApplyUrl(name, phone, region, school, remark);
                        applyRequest(url);
                    }
                }


        }
    }

    /**
     * Queues a Volley GET for url on the application-wide queue. The callbacks run on the main
     * thread; the success path only closes the progress dialog, and the error path also shows the
     * error.
     */
    private void applyRequest(String url) {
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
