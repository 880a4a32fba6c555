package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;

import com.ixnovel.tiantianlianche_t.database.OrderBean;

import java.util.List;

public class OrderFragment extends Fragment {

    public interface OrderCallback {
        void doCallback();
    }

    public void loadId(int id) {
    }

    public void loadData(List<OrderBean> list) {
    }

    public void onRefreshComplete() {
    }

    public void doRefresh() {
    }
}
