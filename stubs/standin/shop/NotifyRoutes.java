// Part of the stand-in shop server: the message list, the push and email switches, and the referee.
package standin.shop;

import static standin.shop.ShopServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notification center's messages (shop-wide ones, and a member's own ones for the logged-in
 * member), each device's push switches, each member's email and SMS switches, and the referee (a
 * store and staff member) that a device names. Answers from data/notify.json.
 */
public final class NotifyRoutes implements ShopServer.Routes {

    private static final String OK = "API0001";
    private static final String FAILED = "API0002";

    private static volatile NotifyRoutes current;

    /** Push switches (NotifyType name -> on) by the device's uAUTH cookie; a device starts with every switch on. */
    private final Map<String, Map<String, Boolean>> pushSwitches = new ConcurrentHashMap<>();
    /** Email and SMS switches by member code. */
    private final Map<String, JsonObject> emailSwitches = new ConcurrentHashMap<>();
    /** The referee named by each account (device guid): Location and Employee. */
    private final Map<String, JsonObject> referees = new ConcurrentHashMap<>();

    public NotifyRoutes() {
        current = this;
    }

    /** Whether push messages of this NotifyType are on for the device with this uAUTH cookie (on until switched off). */
    public static boolean isPushOn(String uAuth, String notifyType) {
        Boolean on = current.switchesOf(uAuth).get(notifyType);
        return on == null || on;
    }

    /** The member's email or SMS switch (an EmailNotificationData name such as IsPromotionOpen). */
    public static boolean isEmailOn(String memberCode, String key) {
        JsonObject switches = current.emailSwitches.get(memberCode);
        return (switches != null ? switches : data().getAsJsonObject("emailNotification")).get(key).getAsBoolean();
    }

    /** The name of the store that the account (device guid) named as its referee, or null. */
    public static String refereeStoreOf(String guid) {
        JsonObject referee = current.referees.get(guid);
        return referee == null ? null : referee.getAsJsonObject("Location").get("Name").getAsString();
    }

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/Notify/GetFrontendList", this::messages);
        server.get("/webapi/Shop/GetAllAppPhshProfileDataV2", this::pushProfile);
        server.post("/webapi/Notify/SetAPPPushProfileDataV2", this::setPushProfile);
        server.get("/webapi/Notify/GetEmailNotificationSetting", this::emailSettings);
        server.post("/webapi/Notify/UpdateEmailNotificationSetting", this::updateEmailSettings);
        server.get("/webapi/Referee/GetAppRefereeProfile", request -> {
            JsonObject profile = data().getAsJsonObject("refereeProfile").deepCopy();
            profile.addProperty("ReturnCode", OK);
            return profile;
        });
        server.get("/webapi/Referee/GetIsHasReferee", this::hasReferee);
        server.get("/webapi/Location/GetAppRefereeLocationList", request -> list(locations()));
        server.get("/webapi/Location/GetLocationEmployeeList", request -> {
            JsonObject location = location(request.intParam("locationId", 0));
            return list(location == null ? new JsonArray() : location.getAsJsonArray("Employees"));
        });
        server.post("/webapi/Referee/InsertAppReferee", this::insertReferee);
    }

    /** Query dataStartNumber, dataCount: the newest messages first, shop-wide plus the member's own. */
    private Object messages(ShopServer.Request request) {
        JsonObject member = LoginRoutes.member(request);
        String memberCode = member == null ? null : member.get("MemberCode").getAsString();
        JsonArray visible = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            JsonElement owner = message.remove("MemberCode");
            if (owner == null || owner.getAsString().equals(memberCode)) {
                visible.add(message);
            }
        }
        int start = request.intParam("dataStartNumber", 0);
        int count = request.intParam("dataCount", 30);
        JsonArray page = new JsonArray();
        for (int i = start; i < visible.size() && i < start + count; i++) {
            page.add(visible.get(i));
        }
        return page;
    }

    private Map<String, Boolean> switchesOf(String uAuth) {
        return pushSwitches.computeIfAbsent(uAuth, key -> new ConcurrentHashMap<>());
    }

    /** Query udid (the device guid); the device is the one of the request's uAUTH cookie. */
    private Object pushProfile(ShopServer.Request request) {
        String uAuth = LoginRoutes.cookie(request, "uAUTH");
        String guid = request.param("udid");
        if (uAuth == null || guid == null || guid.isEmpty()) {
            return result(FAILED, "The device is not registered.", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement type : data().getAsJsonArray("pushSwitches")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("NotifyType", type.getAsString());
            entry.addProperty("IsOpen", isPushOn(uAuth, type.getAsString()));
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("APPPushProfileList", list);
        return result(OK, "", data);
    }

    /** JSON body appPushProfileDataEntites: the device (by its uAUTH cookie) switches them. */
    private Object setPushProfile(ShopServer.Request request) {
        String uAuth = LoginRoutes.cookie(request, "uAUTH");
        JsonElement entries = request.json().get("appPushProfileDataEntites");
        if (uAuth == null || entries == null || !entries.isJsonArray()) {
            return result(FAILED, "The device is not registered.", null);
        }
        for (JsonElement element : entries.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            switchesOf(uAuth).put(entry.get("NotifyType").getAsString(), entry.get("IsOpen").getAsBoolean());
        }
        return result(OK, "", null);
    }

    private Object emailSettings(ShopServer.Request request) {
        JsonObject member = LoginRoutes.member(request);
        if (member == null) {
            return result(FAILED, "The member is not logged in.", null);
        }
        return result(OK, "", emailSwitches.computeIfAbsent(member.get("MemberCode").getAsString(),
                code -> data().getAsJsonObject("emailNotification").deepCopy()));
    }

    /** JSON body: the four switches of EmailNotificationData. */
    private Object updateEmailSettings(ShopServer.Request request) {
        JsonObject member = LoginRoutes.member(request);
        if (member == null) {
            return result(FAILED, "The member is not logged in.", null);
        }
        JsonObject switches = new JsonObject();
        JsonObject body = request.json();
        for (String key : data().getAsJsonObject("emailNotification").keySet()) {
            switches.addProperty(key, body.has(key) && body.get(key).getAsBoolean());
        }
        emailSwitches.put(member.get("MemberCode").getAsString(), switches);
        return result(OK, "", null);
    }

    /** Query memberAccount (the device guid). */
    private Object hasReferee(ShopServer.Request request) {
        JsonObject referee = referees.get(String.valueOf(request.param("memberAccount")));
        JsonObject data = new JsonObject();
        data.addProperty("HasRefereeMan", referee != null);
        if (referee != null) {
            data.addProperty("LocationName", referee.getAsJsonObject("Location").get("Name").getAsString());
            JsonElement employee = referee.get("Employee");
            data.addProperty("Name", employee == null ? "" : employee.getAsJsonObject().get("Name").getAsString());
            data.addProperty("RefereeManBindFromGuid", true);
        }
        return result(OK, "", data);
    }

    /** Form account (device guid), storeId (a referee location), marketingSalerUserId (its staff member, optional). */
    private Object insertReferee(ShopServer.Request request) {
        String account = request.param("account");
        JsonObject location = location(request.intParam("storeId", 0));
        if (account == null || account.isEmpty() || location == null) {
            return result(FAILED, "Please choose a store.", null);
        }
        JsonObject referee = new JsonObject();
        referee.add("Location", location);
        int employeeId = request.intParam("marketingSalerUserId", 0);
        for (JsonElement employee : location.getAsJsonArray("Employees")) {
            if (employee.getAsJsonObject().get("Id").getAsInt() == employeeId) {
                referee.add("Employee", employee);
            }
        }
        referees.put(account, referee);
        return result(OK, "", null);
    }

    private static JsonArray locations() {
        return data().getAsJsonArray("refereeLocations");
    }

    private static JsonObject location(int id) {
        for (JsonElement location : locations()) {
            if (location.getAsJsonObject().get("Id").getAsInt() == id) {
                return location.getAsJsonObject();
            }
        }
        return null;
    }

    /** A list answer: each item's Id and Name. */
    private static JsonObject list(JsonArray items) {
        JsonArray data = new JsonArray();
        for (JsonElement item : items) {
            JsonObject entry = new JsonObject();
            entry.add("Id", item.getAsJsonObject().get("Id"));
            entry.add("Name", item.getAsJsonObject().get("Name"));
            data.add(entry);
        }
        return result(OK, "", data);
    }

    private static JsonObject data() {
        return ShopServer.data("notify").getAsJsonObject();
    }
}
