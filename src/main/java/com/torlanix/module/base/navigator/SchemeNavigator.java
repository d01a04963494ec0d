/*
 * Wraps a VIEW intent whose URI is built from the app's package name and a scheme string, and
 * starts it as a deep-link action. The nested Builder turns a scheme into a URI, adds the default
 * category and optional flags and extras, and hands the intent to a new SchemeNavigator. navigate
 * then starts that intent, launching the homepage first when memory is low.
 */
package com.torlanix.module.base.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.util.MemoryUtils;
import theme.module.base.res.R;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SchemeNavigator implements DeepLinkAction {

    private static final String PACKAGE_NAME = AppContextHolder.getInstance().getContext().getPackageName();
    private static final String SCHEME_FORMAT = PACKAGE_NAME + ".scheme.module://%1$s/";

    // Package-private so AppNavigator can pass it to startActivityForResult.
    Intent intent;

    public SchemeNavigator(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final DeepLinkAction setPostSticky(boolean isPostSticky) {
        return null;
    }

    @Override
    public final boolean isPostSticky() {
        return false;
    }

    @Override
    public final void navigate(Context context) {
        // Under low memory the homepage is started with FLAG_ACTIVITY_CLEAR_TOP and a toast shown,
        // and this intent is then started on top of it.
        if (MemoryUtils.isLowMemory()) {
            Intent startActivityIntent = this.createIntent(context);

            Toast.makeText(context, R.string.low_memory, Toast.LENGTH_SHORT).show();
            context.startActivity(startActivityIntent);
        }

        context.startActivity(this.intent);
    }


    Intent createIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Reads the homepage scheme through the given context and sets FLAG_ACTIVITY_CLEAR_TOP as
        // its only flag.
        Uri uri = Uri.parse(String.format(SCHEME_FORMAT, context.getString(R.string.scheme_homepage)));
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;

    }

    public static final class Builder {
        private String suffix;

        private String scheme;
        /**
         * Boxed so that null means no flags were chosen; when set, setFlags replaces every flag on
         * the intent.
         */
        Integer flags;
        Bundle extras;

        public Builder(String scheme) {
            this.scheme = scheme;
        }

        public final SchemeNavigator build() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String data = String.format(SCHEME_FORMAT, this.scheme);
            if (suffix != null) {
                data += suffix;
            }
            Uri uri = Uri.parse(data);
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            if (this.flags != null) {
                intent.setFlags(this.flags);
            }

            if (this.extras != null) {
                intent.putExtras(this.extras);
            }

            return new SchemeNavigator(intent);
        }
    }
}
