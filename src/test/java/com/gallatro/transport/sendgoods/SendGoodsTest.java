/*
 * Robolectric tests of the send-goods screen and its presenter against the TestSupport backend.
 * setUp logs in a client, installs the upload token and opens SendGoodsActivity into act. The
 * first test fills every field through the screen and its sub-screens, using write-address and
 * place-search results, the date and time pickers, list dialogs and the file picker. It then
 * places the order and reads it back with Customer/myOrders. The other tests attach a
 * SendGoodsPresenter to act and call it directly, checking only the toasts. Every click is
 * followed by idle, and pump waits for network or upload work.
 */
package com.gallatro.transport.sendgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gallatro.transport.R;
import com.gallatro.transport.TestSupport;
import com.gallatro.transport.application.TransPortApplication;
import com.gallatro.transport.domain.LoginBean;
import com.gallatro.transport.ui.activity.client.center.ClientWriteAddressActivity;
import com.gallatro.transport.ui.activity.client.index.PoiSearchActivity;
import com.gallatro.transport.ui.activity.client.sendgoods.SendGoodsActivity;
import com.gallatro.transport.ui.presenter.client.sendgoods.SendGoodsPresenter;
import com.google.gson.JsonObject;
import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Send goods: a whole order through the screen, the presenter's check order, the upload report. */
@RunWith(RobolectricTestRunner.class)
public class SendGoodsTest {

    private LoginBean user;
    private SendGoodsActivity act;

    @Before
    public void setUp() throws IOException {
        TestSupport.server();
        user = TestSupport.loginClient("13900000917");
        // The upload token is set before the screen opens, so both the image uploads made through
        // the screen and those made by the presenter can use it.
        TransPortApplication.getInstance().setQiNiuToken(
                TestSupport.api("CDlogin/getSevenCowToken", user.getToken()).get("token").getAsString());
        act = Robolectric.buildActivity(SendGoodsActivity.class).setup().get();
        TestSupport.pump(1500);
    }

    @Test
    public void placesOrderWithAddressesCarCostAndTwoImages() throws IOException {
        address(R.id.tv_goods_start_position, "张三", 22.5432, 114.0579);
        address(R.id.tv_goods_end_position, "李四", 22.6096, 114.0290);
        type(R.id.et_goods_name, "家具");
        // One click on the add button turns the quantity into "2", which shows that it starts at
        // 1.
        click(R.id.iv_goods_num_add);
        assertEquals("2", text(R.id.et_goods_num));
        type(R.id.et_goods_cubic, "3");
        type(R.id.et_goods_single_length, "100");
        type(R.id.et_goods_single_width, "80");
        type(R.id.et_goods_single_height, "60");
        type(R.id.et_goods_all_weight, "0.5");
        dateTime(R.id.tv_goods_start_date);
        dateTime(R.id.tv_goods_end_date);

        // The right arrow moves to the next car type; the order later stores carType "2".
        click(R.id.iv_goods_car_right); // second car: 中面包车
        TestSupport.pump(1500);
        assertEquals("预计运费：¥54.00", text(R.id.tv_goods_expect_cost));
        click(R.id.cb_car_extra); // tail plate +50
        TestSupport.pump(1500);
        // Ticking the tail plate raises the estimate by 50, from 54.00 to 104.00, and the order
        // stores tailPlate "1".
        assertEquals("预计运费：¥104.00", text(R.id.tv_goods_expect_cost));

        click(R.id.tv_send_see_cost_detail);
        TestSupport.pump(1000);
        TextView detail = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(detail.getText().toString().startsWith("起步价"));

        click(R.id.tv_send_way_plan);
        item(2); // 余额
        item(1); // 预付30%
        // Item 2 of the first dialog picks the wallet (stored as payWay "3") and item 1 of the
        // second picks a 30% prepay: 104.00 × 0.3 = 31.20.
        assertEquals("余额，预付¥31.20", text(R.id.tv_send_way_plan));

        RecyclerView files = act.findViewById(R.id.rlv_send_extra_file);
        // The first cell of the file list opens the picker for a result; the two temp images sent
        // back are uploaded, and a toast reports the count.
        files.getChildAt(0).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image("a"));
        paths.add(image("b"));
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        TestSupport.pump(3000);
        assertEquals("已上传2张图片", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_goods_send_now);
        TestSupport.pump(1500);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());

        // The new order is taken as the first entry of the client's status "0" list.
        JsonObject order = TestSupport.api("Customer/myOrders", user.getToken(), "orderStatus", "0")
                .getAsJsonObject("data").getAsJsonArray("ordersList").get(0).getAsJsonObject();
        assertEquals("家具", order.get("goods").getAsString());
        assertEquals("2", order.get("carType").getAsString());
        assertEquals("104.00", order.get("cost").getAsString());
        assertEquals("31.20", order.get("prepay").getAsString());
        assertEquals("1", order.get("tailPlate").getAsString());
        assertEquals("3", order.get("payWay").getAsString());
        assertEquals("李四", order.get("receiver").getAsString());
        // Each uploaded image fills one voucher slot in order, so with two images the third slot
        // stays an empty string.
        assertFalse(order.get("voucher").getAsString().isEmpty());
        assertFalse(order.get("voucherTwo").getAsString().isEmpty());
        assertEquals("", order.get("voucherThree").getAsString());
    }

    @Test
    public void checksStopAtEndAddressThenGoodsNameThenCarAndSendNothing() {
        // The presenter gets act as its view, so its toasts appear on the open screen while the
        // screen's own fields are bypassed.
        SendGoodsPresenter presenter = new SendGoodsPresenter();
        presenter.attachV(act);
        Map<String, String> noEnd = full();
        // Dropping receiverPhone leaves the delivery address incomplete, and that alone must
        // trigger the address prompt.
        noEnd.remove("receiverPhone");
        check(presenter, "家具", noEnd, "请填写送货详情地址");
        // The map is complete, so only the empty goods name can cause the name prompt.
        check(presenter, "", full(), act.getString(R.string.text_input_name));
        Map<String, String> noCar = full();
        noCar.remove("carType");
        check(presenter, "家具", noCar, "请确认车型");
    }

    @Test
    public void uploadReportsOnceAllFilesAreUploaded() throws IOException {
        SendGoodsPresenter presenter = new SendGoodsPresenter();
        presenter.attachV(act);
        // A batch of one file and then a batch of three; each toast must report the size of its
        // own batch once all of that batch's uploads finish.
        presenter.uploadImgsToQiNiu(files(1));
        TestSupport.pump(3000);
        assertEquals("已上传1张图片", ShadowToast.getTextOfLatestToast());
        presenter.uploadImgsToQiNiu(files(3));
        TestSupport.pump(3000);
        assertEquals("已上传3张图片", ShadowToast.getTextOfLatestToast());
    }

    /** The address row opens write-address, whose address row opens place search; saving fills the row. */
    private void address(int row, String name, double lat, double lng) {
        // The row opens ClientWriteAddressActivity for a result; the intent it started is reused
        // below to build that screen and to return its result.
        click(row);
        ShadowActivity.IntentForResult toWrite = shadowOf(act).getNextStartedActivityForResult();
        ClientWriteAddressActivity write = Robolectric.buildActivity(ClientWriteAddressActivity.class, toWrite.intent)
                .setup().get();
        ((TextView) write.findViewById(R.id.et_pickup_contacts)).setText(name);
        ((TextView) write.findViewById(R.id.et_pickup_phone_num)).setText("13700000001");
        ((TextView) write.findViewById(R.id.et_pickup_detail_address)).setText("3号门");
        write.findViewById(R.id.ll_pickup_address).performClick();
        idle();
        ShadowActivity.IntentForResult toPoi = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(PoiSearchActivity.class.getName(), toPoi.intent.getComponent().getClassName());
        // Stands in for the place-search screen's answer: city, district, address text and the
        // coordinates passed in.
        shadowOf(write).receiveResult(toPoi.intent, Activity.RESULT_OK, new Intent().putExtra("cityName", "深圳市")
                .putExtra("adName", "福田区").putExtra("address", name + "家").putExtra("latitude", lat)
                .putExtra("longitude", lng));
        write.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(write.isFinishing());
        // Saving finishes the write screen, and its result intent is handed back to the send
        // screen as the answer to the original request.
        shadowOf(act).receiveResult(toWrite.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // The row shows name, two spaces and phone, then on a new line the chosen address, a space
        // and the detail, e.g. "张三  13700000001\n张三家 3号门".
        assertEquals(name + "  13700000001\n" + name + "家 3号门", text(row));
    }

    private void check(SendGoodsPresenter presenter, String goods, Map<String, String> map, String message) {
        // Clears earlier toasts, so the latest toast can only come from this check.
        ShadowToast.reset();
        // Everything except the goods name and the map is fixed, so each case differs only in the
        // one item it changes.
        presenter.checkParams(goods, "", "", "1", "", "3", "100", "80", "60", "0.5", "", "", "59.70", "¥0.00",
                "深圳市", "福田区", map);
        TestSupport.pump(500);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The screen staying open shows the check stopped short of placing an order.
        assertFalse(act.isFinishing());
    }

    /**
     * A complete parameter map; each case copies it and removes one key.
     */
    private static Map<String, String> full() {
        Map<String, String> map = new HashMap<>();
        String[] kv = {"entrustment", "张三", "entrustmentPhone", "1", "startingAddress", "a", "startingAddressLatitude", "22.5",
                "startingAddressLongitude", "114.0", "receiver", "李四", "receiverPhone", "2", "receivingAddress", "b",
                "receivingAddressLatitude", "22.6", "receivingAddressLongitude", "114.1", "extractTime", "2026-12-18 09:00",
                "expectedArrivalTime", "2026-12-18 12:00", "carType", "2", "prepay", "0.00", "payWay", "3"};
        // kv holds keys at even indexes and their values at the following odd index.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private List<BaseFile> files(int n) throws IOException {
        List<BaseFile> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            BaseFile file = new BaseFile();
            // The name "f" + n + i keeps the prefixes of different batches apart; createTempFile
            // still makes every path unique.
            file.setPath(image("f" + n + i));
            list.add(file);
        }
        return list;
    }

    private static String image(String name) throws IOException {
        File file = File.createTempFile("send_" + name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The last byte comes from the name's hash, so files with different names usually
            // differ in content as well.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 1, 2, 3, (byte) name.hashCode()});
        }
        return file.getPath();
    }

    private void dateTime(int row) {
        click(row);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(row).matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    private void item(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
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
