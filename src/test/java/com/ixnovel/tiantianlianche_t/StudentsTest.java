/*
 * Robolectric tests of the trainer's student list and rating screens, run against the test server.
 * Helpers read a label by id and build each adapter row off screen. Some expectations are counted
 * from the server's State while holding its lock, so they follow that data rather than fixed
 * numbers. manage() logs in, optionally names a stage tab in the intent and waits for the tab
 * counts before a test reads them.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.CoachManageActivity;
import com.ixnovel.tiantianlianche_t.activity.StudentEvaluateActivity;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30 students by stage, J31 ratings (我的口碑): the user menu's cells 8 and 3 open them. */
public class StudentsTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row the list shows. */
    private static List<String> rows(Activity a, int listId, int id) {
        ListView lv = (ListView) a.findViewById(listId);
        List<String> out = new ArrayList<String>();
        // getView with a null convertView builds a fresh row for every adapter item, so rows off
        // screen are read too.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static CoachManageActivity manage(String stage) {
        login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CoachManageActivity.class);
        // Without the extra the all tab (rb1) is checked; passing 已毕业 checks rb4.
        if (stage != null) {
            i.putExtra("KEY_STUDENT_MANAGE", stage);
        }
        CoachManageActivity a = start(CoachManageActivity.class, i);
        // The counts are taken as loaded once the all tab no longer reads 全部(0), so a trainer with
        // no students never satisfies this condition.
        waitFor(() -> !"全部(0)".equals(text(a, R.id.activity_manage_rb1)));
        return a;
    }

    @Test
    public void coachSeesStudentsByStage() {
        CoachManageActivity a = manage(null);
        // 4 is the three stage tabs summed: 2 + 1 + 1.
        assertEquals("全部(4)", text(a, R.id.activity_manage_rb1));
        assertEquals("未报名(2)", text(a, R.id.activity_manage_rb2));
        assertEquals("学车中(1)", text(a, R.id.activity_manage_rb3));
        assertEquals("已毕业(1)", text(a, R.id.activity_manage_rb4));
        assertTrue(((RadioButton) a.findViewById(R.id.activity_manage_rb1)).isChecked());
        List<String> students = new ArrayList<String>();
        // Expected names are the students of each t-0001 order, first occurrence kept, in the
        // sequence of the state's orders list; the screen must show them in that same sequence.
        synchronized (server.state()) {
            for (State.Order o : server.state().orders) {
                if ("t-0001".equals(o.TrainerId) && !students.contains(server.state().user(o.StudentId).FullName)) {
                    students.add(server.state().user(o.StudentId).FullName);
                }
            }
        }
        assertEquals(students, rows(a, R.id.coach_managestudent_lv, R.id.activity_manage_name));

        click(a, R.id.activity_manage_rb2);
        assertEquals(List.of("赵丽", "刘芳"), rows(a, R.id.coach_managestudent_lv, R.id.activity_manage_name));
        assertEquals(List.of("未报名", "未报名"), rows(a, R.id.coach_managestudent_lv, R.id.activity_manage_studyprogress));
        assertEquals(List.of("13900000002", "13900000004"), rows(a, R.id.coach_managestudent_lv, R.id.activity_manage_phonenumber));
        ListView lv = (ListView) a.findViewById(R.id.coach_managestudent_lv);
        View row = lv.getAdapter().getView(0, null, lv);
        // The first not-signed-up row, 赵丽, shows the girl icon and removes the boy icon from the
        // layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.activity_manage_girl).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.activity_manage_boy).getVisibility());
    }

    @Test
    public void stageFromTheHomeScreenOpensItsTab() {
        CoachManageActivity a = manage("已毕业");
        assertTrue(((RadioButton) a.findViewById(R.id.activity_manage_rb4)).isChecked());
        assertEquals(List.of("陈强"), rows(a, R.id.coach_managestudent_lv, R.id.activity_manage_name));
        // Opening on one stage still leaves the tab counts covering all stages.
        assertEquals("全部(4)", text(a, R.id.activity_manage_rb1));
    }

    @Test
    public void coachSeesRatingsByKind() {
        login();
        // A 200 whose body is not JSON leaves the screen at 0%; the wait is on ProgressUtil's
        // static progress dialog closing.
        server.breakNext("TrainerRatings", 200, "服务器忙");
        StudentEvaluateActivity broken = start(StudentEvaluateActivity.class);
        waitFor(() -> !ProgressUtil.progressDialog.isShowing());
        assertEquals("0%", text(broken, R.id.student_evaluate_score));
        // A second start loads the regular ratings; the score leaving 0% marks them as loaded.
        StudentEvaluateActivity a = start(StudentEvaluateActivity.class);
        waitFor(() -> !"0%".equals(text(a, R.id.student_evaluate_score)));
        // Feedback 0 counts as good and any other value as bad; a rating with any image is counted
        // once under photo.
        int good = 0, bad = 0, photo = 0;
        synchronized (server.state()) {
            for (State.Rating r : server.state().ratings) {
                if ("t-0001".equals(r.TrainerId)) {
                    if (r.Feedback == 0) good++; else bad++;
                    if (!r.Images.isEmpty()) photo++;
                }
            }
        }
        assertEquals(3, good);
        // With 3 good ratings and the 75% score, there is 1 bad: 3 / 4 = 75%, so the bars read 75
        // and 25.
        assertEquals("75%", text(a, R.id.student_evaluate_score));
        assertEquals(75, ((ProgressBar) a.findViewById(R.id.student_evaluate_wellbar)).getProgress());
        assertEquals(25, ((ProgressBar) a.findViewById(R.id.student_evaluate_badbar)).getProgress());
        assertEquals("好评(" + good + ")条", text(a, R.id.rb_good_student_evaluate));
        assertEquals("差评(" + bad + ")条", text(a, R.id.rb_bad_student_evaluate));
        assertEquals("有图(" + photo + ")条", text(a, R.id.rb_photo_student_evaluate));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_good_student_evaluate)).isChecked());
        // newest first; the anonymous rating hides its student
        assertEquals(List.of("推荐给大家", "讲解清楚，一次就过了", "教得很好，很有耐心"),
                rows(a, R.id.lv_student_evaluate, R.id.coach_evaluate_content));
        assertEquals(List.of("匿名", "陈强", "李小明"), rows(a, R.id.lv_student_evaluate, R.id.coach_evaluate_name));
        // Each subject label ends with a slash.
        assertEquals(List.of("科目一/", "科目三/", "科目二/"), rows(a, R.id.lv_student_evaluate, R.id.coach_evaluate_subject));

        click(a, R.id.rb_bad_student_evaluate);
        assertEquals(List.of("迟到了十分钟"), rows(a, R.id.lv_student_evaluate, R.id.coach_evaluate_content));

        click(a, R.id.rb_photo_student_evaluate);
        // Two ratings carry images; row 1, 李小明's, shows its picture grid with two entries.
        assertEquals(List.of("刘芳", "李小明"), rows(a, R.id.lv_student_evaluate, R.id.coach_evaluate_name));
        ListView lv = (ListView) a.findViewById(R.id.lv_student_evaluate);
        GridView pics = (GridView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.coach_evaluate_pic);
        assertEquals(View.VISIBLE, pics.getVisibility());
        assertEquals(2, pics.getAdapter().getCount());
    }
}
