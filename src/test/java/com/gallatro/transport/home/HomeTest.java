/*
 * Robolectric tests drive the client home screen, the place search screen and the navigation plan
 * screen against the stub server from TestSupport. setUp grants location and call permissions and
 * feeds one fixed GPS fix, and the home test expects that fix to reach both UserLoginManager and
 * the server. The helpers find views, click them and then let queued work run, and lay out the
 * result list so rows exist before a click. Tests share stored state through UserLoginManager's
 * location and SearchManager's saved history, so the history tests clear it first.
 */
package com.gallatro.transport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.amap.api.location.AMapLocation;

import com.gallatro.server.StubServer;
import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.domain.RecentBean;
import com.gallatro.transport.domain.event.FillAddressEvent;
import com.gallatro.transport.manager.SearchManager;
import com.gallatro.transport.ui.activity.client.index.ClientActivity;
import com.gallatro.transport.ui.activity.client.index.PoiSearchActivity;
import com.gallatro.transport.ui.activity.navigation.NavigationPlanActivity;
import com.gallatro.transport.ui.fragment.client.ClientIndexFragment;
import com.gallatro.transport.utils.cache.CarTypeListManager;
import com.gallatro.transport.utils.cache.UserLoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home tabs / location / car types, index card, place search + history, and the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Gets the stub server ready before any activity starts; the return value is not used
        // here.
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // The same coordinates as the AMapLocation in openSearch;
        // homeTabsReportLocationAndLoadCarTypes expects this latitude on the server.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5432);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static String phone() {
        // "137" plus the last eight digits of nanoTime, zero-padded, gives an 11-digit number; for
        // example, nanoTime 123456789012 gives "13756789012", so tests normally log in as
        // different users.
        return String.format("137%08d", System.nanoTime() % 100000000L);
    }

    private static void tap(Activity a, int id) {
        // The click runs its listener at once; the pump then gives posted work and replies time to
        // land before the caller asserts.
        a.findViewById(id).performClick();
        TestSupport.pump(600);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Compares the drawable's source resource id, taken from its Robolectric shadow, so tests
        // can check against R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ClientIndexFragment index(ClientActivity a) {
        // Returns the first ClientIndexFragment attached to the activity; if the pager has not
        // attached one, it fails with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClientIndexFragment) return (ClientIndexFragment) f;
        }
        throw new AssertionError("no index page");
    }

    private static RecyclerView.Adapter<?> list(Activity a) {
        // The adapter's item count is the number of rows loaded into the xlv_list list.
        return ((XRecyclerContentLayout) a.findViewById(R.id.xlv_list)).getRecyclerView().getAdapter();
    }

    private static PoiSearchActivity openSearch(boolean navigation) {
        // The location is stored with city code 0755 before the screen starts, so the search runs
        // from a known place.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(22.5432);
        here.setLongitude(114.0579);
        here.setCityCode("0755");
        UserLoginManager.setLocation(here);
        Bundle extra = new Bundle();
        // The flag is nested in a Bundle under "extra"; true makes a pick open the navigation plan
        // instead of returning a result.
        extra.putBoolean("isNavigation", navigation);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class).putExtra("extra", extra);
        return Robolectric.buildActivity(PoiSearchActivity.class, i).setup().get();
    }

    private static PoiSearchActivity search(boolean navigation, String key) {
        PoiSearchActivity a = openSearch(navigation);
        TextView input = a.findViewById(R.id.et_search_key);
        input.setText(key);
        // Typing the key triggers the search; 1200 of pumping lets the first page of results
        // arrive.
        TestSupport.pump(1200);
        return a;
    }

    /** Taps row n of the list after laying it out. */
    private static void pick(Activity a, int n) {
        RecyclerView rv = ((XRecyclerContentLayout) a.findViewById(R.id.xlv_list)).getRecyclerView();
        // Robolectric does not lay out views by itself, so without this getChildAt(n) finds no
        // row. The 4000-pixel height must fit every row a test picks, up to row 12.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.getChildAt(n).performClick();
        TestSupport.pump(300);
    }

    /** The latitude the stub server holds for the user (it has no public accessor for it). */
    private static Object serverLatitude(String phone) throws Exception {
        // Reads StubServer's private "users" map keyed by phone, then the user's "lat" field. An
        // unknown phone gives a null user, and user.getClass() then throws.
        Field users = StubServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(StubServer.get())).get(phone);
        Field lat = user.getClass().getDeclaredField("lat");
        lat.setAccessible(true);
        return lat.get(user);
    }

    @Test
    public void homeTabsReportLocationAndLoadCarTypes() throws Exception {
        String phone = phone();
        TestSupport.loginClient(phone);
        ActivityController<ClientActivity> home = Robolectric.buildActivity(ClientActivity.class).setup();
        ClientActivity a = home.get();
        TestSupport.pump(1500);
        ViewPager pager = a.findViewById(R.id.vp_client_container);
        // The home opens on the middle page, index 1.
        assertEquals(1, pager.getCurrentItem());
        // After the pump, the home has stored a city code 0755 location and sent latitude 22.5432
        // to the server, both coming from the fix in setUp.
        assertEquals("0755", UserLoginManager.getLocation().getCityCode());
        assertEquals(22.5432, serverLatitude(phone));
        // The token must split on ':' into exactly three parts.
        assertTrue(TransPortApplication.getInstance().getQiNiuToken().split(":").length == 3);
        // A name other than the raw code "1" is taken as proof that the car-type list was loaded.
        assertTrue(!"1".equals(CarTypeListManager.getCarNameByCarType(a, "1")));
        // The user icon moves to page 2 and relabels the post-goods button as a way back; tapping
        // that button returns to page 1; the order icon goes to page 0.
        tap(a, R.id.iv_index_user);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(a.getString(R.string.text_back_index), text(a, R.id.tv_index_post_goods));
        tap(a, R.id.tv_index_post_goods);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(a.getString(R.string.text_post_goods), text(a, R.id.tv_index_post_goods));
        tap(a, R.id.iv_index_order);
        assertEquals(0, pager.getCurrentItem());
        // a closed home reports no more
        home.pause().stop().destroy();
        // A new fix at 23.1 arrives after destroy. idleFor then advances the main looper four
        // minutes and runs any timers that fall due, yet the stored latitude must stay 22.5432.
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(23.1);
        there.setLongitude(113.3);
        there.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(there);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(22.5432, UserLoginManager.getLocation().getLatitude(), 1e-9);
    }

    @Test
    public void indexCardShowsRecentOrderUntilCancelled() {
        LoginBean user = TestSupport.loginClient(phone());
        ActivityController<ClientActivity> c = Robolectric.buildActivity(ClientActivity.class).setup();
        TestSupport.pump(1000);
        ClientActivity a = c.get();
        // With no order placed yet, the card stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.card_index_info).getVisibility());
        // The order is placed through the API, not through the UI, so the home only learns of it
        // when it reloads.
        JsonObject placed = TestSupport.api("Customer/placeOrders", user.getToken(), "goods", "家具", "quantity", "2",
                "carType", "1", "tailPlate", "0", "openTheTop", "0", "distance", "110", "cost", "300.00", "payWay", "3",
                "startingAddress", "市民中心", "startingAddressLatitude", "22.5432", "startingAddressLongitude", "114.0579",
                "receivingAddress", "广州塔", "receivingAddressLatitude", "23.1066", "receivingAddressLongitude", "113.3245",
                "receiver", "王五", "receiverPhone", "13700000000", "deliverGoodsCity", "深圳市", "deliverGoodsArea", "福田区");
        // Pausing and resuming makes the home fetch the recent order again.
        c.pause().resume();
        TestSupport.pump(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_index_info).getVisibility());
        assertEquals("市民中心", text(a, R.id.tv_index_start_position));
        assertEquals("广州塔", text(a, R.id.tv_index_end_position));
        // A fresh order lights step one only.
        assertEquals(R.drawable.home_order1_yes, icon(a, R.id.iv_index_status_waiting));
        assertEquals(R.drawable.home_order2_no, icon(a, R.id.iv_index_status_get));
        // Close hides the card and open shows it again without a reload.
        tap(a, R.id.iv_index_close);
        assertEquals(View.GONE, a.findViewById(R.id.card_index_info).getVisibility());
        tap(a, R.id.iv_index_open);
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_index_info).getVisibility());
        // The order id comes from the data.orderId of the reply to placeOrders.
        TestSupport.api("Customer/cancelOrder", user.getToken(), "orderId",
                placed.getAsJsonObject("data").get("orderId").getAsString());
        c.pause().resume();
        TestSupport.pump(1000);
        assertEquals(View.GONE, a.findViewById(R.id.card_index_info).getVisibility());
    }

    @Test
    public void stepIconsForEachStatus() {
        TestSupport.loginClient(phone());
        ClientActivity a = Robolectric.buildActivity(ClientActivity.class).setup().get();
        TestSupport.pump(800);
        int[] steps = {R.id.iv_index_status_waiting, R.id.iv_index_status_get, R.id.iv_index_status_transport,
                R.id.iv_index_status_sign};
        int[] on = {R.drawable.home_order1_yes, R.drawable.home_order2_yes, R.drawable.home_order3_yes, R.drawable.home_order4_yes};
        int[] off = {R.drawable.home_order1_no, R.drawable.home_order2_no, R.drawable.home_order3_no, R.drawable.home_order4_no};
        // Parallel arrays: lit[s] is how many steps light for status[s]. For example, "5" lights
        // all 4 steps, "3" lights 3, and "0" and "2" light 1 each.
        String[] status = {"1", "0", "5", "3", "2", "4"};
        int[] lit = {4, 1, 4, 3, 1, 3};
        for (int s = 0; s < status.length; s++) {
            // The bean goes straight into the fragment, bypassing the network; only orderStatus is
            // set.
            index(a).postClientOrderSuc(new Gson().fromJson("{\"emptyOrder\":false,\"recentOrder\":{\"orderStatus\":\""
                    + status[s] + "\"}}", RecentBean.class));
            for (int i = 0; i < 4; i++) {
                // Step i shows its "yes" icon when i < lit[s]. For status "3", steps 0–2 are on
                // and step 3 is off.
                assertEquals("status " + status[s] + " step " + i, i < lit[s] ? on[i] : off[i], icon(a, steps[i]));
            }
        }
        // An empty recent order hides the card.
        index(a).postClientOrderSuc(new Gson().fromJson("{\"emptyOrder\":true}", RecentBean.class));
        assertEquals(View.GONE, a.findViewById(R.id.card_index_info).getVisibility());
    }

    @Test
    public void placeSearchPagesPicksAndKeepsHistory() {
        // Clearing history first makes the history panel hidden during a search.
        new SearchManager(RuntimeEnvironment.getApplication()).cleanAllAddressCache();
        PoiSearchActivity a = search(false, "深圳");
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_history_container).getVisibility());
        // The first page holds 10 places; loadMore appends 5 more, giving 15.
        assertEquals(10, list(a).getItemCount());
        ((XRecyclerContentLayout) a.findViewById(R.id.xlv_list)).getRecyclerView().loadMore();
        TestSupport.pump(300);
        assertEquals(15, list(a).getItemCount());
        // Row 12 comes from the second page; picking it ends the screen with RESULT_OK and the
        // place in extras.
        pick(a, 12);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("平湖物流园", result.getStringExtra("address"));
        assertEquals("深圳市", result.getStringExtra("cityName"));
        assertEquals(114.1283, result.getDoubleExtra("longitude", 0), 1e-6);

        // Reopening with no key shows history, which now holds only the place just picked.
        PoiSearchActivity again = openSearch(false);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history_container).getVisibility());
        assertEquals(1, list(again).getItemCount());
        pick(again, 0);
        assertEquals("深圳市", shadowOf(again).getResultIntent().getStringExtra("cityName"));
        PoiSearchActivity third = openSearch(false);
        tap(third, R.id.tv_search_history_clean);
        assertEquals(0, list(third).getItemCount());
        // After clean, the stored list reads back as null, not as an empty list.
        assertNull(new SearchManager(third).loadAddressListFromSp());
    }

    @Test
    public void historyNewestFirstWithoutRepeatsAtMostTen() {
        SearchManager history = new SearchManager(RuntimeEnvironment.getApplication());
        history.cleanAllAddressCache();
        // i = 0..11 adds p0..p10 and then p0 again (11 % 11 = 0), with the latitude matching the
        // name each time. Newest first with no repeats gives p0, p10, p9 … p3, p2; the eleventh
        // entry, p1, is dropped by the cap of 10.
        for (int i = 0; i < 12; i++) {
            FillAddressEvent place = new FillAddressEvent();
            place.setName("p" + (i % 11));
            place.setLatitude(i % 11);
            history.addAddressToList(place);
        }
        List<FillAddressEvent> saved = history.loadAddressListFromSp();
        assertEquals(10, saved.size());
        assertEquals("p0", saved.get(0).getName());
        assertEquals("p10", saved.get(1).getName());
        assertEquals("p2", saved.get(9).getName());
    }

    @Test
    public void navigationSearchOpensPlanWithDistance() {
        // With isNavigation true, a pick starts NavigationPlanActivity instead of returning a
        // result.
        PoiSearchActivity a = search(true, "深圳湾");
        pick(a, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NavigationPlanActivity.class.getName(), next.getComponent().getClassName());
        Activity plan = Robolectric.buildActivity(NavigationPlanActivity.class, next).setup().get();
        // The straight-line distance runs from the location set in openSearch to the picked place.
        assertEquals("直线距离: 12.1 公里", text(plan, R.id.tv_navigation_distance));
    }
}
