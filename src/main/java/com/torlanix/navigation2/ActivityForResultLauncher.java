/*
 * Builds an explicit intent for targetActivity from the public fields and starts it for a result,
 * acting as a DeepLinkAction whose launched flag markLaunched sets and isLaunched reads. Fields
 * must be assigned before launch; a value of -1 in flags or in either animation field means that
 * setting is left out.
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

public final class ActivityForResultLauncher implements DeepLinkAction {
    public Class<? extends Activity> targetActivity;
    public Bundle extras = null;
    private String action;
    private int flags = -1;
    public int requestCode;
    public int enterAnim = -1;
    public int exitAnim = -1;
    private boolean launched = false;

    /**
     * context must be an Activity, because the last step casts it to start targetActivity for a
     * result under requestCode.
     */
    @Override
    public final void launch(Context context) {
        Intent intent = new Intent(context, this.targetActivity);
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        if (this.flags != -1) {
            intent.setFlags(this.flags);
        }
        if (this.enterAnim != -1 && this.exitAnim != -1 && (
                context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(this.enterAnim, this.exitAnim);
        }
        if (this.action != null) {
            intent.setAction(this.action);
        }
        // When memory is low, the main activity is started and a toast is shown, yet the target
        // launch below still runs.
        if (MemoryUtils.isLowMemory()) {
            com.torlanix.navigation.AppRouter.startMainActivity(context);
            Toast.makeText(context, context.getText(R.string.low_memory), 0).show();
        }
        ((Activity) context).startActivityForResult(intent, this.requestCode);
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
