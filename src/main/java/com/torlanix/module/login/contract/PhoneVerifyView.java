package com.torlanix.module.login.contract;

import com.torlanix.module.login.view.BaseLoginView;

/**
 * 手機驗證 View 介面
 */
public interface PhoneVerifyView extends BaseLoginView {

    /** 驗證碼已發送 */
    void showCodeSent(String phoneNumber);

    /** 更新提交按鈕狀態 */
    void setSubmitEnabled(String text, boolean enabled);

    /** 驗證碼錯誤 */
    void showVerifyError(String errorMessage);

    /** 顯示重發驗證碼 timer */
    void showResendTimer();
}
