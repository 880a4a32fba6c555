/*
 * Shows the user's profile as returned by InfoUtil and links to an edit screen and to a QR code
 * screen. initViewAndListener sets the title and binds the views. onCreate then loads the
 * UserInfoItem and its UserEntity, formats the values and writes them into those views. The QR
 * code address built in onCreate is kept in mQRCodeUrl and read only when the QR code view is
 * tapped.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.model.UserInfoItem;
import com.ixnovel.tiantianlianche_t.model.base.UserEntity;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;

public class CoachInfoActivity extends TitleBaseActivity {
    private TextView mTitleRight;

    private ImageView mAvatar;
    private TextView mName;
    private TextView mNickName;
    private TextView mGender;
    private TextView mBirthday;
    private TextView mOccupation;
    private TextView mAddress;
    private View mQRCode;

    /**
     * Built in onCreate by putting a fixed host in front of the path from getQrCodeUrl(), and sent
     * to QRCodeActivity under "KEY_QR_CODE_URL" when the QR code view is tapped.
     */
    private String mQRCodeUrl;


    private UserInfoItem mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfo = InfoUtil.getUserInfo(this);
        if (mUserInfo == null) {
            // finish() does not end this method, so the return is needed; without it the code
            // below would dereference the null value.
            finish();
            return;
        }
        UserEntity userEntity = mUserInfo.getUser();
        if (userEntity == null) {
            finish();
            return;
        }

        String avatarUrl = userEntity.getHeadImgUrl();
        String name = userEntity.getFirstName();
        String nickName = userEntity.getNickName();
        String gender = mUserInfo.getGender();
        // DateUtil reformats the birthday string into the given pattern, which writes year, month
        // and day with Chinese unit characters.
        String birthday = DateUtil.parseStr2Str(mUserInfo.getBirthDay(), "yyyy年MM月dd日");
        String occupation = mUserInfo.getOccupation();
        String address = mUserInfo.getAddress();
        mQRCodeUrl = "http://app-host.example/" + mUserInfo.getQrCodeUrl();

        // The views are filled only here, so the screen keeps the values it read when it was
        // created.
        ImageLoader.getInstance().displayImage(avatarUrl, mAvatar, MyApplication.getInstance().imageOptions);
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
            public void onClick(View v) {
               // Opens the edit screen with no extras.
               goToActivity(EditUserInfoActivity.class);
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
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QRCodeActivity.class);
                intent.putExtra("KEY_QR_CODE_URL", mQRCodeUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_user_info;
    }

}
