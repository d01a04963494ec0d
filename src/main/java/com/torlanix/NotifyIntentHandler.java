/*
 * Turns an incoming Intent into a NotifyMessage and passes it to the activity's deep link handler.
 * Intents with a URI scheme are parsed from the URI. For http and https, the third and fourth path
 * segments are used. For the app's two resource-defined schemes, the host becomes the target type
 * and the joined path becomes the custom field. Intents without a scheme are checked for one of
 * three parcelable message extras. handleIntent returns true for any intent with a scheme and for
 * those three extras, and false otherwise.
 */
package com.torlanix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.types.LinkType;
import com.torlanix.deeplink2.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches notification and deep link intents to the matching action.
 */
public final class NotifyIntentHandler {

    private FragmentActivity activity;
    /**
     * Package-private and set from outside. It may stay null, so every call site checks it.
     */
    NotifyListener listener;

    public NotifyIntentHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    public final boolean handleIntent(Intent intent) {

        String scheme = intent.getScheme();
        // Any non-null scheme leads to dispatch and a true result, even one that matches no
        // branch, in which case the message goes out with its fields unset.
        if (scheme != null) {
            Uri mUri = intent.getData();
            NotifyMessage m = new NotifyMessage();

            if ("http".equals(scheme) || "https".equals(scheme)) {
                List<String> tokens = mUri.getPathSegments();
                if (tokens.size() > 2) {
                    m.TargetType = tokens.get(2);
                    if (tokens.size() > 3)
                        m.CustomField1 = tokens.get(3);
                }
            } else if (AppGlobals.getContext().getString(R.string.ref_scheme).equals(scheme)) {
                // List.toString gives "[a, b]", and stripping the brackets leaves "a, b", so
                // several segments keep their comma-space separators. For example, a URI with host
                // coupon and path /123 gives target coupon and field 123.
                String tokenStr = mUri.getPathSegments().toString();

                tokenStr = tokenStr.replace("[", "");
                tokenStr = tokenStr.replace("]", "");

                List<String> tokens = new ArrayList<>();
                tokens.add(mUri.getHost());
                tokens.add(tokenStr);

                if (tokens.size() > 0) {
                    m.TargetType = tokens.get(0);

                    // Parses the host, which is the first token.
                    LinkType linkType = LinkType.parse(tokens.get(0));
                    if (linkType == LinkType.LinePayCancel || linkType == LinkType.LinePayConfirm) {
                        // LINE Pay callbacks carry the redirect target in the "url" query parameter
                        m.CustomField1 = mUri.getQueryParameter("url");
                    } else if (tokens.size() > 1) {
                        m.CustomField1 = tokens.get(1);
                    }
                }
            } else if (AppGlobals.getContext().getString(R.string.facebook_ref_scheme)
                    .equals(scheme)) {
                String tokenStr = mUri.getPathSegments().toString();
                tokenStr = tokenStr.replace("[", "");
                tokenStr = tokenStr.replace("]", "");

                List<String> tokens = new ArrayList<>();
                tokens.add(mUri.getHost());
                tokens.add(tokenStr);

                if (tokens.size() > 0) {
                    m.TargetType = tokens.get(0);
                    if (tokens.size() > 1) {
                        m.CustomField1 = tokens.get(1);
                    }
                }
            }

            // Called before the handler is looked up, so the listener runs even if no handler or
            // action results.
            if (listener != null)
                listener.onPrepareNotify();

            DeepLinkHandler handler = DeepLinkRouter.getHandler(activity);
            dispatchMessage(handler, m, activity);

            return true;
        }

        Bundle extras = intent.getExtras();
        if (extras == null)
            return false;

        if (extras.containsKey("com.torlanix.gcm.notify.message")) {
            NotifyMessage message = extras.getParcelable("com.torlanix.gcm.notify.message");

            if (listener != null)
                listener.onPrepareNotify();

            this.showMessage(message);

            return true;
        } else if (extras.containsKey("com.torlanix.coupon.notifyMessage")) {
            NotifyMessage notifyMessage = extras.getParcelable("com.torlanix.coupon.notifyMessage");

            if (listener != null)
                listener.onPrepareNotify();

            this.showMessage(notifyMessage);

            return true;
        } else if (extras.containsKey("com.torlanix.o2o.notify.message")) {
            final NotifyMessage notifyMessage = extras.getParcelable("com.torlanix.o2o.notify.message");

            // This extra alone passes the whole bundle through onExtrasAvailable, and
            // onPrepareNotify is not called.
            if (listener != null) {
                listener.onExtrasAvailable(extras);
            }

            this.showMessage(notifyMessage);

            return true;
        }

        return false;
    }

    private void showMessage(NotifyMessage message) {

        DeepLinkHandler handler = DeepLinkRouter.getHandler(activity);
        dispatchMessage(handler, message, activity);
    }

    private static void dispatchMessage(DeepLinkHandler handler, NotifyMessage message, FragmentActivity activity) {

        // A null handler or a null action ends dispatch silently, and handleIntent still returns
        // true.
        if (handler == null)
            return;

        DeepLinkAction action = handler.resolve(message);
        if (action == null)
            return;

        if (action.shouldTrack()) {
            activity.hasWindowFocus();
        }

        // Runs the action against the activity this handler was built with, so that activity must
        // still be usable.
        action.perform(activity);
    }

    /**
     * onPrepareNotify fires on the scheme path and for the first two extras, and onExtrasAvailable
     * fires only for the third extra.
     */
    public interface NotifyListener {

        void onExtrasAvailable(Bundle extras);

        void onPrepareNotify();

    }

}
