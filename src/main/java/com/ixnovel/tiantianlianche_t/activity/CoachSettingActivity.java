/*
 * Settings screen that sets its title and click listeners in initViewAndListener and turns each of
 * four rows into a goToActivity call with that row's screen class.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.view.View;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

/**
 * 设置: opens the account and information screens (password, phone number, help, about us).
 */
public class CoachSettingActivity extends TitleBaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewID() {
        return R.layout.activity_coach_setting;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("设置");
        // All four rows share this activity as their listener, so onClick below must handle each
        // id set here.
        findViewById(R.id.change_password_coach_setting).setOnClickListener(this);
        findViewById(R.id.change_phone_coach_setting).setOnClickListener(this);
        findViewById(R.id.feedback_coach_setting).setOnClickListener(this);
        findViewById(R.id.about_us_coach_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the four rows, which it tells apart by view id; any other id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.change_password_coach_setting:
                goToActivity(ChangePasswordActivity.class);
                break;
            case R.id.change_phone_coach_setting:
                goToActivity(ChangePhoneActivity.class);
                break;
            case R.id.feedback_coach_setting:
                goToActivity(CoachFeedBackActivity.class);
                break;
            case R.id.about_us_coach_setting:
                goToActivity(AboutUsActivity.class);
                break;
            default:
                break;
        }
    }
}
