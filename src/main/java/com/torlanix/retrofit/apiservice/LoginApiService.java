/*
 * Declares the Retrofit calls of the member login web API, one method per endpoint, each returning
 * an RxJava Flowable of the parsed answer; nothing is sent until that Flowable is subscribed. POST
 * methods marked @FormUrlEncoded send their @Field values as a form body, and GET methods put
 * their @Query values in the URL. In both cases Retrofit leaves out a parameter whose value is
 * null. The leading slash in every path makes it absolute from the host, so any path on the base
 * URL is dropped. The phone flows go request, then confirm by code or by call, then finish, and
 * the confirm and finish calls each send an authSessionToken.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Member login and registration (host: ShopConfig.webHost, on the client that keeps the login cookies).
 */
public interface LoginApiService {

    /**
     * Facebook registration sends the authSessionToken along with the phone number, given both as
     * a country code string and as a country profile id.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/CreateFacebookMemberRegisterRequest")
    Flowable<LoginReturnCode> createFacebookMemberRegisterRequest(@Field("authSessionToken") String authSessionToken, @Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId);

    @FormUrlEncoded
    @POST("/webapi/Login/CreateTorlaNixMemberRegisterRequest")
    Flowable<LoginReturnCode> createTorlaNixMemberRegisterRequest(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId);

    /**
     * This is a GET, so the Facebook access token and shop id go in the query string.
     */
    @GET("/webapi/Login/GetFacebookMemberRegisterStatus")
    Flowable<LoginReturnCode> getFacebookMemberRegisterStatus(@Query("facebookAccessToken") String facebookAccessToken, @Query("shopId") int shopId);

    /**
     * The phone field here is named cellphone, in lower case, unlike the cellPhone of the other
     * calls, and a password field is sent too.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/GetTorlaNixMemberRegisterStatus")
    Flowable<LoginReturnCode> getTorlaNixMemberRegisterStatus(@Field("shopId") int shopId, @Field("cellphone") String cellphone, @Field("countryCode") String countryCode, @Field("password") String password);

    /**
     * Takes the same four fields, in the same order, as the TorlaNix register request.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/CreateTorlaNixMemberResetPasswordRequest")
    Flowable<LoginReturnCode> createTorlaNixMemberResetPasswordRequest(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId);

    /**
     * Sends only the authSessionToken, with no shop id.
     */
    @GET("/webapi/Login/GetPhoneDialVerifyStatus")
    Flowable<LoginReturnCode> getPhoneDialVerifyStatus(@Query("authSessionToken") String authSessionToken);

    /**
     * Sends the shop id and a source string; the answer parses as ThirdPartyAuthInfoRoot.
     */
    @GET("/webapi/Login/GetShopThirdpartyAuthInfo")
    Flowable<ThirdPartyAuthInfoRoot> getShopThirdpartyAuthInfo(@Query("shopId") int shopId, @Query("source") String source);

    /**
     * Sends the same token, loginId, appVer and gcmRegId as loginThirdpartyMember, but as a GET
     * query, and parses the answer as LoginThirdPartyReturnCode.
     */
    @GET("/webapi/Login/GetThirdpartyMemberRegisterStatusWithToken")
    Flowable<LoginThirdPartyReturnCode> getThirdpartyMemberRegisterStatusWithToken(@Query("shopId") int shopId, @Query("token") String token, @Query("loginId") String loginId, @Query("appVer") String appVer, @Query("gcmRegId") String gcmRegId);

    @FormUrlEncoded
    @POST("/webapi/Login/LoginThirdpartyMember")
    Flowable<LoginReturnCode> loginThirdpartyMember(@Field("token") String token, @Field("shopId") int shopId, @Field("loginId") String loginId, @Field("appVer") String appVer, @Field("gcmRegId") String gcmRegId);

    /**
     * The token goes under the field name token, not authSessionToken, and passWordRecovery is
     * sent as a string.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ResendVerifyCode")
    Flowable<LoginReturnCode> resendVerifyCode(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("token") String token, @Field("passWordRecovery") String passWordRecovery);

    /**
     * Has the fields of confirmTorlaNixMemberVerifyCode plus source, device and appVer.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ConfirmFacebookMemberVerifyCode")
    Flowable<LoginReturnCode> confirmFacebookMemberVerifyCode(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("verifyCode") String verifyCode, @Field("source") String source, @Field("device") String device, @Field("appVer") String appVer);

    /**
     * Sends a dialCode where the code-confirming calls send verifyCode, and has no appVer.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ConfirmFacebookMemberPhoneDialVerify")
    Flowable<LoginReturnCode> confirmFacebookMemberPhoneDialVerify(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("dialCode") String dialCode, @Field("source") String source, @Field("device") String device);

    @FormUrlEncoded
    @POST("/webapi/Login/ConfirmTorlaNixMemberVerifyCode")
    Flowable<LoginReturnCode> confirmTorlaNixMemberVerifyCode(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("verifyCode") String verifyCode);

    /**
     * Sends no code at all, only the phone fields, shop id and authSessionToken, with no source or
     * device.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ConfirmTorlaNixMemberPhoneDialVerify")
    Flowable<LoginReturnCode> confirmTorlaNixMemberPhoneDialVerify(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken);

    /**
     * Same fields, in the same order, as confirmFacebookMemberVerifyCode.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ConfirmThirdpartyMemberVerifyCode")
    Flowable<LoginReturnCode> confirmThirdpartyMemberVerifyCode(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("verifyCode") String verifyCode, @Field("source") String source, @Field("device") String device, @Field("appVer") String appVer);

    /**
     * Same fields, in the same order, as confirmFacebookMemberPhoneDialVerify.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ConfirmThirdpartyMemberPhoneDialVerify")
    Flowable<LoginReturnCode> confirmThirdpartyMemberPhoneDialVerify(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("dialCode") String dialCode, @Field("source") String source, @Field("device") String device);

    /**
     * Takes the same fields, in the same order, as finishTorlaNixMemberRegister; only the path
     * tells the two apart.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/FinishTorlaNixMemberResetPassword")
    Flowable<LoginReturnCode> finishTorlaNixMemberResetPassword(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("password") String password, @Field("source") String source, @Field("device") String device);

    @FormUrlEncoded
    @POST("/webapi/Login/FinishTorlaNixMemberRegister")
    Flowable<LoginReturnCode> finishTorlaNixMemberRegister(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("authSessionToken") String authSessionToken, @Field("password") String password, @Field("source") String source, @Field("device") String device);

    /**
     * Sends the current and new passwords and the shop id but no phone or token, so nothing in its
     * fields names the member.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/ChangeTorlaNixMemberPassword")
    Flowable<LoginReturnCode> changeTorlaNixMemberPassword(@Field("password") String password, @Field("newPassword") String newPassword, @Field("shopId") int shopId);

    /**
     * The Java parameter authSessionToken goes out under the form field name token.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/LoginFacebookMember")
    Flowable<LoginReturnCode> loginFacebookMember(@Field("token") String authSessionToken, @Field("shopId") int shopId, @Field("source") String source, @Field("device") String device, @Field("appVer") String appVer);

    /**
     * A POST that carries loginId and password as form fields; the answer parses as
     * LoginThirdPartyReturnCode.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/GetThirdpartyMemberRegisterStatus")
    Flowable<LoginThirdPartyReturnCode> getThirdpartyMemberRegisterStatus(@Field("loginId") String loginId, @Field("password") String password, @Field("shopId") int shopId);

    /**
     * Unlike the other create calls here, its answer parses as the plain ReturnCode, not
     * LoginReturnCode.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/CreateThirdpartyMemberRegisterRequest")
    Flowable<ReturnCode> createThirdpartyMemberRegisterRequest(@Field("authSessionToken") String authSessionToken, @Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId);

    /**
     * Password login by phone: sends the phone fields, shop id and password, plus source, device
     * and appVer.
     */
    @FormUrlEncoded
    @POST("/webapi/Login/LoginTorlaNixMember")
    Flowable<LoginReturnCode> loginTorlaNixMember(@Field("countryCode") String countryCode, @Field("countryProfileId") int countryProfileId, @Field("cellPhone") String cellPhone, @Field("shopId") int shopId, @Field("password") String password, @Field("source") String source, @Field("device") String device, @Field("appVer") String appVer);
}
