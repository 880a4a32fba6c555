// Stand-in for RongCloud IMKit's ConversationListFragment (io.rong.imkit.fragment, not served): lists the
// in-memory conversations whose type is named in the list Uri's query, through the adapter it was given.
// A tap opens the conversation, unless the app's list behaviour listener takes it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private ConversationListAdapter mAdapter;
    private Uri mUri;

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) mAdapter = new ConversationListAdapter(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = (Conversation) mAdapter.getItem(position);
                RongIM.ConversationListBehaviorListener behavior = RongIM.getConversationListBehaviorListener();
                if (behavior != null && behavior.onConversationClick(getActivity(), view, c)) return;
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startConversation(getActivity(), c.getConversationType(),
                            c.getTargetId(), c.getConversationTitle());
                }
            }
        });
        return root;
    }

    /**
     * The list is read only on resume, so conversations opened while it shows wait for the next
     * resume; IMKit's fragment refreshes as messages arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<Conversation> shown = new ArrayList<>();
        if (RongIM.getInstance() != null) {
            for (Conversation c : RongIM.getInstance().getRongIMClient().getConversationList()) {
                if (mUri == null || mUri.getQueryParameter(c.getConversationType().getName()) != null) shown.add(c);
            }
        }
        mAdapter.clear();
        mAdapter.addCollection(shown);
        mAdapter.notifyDataSetChanged();
    }
}
