/*
 * Covers the account screens end to end against the test backend. It registers and resets
 * passwords through RegPwdModifyActivity, logs in through LoginActivity, and changes the password
 * and logs out from SettingActivity. Each test starts logged out and drives the screens through
 * the shared static helpers. It then checks the next started screen, the latest toast and the user
 * kept by UserLoginManager. SplashTest reuses newPhone and nextClass.
 */
package com.gallatro.transport.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gallatro.server.StubServer;
import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.ui.activity.common.LoginActivity;
import com.gallatro.transport.ui.activity.common.RegPwdModifyActivity;
import com.gallatro.transport.ui.activity.common.SettingActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, forgot password, login, settings, and the mode-to-URL rule. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserLoginManager.logout();
    }

    static String newPhone() {
        // "139" plus the last eight digits of nanoTime, zero-padded: a nanoTime ending in 56789012
        // gives 13956789012, eleven digits.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // The 800 ms pump lets the tap's request reach the server and its reply run.
        TestSupport.pump(800);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Sends the code, fills the form with it and submits; the screen closes on success. */
    static void submitForm(RegPwdModifyActivity a, String phone, String pwd) {
        type(a, R.id.et_phone_num, phone);
        tap(a, R.id.tv_send_code);
        // The code is read from the server's record of the last code sent to that phone, so the
        // send tap must come first.
        type(a, R.id.et_ver_code, StubServer.get().lastCode(phone));
        type(a, R.id.et_pwd, pwd);
        type(a, R.id.et_second_pwd, pwd);
        tap(a, R.id.btn_confirm);
        assertTrue(a.isFinishing());
    }

    static LoginActivity login(String phone, String pwd) {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_phone_num, phone);
        type(a, R.id.et_pwd, pwd);
        tap(a, R.id.btn_login);
        return a;
    }

    static String nextClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null when the activity started no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void registerThenLoginReachesClientHome() {
        String phone = newPhone();
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.tv_register);
        RegPwdModifyActivity reg = open(RegPwdModifyActivity.class, shadowOf(login).getNextStartedActivity());
        // Name and ID card are the fields only registration asks for; the name is read back from
        // the kept user below.
        type(reg, R.id.et_second_name, "张三");
        type(reg, R.id.et_second_id_card, "110101199001011234");
        submitForm(reg, phone, "abc123");
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        LoginActivity a = login(phone, "abc123");
        assertEquals(ClientActivity.class.getName(), nextClass(a));
        // The kept user is of type customer, holds the name entered at registration and has a
        // non-empty token.
        assertEquals("customer", UserLoginManager.getUser().getType());
        assertEquals("张三", UserLoginManager.getUser().getCustomerName());
        assertFalse(UserLoginManager.getToken().isEmpty());
    }

    @Test
    public void refusedLoginStaysOnLogin() {
        String phone = newPhone();
        TestSupport.loginClient(phone);
        UserLoginManager.logout();
        // A wrong password and an empty phone are each tried in turn.
        for (String[] in : new String[][]{{phone, "wrong-pwd"}, {"", "abc123"}}) {
            // Reset so that the toast checked comes from this attempt only.
            ShadowToast.reset();
            LoginActivity a = login(in[0], in[1]);
            assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
            assertFalse(a.isFinishing());
            assertNull(nextClass(a));
            assertNull(UserLoginManager.getUser());
        }
    }

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() {
        String phone = newPhone();
        TestSupport.loginClient(phone);
        UserLoginManager.logout();
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.tv_forgot_pwd);
        // Resets the password of a phone that was registered through the API.
        submitForm(open(RegPwdModifyActivity.class, shadowOf(login).getNextStartedActivity()), phone, "new456");

        assertEquals(ClientActivity.class.getName(), nextClass(login(phone, "new456")));
    }

    @Test
    public void settingsModifyPasswordThenLogOut() {
        String phone = newPhone();
        TestSupport.loginClient(phone);
        SettingActivity s = open(SettingActivity.class, null);
        tap(s, R.id.tv_setting_modify_pwd);
        submitForm(open(RegPwdModifyActivity.class, shadowOf(s).getNextStartedActivity()), phone, "mod789");
        // Checked through the API, so the new password is shown to work at the server.
        assertEquals(200, TestSupport.api("CDlogin/Login", null, "mobPhone", phone, "password", "mod789").get("code").getAsInt());

        tap(s, R.id.tv_setting_logout);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must match exactly, so logout opens login in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(UserLoginManager.getUser());
        assertTrue(s.isFinishing());
    }
}
