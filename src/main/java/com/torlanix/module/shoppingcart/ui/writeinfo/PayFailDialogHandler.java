/*
 * Shows a payment-failure alert with a single OK button whose action starts the main activity and
 * then opens the default web page. Only the activity argument is used; the fragment, WebView and
 * URL passed to handleUrl are ignored. WriteInfoFragment picks this handler for error URLs on the
 * order-list path whose err value contains OrderFailure.
 */
package com.torlanix.module.shoppingcart.ui.writeinfo;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.DialogHelper;
import com.torlanix.web.UrlHandler;

public final class PayFailDialogHandler implements UrlHandler {

    @Override
    public void handleUrl(final FragmentActivity activity, Fragment fragment,
            WebView webView, String webApiUrl) throws Exception {

        DialogHelper
                .showAlertDialog(
                        activity,
                        null,
                        activity.getString(R.string.molpay_fail_error_message),
                        activity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The main activity is started first and the default page opened
                                // on top of it, both from the same activity reference captured
                                // when the dialog was built.
                                AppRouter.startMainActivity(activity);
                                AppRouter.openDefaultWebPage(activity);
                            }
                        }, null, null, null);
    }
}
