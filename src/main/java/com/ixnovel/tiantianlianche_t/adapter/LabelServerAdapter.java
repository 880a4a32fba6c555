/*
 * Shows String labels as checkboxes in the item_gv_server_dialog layout and tracks the checked
 * state per list position in a map. Callers use toggle to flip a position, loadLabels to check the
 * positions whose text matches given strings, and getSelectedLabels to read the checked labels
 * back in list order. getView renders each checkbox from the map.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelServerAdapter extends MyBaseAdapter {

    /**
     * Keyed by list position; every position must have an entry, because each read unboxes the
     * Boolean.
     */
    private HashMap<Integer, Boolean> mLabelStatus;

    public LabelServerAdapter(List<?> list, Context context, HashMap<Integer, Boolean> labelStatus) {
        super(list, context);

        // A null or empty map starts every position unchecked. Otherwise the given map object is
        // used directly and shares state with the caller.
        if (labelStatus == null || labelStatus.isEmpty()) {
            mLabelStatus = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                mLabelStatus.put(i, false);
            }
        } else {
            mLabelStatus = labelStatus;
        }
    }

    public void toggle(int i) {
        // A position with no entry in the map makes this unboxing throw.
        boolean checked = mLabelStatus.get(i);
        if (checked) {
            checked = false;
        } else {
            checked = true;
        }

        mLabelStatus.put(i, checked);
    }

    /**
     * Only adds checks, so existing true entries stay true. Every position whose text equals a
     * given string is checked, including duplicates. Returns the same map object.
     */
    public HashMap<Integer, Boolean> loadLabels(List<String> list){
        for(int i=0; i<list.size(); i++){
            String label = list.get(i);
            for (int j=0; j<getCount(); j++){
                String itemLabel = (String) getItem(j);

                if(label.equals(itemLabel)){
                    mLabelStatus.put(j, true);
                }
            }
        }

        return mLabelStatus;
    }

    public List<String> getSelectedLabels(){
        List<String> list = new ArrayList<>();

        // Iterating by position keeps the returned labels in list order.
        for(int i =0; i<getCount(); i++){
            boolean checked = mLabelStatus.get(i);

            if(checked){
                list.add((String) getItem(i));
            }
        }

        return list;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A new view is inflated on every call, and its checkbox state comes from the map.
        v = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_server_dialog, null);
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb_item_gv_server_dialog);
        cb.setText(getItem(position).toString());
        cb.setChecked(mLabelStatus.get(position));

        return v;
    }
}
