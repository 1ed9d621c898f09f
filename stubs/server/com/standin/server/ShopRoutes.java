/* Stand-in server (see StubServer): the shop's home-page service (me_base) with its product pages, forms and SMS codes, the message center, and the cart service (me_cart). */
package com.standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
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

    /** A product's page (page type "detail", boxid the product's id): the "products" row as the one entry of mecomItems. */
    static Object productPage(String id) {
        Map<String, Object> p = Base.store().find("products", "product_id", id);
        if (p == null) return Base.no("No such product");
        String price = Base.str(p.get("price"));
        int stock = (int) Base.num(p.get("stock"));
        return done("mecomItems", Json.list(Json.obj("product_cubeid", p.get("product_id"), "tittle", p.get("name"),
                "prevprice", price, "currentinappprice", price, "stock_quantity", String.valueOf(stock),
                "stockstatus", stock > 0 ? "Available" : "Not Available", "description", Base.str(p.get("description")),
                "media", new ArrayList<>())));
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

    static Map<String, Object> done(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.putAll(Json.obj(kv));
        return m;
    }

    static Map<String, Object> refuse(String msg) {
        return Json.obj("status", false, "message", msg);
    }

    /** The response keys under which the cart reads each gateway's settings. */
    private static final String[][] GATEWAY_KEYS = {{"stripe", "Stripe"}, {"paytm", "Paytm"}, {"razorpay", "RazorPay"}, {"paypal", "Paypal"}, {"payu", "Payu"}};

    /**
     * The store's gateways (rows of "paymentGateways": name, sdk "app" or "web", optional storeid
     * and config) in the shape PaymentGatewayResponse reads; cash on delivery is available where
     * "codPincodes" holds the request's pincode.
     */
    static Object gateways(Req req) {
        List<Object> app = new ArrayList<>(), web = new ArrayList<>();
        Map<String, Object> out = done("message", "Payment gateways", "domain_name", "https://api.example");
        for (Map<String, Object> g : Base.store().table("paymentGateways")) {
            if (g.get("storeid") != null && !Base.str(g.get("storeid")).equals(req.param("storeid"))) continue;
            String name = Base.str(g.get("name"));
            ("web".equals(g.get("sdk")) ? web : app).add(name);
            for (String[] k : GATEWAY_KEYS) if (k[0].equalsIgnoreCase(name) && g.get("config") != null) out.put(k[1], g.get("config"));
        }
        if (app.isEmpty() && web.isEmpty()) return refuse("No payment gateway is set up for this store");
        out.put("wallet_data", new ArrayList<>(app));
        out.put("isCodAvailable", req.param("pincode") != null && Base.store().find("codPincodes", "pincode", req.param("pincode")) != null);
        out.put("getwayprocessesor", Json.obj("appSdk", app, "webSdk", web));
        return out;
    }

    /**
     * The payment options in the shape PaymentOptionResponse reads, from the store's gateways (see
     * gateways): the "app" gateways as wallets, the first "web" gateway with card names as the card
     * processor, and the PayU key pair (empty when PayU is not set up).
     */
    @SuppressWarnings("unchecked")
    static Object options(Req req) {
        List<Object> wallets = new ArrayList<>();
        Map<String, Object> cards = null, pdata = Json.obj();
        for (Map<String, Object> g : Base.store().table("paymentGateways")) {
            if (g.get("storeid") != null && !Base.str(g.get("storeid")).equals(req.param("storeid"))) continue;
            Map<String, Object> config = g.get("config") instanceof Map ? (Map<String, Object>) g.get("config") : Json.obj();
            if ("web".equals(g.get("sdk"))) {
                if (cards == null && config.get("card_name") != null)
                    cards = Json.obj("card_name", config.get("card_name"), "default_card", config.get("default_card"), "gateway", g.get("name"));
            } else {
                wallets.add(g.get("name"));
            }
            if ("payu".equalsIgnoreCase(Base.str(g.get("name")))) pdata = Json.obj("pkey", config.get("pkey"), "pvalue", config.get("pvalue"));
        }
        Map<String, Object> out = done("wallet_data", wallets, "pdata", pdata);
        if (cards != null) out.put("preprocessor_data", cards);
        return out;
    }

    /**
     * A route of the home-page service (me_base). Its answers hold for one request only, whatever
     * its action, so they are not to be kept.
     */
    static void mebase(String action, StubServer.Route r) {
        StubServer.route("mebase#" + action, req -> {
            req.noStore = true;
            return r.handle(req);
        });
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // each box's page by its id (the shop's box, a box or deep link the app opens), else the one stored for any box ("*")
        mebase("GetHomePageConfig", req -> {
            Map<String, Object> c = Base.store().find("homeConfig", "boxid", req.param("page_boxid"));
            if (c == null) c = Base.store().find("homeConfig", "boxid", "*");
            return c == null ? Base.no("No home page configured") : c.get("json");
        });
        mebase("GetRootDetail", req -> "detail".equals(req.param("pagetype")) ? productPage(req.param("boxid"))
                : page(req, "GetRootDetail", "boxid", "pagetype"));
        mebase("GetInstanceHierarchy", req -> page(req, "GetInstanceHierarchy", "storeid"));
        for (String a : new String[]{"recent", "latest", "popular", "topselling"}) {
            mebase(a, req -> page(req, a, "page_boxid"));
        }
        mebase("getconfig", req -> page(req, "getconfig", "packagename"));
        mebase("location", req -> page(req, "location", "type", "country", "state"));
        mebase("TriggerEmail", req -> {
            Base.store().insert("mails", Base.store().row("to", req.param("ReqUserEmail"), "form_setting", req.json.get("form_setting")));
            return Base.ok("msg", "Mail sent");
        });
        mebase("sendmail", req -> {
            Base.store().insert("mails", Base.store().row("to", req.param("email"), "body", req.body));
            return Base.ok("msg", "Mail sent");
        });
        StubServer.Route submit = req -> {
            Base.store().insert("formSubmissions", Base.store().row("email", req.param("email"), "mewardid", Base.plain(req, "mewardid"),
                    "type", req.param("type"), "fieldsData", req.json.get("form_data"), "form_setting", req.json.get("form_setting")));
            if (!"Registration".equals(req.param("type"))) return Base.ok("msg", "Your details were submitted");
            // a sign-up form: the account is made (or found) and a session handed out
            String email = req.need("email");
            Map<String, Object> u = Base.user(email);
            if (u == null) u = Seed.user(email, req.param("password"), "", "");
            return Base.ok("msg", "Your details were submitted", "mewardid", u.get("mewardid"), "tokenkey", Base.issue(Base.str(u.get("mewardid"))),
                    "ProfileDetails", Json.obj("email", email, "firstname", u.get("firstname")));
        };
        mebase("ProfileRegistration", submit);
        // contact and newsletter forms: the submission is stored; lastInsertId names it for the form's next page
        for (String a : new String[]{"SetContactUs", "SetNewsLetter"}) {
            mebase(a, req -> {
                Map<String, Object> row = Base.store().insert("formSubmissions", Base.store().row("mewardid", Base.plain(req, "mewardid"),
                        "type", a, "lastInsertId", req.param("lastInsertId"), "fieldsData", req.json.get("form_data"), "form_setting", req.json.get("form_setting")));
                return Base.ok("msg", "Your details were submitted", "lastInsertId", row.get("id"));
            });
        }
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
        // SMS codes of the home-page forms: a code is sent to the number, and only the last one sent
        // verifies it (status 2). The answers hold for one request only, so they are not to be kept.
        StubServer.route("meuser#RequestOTPCode", req -> {
            req.noStore = true;
            return AccountRoutes.sendOtp(req.need("phone"), null);
        });
        StubServer.route("meuser#VerifyOTPCode", req -> {
            req.noStore = true;
            return AccountRoutes.checkOtp(req.need("phone"), null, req.param("otpcode"))
                    ? Json.obj("status", 2, "msg", "Your number is verified") : Json.obj("status", 0, "msg", "The code is not valid");
        });
        StubServer.route("messagecenter#GetMessageCenterCount", req -> {
            int unread = 0;
            for (Map<String, Object> m : Base.store().all("messages", "mewardid", Base.plain(req, "mewardid"))) if (!Boolean.TRUE.equals(m.get("read"))) unread++;
            return Base.ok("count", String.valueOf(unread));
        });
        // the message center's settings (MessageConfigResponse: the button's icon colour), one stored row
        StubServer.route("messagecenter#GetMessageCenterConfig", req -> {
            List<Map<String, Object>> config = Base.store().table("messagecenter_config");
            return config.isEmpty() ? Base.no("No configuration") : Base.ok("iconcolor", config.get(0).get("iconcolor"));
        });
        // the user's messages, newest first; reading one marks it read for the count above
        StubServer.route("messagecenter#GetMessages", req -> {
            List<Map<String, Object>> mine = Base.copy(Base.store().all("messages", "mewardid", Base.plain(req, "mewardid")));
            Collections.reverse(mine);
            return Base.ok("messages", mine);
        });
        StubServer.route("messagecenter#ReadMessage", req -> {
            Map<String, Object> m = Base.store().find("messages", "id", req.need("messageid"));
            if (m == null || !Base.str(m.get("mewardid")).equals(Base.plain(req, "mewardid"))) return Base.no("No such message");
            m.put("read", true);
            return Base.ok("msg", "Message read");
        });
        StubServer.route("meuser#UserExists", req -> Base.user(req.param("email")) == null ? Base.no("No such user") : Base.ok("msg", "User exists"));

        // Cart service (me_cart): its beans read "status" as a boolean and "message" as the text.
        // initiate_payment opens an order with the cart's lines and total; a payment call then
        // places it (cash on delivery) or keeps it unpaid until a gateway reports it paid.
        StubServer.route("mecart#initiate_payment", req -> {
            List<Object> items = req.json.get("items") instanceof List ? (List<Object>) req.json.get("items") : new ArrayList<>();
            if (items.isEmpty()) return refuse("Your cart is empty");
            double total = 0;
            for (Object o : items) {
                Map<String, Object> it = (Map<String, Object>) o;
                total += Double.parseDouble(Base.str(it.get("price"))) * Base.num(it.get("quantity"));
            }
            String id = orderId();
            Base.store().insert("orders", Base.store().row("order_unique_id", id, "mewardid", Base.plain(req, "mewardid"),
                    "storeid", req.param("storeid"), "currency", req.param("currency"), "items", items, "total_price", total,
                    "status", "initiated", "created", Base.now()));
            return done("total_price", total, "order_id", id);
        });
        StubServer.route("mecart#get_store_seller", req -> {
            Map<String, Object> st = Base.store().find("stores", "storeid", req.param("storeid"));
            return st == null ? refuse("No such store") : done("data", new LinkedHashMap<>(st));
        });
        StubServer.Route place = req -> {
            Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
            String id = req.param("order_unique_id");
            if (id == null || id.isEmpty() || "NA".equals(id)) id = orderId();
            Map<String, Object> o = Base.store().find("orders", "order_unique_id", id);
            if (o == null) o = Base.store().insert("orders", Base.store().row("order_unique_id", id));
            o.put("email", u == null ? req.param("email") : u.get("email"));
            o.put("request", req.json);
            o.put("gatewaytype", req.param("gatewaytype"));
            o.put("created", Base.now());
            boolean cod = "COD".equalsIgnoreCase(req.param("gatewaytype"));
            o.put("status", cod ? "placed" : "pending");
            if (!cod && !"save_order".equals(req.param("action"))) {
                // a purchase or shop order by card, saved card or PayPal: no gateway took the money, the order stays unpaid
                return Json.obj("status", false, "order_unique_id", id, "gatewayError",
                        Json.obj("message", "The payment was not completed", "isRedirect", true));
            }
            return done("message", "Order saved", "order_unique_id", id, "orderId", id, "transactionid", "TX" + Base.store().nextId());
        };
        for (String a : new String[]{"ShopOrder", "purchase", "save_order"}) StubServer.route("mecart#" + a, place);
        StubServer.route("mecart#GatewaySuccess", req -> {
            Map<String, Object> o = order(req);
            o.put("status", "paid");
            o.put("transactionid", req.param("transactionid"));
            return done("message", "Payment received", "order_unique_id", o.get("order_unique_id"));
        });
        StubServer.route("mecart#updategatewayresponce", req -> {
            Map<String, Object> o = order(req);
            boolean ok = "1".equals(req.param("gateway_response_status")) || "success".equalsIgnoreCase(req.param("gateway_response_status"));
            o.put("status", ok ? "paid" : "failed");
            return ok ? done("message", "Payment received") : refuse("Payment failed");
        });
        StubServer.route("mecart#GatewayFailure", req -> {
            order(req).put("status", "failed");
            return done("message", "Payment failed");
        });
        StubServer.route("mecart#PurchaseProduct", req -> {
            Map<String, Object> o = order(req);
            return "paid".equals(o.get("status")) ? done("message", "Order placed", "order_unique_id", o.get("order_unique_id")) : refuse("The order is not paid");
        });
        StubServer.route("mecart#SendPaymentMail", req -> {
            Map<String, Object> o = order(req);
            Base.store().insert("mails", Base.store().row("to", o.get("email"), "subject", "Order " + o.get("order_unique_id")));
            return done("message", "Mail sent");
        });
        StubServer.route("mecart#PaymentOptions", ShopRoutes::options);
        StubServer.route("mecart#PaymentGateways", ShopRoutes::gateways);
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
        StubServer.route("mecart#CODAvailability", req -> Json.obj("status", true,
                "isCodAvailable", Base.store().find("codPincodes", "pincode", req.need("pincode")) != null));
        StubServer.route("mecart#ProductAvailability", req -> {
            Map<String, Object> st = Base.store().find("stores", "storeid", req.param("storeid"));
            List<Object> out = new ArrayList<>();
            List<Object> asked = req.json.get("products") instanceof List ? (List<Object>) req.json.get("products") : new ArrayList<>();
            for (Object id : asked) {
                Map<String, Object> p = Base.store().find("products", "product_id", id);
                out.add(Json.obj("product_id", id, "is_available", String.valueOf(p != null && Base.num(p.get("stock")) > 0)));
            }
            return done("store_status", st != null && "closed".equals(st.get("store_status")) ? "closed" : "open", "data", out);
        });
        // the user's orders as OrderSummaryData reads them; delivery_status: 5 pending, 1 accepted, 4 cancelled
        StubServer.route("mecart#order_history", req -> {
            Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : u == null ? new ArrayList<Map<String, Object>>() : Base.store().all("orders", "email", u.get("email"))) {
                String status = Base.str(o.get("status"));
                out.add(Json.obj("order_id", o.get("order_unique_id"), "amount", Base.str(o.get("total_price")), "product_status", status,
                        "purchase_date", ContentRoutes.blogDate(Json.obj("blogDate", o.get("created"))),
                        "delivery_status", "placed".equals(status) || "paid".equals(status) ? "1" : "failed".equals(status) ? "4" : "5"));
            }
            return Base.ok("data", out);
        });
    }
}
