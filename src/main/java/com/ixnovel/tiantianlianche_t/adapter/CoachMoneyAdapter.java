/*
 * Produces the rows of a balance-history list from item_lv_freemoney. The item at each position is
 * never read, so every row shows the same fixed source, date, balance and amount text.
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

public class CoachMoneyAdapter extends MyBaseAdapter {

    public CoachMoneyAdapter(List<?> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The views are looked up only when a row is first inflated and are cached in the holder
        // tag for recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_freemoney, null);
            holder.tvFrom= (TextView) convertView.findViewById(R.id.tv_freemoney_from);
            holder.tvDate= (TextView) convertView.findViewById(R.id.tv_freemoney_date);
            holder.tvNum= (TextView) convertView.findViewById(R.id.tv_freemoney_num);
            holder.tvMore= (TextView) convertView.findViewById(R.id.tv_freemoney_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These values are constants and do not depend on position.
        holder.tvFrom.setText("第三方支付消费");
        holder.tvDate.setText("2015-10-31");
        holder.tvNum.setText("余额 0.00 ");
        holder.tvMore.setText("-15.00");
        return convertView;
    }

    class ViewHolder {
        TextView tvFrom,tvDate,tvNum,tvMore;
    }

}
