// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which the registries here do not serve.
package com.permissions.runtime;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Runtime permissions as Rx streams. The stand-in asks the system for the missing permissions and
 * reports each one's state at the time of the request (the answer arrives at the activity).
 */
public class PermissionClient {

    /** The item a request stream is started with. */
    public static final Object TRIGGER = new Object();

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public PermissionClient(Activity activity) {
        this.activity = activity;
    }

    /** Runtime permissions exist from Android 6.0. */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isGranted(String permission) {
        return !isMarshmallow()
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For each item of the upstream, requests the permissions and emits one {@link Permission}
     * per permission.
     */
    public <T> ObservableTransformer<T, Permission> ensureEach(final String... permissions) {
        return new ObservableTransformer<T, Permission>() {
            @Override
            public ObservableSource<Permission> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<Permission>>() {
                    @Override
                    public ObservableSource<Permission> apply(T trigger) {
                        return Observable.fromIterable(request(permissions));
                    }
                });
            }
        };
    }

    private List<Permission> request(String[] permissions) {
        List<String> missing = new ArrayList<>();
        List<Permission> results = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            if (!granted) {
                missing.add(permission);
            }
            results.add(new Permission(permission, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return results;
    }
}
