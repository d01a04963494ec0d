/*
 * One shared holder of the flow type, starting at None. Each check compares it with a single
 * value, so None answers false to all three.
 */
package com.torlanix.module.login.manager;

/**
 * The kind of login flow in progress: a new member registering with a phone number, a Facebook
 * member binding a phone number, or a member of the shop's outside account binding one. The step
 * that starts a flow sets it; the checksum step picks its requests by it.
 */
public final class LoginType {

    private static LoginType instance;

    /**
     * The base model enum is named in full because this class has the same simple name.
     */
    public com.torlanix.module.base.model.LoginType type = com.torlanix.module.base.model.LoginType.None;

    public static LoginType getInstance() {
        if (instance == null) {
            instance = new LoginType();
        }
        return instance;
    }

    public boolean isFacebookLogin() {
        return type == com.torlanix.module.base.model.LoginType.Facebook;
    }

    public boolean isRegisterLogin() {
        return type == com.torlanix.module.base.model.LoginType.Torlanix;
    }

    public boolean isThirdPartyLogin() {
        return type == com.torlanix.module.base.model.LoginType.ThirdParty;
    }
}
