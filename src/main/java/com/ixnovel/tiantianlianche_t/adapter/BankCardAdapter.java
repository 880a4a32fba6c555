/*
 * Builds one bank card row per list item, inflating a fresh row view on every call instead of
 * reusing the passed-in view. Only the last row shows the add-card control.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;

import java.util.List;

public class BankCardAdapter extends MyBaseAdapter {
    public BankCardAdapter(List<?> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_bankcard, null);

        ViewGroup relativeLayout = (ViewGroup) view.findViewById(R.id.layout_item_lv_card_fragment);
        TextView bankName = (TextView) view.findViewById(R.id.bank_name_item_lv_card_fragment);
        TextView cardType = (TextView) view.findViewById(R.id.card_type_item_lv_card_fragment);
        TextView number = (TextView) view.findViewById(R.id.number_item_lv_card_fragment);

        // A fresh view is inflated per call, so the add-card visibility set here never carries
        // over to another row; with three items only position 2 shows it.
        if (position == this.getCount() - 1) {
            view.findViewById(R.id.add_card_item_lv_card_fragment).setVisibility(View.VISIBLE);
        }
        return view;
    }
}
