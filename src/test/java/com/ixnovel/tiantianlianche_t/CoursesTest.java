/*
 * Drives the course list, the template screens, the course form and the location picker under
 * Robolectric, checking both what the screens show and what the stub server's State holds
 * afterwards. Most tests log in, open the home screen and follow each intent a screen starts by
 * starting the next activity from that intent. Results go back to the calling screen through
 * receiveResult. The helpers build touch gestures from MotionEvents and idle the main looper so
 * that work the app has posted runs before anything is asserted. Every read or seed of
 * server.state() here is done inside a synchronized block on it, and the local LitePal tables are
 * checked through DataSupport.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.CoachApproveActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseCompiledActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseListActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseModelActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseUserActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.activity.PickLocationActivity;
import com.ixnovel.tiantianlianche_t.database.CourseBean;
import com.ixnovel.tiantianlianche_t.database.CourseModelBean;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.view.DateView;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses and course templates (J18–J26), from the home screen's course button. */
public class CoursesTest extends AppTest {

    // ---- helpers ----

    /** Logs in, opens home and taps its course button. */
    private static CourseListActivity courseList() {
        // Login comes first because the course list's request is refused without it, as
        // restToggleOnlyHintsAfterAFailedLoad shows.
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_home_course);
        // Robolectric does not launch a started activity by itself, so the intent the home button
        // started is taken and launched here, along with whatever extras home put on it.
        return showList(nextStarted(main));
    }

    private static CourseListActivity showList(Intent intent) {
        CourseListActivity list = start(CourseListActivity.class, intent);
        ListView lv = list.findViewById(R.id.lv_listcourse_list);
        // The list's adapter is only set once the course request has answered; reading rows before
        // that would find none.
        waitFor(() -> lv.getAdapter() != null);
        return list;
    }

    /** The course list's 新增课程 → the template screen. */
    private static CourseModelActivity courseModels(CourseListActivity list) {
        click(list, R.id.increase_newcourse);
        Intent intent = nextStarted(list);
        // The default passed here is true, so this fails both when the extra is missing and when
        // it is true; the template screen must be opened with KEY_REFRESH_FLAG set to false.
        assertFalse(intent.getBooleanExtra("KEY_REFRESH_FLAG", true));
        return showModels(intent);
    }

    private static CourseModelActivity showModels(Intent intent) {
        CourseModelActivity models = start(CourseModelActivity.class, intent);
        ListView lv = models.findViewById(R.id.lv_modelcourse_list);
        waitFor(() -> lv.getAdapter() != null);
        return models;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        // Checks the target class first, so a wrong screen fails here with both class names rather
        // than somewhere inside start.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of view id in the rows the list shows. */
    private static List<String> rows(ListView lv, int id) {
        // Idling first lets adapter changes the app has posted be laid out. Only child views are
        // read, so the result holds the rows on screen, not every adapter item; a list longer than
        // the screen returns only its visible part.
        shadowOf(getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(((TextView) lv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void touch(View v, int action, float x, float y, long downTime) {
        // Every event of one gesture shares the same downTime, which is how the view recognises
        // them as a single gesture. The event is recycled after dispatch because obtain takes it
        // from a shared pool.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags a finger from the middle of the view by dx, dy in a few steps. */
    private static void drag(View v, float dx, float dy) {
        // The finger starts at the view's centre and moves in quarter steps; for dx = -400 the
        // moves land at -100, -200, -300 and -400 before the up. The 300 ms idle afterwards lets
        // any fling or settle animation finish.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 4; i++) touch(v, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, down);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, down);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The hold decides the kind of press: 50 ms gives a plain tap, while getLongPressTimeout() +
     * 100 lets the view's long-press callback fire during the idle, before the up arrives.
     */
    private static void tap(View v, float x, float y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        touch(v, MotionEvent.ACTION_UP, x, y, down);
        shadowOf(getMainLooper()).idle();
    }

    /** Swipes a row to the left, opening its edit/delete buttons. */
    private static void swipe(View row) {
        // Moves the finger left by 80% of the row's width; on a 480 px row that is -384 px in four
        // 96 px steps.
        drag(row, -row.getWidth() * 0.8f, 0);
    }

    private static Dialog dialog() {
        shadowOf(getMainLooper()).idle();
        // Idles first so that a dialog shown by posted work has been created before the latest one
        // is taken.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static void dialogClick(int id) {
        // Only the most recent dialog is reachable, so a click goes to whichever dialog opened
        // last.
        dialog().findViewById(id).performClick();
    }

    /** Moves a picker by a number of entries (a finger moving up shows later entries). */
    private static void pick(View popup, int pickerId, int entries) {
        PickerView p = popup.findViewById(pickerId);
        // One entry is taken as a fifth of the picker's height, and dy is negative so that the
        // finger moves up. On a 500 px picker, nine entries is a 900 px drag.
        drag(p, 0, -entries * p.getHeight() / 5f);
    }

    /** In the open time popup: the day after the first offered one at 9:30. */
    private static void pickBeginTime(View popup) {
        // The picker's own steps decide the values: the test for J21 expects nine hour entries and
        // three minute entries to end the begin time in " 9:30".
        pick(popup, R.id.picker_day, 1);
        pick(popup, R.id.picker_hour, 9);
        pick(popup, R.id.picker_minute, 3);
        popup.findViewById(R.id.confirm_popup).performClick();
    }

    /** The content of the popup window shown last (the form's time picker). */
    private static View popup() {
        shadowOf(getMainLooper()).idle();
        // The shadow application keeps the last popup created; the isShowing check keeps an
        // already dismissed popup from being used.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    /** Answers the form's PickLocationActivity: the address under the marker at the device's position. */
    private static String pickAddress(Activity form) {
        // The form is expected to have started the picker already, either by a click on the
        // address field or through the app's own flow.
        Intent request = nextStarted(form);
        assertEquals(PickLocationActivity.class.getName(), request.getComponent().getClassName());
        PickLocationActivity pick = start(PickLocationActivity.class, request);
        // The address is filled in only after the lookup answers, so confirming before that is not
        // tested here.
        waitFor(() -> text(pick, R.id.address_pick_location).length() > 0);
        click(pick, R.id.txt_right_title);
        // The picker's result code and intent are handed to the form by hand, which is how the
        // form's address field gets filled.
        shadowOf(form).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return text(form, R.id.course_compile_address);
    }

    private static State.Course course(String name) {
        synchronized (server.state()) {
            // Courses made by students are skipped and the first name match wins; null means no
            // coach course has that name, which the delete checks use.
            for (State.Course c : server.state().courses) if (name.equals(c.CourseName) && !c.ByStudent) return c;
        }
        return null;
    }

    private static List<State.Course> templates(String templateName) {
        List<State.Course> out = new ArrayList<>();
        synchronized (server.state()) {
            // Collects every template course whose TemplateName matches exactly; an unknown name
            // gives an empty list rather than null.
            for (State.Course c : server.state().templates) if (templateName.equals(c.TemplateName)) out.add(c);
        }
        return out;
    }

    private static State.Course course(List<State.Course> in, String name) {
        // Searches a list already taken, such as the result of templates, so no lock is needed.
        for (State.Course c : in) if (name.equals(c.CourseName)) return c;
        return null;
    }

    /** Names of the courses made while the test ran (the starting data's ids are below 1000), sorted. */
    private static List<String> madeCourses() {
        List<String> out = new ArrayList<>();
        synchronized (server.state()) {
            // Ids of 1000 and above count as made; sort(null) uses the names' natural order, so
            // comparisons do not depend on the order in which the server made the courses.
            for (State.Course c : server.state().courses) if (c.CourseId > 1000) out.add(c.CourseName);
        }
        out.sort(null);
        return out;
    }

    private static String waitForDialogText() {
        waitFor(() -> {
            // The prompt can come after a request answers, so this waits until a dialog is showing
            // and holds the message view, instead of taking the latest dialog at once.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_item_dialog) != null;
        });
        return dialogText(R.id.tv_item_dialog);
    }

    private static String day(int offset, String format) {
        // Calendar.add rolls over month and year ends, so an offset of 1 on a month's last day
        // gives the first day of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /** The coach's coming courses of a day, by time, as the server holds them. */
    private static List<String> serverCourses(String yyyyMMdd) {
        List<State.Course> list = new ArrayList<>();
        synchronized (server.state()) {
            for (State.Course c : server.state().courses) {
                // Removing the dashes turns a BeginTime of the form yyyy-MM-ddTHH:mm:ss into
                // yyyyMMddTHH:mm:ss, so a prefix test on yyyyMMdd matches that day. Only owner
                // t-0001's coach courses are kept.
                if (!c.ByStudent && "t-0001".equals(c.OwnerId) && c.BeginTime.replace("-", "").startsWith(yyyyMMdd)) list.add(c);
            }
        }
        // The times are fixed-width strings, so ordering them as text puts them in time order.
        list.sort((a, b) -> a.BeginTime.compareTo(b.BeginTime));
        List<String> names = new ArrayList<>();
        for (State.Course c : list) names.add(c.CourseName);
        return names;
    }

    private static boolean shown(LinearLayout week, int column) {
        // An index outside the week's seven columns, or a cell with no text, counts as not shown.
        return column >= 0 && column < 7 && ((TextView) week.getChildAt(column)).length() > 0;
    }

    // ---- J18 ----

    @Test
    public void courseListShowsTheCoursesOfThePickedDay() {
        CourseListActivity list = courseList();
        ListView lv = list.findViewById(R.id.lv_listcourse_list);
        // The seed data has exactly one course on the day the list opens on; the next line checks
        // the same rows against the server.
        assertEquals(Arrays.asList("计时练车"), rows(lv, R.id.listcourse_coursename));
        assertEquals(serverCourses(day(0, "yyyyMMdd")), rows(lv, R.id.listcourse_coursename));
        assertEquals("休息", text(list, R.id.course_relex));
        // After the load, the local table holds five course records; the delete and publish tests
        // count from this five.
        assertEquals(5, DataSupport.findAll(CourseBean.class).size());

        // tap the next day of the shown week (the day before at a week's or month's end)
        DateView dates = list.findViewById(R.id.dateview_course_fragment);
        LinearLayout week = dates.findViewById(R.id.group_date_view);
        int today = 0;
        // Walks the week row until a cell's text equals today's day of month; if today were not in
        // the row, this would run past the row's end.
        while (!String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                .equals(((TextView) week.getChildAt(today)).getText().toString())) today++;
        // The next day is preferred, then the previous one, then today itself. If today sits in
        // the last column (6), column 7 is not shown and column 5 is tapped.
        int column = shown(week, today + 1) ? today + 1 : shown(week, today - 1) ? today - 1 : today;
        // Taps the centre of the column: for a 700 px wide view and column 2, x = 2.5 × 100 = 250.
        tap(week, (column + 0.5f) * dates.getWidth() / 7, week.getHeight() / 2f, 50);
        // column - today is +1, -1 or 0, so the expected date moves by the same amount from today.
        assertEquals(day(column - today, "yyyyMMdd"), dates.getCheckTime());
        assertEquals(serverCourses(dates.getCheckTime()), rows(lv, R.id.listcourse_coursename));
    }

    // ---- J19 ----

    @Test
    public void restAndResumeBookings() {
        CourseListActivity list = courseList();
        ListView lv = list.findViewById(R.id.lv_listcourse_list);
        // The button's text tells which state is shown: 休息 while bookings are open, 预约 while
        // resting.
        click(list, R.id.course_relex);
        assertEquals("确定取消课程可预约吗？", dialogText(R.id.tv_item_dialog));
        dialogClick(R.id.tv_affirm_dialog);
        waitFor(() -> text(list, R.id.course_relex).equals("预约"));
        synchronized (server.state()) {
            assertTrue(server.state().user("t-0001").IsRest);
            // Resting marks the user and also course 104, which is why the first row's rest marker
            // becomes visible.
            assertTrue(server.state().course(104).IsRest);
        }
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.listcourse_relex).getVisibility());

        click(list, R.id.course_relex);
        assertEquals("确定恢复课程可预约吗？", dialogText(R.id.tv_item_dialog));
        dialogClick(R.id.tv_affirm_dialog);
        waitFor(() -> text(list, R.id.course_relex).equals("休息"));
        synchronized (server.state()) {
            assertFalse(server.state().user("t-0001").IsRest);
        }
    }

    @Test
    public void restToggleOnlyHintsAfterAFailedLoad() {
        // not logged in: the course request is refused
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        // Without login the course request fails; waiting for the progress dialog to close makes
        // sure the failure has been handled before the button is tried.
        CourseListActivity list = start(CourseListActivity.class, intent.putExtra("KEY_REFRESH_FLAG", false));
        waitFor(() -> !ProgressUtil.progressDialog.isShowing());
        click(list, R.id.course_relex);
        // After a failed load the rest button only shows a hint and sends nothing, and the empty
        // view stays shown.
        assertEquals("暂无课程，点击‘新增课程’发布新课程~", lastToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lv_listcourse_empty).getVisibility());
    }

    @Test
    public void aCourseListThatIsNoListIsReported() {
        login();
        // The next answer on this path is a 200 whose body is an object rather than a list; the
        // screen must report it with a toast.
        server.breakNext("api/Course/Next", 200, "{\"Message\":\"oops\"}");
        start(CourseListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class));
        waitForToast("服务器错误");
    }

    // ---- J20 ----

    @Test
    public void swipedRowEditsOrDeletesItsCourse() {
        synchronized (server.state()) {   // an unbooked course on the day the list opens on
            // Course 103 is moved to 19:00 today so that it shows on the opening day, after 计时练车.
            server.state().course(103).BeginTime = day(0, "yyyy-MM-dd") + "T19:00:00";
        }
        CourseListActivity list = courseList();
        ListView lv = list.findViewById(R.id.lv_listcourse_list);
        assertEquals(Arrays.asList("计时练车", "科目二强化"), rows(lv, R.id.listcourse_coursename));
        View row = lv.getChildAt(1);
        swipe(row);
        row.findViewById(R.id.edit_itemlist_slide).performClick();
        Intent edit = nextStarted(list);
        // Editing a listed course carries flag 4; editing a template course carries 3, as the test
        // for J23 checks.
        assertEquals(4, edit.getIntExtra("KEY_COURSE_FLAG", 0));
        CourseCompiledActivity form = start(CourseCompiledActivity.class, edit);

        // the form shows the course
        assertEquals("编辑科目二强化课程", text(form, R.id.txt_title));
        assertEquals("科目二强化", text(form, R.id.course_compile_coursename));
        assertEquals("3", text(form, R.id.course_compile_attendnumber));
        assertEquals(day(0, "yyyy-MM-dd") + " 19:00:00", text(form, R.id.course_compile_begintime));
        assertEquals("2小时0分钟", text(form, R.id.course_compile_traintime));
        assertEquals("科目二", text(form, R.id.course_compile_subject));
        assertEquals("C2自动挡", text(form, R.id.course_compile_cartype));
        assertEquals("固定收费", text(form, R.id.course_compile_paymentmethod));
        assertEquals("晚班", text(form, R.id.course_compile_coursetype));
        assertEquals("150.0", text(form, R.id.course_compile_price));
        assertEquals("越秀公园", text(form, R.id.course_compile_address));
        // The two grid cells match the two labels stored in TrainContent, checked below.
        assertEquals(2, ((GridView) form.findViewById(R.id.gv_project_add_training)).getAdapter().getCount());

        type(form, R.id.course_compile_coursename, "科目二冲刺");
        type(form, R.id.course_compile_price, "160");
        click(form, R.id.course_affirm);
        Intent back = nextStarted(form);
        // Saving restarts the list with KEY_RE_REFRESH set to true and finishes the old list.
        assertTrue(back.getBooleanExtra("KEY_RE_REFRESH", false));
        assertTrue(list.isFinishing());   // popped down to home
        State.Course c = course("科目二冲刺");
        // The id is still 103, so the edit changed the stored course instead of making a new one.
        assertEquals(103, c.CourseId);
        assertEquals(160.0, c.Price, 0);
        // The order is Subject, CarType, CourseType, PaymentMethod; only name and price were
        // typed, so these keep their stored values.
        assertEquals(Arrays.asList(1, 1, 2, 0), Arrays.asList(c.Subject, c.CarType, c.CourseType, c.PaymentMethod));
        assertEquals("坡道定点停车, 曲线行驶", c.TrainContent);
        // The address was not picked again, so the stored longitude stays as it was.
        assertEquals(113.268, c.Lng, 1e-9);

        list = showList(back);
        assertEquals("修改课程成功！", lastToast());
        ListView lv2 = list.findViewById(R.id.lv_listcourse_list);
        assertEquals(Arrays.asList("计时练车", "科目二冲刺"), rows(lv2, R.id.listcourse_coursename));
        // a tap on the row opens it as well; delete
        View row2 = lv2.getChildAt(1);
        // The tap must not get in the way of the row's own delete button, which is clicked once
        // the tap's effects have settled.
        tap(row2, 20, row2.getHeight() / 2f, 50);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        row2.findViewById(R.id.delete_itemlist_slide).performClick();
        waitForToast("删除成功");
        assertNull(course("科目二冲刺"));
        assertEquals(Arrays.asList("计时练车"), rows(lv2, R.id.listcourse_coursename));
        // One delete takes the local count from five to four.
        assertEquals(4, DataSupport.findAll(CourseBean.class).size());
    }

    @Test
    public void twoQuickDeletesTakeTheirOwnRows() throws InterruptedException {
        // Course 104 at 7:00, resting, and course 103 at 7:30 come before 计时练车, so the rows run
        // 104, 103, 计时练车.
        synchronized (server.state()) {   // a rest course and an unbooked one before 计时练车 (8:00)
            server.state().course(104).BeginTime = day(0, "yyyy-MM-dd") + "T07:00:00";
            server.state().course(104).IsRest = true;
            server.state().course(103).BeginTime = day(0, "yyyy-MM-dd") + "T07:30:00";
        }
        ListView lv = courseList().findViewById(R.id.lv_listcourse_list);
        assertEquals(Arrays.asList("科目一理论辅导", "科目二强化", "计时练车"), rows(lv, R.id.listcourse_coursename));
        lv.getChildAt(0).findViewById(R.id.delete_itemlist_slide).performClick();
        // Sleeps in 10 ms steps, at most 500 times (5 s), until the looper has work queued,
        // meaning the first delete's answer has arrived but has not run; the second row is deleted
        // while the first is still in the list.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(10);   // its answer arrives, not yet run
        lv.getChildAt(1).findViewById(R.id.delete_itemlist_slide).performClick();
        // Both deletes are done when 科目二强化 is gone on the server and one row is left.
        waitFor(() -> course("科目二强化") == null && rows(lv, R.id.listcourse_coursename).size() == 1);
        assertEquals(Arrays.asList("计时练车"), rows(lv, R.id.listcourse_coursename));
        // With the rest course gone, the row that is left shows no rest marker.
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.listcourse_relex).getVisibility());
    }

    // ---- J21 (with J26's answer) ----

    @Test
    public void addSingleCourseTellsWhatIsMissingThenPostsTheForm() {
        CourseListActivity list = courseList();
        CourseModelActivity models = courseModels(list);
        click(models, R.id.increase_single_course);
        CourseCompiledActivity form = next(models, CourseCompiledActivity.class);
        assertEquals("编辑单一课程", text(form, R.id.txt_title));
        click(form, R.id.course_refuse);
        assertEquals("确定取消课程编辑吗", dialogText(R.id.tv_item_dialog));
        // Refusing the cancel prompt must keep the form open.
        dialogClick(R.id.tv_refuse_dialog);
        assertFalse(form.isFinishing());

        // Each save reports only the first missing field, in this order: name, number, begin time,
        // duration, address, price.
        click(form, R.id.course_affirm);
        assertEquals("课程名称不能为空", lastToast());
        type(form, R.id.course_compile_coursename, "夜间路考");
        click(form, R.id.course_affirm);
        assertEquals("培训人数不能为空", lastToast());
        type(form, R.id.course_compile_attendnumber, "2");
        click(form, R.id.course_affirm);
        assertEquals("开始练车时间不能为空", lastToast());
        // The failed begin-time check leaves the time popup showing, so it is taken without a
        // click.
        pickBeginTime(popup());
        String begin = text(form, R.id.course_compile_begintime);
        assertTrue(begin, begin.endsWith(" 9:30"));
        click(form, R.id.course_affirm);
        assertEquals("练车时长不能为空", lastToast());
        View popup = popup();
        // One hour entry from 0 gives 1 hour, and the 30 minutes give a TrainTime of 90 on the
        // server.
        pick(popup, R.id.picker_hour, 1);   // the minutes stay at the 30 picked before
        popup.findViewById(R.id.confirm_popup).performClick();
        assertEquals("1小时30分钟", text(form, R.id.course_compile_traintime));
        click(form, R.id.course_compile_begintime);   // its hours again, not the duration's 0-24
        popup = popup();
        // Thirty entries up from 9 would pass the last hour; the expected 23:30 shows that the
        // picker stops at 23 instead of wrapping.
        pick(popup, R.id.picker_hour, 30);
        popup.findViewById(R.id.confirm_popup).performClick();
        begin = text(form, R.id.course_compile_begintime);
        assertTrue(begin, begin.endsWith(" 23:30"));
        click(form, R.id.course_affirm);
        assertEquals("请选择上车地点", lastToast());
        String address = pickAddress(form);
        click(form, R.id.course_affirm);
        assertEquals("价格不能为空", lastToast());

        click(form, R.id.show_projectdialog);   // 科目一 has fixed training content
        assertEquals("没有可选内容了~", lastToast());
        click(form, R.id.show_item);
        dialogClick(R.id.subject_type2_dialog);
        click(form, R.id.show_projectdialog);
        GridView labels = dialog().findViewById(R.id.gv_dialog_add_training);
        // Labels 0 and 3 are picked, and the stored TrainContent joins them in that order with ",
        // ".
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        labels.performItemClick(labels.getChildAt(3), 3, 3);
        dialogClick(R.id.confirm_dialog_add_training);
        click(form, R.id.show_cartype);
        dialogClick(R.id.car_type2_dialog);
        click(form, R.id.show_coursetype);
        dialogClick(R.id.course_type3_dialog);
        click(form, R.id.show_money);
        dialogClick(R.id.money_type2_dialog);
        // Choosing the second payment type changes the price unit shown next to the price.
        assertEquals("元/小时", text(form, R.id.course_compile_yuan));
        click(form, R.id.show_serverdialog);
        GridView services = dialog().findViewById(R.id.gv_dialog_add_training);
        services.performItemClick(services.getChildAt(0), 0, 0);
        dialogClick(R.id.confirm_dialog_add_training);
        type(form, R.id.course_compile_price, "150");
        type(form, R.id.course_compile_notes, "自带水");
        click(form, R.id.course_affirm);

        Intent back = nextStarted(form);
        assertEquals(CourseListActivity.class.getName(), back.getComponent().getClassName());
        // After saving, the template screen is finished along with the form's own move back to the
        // list.
        assertTrue(models.isFinishing());
        State.Course c = course("夜间路考");
        // The form shows the time as yyyy-M-d H:mm; it is parsed and written again in State.FMT to
        // compare with what the server stored.
        assertEquals(new SimpleDateFormat(State.FMT).format(new SimpleDateFormat("yyyy-M-d H:mm").parse(begin, new ParsePosition(0))), c.BeginTime);
        assertEquals(Arrays.asList(2, 90, 1, 1, 2, 1), Arrays.asList(c.AttendNumber, c.TrainTime, c.Subject, c.CarType, c.CourseType, c.PaymentMethod));
        assertEquals(Arrays.asList("倒车入库, 直角转弯", "上门接送", address, "自带水"), Arrays.asList(c.TrainContent, c.ServiceContent, c.Address, c.Notes));
        assertEquals(150.0, c.Price, 0);
        // The coordinates are those of the device position under the picker's marker.
        assertEquals(23.1291, c.Lat, 1e-5);
        assertEquals(113.2644, c.Lng, 1e-5);
        showList(back);
        assertEquals("新增课程成功！", lastToast());
    }

    /** Fills what the course form requires. */
    private static void fillForm(CourseCompiledActivity form, String name) {
        type(form, R.id.course_compile_coursename, name);
        type(form, R.id.course_compile_attendnumber, "1");
        // Here nothing has failed a check, so each time popup is opened with a click before it is
        // picked.
        click(form, R.id.course_compile_begintime);
        pickBeginTime(popup());
        click(form, R.id.course_compile_traintime);
        // One hour entry gives a duration of 1 hour plus the popup's current minutes; popup()
        // returns the same window for the confirm click.
        pick(popup(), R.id.picker_hour, 1);
        popup().findViewById(R.id.confirm_popup).performClick();
        click(form, R.id.course_compile_address);
        pickAddress(form);
        type(form, R.id.course_compile_price, "100");
    }

    // ---- J22 ----

    @Test
    public void customTemplateGetsCoursesAndAName() {
        CourseModelActivity models = courseModels(courseList());
        click(models, R.id.custom_model);
        CourseUserActivity user = next(models, CourseUserActivity.class);
        assertEquals("自定义模板", text(user, R.id.txt_title));
        ListView lv = user.findViewById(R.id.usermodel_lv);
        // The seed template 自定义 starts with one course.
        assertEquals(Arrays.asList("科目二强化"), rows(lv, R.id.listcourse_coursename));

        click(user, R.id.add_course);
        Intent add = nextStarted(user);
        CourseCompiledActivity form = start(CourseCompiledActivity.class, add);
        assertEquals("编辑自定义模板", text(form, R.id.txt_title));
        fillForm(form, "倒车专项");
        click(form, R.id.course_affirm);
        // A template course form finishes with a result instead of starting a screen, so it is
        // waited on and its result passed back by hand.
        waitFor(form::isFinishing);
        assertEquals("自定义", course(templates("自定义"), "倒车专项").TemplateName);
        shadowOf(user).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> rows(lv, R.id.listcourse_coursename).size() == 2);
        assertTrue(rows(lv, R.id.listcourse_coursename).contains("倒车专项"));

        // The adapter is kept so that the screen's own reload after renaming can be seen as a new
        // adapter.
        Adapter shown = lv.getAdapter();
        click(user, R.id.release_course);
        assertEquals("请输入模板名称:", dialogText(R.id.title_item_dialog));
        ((TextView) dialog().findViewById(R.id.et_item_dialog)).setText("暑期 班");
        dialogClick(R.id.tv_affirm_dialog);
        Intent renamed = nextStarted(user);
        // Renaming moves both courses of 自定义 to the new name, leaving none under the old one.
        assertEquals(2, templates("暑期 班").size());
        assertEquals(0, templates("自定义").size());
        assertTrue(models.isFinishing());   // popped down to the course list
        CourseModelActivity after = showModels(renamed);
        assertEquals("课程模板名称修改成功！", lastToast());
        assertEquals(Arrays.asList("周末班", "暑期 班"), rows(after.findViewById(R.id.lv_modelcourse_list), R.id.cb_item_lv_course_model));
        waitFor(() -> lv.getAdapter() != shown);   // the renaming screen's own reload is in too
        // Two templates with two courses each give four records; the two reloads must not write
        // them twice.
        assertEquals(4, DataSupport.findAll(CourseModelBean.class).size());   // each template once
    }

    // ---- J23 ----

    @Test
    public void templateCoursesAreEditedAndDeletedFromTheirRows() {
        CourseModelActivity models = courseModels(courseList());
        ListView names = models.findViewById(R.id.lv_modelcourse_list);
        assertEquals(Arrays.asList("周末班", "自定义"), rows(names, R.id.cb_item_lv_course_model));
        // Swiping opens the row's edit button, which starts the course screen for the 周末班
        // template.
        swipe(names.getChildAt(0));
        names.getChildAt(0).findViewById(R.id.edit_itemmodel_slide).performClick();
        CourseUserActivity user = next(models, CourseUserActivity.class);
        assertEquals("周末班模板", text(user, R.id.txt_title));
        ListView lv = user.findViewById(R.id.usermodel_lv);
        // The template's courses load after the screen starts, so the check waits for both rows.
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals(Arrays.asList("科目二陪练", "科目三路考"), rows(lv, R.id.listcourse_coursename));

        swipe(lv.getChildAt(0));
        lv.getChildAt(0).findViewById(R.id.edit_itemlist_slide).performClick();
        Intent edit = nextStarted(user);
        assertEquals(3, edit.getIntExtra("KEY_COURSE_FLAG", 0));
        CourseCompiledActivity form = start(CourseCompiledActivity.class, edit);
        assertEquals("编辑科目二陪练模板", text(form, R.id.txt_title));
        type(form, R.id.course_compile_coursename, "科目二陪练加强");
        click(form, R.id.show_item);
        dialogClick(R.id.subject_type3_dialog);
        click(form, R.id.course_affirm);
        waitFor(form::isFinishing);
        shadowOf(user).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> rows(lv, R.id.listcourse_coursename).contains("科目二陪练加强"));
        assertEquals(2, lv.getChildCount());
        State.Course t = course(templates("周末班"), "科目二陪练加强");
        // The id is unchanged, so the edit updated the template course; fields that were not
        // touched keep their stored values.
        assertEquals(11, t.CourseTemplateId);
        assertEquals("道路驾驶", t.TrainContent);
        assertEquals(120.0, t.Price, 0);

        swipe(lv.getChildAt(1));
        // Only the next request to this path fails with 404; the row and both local records must
        // stay.
        server.breakNext("api/Course/Template/", 404, "oops");   // a failed delete keeps the row and its record
        lv.getChildAt(1).findViewById(R.id.delete_itemlist_slide).performClick();
        waitForToast("操作失败");
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(2, DataSupport.where("TemplateName = ?", "周末班").find(CourseModelBean.class).size());
        // The same button works again after the failure and removes the row on the server as well.
        lv.getChildAt(1).findViewById(R.id.delete_itemlist_slide).performClick();
        waitFor(() -> rows(lv, R.id.listcourse_coursename).size() == 1);
        assertEquals(Arrays.asList("科目二陪练加强"), rows(lv, R.id.listcourse_coursename));
        assertEquals(1, templates("周末班").size());
    }

    @Test
    public void rowsShownAfterScrollingEditTheirOwnItems() {
        synchronized (server.state()) {   // more template names, and 自定义 courses, than the screen holds
            // Even i adds new names 班10 to 班21, and odd i adds twelve more 自定义 courses; i = 5
            // gives 自定义 with 课程15, and i = 6 gives 班13 with 课程16. Each copies its BeginTime from
            // the third seeded template.
            for (int i = 0; i < 24; i++) {
                State.Course t = new State.Course();
                t.CourseTemplateId = server.state().nextId();
                t.TemplateName = i % 2 == 0 ? "班" + (10 + i / 2) : "自定义";
                t.OwnerId = "t-0001";
                t.CourseName = "课程" + (10 + i);
                t.BeginTime = server.state().templates.get(2).BeginTime;
                server.state().templates.add(t);
            }
        }
        CourseModelActivity models = courseModels(courseList());
        View row = scrolledIn(models.findViewById(R.id.lv_modelcourse_list));
        String shown = ((TextView) row.findViewById(R.id.cb_item_lv_course_model)).getText().toString();
        swipe(row);
        row.findViewById(R.id.edit_itemmodel_slide).performClick();
        // The name the edit intent carries must be the one the scrolled row shows, not the one
        // that view showed before.
        assertEquals(shown, nextStarted(models).getStringExtra("KEY_MODEL_NAME"));

        click(models, R.id.custom_model);
        CourseUserActivity user = next(models, CourseUserActivity.class);
        row = scrolledIn(user.findViewById(R.id.usermodel_lv));
        shown = ((TextView) row.findViewById(R.id.listcourse_coursename)).getText().toString();
        swipe(row);
        row.findViewById(R.id.edit_itemlist_slide).performClick();
        // The same check for course rows: the bean in the intent must belong to the row that is
        // shown.
        assertEquals(shown, ((CourseModelBean) nextStarted(user).getParcelableExtra("KEY_MODEL_BEAN")).getCourseName());
    }

    /** Scrolls the list by its height, as a finger does; a row now shown in a view that showed a row gone above. */
    private static View scrolledIn(ListView lv) {
        // Scrolling by a full height moves the first screen's rows out, and idling lets the list
        // lay out the rows that come in.
        lv.scrollListBy(lv.getHeight());
        shadowOf(getMainLooper()).idle();
        return lv.getChildAt(1);
    }

    // ---- J24 ----

    @Test
    public void swipeDeletesAWholeTemplate() {
        CourseModelActivity models = courseModels(courseList());
        ListView names = models.findViewById(R.id.lv_modelcourse_list);
        View first = names.getChildAt(0);
        // A short tap selects the template, so the reload after the delete must also clear that
        // selection.
        tap(first, 20, first.getHeight() / 2f, 50);   // selects 周末班
        Adapter before = names.getAdapter();
        swipe(names.getChildAt(0));
        names.getChildAt(0).findViewById(R.id.delete_itemmodel_slide).performClick();
        waitForToast("删除成功");
        // The old adapter is kept so that the server's fresh list can be told apart from the one
        // shown.
        waitFor(() -> names.getAdapter() != before);   // names and selection come from the server again
        assertEquals(0, templates("周末班").size());
        assertEquals(1, templates("自定义").size());
        assertEquals(Arrays.asList("自定义"), rows(names, R.id.cb_item_lv_course_model));
        assertEquals(0, DataSupport.where("TemplateName = ?", "周末班").find(CourseModelBean.class).size());
        click(models, R.id.release_course);
        nextStarted(models);
        // Publishing after the delete makes only the course still under 自定义.
        assertEquals(Arrays.asList("科目二强化"), madeCourses());   // what is left: 自定义's one course
    }

    // ---- J25 ----

    @Test
    public void publishTheSelectedTemplateOrAllOfThem() {
        CourseListActivity list = courseList();
        // The intent is built up front, with the same flag that courseModels expects, to open the
        // template screen again later.
        Intent open = new Intent(list, CourseModelActivity.class).putExtra("KEY_REFRESH_FLAG", false);
        CourseModelActivity models = courseModels(list);
        ListView names = models.findViewById(R.id.lv_modelcourse_list);
        View custom = names.getChildAt(1);
        tap(custom, 20, custom.getHeight() / 2f, 50);
        // The row is read again after the tap, since its checkbox must show the selection.
        assertTrue(((CheckBox) names.getChildAt(1).findViewById(R.id.cb_item_lv_course_model)).isChecked());
        click(models, R.id.release_course);
        Intent published = nextStarted(models);
        assertEquals(CourseListActivity.class.getName(), published.getComponent().getClassName());
        // Publishing starts the list and finishes both the template screen and the old list.
        assertTrue(models.isFinishing() && list.isFinishing());   // popped down to home
        assertEquals(Arrays.asList("科目二强化"), madeCourses());   // 自定义's one course

        // a long press on any row publishes all templates (times already taken are skipped)
        models = showModels(open);
        View row = ((ListView) models.findViewById(R.id.lv_modelcourse_list)).getChildAt(0);
        tap(row, 20, row.getHeight() / 2f, ViewConfiguration.getLongPressTimeout() + 100);
        assertEquals("是否要发布全部课程模板？", dialogText(R.id.tv_item_dialog));
        dialogClick(R.id.tv_affirm_dialog);
        showList(nextStarted(models));
        assertEquals("新增课程成功！", lastToast());
        // Three templates are left, and 科目二强化 was already made by the first publish, so it is not
        // made twice and three names remain.
        assertEquals(Arrays.asList("科目三路考", "科目二强化", "科目二陪练"), madeCourses());
        // The five starting records plus the three made give eight.
        assertEquals(5 + 3, DataSupport.findAll(CourseBean.class).size());
    }

    @Test
    public void publishingWantsTemplatesAndACertifiedCoach() {
        synchronized (server.state()) {
            // Without coach certification, publishing asks first instead of sending.
            server.state().user("t-0001").ConfirmedTrainer = false;
        }
        CourseListActivity list = courseList();
        CourseModelActivity models = courseModels(list);
        click(models, R.id.release_course);
        assertEquals("发布课程需要通过天天约车审核通过,\n是否立即提交教练资格认证？", waitForDialogText());
        dialogClick(R.id.tv_affirm_dialog);
        assertEquals(CoachApproveActivity.class.getName(), nextStarted(models).getComponent().getClassName());
        // Accepting the prompt opens the certification screen, and nothing has been published.
        assertEquals(0, madeCourses().size());

        synchronized (server.state()) {
            // With no templates, both screens' publish buttons show their own hint and start
            // nothing.
            server.state().templates.clear();
        }
        models = courseModels(list);
        click(models, R.id.release_course);
        assertEquals("暂无课程模板，点击‘自定义模板’新增课程模板~", lastToast());
        click(models, R.id.custom_model);
        CourseUserActivity user = next(models, CourseUserActivity.class);
        click(user, R.id.release_course);
        assertEquals("暂无课程模板，点击‘添加课程’发布新课程模板~", lastToast());
    }

    // ---- J26 ----

    @Test
    public void pickLocationReturnsTheAddressUnderTheMarker() {
        // Started without an intent, the picker still looks up the address at the device position.
        PickLocationActivity pick = start(PickLocationActivity.class);
        assertEquals("选择地址", text(pick, R.id.txt_title));
        waitFor(() -> text(pick, R.id.address_pick_location).length() > 0);
        View map = pick.findViewById(R.id.mapView_pick_location);
        // confirmed before the dragged point's address comes: no address is returned
        long t = SystemClock.uptimeMillis();
        // All three events carry the same time, so the map moves at once and the confirm comes
        // before the new address has been looked up.
        touch(map, MotionEvent.ACTION_DOWN, 300, 300, t);
        touch(map, MotionEvent.ACTION_MOVE, 200, 300, t);
        touch(map, MotionEvent.ACTION_UP, 200, 300, t);
        click(pick, R.id.txt_right_title);
        // Confirming with no fresh address keeps the picker open and returns nothing.
        assertFalse(pick.isFinishing());
        waitFor(() -> text(pick, R.id.address_pick_location).length() > 0);
        // A horizontal drag changes only the longitude; the latitude checked below stays that of
        // the device position.
        drag(map, -200, 0);   // brings land further east under the marker
        click(pick, R.id.txt_right_title);
        // A confirmed pick ends with result code 11 and puts the shown address and a "lat,lng"
        // string into the intent.
        assertEquals(11, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(text(pick, R.id.address_pick_location), result.getStringExtra("Address"));
        String[] latLng = result.getStringExtra("LatLng").split(",");
        assertEquals(23.1291, Double.parseDouble(latLng[0]), 1e-5);
        assertTrue(Double.parseDouble(latLng[1]) > 113.2644);
    }

    @Test
    public void pickLocationWithoutAnAddressSaysSo() {
        // The property is set only for this test, and the finally block clears it so that later
        // tests do not see it.
        System.setProperty("device.location", "0,0");   // no known place near
        try {
            PickLocationActivity pick = start(PickLocationActivity.class);
            waitForToast("抱歉，未能找到结果");
            click(pick, R.id.txt_right_title);
            // When the lookup finds nothing, confirming shows a toast and the picker stays open.
            assertEquals("地址未找到!", lastToast());
            assertFalse(pick.isFinishing());
        } finally {
            System.clearProperty("device.location");
        }
    }
}
