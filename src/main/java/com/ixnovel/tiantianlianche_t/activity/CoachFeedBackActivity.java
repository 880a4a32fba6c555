/*
 * Shows the help and feedback layout under a custom title, set after the base onCreate has run; it
 * binds no views and registers no listeners.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class CoachFeedBackActivity extends TitleBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("帮助与反馈");
    }

    public void initViewAndListener() {

    }

    public int getContentViewID() {
        return R.layout.coach_feedback;
    }
}
