/*
 * Lists the friend requests stored in UserInfos with status RongCloudEvent.STATUS_REQUEST, read
 * from LitePal once when the screen is built. Each row's button shows 已添加 or 接受 according to
 * DemoContext.searcheUserInfosById. Tapping 接受 calls accept, which confirms the request on the
 * server, sets the user's status to "1" through DemoContext.updateUserInfos, and redraws the rows
 * so the button changes.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.RongCloudEvent;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.litepal.crud.DataSupport;

/**功能描述：新的朋友：收到的好友请求，接受后对方成为好友
 */
public class NewFriendListActivity extends TitleBaseActivity {
    private MyBaseAdapter<UserInfos> mAdapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_new_friend_list;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("新的朋友");
        ListView listView = (ListView) findViewById(R.id.lv_new_friend_list);
        listView.setEmptyView(findViewById(R.id.empty_view_new_friend_list));
        // The rows are this one query result, fetched when the screen is built; requests stored
        // while the screen is open do not appear until it is opened again.
        mAdapter = new MyBaseAdapter<UserInfos>(
                DataSupport.where("status = ?", RongCloudEvent.STATUS_REQUEST).find(UserInfos.class), this) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                // A fresh row is inflated on each call and convertView is ignored, so no listener
                // from an earlier row can remain on the accept button.
                View view = getLayoutInflater().inflate(R.layout.item_lv_contact_friend, parent, false);
                final UserInfos user = getItem(position);
                // Prefixing "" makes the argument a String for displayImage.
                ImageLoader.getInstance().displayImage("" + user.getPortrait(),
                        (ImageView) view.findViewById(R.id.avatar_item_lv_contact_friend), MyApplication.getInstance().imageOptions);
                ((TextView) view.findViewById(R.id.name_item_lv_contact_friend)).setText(user.getUsername());
                TextView accept = (TextView) view.findViewById(R.id.add_item_lv_contact_friend);
                // Accepted requests stay listed until the screen closes.
                if (DemoContext.getInstance().searcheUserInfosById(user.getUserid())) {
                    accept.setText("已添加");
                } else {
                    accept.setText("接受");
                    accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            accept(user.getUserid());
                        }
                    });
                }
                return view;
            }
        };
        listView.setAdapter(mAdapter);
    }

    /**
     * Keyed by the sender's user id; the progress dialog stays up until one of the two callbacks
     * dismisses it.
     */
    private void accept(final String friendId) {
        ProgressUtil.showProgressDialog(this);
        DemoContext.getInstance().getDemoApi().confirmFriendRequest(InfoUtil.getMyID(this), friendId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                // Runs only after the server has accepted; the row turns to 已添加 once
                // notifyDataSetChanged makes getView call searcheUserInfosById again.
                DemoContext.getInstance().updateUserInfos(friendId, "1");
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                // On failure nothing local changes, so the row still shows 接受 and can be tried
                // again.
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        });
    }
}
