/*
 * Lists phone contacts who are registered users but not yet local friends, and lets the user send
 * each of them a friend request. loadData reads every contact's numbers on a background thread. It
 * keeps valid numbers that have no local UserInfos row with a status other than "0", joins them
 * with '|', and sends them to checkRegisterUser. The JSON array in the response becomes mList, and
 * a message to mHandler then runs initListView. Each row shows an add button unless the person is
 * already a friend or is the user.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

public class ContactFriendActivity extends TitleBaseActivity {

    private ListView mListView;
    private List<ProfileItem> mList;
    private String mId;
    /**
     * Created in onCreate on the main thread; its only task is to call initListView there.
     */
    private Handler mHandler;

    @Override
    public int getContentViewID() {
        return R.layout.activity_contact_friend;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("通讯录好友");
        mListView = (ListView) findViewById(R.id.lv_contact_friend);
        mList = new ArrayList<ProfileItem>();
        // The user's own id; initListView uses it to hide the add button on the user's own row.
        mId = InfoUtil.getMyID(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before loadData starts, because the network callback sends messages to it.
        // The no-argument Handler binds to the looper of the creating thread, which here is the
        // main one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                (ContactFriendActivity.this).initListView();
            }
        };
        loadData();
    }

    private void loadData() {
        ProgressUtil.showProgressDialog(getContext(), "加载中...");

        // Contact queries run off the main thread. The progress dialog shown above is dismissed
        // in the network callbacks, or at once when no number is left to check.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cur = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                int contactIdIndex = 0;

                // The column index is looked up only when rows exist; with zero rows the loop
                // below never reads it.
                if (cur.getCount() > 0) {
                    contactIdIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
                }

                StringBuffer sb = new StringBuffer();
                // One phone query runs per contact, with a filter on that contact's id.
                while (cur.moveToNext()) {

                    //获得联系人的ID号
                    String contactId = cur.getString(contactIdIndex);

                    //获得联系人电话的cursor
                    Cursor phones = getContext().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            "contact_id=" + contactId,
                            null,
                            null);
                    int phoneIndex = 0;
                    if (phones.getCount() > 0) {
                        phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    }
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phoneIndex);
                        if (Utils.isPhoneNumber(phoneNumber)) {
                            // A number counts as a friend when any UserInfos row has that phone
                            // and a status other than "0". Such numbers are left out, as are
                            // numbers that fail isPhoneNumber.
                            boolean isFriend = !DataSupport.where("phone = ? and status <> ?", phoneNumber, "0").find(UserInfos.class).isEmpty();
                            if (!isFriend)
                                sb.append(phoneNumber).append('|');
                        }
                    }
                    phones.close();
                }
                cur.close();

                if (sb.length() > 0) {
                    // Drops the trailing separator. For example, numbers A and B collect as "A|B|"
                    // and are sent as "A|B".
                    sb.deleteCharAt(sb.length() - 1);
                    Log.i("Log", " phones: " + sb.toString());

                    DemoContext.getInstance().getDemoApi().checkRegisterUser(sb.toString(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ProgressUtil.dismissProgressDialog();
                            try {
                                JSONArray array = new JSONArray(response);
                                Gson gson = new Gson();
                                // Replaces mList with the parsed response. The list is built only
                                // when it is non-empty; a parse failure is printed and leaves the
                                // screen as it was.
                                mList = gson.fromJson(array.toString(), new TypeToken<List<ProfileItem>>() {
                                }.getType());
                                if (mList.size() > 0) {
                                    mHandler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ProgressUtil.dismissProgressDialog();
                            VolleyErrorHelper.showVolleyError(error, getContext());
                        }
                    });
                } else {
                    // No number is left to check, so no request is sent and the dialog is closed
                    // here.
                    ProgressUtil.dismissProgressDialog();
                }

            }
        }).

                start();


    }

    private void initListView() {
        // Rows come from the mList that is current when the handler fires, that is, the list from
        // the server response.
        mListView.setAdapter(new MyBaseAdapter<ProfileItem>(mList, getContext()) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.item_lv_contact_friend, null);
                ImageView avatar = (ImageView) view.findViewById(R.id.avatar_item_lv_contact_friend);
                TextView name = (TextView) view.findViewById(R.id.name_item_lv_contact_friend);
                final TextView add = (TextView) view.findViewById(R.id.add_item_lv_contact_friend);

                final ProfileItem friend = getItem(position);
                String friendId = friend.getUserId();
                String nameString = friend.getFirstName();
                // The concatenation turns a null URL into the string "null" rather than passing
                // null to the loader.
                String avatarUrl = "" + friend.getHeadImgUrl();

                ImageLoader.getInstance().displayImage(avatarUrl, avatar, MyApplication.getInstance().imageOptions);
                name.setText(nameString);

                boolean isFriend = DemoContext.getInstance().isFriend(friendId);
                boolean isMe = friendId.equals(mId);
                if (!isFriend && !isMe) {
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled while the request is pending so repeated taps send only one
                            // request. It is re-enabled only on error; after success it stays
                            // disabled and the label changes.
                            add.setClickable(false);
                            ProgressUtil.showProgressDialog(getContext());
                            DemoContext.getInstance().getDemoApi().sendAddFriendRequest(friend.getUserId(), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ProgressUtil.dismissProgressDialog();
                                    add.setText("已发送");
                                    showToast(getString(R.string.friend_send_success));
                                    Intent intent = new Intent();
                                    // Result code 1003 tells the calling screen that at least one
                                    // request was sent.
                                    setResult(1003, intent);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    add.setClickable(true);
                                    ProgressUtil.dismissProgressDialog();
                                    VolleyErrorHelper.showVolleyError(volleyError, getContext());
                                }
                            });
                        }
                    });
                } else {
                    add.setVisibility(View.INVISIBLE);
                }
                return view;
            }
        });
        // The empty view is attached only here, when the handler builds the list.
        mListView.setEmptyView(findViewById(R.id.empty_view_lv_contact_friend));
    }

}
