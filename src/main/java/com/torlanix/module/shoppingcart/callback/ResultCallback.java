/*
 * Listener receiving a ReturnCode result, plus a separate argument-free completion hook.
 */
package com.torlanix.module.shoppingcart.callback;

import com.torlanix.data.model.apiresponse.ReturnCode;

public interface ResultCallback  {
    void onResult(ReturnCode code);
    void onComplete();
}
