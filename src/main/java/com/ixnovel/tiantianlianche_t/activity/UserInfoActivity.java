/*
 * Shows the user's full profile from stored info and refreshes it from the server after the editor
 * returns. onCreate finishes when the stored item or its user entity is missing; otherwise
 * loadData renders the text fields into views that initViewAndListener must already have found.
 * The title's right-hand "编辑" text starts EditUserInfoActivity for a result. onActivityResult then
 * calls updateUserInfo, which fetches, caches and re-renders the profile. The QR code row opens
 * QRCodeActivity with the URL last loaded.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.model.UserInfoItem;
import com.ixnovel.tiantianlianche_t.model.base.UserEntity;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

public class UserInfoActivity extends TitleBaseActivity {

    private TextView mTitleRight;

    private ImageView mAvatar;
    private TextView  mName;
    private TextView  mNickName;
    private TextView  mGender;
    private TextView  mBirthday;
    private TextView  mOccupation;
    private TextView  mAddress;

    private View mQRCode;

    /**
     * Set by each loadData, so the QR click passes the URL of the profile currently shown; it is
     * null until the first load.
     */
    private String mQRCodeUrl;

    private UserInfoItem mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserInfo = InfoUtil.getUserInfo(this);
        if (mUserInfo == null) {
            finish();
            return;
        }

        UserEntity user = mUserInfo.getUser();
        if (user == null) {
            finish();
            return;
        }

        loadData();
    }

    private void loadData() {
        // This local user is the UserEntity. this.mUserInfo below is the UserInfoItem.
        UserEntity user = this.mUserInfo.getUser();

        String iconUrl = user.getHeadImgUrl();
        String name = user.getFullName();
        String nickName = user.getNickName();
        String gender = this.mUserInfo.getGender();
        String birthday = this.mUserInfo.getBirthDay();
        // Rewrites the stored birthday into a year-month-day pattern with Chinese unit characters
        // before display.
        birthday = DateUtil.parseStr2Str(birthday, "yyyy年MM月dd日");
        String occupation = this.mUserInfo.getOccupation();
        String address = this.mUserInfo.getAddress();
        mQRCodeUrl = this.mUserInfo.getQrCodeUrl();

        ImageLoader.getInstance().displayImage(iconUrl, mAvatar, MyApplication.getInstance().imageOptions);
        mName.setText(name);
        mNickName.setText(nickName);
        mGender.setText(gender);
        mBirthday.setText(birthday);
        mOccupation.setText(occupation);
        mAddress.setText(address);
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("个人资料");

        mTitleRight = getTxtRight();
        mTitleRight.setText("编辑");
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditUserInfoActivity.class);
                // Request code 0 is not checked later; onActivityResult refreshes for any result.
                startActivityForResult(intent, 0);
            }
        });
        mAvatar = (ImageView) findViewById(R.id.avatar_user_info);
        mName = (TextView) findViewById(R.id.name_user_info);
        mNickName = (TextView) findViewById(R.id.nick_name_user_info);
        mGender = (TextView) findViewById(R.id.gender_user_info);
        mBirthday = (TextView) findViewById(R.id.birthday_user_info);
        mOccupation = (TextView) findViewById(R.id.occupation_user_info);
        mAddress = (TextView) findViewById(R.id.address_user_info);

        mQRCode = findViewById(R.id.qr_code_user_info);
        mQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QRCodeActivity.class);
                // The URL is read at click time, so a refresh after editing is picked up without
                // re-registering the listener.
                intent.putExtra("KEY_QR_CODE_URL", mQRCodeUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs regardless of requestCode and resultCode, so even a cancelled edit triggers a
        // server fetch.
        updateUserInfo();
    }

    private void updateUserInfo() {
        // The dialog is dismissed first in both callbacks, so it closes on success, on an unusable
        // response and on error alike.
        ProgressUtil.showProgressDialog(getContext());
        DemoContext.getInstance().getDemoApi().getUserInfo(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();

                UserInfoItem userInforItem = new Gson().fromJson(response, UserInfoItem.class);
                // Without a user entity the profile already shown and cached stays, as onCreate
                // needs one too.
                if (userInforItem == null || userInforItem.getUser() == null) {
                    return;
                }
                // The raw response is cached as it came.
                InfoUtil.putUserInfoString(getContext(), response);

                UserEntity user = userInforItem.getUser();
                // Mirrors the fresh user into the local UserInfos store with id, first name,
                // avatar and phone; the fourth argument is the fixed string "0".
                UserInfos userInfos = new UserInfos(user.getUserId(), user.getFirstName(), user.getHeadImgUrl(), "0",
                        user.getPhoneNumber());
                userInfos.save();

                // Replacing the field before loadData makes the screen and later QR clicks use the
                // server data instead of the copy read in onCreate.
                mUserInfo = userInforItem;

                loadData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        });
    }
}
