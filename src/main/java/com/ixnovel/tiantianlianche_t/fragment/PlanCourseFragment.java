/*
 * Shows the course-plan management page, whose one wired control opens PlanStudentActivity when
 * tapped.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.PlanStudentActivity;
import com.ixnovel.tiantianlianche_t.fragment.base.ApplyBaseFragment;

/**
 * 课程计划管理页面
 */

public class PlanCourseFragment extends ApplyBaseFragment {
    private TextView mPlanStudent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_courseplan, container, false);
        mPlanStudent = (TextView) v.findViewById(R.id.plan_student1);

        // The intent carries no extras, so nothing from this page is passed on; getActivity() is
        // read when the tap happens, while the fragment is attached.
        mPlanStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PlanStudentActivity.class);
                startActivity(intent);
            }
        });

        return v;
    }

}
