/* Part of the stand-in for the platform's API server (see StubServer): accounts, profiles, wallets, journals. */
package com.gallatro.server;

import com.gallatro.server.StubServer.Refuse;
import com.gallatro.server.StubServer.Req;
import com.gallatro.server.StubServer.User;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.gallatro.server.StubServer.obj;

final class Accounts {
    private Accounts() { }

    static void register(StubServer s) {
        // verification codes: register needs an unused phone, the others a known one
        s.routes.put("CDlogin/sendMessage", r -> code(s, r, "register"));
        s.routes.put("CDlogin/sendForgotMessage", r -> code(s, r, "forgot"));
        s.routes.put("CDlogin/sendModifyMessage", r -> code(s, r, "modify"));
        s.routes.put("CDlogin/register", r -> {
            String phone = phone(r);
            if (s.users.containsKey(phone)) throw new Refuse(400, "该手机号已注册");
            checkCode(s, r, "register", phone);
            String pwd = passwords(r);
            String name = r.need("customerName", "请输入姓名"), idCard = r.need("identityCard", "请输入身份证号");
            User u = s.newUser(phone, pwd, "customer", name);
            u.idCard = idCard;
            u.wallet = StubServer.money(StubServer.str(s.seed, "newCustomerWallet"));
            return new JsonObject();
        });
        s.routes.put("CDlogin/forgotPassword", r -> newPassword(s, r, "forgot"));
        s.routes.put("CDlogin/modifyPassword", r -> newPassword(s, r, "modify"));
        s.routes.put("CDlogin/Login", r -> {
            String phone = r.need("mobPhone", "请输入手机号");
            User u = s.users.get(phone);
            if (u == null) throw new Refuse(400, "该手机号未注册");
            if (!u.password.equals(r.need("password", "请输入密码"))) throw new Refuse(400, "密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, u);
            boolean driver = u.type.equals("driver");
            return obj("token", token, "type", u.type, "mobPhone", u.phone, "customerName", driver ? "" : u.name,
                    "driverName", driver ? u.name : "", "headSculpture", s.url(u.head));
        });
        for (String side : new String[]{"Customer", "Driver"}) {
            String type = side.equals("Customer") ? "customer" : "driver";
            s.routes.put(side + "/myInformation", r -> info(s, s.who(r, type, "账号类型不符")));
            s.routes.put(side + "/editInformationPost", r -> edit(s, r, s.who(r, type, "账号类型不符")));
            s.routes.put(side + "/myCenter", r -> center(s, s.who(r, type, "账号类型不符")));
            s.routes.put(side + "/withdrawMoney", r -> withdraw(s, r, s.who(r, type, "账号类型不符")));
            s.routes.put(side + "/myJournals", r -> {
                User u = s.who(r, type, "账号类型不符");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject j : u.journals) {
                    if (StubServer.inRange(StubServer.str(j, "dealTime"), r.s("startTime"), r.s("endTime"))) hits.add(j);
                }
                return StubServer.page(hits, "journalsList", StubServer.num(r.s("pageNo"), 1), StubServer.num(r.s("pageSize"), 10), true);
            });
        }
        s.routes.put("Customer/recharge", r -> {
            s.customer(r);
            BigDecimal amount = amount(r);
            return s.prepay(payWay(r), amount, "充值");
        });
    }

    private static JsonObject code(StubServer s, Req r, String purpose) throws Refuse {
        String phone = phone(r);
        if (purpose.equals("register") == s.users.containsKey(phone)) {
            throw new Refuse(400, purpose.equals("register") ? "该手机号已注册" : "该手机号未注册");
        }
        s.sendCode(purpose, phone);
        return new JsonObject();
    }

    private static String phone(Req r) throws Refuse {
        String phone = r.need("mobPhone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Refuse(400, "手机号格式不正确");
        return phone;
    }

    private static void checkCode(StubServer s, Req r, String purpose, String phone) throws Refuse {
        String sent = s.codes.get(purpose + ":" + phone);
        if (sent == null) throw new Refuse(400, "请先获取验证码");
        if (!sent.equals(r.need("verCode", "请输入验证码"))) throw new Refuse(400, "验证码错误");
    }

    private static String passwords(Req r) throws Refuse {
        String pwd = r.need("password", "请输入密码");
        if (!pwd.equals(r.s("confirmPassword"))) throw new Refuse(400, "两次输入的密码不一致");
        return pwd;
    }

    private static JsonObject newPassword(StubServer s, Req r, String purpose) throws Refuse {
        String phone = phone(r);
        User u = s.users.get(phone);
        if (u == null) throw new Refuse(400, "该手机号未注册");
        checkCode(s, r, purpose, phone);
        u.password = passwords(r);
        s.codes.remove(purpose + ":" + phone);
        return new JsonObject();
    }

    private static JsonObject info(StubServer s, User u) {
        boolean driver = u.type.equals("driver");
        return obj("customerName", driver ? "" : u.name, "driverName", driver ? u.name : "", "mobPhone", u.phone,
                "headSculpture", s.url(u.head), "alipayNum", u.alipay, "wecahtNum", u.wechat, "wechatNum", u.wechat,
                "gender", u.gender);
    }

    /** Changes the fields sent; a file part (multipart form) becomes the head picture. */
    private static JsonObject edit(StubServer s, Req r, User u) throws Refuse {
        String name = r.s(u.type.equals("driver") ? "driverName" : "customerName");
        if (name.isEmpty()) name = r.s("name");
        String phone = r.s("mobPhone"), gender = r.s("gender");
        if (!gender.isEmpty() && !gender.matches("[01]")) throw new Refuse(400, "性别只能是男或女");
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            if (!phone.matches("1\\d{10}")) throw new Refuse(400, "手机号格式不正确");
            if (s.users.containsKey(phone)) throw new Refuse(400, "该手机号已被使用");
            s.users.remove(u.phone);
            u.phone = phone;
            s.users.put(phone, u);
        }
        if (!name.isEmpty()) u.name = name;
        if (!gender.isEmpty()) u.gender = gender;
        if (r.p.containsKey("alipayNum")) u.alipay = r.s("alipayNum");
        if (r.p.containsKey("wechatNum") || r.p.containsKey("wecahtNum")) u.wechat = r.s(r.p.containsKey("wechatNum") ? "wechatNum" : "wecahtNum");
        String head = r.s("headSculpture");
        if (!head.isEmpty()) u.head = head;
        if (!r.files.isEmpty()) {
            try {
                u.head = s.store(r.files.values().iterator().next());
            } catch (Exception e) {
                throw new Refuse(500, "头像保存失败");
            }
        }
        return info(s, u);
    }

    private static JsonObject center(StubServer s, User u) {
        boolean driver = u.type.equals("driver");
        return obj("customerName", driver ? "" : u.name, "driverName", driver ? u.name : "", "mobPhone", u.phone,
                "headSculpture", s.url(u.head), "wallet", u.wallet.toPlainString(), "isVip", driver ? "" : u.isVip,
                "VIPUnpaid", Orders.arrears(s, u).toPlainString(), "alipayNum", u.alipay, "wechatNum", u.wechat,
                "hxUsername", "gt" + u.phone, "hxPassword", "hx" + Integer.toHexString(u.phone.hashCode()));
    }

    private static JsonObject withdraw(StubServer s, Req r, User u) throws Refuse {
        BigDecimal amount = amount(r);
        String way = r.s("payWay");
        if (way.equals("1") ? u.alipay.isEmpty() : way.equals("2") ? u.wechat.isEmpty() : true) {
            throw new Refuse(400, way.equals("1") ? "您未绑定支付宝账号" : way.equals("2") ? "您未绑定微信账号" : "请选择提现方式");
        }
        if (u.wallet.compareTo(amount) < 0) throw new Refuse(400, "提现金额不能大于账户余额");
        u.wallet = u.wallet.subtract(amount);
        s.journal(u, way.equals("1") ? "提现到支付宝" : "提现到微信", amount.negate());
        return obj("wallet", u.wallet.toPlainString());
    }

    static BigDecimal amount(Req r) throws Refuse {
        BigDecimal a = StubServer.money(r.need("money", "请输入金额"));
        if (a == null || a.signum() <= 0) throw new Refuse(400, "金额须为大于0的数字");
        return a;
    }

    static String payWay(Req r) throws Refuse {
        String way = r.s("payWay");
        if (!way.equals("1") && !way.equals("2")) throw new Refuse(400, "请选择支付宝或微信");
        return way;
    }
}
