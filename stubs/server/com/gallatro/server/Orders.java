/* Part of the stand-in for the platform's API server (see StubServer): cars, cost, orders, payment, location, VIP. */
package com.gallatro.server;

import com.gallatro.server.StubServer.Refuse;
import com.gallatro.server.StubServer.Req;
import com.gallatro.server.StubServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.gallatro.server.StubServer.money;
import static com.gallatro.server.StubServer.obj;
import static com.gallatro.server.StubServer.str;

/**
 * Order status: "0" waiting for a driver, "2" accepted, "3" loaded, "4" delivered (to be paid), "1" paid (done),
 * "5" evaluated; "-1" cancelled (listed nowhere).
 */
final class Orders {
    private Orders() { }

    static final String[] KEYS = {"goods", "poNum", "shippingMark", "quantity", "packing", "stere", "singleLength",
            "singleWidth", "singleHeight", "allWeight", "remark", "otherContacts", "cost", "prepay", "payWay", "carType",
            "tailPlate", "openTheTop", "distance", "entrustment", "entrustmentPhone", "startingAddress",
            "startingAddressLatitude", "startingAddressLongitude", "receiver", "receiverPhone", "receivingAddress",
            "receivingAddressLatitude", "receivingAddressLongitude", "deliverGoodsCity", "deliverGoodsArea", "extractTime",
            "expectedArrivalTime", "voucher", "voucherTwo", "voucherThree", "voucherFour", "voucherFive"};
    private static final List<String> DRIVER_OPEN = Arrays.asList("2", "3"), FINISHED = Arrays.asList("4", "1", "5");
    /** Last cost calculation per user, for the cost details. */
    private static final Map<User, JsonArray> lastDetails = new HashMap<>();

    static void register(StubServer s) {
        s.routes.put("Car/carsInfo", r -> obj("carsInfo", s.seed.getAsJsonArray("carTypes")));
        s.routes.put("Customer/calCost", r -> {
            User u = s.customer(r);
            JsonObject car = car(s, r.need("carType", "请选择车型"));
            double km = distance(r);
            BigDecimal start = money(str(car, "startPrice")), free = money(str(car, "startDistance"));
            BigDecimal over = BigDecimal.valueOf(km).subtract(free).max(BigDecimal.ZERO).setScale(1, RoundingMode.HALF_UP);
            JsonArray details = new JsonArray();
            details.add(obj("name", "起步价(含" + free.stripTrailingZeros().toPlainString() + "公里)", "money", start.toPlainString()));
            details.add(obj("name", "里程费(" + over + "公里×" + str(car, "unitPrice") + "元)",
                    "money", over.multiply(money(str(car, "unitPrice"))).setScale(2, RoundingMode.HALF_UP).toPlainString()));
            if (flag(r.s("tailPlate"))) details.add(obj("name", "尾板费", "money", str(s.seed, "tailPlateFee")));
            if (flag(r.s("openTheTop"))) details.add(obj("name", "开顶费", "money", str(s.seed, "openTopFee")));
            BigDecimal cost = BigDecimal.ZERO;
            for (JsonElement d : details) cost = cost.add(money(str(d.getAsJsonObject(), "money")));
            lastDetails.put(u, details);
            return obj("cost", cost.toPlainString());
        });
        s.routes.put("Customer/costDetails", r -> {
            JsonArray d = lastDetails.get(s.customer(r));
            if (d == null) throw new Refuse(400, "请先计算运费");
            return obj("costDetailList", d);
        });
        s.routes.put("Customer/placeOrders", r -> {
            User u = s.customer(r);
            car(s, r.need("carType", "请确认车型"));
            r.need("goods", "请输入货物名称");
            r.need("startingAddress", "请填写提货详情地址");
            r.need("receivingAddress", "请填写送货详情地址");
            BigDecimal cost = money(r.need("cost", "请输入总运费")), prepay = r.s("prepay").isEmpty() ? BigDecimal.ZERO.setScale(2) : money(r.s("prepay"));
            if (cost == null || cost.signum() <= 0) throw new Refuse(400, "运费须为大于0的数字");
            if (prepay == null || prepay.signum() < 0 || prepay.compareTo(cost) > 0) throw new Refuse(400, "预付款须在0到运费之间");
            JsonObject o = new JsonObject();
            for (String k : KEYS) o.addProperty(k, r.s(k));
            String id = String.valueOf(1001 + s.orders.size());
            o.addProperty("orderId", id);
            o.addProperty("orderNumber", "GT" + StubServer.now().replaceAll("\\D", "") + id);
            o.addProperty("orderStatus", "0");
            o.addProperty("cost", cost.toPlainString());
            o.addProperty("prepay", prepay.toPlainString());
            if (r.s("distance").isEmpty()) {
                double km = km(r.s("startingAddressLatitude"), r.s("startingAddressLongitude"),
                        r.s("receivingAddressLatitude"), r.s("receivingAddressLongitude"));
                o.addProperty("distance", km < 0 ? "" : String.format(Locale.ROOT, "%.1f", km));
            }
            o.addProperty("customerMobPhone", u.phone);
            o.addProperty("driverMobPhone", "");
            o.addProperty("emergencyTel", str(s.seed, "emergencyTel"));
            o.addProperty("customerServiceHXName", str(s.seed.getAsJsonObject("helpDesk"), "name"));
            o.addProperty("customerServiceHXNickname", str(s.seed.getAsJsonObject("helpDesk"), "nickname"));
            o.add("additionalCosts", new JsonArray());
            for (String k : StubServer.PICTURES) if (!o.has(k)) o.addProperty(k, "");
            o.addProperty("createTime", StubServer.now());
            s.orders.add(0, o);
            return obj("orderId", id, "orderNumber", str(o, "orderNumber"));
        });
        s.routes.put("Customer/customerHome", r -> recent(s, s.customer(r), "customerMobPhone", Arrays.asList("0", "2", "3", "4")));
        s.routes.put("Driver/driverHome", r -> recent(s, s.driver(r), "driverMobPhone", DRIVER_OPEN));
        s.routes.put("Customer/myOrders", r -> {
            User u = s.customer(r);
            String group = r.s("orderStatus");
            if (!group.equals("0") && !group.equals("1")) throw new Refuse(400, "orderStatus 须为 0(待接单) 或 1(运输中及已完成)");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : s.orders) {
                String st = str(o, "orderStatus");
                if (mine(o, "customerMobPhone", u) && !st.equals("-1") && st.equals("0") == group.equals("0")) hits.add(s.view(o));
            }
            return StubServer.page(hits, "ordersList", StubServer.num(r.s("page"), 0), StubServer.num(r.s("pageSize"), 10), false);
        });
        s.routes.put("Driver/myOrders", r -> {
            User u = s.driver(r);
            boolean current = !r.s("type").equals("1");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : s.orders) {
                String st = str(o, "orderStatus");
                if (current ? st.equals("0") || mine(o, "driverMobPhone", u) && DRIVER_OPEN.contains(st)
                        : mine(o, "driverMobPhone", u) && FINISHED.contains(st)
                        && StubServer.inRange(str(o, "createTime"), r.s("startTime"), r.s("endTime"))) hits.add(s.view(o));
            }
            return StubServer.page(hits, "ordersList", StubServer.num(r.s("page"), 1), StubServer.num(r.s("pageSize"), 10), false);
        });
        s.routes.put("Customer/orderInfo", r -> obj("orderInfo", s.view(own(s, r, s.customer(r), "customerMobPhone"))));
        s.routes.put("Driver/orderInfo", r -> {
            User u = s.driver(r);
            JsonObject o = order(s, r);
            if (!str(o, "orderStatus").equals("0") && !mine(o, "driverMobPhone", u)) throw new Refuse(403, "该订单不属于您");
            return obj("orderInfo", s.view(o));
        });
        s.routes.put("Customer/cancelOrder", r -> {
            JsonObject o = own(s, r, s.customer(r), "customerMobPhone");
            state(o, "0", "订单已被接单，无法取消");
            o.addProperty("orderStatus", "-1");
            return new JsonObject();
        });
        s.routes.put("Driver/confirmDispatch", r -> {
            User u = s.driver(r);
            JsonObject o = order(s, r);
            state(o, "0", "该订单已被接单或已取消");
            o.addProperty("orderStatus", "2");
            o.addProperty("driverMobPhone", u.phone);
            return new JsonObject();
        });
        s.routes.put("Driver/loadGoods", r -> {
            JsonObject o = own(s, r, s.driver(r), "driverMobPhone");
            state(o, "2", "订单不是待装货状态");
            o.addProperty("orderStatus", "3");
            return new JsonObject();
        });
        s.routes.put("Driver/orderDelivered", r -> delivered(s, r));
        s.routes.put("Customer/payOrder", r -> {
            User u = s.customer(r);
            JsonObject o = own(s, r, u, "customerMobPhone");
            state(o, "4", "订单当前不可支付");
            String way = r.s("payWay");
            if (!way.equals("3")) return s.prepay(Accounts.payWay(r), due(o), "订单" + str(o, "orderNumber"));
            pay(s, u, Arrays.asList(o), "支付订单" + str(o, "orderNumber"));
            return obj("payWay", "", "prepayInfo", new JsonObject());
        });
        s.routes.put("Customer/evaluateOrder", r -> {
            JsonObject o = own(s, r, s.customer(r), "customerMobPhone");
            state(o, "1", "订单完成支付后才能评价");
            String star = r.s("star");
            if (!star.matches("[1-5](\\.0*)?")) throw new Refuse(400, "请选择1到5星评价");
            o.addProperty("_star", star);
            o.addProperty("_comment", r.need("comment", "请输入评价内容"));
            o.addProperty("_inspectorPicture", r.s("inspectorPicture"));
            o.addProperty("orderStatus", "5");
            return new JsonObject();
        });
        s.routes.put("Customer/abnormalOrder", r -> {
            JsonObject o = own(s, r, s.customer(r), "customerMobPhone");
            if (str(o, "orderStatus").equals("-1")) throw new Refuse(409, "订单已取消");
            o.addProperty("_abnormal", r.need("comment", "请输入反馈内容") + " " + r.s("abnormalPicture"));
            return new JsonObject();
        });
        s.routes.put("Location/updateLocation", r -> {
            User u = s.who(r, null, null);
            Double lat = dbl(r.s("latitude")), lng = dbl(r.s("longitude"));
            if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new Refuse(400, "位置无效");
            u.lat = lat;
            u.lng = lng;
            return new JsonObject();
        });
        s.routes.put("Location/orderLocation", r -> {
            User u = s.who(r, null, null);
            JsonObject o = order(s, r);
            if (!mine(o, "customerMobPhone", u) && !mine(o, "driverMobPhone", u)) throw new Refuse(403, "该订单不属于您");
            User d = s.users.get(str(o, "driverMobPhone"));
            if (d == null) throw new Refuse(409, "订单尚未被司机接单");
            if (d.lat == null) throw new Refuse(409, "暂无司机位置");
            return obj("latitude", String.valueOf(d.lat), "longitude", String.valueOf(d.lng));
        });
        s.routes.put("Customer/VIPArea", r -> obj("countOrders", String.valueOf(done(s, s.customer(r)))));
        s.routes.put("Customer/applyVIP", r -> {
            canApply(s, s.customer(r));
            return new JsonObject();
        });
        s.routes.put("Customer/proveIdentity", r -> {
            User u = s.customer(r);
            canApply(s, u);
            if (r.files.size() < 2) throw new Refuse(400, "请上传身份证正反面照片");
            try {
                List<byte[]> f = new ArrayList<>(r.files.values());
                u.idFace = s.store(f.get(0));
                u.idBack = s.store(f.get(1));
            } catch (Exception e) {
                throw new Refuse(500, "照片保存失败");
            }
            u.isVip = "2";
            return obj("isVip", "2");
        });
        s.routes.put("Customer/myVIP", r -> {
            User u = vip(s, r);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : unpaid(s, u)) hits.add(s.view(o));
            JsonObject page = StubServer.page(hits, "ordersList", StubServer.num(r.s("page"), 1), StubServer.num(r.s("pageSize"), 10), false);
            page.addProperty("VIPUnpaid", arrears(s, u).toPlainString());
            return page;
        });
        s.routes.put("Customer/payVIPArrears", r -> {
            User u = vip(s, r);
            BigDecimal total = arrears(s, u);
            if (total.signum() <= 0) throw new Refuse(400, "暂无欠款");
            if (!r.s("payWay").equals("3")) return s.prepay(Accounts.payWay(r), total, "VIP欠款");
            pay(s, u, unpaid(s, u), "VIP欠款支付");
            return obj("payWay", "", "prepayInfo", new JsonObject());
        });
    }

    // ------------------------------------------------------------ helpers

    private static JsonObject car(StubServer s, String type) throws Refuse {
        for (JsonElement e : s.seed.getAsJsonArray("carTypes")) {
            if (str(e.getAsJsonObject(), "carType").equals(type)) return e.getAsJsonObject();
        }
        throw new Refuse(400, "没有这种车型: " + type);
    }

    private static boolean flag(String v) { return v.equals("1") || v.equalsIgnoreCase("true") || v.equals("是"); }

    private static Double dbl(String v) {
        try {
            return Double.valueOf(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres from "from"/"to" ("lng,lat"), else the "distance" field (km). */
    private static double distance(Req r) throws Refuse {
        String[] a = r.s("from").split(","), b = r.s("to").split(",");
        double km = a.length == 2 && b.length == 2 ? km(a[1], a[0], b[1], b[0]) : -1;
        if (km < 0 && dbl(r.s("distance")) != null) km = dbl(r.s("distance"));
        if (km < 0) throw new Refuse(400, "请填写提货和送货地址");
        return km;
    }

    /** Great-circle distance in km, or -1 when a coordinate is missing. */
    static double km(String lat1, String lng1, String lat2, String lng2) {
        Double a = dbl(lat1), b = dbl(lng1), c = dbl(lat2), d = dbl(lng2);
        if (a == null || b == null || c == null || d == null) return -1;
        double p1 = Math.toRadians(a), p2 = Math.toRadians(c), dp = p2 - p1, dl = Math.toRadians(d - b);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static boolean mine(JsonObject o, String who, User u) { return str(o, who).equals(u.phone); }

    private static JsonObject order(StubServer s, Req r) throws Refuse {
        JsonObject o = s.find(r.need("orderId", "缺少订单号"));
        if (o == null) throw new Refuse(404, "订单不存在");
        return o;
    }

    private static JsonObject own(StubServer s, Req r, User u, String who) throws Refuse {
        JsonObject o = order(s, r);
        if (!mine(o, who, u)) throw new Refuse(403, "该订单不属于您");
        return o;
    }

    private static void state(JsonObject o, String need, String msg) throws Refuse {
        if (!str(o, "orderStatus").equals(need)) throw new Refuse(409, msg);
    }

    private static JsonObject recent(StubServer s, User u, String who, List<String> open) {
        for (JsonObject o : s.orders) {
            if (mine(o, who, u) && open.contains(str(o, "orderStatus"))) return obj("emptyOrder", false, "recentOrder", s.view(o));
        }
        return obj("emptyOrder", true);
    }

    /** "3" -> "4" with the extra costs (JSON array of {money,msg}) and up to nine photo keys. */
    private static JsonObject delivered(StubServer s, Req r) throws Refuse {
        JsonObject o = own(s, r, s.driver(r), "driverMobPhone");
        state(o, "3", "订单不是运输中状态");
        JsonArray extras = new JsonArray();
        if (!r.s("additionalCosts").isEmpty()) {
            JsonElement list;
            try {
                list = StubServer.GSON.fromJson(r.s("additionalCosts"), JsonElement.class);
            } catch (RuntimeException e) {
                throw new Refuse(400, "额外费用格式错误");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                String m = str(x, x.has("money") ? "money" : "extraMoney");
                if (m.isEmpty()) continue;
                BigDecimal v = money(m);
                if (v == null || v.signum() <= 0) throw new Refuse(400, "额外费用须为大于0的数字");
                extras.add(obj("money", v.toPlainString(), "msg", str(x, x.has("msg") ? "msg" : "extraMsg")));
            }
        }
        List<String> photos = new ArrayList<>();
        for (int i = 5; i < StubServer.PICTURES.length; i++) {
            if (!r.s(StubServer.PICTURES[i]).isEmpty()) photos.add(r.s(StubServer.PICTURES[i]));
        }
        for (String k : r.s("pictures").split(",")) if (!k.trim().isEmpty()) photos.add(k.trim());
        if (photos.size() > 9) throw new Refuse(400, "最多9张验货照片");
        for (int i = 0; i < 9; i++) o.addProperty(StubServer.PICTURES[5 + i], i < photos.size() ? photos.get(i) : "");
        o.add("additionalCosts", extras);
        o.addProperty("orderStatus", "4");
        return new JsonObject();
    }

    /** Amount due: cost - prepay + extras, at least 0. */
    static BigDecimal due(JsonObject o) {
        BigDecimal d = money(str(o, "cost")).subtract(money(str(o, "prepay")));
        for (JsonElement e : o.getAsJsonArray("additionalCosts")) d = d.add(money(str(e.getAsJsonObject(), "money")));
        return d.max(BigDecimal.ZERO.setScale(2));
    }

    /** Wallet payment: all or nothing; each order's driver is credited. */
    private static void pay(StubServer s, User u, List<JsonObject> list, String what) throws Refuse {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : list) total = total.add(due(o));
        if (u.wallet.compareTo(total) < 0) throw new Refuse(400, "余额不足，请充值或选择其他支付方式");
        u.wallet = u.wallet.subtract(total);
        s.journal(u, what, total.negate());
        for (JsonObject o : list) {
            User d = s.users.get(str(o, "driverMobPhone"));
            d.wallet = d.wallet.add(due(o));
            s.journal(d, "运费收入" + str(o, "orderNumber"), due(o));
            o.addProperty("orderStatus", "1");
            o.addProperty("payWay", "3");
        }
    }

    private static int done(StubServer s, User u) {
        int n = 0;
        for (JsonObject o : s.orders) if (mine(o, "customerMobPhone", u) && (str(o, "orderStatus").matches("[15]"))) n++;
        return n;
    }

    private static void canApply(StubServer s, User u) throws Refuse {
        if (!u.isVip.equals("0")) throw new Refuse(409, u.isVip.equals("1") ? "您已经是VIP" : "VIP申请审核中");
        int min = s.seed.get("vipMinOrders").getAsInt();
        if (done(s, u) < min) throw new Refuse(400, "完成" + min + "单后才能申请VIP");
    }

    private static User vip(StubServer s, Req r) throws Refuse {
        User u = s.customer(r);
        if (!u.isVip.equals("1")) throw new Refuse(403, "您还不是VIP");
        return u;
    }

    /** A VIP's delivered, unpaid orders. */
    private static List<JsonObject> unpaid(StubServer s, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.orders) if (mine(o, "customerMobPhone", u) && str(o, "orderStatus").equals("4")) list.add(o);
        return list;
    }

    static BigDecimal arrears(StubServer s, User u) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        if (u.isVip.equals("1")) for (JsonObject o : unpaid(s, u)) t = t.add(due(o));
        return t;
    }
}
