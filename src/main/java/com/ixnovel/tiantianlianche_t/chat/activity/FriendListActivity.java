/*
 * Group-chat picker: initViewAndListener shows the friends from DemoContext in a multiple-choice
 * list and wires the right title text to startGroupChat. startGroupChat gathers the checked
 * friends, asks RongIM to create a discussion chat with them and closes the screen.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**功能描述：发起群聊：勾选好友，确定后与他们开始讨论组聊天，以他们的名字为标题
 */
public class FriendListActivity extends TitleBaseActivity {
    private ListView mListView;
    private List<UserInfo> mFriends;

    @Override
    public int getContentViewID() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("发起群聊");
        mFriends = DemoContext.getInstance().getFriendList();
        // Names are added in mFriends order, so list row i is mFriends.get(i); startGroupChat
        // relies on this.
        List<String> names = new ArrayList<>();
        for (UserInfo friend : mFriends) {
            names.add(friend.getName());
        }
        mListView = (ListView) findViewById(R.id.lv_friend_list);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setEmptyView(findViewById(R.id.empty_view_friend_list));
        TextView done = getTxtRight();
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGroupChat();
            }
        });
    }

    private void startGroupChat() {
        List<String> ids = new ArrayList<>();
        StringBuilder title = new StringBuilder();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFriends.size(); i++) {
            // Positions that were never checked read as false from the SparseBooleanArray.
            if (checked.get(i)) {
                ids.add(mFriends.get(i).getUserId());
                // Joins the names with 、 and no leading mark, in list order: checking rows A and B
                // gives the title "A、B".
                title.append(title.length() > 0 ? "、" : "").append(mFriends.get(i).getName());
            }
        }
        // With nothing checked, the screen stays open and no chat is created.
        if (ids.isEmpty()) {
            showToast("请选择车友");
            return;
        }
        RongIM.getInstance().createDiscussionChat(this, ids, title.toString());
        finish();
    }
}
