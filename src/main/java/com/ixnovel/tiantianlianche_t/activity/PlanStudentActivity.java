/*
 * Exam-schedule screen that only sets its title and shows the plan_courseplan_detail layout, with
 * no views bound or listeners set.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class PlanStudentActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("考试安排");
    }

    @Override
    public void initViewAndListener() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.plan_courseplan_detail;
    }
}
