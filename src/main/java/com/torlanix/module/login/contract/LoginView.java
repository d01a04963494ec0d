package com.torlanix.module.login.contract;

import com.torlanix.module.login.view.BaseLoginView;

/**
 * Login View 介面
 */
public interface LoginView extends BaseLoginView {

    /** 顯示電話錯誤訊息 */
    void showPhoneError(String message);

    /** 顯示密碼錯誤訊息 */
    void showPasswordError(String message);

    /** 顯示帳號不存在錯誤 */
    void showAccountNotFound(String message);

    /** 登入失敗 */
    void onLoginFailed(String message);

    /** 清除所有輸入 */
    void clearInputs();

    /** 顯示載入中 */
    void showLoading();

    /** 顯示註冊提示 dialog */
    void showRegisterPrompt(String message);

    /** 隱藏對話框 */
    void dismissDialog();

    /** 顯示訊息 */
    void showMessage(String message);

    /** 顯示 token 過期錯誤 */
    void showTokenExpired(String message);

    /** 開始重送驗證碼的冷卻倒數 */
    void startResendCooldown();

    /** 顯示 captcha */
    void showCaptcha(String siteKey);

    /** 顯示手機區碼 */
    void showCountryCode(String countryCode);
}
