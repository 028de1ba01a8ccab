/*
 * Runs the driver side against the test backend. setUp logs in a new client and the seed driver,
 * and order() places a client order at fixed coordinates. Each test moves that order through the
 * driver's steps, either on the screens or directly through the as helper, then reads its status
 * back as the client: "2" after confirmDispatch, "3" after loading and "4" after delivery.
 * UserLoginManager's kept location decides whether loading is allowed, and the at helper sets it
 * directly. Lists are read through the adapter's data source and laid out at a fixed size so that
 * row views exist.
 */
package com.gallatro.transport.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.amap.api.location.AMapLocation;
import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.domain.DriverOrdersBean;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ui.activity.service.GoodsReceiverActivity;
import com.gallatro.transport.ui.activity.service.PickUpGoodsActivity;
import com.gallatro.transport.ui.activity.service.ServiceActivity;
import com.gallatro.transport.ui.activity.service.center.ServiceWithdrawActivity;
import com.gallatro.transport.ui.adapter.service.order.DriverOrderListAdapter;
import com.gallatro.transport.ui.fragment.service.OrderServiceFragment;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Driver home, recent order + pick-up, order lists, delivery, centre + withdraw; load distance, order of states. */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {
    /**
     * LAT, LNG is the pickup point, and FAR_LAT, FAR_LNG is the receiving point used by order().
     */
    private static final double LAT = 22.5432, LNG = 114.0579, FAR_LAT = 23.1066, FAR_LNG = 113.3245;
    private LoginBean client, driver;

    @Before
    public void setUp() {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // "136" plus eight nanoTime digits gives each test its own new client.
        client = TestSupport.loginClient(String.format("136%08d", System.nanoTime() % 100000000L));
        driver = TestSupport.loginDriver();
    }

    /** A waiting order of the client, picked up at (LAT, LNG), cost 300. */
    private String order() {
        return TestSupport.api("Customer/placeOrders", client.getToken(), "goods", "家具", "quantity", "2", "carType", "1",
                "cost", "300.00", "payWay", "3", "startingAddress", "市民中心", "startingAddressLatitude", "" + LAT,
                "startingAddressLongitude", "" + LNG, "receivingAddress", "广州塔", "receivingAddressLatitude", "" + FAR_LAT,
                "receivingAddressLongitude", "" + FAR_LNG).getAsJsonObject("data").get("orderId").getAsString();
    }

    private int as(String path, String orderId) {
        // Runs a driver action on the order and returns only the reply code.
        return TestSupport.api(path, driver.getToken(), "orderId", orderId).get("code").getAsInt();
    }

    private JsonObject seen(String orderId) {
        // Reads the order as the client sees it, so each driver step is checked from the other
        // side.
        return TestSupport.api("Customer/orderInfo", client.getToken(), "orderId", orderId)
                .getAsJsonObject("data").getAsJsonObject("orderInfo");
    }

    private String status(String orderId) {
        return seen(orderId).get("orderStatus").getAsString();
    }

    private static void at(double lat, double lng) {
        // Sets the kept location directly, without going through any location provider.
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        UserLoginManager.setLocation(l);
    }

    private static void tap(View v) {
        v.performClick();
        TestSupport.pump(800);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView creates view holders only after a layout pass; 1080 by 6000 leaves room
        // for the rows these tests ask for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ServiceActivity home() {
        ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        TestSupport.pump(1500);
        return a;
    }

    /** The list of the order tab ("0" current, "1" finished) of the driver home. */
    private static Fragment tab(ServiceActivity a, String flag) {
        // The order tab opens on the current list; the finished sub-tab is tapped only for flag
        // "1".
        tap(a.findViewById(R.id.iv_index_order));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderServiceFragment)) continue;
            if (flag.equals("1")) tap(f.getView().findViewById(R.id.tv_service_tab_finished));
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // The child list fragments are told apart by their orderFlag argument.
                if (flag.equals(c.getArguments().getString("orderFlag"))) return c;
            }
        }
        throw new AssertionError("no order tab " + flag);
    }

    private static RecyclerView list(Fragment f) {
        return ((XRecyclerContentLayout) f.getView().findViewById(R.id.xlv_order_list)).getRecyclerView();
    }

    /** Row of orderId in a driver list, or -1. */
    private static int indexOf(RecyclerView rv, String orderId) {
        List<DriverOrdersBean.OrdersListBean> rows = ((DriverOrderListAdapter) rv.getAdapter()).getDataSource();
        // Searched by id, so the tests do not depend on the order of rows in the lists.
        for (int i = 0; i < rows.size(); i++) if (orderId.equals(rows.get(i).getOrderId())) return i;
        return -1;
    }

    @Test
    public void driverHomeReportsLocation() {
        String id = order();
        // The confirmed order is the one whose location the client reads back below.
        assertEquals(200, as("Driver/confirmDispatch", id));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.55);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        // The simulated GPS fix at 22.55, 114.06 is what the home picks up when it starts.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        ActivityController<ServiceActivity> home = Robolectric.buildActivity(ServiceActivity.class).setup();
        TestSupport.pump(1500);
        assertEquals(22.55, UserLoginManager.getLocation().getLatitude(), 1e-9);
        // The home also stores, in the application, a token with three colon-separated parts.
        assertTrue(TransPortApplication.getInstance().getQiNiuToken().split(":").length == 3);
        JsonObject where = TestSupport.api("Location/orderLocation", client.getToken(), "orderId", id);
        // The server holds the reported latitude as this order's location.
        assertEquals("22.55", where.getAsJsonObject("data").get("latitude").getAsString());
        // a closed home reports no more
        home.pause().stop().destroy();
        here.setLatitude(22.6);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // The kept location still holds the old fix of 22.55.
        assertEquals(22.55, UserLoginManager.getLocation().getLatitude(), 1e-9);
    }

    @Test
    public void recentOrderOpensPickUpAndLoadsAtPickupPoint() {
        String id = order();
        as("Driver/confirmDispatch", id);
        ServiceActivity a = home();
        tap(a.findViewById(R.id.tv_index_post_goods));
        // The recent-order entry starts the pick-up screen for the confirmed order.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PickUpGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("orderId"));
        PickUpGoodsActivity p = Robolectric.buildActivity(PickUpGoodsActivity.class, next).setup().get();
        TestSupport.pump(1000);
        assertEquals("市民中心", text(p, R.id.tv_pick_start));
        assertEquals("广州塔", text(p, R.id.tv_pick_end));
        // without order info the navigation buttons do nothing
        PickUpGoodsActivity none = Robolectric.buildActivity(PickUpGoodsActivity.class, new Intent().putExtra("orderId", "none"))
                .setup().get();
        // With orderId "none" the screen has no order info, and its navigation button starts
        // nothing.
        tap(none.findViewById(R.id.tv_pick_start_navigation));
        assertNull(shadowOf(none).getNextStartedActivity());
        // 0.003 degrees north of the pickup is about 330 m, close enough for the load to be
        // accepted and the status to move from "2" to "3".
        at(LAT + 0.003, LNG);
        tap(p.findViewById(R.id.bt_pick_submit));
        assertTrue(p.isFinishing());
        assertEquals("3", status(id));
    }

    @Test
    public void loadIsRefusedFarFromThePickupPoint() {
        String id = order();
        as("Driver/confirmDispatch", id);
        RecyclerView rv = list(tab(home(), "0"));
        // At the receiving point, far from the pickup, the load is refused with a distance toast
        // and the status stays "2".
        at(FAR_LAT, FAR_LNG);
        tap(row(rv, indexOf(rv, id)).findViewById(R.id.tv_driver_order_load));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您距装货地点"));
        assertEquals("2", status(id));
        // Back at the pickup, the same button loads the order.
        at(LAT, LNG);
        tap(row(rv, indexOf(rv, id)).findViewById(R.id.tv_driver_order_load));
        assertEquals("3", status(id));
    }

    @Test
    public void orderListsAcceptAndFilterFinishedByDate() {
        // id is accepted through the list, while done is taken to delivered through the API to
        // fill the finished list.
        String id = order(), done = order();
        ServiceActivity a = home();
        RecyclerView rv = list(tab(a, "0"));
        View accept = row(rv, indexOf(rv, id)).findViewById(R.id.tv_driver_order_accept);
        // A waiting order shows the accept button; after accepting, the same row shows the load
        // button instead.
        assertEquals(View.VISIBLE, accept.getVisibility());
        tap(accept);
        assertEquals("2", status(id));
        assertEquals(View.VISIBLE, row(rv, indexOf(rv, id)).findViewById(R.id.tv_driver_order_load).getVisibility());
        for (String step : new String[]{"Driver/confirmDispatch", "Driver/loadGoods", "Driver/orderDelivered"}) {
            assertEquals(200, as(step, done));
        }
        Fragment finished = tab(a, "1");
        // The finished order was delivered today, so today's range lists it and January 2000 does
        // not.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(pickDates(a, finished, done, today, today) >= 0);
        assertEquals(-1, pickDates(a, finished, done, "2000-01-01", "2000-01-31"));
    }

    /** Picks the date range of the finished list; the row of orderId then, or -1. */
    private static int pickDates(FragmentActivity a, Fragment list, String orderId, String start, String end) {
        tap(list.getView().findViewById(R.id.tv_order_start));
        // The date picker is a fragment tagged select_time in the activity's fragment manager.
        View d = a.getSupportFragmentManager().findFragmentByTag("select_time").getView();
        ((TextView) d.findViewById(R.id.et_select_start_time)).setText(start);
        ((TextView) d.findViewById(R.id.et_select_end_time)).setText(end);
        tap(d.findViewById(R.id.btn_select_time_confirm));
        // The list is read again after the filter's reply.
        return indexOf(list(list), orderId);
    }

    @Test
    public void deliveryTakesExtrasAndPhotosThenClientSeesToBePaid() throws Exception {
        String id = order();
        as("Driver/confirmDispatch", id);
        as("Driver/loadGoods", id);
        // The token fetched from the API is stored in the application so the screen has one for
        // the photo uploads.
        TransPortApplication.getInstance().setQiNiuToken(TestSupport.api("CDlogin/getSevenCowToken", driver.getToken())
                .get("token").getAsString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsReceiverActivity.class).putExtra("orderId", id);
        GoodsReceiverActivity a = Robolectric.buildActivity(GoodsReceiverActivity.class, i).setup().get();
        TestSupport.pump(1000);
        // Before any extras, the total shown is the order's cost of 300.00.
        assertEquals("300.00", text(a, R.id.tv_order_info_extra_cost));
        RecyclerView extras = a.findViewById(R.id.rlv_order_info_extra_list);
        String[][] costs = {{"20", "过路费"}, {"15.5", "等待费"}};
        for (int n = 0; n < costs.length; n++) {
            // Each tap adds an empty extra row, which is then filled and confirmed.
            tap(a.findViewById(R.id.tv_order_extra_cost));
            View r = row(extras, n);
            ((TextView) r.findViewById(R.id.et_extra_money)).setText(costs[n][0]);
            ((TextView) r.findViewById(R.id.et_extra_msg)).setText(costs[n][1]);
            tap(r.findViewById(R.id.tv_extra_confirm));
        }
        // 300 + 20 + 15.5 = 335.50; deleting the second row leaves 300 + 20 = 320.00.
        assertEquals("335.50", text(a, R.id.tv_order_info_extra_cost));
        tap(row(extras, 1).findViewById(R.id.tv_extra_delete));
        assertEquals("320.00", text(a, R.id.tv_order_info_extra_cost));

        RecyclerView pics = a.findViewById(R.id.rlv_goods_pics);
        // Row 0 is the add cell while no picture is chosen, and tapping it starts the selector.
        tap(row(pics, 0).findViewById(R.id.tv_upload_pic_add));
        ArrayList<String> paths = new ArrayList<>();
        for (int n = 0; n < 3; n++) {
            File f = File.createTempFile("receipt", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Widths of 40, 60 and 80 pixels, each 30 high, tell the three uploaded files
                // apart later.
                Bitmap.createBitmap(40 + n * 20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getPath());
        }
        // The selector's result carries the paths under select_result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(paths)));
        TestSupport.pump(2500);
        // Three pictures plus the add cell, which is now at row 3.
        assertEquals(4, pics.getAdapter().getItemCount());
        // a cancelled selector keeps every picture: the next one is offered all three
        tap(row(pics, 3).findViewById(R.id.tv_upload_pic_add));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        tap(row(pics, 3).findViewById(R.id.tv_upload_pic_add));
        assertEquals(paths, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("origin"));
        // the deleted first picture's key is not submitted
        tap(row(pics, 0).findViewById(R.id.tv_upload_pic_delete));
        // Gives the uploads time to finish after the delete.
        TestSupport.pump(2500);
        tap(a.findViewById(R.id.bt_order_info_submit));
        assertTrue(a.isFinishing());

        JsonObject o = seen(id);
        assertEquals("4", o.get("orderStatus").getAsString());
        assertEquals("20.00", o.getAsJsonArray("additionalCosts").get(0).getAsJsonObject().get("money").getAsString());
        // Only two pictures remain after the delete, so the third photo field is empty.
        assertEquals("", o.get("checkUpPThr").getAsString());
        JsonObject stored = TestSupport.server().stored(id);
        for (int n = 0; n < 2; n++) {
            byte[] jpeg = TestSupport.server().file(stored.get(n == 0 ? "checkUpPOne" : "checkUpPTwo").getAsString());
            // The stored files are the 60- and 80-pixel pictures, so the deleted 40-pixel one was
            // dropped and the others kept their order.
            assertEquals(60 + n * 20, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
    }

    @Test
    public void centreShowsWalletAndWithdraws() {
        // Read through the API before the screen opens, to compare with the screen and with the
        // wallet after the withdrawal.
        String wallet = TestSupport.api("Driver/myCenter", driver.getToken()).getAsJsonObject("data").get("wallet").getAsString();
        ServiceActivity a = home();
        tap(a.findViewById(R.id.iv_index_user));
        assertEquals(wallet, text(a, R.id.tv_wallet_money));
        tap(a.findViewById(R.id.tv_withdraw));
        // The withdraw screen is built from the intent that the centre started.
        Activity w = Robolectric.buildActivity(ServiceWithdrawActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((TextView) w.findViewById(R.id.et_amount_money)).setText("100");
        tap(w.findViewById(R.id.btn_pay));
        assertTrue(w.isFinishing());
        String after = TestSupport.api("Driver/myCenter", driver.getToken()).getAsJsonObject("data").get("wallet").getAsString();
        // The server's wallet drops by exactly the 100 withdrawn, within 0.001.
        assertEquals(Double.parseDouble(wallet) - 100, Double.parseDouble(after), 0.001);
    }
}
