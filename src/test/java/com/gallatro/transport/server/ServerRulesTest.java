package com.gallatro.transport.server;

import static com.gallatro.transport.TestSupport.api;
import static org.junit.Assert.assertEquals;

import com.gallatro.transport.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.Test;

/** Rules of the backend stand-in that several screens rest on, through HTTP only. */
public class ServerRulesTest {

    private static String login(String phone) {
        TestSupport.server();
        JsonObject r = api("CDlogin/Login", null, "mobPhone", phone, "password", TestSupport.PASSWORD);
        if (r.get("code").getAsInt() != 200) {
            api("CDlogin/sendMessage", null, "mobPhone", phone);
            api("CDlogin/register", null, "mobPhone", phone, "verCode", TestSupport.server().lastCode(phone), "password", "123456",
                    "confirmPassword", "123456", "identityCard", "110101199001011234", "customerName", "规则");
            r = api("CDlogin/Login", null, "mobPhone", phone, "password", "123456");
        }
        return data(r).get("token").getAsString();
    }

    private static JsonObject data(JsonObject envelope) {
        assertEquals(envelope.toString(), 200, envelope.get("code").getAsInt());
        return envelope.getAsJsonObject("data");
    }

    @Test
    public void costIsCarRatesTimesDistancePlusSurcharges() {
        String t = login("13900000801");
        // 0.1 degree along a meridian = 11.1 km; car "3": 60.00 for 5 km, 3.50 a km beyond, tail plate 50, open top 80
        String[] args = {"from", "120.0,30.0", "to", "120.0,30.1", "carType", "3", "tailPlate", "0", "openTheTop", "0", "distance", ""};
        assertEquals("81.35", data(api("Customer/calCost", t, args)).get("cost").getAsString());
        args[7] = "1";
        args[9] = "1";
        assertEquals("211.35", data(api("Customer/calCost", t, args)).get("cost").getAsString());
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : data(api("Customer/costDetails", t, "distance", "11.1", "calCost", "211.35")).getAsJsonArray("costDetailList")) {
            sum = sum.add(new BigDecimal(e.getAsJsonObject().get("money").getAsString()));
        }
        assertEquals("211.35", sum.toPlainString());
        args[5] = "9";
        assertEquals(400, api("Customer/calCost", t, args).get("code").getAsInt());
    }

    @Test
    public void orderStepsInOrderOnlyAndWalletPaysTheDriver() {
        String c = login("13900000802"), d = data(api("CDlogin/Login", null, "mobPhone", TestSupport.DRIVER_PHONE, "password", "123456")).get("token").getAsString();
        TestSupport.server().setWallet("13900000802", "100.00");
        String id = data(api("Customer/placeOrders", c, "goods", "箱子", "carType", "1", "startingAddress", "A", "receivingAddress", "B",
                "cost", "150", "prepay", "50")).get("orderId").getAsString();
        assertEquals(1, data(api("Customer/myOrders", c, "orderStatus", "0")).getAsJsonArray("ordersList").size());
        assertEquals(403, api("Driver/loadGoods", d, "orderId", id).get("code").getAsInt());   // not this driver's yet
        assertEquals(409, api("Customer/payOrder", c, "orderId", id, "payWay", "3").get("code").getAsInt());
        data(api("Driver/confirmDispatch", d, "orderId", id));
        assertEquals(409, api("Driver/confirmDispatch", d, "orderId", id).get("code").getAsInt());
        assertEquals(409, api("Driver/orderDelivered", d, "orderId", id).get("code").getAsInt());
        assertEquals(409, api("Customer/cancelOrder", c, "orderId", id).get("code").getAsInt());
        data(api("Driver/loadGoods", d, "orderId", id));
        data(api("Driver/orderDelivered", d, "orderId", id, "additionalCosts", "[{\"money\":\"30\",\"msg\":\"等候\"},{\"money\":\"\",\"msg\":\"\"}]"));
        assertEquals("[]", data(api("Customer/myOrders", c, "orderStatus", "0")).getAsJsonArray("ordersList").toString());
        assertEquals("4", data(api("Customer/myOrders", c, "orderStatus", "1")).getAsJsonArray("ordersList").get(0).getAsJsonObject().get("orderStatus").getAsString());
        assertEquals(400, api("Customer/payOrder", c, "orderId", id, "payWay", "3").get("code").getAsInt());   // due 130 > 100
        String before = TestSupport.server().wallet(TestSupport.DRIVER_PHONE);
        TestSupport.server().setWallet("13900000802", "130.00");
        assertEquals("", data(api("Customer/payOrder", c, "orderId", id, "payWay", "3")).get("payWay").getAsString());
        assertEquals("0.00", TestSupport.server().wallet("13900000802"));
        assertEquals(new BigDecimal(before).add(new BigDecimal("130")).toPlainString(), TestSupport.server().wallet(TestSupport.DRIVER_PHONE));
        assertEquals("1", TestSupport.server().order(id).get("orderStatus").getAsString());
    }

    @Test
    public void journalsPageAndFilterByDate() {
        String c = login("13900000803");
        TestSupport.server().setWallet("13900000803", "10.00");
        data(api("Customer/editInformationPost", c, "alipayNum", "a@pay.test"));
        for (int i = 0; i < 3; i++) data(api("Customer/withdrawMoney", c, "money", "1", "payWay", "1"));
        JsonObject p2 = data(api("Customer/myJournals", c, "pageNo", "2", "pageSize", "2", "startTime", "", "endTime", ""));
        assertEquals("2", p2.get("nowPage").getAsString());
        assertEquals(2, p2.get("countPage").getAsInt());
        assertEquals("9.00", p2.getAsJsonArray("journalsList").get(0).getAsJsonObject().get("balance").getAsString());
        assertEquals(0, data(api("Customer/myJournals", c, "pageNo", "1", "pageSize", "2", "startTime", "2000-01-01",
                "endTime", "2000-12-31")).getAsJsonArray("journalsList").size());
    }
}
