/*
 * Robolectric tests cover the client order tabs, order cancelling, paging, help-desk chat and the
 * messages list against the stub server. Each test logs in a fixed client phone into the user
 * field, places orders through the API with place(), and acts as the driver through driverToken()
 * to accept orders or report a location. It then opens ClientActivity and finds each order tab by
 * its paramsOrderStatus argument. The row helpers act on adapter position 0 unless given another
 * position.
 */
package com.gallatro.transport.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.domain.ClientOrderBean;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ease.ChatActivity;
import com.gallatro.transport.ui.activity.client.center.ClientConversationActivity;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.ui.activity.client.order.SeeVoucherListActivity;
import com.gallatro.transport.ui.activity.common.LoginActivity;
import com.gallatro.transport.ui.activity.navigation.NavigationShowActivity;
import com.gallatro.transport.ui.activity.preview.PreviewImgView;
import com.gallatro.transport.ui.fragment.client.order.OrderFragment;
import com.gallatro.transport.ui.fragment.client.order.child.OrderWaitingFragment;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order lists (cancel, call, vouchers, route), help-desk chat and messages; paging and cancel rules. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The client whose token place() uses; each test sets it before placing orders.
     */
    private LoginBean user;

    @Test
    public void listsShowEachOrderInItsTabAndRowsOpenCallVouchersAndRoute() {
        user = TestSupport.loginClient("13933300001");
        // The waiting order carries one voucher picture and a weight of 0.1. The second order is
        // accepted by the driver so it moves to tab "1", and the driver location set next appears
        // later on the route screen.
        String waiting = place("家具", "voucher", "v1.jpg", "allWeight", "0.1");
        String accepted = place("电器");
        TestSupport.api("Driver/confirmDispatch", driverToken(), "orderId", accepted);
        TestSupport.api("Location/updateLocation", driverToken(), "latitude", "31.25", "longitude", "121.48");
        ClientActivity a = home();
        OrderWaitingFragment w0 = list(a, "0"), w1 = list(a, "1");
        assertEquals(waiting, only(w0).getOrderId());
        assertEquals(accepted, only(w1).getOrderId());
        // A row not yet accepted hides the call-driver and route actions.
        assertEquals(View.GONE, row(w0, R.id.tv_order_call_driver).getVisibility());
        assertEquals(View.GONE, row(w0, R.id.tv_order_route).getVisibility());

        row(w0, R.id.tv_order_expand).performClick();
        TestSupport.pump(200);
        assertEquals(View.VISIBLE, row(w0, R.id.tv_order_detail).getVisibility());
        // Expanding the row reveals the detail text, which includes the weight line.
        assertTrue(((TextView) row(w0, R.id.tv_order_detail)).getText().toString().contains("重量：0.1吨  "));

        row(w1, R.id.tv_order_call_driver).performClick();
        // The call uses ACTION_DIAL with the driver's number, not a direct call.
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + TestSupport.DRIVER_PHONE, dial.getDataString());

        row(w0, R.id.tv_order_voucher).performClick();
        // The voucher screen is built from the intent the row started and shows one picture;
        // tapping it opens the preview for v1.jpg.
        Activity vouchers = Robolectric.buildActivity(SeeVoucherListActivity.class, next(a)).setup().get();
        assertEquals("货物：家具", text(vouchers, R.id.tv_voucher_goods));
        android.support.v7.widget.RecyclerView pics = vouchers.findViewById(R.id.rlv_voucher_pics);
        assertEquals(1, pics.getAdapter().getItemCount());
        pics.getChildAt(0).performClick();
        Intent preview = next(vouchers);
        assertEquals(PreviewImgView.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").endsWith("files/v1.jpg"));

        row(w1, R.id.tv_order_route).performClick();
        Activity route = Robolectric.buildActivity(NavigationShowActivity.class, next(a)).setup().get();
        TestSupport.pump(1500);
        // After pumping, the route screen shows the position the driver reported.
        assertTrue(text(route, R.id.tv_nav_driver).startsWith("司机位置：31.25, 121.48"));
    }

    @Test
    public void longPressCancelsWaitingOrderButNotOneAcceptedMeanwhile() {
        user = TestSupport.loginClient("13933300002");
        String first = place("家具");
        String second = place("电器");
        // The list loads before the driver accepts the first order, so it still shows both orders
        // as waiting.
        OrderWaitingFragment w0 = list(home(), "0");
        assertEquals(2, adapterCount(w0));
        TestSupport.api("Driver/confirmDispatch", driverToken(), "orderId", first);

        // Row 1 is the first order placed. The server refuses to cancel it because it was
        // accepted, and its status stays "2".
        cancelRow(w0, 1);
        assertEquals("订单已被接单，无法取消", ShadowToast.getTextOfLatestToast());
        assertEquals("2", TestSupport.server().order(first).get("orderStatus").getAsString());

        // Row 0, the second order, is cancelled: the server holds "-1", the list empties and the
        // empty view shows.
        cancelRow(w0, 0);
        assertEquals("-1", TestSupport.server().order(second).get("orderStatus").getAsString());
        assertEquals(0, adapterCount(w0));
        assertEquals(View.VISIBLE, layout(w0).getEmptyView().getVisibility());
    }

    @Test
    public void pageOneReplacesLaterPagesAppendAndEmptyShowsEmptyView() {
        user = TestSupport.loginClient("13933300003");
        OrderWaitingFragment w1 = list(home(), "1");
        // Page 1 replaces the list and page 2 appends: a, b then c gives 3 rows; page 1 with d
        // leaves 1; an empty page 1 shows the empty view.
        w1.postClientOrderSuc(1, page("a", "b"));
        w1.postClientOrderSuc(2, page("c"));
        assertEquals(3, adapterCount(w1));
        w1.postClientOrderSuc(1, page("d"));
        assertEquals(1, adapterCount(w1));
        w1.postClientOrderSuc(1, page());
        assertEquals(View.VISIBLE, layout(w1).getEmptyView().getVisibility());
    }

    @Test
    public void chatFromOrderRowSendsMessageAndMessagesListShowsIt() {
        user = TestSupport.loginClient("13933300004");
        place("家具");
        ClientActivity a = home();
        // Opening the home has logged in to the help desk.
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        row(list(a, "0"), R.id.tv_order_chat).performClick();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, next(a)).setup().get();
        assertEquals("在线客服", text(chat, R.id.tv_title_msg));
        ((TextView) chat.findViewById(R.id.et_chat_input)).setText("货什么时候到？");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The sent text becomes the first item of the chat list.
        assertEquals("货什么时候到？", ((ListView) chat.findViewById(R.id.lv_chat_messages)).getAdapter().getItem(0));

        Activity messages = Robolectric.buildActivity(ClientConversationActivity.class).setup().get();
        ListView conversations = messages.findViewById(R.id.lv_conversations);
        // A conversation row reads as the title and the last message, joined by a newline;
        // clicking it passes the service IM number on.
        assertEquals("在线客服\n货什么时候到？", conversations.getAdapter().getItem(0));
        conversations.performItemClick(null, 0, 0);
        assertEquals("kefu_gallatro", next(messages).getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
    }

    @Test
    public void withoutHelpDeskLoginMessagesSendUserToLogin() {
        user = TestSupport.loginClient("13933300005");
        // No home was opened, so there is no help-desk login; the screen finishes and sends the
        // user to LoginActivity.
        Activity messages = Robolectric.buildActivity(ClientConversationActivity.class).setup().get();
        assertTrue(messages.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(messages).getComponent().getClassName());
    }

    private String place(String goods, String... more) {
        // Nine base key/value pairs; extra pairs from "more" follow them. For example, the voucher
        // and weight call gives 18 + 4 = 22 strings.
        String[] base = {"goods", goods, "carType", "1", "cost", "100", "startingAddress", "甲地", "receivingAddress", "乙地",
                "startingAddressLatitude", "31.23", "startingAddressLongitude", "121.47",
                "receivingAddressLatitude", "31.30", "receivingAddressLongitude", "121.50"};
        String[] kv = new String[base.length + more.length];
        System.arraycopy(base, 0, kv, 0, base.length);
        System.arraycopy(more, 0, kv, base.length, more.length);
        // Returns data.orderId from the reply.
        return TestSupport.api("Customer/placeOrders", user.getToken(), kv).getAsJsonObject("data").get("orderId").getAsString();
    }

    private static String driverToken() {
        // Logs in as the driver on every call and returns data.token.
        return TestSupport.api("CDlogin/Login", null, "mobPhone", TestSupport.DRIVER_PHONE, "password", TestSupport.PASSWORD)
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static ClientActivity home() {
        ClientActivity a = Robolectric.buildActivity(ClientActivity.class).setup().get();
        // 1500 of pumping gives the tabs time to load their orders.
        TestSupport.pump(1500);
        return a;
    }

    private static OrderWaitingFragment list(ClientActivity a, String status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderFragment)) continue;
            // Walks the OrderFragment's child fragments for the one whose paramsOrderStatus
            // matches; if none matches, it fails with an AssertionError.
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (status.equals(c.getArguments().getString("paramsOrderStatus"))) return (OrderWaitingFragment) c;
            }
        }
        throw new AssertionError("no order list " + status);
    }

    private static XRecyclerContentLayout layout(OrderWaitingFragment f) {
        return f.getView().findViewById(R.id.xlv_list);
    }

    private static int adapterCount(OrderWaitingFragment f) {
        return layout(f).getRecyclerView().getAdapter().getItemCount();
    }

    private static ClientOrderBean.OrdersListBean only(OrderWaitingFragment f) {
        // Asserts there is exactly one row, then reads it from the OrderListAdapter's data.
        assertEquals(1, adapterCount(f));
        return ((com.gallatro.transport.ui.adapter.client.order.OrderListAdapter) layout(f).getRecyclerView().getAdapter())
                .getDataSource().get(0);
    }

    private static View row(OrderWaitingFragment f, int id) {
        // Returns a child of the first row's view; this needs the RecyclerView to have bound a
        // holder at position 0.
        return layout(f).getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static void cancelRow(OrderWaitingFragment f, int position) {
        // The long press opens a confirm dialog; the positive button of the latest AlertDialog
        // confirms, and the pump lets the cancel request finish.
        layout(f).getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.pump(1500);
    }

    private static ClientOrderBean page(String... ids) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) list.append(list.length() == 0 ? "" : ",").append("{\"orderId\":\"").append(id).append("\"}");
        // Orders carry only ids, and nowPage in the JSON is always 1, so only the first argument
        // of postClientOrderSuc sets the page. For example, page("a","b") lists
        // {"orderId":"a"},{"orderId":"b"}, and page() gives an empty list.
        return new Gson().fromJson("{\"nowPage\":1,\"countPage\":2,\"ordersList\":[" + list + "]}", ClientOrderBean.class);
    }

    private static Intent next(Activity a) {
        TestSupport.pump(50);
        // Each call takes the next started intent off the shadow's queue, so two calls return two
        // different intents.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
