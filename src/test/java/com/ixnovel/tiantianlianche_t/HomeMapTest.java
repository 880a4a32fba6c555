package com.ixnovel.tiantianlianche_t;

import android.content.Intent;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.ixnovel.tiantianlianche_t.activity.AllPlanActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachManageActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseListActivity;
import com.ixnovel.tiantianlianche_t.activity.GetOrderActivity;
import com.ixnovel.tiantianlianche_t.activity.ListActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.activity.UserActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.activity.ChatMainActivity;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map (J8-J11) and the double back that leaves it (J7). */
public class HomeMapTest extends AppTest {

    @After
    public void resetDevice() {
        System.clearProperty("device.location");
    }

    /** J8: the fix centres the map, the region is stored, the position posted; 定位 asks for a new fix. */
    @Test
    public void fixCentresMapStoresRegionAndPostsPosition() throws Exception {
        System.setProperty("device.location", "23.1300,113.2700");
        MainActivity home = home();
        waitFor(() -> coach().Lat == 23.13);
        assertCentre(home, 23.13, 113.27);
        assertRegion(home, "广州市", "广东省");
        State.User me = coach();
        assertEquals(113.27, me.Lng, 0);
        assertEquals("android", me.ClientType);
        assertEquals("1", me.AppCode);

        System.setProperty("device.location", "22.5431,114.0579");
        click(home, R.id.locate_main);
        waitFor(() -> coach().Lat == 22.5431);
        assertCentre(home, 22.5431, 114.0579);
        waitFor(() -> InfoUtil.getUserRegion(home).contains("深圳市"));
        assertRegion(home, "深圳市", "广东省");
    }

    /** J9: a stage shows the nearby students of that stage only; a marker opens the students screen. */
    @Test
    public void stageShowsItsNearbyStudents() {
        MainActivity home = home();
        server.breakNext("Radar/Student", 200, "not json");   // a reply that is no list is told
        choose(home, R.id.btn_home_noreport);
        waitForToast("暂无数据");
        choose(home, R.id.btn_home_finshcourse);
        waitFor(() -> markers(home).equals(Arrays.asList("陈强")));
        marker(home, "陈强").performClick();
        assertStarted(home, CoachManageActivity.class, "已毕业");
    }

    /** J10: 驾校 shows the city's schools; Enter searches the typed place; misses give their toasts. */
    @Test
    public void schoolsAndTypedPlaces() {
        MainActivity home = home();
        choose(home, R.id.btn_home_school);
        waitFor(() -> markers(home).equals(Arrays.asList("越秀驾校", "天河驾校", "白云驾校")));
        marker(home, "越秀驾校").performClick();
        assertNull(shadowOf(home).getNextStartedActivity());   // a school is no student

        search(home, "公园");
        waitFor(() -> markers(home).equals(Arrays.asList("人民公园", "越秀公园")));
        search(home, "故宫");
        waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        search(home, "世界之窗");
        waitFor(() -> "在深圳市,找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("人民公园", "越秀公园"), markers(home));

        // In a city without schools the answer names the cities that have some, and the spinner closes.
        System.setProperty("device.location", "23.0200,113.7500");
        click(home, R.id.locate_main);
        waitFor(() -> InfoUtil.getUserRegion(home).contains("东莞市"));
        choose(home, R.id.btn_home_school);
        waitFor(() -> "在广州市,深圳市,佛山市,找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ProgressUtil.progressDialog.isShowing());
    }

    /** J11: the list button follows the chosen label; the bottom buttons open their screens. */
    @Test
    public void listAndHomeButtonsOpenTheirScreens() {
        MainActivity home = home();
        click(home, R.id.btn_home_list);
        assertStarted(home, GetOrderActivity.class, null);
        choose(home, R.id.btn_home_school);
        click(home, R.id.btn_home_list);
        assertEquals("驾校", assertStarted(home, ListActivity.class, null).getStringExtra("KEY_FILTER"));
        choose(home, R.id.btn_home_noreport);
        click(home, R.id.btn_home_list);
        assertStarted(home, CoachManageActivity.class, "未报名");

        click(home, R.id.btn_home_course);
        assertFalse(assertStarted(home, CourseListActivity.class, null).getBooleanExtra("KEY_REFRESH_FLAG", true));
        click(home, R.id.btn_home_plans);
        assertStarted(home, AllPlanActivity.class, null);
        click(home, R.id.btn_home_user);
        assertStarted(home, UserActivity.class, null);
        click(home, R.id.btn_home_message);
        assertStarted(home, ChatMainActivity.class, null);
    }

    /** J7: back shows a hint; only a second back within 2 s leaves the app. */
    @Test
    public void doubleBackExits() throws InterruptedException {
        MainActivity home = home();
        home.onBackPressed();
        assertEquals("再按一次返回键退出", lastToast());
        Thread.sleep(2100); // the app reads the wall clock
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The home screen's chat-token request answered with an empty body shows the request error. */
    @Test
    public void emptyChatTokenAnswerShowsError() {
        login();
        waitFor(() -> DemoContext.getInstance().getSharedPreferences().getString("DEMO_TOKEN", null) != null);
        server.breakNext("GetRcToken", 200, "");
        start(MainActivity.class);
        waitForToast("Request Error");
    }

    /** Logs in and opens the home screen as the login does, once the first fix has been placed. */
    private static MainActivity home() {
        login();
        MainActivity home = start(MainActivity.class);
        waitFor(() -> InfoUtil.getUserRegion(home) != null);
        return home;
    }

    private static State.User coach() {
        synchronized (server.state()) {
            return server.state().userByPhone(COACH_PHONE);
        }
    }

    private static void assertCentre(MainActivity home, double lat, double lng) {
        MapView map = (MapView) home.findViewById(R.id.mapView);
        LatLng c = map.getMap().getProjection().fromScreenLocation(new Point(map.getWidth() / 2, map.getHeight() / 2));
        assertEquals(lat, c.latitude, 1e-4);
        assertEquals(lng, c.longitude, 1e-4);
    }

    private static void assertRegion(MainActivity home, String city, String province) throws Exception {
        JSONObject region = new JSONObject(InfoUtil.getUserRegion(home));
        assertEquals(city, region.getString("City"));
        assertEquals(province, region.getString("Province"));
    }

    /** Opens the menu under the label and picks one of its buttons, letting the animations run. */
    private static void choose(MainActivity home, int button) {
        click(home, R.id.btn_home_choose);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(button).getVisibility());
        click(home, button);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(((TextView) home.findViewById(button)).getText(), ((TextView) home.findViewById(R.id.btn_home_choose)).getText());
    }

    private static void search(MainActivity home, String text) {
        type(home, R.id.txt_home_search, text);
        View field = home.findViewById(R.id.txt_home_search);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Names on the markers the map shows, in the order they were added. */
    private static List<String> markers(MainActivity home) {
        List<String> names = new ArrayList<>();
        ViewGroup map = (ViewGroup) home.findViewById(R.id.mapView);
        for (int i = 0; i < map.getChildCount(); i++) {
            TextView name = (TextView) map.getChildAt(i).findViewById(R.id.txt_name_maker);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static View marker(MainActivity home, String name) {
        ViewGroup map = (ViewGroup) home.findViewById(R.id.mapView);
        for (int i = 0; i < map.getChildCount(); i++) {
            TextView label = (TextView) map.getChildAt(i).findViewById(R.id.txt_name_maker);
            if (label != null && label.getText().toString().equals(name)) return map.getChildAt(i);
        }
        throw new AssertionError("no marker " + name);
    }

    /** The screen the home screen started next; a non-null filter is checked as its students tab. */
    private static Intent assertStarted(MainActivity home, Class<?> screen, String filter) {
        Intent intent = nextStarted(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (filter != null) assertEquals(filter, intent.getStringExtra("KEY_STUDENT_MANAGE"));
        return intent;
    }
}
