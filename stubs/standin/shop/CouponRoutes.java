// Part of the stand-in shop server: the shop's e-coupons and the coupons that members have collected.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * E-coupons (data/coupon.json): the list and detail, collecting one (in its period, one per member, while
 * any are left), collecting by a typed-in code, exchanging loyalty points for one (points kept by
 * {@link MemberRoutes}), using one in a store (verify, with its barcode) and the member's coupons. The
 * cart takes its e-coupons from {@link #cartCoupons}.
 */
public final class CouponRoutes implements ShopServer.Routes {

    private static final String OK = MemberRoutes.OK;
    private static final String FAILED = MemberRoutes.FAILED;
    private static final String OUT_OF_PERIOD = "API2001";
    private static final String LIMIT_EXCEEDED = "API2002";
    private static final String OVER_USE_DATE = "API5002";

    private static volatile CouponRoutes current;

    /** The shop's e-coupons by id (RemainQty goes down as they are collected). */
    private final Map<Integer, JsonObject> coupons = new ConcurrentHashMap<>();
    /** Each member's collected coupons: ECouponId, ECouponSlaveId, IsUsed, UsingDateTime. */
    private final Map<String, List<JsonObject>> collected = new ConcurrentHashMap<>();
    private final AtomicInteger slaveIds = new AtomicInteger(9000);
    /** The shop's coupons (the older kind, api2) by id; usage_limit counts those taken. */
    private final Map<Integer, JsonObject> shopCoupons = new ConcurrentHashMap<>();
    /** Each member's taken coupons: id, used. */
    private final Map<String, Map<Integer, Boolean>> taken = new ConcurrentHashMap<>();

    public CouponRoutes() {
        load();
        current = this;
    }

    /** Puts the coupons and the members' coupons back as data/coupon.json has them (for tests that change them). */
    public static void reset() {
        current.load();
    }

    private synchronized void load() {
        coupons.clear();
        collected.clear();
        shopCoupons.clear();
        taken.clear();
        JsonObject data = ShopServer.data("coupon").getAsJsonObject();
        for (JsonElement coupon : data.getAsJsonArray("ecoupons")) {
            coupons.put(coupon.getAsJsonObject().get("Id").getAsInt(), coupon.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("collected").entrySet()) {
            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                add(entry.getKey(), id.getAsInt());
            }
        }
        // Coupons the member collected and has used: id to the time of use.
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("used").entrySet()) {
            for (Map.Entry<String, JsonElement> use : entry.getValue().getAsJsonObject().entrySet()) {
                JsonObject own = add(entry.getKey(), Integer.parseInt(use.getKey()));
                own.addProperty("IsUsed", true);
                own.add("UsingDateTime", use.getValue());
            }
        }
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            shopCoupons.put(coupon.getAsJsonObject().get("id").getAsInt(), coupon.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("taken").entrySet()) {
            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                takenOf(entry.getKey()).put(id.getAsInt(), false);
            }
        }
    }

    @Override
    public void register(ShopServer server) {
        server.get("/Webapi/ECoupon/GetECouponListWithoutCode", request -> shopList());
        server.get("/WebApi/ECoupon/GetECouponDetail", this::detail);
        server.post("/Webapi/ECoupon/GetMemberECouponStatusList", this::statusList);
        server.post("/WebApi/ECoupon/SetMemberECouponByECouponId",
                request -> collect(request, request.intParam("ECouponId", 0), false));
        server.post("/WebApi/ECoupon/SetMemberFirstDownloadECouponByECouponId",
                request -> collect(request, request.intParam("eCouponId", 0), false));
        server.post("/WebApi/ECoupon/SetMemberECouponByCode", this::collectByCode);
        server.post("/webapi/ecoupon/GetPointExchangeECouponList", request -> ShopServer.result(OK, "",
                publicCopies("PointExchange")));
        server.post("/WebApi/ECoupon/RedeemPointExchangeECoupon", this::exchange);
        server.post("/WebAPI/ECoupon/Verify", this::verify);
        server.post("/webapi/ECoupon/GetECouponMemberBarcode", this::usedBarcode);
        server.get("/WebApi/ECoupon/GetMemberECouponList", this::memberList);
        server.get("/api2/shops/{shopId}/coupons", request -> feed(request, false));
        server.get("/api2/shops/{shopId}/mycoupons", request -> feed(request, true));
        server.get("/api2/coupons/{couponId}", this::couponDetail);
        server.post("/api2/coupons/{couponId}/take", this::take);
        server.post("/api2/coupons/{couponId}/use", request -> use(request, false));
        server.get("/api2/coupons/{couponId}/serial", request -> use(request, true));
    }

    /** The member's taken coupons (of the older kind) by id, each saying whether it was used. */
    public static Map<Integer, Boolean> takenBy(String memberCode) {
        return new java.util.HashMap<>(current.takenOf(memberCode));
    }

    private Map<Integer, Boolean> takenOf(String memberCode) {
        return taken.computeIfAbsent(memberCode, key -> new ConcurrentHashMap<Integer, Boolean>());
    }

    /** A coupon as the member sees it (taken, used); the serial numbers only once it is used. */
    private JsonObject couponFor(JsonObject login, int id) {
        JsonObject item = shopCoupons.get(id).deepCopy();
        Boolean used = login == null ? null : takenOf(code(login)).get(id);
        JsonObject coupon = item.getAsJsonObject("coupon");
        coupon.addProperty("user_take_status", used != null);
        coupon.addProperty("user_usage_status", used != null && used);
        if (used == null || !used) {
            coupon.addProperty("serial_number1", "");
        }
        return item;
    }

    /** The shop's coupons, or the member's own ({"feed": [...]}). */
    private JsonObject feed(ShopServer.Request request, boolean mine) {
        JsonObject login = LoginRoutes.member(request);
        JsonArray feed = new JsonArray();
        List<Integer> ids = new ArrayList<>(shopCoupons.keySet());
        java.util.Collections.sort(ids);
        for (int id : ids) {
            if (!mine || (login != null && takenOf(code(login)).containsKey(id))) {
                feed.add(couponFor(login, id));
            }
        }
        JsonObject result = new JsonObject();
        result.add("feed", feed);
        return result;
    }

    private JsonObject couponDetail(ShopServer.Request request) {
        JsonObject result = new JsonObject();
        JsonArray feed = new JsonArray();
        int id = request.intParam("couponId", 0);
        if (shopCoupons.containsKey(id)) {
            feed.add(couponFor(LoginRoutes.member(request), id));
        }
        result.add("feed", feed);
        return result;
    }

    /** Takes the coupon for the member: once per member, while any are left. */
    private synchronized JsonObject take(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        int id = request.intParam("couponId", 0);
        JsonObject coupon = shopCoupons.containsKey(id) ? shopCoupons.get(id).getAsJsonObject("coupon") : null;
        String failure = login == null ? "Please log in first."
                : coupon == null || !coupon.get("isEnabled").getAsBoolean() ? "This coupon cannot be taken."
                : takenOf(code(login)).containsKey(id) ? "You have already taken this coupon."
                : coupon.get("usage_limit").getAsInt() >= coupon.get("count_limit").getAsInt() ? "All of these coupons have been taken."
                : null;
        JsonObject result = new JsonObject();
        if (failure != null) {
            result.addProperty("status", "fail");
            result.addProperty("ReturnCode", FAILED);
            result.addProperty("msg", failure);
            return result;
        }
        coupon.addProperty("usage_limit", coupon.get("usage_limit").getAsInt() + 1);
        takenOf(code(login)).put(id, false);
        result.addProperty("status", "success");
        result.addProperty("ReturnCode", OK);
        result.addProperty("msg", "");
        return result;
    }

    /** Uses the member's taken coupon (or, for serial, reads a used one) and gives its code. */
    private synchronized JsonObject use(ShopServer.Request request, boolean usedBefore) {
        JsonObject login = LoginRoutes.member(request);
        int id = request.intParam("couponId", 0);
        Boolean used = login == null ? null : takenOf(code(login)).get(id);
        JsonObject result = new JsonObject();
        if (used == null || used != usedBefore) {
            result.addProperty("status", "fail");
            result.addProperty("msg", used == null ? "You have not taken this coupon." : "This coupon has already been used.");
            return result;
        }
        takenOf(code(login)).put(id, true);
        result.addProperty("status", "success");
        result.addProperty("msg", "");
        result.add("coupon", couponFor(login, id).getAsJsonObject("coupon"));
        return result;
    }

    /**
     * Starts (or, with a null type, ends) handing out an e-coupon of the type ("DrawOut",
     * "FirstDownload", ...), collectable now.
     */
    public static void publish(int id, String name, String typeDef, double discount) {
        if (typeDef == null) {
            current.coupons.remove(id);
            return;
        }
        JsonObject coupon = current.coupons.get(3001).deepCopy();
        coupon.addProperty("Id", id);
        coupon.addProperty("Name", name);
        coupon.addProperty("TypeDef", typeDef);
        coupon.addProperty("DiscountPrice", discount);
        coupon.addProperty("StartDateTime", "/Date(" + (System.currentTimeMillis() - 86400000L) + "+0800)/");
        current.coupons.put(id, coupon);
    }

    /** The member's collected e-coupons by id, each saying whether it was used. */
    public static Map<Integer, Boolean> collectedBy(String memberCode) {
        Map<Integer, Boolean> result = new java.util.LinkedHashMap<>();
        for (JsonObject own : current.owned(memberCode)) {
            result.put(own.get("ECouponId").getAsInt(), own.get("IsUsed").getAsBoolean());
        }
        return result;
    }

    /**
     * The member's unused coupons that can be used online, as the cart lists them
     * (ECouponCouponDetail), each saying whether the total reaches its minimum.
     */
    public static JsonArray cartCoupons(String memberCode, double total) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject own : current.owned(memberCode)) {
            JsonObject coupon = current.coupons.get(own.get("ECouponId").getAsInt());
            if (own.get("IsUsed").getAsBoolean() || !coupon.get("IsOnline").getAsBoolean()
                    || now > MemberRoutes.millis(text(coupon, "UsingEndDateTime"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ECouponId", coupon.get("Id").getAsInt());
            item.addProperty("ECouponSlaveId", own.get("ECouponSlaveId").getAsInt());
            for (String name : new String[] {"TypeDef", "DiscountPrice", "ECouponUsingMinPrice",
                    "ECouponMaxDiscountLimit", "UsingStartDateTime", "UsingEndDateTime", "IsOnline", "IsOffline"}) {
                item.add(name, coupon.get(name));
            }
            item.addProperty("IsReachUsingMinPrice", total >= coupon.get("ECouponUsingMinPrice").getAsDouble());
            list.add(item);
        }
        return list;
    }

    /** The discount of the member's coupon for the total; 0 when it is not usable for it. */
    public static double discount(String memberCode, int slaveId, double total) {
        for (JsonElement item : cartCoupons(memberCode, total)) {
            JsonObject coupon = item.getAsJsonObject();
            if (coupon.get("ECouponSlaveId").getAsInt() == slaveId && coupon.get("IsReachUsingMinPrice").getAsBoolean()) {
                double limit = coupon.get("ECouponMaxDiscountLimit").getAsDouble();
                double discount = Math.min(coupon.get("DiscountPrice").getAsDouble(), total);
                return limit > 0 ? Math.min(discount, Math.floor(total * limit)) : discount;
            }
        }
        return 0;
    }

    /** Marks the member's coupon used (an order with it was placed). */
    public static void useOnline(String memberCode, int slaveId) {
        for (JsonObject own : current.owned(memberCode)) {
            if (own.get("ECouponSlaveId").getAsInt() == slaveId) {
                own.addProperty("IsUsed", true);
                own.addProperty("UsingDateTime", "/Date(" + System.currentTimeMillis() + "+0800)/");
            }
        }
    }

    private JsonObject shopList() {
        JsonObject group = new JsonObject();
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement coupon : publicCopies(null)) {
            // Coupons whose taking period is over are no longer listed.
            if (now <= MemberRoutes.millis(text(coupon.getAsJsonObject(), "EndDateTime"))) {
                list.add(coupon);
            }
        }
        group.add("ECouponList", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", OK);
        result.add("ShopECouponList", groups);
        return result;
    }

    private JsonObject detail(ShopServer.Request request) {
        JsonObject coupon = coupons.get(request.intParam("id", 0));
        return coupon == null ? ShopServer.result(FAILED, "The coupon does not exist.", null)
                : ShopServer.result(OK, "", publicCopy(coupon));
    }

    /** Body eCouponIdListString (ids with commas): ECouponId, IsCollected, IsUsed of each. */
    private JsonObject statusList(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        if (login == null) {
            return ShopServer.result(FAILED, MemberRoutes.NOT_LOGGED_IN, null);
        }
        JsonArray list = new JsonArray();
        JsonElement ids = request.json().get("eCouponIdListString");
        for (String id : ids == null ? new String[0] : ids.getAsString().split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject status = new JsonObject();
            status.addProperty("ECouponId", Integer.parseInt(id.trim()));
            JsonObject own = find(code(login), Integer.parseInt(id.trim()));
            status.addProperty("IsCollected", own != null);
            status.addProperty("IsUsed", own != null && own.get("IsUsed").getAsBoolean());
            list.add(status);
        }
        return ShopServer.result(OK, "", list);
    }

    private synchronized JsonObject collect(ShopServer.Request request, int couponId, boolean byCode) {
        JsonObject login = LoginRoutes.member(request);
        if (login == null) {
            return ShopServer.result(FAILED, MemberRoutes.NOT_LOGGED_IN, null);
        }
        JsonObject coupon = coupons.get(couponId);
        String type = coupon == null ? "" : text(coupon, "TypeDef");
        if (coupon == null || (!byCode && (type.equals("Code") || type.equals("PointExchange")))) {
            return ShopServer.result(FAILED, "This coupon cannot be collected.", null);
        }
        long now = System.currentTimeMillis();
        if (now < MemberRoutes.millis(text(coupon, "StartDateTime")) || now > MemberRoutes.millis(text(coupon, "EndDateTime"))) {
            return ShopServer.result(OUT_OF_PERIOD, "The coupon cannot be collected now.", null);
        }
        if (find(code(login), couponId) != null) {
            return ShopServer.result(LIMIT_EXCEEDED, "You have already collected this coupon.", null);
        }
        if (coupon.get("CouponTotalCount").getAsInt() > 0) {
            if (coupon.get("RemainQty").getAsInt() <= 0) {
                return ShopServer.result(LIMIT_EXCEEDED, "All of these coupons have been collected.", null);
            }
            coupon.addProperty("RemainQty", coupon.get("RemainQty").getAsInt() - 1);
        }
        add(code(login), couponId);
        return ShopServer.result(OK, "", null);
    }

    /** Query Code: the code coupon of that code (case not minded), collected for the member. */
    private JsonObject collectByCode(ShopServer.Request request) {
        String code = request.param("Code");
        for (JsonObject coupon : coupons.values()) {
            if (code != null && !code.trim().isEmpty() && code.trim().equalsIgnoreCase(text(coupon, "Code"))) {
                return collect(request, coupon.get("Id").getAsInt(), true);
            }
        }
        return LoginRoutes.member(request) == null ? ShopServer.result(FAILED, MemberRoutes.NOT_LOGGED_IN, null)
                : ShopServer.result(FAILED, "The code is not valid.", null);
    }

    /** Query ECouponId: the member's points pay for the point-exchange coupon, which is then collected. */
    private synchronized JsonObject exchange(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        JsonObject coupon = coupons.get(request.intParam("ECouponId", 0));
        if (login == null) {
            return ShopServer.result(FAILED, MemberRoutes.NOT_LOGGED_IN, null);
        }
        if (coupon == null || !"PointExchange".equals(text(coupon, "TypeDef"))) {
            return ShopServer.result(FAILED, "This coupon cannot be exchanged.", null);
        }
        long now = System.currentTimeMillis();
        if (now < MemberRoutes.millis(text(coupon, "StartDateTime")) || now > MemberRoutes.millis(text(coupon, "EndDateTime"))) {
            return ShopServer.result(OUT_OF_PERIOD, "The coupon cannot be exchanged now.", null);
        }
        int cost = coupon.get("ExchangePoint").getAsInt();
        if (!MemberRoutes.spendPoints(code(login), cost, text(coupon, "Name"))) {
            return ShopServer.result(FAILED, "You do not have enough points.", null);
        }
        add(code(login), coupon.get("Id").getAsInt());
        return ShopServer.result(OK, "", null);
    }

    /** Query ECouponId: uses the member's collected coupon in the store now, and gives its barcode. */
    private synchronized JsonObject verify(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        int couponId = request.intParam("ECouponId", 0);
        JsonObject own = login == null ? null : unused(code(login), couponId);
        JsonObject coupon = coupons.get(couponId);
        if (own == null || !coupon.get("IsOffline").getAsBoolean()) {
            return ShopServer.result(FAILED, "The coupon cannot be used in the store.", null);
        }
        long now = System.currentTimeMillis();
        if (now < MemberRoutes.millis(text(coupon, "UsingStartDateTime")) || now > MemberRoutes.millis(text(coupon, "UsingEndDateTime"))) {
            return ShopServer.result(OVER_USE_DATE, "The coupon cannot be used now.", null);
        }
        own.addProperty("IsUsed", true);
        own.addProperty("UsingDateTime", "/Date(" + now + "+0800)/");
        return ShopServer.result(OK, "", barcode(coupon, own));
    }

    /** Query eCouponId, eCouponSlaveId: the barcode of a coupon the member used in a store. */
    private JsonObject usedBarcode(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        int slaveId = request.intParam("eCouponSlaveId", 0);
        for (JsonObject own : login == null ? new ArrayList<JsonObject>() : owned(code(login))) {
            if (own.get("ECouponSlaveId").getAsInt() == slaveId && own.get("IsUsed").getAsBoolean()) {
                return ShopServer.result(OK, "", barcode(coupons.get(own.get("ECouponId").getAsInt()), own));
            }
        }
        return ShopServer.result(FAILED, "No such used coupon.", null);
    }

    /** The member's collected coupons: each coupon's detail with ECouponSlaveId and IsUsed. */
    private JsonObject memberList(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        if (login == null) {
            return ShopServer.result(FAILED, MemberRoutes.NOT_LOGGED_IN, null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject own : owned(code(login))) {
            JsonObject item = publicCopy(coupons.get(own.get("ECouponId").getAsInt()));
            item.add("ECouponSlaveId", own.get("ECouponSlaveId"));
            item.add("IsUsed", own.get("IsUsed"));
            list.add(item);
        }
        return ShopServer.result(OK, "", list);
    }

    private static JsonObject barcode(JsonObject coupon, JsonObject own) {
        JsonObject data = new JsonObject();
        data.addProperty("BarCodeTypeDef", "CODE_128");
        data.addProperty("IsMultipleBarCode", false);
        data.addProperty("BarCode", text(coupon, "BarCode") + own.get("ECouponSlaveId").getAsInt());
        data.add("UsingDateTime", own.get("UsingDateTime"));
        data.addProperty("StoreName", "Taipei Main Store");
        return data;
    }

    private List<JsonObject> owned(String memberCode) {
        return collected.computeIfAbsent(memberCode, key -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>());
    }

    private JsonObject find(String memberCode, int couponId) {
        for (JsonObject own : owned(memberCode)) {
            if (own.get("ECouponId").getAsInt() == couponId) {
                return own;
            }
        }
        return null;
    }

    private JsonObject unused(String memberCode, int couponId) {
        for (JsonObject own : owned(memberCode)) {
            if (own.get("ECouponId").getAsInt() == couponId && !own.get("IsUsed").getAsBoolean()) {
                return own;
            }
        }
        return null;
    }

    private JsonObject add(String memberCode, int couponId) {
        JsonObject own = new JsonObject();
        own.addProperty("ECouponId", couponId);
        own.addProperty("ECouponSlaveId", slaveIds.incrementAndGet());
        own.addProperty("IsUsed", false);
        owned(memberCode).add(own);
        return own;
    }

    /** The coupons of the type (all but code and point-exchange coupons when null), as the app sees them. */
    private JsonArray publicCopies(String type) {
        JsonArray list = new JsonArray();
        List<Integer> ids = new ArrayList<>(coupons.keySet());
        java.util.Collections.sort(ids);
        for (int id : ids) {
            JsonObject coupon = coupons.get(id);
            String typeDef = text(coupon, "TypeDef");
            if (type == null ? !typeDef.equals("Code") && !typeDef.equals("PointExchange") : type.equals(typeDef)) {
                list.add(publicCopy(coupon));
            }
        }
        return list;
    }

    /** The coupon without its code and barcode, which only the server knows. */
    private static JsonObject publicCopy(JsonObject coupon) {
        JsonObject copy = coupon.deepCopy();
        copy.remove("Code");
        copy.remove("BarCode");
        return copy;
    }

    private static String code(JsonObject login) {
        return login.get("MemberCode").getAsString();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
