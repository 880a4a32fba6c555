/*
 * Exercises the chat side of the app under Robolectric. This covers the chat home's message and
 * friends tabs, the plus menu and group chat, and finding users by scan, search and phone
 * contacts. It also covers accepting and removing a friend, push re-entry, and the car-circle feed
 * with paging, likes, comments, posts and full-screen pictures. Most tests begin with chatHome,
 * which logs the coach in and waits until the friend and request rows are cached locally. Helpers
 * read list rows straight from adapters and read the server's posts, requests and friendships
 * under its state lock. They also send touch and key input. The contacts provider serves a static
 * array that a test sets before the screen queries it.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.LoginActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.AddFriendActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.BigPhotoActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.CarCircleActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.ChatMainActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.ContactFriendActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.FriendListActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.NewFriendListActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.PostActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.ScanActivity;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    /** The phone's contacts: {id, number}. */
    private static String[][] contacts = {};

    /** The contacts provider of the phone, serving {@link #contacts}. */
    public static class Contacts extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Two kinds of query are answered. The phone table returns the number of the contact
            // the selection names; any other URI lists every contact id.
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID});
            for (String[] c : contacts) {
                if (!phones) {
                    cursor.addRow(new Object[]{c[0]});
                } else if (selection.equals("contact_id=" + c[0])) {
                    cursor.addRow(new Object[]{c[1]});
                }
            }
            return cursor;
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so rows off
     * screen can be inspected too.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Counts adapter items minus footer views, so a loading footer is not counted. It returns 0
     * when there is no adapter.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Searches depth first and returns the first ListView in the tree, or null when there is none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list the chat home's current tab shows. */
    private static ListView tabList(ChatMainActivity chat) {
        // The tab's list may be added later than the activity, so this waits until one is in the
        // container.
        waitFor(() -> firstList(chat.findViewById(R.id.container_chat_main)) != null);
        return firstList(chat.findViewById(R.id.container_chat_main));
    }

    /** Switches the chat home to the 车友 tab and answers its list. */
    private static ListView friendsTab(ChatMainActivity chat) {
        click(chat, R.id.txt_friend);
        waitFor(() -> chat.findViewById(R.id.lv_contacts) != null);
        return chat.findViewById(R.id.lv_contacts);
    }

    private static void pressEnter(View view) {
        // Sends only a key-up Enter event, with no key-down before it.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The finger drags the view up by dy pixels, slowly, and lets go. */
    private static void drag(View view, int dy) {
        // All three events share one down time and are spaced a second apart, so the move is slow
        // rather than a fling. The finger starts 10 px above the bottom edge.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /**
     * Counts the locally cached user rows that have the given status.
     */
    private static int cached(String status) {
        return DataSupport.where("status = ?", status).find(UserInfos.class).size();
    }

    /** Logs in, waits for the chat connection's friends and friend request, then opens the home's message screen. */
    private static ChatMainActivity chatHome() {
        login();
        // Waits for three status 1 rows and one status 2 row: the friends and the friend request.
        waitFor(() -> cached("1") == 3 && cached("2") == 1);
        return start(ChatMainActivity.class);
    }

    private static State.Post post(int id) {
        synchronized (server.state()) {
            for (State.Post p : server.state().posts) {
                if (p.PostId == id) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * True when the server holds a request sent from the coach's id to the target.
     */
    private static boolean requested(String target) {
        synchronized (server.state()) {
            for (State.FriendRequest f : server.state().friendRequests) {
                if (f.SourceUserId.equals("t-0001") && f.TargetUserId.equals(target)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks the server's state, under its lock, whether the coach and the other user are friends.
     */
    private static boolean friends(String other) {
        synchronized (server.state()) {
            return server.state().areFriends("t-0001", other);
        }
    }

    @Test
    public void chatHomeListsConversationsAndFriendsByName() {
        ChatMainActivity chat = chatHome();
        assertEquals("消息", text(chat, R.id.txt_title));
        ListView conversations = tabList(chat);
        // The message tab starts with a single conversation, which shows the pending friend
        // request.
        waitFor(() -> rows(conversations) == 1);
        assertEquals("赵", text(row(conversations, 0), android.R.id.text1));
        assertEquals("小丽请求添加您为好友", text(row(conversations, 0), android.R.id.text2));

        ListView friends = friendsTab(chat);
        assertEquals("车友", text(chat, R.id.txt_title));
        assertEquals(3, rows(friends));
        // The search box filters the friends list by name down to one row.
        type(chat, R.id.search_chat_main, "李");
        assertEquals(1, rows(friends));
        assertEquals("李", text(row(friends, 0), R.id.name_item_lv_contact_friend));
        // Clicking the friend starts a conversation, so the message tab later has two rows with
        // this one first.
        friends.performItemClick(null, 0, 0);

        click(chat, R.id.txt_message);
        ListView again = tabList(chat);
        waitFor(() -> rows(again) == 2);
        assertEquals("李", text(row(again, 0), android.R.id.text1));
    }

    @Test
    public void plusMenuOpensItsScreensAndStartsAGroupChat() {
        ChatMainActivity chat = chatHome();
        // Each plus-menu entry is paired with the screen it must start. The dialog must be closed
        // after each click.
        int[] entries = {R.id.txt_group_chat_dialog, R.id.txt_add_friend_dialog, R.id.txt_scan_dialog};
        Class<?>[] screens = {FriendListActivity.class, AddFriendActivity.class, ScanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(chat, R.id.img_right_title);
            Dialog plus = ShadowDialog.getLatestDialog();
            plus.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), screen(nextStarted(chat)));
            assertFalse(plus.isShowing());
        }
        click(chat, R.id.img_right_2_title);
        // The second title button opens another dialog, and its coach entry answers with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.coach_dialog).performClick();
        assertEquals("教练", lastToast());

        FriendListActivity group = start(FriendListActivity.class);
        click(group, R.id.txt_right_title);
        // Confirming with no friend selected is refused with a toast.
        assertEquals("请选择车友", lastToast());
        ListView friends = group.findViewById(R.id.lv_friend_list);
        // With two friends selected, confirming finishes the screen. The message tab then shows a
        // group conversation named after both friends, listed first.
        friends.performItemClick(null, 0, 0);
        friends.performItemClick(null, 1, 1);
        click(group, R.id.txt_right_title);
        assertTrue(group.isFinishing());
        friendsTab(chat);
        click(chat, R.id.txt_message);
        ListView conversations = tabList(chat);
        waitFor(() -> rows(conversations) == 2);
        assertEquals("李、陈", text(row(conversations, 0), android.R.id.text1));
    }

    @Test
    public void scanReadsAUsersCodeAndSendsARequest() {
        chatHome();
        ScanActivity scan = start(ScanActivity.class);
        // The scan screen launches the scanner for a result as soon as it starts. The test answers
        // that request as the scanner app would.
        ShadowActivity.IntentForResult scanner = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(ScanActivity.ACTION_SCAN, scanner.intent.getAction());
        // The scanner app hands back the text of the code: the user's phone number.
        shadowOf(scan).receiveResult(scanner.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "13900000004"));
        ListView found = scan.findViewById(R.id.lv_result_scan);
        // The scanned number finds one user, and its add button sends a request that the server
        // records. The button's text then changes to mark the request as sent.
        waitFor(() -> rows(found) == 1);
        View user = row(found, 0);
        assertEquals("刘", text(user, R.id.name_item_lv_contact_friend));
        user.findViewById(R.id.add_item_lv_contact_friend).performClick();
        waitForToast("好友请求已发送");
        assertEquals("已发送", text(user, R.id.add_item_lv_contact_friend));
        assertTrue(requested("s-0004"));
    }

    @Test
    public void addFriendFindsUsersAndOffersOnlyNewOnes() {
        chatHome();
        AddFriendActivity add = start(AddFriendActivity.class);
        EditText input = add.findViewById(R.id.txt_input_add_friend);
        input.setText("1");
        pressEnter(input);
        ListView found = add.findViewById(R.id.lv_result_add_friend);
        // Searching for 1 finds seven users.
        waitFor(() -> rows(found) == 7);
        // Myself, my friends and the user whose request waits for me get no add button.
        List<String> addable = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            View user = row(found, i);
            if (user.findViewById(R.id.add_item_lv_contact_friend).getVisibility() == View.VISIBLE) {
                addable.add(text(user, R.id.name_item_lv_contact_friend));
            }
        }
        // Only two of the seven rows keep a visible add button. The last row is one of them, and
        // it is clicked next.
        assertEquals("[刘, 黄]", addable.toString());
        row(found, 6).findViewById(R.id.add_item_lv_contact_friend).performClick();
        waitForToast("好友请求已发送");
        assertTrue(requested("s-0005"));

        // A second search that finds no one empties the list, which the user then scrolls.
        input.setText("无此人");
        pressEnter(input);
        found.scrollListBy(found.getHeight());
        waitFor(() -> rows(found) == 0);
    }

    @Test
    public void contactFriendsOffersRegisteredContactsThatAreNotFriends() {
        // Registers the contacts provider under the contacts authority so the screen's queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // A friend, a user, a stranger's number and a number that is not a phone number.
        contacts = new String[][]{{"1", "13900000001"}, {"2", "13900000004"}, {"3", "13700000000"}, {"4", "12345"}};
        chatHome();
        ContactFriendActivity page = start(ContactFriendActivity.class);
        ListView found = page.findViewById(R.id.lv_contact_friend);
        // Only the registered user who is not a friend is offered. The friend, the unknown number
        // and the malformed number are left out.
        waitFor(() -> rows(found) == 1);
        View user = row(found, 0);
        assertEquals("刘", text(user, R.id.name_item_lv_contact_friend));
        user.findViewById(R.id.add_item_lv_contact_friend).performClick();
        waitForToast("好友请求已发送");
        assertEquals("已发送", text(user, R.id.add_item_lv_contact_friend));
        assertTrue(requested("s-0004"));

        // Only friends in the contacts: nothing to ask the server, and the loading dialog closes.
        contacts = new String[][]{{"1", "13900000001"}};
        start(ContactFriendActivity.class);
        // The shared loading dialog must close even though no request was sent.
        waitFor(() -> !ProgressUtil.progressDialog.isShowing());
    }

    @Test
    public void friendRequestIsAcceptedThenTheFriendCanBeRemoved() {
        ChatMainActivity chat = chatHome();
        ListView conversations = tabList(chat);
        waitFor(() -> rows(conversations) == 1);
        // Tapping the request conversation opens the friend request list, started here from the
        // intent the chat home sent.
        conversations.performItemClick(null, 0, 0);
        NewFriendListActivity requests = start(NewFriendListActivity.class, nextStarted(chat));
        ListView list = requests.findViewById(R.id.lv_new_friend_list);
        assertEquals(1, rows(list));
        assertEquals("赵", text(row(list, 0), R.id.name_item_lv_contact_friend));
        row(list, 0).findViewById(R.id.add_item_lv_contact_friend).performClick();
        // Accepting makes the server record the friendship and caches a fourth friend row locally.
        waitFor(() -> "已添加".equals(text(row(list, 0), R.id.add_item_lv_contact_friend)));
        assertTrue(friends("s-0002"));
        assertEquals(4, cached("1"));

        ListView contacts = friendsTab(chat);
        assertEquals("赵", text(row(contacts, 0), R.id.name_item_lv_contact_friend));
        // A long press asks for confirmation. Confirming removes the friendship on the server and
        // drops the list back to three rows.
        contacts.getOnItemLongClickListener().onItemLongClick(contacts, row(contacts, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm_dialog).performClick();
        waitForToast("已删除");
        assertFalse(friends("s-0002"));
        assertEquals(3, rows(contacts));
    }

    @Test
    public void pushReentryNeedsAChatTokenAndOpensFriendRequests() {
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + app().getPackageName() + "/push_message?pushId=7"));
        assertEquals(ChatMainActivity.class.getName(), app().getPackageManager().resolveActivity(push, 0).activityInfo.name);
        ChatMainActivity loggedOut = start(ChatMainActivity.class, push.setClass(app(), ChatMainActivity.class));
        // Without a login, the chat home sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), screen(nextStarted(loggedOut)));

        chatHome();
        String token = PreferenceManager.getDefaultSharedPreferences(app()).getString("DEMO_TOKEN", null);
        // With the saved chat token and a system conversation URI in the extras, the chat home
        // forwards to the friend request list.
        Intent request = new Intent(app(), ChatMainActivity.class).putExtra("PUSH_TOKEN", token)
                .putExtra("PUSH_INTENT", Uri.parse("rong://" + app().getPackageName() + "/conversation/system?targetId=s-0002"));
        ChatMainActivity reentry = start(ChatMainActivity.class, request);
        assertEquals(NewFriendListActivity.class.getName(), screen(nextStarted(reentry)));
    }

    @Test
    public void carCircleFeedPagesLikesCommentsAndPosts() {
        synchronized (server.state()) {
            // Adds 21 old posts to the 4 the server starts with. The first page then shows 20
            // rows, and the next page brings the total to 25.
            for (int i = 0; i < 21; i++) {
                State.Post old = new State.Post();
                old.PostId = 100 + i;
                old.UserId = "s-0005";
                old.Content = "旧动态" + i;
                old.CreateTime = "2001-01-01T00:00:00";
                server.state().posts.add(old);
            }
        }
        ChatMainActivity chat = chatHome();
        friendsTab(chat);
        click(chat, R.id.car_circle_contacts);
        CarCircleActivity car = start(CarCircleActivity.class, nextStarted(chat));
        ListView feed = car.findViewById(R.id.lv_car_circle);
        waitFor(() -> rows(feed) == 20);
        assertEquals("今天科目二一次过！感谢王教练", text(row(feed, 0), R.id.content_item_lv_car_circle));
        // The pull header closes once the refresh has shown for its least time.
        PtrFrameLayout frame = car.findViewById(R.id.rotate_header_list_view_frame);
        // Waits until the first refresh has closed and the list sits back at the top before asking
        // for more.
        waitAnimated(() -> !frame.isRefreshing() && feed.getTop() == 0);
        // A failed next page, then a pull to refresh: scrolling to the end loads the next page again.
        server.breakNext("api/Social?", 500, "oops");
        car.onLoadMore();
        waitForToast("没有更多数据了");
        // A pull to refresh follows the failure. The drag at the end of the list must then load
        // the next page, reaching 25 rows.
        frame.autoRefresh();
        waitAnimated(frame::isRefreshing);
        waitAnimated(() -> !frame.isRefreshing() && feed.getTop() == 0);
        feed.smoothScrollToPosition(20);
        waitAnimated(() -> feed.getLastVisiblePosition() == 20);
        // Dragging up 100 px at the last row asks for the next page.
        drag(feed, 100);
        waitFor(() -> rows(feed) == 25);

        // The second post's action dialog adds a like. The server records the coach in the post's
        // likes, and the row shows one like.
        row(feed, 1).findViewById(R.id.comment_item_lv_car_circle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.like_item_dialog_car_circle).performClick();
        waitFor(() -> post(2).Likes.contains("t-0001"));
        assertEquals("1人觉得很赞", text(row(feed, 1), R.id.likes_item_lv_car_circle));

        row(feed, 0).findViewById(R.id.comment_item_lv_car_circle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_item_dialog_car_circle).performClick();
        EditText comment = car.findViewById(R.id.input_comment_car_circle);
        assertEquals(View.VISIBLE, comment.getVisibility());
        // An empty comment is refused with a toast. A real one becomes the first post's second
        // comment on the server and appears as a second view in the row.
        pressEnter(comment);
        assertEquals("不能发送空字符!", lastToast());
        comment.setText("加油");
        pressEnter(comment);
        waitFor(() -> post(1).Comments.size() == 2);
        assertEquals("加油", post(1).Comments.get(1).Content);
        assertEquals(2, ((ViewGroup) row(feed, 0).findViewById(R.id.comments_item_lv_car_circle)).getChildCount());

        click(car, R.id.img_right_title);
        // The write button starts the post screen for a result. The test then hands that result
        // back to the feed.
        Intent write = shadowOf(car).getNextStartedActivityForResult().intent;
        PostActivity post = start(PostActivity.class, write);
        click(post, R.id.txt_right_title);
        assertEquals("内容不能为空", lastToast());
        type(post, R.id.input_post, "周日有空位");
        click(post, R.id.txt_right_title);
        waitFor(post::isFinishing);
        // Posting finishes the screen with result code 1.
        assertEquals(1, shadowOf(post).getResultCode());
        // Result code 1 makes the feed reload, with the new post in the first row.
        shadowOf(car).receiveResult(write, 1, null);
        waitAnimated(() -> "周日有空位".equals(text(row(feed, 0), R.id.content_item_lv_car_circle)));
    }

    @Test
    public void postPictureOpensFullScreen() {
        chatHome();
        CarCircleActivity car = start(CarCircleActivity.class);
        ListView feed = car.findViewById(R.id.lv_car_circle);
        waitFor(() -> rows(feed) == 4);
        ((GridView) row(feed, 0).findViewById(R.id.gv_item_lv_car_circle)).performItemClick(null, 1, 1);
        // Clicking the second picture opens the viewer with the post's image URLs and the clicked
        // index.
        Intent open = nextStarted(car);
        assertEquals(server.baseUrl() + "images/post-1b.png",
                ((ArrayList<?>) open.getSerializableExtra("KEY_IMAGES_URL")).get(1));
        BigPhotoActivity photos = start(BigPhotoActivity.class, open);
        ViewPager pager = photos.findViewById(R.id.pager_big_photo);
        // Two pictures give two pager pages and two dots, and the clicked second picture is the
        // current page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((ViewGroup) photos.findViewById(R.id.dot_container_big_photo)).getChildCount());
    }
}
