// Part of the stand-in shop server: the member zone (profiles, tiers, loyalty points and their history).
package standin.shop;

import static standin.shop.ShopServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The member zone's calls: the logged-in member's VIP data, tier, member card tiers, shipping counts,
 * loyalty points (lots with expiry dates) and point history, from data/member.json. Keeps each member's
 * record; points spent elsewhere (coupon exchange) go through {@link #spendPoints}.
 */
public final class MemberRoutes implements ShopServer.Routes {

    static final String OK = "API0001";
    static final String FAILED = "API0002";
    static final String NOT_LOGGED_IN = "The member is not logged in.";

    private static volatile MemberRoutes current;

    /** The members' records by MemberCode (vip, tier, shipping, points, transactions). */
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();

    /** The shop's activities by id (ActivityName, Closed). */
    private final Map<String, JsonObject> activities = new ConcurrentHashMap<>();

    public MemberRoutes() {
        load();
        current = this;
    }

    /** Puts the members and activities back as data/member.json has them (for tests that change them). */
    public static void reset() {
        current.load();
    }

    private synchronized void load() {
        for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("activities").entrySet()) {
            activities.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("members").entrySet()) {
            members.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
    }

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/Member/GetVipInfo", request -> answer(request, member -> member.get("vip")));
        server.get("/webapi/Member/GetIsPhantomMember", request -> answer(request, member -> new JsonPrimitive(false)));
        server.get("/webapi/Member/GetVipMemberBenefits", request -> answer(request, member -> data().get("benefits")));
        server.get("/webapi/Member/GetVIPMemberDisplaySettings",
                request -> answer(request, member -> data().get("displaySettings")));
        server.get("/webapi/Member/GetMemberzonSettingList", request -> result(OK, "", data().get("settingList")));
        server.get("/webapi/Member/GetCrmMemberTier", request -> answer(request, member -> member.get("tier")));
        server.get("/webapi/Member/GetCrmShopMemberCardInfo", request -> answer(request, member -> data().get("memberCard")));
        server.get("/webapi/Member/GetListForCrmMemberTier", request -> answer(request, member -> promotions()));
        server.get("/webapi/Member/GetOpenCardPresentStatus", request -> answer(request, member -> noPresent()));
        server.get("/webapi/Member/GetBirthdayPresentStatus", request -> answer(request, member -> noPresent()));
        server.get("/webapi/Member/GetNonVIPOpenCardPresentStatus", request -> answer(request, member -> noPresent()));
        server.get("/webapi/Member/GetMemberPresentWithPurchase", request -> answer(request, member -> JsonNull.INSTANCE));
        server.get("/webapi/ShoppingCart/GetShippingStatusForUser", request -> answer(request, member -> member.get("shipping")));
        server.get("/webapi/Member/GetLoyaltyPoints", request -> answer(request, MemberRoutes::balance));
        server.get("/webapi/Activity/GetActivityDetail", this::activity);
        server.get("/webapi/RewardPoint/GetRewardPointList", request -> rewardPoints());
        server.get("/webapi/RewardPoint/GetRewardPointDetail", request -> rewardPoint(request.param("rewardPointId")));
        // The app sends the reward activity's id under the name shopId.
        server.get("/webapi/Member/GetMemberRewardPoint", request -> answer(request, member -> {
            JsonObject data = new JsonObject();
            JsonElement points = member.getAsJsonObject("rewardPoints").get(request.param("shopId"));
            data.addProperty("MemberRewardPoint", points == null ? 0 : points.getAsInt());
            return data;
        }));
        server.get("/activity/{activityId}", request -> ShopServer.Response.html("<html><body><h1>"
                + activities.get(request.param("activityId")).get("ActivityName").getAsString() + "</h1></body></html>"));
        server.get("/webapi/Member/GetVipShopInfo", request -> result(OK, "", data().get("shopInfo")));
        server.get("/webapi/Member/GetVIPMemberItem", request -> answer(request, MemberRoutes::form));
        server.post("/webapi/Member/InsertOrUpdateVIPMember", this::saveProfile);
        server.post("/webapi/Member/RegisterVIPMember", this::saveProfile);
        server.get("/webapi/Member/GetTransaction", request -> answer(request, member -> transactions(member,
                request.intParam("startIndex", 0), request.intParam("partition", 10))));
    }

    /** The member's points (the sum of the lots), 0 for an unknown member. */
    public static double points(String memberCode) {
        JsonObject member = current.members.get(memberCode);
        return member == null ? 0 : sum(member.getAsJsonArray("points"));
    }

    /**
     * Takes the points off the member's lots, the earliest to expire first, and records the use in the
     * history; false (and nothing taken) when the member has fewer points.
     */
    public static synchronized boolean spendPoints(String memberCode, double points, String description) {
        JsonObject member = current.members.get(memberCode);
        if (member == null || sum(member.getAsJsonArray("points")) < points) {
            return false;
        }
        double left = points;
        JsonArray lots = new JsonArray();
        for (JsonElement lot : sorted(member.getAsJsonArray("points"))) {
            JsonObject copy = lot.getAsJsonObject().deepCopy();
            double balance = copy.get("BalancePoint").getAsDouble();
            double taken = Math.min(balance, left);
            left -= taken;
            if (balance - taken > 0) {
                copy.addProperty("BalancePoint", balance - taken);
                lots.add(copy);
            }
        }
        member.add("points", lots);
        JsonObject use = new JsonObject();
        use.addProperty("Code", "T" + System.currentTimeMillis());
        use.addProperty("Description", description);
        use.addProperty("Date", "/Date(" + System.currentTimeMillis() + "+0800)/");
        use.addProperty("Points", -points);
        use.addProperty("DisplayForOccurInfo", description);
        use.addProperty("DisplayForOccurType", "Exchange");
        use.addProperty("DisplayForOrderId", "");
        use.addProperty("OccurType", "Use");
        member.getAsJsonArray("transactions").add(use);
        return true;
    }

    /** Ends or reopens the activity (its detail then answers API0003, "closed"). */
    public static void setActivityClosed(String activityId, boolean closed) {
        current.activities.get(activityId).addProperty("Closed", closed);
    }

    /** Query activityId: the activity's name and page, or API0003 when it has ended. */
    private JsonObject activity(ShopServer.Request request) {
        String id = request.param("activityId");
        JsonObject activity = id == null ? null : activities.get(id);
        JsonObject result = new JsonObject();
        if (activity == null) {
            result.addProperty("ReturnCode", FAILED);
            result.addProperty("Message", "No such activity.");
        } else if (activity.get("Closed").getAsBoolean()) {
            result.addProperty("ReturnCode", "API0003");
            result.addProperty("Message", "The activity has ended.");
        } else {
            JsonObject detail = new JsonObject();
            detail.addProperty("ActivityId", id);
            detail.addProperty("ActivityName", activity.get("ActivityName").getAsString());
            detail.addProperty("ActivityUrl", "https://localhost:" + ShopServer.PORT + "/activity/" + id);
            result.addProperty("ReturnCode", OK);
            result.addProperty("Message", "");
            result.add("ActivityDataDetail", detail);
        }
        return result;
    }

    /** The shop's reward point activities (without their gifts). */
    private static JsonObject rewardPoints() {
        JsonArray list = new JsonArray();
        for (JsonElement reward : data().getAsJsonArray("rewardPoints")) {
            JsonObject copy = reward.getAsJsonObject().deepCopy();
            copy.remove("GiftList");
            list.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("RewardPointLists", list);
        return result(OK, "", data);
    }

    /** The gifts of one reward point activity. */
    private static JsonObject rewardPoint(String id) {
        for (JsonElement reward : data().getAsJsonArray("rewardPoints")) {
            if (reward.getAsJsonObject().get("Id").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                data.add("GiftList", reward.getAsJsonObject().get("GiftList"));
                return result(OK, "", data);
            }
        }
        return result(FAILED, "No such reward point activity.", null);
    }

    /** The record of the request's logged-in member (a new, not yet VIP, member's when none), or null. */
    static JsonObject memberOf(ShopServer.Request request) {
        JsonObject login = LoginRoutes.member(request);
        if (login == null || current == null) {
            return null;
        }
        String code = login.get("MemberCode").getAsString();
        return current.members.computeIfAbsent(code, key -> {
            JsonObject member = data().getAsJsonObject("newMember");
            JsonObject vip = member.getAsJsonObject("vip");
            vip.addProperty("MemberCode", key);
            vip.getAsJsonObject("VipMemberInfo").add("FullName", login.get("FullName"));
            member.getAsJsonObject("profile").add("CellPhone", login.get("CellPhone"));
            return member;
        });
    }

    /** The member card form: the shop's columns with the member's values, and the city areas. */
    private static JsonElement form(JsonObject member) {
        JsonArray columns = data().getAsJsonArray("form");
        for (JsonElement column : columns) {
            JsonElement value = member.getAsJsonObject("profile").get(column.getAsJsonObject().get("ColumnName").getAsString());
            column.getAsJsonObject().addProperty("Value", value == null ? "" : value.getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("Members", columns);
        data.add("CityAreas", data().get("cityAreas"));
        return data;
    }

    /**
     * Body MemberData (column: value), ShopId, MemberCardId: saves the member's card data when every
     * required column is filled and the email is well formed; the member is then a VIP member.
     */
    private synchronized JsonObject saveProfile(ShopServer.Request request) {
        JsonObject member = memberOf(request);
        if (member == null) {
            return result(FAILED, NOT_LOGGED_IN, null);
        }
        JsonObject values = request.json().getAsJsonObject("MemberData");
        JsonObject profile = member.getAsJsonObject("profile");
        StringBuilder missing = new StringBuilder();
        for (JsonElement element : data().getAsJsonArray("form")) {
            JsonObject column = element.getAsJsonObject();
            String name = column.get("ColumnName").getAsString();
            JsonElement value = values == null ? null : values.get(name);
            String text = value == null || value.isJsonNull() ? "" : value.getAsString().trim();
            if (column.get("IsUsing").getAsBoolean() && column.get("IsRequire").getAsBoolean() && text.isEmpty()
                    && !column.get("IsReadOnly").getAsBoolean()) {
                missing.append(missing.length() == 0 ? "" : ", ").append(column.get("CustomName").getAsString());
            }
        }
        if (missing.length() > 0) {
            return result(FAILED, "Please fill in: " + missing + ".", null);
        }
        String email = values.has("Email") ? values.get("Email").getAsString().trim() : "";
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result(FAILED, "The email address is not valid.", null);
        }
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            JsonObject column = column(entry.getKey());
            if (column != null && !column.get("IsReadOnly").getAsBoolean()) {
                profile.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject vip = member.getAsJsonObject("vip");
        vip.getAsJsonObject("VipMemberInfo").addProperty("FullName", profile.get("FullName").getAsString());
        if (profile.has("Gender") && !profile.get("Gender").getAsString().isEmpty()) {
            vip.getAsJsonObject("VipMemberInfo").addProperty("Gender", Long.parseLong(profile.get("Gender").getAsString()));
        }
        if ("Normal".equals(vip.getAsJsonObject("VipMember").get("StatusTypeDef").getAsString())) {
            vip.getAsJsonObject("VipMember").addProperty("StatusTypeDef", "Vip");
            long cardId = 6000 + members.size();
            vip.getAsJsonObject("VipShopMemberCard").addProperty("Id", cardId);
            vip.getAsJsonObject("VipShopMemberCard").addProperty("BarcodeValue", "20006" + cardId);
            vip.getAsJsonObject("VipShopMemberCard").addProperty("BarcodeTypeDef", "Code128");
        }
        return result(OK, "", null);
    }

    private static JsonObject column(String name) {
        for (JsonElement element : data().getAsJsonArray("form")) {
            if (element.getAsJsonObject().get("ColumnName").getAsString().equals(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A column of a member's saved card data (of the member card form), or null. */
    public static String profile(String memberCode, String column) {
        JsonObject member = current.members.get(memberCode);
        JsonElement value = member == null ? null : member.getAsJsonObject("profile").get(column);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The name of a member's tier (MemberCardName), or null when the member has none. */
    public static String tier(String memberCode) {
        JsonObject member = current.members.get(memberCode);
        JsonElement tier = member == null ? null : member.get("tier");
        return tier == null || tier.isJsonNull() ? null : tier.getAsJsonObject().get("MemberCardName").getAsString();
    }

    /** What a member's call answers, from the member's record. */
    private interface Part {
        JsonElement of(JsonObject member);
    }

    private static JsonObject answer(ShopServer.Request request, Part part) {
        JsonObject member = memberOf(request);
        return member == null ? result(FAILED, NOT_LOGGED_IN, null) : result(OK, "", part.of(member));
    }

    /** TotalBalancePointData: the total, the lot that expires first and every lot. */
    private static JsonElement balance(JsonObject member) {
        JsonArray lots = sorted(member.getAsJsonArray("points"));
        JsonObject data = new JsonObject();
        data.addProperty("TotalBalancePoint", sum(lots));
        data.add("EarliestExpirationPoint", lots.size() == 0 ? JsonNull.INSTANCE : lots.get(0));
        data.add("PointList", lots);
        data.addProperty("PointHistoryTabBarEnabled", true);
        return data;
    }

    /** One page of the history, newest first: TransactionList and TotalCount. */
    private static JsonElement transactions(JsonObject member, int startIndex, int partition) {
        JsonArray all = member.getAsJsonArray("transactions");
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - startIndex; i >= 0 && page.size() < partition; i--) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("TransactionList", page);
        data.addProperty("TotalCount", all.size());
        return data;
    }

    private static JsonElement promotions() {
        JsonObject data = new JsonObject();
        data.add("PromotionList", new JsonArray());
        return data;
    }

    /** A present status with no present to give (the app shows no present row). */
    private static JsonElement noPresent() {
        JsonObject data = new JsonObject();
        data.addProperty("EnablePresentBtn", false);
        return data;
    }

    private static double sum(JsonArray lots) {
        double total = 0;
        for (JsonElement lot : lots) {
            total += lot.getAsJsonObject().get("BalancePoint").getAsDouble();
        }
        return total;
    }

    /** The lots by expiry date, earliest first. */
    private static JsonArray sorted(JsonArray lots) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        lots.forEach(list::add);
        list.sort(java.util.Comparator.comparingLong(lot -> millis(lot.getAsJsonObject().get("ExpireDate").getAsString())));
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    /** The milliseconds of a "/Date(ms+zone)/" text. */
    static long millis(String date) {
        return Long.parseLong(date.replaceAll("^/Date\\((-?\\d+).*$", "$1"));
    }

    static JsonObject data() {
        return ShopServer.data("member").getAsJsonObject();
    }
}
