// Part of the stand-in shop server: the calls of the app's start (welcome page up to the main screen).
package standin.shop;

import static standin.shop.ShopServer.result;
import static standin.shop.ShopServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The start's calls: app notification (online or not), push registration of the device (which gives
 * the device its guid and uAUTH cookie), token updates, the member's login status (LoginRoutes'
 * logins), app profile, shop contract and static settings. Answers from data/start.json;
 * keeps the registered devices.
 */
public final class StartRoutes implements ShopServer.Routes {

    private static final String OK = "API0001";
    private static final String FAILED = "API0002";

    private static volatile StartRoutes current;

    /** Registered devices by guid. */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    /** A device registered for push messages. */
    private static final class Device {
        final String guid = UUID.randomUUID().toString();
        final String uAuth = UUID.randomUUID().toString().replace("-", "");
        String udid;
        String token;
        String advertisingId;
        String appVer;
    }

    private static volatile boolean closed;

    public StartRoutes() {
        current = this;
    }

    /** Closes the shop (the app then shows the offline message) or opens it again. */
    public static void setClosed(boolean isClosed) {
        closed = isClosed;
    }

    /** The push token the server holds for the device registered under the guid, or null. */
    public static String pushTokenOf(String guid) {
        StartRoutes routes = current;
        Device device = routes == null || guid == null ? null : routes.devices.get(guid);
        return device == null ? null : device.token;
    }

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/App/GetAppNotification", request -> {
            JsonObject notification = start().getAsJsonObject("appNotification");
            if (closed) {
                notification.addProperty("Status", "offline");
            }
            return notification;
        });
        server.post("/webapi/Notify/GetNotifyRegisterRequest", this::registerDevice);
        server.post("/webapi/Notify/GetNotifyUpdateTokenRequest", this::updateToken);
        server.get("/webapi/Member/CheckLoginMemberStatus", request -> LoginRoutes.member(request) != null
                ? result(OK, "", null) : result(FAILED, "The member is not logged in.", null));
        server.get("/webapi/App/GetAppSettings", request -> result(OK, "", start().get("appProfile")));
        server.get("/webapi/Shop/GetShopContractSetting",
                request -> result(OK, "", start().get("shopContractSetting")));
        server.get("/webapi/Shop/GetGetShopStaticSetting",
                request -> result(OK, "", start().get("shopStaticSetting")));
    }

    /** Form timeStamp, cipherText, signature: the encrypted registration (UDID, ShopID, token, ...). */
    private Object registerDevice(ShopServer.Request request) throws Exception {
        JsonObject cipher = start().getAsJsonObject("cipher");
        String timeStamp = request.param("timeStamp");
        String cipherText = request.param("cipherText");
        String signature = request.param("signature");
        if (timeStamp == null || cipherText == null || signature == null
                || !MessageDigest.isEqual(sign(cipher, timeStamp + cipherText).getBytes(StandardCharsets.UTF_8),
                        signature.getBytes(StandardCharsets.UTF_8))) {
            return result(FAILED, "The request signature is not valid.", null);
        }
        JsonObject registration = JsonParser.parseString(decrypt(cipher, cipherText)).getAsJsonObject();
        String udid = text(registration, "UDID");
        Device device = null;
        for (Device known : devices.values()) {
            if (udid != null && udid.equals(known.udid)) {
                device = known;
            }
        }
        if (device == null) {
            device = new Device();
            device.udid = udid;
            devices.put(device.guid, device);
        }
        device.token = text(registration, "token");
        device.advertisingId = text(registration, "AdvertisingId");
        device.appVer = text(registration, "appVer");
        JsonObject result = result(OK, "", new JsonPrimitive(device.guid));
        result.addProperty("uAUTH", device.uAuth);
        return result;
    }

    /** Form udidValue (the guid given at registration), tokenValue, adertisingId, appVer. */
    private Object updateToken(ShopServer.Request request) {
        String guid = request.param("udidValue");
        Device device = guid == null ? null : devices.get(guid);
        if (device == null) {
            return result(FAILED, "The device is not registered.", null);
        }
        device.token = request.param("tokenValue");
        device.advertisingId = request.param("adertisingId");
        device.appVer = request.param("appVer");
        return result(OK, "", null);
    }

    private static JsonObject start() {
        return ShopServer.data("start").getAsJsonObject();
    }

    private static byte[] bytes(JsonObject cipher, String name) {
        return cipher.get(name).getAsString().getBytes(StandardCharsets.UTF_8);
    }

    /** Lower-case hex HMAC-SHA256 under the salt, as the app signs timeStamp + cipherText. */
    private static String sign(JsonObject cipher, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(bytes(cipher, "Salt"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Base64 of a 16-byte IV and AES/CBC/PKCS5Padding of (prefix + UTF-8 text) under the key. */
    private static String decrypt(JsonObject cipher, String cipherText) throws Exception {
        byte[] all = Base64.getDecoder().decode(cipherText);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes(cipher, "Key"), "AES"),
                new IvParameterSpec(Arrays.copyOf(all, 16)));
        byte[] plain = aes.doFinal(all, 16, all.length - 16);
        int prefix = bytes(cipher, "Prefix").length;
        return new String(plain, prefix, plain.length - prefix, StandardCharsets.UTF_8);
    }
}
