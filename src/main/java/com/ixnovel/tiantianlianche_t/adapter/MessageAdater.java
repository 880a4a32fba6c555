/*
 * Binds message rows in a list: each row shows a sender's avatar, name, friend type in brackets,
 * alert text, clock time and an unread badge. Rows are inflated once and reused through a
 * ViewHolder kept in the view tag, so every bind sets each field again. Avatars load through the
 * shared ImageLoader, which applyScrollListener can pause while the list scrolls. Tapping an
 * avatar toasts the shown name and opens the coach details screen.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.CoachDetailsActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.model.MessageItem;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.util.List;

public class MessageAdater extends MyBaseAdapter {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView numbers;
        private TextView name;
        private TextView type;
        private TextView message;
        private TextView time;
    }

    private ImageLoader mLoader;

    public MessageAdater(List list, Context context) {
        super(list, context);

        mLoader = ImageLoader.getInstance();
    }

    /**
     * Pauses image loading while the given list scrolls or flings and resumes it when scrolling
     * stops. Call it once after the list exists.
     */
    public void applyScrollListener( ListView lv ){
        lv.setOnScrollListener(new PauseOnScrollListener(mLoader, true, true));
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView==null) {
            holder = new ViewHolder();
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_lv_message, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon_item_lv_message);
            holder.numbers = (TextView)convertView.findViewById(R.id.numbers_item_lv_message);
            holder.name = (TextView)convertView.findViewById(R.id.name_item_lv_message);
            holder.type = (TextView)convertView.findViewById(R.id.type_item_lv_message);
            holder.message = (TextView)convertView.findViewById(R.id.message_item_lv_message);
            holder.time = (TextView)convertView.findViewById(R.id.time_item_lv_message);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        MessageItem mItem = (MessageItem)getItem(position);

        String unreadCount = mItem.getUnReadCount().toString();
        boolean unreadCountEmpty = Utils.isEmpty(unreadCount);
        // A zero count hides the badge. Otherwise the badge shows the count as text, so a count of
        // 3 shows "3".
        if (Integer.valueOf(unreadCount) == 0 | unreadCountEmpty ) {
            holder.numbers.setVisibility( View.GONE);

        }else {
            // a recycled row may have hidden the badge
            holder.numbers.setVisibility(View.VISIBLE);
            holder.numbers.setText(unreadCount);
        }
        // The preview text is the alert of the notification inside the message content.
        String content = mItem.getMessageContent().getNotification().getAlert();

        holder.name.setText(mItem.getReciverName());
        holder.type.setText("(" + mItem.getFriendType() + ")");
        holder.message.setText(content);
        holder.time.setText( getTime(mItem.getCreateTime()));
        mLoader.displayImage(mItem.getReciverHead(), holder.icon,
                MyApplication.getInstance().imageOptions);

        // A new listener is set on every bind, so a recycled row never keeps an old one. It reads
        // the name from the row's TextView and opens CoachDetailsActivity with no extras.
        holder.icon.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                ToastUtil.getInstance(getContext()).showToast( holder.name.getText().toString());
                Intent intent = new Intent(getContext(), CoachDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cuts the clock part out of a timestamp: it drops the last 3 characters and keeps the 5
     * before them, so a string ending in "14:35:20" gives "14:35". The string must be at least 8
     * characters long.
     */
    private String getTime( String time){
        return time.substring(time.length()-8, time.length()-3);
    }
}
