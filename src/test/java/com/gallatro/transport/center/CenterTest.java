/*
 * Drives the client's centre screens against the test backend. Each test logs a fresh client in,
 * shapes that client's server state through TestSupport (wallet, VIP state, profile fields,
 * orders) and opens a screen with Robolectric. It then acts on the views and checks both what the
 * screen shows and what the server reports afterwards. The helpers keep the logged-in client in
 * user and the current screen in act, so login comes first, and every click, type and text call
 * reads the most recently opened screen. Results of started screens are fed back with
 * receiveResult, and real-time pumping lets server replies reach the main looper.
 */
package com.gallatro.transport.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.domain.CenterBean;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.pay.OrderPayTest;
import com.gallatro.transport.ui.activity.client.center.ClientApplyVipActivity;
import com.gallatro.transport.ui.activity.client.center.ClientMyVipActivity;
import com.gallatro.transport.ui.activity.client.center.ClientPayActivity;
import com.gallatro.transport.ui.activity.client.center.ClientVipAreaActivity;
import com.gallatro.transport.ui.activity.common.BindAccountActivity;
import com.gallatro.transport.ui.activity.common.DealDetailActivity;
import com.gallatro.transport.ui.activity.common.MineInfoActivity;
import com.gallatro.transport.ui.fragment.client.center.ClientCenterFragment;
import com.gallatro.transport.widget.CashierInputFilter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Centre, my info, deal details, recharge / withdraw, VIP area and apply, my VIP. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {
    /**
     * Set by login; its token authorizes the direct API calls and the center() reads.
     */
    private LoginBean user;
    /**
     * The screen that the click, type, text and picture helpers act on; each open replaces it.
     */
    private Activity act;

    @Test
    public void centreShowsNameWalletAndVipState() {
        // The expected nick comes from loginClient's registration name, 测试 plus
        // phone.substring(7), so "13911100002" gives 测试0002.
        login("13911100002");
        TestSupport.server().setWallet(user.getMobPhone(), "12.50");
        // An empty FragmentActivity hosts the fragment; commitNow attaches it at once so its views
        // exist before the pump.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act = host;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ClientCenterFragment.newInstance()).commitNow();
        TestSupport.pump(1500);
        assertEquals("测试0002", text(R.id.tv_nick));
        assertEquals("12.50", text(R.id.tv_wallet_money));
        assertEquals(host.getString(R.string.text_not_vip), text(R.id.tv_vip));
    }

    @Test
    public void myInfoChangesNameBindsAlipayAndKeepsGender() throws Exception {
        login("13911100003");
        // Gender is set through the API first, so the last assertion shows that saving the form
        // keeps it.
        TestSupport.api("Customer/editInformationPost", user.getToken(), "gender", "1");
        open(MineInfoActivity.class, new Intent().putExtra("user_type", "client"));
        assertEquals("测试0003", text(R.id.et_real_name));
        type(R.id.et_real_name, "赵女士");
        click(R.id.ll_bind_alipay_account);
        // The bind screen was started for a result: it is built from that same intent and saved,
        // and its result intent is handed back to the info screen as RESULT_OK.
        ShadowActivity.IntentForResult bind = shadowOf(act).getNextStartedActivityForResult();
        Activity bindAct = Robolectric.buildActivity(BindAccountActivity.class, bind.intent).setup().get();
        ((TextView) bindAct.findViewById(R.id.et_account)).setText("zhao@alipay.test");
        bindAct.findViewById(R.id.btn_save).performClick();
        // Runs the save's main-looper work before the bind screen's result is read.
        idle();
        shadowOf(act).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(bindAct).getResultIntent());
        // a head picture whose camera was cancelled is not uploaded
        grantPictures();
        cancelCamera(R.id.iv_head);
        click(R.id.btn_save);
        TestSupport.pump(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Reads the profile back from the server rather than from the screen, so the check covers
        // what was actually stored.
        JsonObject info = TestSupport.api("Customer/myInformation", user.getToken()).getAsJsonObject("data");
        assertEquals("赵女士", info.get("customerName").getAsString());
        assertEquals("zhao@alipay.test", info.get("alipayNum").getAsString());
        assertEquals("1", info.get("gender").getAsString());
    }

    @Test
    public void dealDetailsPageAndFilterByDateRange() {
        login("13911100004");
        // A wallet of 100 and a bound Alipay account let the eleven withdrawals of 1 go through,
        // leaving eleven deal records.
        TestSupport.server().setWallet(user.getMobPhone(), "100");
        TestSupport.api("Customer/editInformationPost", user.getToken(), "alipayNum", "a@alipay.test");
        for (int i = 0; i < 11; i++) {
            TestSupport.api("Customer/withdrawMoney", user.getToken(), "money", "1", "payWay", "1");
        }
        open(DealDetailActivity.class, new Intent().putExtra("type", "client"));
        XRecyclerView list = ((XRecyclerContentLayout) act.findViewById(R.id.xcl_deal_detail)).getRecyclerView();
        // The first page holds 10 rows, and loadMore fetches the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        list.loadMore();
        TestSupport.pump(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        click(R.id.tv_tart_time);
        // The date picker is a dialog; its two fields are filled directly before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_select_start_time)).setText("2000-01-01");
        ((TextView) dialog.findViewById(R.id.et_select_end_time)).setText("2000-01-31");
        dialog.findViewById(R.id.btn_select_time_confirm).performClick();
        TestSupport.pump(1500);
        // Every record was made during the test, so a January 2000 range leaves the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withdrawRefusesEmptyUnboundAndTooLargeThenPaysOutAndRechargeStaysUnpaid() {
        login("13911100005");
        TestSupport.server().setWallet(user.getMobPhone(), "100");
        // With no amount typed, the pay button only shows a toast and the screen stays open.
        pay("withdraw_payment");
        click(R.id.btn_pay);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(R.id.et_amount_money, "50");
        click(R.id.btn_pay);
        assertEquals("您未绑定支付宝账号，请去我的基本资料页面绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        TestSupport.api("Customer/editInformationPost", user.getToken(), "alipayNum", "b@alipay.test");
        // Reopened so that the screen's centre data, read when it opens, includes the Alipay
        // account just bound through the API.
        pay("withdraw_payment");
        type(R.id.et_amount_money, "500");
        click(R.id.btn_pay);
        // 500 exceeds the wallet of 100 and is refused.
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
        type(R.id.et_amount_money, "40");
        click(R.id.btn_pay);
        TestSupport.pump(1500);
        assertTrue(act.isFinishing());
        // 100 minus the 40 withdrawn leaves 60.00, and the screen closes.
        assertEquals("60.00", TestSupport.server().wallet(user.getMobPhone()));

        pay("recharge_payment");
        type(R.id.et_amount_money, "30");
        // A recharge of 30 with WeChat chosen only gets the not-installed toast, and the wallet
        // stays at 60.00.
        click(R.id.iv_wechat);
        click(R.id.btn_pay);
        TestSupport.pump(1500);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("60.00", TestSupport.server().wallet(user.getMobPhone()));
    }

    @Test
    public void cashierFilterKeepsDigitsWithTwoDecimals() {
        EditText money = new EditText(RuntimeEnvironment.getApplication());
        money.setFilters(new InputFilter[]{new CashierInputFilter(money)});
        // The assertion requires the filter to drop the leading dot, the third decimal 5, the
        // letter a and the second dot, while keeping 1, 2, the first dot after them, 3 and 4.
        for (String key : new String[]{".", "1", "2", ".", "3", "4", "5", "a", "."}) {
            money.append(key);
        }
        assertEquals("12.34", money.getText().toString());
    }

    @Test
    public void vipAreaButtonFollowsStateAndOrdersThenApplyWithTwoIdImages() throws Exception {
        login("13911100006");
        // vip_type "0" with no orders shows 0 of 5 and keeps the apply button disabled.
        vipArea("0");
        assertEquals("0/5", text(R.id.tv_orders));
        assertFalse(act.findViewById(R.id.btn_apply_vip).isEnabled());
        // vip_type "2" shows the applying text and also keeps the button disabled.
        vipArea("2");
        assertEquals(act.getString(R.string.text_vip_applying), text(R.id.btn_apply_vip));
        assertFalse(act.findViewById(R.id.btn_apply_vip).isEnabled());
        // The wallet is filled before five delivered orders are each paid through the API with
        // payWay 3.
        TestSupport.server().setWallet(user.getMobPhone(), "5000");
        for (int i = 0; i < 5; i++) {
            String id = OrderPayTest.deliveredOrder(user);
            TestSupport.api("Customer/payOrder", user.getToken(), "orderId", id, "payWay", "3");
        }
        // After five paid orders, vip_type "0" enables the button.
        vipArea("0");
        assertTrue(act.findViewById(R.id.btn_apply_vip).isEnabled());
        click(R.id.btn_apply_vip);
        // The apply screen is built from the intent that the VIP area started.
        open(ClientApplyVipActivity.class, shadowOf(act).getNextStartedActivity());
        grantPictures();
        click(R.id.btn_confirm);
        // Confirming without ID pictures is refused with a toast.
        assertEquals("请选择身份证正面和反面照片", ShadowToast.getTextOfLatestToast());
        album(R.id.iv_identity_card_face, "face");
        // neither a cancelled camera nor an album picture without a path replaces the side's picture
        cancelCamera(R.id.iv_identity_card_face);
        album(R.id.iv_identity_card_back, "back");
        // A content URI is given as an album result for the back side; by the comment above, it
        // does not replace the file picture chosen just before.
        album(R.id.iv_identity_card_back, Uri.parse("content://media/external/images/media/0"));
        click(R.id.btn_confirm);
        TestSupport.pump(3000);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The server's VIP state becomes "2", the same value that showed the applying text above.
        assertEquals("2", center().getIsVip());
    }

    @Test
    public void myVipShowsArrearsAndOrdersAndOneClickPayStaysUnpaid() {
        login("13911100007");
        // One delivered order, made before VIP state "1" is set, gives both the arrears and the
        // single list row checked below.
        OrderPayTest.deliveredOrder(user);
        TestSupport.server().setVip(user.getMobPhone(), "1");
        open(ClientMyVipActivity.class, new Intent().putExtra("centerBean", center()));
        assertEquals("累计欠款：450.00元", text(R.id.tv_my_vip_arrears));
        assertEquals(1, ((XRecyclerContentLayout) act.findViewById(R.id.xcl_my_vip)).getRecyclerView().getAdapter().getItemCount());
        click(R.id.btn_my_vip_pay);
        open(ClientPayActivity.class, shadowOf(act).getNextStartedActivity());
        // The pay screen opens prefilled with the whole arrears.
        assertEquals("450.00", text(R.id.et_amount_money));
        click(R.id.btn_pay);
        TestSupport.pump(1500);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        // The cancelled payment leaves the unpaid amount on the server unchanged.
        assertEquals("450.00", center().getVIPUnpaid());
    }

    private void login(String phone) {
        user = TestSupport.loginClient(phone);
    }

    private CenterBean center() {
        // Fetched fresh on each call, so screens opened after an API change see the new state.
        return new Gson().fromJson(TestSupport.api("Customer/myCenter", user.getToken()).get("data"), CenterBean.class);
    }

    private void pay(String payType) {
        // Each pay screen gets a fresh CenterBean along with the pay type key.
        open(ClientPayActivity.class, new Intent().putExtra("pay_type_key", payType).putExtra("centerBean", center()));
    }

    private void vipArea(String vipType) {
        open(ClientVipAreaActivity.class, new Intent().putExtra("vip_type", vipType));
    }

    private static void grantPictures() {
        // Granted before the picture dialog is used, so its camera and album items can go on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A new picture from the album for the view (the dialog's second item). */
    private void album(int view, String name) throws Exception {
        // An 8x8 JPEG in a temp file puts a real image file behind the file URI of the album
        // result.
        File file = File.createTempFile(name, ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        album(view, Uri.fromFile(file));
    }

    private void album(int view, Uri picked) {
        // Chooses the dialog's album item and answers the started request with the picked URI as
        // its data.
        shadowOf(act).receiveResult(choose(view, R.id.tv_select_pic_two), Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Opens the camera for the view (the dialog's first item) and cancels it. FileProvider keeps the roots of the
     *  first test's data folder in a static cache that Robolectric does not reset between tests: it is emptied first. */
    private void cancelCamera(int view) throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The camera request is still started through choose, and only a cancellation with no data
        // comes back.
        shadowOf(act).receiveResult(choose(view, R.id.tv_select_pic_one), Activity.RESULT_CANCELED, null);
    }

    /** Taps the view, then the picture dialog's item; the screen it opened for a result. */
    private Intent choose(int view, int item) {
        click(view);
        // Real time lets the picture dialog appear before its item is tapped.
        TestSupport.pump(300);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        // Idled so the item's start of the picture screen is recorded before it is read.
        idle();
        return shadowOf(act).getNextStartedActivityForResult().intent;
    }

    private void open(Class<? extends Activity> cls, Intent intent) {
        act = Robolectric.buildActivity(cls, intent).setup().get();
        // The pump lets the screen's startup requests reach the server and their replies run.
        TestSupport.pump(1500);
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // Only idles the main looper, with no real time passing, so callers pump themselves
        // wherever a server reply is needed.
        idle();
    }

    private void type(int id, String value) {
        ((TextView) act.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
