/*
 * Starts an explicit intent for targetActivity from any context, serving as a DeepLinkAction with
 * a launched flag. Callers set the target and extras through the chaining setters or the public
 * fields. createWithTransitions is the only place the enter and exit animations are set, since
 * those fields are private and otherwise stay -1.
 */
package com.torlanix.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.R;
import com.torlanix.navigation.AppRouter;
import com.torlanix.module.base.util.MemoryUtils;

public final class ActivityLauncher implements DeepLinkAction {
    public Class<? extends Activity> targetActivity;
    public Bundle extras = null;
    public String action;
    public int flags = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private boolean launched = false;

    @Override
    public final void launch(Context context) {
        Intent intent = new Intent(context, this.targetActivity);
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        // -1 means no flags; setFlags replaces every flag the intent had rather than adding to
        // them.
        if (this.flags != -1) {
            intent.setFlags(this.flags);
        }
        // The transition only runs when both animation ids are set and the context is an Activity;
        // an application context skips it.
        if (this.enterAnim != -1 && this.exitAnim != -1 && (
                context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(this.enterAnim, this.exitAnim);
        }
        if (this.action != null) {
            intent.setAction(this.action);
        }

        if (MemoryUtils.isLowMemory()) {
            AppRouter.startMainActivity(context);
            Toast.makeText(context, context.getString(R.string.low_memory), 0).show();
        }

        context.startActivity(intent);
    }

    @Override
    public final boolean isLaunched() {
        return this.launched;
    }

    public static final ActivityLauncher createWithTransitions() {
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.enterAnim = R.anim.zoom_in;
        launcher.exitAnim = R.anim.none_anim;
        return launcher;
    }

    public final ActivityLauncher setTargetActivity(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public final ActivityLauncher setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /**
     * useResult is not read; the flag only ever goes from false to true.
     */
    @Override
    public final DeepLinkAction markLaunched(boolean useResult) {
        this.launched = true;
        return this;
    }
}
