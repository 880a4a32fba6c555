/*
 * Shows a list of student orders handed in through loadData, which may be called before or after
 * the view exists. The list and the flag mIsLoaded are shared by both paths. loadData stores them
 * and builds the adapter at once if the fragment is attached; otherwise onCreateView builds it
 * once the ListView exists.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.GetOrderAdapter;
import com.ixnovel.tiantianlianche_t.database.StudentOrderBean;

import java.util.List;

/**
 * 抢单预约界面
 */

public class GetOrderFragment extends Fragment {
    private ListView mListView;
    private TextView mEmptyView;
    private GetOrderAdapter mAdapter;
    /**
     * Set only by loadData; tells onCreateView whether data is already waiting to be shown.
     */
    private boolean mIsLoaded = false;
    private List<StudentOrderBean> mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_getorder_list, container, false);
        mListView = (ListView) v.findViewById(R.id.lv_getorder_fragment);
        if (mIsLoaded) {
            initListView(); // 数据已加载则初始化ListView
        }
        return v;
    }

    public void loadData(List<StudentOrderBean> list) {
        mIsLoaded = true;
        mList = list;
        Context context = getActivity();
        if (context != null) {
            initListView();
        }
    }

    // 初始化ListView
    private void initListView() {
        // A new adapter is made on each call, so a second loadData replaces the rows shown rather
        // than adding to them.
        mAdapter = new GetOrderAdapter(mList, getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

}
