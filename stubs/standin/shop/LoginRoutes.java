// Part of the stand-in shop server: members, their passwords, verification codes and login sessions.
package standin.shop;

import static standin.shop.ShopServer.result;
import static standin.shop.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login and registration: checks the members' passwords (data/login.json), sends verification codes
 * (kept in an SMS box that tests can read), and gives a logged-in member the AUTH cookie that the app
 * sends with every call. Other areas ask {@link #member(ShopServer.Request)} who a request's member is.
 */
public final class LoginRoutes implements ShopServer.Routes {

    private static final String OK = "API0001";
    private static final String FAILED = "API0002";
    private static final String REGISTERED = "Registered";
    private static final String UNREGISTERED = "UnRegistered";

    private static volatile LoginRoutes current;

    /** The members (from data/login.json, plus those registered since). */
    private final List<JsonObject> members = new ArrayList<>();
    /** Logged-in members by the value of their AUTH cookie. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Phone verifications (registration, password reset, phone binding) by their auth session token. */
    private final Map<String, Verification> verifications = new ConcurrentHashMap<>();
    /** The shop's outside accounts (LoginId, Password). */
    private final JsonArray thirdPartyAccounts;
    /** Outside accounts signed in (by Facebook or the shop's outside accounts), by their token. */
    private final Map<String, JsonObject> signIns = new ConcurrentHashMap<>();
    /** The last text message sent to each phone number ("countryCode cellPhone"). */
    private final Map<String, String> smsBox = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** A phone number being verified, with the code sent to it. */
    private static final class Verification {
        String countryCode;
        String cellPhone;
        String code;
        int sent;
        boolean verified;
        /** The member field (FacebookId, ThirdpartyLoginId) and value bound to the number once verified, or null. */
        String bindKey;
        String bindValue;
    }

    public LoginRoutes() {
        for (JsonElement member : login().getAsJsonArray("members")) {
            members.add(member.getAsJsonObject());
        }
        thirdPartyAccounts = login().getAsJsonArray("thirdPartyAccounts");
        current = this;
    }

    /**
     * The member that the request's AUTH cookie belongs to (a copy of its record: MemberCode, FullName,
     * CountryCode, CellPhone, Email, ...), or null when the request carries no live login.
     */
    public static JsonObject member(ShopServer.Request request) {
        LoginRoutes routes = current;
        String auth = cookie(request, "AUTH");
        JsonObject member = routes == null || auth == null ? null : routes.sessions.get(auth);
        return member == null ? null : member.deepCopy();
    }

    /** The text of the last verification message sent to the phone number, or null. */
    public static String lastSms(String countryCode, String cellPhone) {
        LoginRoutes routes = current;
        return routes == null ? null : routes.smsBox.get(countryCode + " " + cellPhone);
    }

    /** The number of live logins of the member with this phone number (0 when there is no such member). */
    public static int sessionsOf(String countryCode, String cellPhone) {
        int count = 0;
        LoginRoutes routes = current;
        for (JsonObject member : routes == null ? new ArrayList<JsonObject>() : routes.sessions.values()) {
            if (countryCode.equals(text(member, "CountryCode")) && cellPhone.equals(text(member, "CellPhone"))) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/Login/GetCountryProfileList", request -> result(OK, "", login().get("countries")));
        server.post("/webapi/Login/GetTorlaNixMemberRegisterStatus", request -> status(
                memberByPhone(request.param("countryCode"), request.param("cellphone")) != null));
        server.post("/webapi/Login/CreateTorlaNixMemberRegisterRequest", this::registerRequest);
        server.post("/webapi/Login/CreateTorlaNixMemberResetPasswordRequest", this::resetRequest);
        server.post("/webapi/Login/ResendVerifyCode", this::resend);
        server.post("/webapi/Login/ConfirmTorlaNixMemberVerifyCode", this::confirm);
        server.post("/webapi/Login/ConfirmFacebookMemberVerifyCode", this::confirm);
        server.post("/webapi/Login/ConfirmThirdpartyMemberVerifyCode", this::confirm);
        server.get("/webapi/Login/GetPhoneDialVerifyStatus", this::dialStatus);
        server.post("/webapi/Login/ConfirmTorlaNixMemberPhoneDialVerify", this::noCall);
        server.post("/webapi/Login/ConfirmFacebookMemberPhoneDialVerify", this::noCall);
        server.post("/webapi/Login/ConfirmThirdpartyMemberPhoneDialVerify", this::noCall);
        server.post("/webapi/Login/FinishTorlaNixMemberRegister", this::finishRegister);
        server.post("/webapi/Login/FinishTorlaNixMemberResetPassword", this::finishReset);
        server.post("/webapi/Login/LoginTorlaNixMember", this::loginWithPassword);
        server.post("/webapi/Login/GetThirdpartyMemberRegisterStatus", this::thirdPartyStatus);
        server.get("/webapi/Login/GetThirdpartyMemberRegisterStatusWithToken", this::thirdPartyStatusWithToken);
        server.post("/webapi/Login/CreateThirdpartyMemberRegisterRequest", request -> bindRequest(request, "ThirdpartyLoginId"));
        server.post("/webapi/Login/LoginThirdpartyMember", request -> loginSignedIn(request, "ThirdpartyLoginId"));
        server.get("/webapi/Login/GetFacebookMemberRegisterStatus", this::facebookStatus);
        server.post("/webapi/Login/CreateFacebookMemberRegisterRequest", request -> bindRequest(request, "FacebookId"));
        server.post("/webapi/Login/LoginFacebookMember", request -> loginSignedIn(request, "FacebookId"));
        server.post("/webapi/Login/ChangeTorlaNixMemberPassword", this::changePassword);
    }

    /** A new phone number gets a verification code; a member's number can't register again. */
    private Object registerRequest(ShopServer.Request request) {
        String countryCode = request.param("countryCode");
        String cellPhone = request.param("cellPhone");
        if (cellPhone == null || cellPhone.isEmpty()) {
            return result(FAILED, "Please enter your phone number.", null);
        }
        if (memberByPhone(countryCode, cellPhone) != null) {
            return result(FAILED, "This phone number is already registered. Please log in.", null);
        }
        return startVerification(UUID.randomUUID().toString(), countryCode, cellPhone, null, null);
    }

    /** A member who forgot the password gets a verification code. */
    private Object resetRequest(ShopServer.Request request) {
        String countryCode = request.param("countryCode");
        String cellPhone = request.param("cellPhone");
        if (memberByPhone(countryCode, cellPhone) == null) {
            return result(FAILED, "This phone number is not registered.", null);
        }
        return startVerification(UUID.randomUUID().toString(), countryCode, cellPhone, null, null);
    }

    /** Phone binding of a Facebook or third-party sign-in (form authSessionToken = the sign-in's token). */
    private Object bindRequest(ShopServer.Request request, String accountKey) {
        String token = request.param("authSessionToken");
        String accountId = token == null ? null : text(signIns.get(token), accountKey);
        if (accountId == null) {
            return result("API0004", "Your login has expired. Please log in again.", null);
        }
        return startVerification(token, request.param("countryCode"), request.param("cellPhone"), accountKey, accountId);
    }

    private Object startVerification(String token, String countryCode, String cellPhone, String bindKey,
            String bindValue) {
        Verification verification = new Verification();
        verification.countryCode = countryCode;
        verification.cellPhone = cellPhone;
        verification.bindKey = bindKey;
        verification.bindValue = bindValue;
        verifications.put(token, verification);
        sendCode(verification);
        JsonObject data = new JsonObject();
        data.addProperty("AuthSessionToken", token);
        data.addProperty("IsSmsOutOfLimit", false);
        return result(OK, "", data);
    }

    /** Sends a new code, up to smsLimit messages per verification. */
    private boolean sendCode(Verification verification) {
        if (verification.sent >= login().get("smsLimit").getAsInt()) {
            return false;
        }
        verification.sent++;
        verification.code = String.format("%06d", random.nextInt(1000000));
        smsBox.put(verification.countryCode + " " + verification.cellPhone,
                "Your verification code is " + verification.code + ".");
        return true;
    }

    /** Form token (the verification's), passWordRecovery. */
    private Object resend(ShopServer.Request request) {
        String token = request.param("token");
        Verification verification = token == null ? null : verifications.get(token);
        if (verification == null) {
            return result("API0004", "Your verification has expired. Please start again.", null);
        }
        if (!sendCode(verification)) {
            JsonObject data = new JsonObject();
            data.addProperty("IsSmsOutOfLimit", true);
            return result("API0006", "No more verification messages can be sent today.", data);
        }
        return result(OK, "", null);
    }

    /**
     * Form authSessionToken, verifyCode. A right code verifies the phone number; a Facebook or
     * third-party sign-in is then bound to the member of that number (a new member if none) and logged in.
     */
    private Object confirm(ShopServer.Request request) {
        String token = request.param("authSessionToken");
        Verification verification = token == null ? null : verifications.get(token);
        if (verification == null) {
            return result("API0004", "Your verification has expired. Please start again.", null);
        }
        String code = request.param("verifyCode");
        if (code == null || !code.equals(verification.code)) {
            return result("API0007", "The verification code is not correct.", null);
        }
        verification.verified = true;
        if (verification.bindKey == null) {
            JsonObject data = new JsonObject();
            data.addProperty("AuthSessionToken", token);
            return result(OK, "", data);
        }
        JsonObject member = memberByPhone(verification.countryCode, verification.cellPhone);
        if (member == null) {
            member = newMember(verification);
        }
        member.addProperty(verification.bindKey, verification.bindValue);
        verifications.remove(token);
        signIns.remove(token);
        return login(member);
    }

    /** The number that a member calls to verify the phone by a call. */
    private Object dialStatus(ShopServer.Request request) {
        String token = request.param("authSessionToken");
        if (token == null || !verifications.containsKey(token)) {
            return result("API0004", "Your verification has expired. Please start again.", null);
        }
        JsonObject data = new JsonObject();
        data.add("PhoneDialNumber", login().get("dialVerifyNumber"));
        return result(OK, "", data);
    }

    /** The stand-in has no phone line: no verification call ever comes in. */
    private Object noCall(ShopServer.Request request) {
        return result(FAILED, "We have not received your call yet. Please call again.", null);
    }

    /** Form authSessionToken (a verified new number), password: the new member is logged in. */
    private Object finishRegister(ShopServer.Request request) {
        String token = request.param("authSessionToken");
        Verification verification = token == null ? null : verifications.get(token);
        if (verification == null || !verification.verified) {
            return result("API0004", "Your verification has expired. Please start again.", null);
        }
        String password = request.param("password");
        if (password == null || password.length() < 6) {
            return result(FAILED, "The password must have at least 6 characters.", null);
        }
        if (memberByPhone(verification.countryCode, verification.cellPhone) != null) {
            return result(FAILED, "This phone number is already registered. Please log in.", null);
        }
        JsonObject member = newMember(verification);
        member.addProperty("Password", password);
        verifications.remove(token);
        return login(member);
    }

    /** Form authSessionToken (a verified member's number), password: the member's new password. */
    private Object finishReset(ShopServer.Request request) {
        String token = request.param("authSessionToken");
        Verification verification = token == null ? null : verifications.get(token);
        JsonObject member = verification == null ? null
                : memberByPhone(verification.countryCode, verification.cellPhone);
        if (member == null || !verification.verified) {
            return result("API0004", "Your verification has expired. Please start again.", null);
        }
        String password = request.param("password");
        if (password == null || password.length() < 6) {
            return result(FAILED, "The password must have at least 6 characters.", null);
        }
        member.addProperty("Password", password);
        verifications.remove(token);
        return result(OK, "", null);
    }

    /** Form countryCode, cellPhone, password. */
    private Object loginWithPassword(ShopServer.Request request) {
        JsonObject member = memberByPhone(request.param("countryCode"), request.param("cellPhone"));
        if (member == null) {
            return result(FAILED, "This phone number is not registered.", null);
        }
        String password = request.param("password");
        if (password == null || !password.equals(text(member, "Password"))) {
            return result(FAILED, "The password is not correct.", null);
        }
        return login(member);
    }

    /** Form loginId, password: the shop's outside account, and whether it is bound to a member. */
    private Object thirdPartyStatus(ShopServer.Request request) {
        JsonObject account = null;
        for (JsonElement known : thirdPartyAccounts) {
            JsonObject candidate = known.getAsJsonObject();
            if (candidate.get("LoginId").getAsString().equalsIgnoreCase(String.valueOf(request.param("loginId")))) {
                account = candidate;
            }
        }
        if (account == null || !account.get("Password").getAsString().equals(request.param("password"))) {
            return result(FAILED, "The account or password is not correct.", null);
        }
        return signIn(UUID.randomUUID().toString(), "ThirdpartyLoginId", account.get("LoginId").getAsString());
    }

    /** Query token: the token that the shop's sign-in page handed over for one of its accounts. */
    private Object thirdPartyStatusWithToken(ShopServer.Request request) {
        String token = request.param("token");
        JsonObject signIn = token == null ? null : signIns.get(token);
        if (signIn == null || text(signIn, "ThirdpartyLoginId") == null) {
            return result("API0004", "Your login has expired. Please log in again.", null);
        }
        return signIn(token, "ThirdpartyLoginId", text(signIn, "ThirdpartyLoginId"));
    }

    /** Query facebookAccessToken: the Facebook user of the token (data facebookUsers) and whether a member has it. */
    private Object facebookStatus(ShopServer.Request request) {
        String facebookId = null;
        for (JsonElement user : login().getAsJsonArray("facebookUsers")) {
            if (user.getAsJsonObject().get("AccessToken").getAsString().equals(request.param("facebookAccessToken"))) {
                facebookId = user.getAsJsonObject().get("FacebookId").getAsString();
            }
        }
        if (facebookId == null) {
            return result(FAILED, "Facebook did not accept the login.", null);
        }
        // The app goes on with its own Facebook token.
        return signIn(request.param("facebookAccessToken"), "FacebookId", facebookId);
    }

    /** A sign-in token for an outside account, Registered when a member has it bound. */
    private JsonObject signIn(String token, String accountKey, String accountId) {
        JsonObject signIn = new JsonObject();
        signIn.addProperty(accountKey, accountId);
        signIns.put(token, signIn);
        JsonObject data = new JsonObject();
        data.addProperty("Status", memberBy(accountKey, accountId) != null ? REGISTERED : UNREGISTERED);
        data.addProperty("AuthSessionToken", token);
        return result(OK, "", data);
    }

    /** Form token (of a sign-in): the member bound to the signed-in account is logged in. */
    private Object loginSignedIn(ShopServer.Request request, String accountKey) {
        String token = request.param("token");
        JsonObject signIn = token == null ? null : signIns.get(token);
        JsonObject member = signIn == null ? null : memberBy(accountKey, text(signIn, accountKey));
        if (member == null) {
            return result(FAILED, "This account is not bound to a member. Please log in again.", null);
        }
        signIns.remove(token);
        return login(member);
    }

    /**
     * Form password, newPassword, for the logged-in member: API3171 changed, API3172 the current password
     * is wrong, API3173 the new one is refused, API3179 any other failure.
     */
    private Object changePassword(ShopServer.Request request) {
        JsonObject session = sessions.get(String.valueOf(cookie(request, "AUTH")));
        JsonObject member = session == null ? null : memberBy("MemberCode", text(session, "MemberCode"));
        if (member == null) {
            return result("API3179", "The member is not logged in.", null);
        }
        if (!text(member, "Password").equals(request.param("password"))) {
            return result("API3172", "The password is not correct.", null);
        }
        String password = request.param("newPassword");
        if (password == null || password.length() < 6) {
            return result("API3173", "The password must have at least 6 characters.", null);
        }
        member.addProperty("Password", password);
        return result("API3171", "Your password has been changed.", null);
    }

    /** A new login session: its AUTH value comes both as a cookie and in Data.AUTH. */
    private ShopServer.Response login(JsonObject member) {
        String auth = UUID.randomUUID().toString().replace("-", "");
        sessions.put(auth, member);
        JsonObject data = new JsonObject();
        data.addProperty("Status", REGISTERED);
        data.addProperty("AUTH", auth);
        return new ShopServer.Response(200, "application/json; charset=utf-8",
                ShopServer.GSON.toJson(result(OK, "", data))).header("Set-Cookie", "AUTH=" + auth + "; Path=/");
    }

    private JsonObject newMember(Verification verification) {
        JsonObject member = new JsonObject();
        member.addProperty("MemberCode", String.format("M%08d", members.size() + 1));
        member.addProperty("FullName", "");
        member.addProperty("CountryCode", verification.countryCode);
        member.addProperty("CellPhone", verification.cellPhone);
        member.addProperty("Email", "");
        member.addProperty("Password", "");
        members.add(member);
        return member;
    }

    private JsonObject memberByPhone(String countryCode, String cellPhone) {
        for (JsonObject member : members) {
            if (text(member, "CountryCode").equals(countryCode) && text(member, "CellPhone").equals(cellPhone)) {
                return member;
            }
        }
        return null;
    }

    private JsonObject memberBy(String key, String value) {
        for (JsonObject member : members) {
            if (value != null && !value.isEmpty() && value.equals(text(member, key))) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject status(boolean registered) {
        JsonObject data = new JsonObject();
        data.addProperty("Status", registered ? REGISTERED : UNREGISTERED);
        return result(OK, "", data);
    }

    private static JsonObject login() {
        return ShopServer.data("login").getAsJsonObject();
    }

    /** A web API answer: ReturnCode, Message and (when not null) Data. */

    static String cookie(ShopServer.Request request, String name) {
        String cookies = request.header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name) && !pair[1].isEmpty()) {
                    return pair[1];
                }
            }
        }
        return null;
    }
}
