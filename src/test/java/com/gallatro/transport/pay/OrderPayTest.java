/*
 * Robolectric tests of the client's pay, evaluation and feedback screens, run against the backend
 * that TestSupport exposes through api and server. deliveredOrder builds a delivered order over
 * the API, acting first as the client and then as the driver, and paidOrder pays for such an order
 * from the wallet. Each test then calls open, which stores the screen in act. Every later helper
 * (click, payWith, text, chatAccount, attachPicture) works on that act, so open must run first.
 * pump waits for asynchronous work, idle runs tasks queued on the main looper, and the assertions
 * read the order back from the server.
 */
package com.gallatro.transport.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.domain.GlobalOrderInfoBean;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ui.activity.client.order.OrderEvaluationActivity;
import com.gallatro.transport.ui.activity.client.order.OrderFeedBackActivity;
import com.gallatro.transport.ui.activity.client.order.OrderPayActivity;
import com.gallatro.transport.ui.activity.preview.PreviewImgView;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay, evaluate, feedback; the amount due and the pay channels' refusals. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * The same number is used for the client login, for the wallet balance set on the server and
     * for the chat login "u" + PHONE.
     */
    private static final String PHONE = "13911100001";
    private LoginBean user;
    private Activity act;

    @Before
    public void setUp() {
        // Runs before each test; the token is used as the client's credential in every API call
        // made for that user.
        user = TestSupport.loginClient(PHONE);
    }

    /** A delivered order of the user: cost 500, prepay 100, extras 20 and 30, two inspection photos; due 450. */
    public static String deliveredOrder(LoginBean user) {
        // The client places the order, and the amount due is later worked out as cost - prepay +
        // extras: 500 - 100 + 20 + 30 = 450.
        String id = TestSupport.api("Customer/placeOrders", user.getToken(), "goods", "家具", "carType", "1",
                "startingAddress", "甲地", "receivingAddress", "乙地", "cost", "500", "prepay", "100")
                .getAsJsonObject("data").get("orderId").getAsString();
        // Logs in as the driver to get a separate token, then makes the three driver calls in
        // dispatch, load, deliver order.
        String driver = TestSupport.api("CDlogin/Login", null, "mobPhone", TestSupport.DRIVER_PHONE, "password",
                TestSupport.PASSWORD).getAsJsonObject("data").get("token").getAsString();
        TestSupport.api("Driver/confirmDispatch", driver, "orderId", id);
        TestSupport.api("Driver/loadGoods", driver, "orderId", id);
        // The two comma-separated picture names become the two rows of rlv_pay_pics, and the two
        // additionalCosts entries become the two rows of rlv_pay_delivery.
        TestSupport.api("Driver/orderDelivered", driver, "orderId", id, "pictures", "p1.jpg,p2.jpg", "additionalCosts",
                "[{\"money\":\"20\",\"msg\":\"搬运费\"},{\"money\":\"30\",\"msg\":\"等候费\"}]");
        return id;
    }

    @Test
    public void walletPaysDeliveredOrderShowingExtrasAndPhotos() {
        String id = deliveredOrder(user);
        // A balance of 1000 covers the 450 due, leaving the 550 checked at the end.
        TestSupport.server().setWallet(PHONE, "1000");
        open(OrderPayActivity.class, "orderId", id);
        assertEquals("450.00", text(R.id.tv_pay_count));
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rlv_pay_delivery)).getAdapter().getItemCount());
        RecyclerView pics = act.findViewById(R.id.rlv_pay_pics);
        assertEquals(2, pics.getAdapter().getItemCount());
        // Clicking the first photo should start PreviewImgView; idle runs the click's queued work
        // before the started activity is read.
        pics.getChildAt(0).performClick();
        idle();
        assertEquals(PreviewImgView.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        payWith(R.id.tv_pay_way_wallet);
        assertTrue(act.isFinishing());
        // A successful wallet payment records status "1"; compare the "4" that the failure test
        // expects to be left unchanged.
        assertEquals("1", TestSupport.server().order(id).get("orderStatus").getAsString());
        assertEquals("550.00", TestSupport.server().wallet(PHONE));
    }

    @Test
    public void shortWalletAlipayAndWechatLeaveTheOrderUnpaid() {
        String id = deliveredOrder(user);
        // A balance of 10 is below the 450 due, so the wallet channel must refuse.
        TestSupport.server().setWallet(PHONE, "10");
        open(OrderPayActivity.class, "orderId", id);
        payWith(R.id.tv_pay_way_wallet);
        assertEquals("余额不足，请充值或选择其他支付方式", ShadowToast.getTextOfLatestToast());
        payWith(R.id.tv_pay_way_alipay);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        payWith(R.id.tv_pay_way_wechat);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Each refusal only shows a toast, so the screen stays open and the server's status is not
        // changed.
        assertFalse(act.isFinishing());
        assertEquals("4", TestSupport.server().order(id).get("orderStatus").getAsString());
    }

    @Test
    public void amountDueSumsExtrasAndSkipsEmptyOnes() {
        // The id "none" matches no order, so the figures checked below come only from the bean
        // passed straight to getOrderInfoSuc.
        open(OrderPayActivity.class, "orderId", "none");
        ((OrderPayActivity) act).getOrderInfoSuc(new Gson().fromJson("{\"orderInfo\":{\"cost\":\"300\",\"prepay\":\"\","
                + "\"additionalCosts\":[{\"money\":\"12.5\"},{\"money\":\"\"},{\"money\":\"7.5\"}]}}", GlobalOrderInfoBean.class));
        // The empty prepay counts as 0 and the empty money entry is skipped, so 300 - 0 + 12.5 +
        // 7.5 = 320.00; tv_pay_number shows the extras total of 20.00.
        assertEquals("320.00", text(R.id.tv_pay_count));
        assertTrue(text(R.id.tv_pay_number).contains("20.00"));
    }

    @Test
    public void evaluatesDoneOrderWithStarsCommentAndPicture() throws Exception {
        String id = paidOrder();
        open(OrderEvaluationActivity.class, "orderId", id);
        assertEquals("kefu_gallatro", chatAccount());
        click(R.id.bt_back_confirm);
        // Submitting before any text is entered must only show the text_input_eva prompt.
        assertEquals(act.getString(R.string.text_input_eva), ShadowToast.getTextOfLatestToast());

        ((ViewGroup) act.findViewById(R.id.prb_order_star)).getChildAt(2).performClick();
        ((TextView) act.findViewById(R.id.et_back_problem)).setText("准时送达");
        byte[] pic = attachPicture();
        click(R.id.bt_back_confirm);
        // Gives the upload and the submit time to finish before the screen and the stored order
        // are checked.
        TestSupport.pump(1500);
        assertTrue(act.isFinishing());
        JsonObject o = TestSupport.server().stored(id);
        assertEquals("5", o.get("orderStatus").getAsString());
        // The click on child index 2 of the star bar earlier sets three stars.
        assertEquals(3, o.get("_star").getAsDouble(), 0);
        assertEquals("准时送达", o.get("_comment").getAsString());
        // The server must hold exactly the bytes written to the temp file, which shows that the
        // picked picture was uploaded.
        assertArrayEquals(pic, TestSupport.server().file(o.get("_inspectorPicture").getAsString()));
    }

    @Test
    public void feedbackNeedsTextThenIsSent() throws Exception {
        String id = paidOrder();
        // This screen takes the order id under the key "OrderId", with a capital O, unlike the
        // other two screens.
        open(OrderFeedBackActivity.class, "OrderId", id);
        assertEquals("kefu_gallatro", chatAccount());
        click(R.id.bt_back_confirm);
        assertEquals(act.getString(R.string.text_input_feedback_info), ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.et_back_problem)).setText("货物有破损");
        byte[] pic = attachPicture();
        click(R.id.bt_back_confirm);
        TestSupport.pump(1500);
        assertTrue(act.isFinishing());
        // The server stores the feedback text and the picture key joined by a space. The text used
        // here has no space, so index 0 is the whole text and index 1 is the key.
        String[] sent = TestSupport.server().stored(id).get("_abnormal").getAsString().split(" ");
        assertEquals("货物有破损", sent[0]);
        assertArrayEquals(pic, TestSupport.server().file(sent[1]));
    }

    /** Picks a picture on the open screen (iv_eva_pic) and waits for its upload; returns its bytes. */
    private byte[] attachPicture() throws Exception {
        // The upload token has to be in place before the picture is picked, because the upload
        // starts as soon as the pick result arrives.
        TransPortApplication.getInstance().setQiNiuToken(
                TestSupport.api("CDlogin/getSevenCowToken", user.getToken()).get("token").getAsString());
        File pic = File.createTempFile("pic", ".jpg");
        // A few fixed bytes, returned so the caller can compare them with what the server stored.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, 1, 2, 3};
        Files.write(pic.toPath(), bytes);
        click(R.id.iv_eva_pic);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(pic.getPath()));
        // Answers the picker with RESULT_OK and a one-path "select_result" list, which is the
        // shape the screen reads.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        TestSupport.pump(3000);
        return bytes;
    }

    /** The help-desk account the open screen's message entry chats with. */
    private String chatAccount() {
        // Logs the chat client in with a callback that ignores every outcome, before the message
        // entry is clicked.
        ChatClient.getInstance().login("u" + PHONE, "pw", new Callback() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        click(R.id.tv_back_msg);
        // The account is read from the intent that the message click started, not from the
        // screen's fields.
        return shadowOf(act).getNextStartedActivity().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
    }

    private String paidOrder() {
        String id = deliveredOrder(user);
        TestSupport.server().setWallet(PHONE, "1000");
        // payWay "3" is the value the send-goods screen stores when the wallet (余额) is chosen, so
        // this pays the 450 out of the 1000 balance.
        TestSupport.api("Customer/payOrder", user.getToken(), "orderId", id, "payWay", "3");
        return id;
    }

    private void open(Class<? extends Activity> cls, String key, String orderId) {
        // setup() takes the activity through create, start and resume; the pump afterwards lets
        // the screen's order fetch complete.
        act = Robolectric.buildActivity(cls, new Intent().putExtra(key, orderId)).setup().get();
        TestSupport.pump(1500);
    }

    private void payWith(int way) {
        click(R.id.bt_pay_submit);
        // The pay button opens a dialog listing the channels, and the chosen channel's view is
        // clicked inside the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        TestSupport.pump(1500);
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so handlers posted by a click finish before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
