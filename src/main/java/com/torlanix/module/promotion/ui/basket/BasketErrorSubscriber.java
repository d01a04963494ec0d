/*
 * Collects the ReturnCodes of a series of add-to-cart calls into one message and hands it to the
 * listener when the series completes. A 5105 or 5109 code is fatal: its text replaces the message
 * and all later codes are ignored. Codes 5102, 5103, 5104 and 5106 each add their message on a new
 * line at most once, and any other code is skipped.
 */
package com.torlanix.module.promotion.ui.basket;

import android.content.Context;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.R;

public final class BasketErrorSubscriber extends ApiSubscriber<ReturnCode> {

    /**
     * These four flags make sure each non-fatal code adds its message only once, however many
     * items return that code.
     */
    boolean hasError5102 = false;

    boolean hasError5103 = false;

    boolean hasError5104 = false;

    boolean hasError5106 = false;

    String errorMessage = "";

    boolean hasFatalError = false;

    private BasketActionListener callback;

    private Context context;

    public BasketErrorSubscriber(
            Context context, BasketActionListener callback) {

        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onNext(ReturnCode returnCode) {

        ReturnCode returnCode1 = returnCode;
        if (this.hasFatalError) {
            return;
        }

        if (ApiErrorCode.API5105.name().equals(returnCode1.ReturnCode) || ApiErrorCode.API5109.name().equals(
                returnCode1.ReturnCode)) {
            this.errorMessage = returnCode1.Message;
            this.hasFatalError = true;
        } else if (!this.hasError5102 && ApiErrorCode.API5102.name().equals(
                returnCode1.ReturnCode)) {
            // The message starts empty, so it begins with a newline: 5102 "Out of stock" followed
            // by 5104 "Over limit" gives "\nOut of stock\nOver limit".
            this.errorMessage = this.errorMessage + "\n" + returnCode1.Message;
            this.hasError5102 = true;
        } else if (!this.hasError5103 && ApiErrorCode.API5103.name().equals(
                returnCode1.ReturnCode)) {
            this.errorMessage = this.errorMessage + "\n" + returnCode1.Message;
            this.hasError5103 = true;
        } else if (!this.hasError5104 && ApiErrorCode.API5104.name().equals(
                returnCode1.ReturnCode)) {
            this.errorMessage = this.errorMessage + "\n" + returnCode1.Message;
            this.hasError5104 = true;
        } else if (!this.hasError5106 && ApiErrorCode.API5106.name().equals(
                returnCode1.ReturnCode)) {
            this.errorMessage = this.errorMessage + "\n" + returnCode1.Message;
            this.hasError5106 = true;
        }
    }

    @Override
    public final void onComplete() {

        super.onComplete();
        // With no callback nothing is reported, but the base completion has already run.
        if (this.callback == null) {
            return;
        }

        // Non-fatal messages are wrapped in the add-to-cart-failed string. A fatal message is
        // passed on exactly as received, and when nothing failed the listener still receives the
        // empty string.
        if ((this.hasError5102 || this.hasError5103
                || this.hasError5104 || this.hasError5106)
                && !this.hasFatalError) {
            this.errorMessage = this.context.getString(
                    R.string.add_to_shopping_cart_fail, this.errorMessage);
        }
        this.callback.onMessageReceived(this.errorMessage);
    }
}
