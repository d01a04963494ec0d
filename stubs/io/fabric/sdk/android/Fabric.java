// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry serves.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the kits the application starts.
 */
public class Fabric {

    private static Fabric instance;

    public final Context context;
    public final List<Kit> kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context.getApplicationContext();
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static Fabric with(Context context, Kit... kits) {
        // Only records the kits, while Fabric's own with() also initializes each of them.
        instance = new Fabric(context, kits);
        return instance;
    }
}
