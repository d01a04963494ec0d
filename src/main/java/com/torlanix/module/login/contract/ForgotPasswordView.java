package com.torlanix.module.login.contract;

import com.torlanix.module.login.view.BaseLoginView;

/**
 * 忘記密碼 View 介面
 */
public interface ForgotPasswordView extends BaseLoginView {

    /** 密碼重置信已寄出 */
    void showEmailSent(String resetEmail);

    /** 設定按鈕狀態 */
    void setButtonsEnabled(boolean sendEnabled, boolean resetEnabled);

    /** 顯示 email 錯誤 */
    void showEmailError(String message);

    /** 顯示成功畫面 */
    void showSuccess();

    /** 顯示新密碼錯誤 */
    void showNewPasswordError(String message);

    /** 返回上一頁 */
    void goBack();
}
