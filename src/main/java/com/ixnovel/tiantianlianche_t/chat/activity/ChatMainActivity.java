/*
 * Hosts the chat screen, which has two tabs: a conversation list and a contacts list, each swapped
 * into one container. onCreate first handles a launch intent with a "rong" scheme, which may send
 * the user to login. It then shows the conversation list, using the fragment manager that
 * initViewAndListener stored, so that method must already have run. The plus and filter icons in
 * the title bar open two dialogs placed near those icons; their entries open other screens or show
 * a toast. When launched with PUSH_TOKEN and PUSH_INTENT extras, the screen connects with that
 * token and then opens the conversation named in the pushed URI.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.LoginActivity;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.adapter.ConversationListAdapterEx;
import com.ixnovel.tiantianlianche_t.chat.fragment.ContactsFragment;
import com.ixnovel.tiantianlianche_t.chat.ui.LoadingDialog;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.util.Locale;

public class ChatMainActivity extends TitleBaseActivity implements
		View.OnClickListener, Handler.Callback {
	private TextView mTxtMessage;
	private TextView mTxtFriend;
	private TextView mCoach_Filter;
	private TextView mSchool_Filter;
	private TextView mCarFriend_Filter;
	private ImageView mImgPlus;
	private ImageView mImgFilter;
	private EditText mTxtSearch;
	private TextView mGroupChat_Plus;
	private TextView mAddFriend_Plus;
	private TextView mScan_Plus;

	private Dialog mPlusDialog;
	private Dialog mFilterDialog;
	private LoadingDialog mDialog;
	private static final String TAG = ChatMainActivity.class.getSimpleName();
	public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
	public static final String ACTION_DMEO_GROUP_MESSAGE = "action_demo_group_message";
	public static final String ACTION_DMEO_AT_ME = "action_demo_at_me";
	public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";
	/**
	 * True while the conversation-list tab is shown. onClick rebuilds a tab only when this flag
	 * says the other tab is active, so tapping the current tab again does nothing.
	 */
	private boolean mMessageChecked = true;
	/**
	 * Set in initViewAndListener and used by both tab switches and by
	 * showConversationListFragment, so it must be set before onCreate calls that method.
	 */
	private FragmentManager mFragmentManager;

	@Override
	public void initViewAndListener() {
		mTxtSearch = (EditText) findViewById(R.id.search_chat_main);

		mTxtMessage = (TextView) findViewById(R.id.txt_message);
		mTxtFriend = (TextView) findViewById(R.id.txt_friend);

		mTxtMessage.setOnClickListener(this);
		mTxtFriend.setOnClickListener(this);

		mImgPlus = getTitleRight1View();
		mImgPlus.setVisibility(View.VISIBLE);
		mImgPlus.setImageResource(R.drawable.plus);

		mImgPlus.setOnClickListener(this);

		mImgFilter = getTitleRight2View();
		mImgFilter.setVisibility(View.VISIBLE);
		mImgFilter.setImageResource(R.drawable.home_icon_choose);
		mImgFilter.setOnClickListener(this);

		// Both dialogs are built once here and reused on every tap. Their entries use this
		// activity as click listener, so onClick tells them apart by view id.
		mPlusDialog = new Dialog(getContext(), R.style.CustomDialog);
		mPlusDialog.setContentView(R.layout.dialog_plus_message);

		mGroupChat_Plus = (TextView) mPlusDialog
				.findViewById(R.id.txt_group_chat_dialog);
		mAddFriend_Plus = (TextView) mPlusDialog
				.findViewById(R.id.txt_add_friend_dialog);
		mScan_Plus = (TextView) mPlusDialog.findViewById(R.id.txt_scan_dialog);
		mGroupChat_Plus.setOnClickListener(this);
		mAddFriend_Plus.setOnClickListener(this);
		mScan_Plus.setOnClickListener(this);

		mFilterDialog = new Dialog(getContext(), R.style.CustomDialog);

		mFilterDialog.setContentView(R.layout.dialog_filter_message);
		mCoach_Filter = (TextView) mFilterDialog
				.findViewById(R.id.coach_dialog);
		mSchool_Filter = (TextView) mFilterDialog
				.findViewById(R.id.school_dialog);
		mCarFriend_Filter = (TextView) mFilterDialog
				.findViewById(R.id.car_friend_dialog);
		mCoach_Filter.setOnClickListener(this);
		mSchool_Filter.setOnClickListener(this);
		mCarFriend_Filter.setOnClickListener(this);

		mDialog = new LoadingDialog(ChatMainActivity.this);
		mFragmentManager = getSupportFragmentManager();

		if (getIntent() != null && getIntent().hasExtra("PUSH_TOKEN")
				&& getIntent().hasExtra("PUSH_INTENT")) {
			Uri data = getIntent().getParcelableExtra("PUSH_INTENT");
			String token = getIntent().getStringExtra("PUSH_TOKEN").toString();
			String conversation = null, conversationType = null, targetId = null;
			if (data.getPathSegments().get(0).equals("conversation")) {
				conversation = data.getPathSegments().get(0);
				// The segment is upper-cased to match the enum constant name. A segment that names
				// no ConversationType makes valueOf throw.
				conversationType = Conversation.ConversationType.valueOf(
						data.getLastPathSegment().toUpperCase(Locale.getDefault()))
						.toString();
				targetId = data.getQueryParameter("targetId").toString();
			} else {
				conversation = data.getLastPathSegment();
			}
			reconnect(token, conversation, conversationType, targetId);
			if (DemoContext.getInstance() != null) {
				getMyGroups(getContext());
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle(getString(R.string.message));
		// Runs before the list is shown because it may open the login screen and finish this
		// activity.
		getPushMessage();
		showConversationListFragment();
	}

	/**
	 * Replaces the container with Rong's conversation list. Its URI flags each conversation type
	 * true or false for the fragment to read: private, group and public-service get "false", while
	 * discussion and system get "true".
	 */
	private void showConversationListFragment() {
		ConversationListFragment fragment = ConversationListFragment
				.getInstance();
		ConversationListAdapterEx listAdapterEx = new ConversationListAdapterEx(RongContext.getInstance());
		fragment.setAdapter(listAdapterEx);
		Uri uri = Uri
				.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(
						Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(
						Conversation.ConversationType.GROUP.getName(), "false")
				.appendQueryParameter(
						Conversation.ConversationType.DISCUSSION.getName(),
						"true")
				.appendQueryParameter(
						Conversation.ConversationType.PUBLIC_SERVICE.getName(),
						"false")
				.appendQueryParameter(
						Conversation.ConversationType.SYSTEM.getName(), "true")
				.build();

		fragment.setUri(uri);

		// replace leaves only one tab fragment in the container. A new fragment instance is
		// committed on each call.
		mFragmentManager.beginTransaction()
				.replace(R.id.container_chat_main, fragment).commit();

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_chat_main;
	}

	/**
	 * Acts only on data URIs with the "rong" scheme. It records the push id as a notification
	 * event and clears notifications when the client exists. It then checks the stored session. If
	 * there is no saved DEMO_TOKEN, it opens login and keeps this screen. If a token exists but
	 * the client is missing, or is neither connected nor connecting, it opens login and finishes
	 * this screen.
	 */
	private void getPushMessage() {
		Intent intent = getIntent();
		if (intent != null && intent.getData() != null
				&& intent.getData().getScheme().equals("rong")) {
			String data = intent.getData().getQueryParameter("pushData");
			String content = intent.getData().getQueryParameter("pushContent");

			String id = intent.getData().getQueryParameter("pushId");
			RongIMClient.recordNotificationEvent(id);
			Log.e("RongPushActivity", "--content--" + content + "--data--"
					+ data + "--id--" + id);
			if (RongIM.getInstance() != null
					&& RongIM.getInstance().getRongIMClient() != null) {
				RongIMClientWrapper.clearNotifications();
			}
			if (DemoContext.getInstance() != null) {
				if (DemoContext.getInstance().getSharedPreferences()
						.getString("DEMO_TOKEN", "default")
						.equals("default")) {
					goToActivity(LoginActivity.class);
				} else {
					if (RongIM.getInstance() != null
							&& RongIM.getInstance().getRongIMClient() != null) {
						RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance()
								.getRongIMClient().getCurrentConnectionStatus();
						if (!RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.equals(status)
								&& !RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.equals(status)) {
							goToActivity(LoginActivity.class);
							finish();
						}
					} else {
						goToActivity(LoginActivity.class);
						finish();
					}
				}
			}
		}
	}

	/**
	 * Shows the loading dialog, then connects with the pushed token. The dialog is dismissed on
	 * every outcome: wrong token, success, error, or an exception thrown by connect itself. After
	 * a successful connect, it opens the pushed conversation only when conversation is
	 * "conversation". Errors from the conversation lookup are ignored.
	 */
	private void reconnect(String token, final String conversation,
			final String conversationType, final String targetId) {
		mDialog.setText("正在连接中...");
		mDialog.show();
		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					Log.e(TAG, "--onTokenIncorrect---");
					mDialog.dismiss();
				}

				@Override
				public void onSuccess(String userId) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					if (conversation.equals("conversation")
							&& RongIM.getInstance() != null
							&& RongIM.getInstance().getRongIMClient() != null) {
						RongIM.getInstance()
								.getRongIMClient()
								.getConversation(
										Conversation.ConversationType.valueOf(conversationType),
										targetId,
										new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation>() {
											@Override
											public void onSuccess(
													io.rong.imlib.model.Conversation data) {
												if (data != null) {
													// A conversation whose latest message is a contact
													// notification leads to the new-friend list instead
													// of the chat itself.
													if (data.getLatestMessage() instanceof ContactNotificationMessage) {
														goToActivity(NewFriendListActivity.class);
													} else {
														Uri uri = Uri
																.parse("rong://"
																		+ getApplicationInfo().packageName)
																.buildUpon()
																.appendPath(
																		"conversation")
																.appendPath(
																		conversationType)
																.appendQueryParameter(
																		"targetId",
																		targetId)
																.build();
														Intent intent = new Intent(
																"android.intent.action.VIEW");
														intent.setData(uri);
														startActivity(intent);
													}
												}
											}

											@Override
											public void onError(RongIMClient.ErrorCode errorCode) {
											}
										});
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {
					mDialog.dismiss();
				}
			});
		} catch (Exception e) {
			mDialog.dismiss();
			e.printStackTrace();
		}
	}

	private void getMyGroups(Context context) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_message:
			if (!mMessageChecked) {
				mMessageChecked = true;
				Drawable messageDrawable = getResources().getDrawable(
						R.drawable.ic_contact_yellow);
				Drawable friendDrawable = getResources().getDrawable(
						R.drawable.news_icon_user_gray);
				// setCompoundDrawables draws with the bounds the drawable already has, so bounds
				// are set to the minimum size first.
				messageDrawable.setBounds(0, 0, messageDrawable.getMinimumWidth(),
						messageDrawable.getMinimumHeight());
				friendDrawable.setBounds(0, 0, friendDrawable.getMinimumWidth(),
						friendDrawable.getMinimumHeight());
				mTxtMessage.setTextColor(getResources().getColor(
						R.color.font_message_yellow));
				mTxtMessage
						.setCompoundDrawables(null, messageDrawable, null, null);
				mTxtFriend.setTextColor(getResources()
						.getColor(R.color.gray_99));
				mTxtFriend
						.setCompoundDrawables(null, friendDrawable, null, null);
				setCustomTitle("消息");
				// The filter icon appears only on the conversation tab; the contacts branch hides
				// it.
				mImgFilter.setVisibility(View.VISIBLE);
				showConversationListFragment();
			}
			break;
		case R.id.txt_friend:
			if (mMessageChecked) {
				mMessageChecked = false;
				Drawable messageDrawable = getResources().getDrawable(
						R.drawable.news_icon_news_gray);
				Drawable friendDrawable = getResources().getDrawable(
						R.drawable.news_icon_user_yellow);
				messageDrawable.setBounds(0, 0, messageDrawable.getMinimumWidth(),
						messageDrawable.getMinimumHeight());
				friendDrawable.setBounds(0, 0, friendDrawable.getMinimumWidth(),
						friendDrawable.getMinimumHeight());
				mTxtMessage.setTextColor(getResources()
						.getColor(R.color.gray_99));
				mTxtMessage
						.setCompoundDrawables(null, messageDrawable, null, null);
				mTxtFriend.setTextColor(getResources().getColor(
						R.color.font_message_yellow));
				mTxtFriend
						.setCompoundDrawables(null, friendDrawable, null, null);

				setCustomTitle("车友");
				mImgFilter.setVisibility(View.GONE);
				// A new ContactsFragment is created on every switch and bound to the shared search
				// field.
				ContactsFragment fragment = new ContactsFragment();
				fragment.bindSearch(mTxtSearch);
				mFragmentManager.beginTransaction()
						.replace(R.id.container_chat_main, fragment).commit();
			}
			break;
		case R.id.coach_dialog:
			showToast(((TextView) v).getText().toString());
			mFilterDialog.dismiss();
			break;
		case R.id.school_dialog:
			showToast(((TextView) v).getText().toString());
			mFilterDialog.dismiss();
			break;
		case R.id.car_friend_dialog:
			showToast(((TextView) v).getText().toString());
			mFilterDialog.dismiss();
			break;
		case R.id.txt_group_chat_dialog:
			goToActivity(FriendListActivity.class);
			showToast(((TextView) v).getText().toString());
			mPlusDialog.dismiss();
			break;
		case R.id.txt_add_friend_dialog:
			goToActivity(AddFriendActivity.class);
			showToast(((TextView) v).getText().toString());
			mPlusDialog.dismiss();
			break;
		case R.id.txt_scan_dialog:
			goToActivity(ScanActivity.class);
			showToast(((TextView) v).getText().toString());
			mPlusDialog.dismiss();
			break;
		case R.id.img_right_title:
			showPlusDialog();
			break;
		case R.id.img_right_2_title:
			showFilterDialog();
			break;
		}
	}

	/**
	 * Anchors the plus dialog to the top-right corner, 6dp in from the right edge and just below
	 * the plus icon. A separate copy of the layout is inflated only to be measured: measure(0, 0)
	 * asks for its unconstrained size, which then becomes the window size.
	 */
	private void showPlusDialog() {
		
		Window dialogWindow = mPlusDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		View dl = mPlusDialog.getLayoutInflater().inflate(
				R.layout.dialog_plus_message, null);
		dl.measure(0, 0);
		lp.x = ScreenUtils.dp2px(getContext(), 6);
		lp.y = (int) (mImgPlus.getY() + mImgPlus.getMeasuredHeight());
		lp.width = dl.getMeasuredWidth();
		lp.height = dl.getMeasuredHeight();
		dialogWindow.setAttributes(lp);
		mPlusDialog.show();
	}

	private void showFilterDialog() {
		
		Window dialogWindow = mFilterDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		View dl = mFilterDialog.getLayoutInflater().inflate(
				R.layout.dialog_filter_message, null);
		dl.measure(0, 0);
		// With gravity TOP|LEFT, x counts from the left edge. For example, an icon at x=600 with
		// width 48 centres at 624; at density 2, 45dp is 90px, so the dialog's left edge sits at
		// 534.
		lp.x = (int) (mImgFilter.getX() + mImgFilter.getWidth() / 2) - ScreenUtils.dp2px(getContext(), 45);
		lp.y = (int) (mImgFilter.getY() + mImgFilter.getMeasuredHeight());
		lp.width = dl.getMeasuredWidth();
		lp.height = dl.getMeasuredHeight();
		dialogWindow.setAttributes(lp);
		mFilterDialog.show();
	}
}
