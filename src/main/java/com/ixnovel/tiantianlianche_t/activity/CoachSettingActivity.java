package com.ixnovel.tiantianlianche_t.activity;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class CoachSettingActivity extends TitleBaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViewAndListener() {
    }
}
