/*
 * Shows a coach's per-person schedule as three collapsible sections, morning, afternoon and night,
 * each a header TextView over a ListView. It has no loadData path; it pulls its data straight from
 * the host during onCreateView. So it must be hosted by PlanCourseActivity, and it binds whatever
 * that activity holds when the view is built. Header taps go to onClick, which flips the section's
 * flag, toggles its list's visibility and swaps the header's arrow icon.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.PlanCourseActivity;
import com.ixnovel.tiantianlianche_t.adapter.PlanManAdapter;
import com.ixnovel.tiantianlianche_t.fragment.base.ApplyBaseFragment;
import com.ixnovel.tiantianlianche_t.model.ScheduleItem;

import java.util.ArrayList;

/**
 * 展示教练员的详细课程计划
 */

public class PlanManDetailFragment extends ApplyBaseFragment implements View.OnClickListener {

    private PlanManAdapter mAdapter;
    private TextView mTVone;
    private TextView mTVtwo;
    private TextView mTVthree;

    private ListView mListViewone;
    private ListView mListViewtwo;
    private ListView mListViewthree;
    /**
     * Each flag starts true. For section one that means the list is showing, so the first tap
     * hides it. For sections two and three, the first tap shows the list and the second hides it.
     */
    private boolean mCourseCheckone = true;
    private boolean mCourseChecktwo = true;
    private boolean mCourseCheckthree = true;
    /**
     * Filled only in onCreateView from the host activity's getters.
     */
    ArrayList<ScheduleItem> mMorItem;
    ArrayList<ScheduleItem> mAftItem;
    ArrayList<ScheduleItem> mNigItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plan_man, container, false);
        mTVone = (TextView) v.findViewById(R.id.plan_mandetail_one);
        mTVtwo = (TextView) v.findViewById(R.id.plan_mandetail_two);
        mTVthree = (TextView) v.findViewById(R.id.plan_mandetail_three);
        mListViewone = (ListView) v.findViewById(R.id.plan_mandetail_lv1);
        mListViewtwo = (ListView) v.findViewById(R.id.plan_mandetail_lv2);
        mListViewthree = (ListView) v.findViewById(R.id.plan_mandetail_lv3);

        mTVone.setOnClickListener(this);
        mTVtwo.setOnClickListener(this);
        mTVthree.setOnClickListener(this);

        // The cast throws ClassCastException if any other activity hosts this fragment.
        PlanCourseActivity planCourseActivity = (PlanCourseActivity) getActivity();
        mMorItem = planCourseActivity.getMorItem();
        mAftItem = planCourseActivity.getAftItem();
        mNigItem = planCourseActivity.getNigItem();
        // A section whose list is null or empty gets no adapter and its ListView stays blank;
        // nothing here rebinds the lists after onCreateView.
        if (mMorItem != null && mMorItem.size() > 0) {
            // mAdapter is overwritten for each section and ends up holding the last adapter built.
            mAdapter = new PlanManAdapter(mMorItem, getActivity());
            mListViewone.setAdapter(mAdapter);
        }
        if (mAftItem != null && mAftItem.size() > 0) {
            mAdapter = new PlanManAdapter(mAftItem, getActivity());
            mListViewtwo.setAdapter(mAdapter);
        }
        if (mNigItem != null && mNigItem.size() > 0) {
            mAdapter = new PlanManAdapter(mNigItem, getActivity());
            mListViewthree.setAdapter(mAdapter);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // A click on any view other than the three headers matches no case and is ignored.
        switch (v.getId()) {
            case R.id.plan_mandetail_one:
                if (mCourseCheckone) {
                    mCourseCheckone = false;
                    mListViewone.setVisibility(View.GONE);
                    // Bounds must be set before setCompoundDrawables, which draws the drawable at
                    // its bounds. The down arrow marks a hidden list and the up arrow a shown one.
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
            case R.id.plan_mandetail_two:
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
            case R.id.plan_mandetail_three:
                // Works like section two: odd taps show the night list with an up arrow, even taps
                // hide it with a down arrow.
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
