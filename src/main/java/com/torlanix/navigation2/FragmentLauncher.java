/*
 * Launches ContentFragmentHolderActivity with a target class name and its argument bundle as
 * extras, as a DeepLinkAction with a launched flag. forFragment is the only place that sets the
 * private target, the redirect action and the zoom-in animation pair, so instances made there
 * carry all three. setArguments adds the bundle and returns this for chaining.
 */
package com.torlanix.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.R;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.navigation.AppRouter;
import com.torlanix.module.base.util.MemoryUtils;

public final class FragmentLauncher implements DeepLinkAction {
    private Class<?> targetClass;
    public Bundle arguments = null;
    private String action;
    private int flags = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private boolean launched = false;

    @Override
    public final void launch(Context context) {
        Intent intent = new Intent(context, ContentFragmentHolderActivity.class);
        if (this.targetClass != null) {
            // The target is passed by its fully qualified name under the same key WebViewLauncher
            // uses; without a target the extra is left out.
            intent.putExtra("com.torlanix.extra.targetName", this.targetClass.getName());
        }
        if (this.arguments != null) {
            // The bundle travels as one nested extra rather than being merged into the intent's
            // own extras as ActivityLauncher does.
            intent.putExtra("com.torlanix.extra.targetArguments", this.arguments);
        }
        if (this.flags != -1) {
            intent.setFlags(this.flags);
        }
        if (this.enterAnim != -1 && this.exitAnim != -1 && (context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(this.enterAnim, this.exitAnim);
        }
        if (this.action != null) {
            intent.setAction(this.action);
        }
        // Low memory starts the main activity and shows a toast, and the holder launch below still
        // runs afterwards.
        if (MemoryUtils.isLowMemory()) {
            AppRouter.startMainActivity(context);
            Toast.makeText(context, context.getText(R.string.low_memory), 0).show();
        }
        context.startActivity(intent);
    }

    @Override
    public final boolean isLaunched() {
        return this.launched;
    }

    public static final FragmentLauncher forFragment(Class<?> targetClass) {
        FragmentLauncher launcher = new FragmentLauncher();
        launcher.targetClass = targetClass;
        launcher.action = "com.torlanix.CONTENT_REDIRECT";
        launcher.enterAnim = R.anim.zoom_in;
        launcher.exitAnim = R.anim.none_anim;
        return launcher;
    }

    public final FragmentLauncher setArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    @Override
    public final DeepLinkAction markLaunched(boolean useResult) {
        this.launched = true;
        return this;
    }
}
