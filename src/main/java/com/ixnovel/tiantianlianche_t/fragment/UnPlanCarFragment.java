/*
 * Shows the unplanned-cars page, and must be hosted by AllPlanActivity because onCreateView casts
 * the host to that type. The activity's template schedule items decide only whether the list is
 * shown. The rows themselves come from the city_changed string array. With no template items the
 * list has no adapter and mEmptyView appears.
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
import com.ixnovel.tiantianlianche_t.adapter.CarUnPlanAdapter;
import com.ixnovel.tiantianlianche_t.fragment.base.ApplyBaseFragment;
import com.ixnovel.tiantianlianche_t.model.TemplateScheduleItem;

import java.util.Arrays;
import java.util.List;

/**
 * 未规划车子页面
 */

public class UnPlanCarFragment extends ApplyBaseFragment {
    private CarUnPlanAdapter mAdapter;
    private ListView mListView;
    private TextView mEmptyView;
    private List<String> mCarUnPlanList;
    private AllPlanActivity allPlanActivity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_uncarplan, container, false);
        String cityArray[] = getActivity().getResources().getStringArray(R.array.city_changed);
         mCarUnPlanList = Arrays.asList(cityArray);
        mListView = (ListView) v.findViewById(R.id.car_unplan_lv);
        mEmptyView = (TextView) v.findViewById(R.id.car_unplan_empty);
        mListView.setEmptyView(mEmptyView);

        allPlanActivity = (AllPlanActivity)getActivity();
        setData();
        return v;
    }

    /**
     * Public so the host can refresh the page, but it relies on allPlanActivity and mListView, so
     * it must not be called before onCreateView.
     */
    public void setData(){
        List<TemplateScheduleItem> templateItems = allPlanActivity.getTemplateItem();
        if(templateItems != null && templateItems.size() > 0) {
            mAdapter = new CarUnPlanAdapter(mCarUnPlanList, getActivity());
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // A null adapter makes the ListView show its empty view.
            mAdapter = null;
            mListView.setAdapter(mAdapter);
        }
    }
}
