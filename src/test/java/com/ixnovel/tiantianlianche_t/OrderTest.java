/*
 * Robolectric tests that drive the coach app's order screens against a stub server, whose state
 * the tests read and change while holding its lock. Helpers read a list by inflating each adapter
 * row, tap rows and dialog buttons, fake a pull-to-refresh drag with touch events, and send a
 * push-opened broadcast. A typical test calls login, starts an activity, follows the Intent it
 * starts into the next screen, and checks texts, toasts and server-side fields. breakNext swaps
 * one server reply for a null or non-JSON body, so the empty and error paths run too. The tests
 * idle the looper or poll before reading views that fill after a reply.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.GetOrderActivity;
import com.ixnovel.tiantianlianche_t.activity.GetOrderDetailActivity;
import com.ixnovel.tiantianlianche_t.activity.HavingClassActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.activity.OrderActivity;
import com.ixnovel.tiantianlianche_t.activity.OrderStatuActivity;
import com.ixnovel.tiantianlianche_t.activity.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest, which supplies server, login, start, click, nextStarted, the wait helpers and
 * the toast readers used here without being declared.
 */
public class OrderTest extends AppTest {

    // ---- helpers ----

    /** The texts of a view id in each row of a list, as the adapter draws them. */
    private static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        // Each row is built fresh through getView with a null convertView, so the ListView need
        // not be laid out first. A null adapter gives an empty list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void clickRow(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter. The position is
        // passed as both the position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a button of the app's own dialog (layout_dialog). */
    private static void dialogClick(int id) {
        // Reads ShadowDialog's most recent dialog, so it must follow the tap that opened the
        // dialog it means.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Pulls the content of a pull-to-refresh frame down and lets go, as a finger does, once it is back up. */
    private static void pull(PtrFrameLayout frame) {
        // Later pulls must start from the resting position. The content's top equals the frame's
        // top padding only once an earlier refresh has scrolled back.
        waitAnimated(() -> frame.getContentView().getTop() == frame.getPaddingTop());
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // The drag runs from y 50 to y 800 in 20-pixel steps: 60, 80, up to 800, which is 38
        // moves. Each move is stamped y milliseconds after the down event.
        for (int y = 60; y <= 800; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The release is at y 800, stamped t+900, after the last move at t+800.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** The drop-down list of the filter button last opened. */
    private static ListView dropDown() {
        // Asserting that the popup shows makes a tap that opened nothing fail here, not later in a
        // cast or a null lookup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.lv_popup_drop_down);
    }

    /** The list of the tab shown in the orders screen. */
    private static ListView orderRows(OrderActivity orders) {
        return (ListView) orders.findViewById(R.id.lv_order);
    }

    /** Taps a tab; its list shows once the fragment is in place. */
    private static void tab(OrderActivity orders, int id) {
        click(orders, id);
        // Idling the main looper runs the pending fragment work, so lv_order belongs to the new
        // tab before anyone reads it.
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> statuses(OrderActivity orders) {
        return column(orderRows(orders), R.id.statu_order);
    }

    /** Sends an opened notification as the push service does; returns the screen the app opens. */
    private static Intent push(String extra) {
        // The category is the app's package name, and the extra carries the JSON text, or null,
        // that decides which screen opens.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
        // Returns the next activity the application started once the looper is idle, or null if it
        // started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static State.Order order(String id) {
        // Locks the state object, as every other server.state() access in these tests does, while
        // the app's requests run alongside.
        synchronized (server.state()) {
            return server.state().order(id);
        }
    }

    // ---- J12 ----

    @Test
    public void grabListFromHomeSortsAndRefreshes() {
        login();
        MainActivity home = start(MainActivity.class);
        assertEquals("抢单", text(home, R.id.btn_home_choose));
        click(home, R.id.btn_home_list);
        Intent intent = nextStarted(home);
        assertEquals(GetOrderActivity.class.getName(), intent.getComponent().getClassName());

        GetOrderActivity grab = start(GetOrderActivity.class, intent);
        ListView list = (ListView) grab.findViewById(R.id.lv_custom_training);
        // The list fills from a server reply, so the test waits for all four requests before it
        // reads any row.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // nearest first (the coach is at the device's position)
        assertEquals("[科目一辅导, 科目三练习, 科目二练习, 科目四辅导]", column(list, R.id.getorder_list_coursename).toString());
        assertEquals("0.66km", column(list, R.id.getorder_list_distance).get(0));

        // Switching to the price sort reorders the same four rows by rising price: 60, 80, 100,
        // then 180 yuan.
        click(grab, R.id.order_count_coach_fragment);
        assertEquals("[￥60元, ￥80元, ￥100元, ￥180元]", column(list, R.id.getorder_list_prise).toString());

        // another coach takes request 202; a pull reloads the list
        synchronized (server.state()) {
            // Once request 202 carries another coach's id, the next fetch leaves it out, so four
            // rows become three.
            server.state().course(202).TakenBy = "t-0002";
        }
        PtrFrameLayout frame = (PtrFrameLayout) grab.findViewById(R.id.fragment_gerorder_lv);
        pull(frame);
        // Waits for both the count and the end of the refresh, so the next pull starts after a
        // finished one.
        waitAnimated(() -> list.getAdapter().getCount() == 3 && !frame.isRefreshing());
        assertEquals("[科目一辅导, 科目二练习, 科目四辅导]", column(list, R.id.getorder_list_coursename).toString());

        // a reply of null or of no list at all leaves no orders
        server.breakNext("InSell", 200, "null");
        // Both bodies empty the list, but only the non-JSON reply leads to the 暂无数据 toast that the
        // last wait looks for.
        pull(frame);
        waitAnimated(() -> list.getAdapter().getCount() == 0 && !frame.isRefreshing());
        server.breakNext("InSell", 200, "not json");
        pull(frame);
        waitAnimated(() -> "暂无数据".equals(lastToast()) && !frame.isRefreshing());
    }

    @Test
    public void grabListFiltersAndTakenRequest() {
        login();
        GetOrderActivity grab = start(GetOrderActivity.class);
        ListView list = (ListView) grab.findViewById(R.id.lv_custom_training);
        // All four requests must be in place before filtering, so the later counts of 2, 4 and 1
        // are measured against the full list.
        waitFor(() -> list.getAdapter().getCount() == 4);

        click(grab, R.id.car_type_filter_fragment);
        assertEquals("[C1手动挡, C2自动挡]", column(dropDown(), R.id.text_item_lv_popup_drop_down).toString());
        // Row 1 is the second car type. Choosing it sets the button's label and refetches, and two
        // of the four requests remain.
        clickRow(dropDown(), 1);
        assertEquals("C2自动挡", text(grab, R.id.car_type_filter_fragment));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[科目三练习, 科目四辅导]", column(list, R.id.getorder_list_coursename).toString());
        // tapping the chosen entry again clears the filter
        click(grab, R.id.car_type_filter_fragment);
        clickRow(dropDown(), 1);
        // When the filter clears, the button goes back to its default label and the list to all
        // four rows.
        assertEquals("车型", text(grab, R.id.car_type_filter_fragment));
        waitFor(() -> list.getAdapter().getCount() == 4);
        // 一对一 is sent as course type 4
        click(grab, R.id.course_type_filter_fragment);
        clickRow(dropDown(), 0);
        assertEquals("一对一", text(grab, R.id.course_type_filter_fragment));
        // Only one of the four requests is a one-to-one course, so the list shrinks to that single
        // row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("[科目一辅导]", column(list, R.id.getorder_list_coursename).toString());

        // another coach takes it before this one accepts
        clickRow(list, 0);
        GetOrderDetailActivity detail = start(GetOrderDetailActivity.class, nextStarted(grab));
        synchronized (server.state()) {
            // The take is recorded after the detail screen opened but before the confirm, so the
            // server refuses the accept.
            server.state().course(203).TakenBy = "t-0002";
        }
        click(detail, R.id.activity_getorder_affirm);
        dialogClick(R.id.tv_affirm_dialog);
        waitForToast("接单失败！");
        // A refused accept keeps the detail screen open, so the coach can go back to the list.
        assertFalse(detail.isFinishing());
    }

    // ---- J13 ----

    @Test
    public void acceptRequestOpensMyOrders() {
        login();
        GetOrderActivity grab = start(GetOrderActivity.class);
        ListView list = (ListView) grab.findViewById(R.id.lv_custom_training);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Row 0 is request 203, as the server check after the accept shows.
        clickRow(list, 0);
        GetOrderDetailActivity detail = start(GetOrderDetailActivity.class, nextStarted(grab));
        assertEquals("科目一辅导", text(detail, R.id.txt_title));
        assertEquals("李小明", text(detail, R.id.activity_getorder_name));
        assertEquals("13900000001", text(detail, R.id.activity_getorder_phone));
        assertEquals("科目一", text(detail, R.id.activity_getorder_subject));
        assertEquals("60元", text(detail, R.id.activity_getorder_yuan));
        assertEquals("1小时0分钟", text(detail, R.id.activity_getorder_traintime));

        click(detail, R.id.activity_getorder_affirm);
        dialogClick(R.id.tv_affirm_dialog);
        Intent intent = nextStarted(detail);
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // KEY_PAGE 2 selects the tab whose radio button is rb_wait_order, which is checked once
        // OrderActivity starts from this intent.
        assertEquals(2, intent.getIntExtra("KEY_PAGE", -1));
        assertEquals("接单成功！", lastToast());
        assertTrue(detail.isFinishing());
        synchronized (server.state()) {
            // The server now holds this coach's id, t-0001, as the taker of request 203.
            assertEquals("t-0001", server.state().course(203).TakenBy);
        }

        OrderActivity orders = start(OrderActivity.class, intent);
        assertEquals(R.id.rb_wait_order, ((RadioGroup) orders.findViewById(R.id.rg_order)).getCheckedRadioButtonId());
        // Waits on content instead of a count, because the tab's list loads after a reply and
        // holds other orders as well.
        waitFor(() -> column(orderRows(orders), R.id.course_item_order).contains("科目一辅导"));
    }

    // ---- J14 ----

    @Test
    public void myOrdersFromUserMenuInFiveTabs() {
        login();
        UserActivity user = start(UserActivity.class);
        GridView grid = (GridView) user.findViewById(R.id.coach_gridview);
        // Grid cell 0 opens the orders screen. The started intent is passed on as is, and the
        // screen opens on the all-orders view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        OrderActivity orders = start(OrderActivity.class, nextStarted(user));
        assertEquals("全部订单", text(orders, R.id.txt_title));
        // The count comes from the ListView itself, which is read only after the first reply has
        // reached the adapter.
        waitFor(() -> orderRows(orders).getCount() == 6);
        assertEquals("[待确认, 已确认, 已确认, 上课中, 申请退款, 已结束]", statuses(orders).toString());

        // Each tab filters the same six orders: 1 pending, 2 on the wait tab, 2 on the class tab
        // and 1 finished make 6. The two confirmed orders split by kind between the middle tabs.
        tab(orders, R.id.rb_pass_order);
        assertEquals("[待确认]", statuses(orders).toString());
        tab(orders, R.id.rb_wait_order);   // refund asked, and confirmed fixed-price orders
        assertEquals("[申请退款, 已确认]", statuses(orders).toString());
        assertEquals("[科目二陪练, 科目二练习]", column(orderRows(orders), R.id.course_item_order).toString());
        tab(orders, R.id.rb_class_order);  // in class, and confirmed hourly orders
        assertEquals("[上课中, 已确认]", statuses(orders).toString());
        assertEquals("[计时练车, 科目三路考]", column(orderRows(orders), R.id.course_item_order).toString());
        tab(orders, R.id.rb_done_order);
        assertEquals("[已结束]", statuses(orders).toString());
    }

    // ---- J15 ----

    @Test
    public void confirmPendingOrderFromList() {
        login();
        OrderActivity orders = start(OrderActivity.class);
        waitFor(() -> orderRows(orders).getCount() == 6);
        tab(orders, R.id.rb_pass_order);
        ListView list = orderRows(orders);
        // Uses btn_3_lv_order on the only pending row, then confirms in the app's dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_3_lv_order).performClick();
        dialogClick(R.id.tv_affirm_dialog);
        waitForToast("已确认13900000001用户的订单");
        // The server's stored status for o-0001 is 3 after confirming.
        assertEquals(3, order("o-0001").Status);
        // a fixed-price order goes on to the tab of confirmed orders; the app fetches it without
        // waiting for the change, so a pull shows the order surely
        assertEquals(R.id.rb_wait_order, ((RadioGroup) orders.findViewById(R.id.rg_order)).getCheckedRadioButtonId());
        // Waits until the new tab's list has an adapter and the latest dialog has closed, so the
        // pull is not swallowed by a dialog.
        waitFor(() -> orderRows(orders) != null && orderRows(orders).getAdapter() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        PtrFrameLayout frame = (PtrFrameLayout) orders.findViewById(R.id.ptr_order);
        pull(frame);
        // The tab's two earlier orders plus the one just confirmed make three rows.
        waitAnimated(() -> orderRows(orders).getAdapter().getCount() == 3 && !frame.isRefreshing());
        assertEquals("[申请退款, 已确认, 已确认]", statuses(orders).toString());

        // a reply with no orders (here null) empties the tab; one that is no list is told
        server.breakNext("api/Order", 200, "null");
        // The null reply empties the tab, and the non-JSON reply is reported with the 暂无数据 toast.
        pull(frame);
        waitAnimated(() -> orderRows(orders).getAdapter().getCount() == 0 && !frame.isRefreshing());
        server.breakNext("api/Order", 200, "not json");
        pull(frame);
        waitAnimated(() -> "暂无数据".equals(lastToast()) && !frame.isRefreshing());
    }

    @Test
    public void refuseFromOrderDetailRefreshesSameTab() {
        login();
        OrderActivity orders = start(OrderActivity.class);
        waitFor(() -> orderRows(orders).getCount() == 6);
        clickRow(orderRows(orders), 0);
        Intent intent = nextStarted(orders);
        // The pending order travels with KEY_ORDER_STATUS 0, which goes with the 待确认 title the
        // detail screen shows.
        assertEquals(0, intent.getIntExtra("KEY_ORDER_STATUS", -1));
        OrderStatuActivity detail = start(OrderStatuActivity.class, intent);
        assertEquals("待确认", text(detail, R.id.title_course_statu));
        assertEquals("科目二陪练", text(detail, R.id.coursename_course_statu));
        // The left button refuses. The toast and the finishing screen come at once, while the
        // server change is polled for below.
        click(detail, R.id.left_course_statu);
        dialogClick(R.id.tv_affirm_dialog);
        assertEquals("已拒绝13900000001用户的订单", lastToast());
        assertTrue(detail.isFinishing());
        // Polls until the server's status for o-0001 reaches 2.
        waitFor(() -> order("o-0001").Status == 2);

        // back on the same tab, which loads again
        shadowOf(orders).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Passing the detail screen's result to the orders screen makes it load again, and its
        // first row now reads 已拒绝.
        waitFor(() -> "已拒绝".equals(statuses(orders).get(0)));
    }

    // ---- J16 ----

    @Test
    public void lessonCheckInAndOut() {
        // The property holds the position as latitude,longitude. On the server it becomes WKT with
        // longitude first: 23.15,113.3 gives POINT (113.3 23.15). It is cleared in finally so
        // later tests keep their default.
        System.setProperty("device.location", "23.15,113.3");
        try {
            login();
            OrderActivity orders = start(OrderActivity.class);
            waitFor(() -> orderRows(orders).getCount() == 6);
            tab(orders, R.id.rb_class_order);
            ListView list = orderRows(orders);
            View row = list.getAdapter().getView(1, null, list);   // o-0003, confirmed, hourly
            // On a confirmed hourly order the second row button reads 上课 and opens the lesson
            // screen.
            assertEquals("上课", ((TextView) row.findViewById(R.id.btn_2_lv_order)).getText().toString());
            row.findViewById(R.id.btn_2_lv_order).performClick();
            HavingClassActivity lesson = start(HavingClassActivity.class, nextStarted(orders));
            assertEquals("陈", text(lesson, R.id.student_name_having_class));

            // Checking out before checking in is refused with the 请先签到 toast, and no request is
            // sent.
            click(lesson, R.id.check_out_having_class);
            assertEquals("请先签到", lastToast());
            click(lesson, R.id.check_in_having_class);
            waitForToast("签到成功");
            // After check-in the server's status for o-0003 is 6, and the coach's position is
            // stored.
            assertEquals(6, order("o-0003").Status);
            assertEquals("POINT (113.3 23.15)", order("o-0003").TrainerStartAtLocation);

            click(lesson, R.id.check_out_having_class);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForToast("签退成功");
            // After the positive button of the check-out dialog, the server's status for o-0003 is
            // 8.
            assertEquals(8, order("o-0003").Status);
            Intent back = nextStarted(lesson);
            assertEquals(OrderActivity.class.getName(), back.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TOP brings back the orders screen already in the stack instead
            // of stacking a new one.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        } finally {
            System.clearProperty("device.location");
        }
    }

    @Test
    public void lessonInClassRunsOnServerTime() {
        login();
        OrderActivity orders = start(OrderActivity.class);
        waitFor(() -> orderRows(orders).getCount() == 6);
        tab(orders, R.id.rb_class_order);
        clickRow(orderRows(orders), 0);   // o-0005, coach checked in 20 minutes ago
        OrderStatuActivity detail = start(OrderStatuActivity.class, nextStarted(orders));
        assertEquals("上课中", text(detail, R.id.title_course_statu));
        assertEquals("继续上课", text(detail, R.id.right_course_statu));
        click(detail, R.id.right_course_statu);
        HavingClassActivity lesson = start(HavingClassActivity.class, nextStarted(detail));
        // The minute field is worked out from the server's check-in time. A check-in 20 minutes
        // ago shows 00 hours and 20 minutes once the reply arrives.
        waitFor(() -> "20".equals(text(lesson, R.id.minute_having_class)));
        assertEquals("00", text(lesson, R.id.hour_having_class));
        click(lesson, R.id.check_in_having_class);
        // Checking in again on an order already in class is refused with a toast.
        assertEquals("您已签到，无需再签到！", lastToast());
    }

    // ---- J17 ----

    @Test
    public void openedPushOpensOrdersOrHome() {
        // A Type of Order opens the orders screen. FLAG_ACTIVITY_NEW_TASK is needed because a
        // broadcast receiver starts it from a non-activity context.
        Intent orders = push("{\"Type\":\"Order\"}");
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue((orders.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An empty JSON object and a missing extra both fall back to the home screen.
        assertEquals(MainActivity.class.getName(), push("{}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), push(null).getComponent().getClassName());
    }
}
