/*
 * Robolectric tests of the trainer's plan screens, run against a test server whose State the tests
 * edit while holding its lock. Helpers build times and date labels relative to today, so the
 * expectations follow the current date. Another helper flattens a laid-out list row into its
 * texts, joined by spaces. Each test logs in, starts AllPlanActivity and reads the planned or
 * unplanned list. It then feeds editor results back through receiveResult or breaks server answers
 * with breakNext, and follows the intents the screen starts into the day detail and exam screens.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.AllPlanActivity;
import com.ixnovel.tiantianlianche_t.activity.CourseCompiledActivity;
import com.ixnovel.tiantianlianche_t.activity.PlanCourseActivity;
import com.ixnovel.tiantianlianche_t.activity.PlanStudentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J27-J29: the practice schedule (练车安排), one day's plan and the exam arrangement. */
@Config(qualifiers = "w360dp-h800dp")
public class ScheduleTest extends AppTest {

    /** A time n days from today, as the server writes it. */
    private static String at(int days, int hour) {
        // Calendar.add carries over month and year ends, so at(3, 19) taken on 30 January gives 2
        // February at 19:00:00 local time; milliseconds keep their current value and State.format
        // decides the written form.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return State.format(c.getTime());
    }

    /** A row's date label: month and day n days from today. */
    private static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH counts from 0, hence the +1; neither part is zero-padded, so two days
        // after 30 December reads 1月1日.
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /** The texts of a shown list row, space-separated. */
    private static String row(ListView list, int position) {
        // getChildAt counts laid-out children, so position matches the adapter position only while
        // the list's first row is on screen; the trailing space left by texts is trimmed.
        StringBuilder b = new StringBuilder();
        texts(list.getChildAt(position), b);
        return b.toString().trim();
    }

    /**
     * Walks depth-first in child order: a TextView (or subclass) adds its text even when hidden,
     * while a ViewGroup that is not VISIBLE is skipped with everything under it; other views add
     * nothing.
     */
    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /**
     * Gives false rather than failing while the list is not in the layout yet; getChildCount
     * counts laid-out rows, not adapter items.
     */
    private static boolean shows(Activity a, int listId, int rows) {
        return list(a, listId) != null && list(a, listId).getChildCount() >= rows;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.txt_title)).getText().toString();
    }

    /** Logs in and opens 练车安排 as the home screen's plans button does; waits for both schedules. */
    private static AllPlanActivity openPlans() {
        login();
        AllPlanActivity plans = start(AllPlanActivity.class);
        // Seven rows, one per day from today (rows 0 to 6 are days 0 to 6 below), together with a
        // loaded template item, mark both schedules as loaded.
        waitFor(() -> plans.getTemplateItem() != null && shows(plans, R.id.car_plan_lv, 7));
        return plans;
    }

    @Test
    public void plansShowBookedOverAttendingPerSlotAndRefreshAfterTheEditor() {
        // The added order for course 103 and trainer t-0001 brings day 2's morning to the 2/4
        // asserted below.
        State s = server.state();
        synchronized (s) {
            State.Order o = new State.Order();
            o.OrderId = "o-0100";
            o.CourseId = 103;
            o.StudentId = "s-0005";
            o.TrainerId = "t-0001";
            o.Status = 3;
            s.orders.add(o);
        }
        AllPlanActivity plans = openPlans();
        assertEquals("练车安排", title(plans));
        ListView planned = list(plans, R.id.car_plan_lv);
        // After the date come three slot cells, or -- for a slot with no course; the second number
        // sums the courses' AttendNumber, as the night course added below with AttendNumber 3 and
        // no orders reads 0/3.
        assertEquals(date(0) + " 1/1 -- --", row(planned, 0));
        assertEquals(date(1) + " 2/2 1/1 --", row(planned, 1));
        // Day 2 morning: course 103 (1 of 3) and the accepted student request 205 (1 of 1).
        assertEquals(date(2) + " 2/4 -- --", row(planned, 2));
        assertEquals(date(3) + " 0/4 -- --", row(planned, 3));
        assertEquals(date(6) + " -- -- --", row(planned, 6));
        // Colours by fill: day 1 morning 2/2 is red_fe, day 2 morning 2/4 is green_33 and day 2
        // afternoon -- is black.
        int[] colours = {R.color.red_fe, R.color.green_33, R.color.black};
        TextView[] cells = {cell(planned, 1, 1), cell(planned, 2, 1), cell(planned, 2, 2)};
        for (int i = 0; i < 3; i++) {
            assertEquals(plans.getResources().getColor(colours[i]), cells[i].getCurrentTextColor());
        }

        // Planned tab: the editor for a single course in plan mode; its result 0 reloads this list.
        click(plans, R.id.plan_edsend);
        Intent edit = nextStarted(plans);
        assertEquals(CourseCompiledActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("KEY_SINGLE_NAME", edit.getStringExtra("KEY_SINGLE_FLAG"));
        assertEquals(1, edit.getIntExtra("KEY_PLAN_MODEL", 0));
        // The day-3 course at 19:00 is in the state before the result arrives, so the reload puts
        // it in the third slot of row 3.
        synchronized (s) {
            State.Course c = new State.Course();
            c.CourseId = s.nextId();
            c.OwnerId = "t-0001";
            c.CourseName = "夜间练车";
            c.AttendNumber = 3;
            c.TrainTime = 60;
            c.BeginTime = at(3, 19);
            s.courses.add(c);
        }
        // Result code 0 with no data intent; waiting on the row's own text shows that the list was
        // reloaded from the edited state.
        shadowOf(plans).receiveResult(edit, 0, null);
        waitFor(() -> row(planned, 3).equals(date(3) + " 0/4 -- 0/3"));

        // Unplanned tab: the templates' places per slot.
        click(plans, R.id.car_plan_no);
        waitFor(() -> shows(plans, R.id.car_unplan_lv, 7));
        ListView unplanned = list(plans, R.id.car_unplan_lv);
        assertEquals(date(2) + " 0 1 0", row(unplanned, 2));
        assertEquals(date(4) + " 0 0 0", row(unplanned, 4));
        assertEquals(date(5) + " 2 1 0", row(unplanned, 5));

        // Its editor makes a template item (plan mode 2, no single flag); result 1 reloads this list.
        click(plans, R.id.plan_edsend);
        edit = nextStarted(plans);
        assertEquals(2, edit.getIntExtra("KEY_PLAN_MODEL", 0));
        assertNull(edit.getStringExtra("KEY_SINGLE_FLAG"));
        // Starting the editor from the captured intent checks that plan mode 2 without the single
        // flag gives it the custom-template title.
        assertEquals("编辑自定义模板", ((TextView) start(CourseCompiledActivity.class, edit).findViewById(R.id.txt_title)).getText().toString());
        // A day-4 template at 19:00 with AttendNumber 2, so after result 1 row 4 of the unplanned
        // list reads 0 0 2.
        synchronized (s) {
            State.Course t = new State.Course();
            t.CourseTemplateId = s.nextId();
            t.TemplateName = "自定义";
            t.OwnerId = "t-0001";
            t.CourseName = "夜间练车";
            t.AttendNumber = 2;
            t.TrainTime = 60;
            t.BeginTime = at(4, 19);
            s.templates.add(t);
        }
        shadowOf(plans).receiveResult(edit, 1, null);
        waitFor(() -> row(unplanned, 4).equals(date(4) + " 0 0 2"));

        back(plans);   // the planned tab again, whose editor is the single course's
        click(plans, R.id.plan_edsend);
        assertEquals(1, nextStarted(plans).getIntExtra("KEY_PLAN_MODEL", 0));
    }

    /** Back as a phone does it: it pops the last tab switch (the host's Back only finishes). */
    private static void back(Activity a) {
        // Pops synchronously on the framework FragmentManager, so the next click already sees the
        // earlier tab; the boolean result is not checked.
        a.getFragmentManager().popBackStackImmediate();
    }

    private static TextView cell(ListView list, int position, int slot) {
        // Slot 0 is the date label and slots 1 to 3 are the three cells: the row's direct
        // children, in the order row() reads them.
        return (TextView) ((ViewGroup) list.getChildAt(position)).getChildAt(slot);
    }

    @Test
    public void aFailedScheduleShowsTheEmptyPlannedList() {
        login();
        // With the server's tokens cleared after login, the schedule load fails, and the list must
        // stay empty with its empty view shown.
        synchronized (server.state()) {
            server.state().tokens.clear();
        }
        AllPlanActivity plans = start(AllPlanActivity.class);
        waitFor(() -> plans.findViewById(R.id.car_plan_empty) != null);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.car_plan_empty).getVisibility());
        assertEquals(0, list(plans, R.id.car_plan_lv).getChildCount());
    }

    @Test
    public void answersThatFailOrAreNoListsStillShowThePlannedList() {
        login();
        // Despite a 500 from api/Course/Next, the first load must still lay out seven rows.
        server.breakNext("api/Course/Next", 500, "oops");
        AllPlanActivity plans = start(AllPlanActivity.class);
        waitFor(() -> shows(plans, R.id.car_plan_lv, 7));
        // after the editor: a schedule and then a course list that are no lists
        server.breakNext("api/Course/Schedule", 200, "oops");
        server.breakNext("api/Course/Next", 200, "{\"Message\":\"oops\"}");
        // Counting from here leaves earlier toasts out: the reload after the editor must add
        // exactly two, the last being 服务器错误, and keep all seven rows.
        int toasts = ShadowToast.shownToastCount();
        click(plans, R.id.plan_edsend);
        shadowOf(plans).receiveResult(nextStarted(plans), 0, null);
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("服务器错误", lastToast());
        assertEquals(7, list(plans, R.id.car_plan_lv).getChildCount());
    }

    @Test
    public void aDayRowOpensThatDaysCoursesAndStudents() {
        AllPlanActivity plans = openPlans();
        // Row 1 is tomorrow; the intent carries only its day of month, so on the last day of a
        // month the expected extra is 1.
        list(plans, R.id.car_plan_lv).getChildAt(1).performClick();
        Intent day = nextStarted(plans);
        assertEquals(PlanCourseActivity.class.getName(), day.getComponent().getClassName());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), day.getIntExtra("KEY_ONEDAY_LIST", 0));

        PlanCourseActivity detail = start(PlanCourseActivity.class, day);
        assertEquals("课程安排", title(detail));
        waitFor(() -> shows(detail, R.id.plan_coursedetail_lv1, 1));
        String morning = row(list(detail, R.id.plan_coursedetail_lv1), 0);
        // The Java string's doubled backslash is a single backslash in the label, and the time is
        // at(1, 9) with its 'T' replaced by a space, as the detail shows it.
        assertEquals("科目二陪练 ￥120.0元 科目二\\ C1手动挡 2人 " + at(1, 9).replace('T', ' '), morning);
        // Morning starts open, afternoon and night closed; each header toggles its own section.
        assertEquals(View.GONE, list(detail, R.id.plan_coursedetail_lv2).getVisibility());
        // Header two opens the afternoon list and header one closes the open morning, so each
        // click touches only its own section.
        click(detail, R.id.plan_coursedetail_two);
        click(detail, R.id.plan_coursedetail_one);
        assertEquals(View.GONE, list(detail, R.id.plan_coursedetail_lv1).getVisibility());
        waitFor(() -> shows(detail, R.id.plan_coursedetail_lv2, 1));
        assertEquals("科目三路考", row(list(detail, R.id.plan_coursedetail_lv2), 0).split(" ")[0]);

        click(detail, R.id.txt_detail_man);
        assertEquals("人员安排", title(detail));
        waitFor(() -> shows(detail, R.id.plan_mandetail_lv1, 1));
        // The slot row holds a GridView of students; row() walks into it, so the text joins the
        // slot's time and count with each student's name and phone.
        ViewGroup slot = (ViewGroup) list(detail, R.id.plan_mandetail_lv1).getChildAt(0);
        GridView students = (GridView) slot.findViewById(R.id.man_gridview);
        waitFor(() -> students.getChildCount() == 2);
        assertEquals("09:00~10:00 2/2 李小明 13900000001 刘芳 13900000004",
                row(list(detail, R.id.plan_mandetail_lv1), 0));
        // Back pops the switch to 人员安排 and restores 课程安排; the second click shows the switch still
        // works after a pop.
        back(detail);
        assertEquals("课程安排", title(detail));
        click(detail, R.id.txt_detail_man);
        assertEquals("人员安排", title(detail));
    }

    @Test
    public void examArrangementOpensFromThePlans() {
        login();
        AllPlanActivity plans = start(AllPlanActivity.class);
        click(plans, R.id.plan_student1);
        Intent exam = nextStarted(plans);
        assertEquals(PlanStudentActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("考试安排", title(start(PlanStudentActivity.class, exam)));
    }
}
