/*
 * Shows a coach's course plan as three collapsible sections, morning, afternoon and night, each a
 * header TextView above its own ListView. Data arrives through loadData, which stores the three
 * lists and sets mIsLoaded. initListView then binds them, either right away when the fragment is
 * attached or from onCreateView once the views exist. Tapping a header goes to onClick, which
 * flips that section's flag, shows or hides its list and swaps the arrow icon on the right of the
 * header.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.CoursePlanAdapter;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.fragment.base.ApplyBaseFragment;

import java.util.List;

/**
 * 展示教练员的详细课程计划
 */

public class PlanCourseDetailFragment extends ApplyBaseFragment implements View.OnClickListener {

    private CoursePlanAdapter mAdapter;
    private TextView mTVone;
    private TextView mTVtwo;
    private TextView mTVthree;

    private ListView mListViewone;
    private ListView mListViewtwo;
    private ListView mListViewthree;
    /**
     * All three flags start true, but they mean different things. For section one, true means its
     * list is showing, so the first tap hides it. For sections two and three, true means the first
     * tap will show the list.
     */
    private boolean mCourseCheckone = true;
    private boolean mCourseChecktwo = true;
    private boolean mCourseCheckthree = true;
    private List<CourseBean> mCourseLists;
    private List<CourseBean> mMorningList;
    private List<CourseBean> mAfternoonList;
    private List<CourseBean> mNightList;
    private boolean mIsLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plan_course, container, false);
        mTVone = (TextView) v.findViewById(R.id.plan_coursedetail_one);
        mTVtwo = (TextView) v.findViewById(R.id.plan_coursedetail_two);
        mTVthree = (TextView) v.findViewById(R.id.plan_coursedetail_three);
        mListViewone = (ListView) v.findViewById(R.id.plan_coursedetail_lv1);
        mListViewtwo = (ListView) v.findViewById(R.id.plan_coursedetail_lv2);
        mListViewthree = (ListView) v.findViewById(R.id.plan_coursedetail_lv3);

        mTVone.setOnClickListener(this);
        mTVtwo.setOnClickListener(this);
        mTVthree.setOnClickListener(this);
        if (mIsLoaded) {
            initListView(); // 数据已加载则初始化ListView
        }
        return v;
    }

    /**
     * Any of the three lists may be null, and that section is then left without an adapter; a list
     * with zero items still gets one, unlike the size check in PlanManDetailFragment.
     */
    public void loadData(List<CourseBean> morningList, List<CourseBean> afternoonList, List<CourseBean> nightList) {
        mMorningList = morningList;
        mAfternoonList = afternoonList;
        mNightList = nightList;
        mIsLoaded = true;
        Context context = getActivity();
        if (context != null) {
            initListView();
        }
    }

    // 初始化ListView
    public void initListView() {
        // mAdapter is reassigned for each section, so afterwards it refers to the last adapter
        // built, the night one when all three lists are present.
        if (mMorningList != null) {
            mAdapter = new CoursePlanAdapter(mMorningList, getActivity());
            mListViewone.setAdapter(mAdapter);
        }
        if (mAfternoonList != null) {
            mAdapter = new CoursePlanAdapter(mAfternoonList, getActivity());
            mListViewtwo.setAdapter(mAdapter);
        }
        if (mNightList != null) {
            mAdapter = new CoursePlanAdapter(mNightList, getActivity());
            mListViewthree.setAdapter(mAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the header's id; a click on any other view matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.plan_coursedetail_one:
                if (mCourseCheckone) {
                    mCourseCheckone = false;
                    mListViewone.setVisibility(View.GONE);
                    // setCompoundDrawables draws a drawable within its own bounds, so the bounds
                    // are set to its minimum size first or the icon would not show. The down arrow
                    // marks a hidden list and the up arrow a shown one.
                    Drawable md = getResources().getDrawable(R.drawable.personnel_placement_down);
                    md.setBounds(0, 0, md.getMinimumWidth(), md.getMinimumHeight());
                    mTVone.setCompoundDrawables(null, null, md, null);
                } else {
                    mCourseCheckone = true;
                    mListViewone.setVisibility(View.VISIBLE);
                    Drawable md = getResources().getDrawable(R.drawable.traincar_btn_pull_up);
                    md.setBounds(0, 0, md.getMinimumWidth(), md.getMinimumHeight());
                    mTVone.setCompoundDrawables(null, null, md, null);

                }
                break;
            case R.id.plan_coursedetail_two:
                // Unlike section one, this list starts out hidden (see the layout), so the first
                // click here shows it.
                if (mCourseChecktwo) {
                    mCourseChecktwo = false;
                    mListViewtwo.setVisibility(View.VISIBLE);
                    Drawable md = getResources().getDrawable(R.drawable.traincar_btn_pull_up);
                    md.setBounds(0, 0, md.getMinimumWidth(), md.getMinimumHeight());
                    mTVtwo.setCompoundDrawables(null, null, md, null);

                } else {
                    mCourseChecktwo = true;
                    mListViewtwo.setVisibility(View.GONE);
                    Drawable md = getResources().getDrawable(R.drawable.personnel_placement_down);
                    md.setBounds(0, 0, md.getMinimumWidth(), md.getMinimumHeight());
                    mTVtwo.setCompoundDrawables(null, null, md, null);
                }
                break;
            case R.id.plan_coursedetail_three:
                // Same toggle as section two: the first tap shows the night list with an up arrow,
                // the next hides it with a down arrow, and so on in turn.
                if (mCourseCheckthree) {
                    mCourseCheckthree = false;
                    mListViewthree.setVisibility(View.VISIBLE);
                    Drawable md = getResources().getDrawable(R.drawable.traincar_btn_pull_up);
                    md.setBounds(0, 0, md.getMinimumWidth(), md.getMinimumHeight());
                    mTVthree.setCompoundDrawables(null, null, md, null);

                } else {
                    mCourseCheckthree = true;
                    mListViewthree.setVisibility(View.GONE);
                    Drawable md = getResources().getDrawable(R.drawable.personnel_placement_down);
                    md.setBounds(0, 0, md.getMinimumWidth(), md.getMinimumHeight());
                    mTVthree.setCompoundDrawables(null, null, md, null);


                }
                break;
        }
    }
}
