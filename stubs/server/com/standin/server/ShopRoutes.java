/* Stand-in server (see StubServer): the shop's home-page service (me_base), its forms and SMS codes, and the cart service (me_cart). */
package com.standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    private ShopRoutes() {
    }

    /** A stored page (Seed.page) for an action and key (page_boxid, pagetype, storeid), as its JSON text. */
    static Object page(Req req, String action, String... keys) {
        for (String k : keys) {
            String v = req.param(k);
            if (v == null) continue;
            for (Map<String, Object> p : Base.store().all("pages", "action", action)) if (v.equals(p.get("key"))) return p.get("json");
        }
        for (Map<String, Object> p : Base.store().all("pages", "action", action)) if ("*".equals(p.get("key"))) return p.get("json");
        return Base.no("No data found");
    }

    static String orderId() {
        return "ORD" + Base.store().nextId();
    }

    static Map<String, Object> order(Req req) {
        String id = req.param("order_unique_id") != null ? req.param("order_unique_id") : req.param("orderId");
        Map<String, Object> o = Base.store().find("orders", "order_unique_id", id);
        if (o == null) throw new Req.Fail(404, "No such order");
        return o;
    }

    static void register() {
        StubServer.route("mebase#GetHomePageConfig", req -> {
            Map<String, Object> c = Base.store().table("homeConfig").isEmpty() ? null : Base.store().table("homeConfig").get(0);
            return c == null ? Base.no("No home page configured") : c.get("json");
        });
        StubServer.route("mebase#GetRootDetail", req -> page(req, "GetRootDetail", "boxid", "pagetype"));
        StubServer.route("mebase#GetInstanceHierarchy", req -> page(req, "GetInstanceHierarchy", "storeid"));
        for (String a : new String[]{"recent", "latest", "popular", "topselling"}) {
            StubServer.route("mebase#" + a, req -> page(req, a, "page_boxid"));
        }
        StubServer.route("mebase#getconfig", req -> page(req, "getconfig", "packagename"));
        StubServer.route("mebase#location", req -> page(req, "location", "type", "country", "state"));
        StubServer.route("mebase#sendmail", req -> {
            Base.store().insert("mails", Base.store().row("to", req.param("email"), "body", req.body));
            return Base.ok("msg", "Mail sent");
        });
        StubServer.Route submit = req -> {
            Base.store().insert("formSubmissions", Base.store().row("email", req.param("email"), "mewardid", Base.plain(req, "mewardid"),
                    "type", req.param("type"), "fieldsData", req.json.get("fieldsData"), "form_setting", req.json.get("form_setting")));
            return Base.ok("msg", "Your details were submitted");
        };
        StubServer.route("mebase#ProfileRegistration", submit);
        StubServer.route("meuser#ProfileRegistration", submit);
        StubServer.route("meuser#UnregisterUpdation", req -> {
            Map<String, Object> d = Base.store().find("devices", "mewardid", Base.plain(req, "mewardid"));
            if (d == null) throw new Req.Fail(401, "Unknown device");
            d.put("email", req.param("email"));
            return Base.ok("msg", "Updated");
        });
        StubServer.route("meuser#Send_OTPCode", req -> {
            String phone = req.param("phone");
            String code = req.param("otpcode");
            if (phone == null && req.param("email") == null) throw new Req.Fail(400, "phone is required");
            if (code == null || code.isEmpty()) return AccountRoutes.sendOtp(phone, req.param("email"));
            Base.store().insert("otp", Base.store().row("phoneno", phone, "emailid", req.param("email"), "otp", code));
            return Base.ok("msg", "Verification code sent");
        });
        StubServer.route("messagecenter#GetMessageCenterCount", req -> {
            int unread = 0;
            for (Map<String, Object> m : Base.store().all("messages", "mewardid", Base.plain(req, "mewardid"))) if (!Boolean.TRUE.equals(m.get("read"))) unread++;
            return Base.ok("count", String.valueOf(unread));
        });
        StubServer.route("meuser#UserExists", req -> Base.user(req.param("email")) == null ? Base.no("No such user") : Base.ok("msg", "User exists"));

        // Cart service: an order keeps the lines and totals the app sends; a payment stand-in decides paid or not.
        StubServer.Route place = req -> {
            Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
            String id = req.param("order_unique_id");
            if (id == null || id.isEmpty() || "NA".equals(id)) id = orderId();
            Map<String, Object> o = Base.store().find("orders", "order_unique_id", id);
            if (o == null) o = Base.store().insert("orders", Base.store().row("order_unique_id", id));
            o.put("email", u == null ? req.param("email") : u.get("email"));
            o.put("request", req.json);
            o.put("status", "pending");
            o.put("created", Base.now());
            return Base.ok("msg", "Order saved", "order_unique_id", id, "orderId", id, "transactionid", "TX" + Base.store().nextId());
        };
        for (String a : new String[]{"ShopOrder", "purchase", "save_order"}) StubServer.route("mecart#" + a, place);
        StubServer.route("mecart#GatewaySuccess", req -> {
            Map<String, Object> o = order(req);
            o.put("status", "paid");
            o.put("transactionid", req.param("transactionid"));
            return Base.ok("msg", "Payment received", "order_unique_id", o.get("order_unique_id"));
        });
        StubServer.route("mecart#updategatewayresponce", req -> {
            Map<String, Object> o = order(req);
            boolean ok = "1".equals(req.param("gateway_response_status")) || "success".equalsIgnoreCase(req.param("gateway_response_status"));
            o.put("status", ok ? "paid" : "failed");
            return ok ? Base.ok("msg", "Payment received") : Base.no("Payment failed");
        });
        StubServer.route("mecart#GatewayFailure", req -> {
            order(req).put("status", "failed");
            return Base.ok("msg", "Payment failed");
        });
        StubServer.route("mecart#PurchaseProduct", req -> {
            Map<String, Object> o = order(req);
            return "paid".equals(o.get("status")) ? Base.ok("msg", "Order placed", "order_unique_id", o.get("order_unique_id")) : Base.no("The order is not paid");
        });
        StubServer.route("mecart#SendPaymentMail", req -> {
            Map<String, Object> o = order(req);
            Base.store().insert("mails", Base.store().row("to", o.get("email"), "subject", "Order " + o.get("order_unique_id")));
            return Base.ok("msg", "Mail sent");
        });
        StubServer.route("mecart#PaymentOptions", req -> Base.ok("payment_options", Base.copy(Base.store().table("paymentOptions"))));
        StubServer.route("mecart#PaymentGateways", req -> Base.ok("gateways", Base.copy(Base.store().table("paymentGateways"))));
        StubServer.route("mecart#SavedCards", req -> {
            Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
            return Base.ok("cards", u == null ? new ArrayList<>() : Base.copy(Base.store().all("savedCards", "email", u.get("email"))));
        });
        StubServer.route("mecart#DeleteSavedCard", req -> {
            Map<String, Object> c = Base.store().find("savedCards", "customerid", req.need("customerid"));
            if (c == null) return Base.no("No such card");
            Base.store().table("savedCards").remove(c);
            return Base.ok("msg", "Card removed");
        });
        StubServer.route("mecart#CODAvailability", req -> Base.store().find("codPincodes", "pincode", req.need("pincode")) == null
                ? Base.no("Cash on delivery is not available for " + req.param("pincode")) : Base.ok("msg", "Cash on delivery available"));
        StubServer.route("mecart#ProductAvailability", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Base.store().table("products")) out.add(Json.obj("product_id", p.get("product_id"), "available", Base.num(p.get("stock")) > 0 ? 1 : 0, "stock", Base.num(p.get("stock"))));
            return Base.ok("products", out);
        });
        StubServer.route("mecart#order_history", req -> {
            Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
            return Base.ok("orders", u == null ? new ArrayList<>() : Base.copy(Base.store().all("orders", "email", u.get("email"))));
        });
    }
}
