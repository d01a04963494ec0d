/*
 * Requests one runtime permission through a permission client and reports the outcome through a
 * three-method callback. requestPermission answers at once when the permission is already held.
 * Otherwise it decides whether to show a rationale first, then passes to subscribeCheck, which
 * makes the request. A rationale prompt is given a click listener, and the flow continues only
 * when that listener runs; it then retries the request or reports denial.
 */
package com.torlanix.shopapp;

import android.app.Activity;
import android.view.View;

import com.permissions.runtime.Permission;
import com.permissions.runtime.PermissionClient;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public final class PermissionRequester {
    public PermissionClient rxPermissions;

    public PermissionRequester(PermissionClient rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    public final void requestPermission(final String permission, final Activity activity,
                                        final PermissionCallback callback) {

        String s = permission;
        // A held permission skips both the rationale check and the request.
        if (rxPermissions.isGranted(s)) {
            callback.onGranted();
            return;
        } else {
            PermissionClient rxPermissions = this.rxPermissions;
            String[] permissions = new String[]{s};
            // Stays false below Marshmallow, where runtime permissions do not exist, so the
            // request goes straight through.
            boolean shouldShowRationale = false;

            // A rationale is shown first only if every permission is either granted or flagged for a rationale
            if (PermissionClient.isMarshmallow()) {
                int length = permissions.length;
                int index = 0;
                while (true) {
                    if (!(index < length)) {
                        // Reached only when every entry passed the check. With the single
                        // permission here, not granted but flagged for a rationale, index goes
                        // from 0 to 1 and this sets true.
                        shouldShowRationale = true;
                        break;
                    }
                    String permission2 = permissions[index];
                    if (rxPermissions.isGranted(permission2) || (activity.shouldShowRequestPermissionRationale
                            (permission2) ? Boolean.TRUE : Boolean.FALSE)) {
                        index++;
                    } else {
                        break;
                    }
                }
            }

            // Emits the decision once; when a rationale is needed, the request waits until its
            // listener is clicked.
            Observable.just(shouldShowRationale).subscribeWith(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        callback.showRationale(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                subscribeCheck(permission, activity, callback);
                            }
                        });
                    } else {
                        subscribeCheck(permission, activity, callback);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    /**
     * Can be re-entered from a rationale click, so each retry issues a fresh request with the same
     * arguments.
     */
    private void subscribeCheck(final String permission, final Activity activity, final
    PermissionCallback callback) {
        PermissionClient rxPermissions = this.rxPermissions;
        String[] permissions = {permission};
        Observable.just(PermissionClient.TRIGGER).compose(rxPermissions.<Object>ensureEach(permissions))
                .subscribeWith(new DisposableObserver<Permission>() {
            @Override
            public void onNext(Permission result) {
                if (result.granted) {
                    callback.onGranted();
                } else if (result.shouldShowRequestPermissionRationale) {
                    callback.showRationale(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            subscribeCheck(permission, activity, callback);
                        }
                    });
                } else {
                    // Denied and not flagged for a rationale: the click reports onDenied instead
                    // of retrying, so onDenied fires only after the user acts on this prompt.
                    callback.showRationale(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onDenied();
                        }
                    });
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * showRationale must attach or invoke the given listener, or the flow stops there.
     */
    public interface PermissionCallback {
        void onGranted();

        void showRationale(View.OnClickListener listener);

        void onDenied();
    }
}
