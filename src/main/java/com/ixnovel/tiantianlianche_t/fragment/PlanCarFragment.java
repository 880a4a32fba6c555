/*
 * Shows the planned-cars page, and must be hosted by AllPlanActivity because onCreateView casts
 * the host to that type. The activity's schedule items decide only whether rows appear. The rows
 * themselves come from the city_changed string array resource. With no schedule items the list
 * gets no adapter, and its empty view shows instead.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.AllPlanActivity;
import com.ixnovel.tiantianlianche_t.adapter.CarPlanAdapter;
import com.ixnovel.tiantianlianche_t.fragment.base.ApplyBaseFragment;
import com.ixnovel.tiantianlianche_t.model.ScheduleItem;

import java.util.Arrays;
import java.util.List;

/**
 * 已规划车子页面
 */

public class PlanCarFragment extends ApplyBaseFragment {
    private CarPlanAdapter mAdapter;
    private ListView mListView;
    private TextView mEmptyView;
    private List<String> mCarPlanList;
    private AllPlanActivity allPlanActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_carplan, container, false);
        String cityArray[] = getActivity().getResources().getStringArray(R.array.city_changed);
        // Arrays.asList gives a fixed-size list backed by the resource array, so this list cannot
        // grow or shrink.
        mCarPlanList = Arrays.asList(cityArray);
        mListView = (ListView) v.findViewById(R.id.car_plan_lv);
        mEmptyView = (TextView) v.findViewById(R.id.car_plan_empty);
        mListView.setEmptyView(mEmptyView);

        allPlanActivity = (AllPlanActivity) getActivity();
        setData();
        return v;
    }

    /**
     * Public so the host can refresh the page, but it reads allPlanActivity and mListView, which
     * are set in onCreateView, so it must not run before that.
     */
    public void setData() {
        List<ScheduleItem> scheduleItems = allPlanActivity.getItem();

        if (scheduleItems != null && scheduleItems.size() > 0) {

            mAdapter = new CarPlanAdapter(mCarPlanList, getActivity());
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // A null adapter makes the ListView show mEmptyView.
            mAdapter = null;
            mListView.setAdapter(mAdapter);
        }
    }
}
