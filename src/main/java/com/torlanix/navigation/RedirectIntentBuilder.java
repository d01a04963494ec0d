package com.torlanix.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.WelcomePageActivity;

/**
 * Builds an {@link Intent} that opens the welcome page and carries the activity to redirect to.
 */
public final class RedirectIntentBuilder {

    // Extra key holding the activity class to redirect to.
    public static String redirectActivityKey = "com.torlanix.redirect.activity";
    /**
     * Not used by the builder.
     */
    public static String redirectHasParentKey = "com.torlanix.redirect.hasparent";
    public Intent intent;

    public static Class<?> getRedirectActivity(Intent intent) {
        // Throws when the intent has no extras.
        return (Class<?>) intent.getExtras().get(redirectActivityKey);
    }

    /**
     * Must be called before the with methods, which write into the intent it creates.
     */
    public RedirectIntentBuilder toWelcomePage(Context context) {
        intent = new Intent(context, WelcomePageActivity.class);
        // Clears the task so the welcome page becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return this;
    }

    public RedirectIntentBuilder withRedirectActivity(Class<?> redirectActivity) {
        intent.putExtra(redirectActivityKey, redirectActivity);
        return this;
    }

    public RedirectIntentBuilder withExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }
}
