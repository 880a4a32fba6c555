/*
 * Lists the friends from DemoContext, filtered by the text of an EditText the host hands to
 * bindSearch, and lets the user chat with or delete a friend. mShown is the one list that the
 * adapter reads and that both click listeners index. showFriends rebuilds it on each resume, each
 * search edit and each successful delete. bindSearch may run before the view exists;
 * afterTextChanged then skips filtering while mAdapter is null, and the next onResume applies the
 * key. A delete goes to the server first, and only its success removes the local UserInfos row.
 */
package com.ixnovel.tiantianlianche_t.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.activity.CarCircleActivity;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.util.DialogUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The 车友 tab: the friends cached in UserInfos whose name holds the text of the bound search field. A
 * tap opens a private chat, a long press offers to remove the friend; the entry on top opens 车友圈.
 */
public class ContactsFragment extends Fragment implements TextWatcher {
    /**
     * Search field owned by the host; while it is null, showFriends filters with an empty key and
     * so keeps every friend whose name is non-null.
     */
    private EditText mSearch;
    /**
     * Final, so the adapter, built once per view, keeps reading this same list while showFriends
     * clears and refills it in place.
     */
    private final List<UserInfo> mShown = new ArrayList<>();
    private MyBaseAdapter<UserInfo> mAdapter;

    public void bindSearch(EditText search) {
        mSearch = search;
        // Paired with removeTextChangedListener in onDestroyView, so edits after the view is gone
        // trigger no filtering.
        search.addTextChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contacts, container, false);
        root.findViewById(R.id.car_circle_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CarCircleActivity.class));
            }
        });
        ListView listView = (ListView) root.findViewById(R.id.lv_contacts);
        listView.setEmptyView(root.findViewById(R.id.empty_view_contacts));
        mAdapter = new MyBaseAdapter<UserInfo>(mShown, getActivity()) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                View view = v != null ? v : getLayoutInflater().inflate(R.layout.item_lv_contact_friend, parent, false);
                UserInfo friend = getItem(position);
                // Concatenating with "" hands the loader a String even when getPortraitUri returns
                // null, which becomes the text "null".
                ImageLoader.getInstance().displayImage("" + friend.getPortraitUri(),
                        (ImageView) view.findViewById(R.id.avatar_item_lv_contact_friend), MyApplication.getInstance().imageOptions);
                ((TextView) view.findViewById(R.id.name_item_lv_contact_friend)).setText(friend.getName());
                // The shared friend row has an add button, which this list hides on every row.
                view.findViewById(R.id.add_item_lv_contact_friend).setVisibility(View.GONE);
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mShown because the adapter was built on the same list.
                UserInfo friend = mShown.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), friend.getUserId(), friend.getName());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmRemove(mShown.get(position));
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so the rows follow DemoContext's current friend list and the
        // current search text.
        showFriends();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSearch != null) {
            mSearch.removeTextChangedListener(this);
        }
    }

    private void showFriends() {
        // The match is a case-sensitive substring test: key "an" keeps "Dan" but drops "Ann".
        // Friends with a null name are never listed.
        String key = mSearch == null ? "" : mSearch.getText().toString().trim();
        mShown.clear();
        for (UserInfo friend : DemoContext.getInstance().getFriendList()) {
            if (friend.getName() != null && friend.getName().contains(key)) {
                mShown.add(friend);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void confirmRemove(final UserInfo friend) {
        // The first listener only closes the dialog; the second closes it and then starts the
        // delete.
        DialogUtil.showDialog(getActivity(), "确定删除车友" + friend.getName() + "吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
                removeFriend(friend.getUserId());
            }
        });
    }

    private void removeFriend(final String friendId) {
        // The progress dialog is closed on both the success and the error path below.
        ProgressUtil.showProgressDialog(getActivity());
        DemoContext.getInstance().getDemoApi().removeFriend(friendId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                // The row is deleted only after the server accepts, so a failed request leaves the
                // friend listed; the delete runs even if the fragment has been detached meanwhile.
                DataSupport.deleteAll(UserInfos.class, "userid = ?", friendId);
                // The answer can arrive after the fragment is detached, when getActivity is null,
                // so the toast and redraw are skipped then.
                if (isAdded()) {
                    ToastUtil.getInstance(getActivity()).showToast("已删除");
                    showFriends();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtil.dismissProgressDialog();
                VolleyErrorHelper.showVolleyError(error, getActivity());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // mAdapter is null until onCreateView, so edits made earlier take effect at the next
        // onResume.
        if (mAdapter != null) {
            showFriends();
        }
    }
}
