/*
 * Starts the device's barcode scanner as soon as the screen is created and again on each tap of
 * txt_scan. A QR result comes back in onActivityResult under request code 1 and goes to findUser,
 * which asks getDemoApi().getUserProfile for matching profiles and lists them through showUsers.
 * Each listed user who is not a friend gets an add button that calls sendRequest. Each request's
 * progress dialog is closed in both of its callbacks.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**功能描述：扫一扫：由设备上的扫码程序读取车友的二维码（内容为其手机号），找到该用户后可添加为好友
 */
public class ScanActivity extends TitleBaseActivity {
    /** The scan intent of the device's barcode scanner; it answers the text in "SCAN_RESULT". */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scanning starts right after the screen is built, so opening this screen leads straight
        // into the scanner.
        scan();
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_scan;
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("扫一扫");
        mListView = (ListView) findViewById(R.id.lv_result_scan);
        findViewById(R.id.txt_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    private void scan() {
        // Request code 1 is the code onActivityResult checks for. When no installed app handles
        // ACTION_SCAN, startActivityForResult throws ActivityNotFoundException; the toast then
        // shows instead, and the screen stays open for txt_scan.
        try {
            startActivityForResult(new Intent(ACTION_SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE"), 1);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的扫码程序");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another request code or a missing Intent is ignored, and any earlier
        // results stay listed.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            findUser(data.getStringExtra("SCAN_RESULT"));
        }
    }

    private void findUser(String code) {
        ProgressUtil.showProgressDialog(this);
        DemoContext.getInstance().getDemoApi().getUserProfile(code, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                // The answer is read as a JSON array of profiles; Gson gives null for an empty
                // body, which the check below treats like an empty array.
                List<ProfileItem> users = new Gson().fromJson(response, new TypeToken<List<ProfileItem>>() {
                }.getType());
                if (users == null || users.isEmpty()) {
                    showToast("未找到该用户");
                } else {
                    showUsers(users);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        });
    }

    /** The found user, with the add button of AddFriendActivity's rows. */
    private void showUsers(List<ProfileItem> users) {
        // Read once for all rows, so the add button can be hidden on the user's own profile.
        final String myId = InfoUtil.getMyID(this);
        mListView.setAdapter(new MyBaseAdapter<ProfileItem>(users, this) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                // Inflated anew for each row, so the add button's visibility and listener are
                // never carried over from another user.
                View view = getLayoutInflater().inflate(R.layout.item_lv_contact_friend, parent, false);
                final ProfileItem user = getItem(position);
                ImageLoader.getInstance().displayImage("" + user.getHeadImgUrl(),
                        (ImageView) view.findViewById(R.id.avatar_item_lv_contact_friend), MyApplication.getInstance().imageOptions);
                ((TextView) view.findViewById(R.id.name_item_lv_contact_friend)).setText(user.getFirstName());
                final TextView add = (TextView) view.findViewById(R.id.add_item_lv_contact_friend);
                // INVISIBLE rather than GONE keeps the row layout the same for friends and for the
                // user's own entry.
                if (DemoContext.getInstance().isFriend(user.getUserId()) || user.getUserId().equals(myId)) {
                    add.setVisibility(View.INVISIBLE);
                } else {
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest(user.getUserId(), add);
                        }
                    });
                }
                return view;
            }
        });
    }

    private void sendRequest(String userId, final TextView add) {
        ProgressUtil.showProgressDialog(this);
        DemoContext.getInstance().getDemoApi().sendAddFriendRequest(userId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                // After success the button reads 已发送 and stops taking clicks, so the same request
                // is not sent twice from this row.
                add.setText("已发送");
                add.setClickable(false);
                showToast(getString(R.string.friend_send_success));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                // On failure the button keeps its listener, so the request can be tried again.
                VolleyErrorHelper.showVolleyError(error, getContext());
            }
        });
    }
}
