// Stand-in for RongCloud IMKit's ConversationListAdapter (io.rong.imkit.widget.adapter, not served): rows
// of conversations, title (or target id) over the latest message.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The context goes unused here; the library's adapter keeps it and uses it to inflate its rows.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final List<Conversation> mItems = new ArrayList<>();

    public ConversationListAdapter(Context context) {
    }

    public void clear() {
        mItems.clear();
    }

    public void addCollection(Collection<Conversation> items) {
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Android's stock two-line row takes the place of the library's own conversation item
        // layout.
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Conversation c = mItems.get(position);
        String title = c.getConversationTitle();
        MessageContent latest = c.getLatestMessage();
        ((TextView) v.findViewById(android.R.id.text1)).setText(title != null && !title.isEmpty() ? title : c.getTargetId());
        ((TextView) v.findViewById(android.R.id.text2)).setText(latest == null ? "" : latest.toString());
        return v;
    }
}
