package com.ixnovel.tiantianlianche_t.chat.activity;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class PostActivity extends TitleBaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViewAndListener() {
    }
}
