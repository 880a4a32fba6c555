/*
 * Builds a bare ListView, requests the schools at once, and fills the list with one two-line row
 * per school, name above address. Each view creation sends a new request. Gson parses the body
 * into SchoolItem objects. Each one becomes a map with "name" and "address" keys, which
 * SimpleAdapter binds to text1 and text2 of the platform's two-line row.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.fragment.base.BaseFragment;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.SchoolItem;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾校列表：每行显示驾校的名称和地址。
 */
public class SchoolListFragment extends BaseFragment {
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        getSchools();
        return mListView;
    }

    private void getSchools() {
        NewApi.getFilterSchools(1, 1000, null, null, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The anonymous TypeToken keeps the generic List<SchoolItem> type for Gson; a body
                // that is not a JSON array makes Gson throw here.
                List<SchoolItem> list = new Gson().fromJson(response, new TypeToken<List<SchoolItem>>() {
                }.getType());
                List<Map<String, String>> rows = new ArrayList<>();
                for (SchoolItem item : list) {
                    Map<String, String> row = new HashMap<>();
                    row.put("name", item.getFullName());
                    row.put("address", item.getAddress());
                    rows.add(row);
                }
                // The answer can arrive after the fragment is detached, when getActivity is null;
                // the parsed rows are then dropped without touching the list.
                if (getActivity() != null) {
                    mListView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                            new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are reported through VolleyErrorHelper and the list stays empty.
                VolleyErrorHelper.showVolleyError(volleyError, getActivity());
            }
        });
    }
}
