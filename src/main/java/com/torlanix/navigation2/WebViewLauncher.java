/*
 * Starts WebViewContentActivity with an optional target class name and argument bundle, as a
 * DeepLinkAction whose launched flag markLaunched sets. It mirrors FragmentLauncher and uses the
 * same extra keys, but it has no factory, so callers fill the public fields. flags is private and
 * never assigned, so it stays -1 and no flags are set.
 */
package com.torlanix.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.R;
import com.torlanix.module.base.util.MemoryUtils;
import com.torlanix.web.WebViewContentActivity;

public final class WebViewLauncher implements DeepLinkAction {
    public Class<?> targetClass;
    public Bundle arguments = null;
    public String action;
    private int flags = -1;
    public int enterAnim = -1;
    public int exitAnim = -1;
    private boolean launched = false;

    @Override
    public final void launch(Context context) {
        Intent intent = new Intent(context, WebViewContentActivity.class);
        if (this.targetClass != null) {
            intent.putExtra("com.torlanix.extra.targetName", this.targetClass.getName());
        }
        if (this.arguments != null) {
            intent.putExtra("com.torlanix.extra.targetArguments", this.arguments);
        }
        if (this.flags != -1) {
            intent.setFlags(this.flags);
        }
        // Both animation fields must be set, and the context must be an Activity, for the
        // transition to be overridden.
        if (this.enterAnim != -1 && this.exitAnim != -1 && (context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(this.enterAnim, this.exitAnim);
        }
        if (this.action != null) {
            intent.setAction(this.action);
        }
        // Low memory sends the user to the main activity with a toast, and the web view still
        // launches after it.
        if (MemoryUtils.isLowMemory()) {
            com.torlanix.navigation.AppRouter.startMainActivity(context);
            Toast.makeText(context, context.getString(R.string.low_memory), 0).show();
        }
        context.startActivity(intent);
    }

    @Override
    public final boolean isLaunched() {
        return this.launched;
    }

    @Override
    public final DeepLinkAction markLaunched(boolean useResult) {
        this.launched = true;
        return this;
    }
}
