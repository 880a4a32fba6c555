/*
 * Robolectric tests of the coach's profile card and grid menu, profile editing, password and phone
 * changes, the certification upload, and the info and asset screens, each checked against the stub
 * server's stored state. A content provider registered under MediaStore's authority plays the
 * device media store. Camera output URIs and gallery picks are indices into its photo list, and
 * every query answers with a DATA column that holds the file's path. Helpers open a screen by
 * clicking a view and starting the Intent it fires, drag PickerView popups by whole rows, write
 * solid-colour JPEGs, and check uploaded bytes for the JPEG start marker. Pictures left in the
 * app's camera folder are deleted in a finally block.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.AboutUsActivity;
import com.ixnovel.tiantianlianche_t.activity.ChangePasswordActivity;
import com.ixnovel.tiantianlianche_t.activity.ChangePhoneActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachApproveActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachFeedBackActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachInfoActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachManageActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachMoneyActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachPropertyActivity;
import com.ixnovel.tiantianlianche_t.activity.CoachSettingActivity;
import com.ixnovel.tiantianlianche_t.activity.EditUserInfoActivity;
import com.ixnovel.tiantianlianche_t.activity.LoginActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.activity.OrderActivity;
import com.ixnovel.tiantianlianche_t.activity.PaymentActivity;
import com.ixnovel.tiantianlianche_t.activity.QRCodeActivity;
import com.ixnovel.tiantianlianche_t.activity.StudentEvaluateActivity;
import com.ixnovel.tiantianlianche_t.activity.UserActivity;
import com.ixnovel.tiantianlianche_t.activity.UserInfoActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.ContactFriendActivity;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, settings, coach certification and assets (J33–J40, J48). */
public class ProfileTest extends AppTest {
    /**
     * Created anew before each test. The avatar and certification tests use it to map camera and
     * gallery URIs back to files.
     */
    private Media media;

    /** The device's MediaStore, which the camera and gallery results go through. */
    @Before
    public void mediaStore() {
        // "media" is MediaStore's authority, so the app's MediaStore queries and calls reach this
        // provider instead of the platform's.
        media = Robolectric.setupContentProvider(Media.class, "media");
    }

    @Test
    public void userCardAndMenu() {
        UserActivity user = openUser();
        assertEquals("王教练", text(user, R.id.name_coach));
        assertEquals("4.1分", text(user, R.id.score_coach));
        assertEquals("广州羊城驾驶员培训学校", text(user, R.id.school_name_coach));
        assertEquals(View.VISIBLE, user.findViewById(R.id.gender_coach_boy).getVisibility());
        click(user, R.id.rl_coach_list);
        assertEquals(EditUserInfoActivity.class.getName(), nextStarted(user).getComponent().getClassName());

        // Six of the 14 cells open a screen. The other eight start nothing and show the 敬请期待
        // toast.
        Map<Integer, Class<?>> routed = new HashMap<>();
        routed.put(0, OrderActivity.class);
        routed.put(2, CoachApproveActivity.class);
        routed.put(3, StudentEvaluateActivity.class);
        routed.put(7, ContactFriendActivity.class);
        routed.put(8, CoachManageActivity.class);
        routed.put(13, CoachSettingActivity.class);
        GridView grid = (GridView) user.findViewById(R.id.coach_gridview);
        assertEquals(14, grid.getAdapter().getCount());
        for (int p = 0; p < 14; p++) {
            // Reset for each cell, so lastToast cannot report the toast of an earlier cell.
            ShadowToast.reset();
            cell(user, p);
            Intent started = shadowOf(user).getNextStartedActivity();
            if (routed.containsKey(p)) {
                assertEquals(routed.get(p).getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
                assertEquals("敬请期待", lastToast());
            }
        }
        // Certification waits for the position's region.
        InfoUtil.putUserRegion(user, null);
        // With the region cleared, cell 2 shows the 定位中 toast and starts nothing.
        cell(user, 2);
        assertEquals("定位中..请稍等", lastToast());
        assertNull(shadowOf(user).getNextStartedActivity());
    }

    @Test
    public void editProfileWithCameraAvatar() {
        UserActivity user = openUser();
        EditUserInfoActivity edit = next(user, R.id.rl_coach_list, EditUserInfoActivity.class);
        assertEquals("王教练", text(edit, R.id.nick_edit_name_user_info));
        assertEquals("1985年5月20日", text(edit, R.id.year_edit_user_info));
        type(edit, R.id.nick_edit_name_user_info, "小王");
        click(edit, R.id.female_edit_user_info);
        click(edit, R.id.birthday_edit_user_info);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May, shown as 1990年5月20日 and sent as
        // 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1990年5月20日", text(edit, R.id.year_edit_user_info));
        type(edit, R.id.occupation_edit_user_info, "驾校教练");
        // The address holds a space and an ampersand, and the server check below shows both arrive
        // unchanged.
        type(edit, R.id.address_edit_user_info, "天河区 体育东路&1号");

        // A cancelled camera crops nothing. The camera writes to EXTRA_OUTPUT; the crop hands back
        // a 200x200 bitmap as "data".
        click(edit, R.id.avatar_edit_user_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_dialog_post).performClick();
        shadowOf(edit).receiveResult(nextStarted(edit), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(edit).getNextStartedActivity());
        click(edit, R.id.avatar_edit_user_info);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_dialog_post).performClick();
        Intent camera = nextStarted(edit);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's OK result carries no data. The app crops the file it named in EXTRA_OUTPUT,
        // which Media.file finds from the URI's id.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted(edit);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(media.file(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), crop.getData().getPath());
        // The crop result's bitmap is what gets uploaded, and assertJpeg later checks that the
        // stored head image is JPEG.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(200, 200, Color.BLUE)));

        click(edit, R.id.txt_right_title);
        waitForToast("信息更新成功!");
        assertTrue(edit.isFinishing());
        synchronized (server.state()) {
            State.User u = server.state().user("t-0001");
            assertEquals("小王", u.NickName);
            assertEquals("Female", u.Gender);
            // The server keeps the birthday as an ISO date-time at midnight.
            assertEquals("1990-05-20T00:00:00", u.BirthDay);
            assertEquals("驾校教练", u.Occupation);
            assertEquals("天河区 体育东路&1号", u.Address);
            assertJpeg(server.state().files.get(u.HeadImg).Data);
        }
        // back on the card, and opened anew, it shows the saved name and gender
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(user);
        assertEquals("小王", text(user, R.id.name_coach));
        assertEquals(View.VISIBLE, user.findViewById(R.id.gender_coach_girl).getVisibility());
        assertEquals("小王", text(start(UserActivity.class), R.id.name_coach));
    }

    @Test
    public void editProfileChecks() {
        login();
        EditUserInfoActivity edit = start(EditUserInfoActivity.class);
        // An empty nickname is refused with a toast before any request is sent.
        type(edit, R.id.nick_edit_name_user_info, "");
        click(edit, R.id.txt_right_title);
        assertEquals("昵称不能为空~", lastToast());
        // saved, with a profile reply that lacks the user, the cached profile stays
        type(edit, R.id.nick_edit_name_user_info, "小王");
        // An empty JSON object as the profile reply still leads to the success toast, and the
        // cached nickname keeps its old value.
        server.breakNext("TrainerInfo", 200, "{}");
        click(edit, R.id.txt_right_title);
        waitForToast("信息更新成功!");
        assertEquals("王教练", InfoUtil.getUserInfo(edit).getUser().getNickName());
    }

    @Test
    public void qrCodeFromProfile() {
        login();
        QRCodeActivity qr = next(start(EditUserInfoActivity.class), R.id.qr_code_user_info, QRCodeActivity.class);
        // The QR URL is the server's base URL joined with an images path named after the user id.
        assertEquals(server.baseUrl() + "images/qr-t-0001.png", qr.getIntent().getStringExtra("KEY_QR_CODE_URL"));
        assertEquals("我的二维码", text(qr, R.id.txt_title));
    }

    @Test
    public void readOnlyProfileScreens() {
        login();
        UserInfoActivity info = start(UserInfoActivity.class);
        assertEquals("王建国", text(info, R.id.name_user_info));
        assertEquals("王教练", text(info, R.id.nick_name_user_info));
        // This screen pads the month to two digits, unlike the editor's 1985年5月20日.
        assertEquals("1985年05月20日", text(info, R.id.birthday_user_info));
        assertEquals("越秀区解放北路", text(info, R.id.address_user_info));
        // Back from editing, the screen reads the profile from the server again.
        click(info, R.id.txt_right_title);
        Intent edit = nextStarted(info);
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // An empty reply body on the reload leaves both the shown and the cached nickname
        // unchanged.
        server.breakNext("TrainerInfo", 200, "");
        shadowOf(info).receiveResult(edit, Activity.RESULT_CANCELED, null);
        // Waits for the shared progress dialog to close, which marks the end of the failed load.
        waitFor(() -> !ProgressUtil.progressDialog.isShowing());
        assertEquals("王教练", text(info, R.id.nick_name_user_info));
        assertEquals("王教练", InfoUtil.getUserInfo(info).getUser().getNickName());
        synchronized (server.state()) {
            // After the stored nickname changes, the same cancelled result reloads the screen, and
            // both the view and the cache pick up 老王.
            server.state().user("t-0001").NickName = "老王";
        }
        shadowOf(info).receiveResult(edit, Activity.RESULT_CANCELED, null);
        waitFor(() -> "老王".equals(text(info, R.id.nick_name_user_info)));
        assertEquals("老王", InfoUtil.getUserInfo(info).getUser().getNickName());

        CoachInfoActivity coach = start(CoachInfoActivity.class);
        // The coach screen shows only one character in the name field, where the other screen
        // shows the full name.
        assertEquals("王", text(coach, R.id.name_user_info));
        assertEquals("老王", text(coach, R.id.nick_name_user_info));
        next(coach, R.id.txt_right_title, EditUserInfoActivity.class);
    }

    @Test
    public void changePasswordFromSettings() {
        ChangePasswordActivity cp = next(settings(), R.id.change_password_coach_setting, ChangePasswordActivity.class);
        assertEquals("修改密码", text(cp, R.id.txt_title));
        type(cp, R.id.old_pwd_setting, PASSWORD);
        type(cp, R.id.new_pwd_1_setting, "654321");
        type(cp, R.id.new_pwd_2_setting, "654321");
        click(cp, R.id.confirm_cp_setting);
        // A changed password signs the coach out: the login screen starts and the cached user info
        // is cleared.
        waitForToast("密码修改成功,请使用新密码，重新登录!");
        assertEquals(LoginActivity.class.getName(), nextStarted(cp).getComponent().getClassName());
        assertNull(InfoUtil.getUserInfo(cp));
        synchronized (server.state()) {
            assertEquals("654321", server.state().user("t-0001").Password);
        }
    }

    @Test
    public void changePasswordChecks() {
        login();
        ChangePasswordActivity cp = start(ChangePasswordActivity.class);
        // Each case gives the old password, the new one, its repeat and the expected toast: an
        // empty old password, an empty new one, a 4-character new one under the minimum of six,
        // and a repeat that does not match.
        String[][] cases = {{"", "654321", "654321", "请输入旧密码"}, {PASSWORD, "", "654321", "密码不能为空,请确认!"},
                {PASSWORD, "6543", "6543", "密码长度至少6位,请重输!"}, {PASSWORD, "654321", "654322", "密码不一致,请重输!"}};
        for (String[] c : cases) {
            type(cp, R.id.old_pwd_setting, c[0]);
            type(cp, R.id.new_pwd_1_setting, c[1]);
            type(cp, R.id.new_pwd_2_setting, c[2]);
            click(cp, R.id.confirm_cp_setting);
            assertEquals(c[3], lastToast());
        }
        // None of the cases reaches the server, so the stored password is unchanged.
        synchronized (server.state()) {
            assertEquals(PASSWORD, server.state().user("t-0001").Password);
        }
    }

    @Test
    public void changePhoneFromSettings() {
        ChangePhoneActivity cp = next(settings(), R.id.change_phone_coach_setting, ChangePhoneActivity.class);
        assertEquals("更换手机号", text(cp, R.id.txt_title));
        // A seven-digit number is refused before any code is requested.
        type(cp, R.id.phone_change_phone, "1380000");
        click(cp, R.id.get_code_change_phone);
        assertEquals("请输入正确的手机号", lastToast());
        type(cp, R.id.phone_change_phone, "13800000009");
        click(cp, R.id.get_code_change_phone);
        // The stub server records the SMS code it sent, and the test reads it back to type it in.
        waitFor(() -> server.lastSmsCode("13800000009") != null);
        shadowOf(getMainLooper()).idle();
        // Once the looper is idle, the code button's label has switched to its 重新获取 countdown
        // text.
        assertTrue(text(cp, R.id.get_code_change_phone).startsWith("重新获取"));
        // Verifying with no code typed is refused with a toast.
        click(cp, R.id.verify_change_phone);
        assertEquals("请输入验证码", lastToast());
        type(cp, R.id.input_code_change_phone, server.lastSmsCode("13800000009"));
        click(cp, R.id.verify_change_phone);
        // A changed phone number also signs the coach out and leads back to the login screen.
        waitForToast("手机号码修改成功，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(cp).getComponent().getClassName());
        synchronized (server.state()) {
            assertEquals("13800000009", server.state().user("t-0001").PhoneNumber);
        }
    }

    @Test
    public void coachCertification() throws IOException {
        UserActivity user = openUser();
        cell(user, 2);
        CoachApproveActivity ca = opened(user, CoachApproveActivity.class);
        assertEquals("教练资格认证", text(ca, R.id.txt_title));
        // Submitting checks each step in order: city, then school, then car type, then the
        // pictures, and each gap gives its own toast.
        click(ca, R.id.submit_coach_approve);
        assertEquals("请选择所在城市", lastToast());
        // steps 0 keeps the first entry, so the city row shows the first province, city and
        // district.
        pick(ca, R.id.approve_rl_city, R.id.picker_city, 0, R.id.confirm_popup_approve);
        assertEquals("广东省-广州市-荔湾区", text(ca, R.id.rl_approve_city));
        click(ca, R.id.submit_coach_approve);
        assertEquals("请选择驾校", lastToast());
        pick(ca, R.id.approve_rl_school, R.id.picker_school, 0, R.id.confirm_popup_approve);
        assertEquals("广州羊城驾驶员培训学校", text(ca, R.id.rl_approve_school));
        click(ca, R.id.submit_coach_approve);
        assertEquals("请选择车型", lastToast());
        // steps 1 moves one entry on, to C2自动挡, which the server later stores as car type 1.
        pick(ca, R.id.approve_rl_car, R.id.picker_car, 1, R.id.confirm_popup_approve);
        assertEquals("C2自动挡", text(ca, R.id.rl_approve_car));
        click(ca, R.id.submit_coach_approve);
        assertEquals("图片未添加完整", lastToast());

        // The coach licence from the camera (it writes the picture where EXTRA_OUTPUT says), the others
        // from the gallery (MediaStore ids whose DATA column names the file).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shots = new File("/mnt/sdcard/com.ixnovel.tiantianlianche_t/Image"); // the app's camera folder
        try {
            click(ca, R.id.approve_coachid);
            ShadowDialog.getLatestDialog().findViewById(R.id.photo_choose_camera).performClick();
            Intent camera = nextStarted(ca);
            // The test writes the JPEG itself at the path the camera was told to use, before it
            // delivers the camera's OK result.
            jpeg(media.file(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.RED);
            shadowOf(ca).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals("", text(ca, R.id.approve_coachid));
            int[] slots = {R.id.approve_carid, R.id.approve_idcard, R.id.approve_cardriveid};
            for (int i = 0; i < slots.length; i++) {
                // Gallery files sit in the app's files directory and reach the app only as a Media
                // content URI whose query returns their path.
                File photo = new File(ca.getFilesDir(), "gallery" + i + ".jpg");
                jpeg(photo, Color.GREEN);
                click(ca, slots[i]);
                ShadowDialog.getLatestDialog().findViewById(R.id.photo_choose_local).performClick();
                Intent pick = nextStarted(ca);
                assertEquals(Intent.ACTION_PICK, pick.getAction());
                shadowOf(ca).receiveResult(pick, Activity.RESULT_OK,
                        new Intent().setData(media.add(photo)));
                assertEquals("", text(ca, slots[i]));
            }
            click(ca, R.id.submit_coach_approve);
            waitForToast("发送成功");
        } finally {
            // Deletes the pictures first, since File.delete fails quietly on a directory that is
            // not empty.
            for (File f : shots.exists() ? shots.listFiles() : new File[0]) f.delete();
            // Then deletes each directory from Image upwards, stopping before /mnt: Image, then
            // the package folder, then /mnt/sdcard.
            for (File f = shots; !"/mnt".equals(f.getPath()); f = f.getParentFile()) f.delete();
        }
        assertTrue(ca.isFinishing());
        synchronized (server.state()) {
            State.CertApplication a = server.state().certApplications.get(0);
            assertEquals("t-0001", a.UserId);
            // RegionId is the district picked first in the city picker.
            assertEquals(440103, a.RegionId);
            assertEquals("s-01", a.SchoolId);
            assertEquals(1, a.CarType);
            // Four uploads keyed by licence kind, and the map's key order must match exactly.
            assertEquals("[trainerlicence, driverlicence, identitylicence, vehiclelicence]", a.Files.keySet().toString());
            for (String path : a.Files.values()) assertJpeg(server.state().files.get(path).Data);
        }
    }

    @Test
    public void infoScreens() {
        CoachSettingActivity settings = settings();
        assertEquals("设置", text(settings, R.id.txt_title));
        assertEquals("关于我们", text(next(settings, R.id.about_us_coach_setting, AboutUsActivity.class), R.id.txt_title));
        assertEquals("帮助与反馈", text(next(settings, R.id.feedback_coach_setting, CoachFeedBackActivity.class), R.id.txt_title));
        // PaymentActivity is started directly, with no menu path leading to it.
        assertEquals("支付账单", text(start(PaymentActivity.class), R.id.txt_title));
    }

    @Test
    public void assetsWithdrawTopUpAndCards() {
        CoachPropertyActivity property = start(CoachPropertyActivity.class);
        assertEquals("我的资产", text(property, R.id.txt_title));
        CoachMoneyActivity money = next(property, R.id.show_coachmoney, CoachMoneyActivity.class);
        assertEquals("我的余额", text(money, R.id.txt_title));
        ListView records = (ListView) money.findViewById(R.id.lv_freemoney);
        // Five balance records. The first one is a third-party payment of 15.00, shown as a
        // negative amount.
        assertEquals(5, records.getAdapter().getCount());
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("第三方支付消费", ((TextView) row.findViewById(R.id.tv_freemoney_from)).getText().toString());
        assertEquals("-15.00", ((TextView) row.findViewById(R.id.tv_freemoney_more)).getText().toString());

        // Idling after the click lets the withdraw panel appear before its card row is tapped.
        clickAndIdle(money, R.id.btn_getmoney_orange);
        pick(money, R.id.tv_getmoney_changecard, R.id.picker_card, 1, R.id.confirm_popup_putmoney);
        assertEquals("使用中国建设银行提现，当天24点前到账", text(money, R.id.tv_getmoney_carddetail));
        // Back closes the panel, so the next button is tapped from the balance screen.
        money.onBackPressed();

        clickAndIdle(money, R.id.btn_putmoney_green);
        ((TableLayout) money.findViewById(R.id.table_charge_fragment)).getChildAt(1).performClick();
        // The second row of the charge table checks cb_putmoney_zfb and leaves cb_putmoney_wx
        // unchecked.
        assertTrue(((CheckBox) money.findViewById(R.id.cb_putmoney_zfb)).isChecked());
        assertTrue(!((CheckBox) money.findViewById(R.id.cb_putmoney_wx)).isChecked());
        // steps 2 picks the third card, and the detail line names that bank.
        pick(money, R.id.tv_putmoney_changecard, R.id.picker_card, 2, R.id.confirm_popup_putmoney);
        assertEquals("使用中国农业银行付款", text(money, R.id.tv_putmoney_carddetail));
        money.onBackPressed();

        clickAndIdle(money, R.id.btn_bankcard_blue);
        ListView cards = (ListView) money.findViewById(R.id.lv_coursemoney_bandcard);
        // Ten rows, and the last one, at index 9, shows the add-card control.
        assertEquals(10, cards.getAdapter().getCount());
        assertEquals(View.VISIBLE, cards.getAdapter().getView(9, null, cards)
                .findViewById(R.id.add_card_item_lv_card_fragment).getVisibility());
    }

    /**
     * The device's MediaStore as the app meets it: images by id whose DATA column names the file; a
     * file the camera is told to write is scanned in (the camera then writes to its content URI).
     */
    public static class Media extends QueryProvider {
        /**
         * A photo's index in this list is its content URI's id. Entries are never removed, so ids
         * stay stable for the whole test.
         */
        final List<File> photos = new ArrayList<>();

        Uri add(File photo) {
            photos.add(photo);
            // The URI is EXTERNAL_CONTENT_URI with the new index appended: the first photo gets id
            // 0, the next id 1.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.size() - 1);
        }

        File file(Uri uri) {
            // parseId reads the URI's last segment. An id that was never added throws
            // IndexOutOfBoundsException.
            return photos.get((int) ContentUris.parseId(uri));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored. Every query gives one row holding the
            // DATA path of the URI's file.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Each call adds a new entry, so the same path passed twice gets two different ids.
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type, whatever file it names.
            return "image/jpeg";
        }
    }

    /** Signs in, opens the home screen, waits for its position's region and taps the user button. */
    private static UserActivity openUser() {
        login();
        MainActivity main = start(MainActivity.class);
        // Waits until the region is stored before opening the user screen, because the
        // certification cell needs it.
        waitFor(() -> InfoUtil.getUserRegion(main) != null);
        return next(main, R.id.btn_home_user, UserActivity.class);
    }

    /** The user screen's 设置 cell. */
    private static CoachSettingActivity settings() {
        login();
        UserActivity user = start(UserActivity.class);
        // Cell 13 opens the settings screen.
        cell(user, 13);
        return opened(user, CoachSettingActivity.class);
    }

    /** Clicks the view and opens the screen it starts. */
    private static <T extends Activity> T next(Activity from, int id, Class<T> screen) {
        click(from, id);
        return opened(from, screen);
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        // Checks that the started intent names the expected screen before starting it with that
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    private static void cell(UserActivity user, int position) {
        GridView grid = (GridView) user.findViewById(R.id.coach_gridview);
        // Clicks a grid cell the same way clickRow does in the order tests: a freshly built cell,
        // with the position also used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static void clickAndIdle(Activity a, int id) {
        click(a, id);
        // Idling runs the fragment or panel change the click started, before its views are read.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens a picker row once its data has arrived, drags the picker down by steps entries and confirms. */
    private static void pick(Activity a, int row, int picker, int steps, int confirm) {
        // The click is retried inside the wait, because the row opens no popup until its data has
        // arrived.
        waitFor(() -> {
            click(a, row);
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        shadowOf(getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        PickerView view = (PickerView) content.findViewById(picker);
        // The picker's height is split into five rows, and a zero height fails at once instead of
        // producing a drag of no length.
        float rowHeight = view.getHeight() / 5f;
        assertTrue(rowHeight > 0);
        long t = SystemClock.uptimeMillis();
        // Presses at 4 rows down and moves up by steps rows. With a 500-pixel height and steps 1,
        // that is y 400 then y 300, all at one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 4 * rowHeight, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, (4 - steps) * rowHeight, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, (4 - steps) * rowHeight, 0));
        // Confirms the choice through the popup's own button, which writes the picked entry back
        // to the row.
        content.findViewById(confirm).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Fills every pixel with the one colour.
        b.eraseColor(color);
        return b;
    }

    private static void jpeg(File file, int color) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 640x480 solid-colour image at JPEG quality 90.
            bitmap(640, 480, color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void assertJpeg(byte[] data) {
        assertNotNull(data);
        // Requires more than 100 bytes and the JPEG start marker 0xFF 0xD8 at the front.
        assertTrue(data.length > 100 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8);
    }
}
