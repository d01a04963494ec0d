/*
 * The single getter through which navigation code reaches the shared Components.
 */
package com.app.core;

import com.modular.api.components.Components;

/**
 * An application that gives its shared parts to the navigation code.
 */
public interface BaseApplication {

    Components getAppComponent();
}
