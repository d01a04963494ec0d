// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions), which the registries here do not serve.
package com.permissions.runtime;

/**
 * The state of one runtime permission.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
