/*
 * Drives the account screens under Robolectric against the test server: the first-run splash and
 * guide, login validation and what a login stores, registration with an SMS code, the service
 * terms page, password reset, and leaving from login. Each test starts screens itself, types into
 * fields and clicks as a user would. It then checks toasts, started intents and the server's
 * recorded state. Replies arrive off the main thread, so checks that depend on the server go
 * through waitFor or waitForToast. Checks made before any request use plain asserts.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.activity.ForgetPasswordActivity;
import com.ixnovel.tiantianlianche_t.activity.GuideActivity;
import com.ixnovel.tiantianlianche_t.activity.LoginActivity;
import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.activity.RegisterActivity;
import com.ixnovel.tiantianlianche_t.activity.ServiceTermsActivity;
import com.ixnovel.tiantianlianche_t.activity.SplashActivity;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Gives the class name of the screen an intent targets, for comparing with the expected
     * activity.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Looks up the server's stored user by phone number, or returns null when none matches. It
     * reads while holding the state object's lock.
     */
    private static State.User user(String phone) {
        synchronized (server.state()) {
            for (State.User u : server.state().users) {
                if (phone.equals(u.PhoneNumber)) {
                    return u;
                }
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsSplashThenGuideThenLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // Moves the main looper's clock on three seconds so work the splash posted with a delay
        // gets run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), screen(nextStarted(splash)));

        GuideActivity guide = start(GuideActivity.class);
        View experience = guide.findViewById(R.id.btn_experience_guide);
        // The enter button stays hidden on the first pager page and shows once the second page is
        // current.
        assertEquals(View.INVISIBLE, experience.getVisibility());
        ((ViewPager) guide.findViewById(R.id.pager_guide)).setCurrentItem(1);
        assertEquals(View.VISIBLE, experience.getVisibility());
        experience.performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextStarted(guide)));
    }

    @Test
    public void nextLaunchLogsInFast() {
        start(SplashActivity.class);
        login();
        // The earlier login left a saved session, so this splash goes straight to the home screen.
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), screen(nextStarted(splash)));
        // an unreadable profile sends the user to login
        server.breakNext("TrainerInfo", 200, "<html>");
        assertEquals(LoginActivity.class.getName(), screen(nextStarted(start(SplashActivity.class))));
    }

    @Test
    public void loginChecksFieldsThenSavesProfileAndFriends() {
        LoginActivity login = start(LoginActivity.class);
        // An empty phone, a malformed phone and an empty password are each rejected locally in
        // that order, so their toasts are checked at once.
        click(login, R.id.btn_login_submit);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.txt_login_phone, "12345");
        click(login, R.id.btn_login_submit);
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.txt_login_phone, COACH_PHONE);
        click(login, R.id.btn_login_submit);
        assertEquals("密码不能为空", lastToast());
        type(login, R.id.txt_login_password, "wrong1");
        click(login, R.id.btn_login_submit);
        // A wrong password needs the server's answer, so the test waits for the toast. After it,
        // the password field must be empty.
        waitForToast("用户名或密码错误");
        assertEquals("", ((TextView) login.findViewById(R.id.txt_login_password)).getText().toString());

        // a profile without its user keeps the user on login; an empty chat token is let pass
        server.breakNext("TrainerInfo", 200, "{}");
        type(login, R.id.txt_login_password, PASSWORD);
        click(login, R.id.btn_login_submit);
        waitForToast("信息有误");
        server.breakNext("GetRcToken", 200, "");
        // Two logins in a row must each reach the home screen.
        login();
        login();
        // Waits for three cached rows with status 1. The single status 0 row must carry the
        // coach's user id.
        waitFor(() -> DataSupport.where("status = ?", "1").find(UserInfos.class).size() == 3);
        UserInfos me = DataSupport.where("status = ?", "0").find(UserInfos.class).get(0);
        assertEquals("t-0001", me.getUserid());
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.txt_user_register);
        assertEquals(RegisterActivity.class.getName(), screen(nextStarted(login)));

        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.txt_register_phone, "13700000009");
        click(register, R.id.get_code_register);
        // Waits until the server holds a code for the number. Meanwhile the send button is
        // disabled for its countdown.
        waitFor(() -> server.lastSmsCode("13700000009") != null);
        assertFalse(register.findViewById(R.id.get_code_register).isEnabled());
        // left and come back to, the screen can send another code
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(register);
        assertTrue(register.findViewById(R.id.get_code_register).isEnabled());
        type(register, R.id.txt_register_code, server.lastSmsCode("13700000009"));
        type(register, R.id.txt_register_password, "abc123");
        // A second password that differs is refused before the terms checkbox is looked at.
        type(register, R.id.txt_register_password_2, "abc124");
        click(register, R.id.btn_register_phone);
        assertEquals("两次输入的密码不一致", lastToast());
        type(register, R.id.txt_register_password_2, "abc123");
        click(register, R.id.btn_register_phone);
        assertEquals("请先同意服务条款", lastToast());
        register.findViewById(R.id.agree_cb_register).performClick();
        click(register, R.id.btn_register_phone);
        waitForToast("注册成功!");
        // Result code 11 with the password extra hands the new credentials back to the caller, and
        // the server stores the account as a trainer.
        assertEquals(11, shadowOf(register).getResultCode());
        assertEquals("abc123", shadowOf(register).getResultIntent().getStringExtra("password"));
        assertEquals("Trainer", user("13700000009").UserType);
    }

    @Test
    public void serviceTermsOpenFromRegister() {
        RegisterActivity register = start(RegisterActivity.class);
        TextView agree = register.findViewById(R.id.agree_cb_register);
        Spanned text = (Spanned) agree.getText();
        // Clicks the first clickable span in the agreement text, which must start the terms
        // screen.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agree);
        Intent terms = nextStarted(register);
        assertEquals(ServiceTermsActivity.class.getName(), screen(terms));

        ServiceTermsActivity page = start(ServiceTermsActivity.class, terms);
        WebView web = page.findViewById(R.id.web_view_service_terms);
        // The terms page loads a text file from the uploads path of the server's base URL.
        assertEquals(server.baseUrl() + "uploads/aaa.txt", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.txt_forget_password);
        Intent forget = nextStarted(login);
        // recreated (turned), the screen shows its one step
        ActivityController<ForgetPasswordActivity> turned = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().recreate();
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.container_forget_password)).getChildCount());
        ActivityController<ForgetPasswordActivity> page = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup();
        ForgetPasswordActivity reset = page.get();
        // A student's number is no coach's account: the user is told, and may try another number.
        type(reset, R.id.txt_forget_phone_1, "13900000001");
        click(reset, R.id.btn_forget_next_1);
        waitForToast("信息有误");
        assertTrue(reset.findViewById(R.id.btn_forget_next_1).isEnabled());
        type(reset, R.id.txt_forget_phone_1, COACH_PHONE);
        click(reset, R.id.btn_forget_next_1);
        // The second step's hint view appears only after the server accepts the number. It shows
        // the number with its middle four digits masked.
        waitFor(() -> reset.findViewById(R.id.hint_2_forget_password) != null);
        assertEquals("验证码已发送至手机138****0000",
                ((TextView) reset.findViewById(R.id.hint_2_forget_password)).getText().toString());

        click(reset, R.id.get_code_fragment_forget_password);
        waitFor(() -> server.lastSmsCode(COACH_PHONE) != null);
        type(reset, R.id.code_2_forget_password, server.lastSmsCode(COACH_PHONE));
        type(reset, R.id.password_1_fragment_forget_password, "newpass1");
        type(reset, R.id.password_2_fragment_forget_password, "newpass1");
        click(reset, R.id.btn_done_2_forget_password);
        waitForToast("重置密码成功!");
        // The reset also ends with result code 11, and the server now stores the new password.
        assertEquals(11, shadowOf(reset).getResultCode());
        assertEquals("newpass1", user(COACH_PHONE).Password);
        // The finished screen goes before the code's countdown ends.
        page.destroy();
        // Idling past the code's 60-second countdown after the destroy must run without failing
        // the test.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void backOnLoginExits() {
        Activity other = start(GuideActivity.class);
        LoginActivity login = start(LoginActivity.class);
        // Back on login finishes every open screen, including the guide started earlier. A login
        // screen started afterwards must still come up normally.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(other.isFinishing());
        assertFalse(start(LoginActivity.class).isFinishing());
    }
}
