/*
 * Starts SplashActivity under different server settings and follows where it goes next: to login,
 * to the kept user's home, to WebActivity when the server gives a web URL, or to an update dialog
 * when the server offers a newer version. WebActivity's link handling is checked as well. The
 * @After method puts back the server settings that the tests change, so the next test sees the
 * default checks.
 */
package com.gallatro.transport.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.gallatro.server.StubServer;
import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.ui.activity.SplashActivity;
import com.gallatro.transport.ui.activity.WebActivity;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.ui.activity.common.LoginActivity;
import com.gallatro.transport.utils.cache.UserLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash: its three outcomes (update prompt, web mode, login or the kept user's home); web mode. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserLoginManager.logout();
        // Storage is granted so the splash does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void resetChecks() {
        // Puts back the update and web settings that the tests change.
        StubServer.get().setUpdate(0, "gallatro-update.apk");
        StubServer.get().setWebUrl("");
        StubServer.get().setWebCheckFails(false);
    }

    private static SplashActivity start() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash's server checks time to finish and start the next screen.
        TestSupport.pump(3000);
        return a;
    }

    @Test
    public void noChecksGoesToLoginOrToTheKeptUsersHome() {
        assertEquals(LoginActivity.class.getName(), AccountTest.nextClass(start()));
        TestSupport.loginClient(AccountTest.newPhone());
        // Once loginClient keeps a user, the same splash goes to the client home.
        assertEquals(ClientActivity.class.getName(), AccountTest.nextClass(start()));
    }

    @Test
    public void deniedStorageOrAFailedWebCheckStillReachesLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The denial goes straight to the rx_permissions fragment as the request's result, with
        // both storage permissions denied.
        a.getSupportFragmentManager().findFragmentByTag("rx_permissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.pump(3000);
        assertEquals(LoginActivity.class.getName(), AccountTest.nextClass(a));

        StubServer.get().setWebCheckFails(true);
        // setUp runs again to log out and grant storage before the second splash.
        setUp();
        SplashActivity failed = start();
        // A failing web check shows the error tip but still moves on to login.
        assertEquals(a.getString(R.string.text_err_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), AccountTest.nextClass(failed));
    }

    @Test
    public void webUrlOpensWebModeOnIt() {
        String url = StubServer.get().baseUrl() + "web/index.html";
        StubServer.get().setWebUrl(url);
        Intent next = shadowOf(start()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.wv_load_net);
        // Web mode loads the URL the server gave.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // a pay link opens outside, and the web view does not load it; with no app for it a message says so
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?id=1"));
        assertEquals("weixin://wap/pay?id=1", shadowOf(web).getNextStartedActivity().getDataString());
        // From here Robolectric resolves started intents against installed activities, so a link
        // that no app handles cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/pay"));
        assertEquals("未找到可以打开该链接的应用", ShadowToast.getTextOfLatestToast());
        // without a URL web mode hands over to the launcher screen
        WebActivity none = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), AccountTest.nextClass(none));
        assertTrue(none.isFinishing());
    }

    @Test
    public void newerVersionPromptsAndTheUnsignedDownloadIsRefused() {
        // Integer.MAX_VALUE is newer than any app version code, so the prompt always appears.
        StubServer.get().setUpdate(Integer.MAX_VALUE, "gallatro-update.apk");
        SplashActivity a = start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.pump(1500);
        // Accepting the download ends in the error tip toast.
        assertEquals(a.getString(R.string.text_err_tips), ShadowToast.getTextOfLatestToast());
    }
}
