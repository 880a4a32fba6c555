/*
 * Robolectric tests that drive the coach details screen, the online enrolment form it opens and
 * the home screen's school list. They rely on the base class's helpers for starting screens,
 * clicking, typing, waiting and reading toasts. `coachCard` builds the intent every details test
 * starts from. Each test then checks shown text, the next started intent, toasts, or the
 * enrolments the stub server recorded. Server state is read only while holding its lock, because
 * requests reach it off the test thread.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixnovel.tiantianlianche_t.activity.ApplyActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachDetailsActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseListActivity;
import com.ixnovel.tiantianlianche_t.activity.ListActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.model.CoachItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 coach details and online enrolment, and J11's 驾校 list. */
public class EnrolmentTest extends AppTest {

    /**
     * Casts the found view to `TextView`, so an id that names no `TextView` fails the test with a
     * cast or null-pointer error.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Works only for explicit intents. An implicit intent such as the dial intent has no component
     * and would throw, so that one is checked by action and data instead.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Sends a full down-then-up gesture at local point (10,10) straight to the view, so the view's
     * own touch handling runs rather than a `performClick` shortcut.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Opens the coach card with the extras the coach marker carries (a CoachItem under KEY_COACH_INFO). */
    private static CoachDetailsActivity coachCard() {
        // These values are the ones the first test expects back on screen and in the dial intent.
        CoachItem coach = new CoachItem();
        coach.setUserName("王教练");
        coach.setManagTel("13800000000");
        coach.setManagWhere("白云驾校");
        coach.setCityName("广州");
        coach.setManagYear(8);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_COACH_INFO", coach);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CoachDetailsActivity.class).putExtras(bundle);
        return start(CoachDetailsActivity.class, i);
    }

    @Test
    public void coachCardDialsAndShowsCourses() {
        CoachDetailsActivity a = coachCard();
        assertEquals("王教练", text(a, R.id.name_coach));
        assertEquals("白云驾校", text(a, R.id.belong_coach));
        assertEquals("广州", text(a, R.id.region_coach));
        // The year is stored as the int 8 and is expected as the text "8".
        assertEquals("8", text(a, R.id.year_coach));

        click(a, R.id.call_coach);
        // Takes the next activity start recorded for this screen, here the dialer.
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        click(a, R.id.img_share_coach);
        assertEquals("share", lastToast());
        click(a, R.id.img_like_coach);
        assertEquals("like", lastToast());

        click(a, R.id.txt_course_coach);
        Intent courses = nextStarted(a);
        assertEquals(CourseListActivity.class.getName(), screen(courses));
        assertEquals("王教练", ((CoachItem) courses.getParcelableExtra("KEY_COACH_INFO")).getUserName());
        click(a, R.id.arrow_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void enrolmentIsCheckedThenReachesTheServer() {
        CoachDetailsActivity card = coachCard();
        click(card, R.id.apply_online);
        Intent apply = nextStarted(card);
        // Page 2 is the third tab, the online form, which the pager must select.
        assertEquals(2, apply.getIntExtra("Page", 0));
        ApplyActivity a = start(ApplyActivity.class, apply);
        // The submit button exists only once the pager's page view is built, which may happen
        // after `start` returns.
        waitFor(() -> a.findViewById(R.id.btn_submit_apply) != null);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager_apply)).getCurrentItem());
        // The strip's first child is the row holding one `TextView` per tab, so child 2 is the
        // online tab.
        LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) a.findViewById(R.id.tab_apply)).getChildAt(0);
        TextView online = (TextView) tabs.getChildAt(2);
        assertEquals("在线报名", online.getText().toString());
        // Yellow marks the selected tab, and an unselected tab is black_25.
        assertEquals(a.getResources().getColor(R.color.status_bar_yellow), online.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.black_25), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        type(a, R.id.txt_name_apply, "张三");
        type(a, R.id.txt_phone_apply, "1391234");
        type(a, R.id.txt_pick_school_apply, "白云驾校");
        // Region is still empty, so the empty-field check fires before the phone check.
        click(a, R.id.btn_submit_apply);
        assertEquals("有部分信息为空，请检查", lastToast());

        click(a, R.id.txt_pick_region_apply);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping the picker fills the region with "00".
        tap(popup.getContentView().findViewById(R.id.picker_popup));
        assertEquals("00", text(a, R.id.txt_pick_region_apply));
        click(a, R.id.btn_submit_apply);
        // With every field filled, the seven-digit phone "1391234" is rejected. The empty
        // enrolment list below shows no request went out.
        assertEquals("请输入正确的手机号", lastToast());
        synchronized (server.state()) {
            assertTrue(server.state().enrolments.isEmpty());
        }

        type(a, R.id.txt_phone_apply, "13912345678");
        type(a, R.id.txt_remark_apply, "周末 学车");
        click(a, R.id.btn_submit_apply);
        // Polls until the background request lands, so exactly one enrolment is expected.
        waitFor(() -> {
            synchronized (server.state()) {
                return server.state().enrolments.size() == 1;
            }
        });
        synchronized (server.state()) {
            State.Enrolment e = server.state().enrolments.get(0);
            // Order is name, phone, region, school, remark. The remark keeps its inner space.
            assertEquals(Arrays.asList("张三", "13912345678", "00", "白云驾校", "周末 学车"),
                    Arrays.asList(e.Name, e.Phone, e.Region, e.School, e.Remark));
        }

        // Selecting tab 0 switches pages. The wait is for a view that only the first page has, and
        // then for the highlight to move to that tab.
        tabs.getChildAt(0).performClick();
        waitFor(() -> a.findViewById(R.id.txt_apply_note) != null);
        assertEquals(a.getResources().getColor(R.color.status_bar_yellow), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void homeListButtonOpensTheSchoolList() {
        login();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_home_choose);
        // Lets the menu animation finish so the next button is visible and clickable.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(home, R.id.btn_home_school);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Choosing the school button puts its label "驾校" on the chooser.
        assertEquals("驾校", text(home, R.id.btn_home_choose));

        click(home, R.id.btn_home_list);
        Intent list = nextStarted(home);
        assertEquals(ListActivity.class.getName(), screen(list));
        // The list screen receives the chosen label as its filter and shows it as its title.
        assertEquals("驾校", list.getStringExtra("KEY_FILTER"));
        ListActivity a = start(ListActivity.class, list);
        assertEquals("驾校", text(a, R.id.txt_title));
        // The schools list is the first child of the container, and it gets its adapter only after
        // loading.
        ListView schools = (ListView) ((ViewGroup) a.findViewById(R.id.container_list)).getChildAt(0);
        waitFor(() -> schools.getAdapter() != null);
        // Three schools are expected. Row 1 below is the second one.
        assertEquals(3, schools.getAdapter().getCount());
        // A null `convertView` makes the adapter build a new row.
        View row = schools.getAdapter().getView(1, null, schools);
        assertEquals("广州白云驾驶员培训学校", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("白云区机场路2号", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // The title bar's back image finishes the list screen.
        click(a, R.id.img_back_title);
        assertTrue(a.isFinishing());
    }
}
