/*
 * Shows one order tab's list and forwards refreshes to the host Activity. The casts require the
 * host to implement OrderCallback, and also to be an OrderActivity for result handling. The host
 * can push data with loadId and loadData at any time; mList keeps it, and it is drawn whenever a
 * ListView exists. Data sent before onCreateView, or while the view is destroyed, therefore
 * appears when the view is next built. A row tap opens OrderStatuActivity for that order, and a
 * changed status asks the host to reload.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.OrderActivity;
import com.ixnovel.tiantianlianche_t.activity.OrderStatuActivity;
import com.ixnovel.tiantianlianche_t.adapter.OrderAdapter;
import com.ixnovel.tiantianlianche_t.constant.Consts;
import com.ixnovel.tiantianlianche_t.database.OrderBean;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 订单列表页面：OrderActivity 的一个标签，行由 OrderAdapter 按标签序号显示
 */
public class OrderFragment extends Fragment {

    /** 下拉刷新时由宿主 Activity 重新请求订单 */
    public interface OrderCallback {
        void doCallback();
    }

    /**
     * Tab index handed to OrderAdapter. Set it with loadId before loadData, since showList reads
     * it when it builds the adapter.
     */
    private int mId;
    private List<OrderBean> mList;
    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_order);
        // Ties the pull header's last-update time to this fragment instance.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((OrderCallback) getActivity()).doCallback();
            }
        });
        mListView = (ListView) v.findViewById(R.id.lv_order);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mList is the list the current adapter was built on, so the tapped position
                // indexes the same order.
                OrderBean bean = mList.get(position);
                Intent intent = new Intent(getActivity(), OrderStatuActivity.class);
                intent.putExtra("KEY_ORDER_INFO", bean);
                intent.putExtra("KEY_ORDER_STATUS", bean.getStatus());
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        // 数据可能在界面建立之前已送到
        if (mList != null) {
            showList();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 被别的标签替换后，数据留到下次 onCreateView 再显示
        mListView = null;
        mPtrFrame = null;
    }

    /** 标签序号 0-4，决定 OrderAdapter 显示哪些按钮 */
    public void loadId(int id) {
        mId = id;
    }

    public void loadData(List<OrderBean> list) {
        mList = list;
        // With no view the list is only stored; onCreateView draws it later.
        if (mListView != null) {
            showList();
        }
    }

    private void showList() {
        // A fresh adapter each time, so a new list or tab index shows without
        // notifyDataSetChanged.
        mListView.setAdapter(new OrderAdapter(mList, getActivity(), mId));
    }

    public void onRefreshComplete() {
        // Null between onDestroyView and the next onCreateView; the call is then dropped and no
        // refresh header is closed.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    /** 重新请求当前标签的订单（进度框由 OrderActivity 显示） */
    public void doRefresh() {
        ((OrderCallback) getActivity()).doCallback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OrderStatuActivity 改了订单状态后返回 1 和要显示的标签
        if (resultCode == 1 && data != null) {
            ((OrderActivity) getActivity()).doCallback(data.getIntExtra("KEY_PAGE", Consts.PAGE_ALL_ORDER));
        }
    }
}
