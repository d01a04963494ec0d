package com.torlanix.module.login.contract;

import com.torlanix.module.login.view.BaseLoginView;

/**
 * 重設密碼 View 介面
 */
public interface ResetPasswordView extends BaseLoginView {

    /** 密碼更新成功 */
    void showPasswordUpdated(String message);

    /** 密碼規則錯誤 */
    void showPasswordRuleError(String message);

    /** 確認密碼錯誤 */
    void showConfirmError(String message);

    /** 伺服器錯誤 */
    void showServerError(String message);
}
