package com.torlanix.module.login.presenter;

/**
 * Asks the server how the phone number can be verified besides the text message.
 */
public interface ChecksumInitPresenter {

    /** Finds out whether verification by call is offered, and the number to call. */
    void init(String verifyType);
}
