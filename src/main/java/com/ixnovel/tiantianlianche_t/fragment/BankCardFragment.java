/*
 * Shows placeholder strings in a ListView through BankCardAdapter, using the field list that
 * getData refills each time the view is created.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.BankCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankCardFragment extends Fragment implements View.OnClickListener {
    private ListView mListView;

    /**
     * Kept across view recreations; getData hands the adapter this very list object.
     */
    private List<String> data = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coach_bandcard, container, false);
        mListView = (ListView) v.findViewById(R.id.lv_coursemoney_bandcard);
        // A new adapter is built each time the view is created, with the activity as its context.
        mListView.setAdapter(new BankCardAdapter(getData(), getActivity()));

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Each call fills the same list with ten entries, so a view made again shows ten as well.
     */
    public List<String> getData() {
        data.clear();
        for (int i = 0; i < 10; i++) {
            data.add("test1");
        }
        return data;
    }
}
