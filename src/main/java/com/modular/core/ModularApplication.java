/*
 * The one getter through which feature modules reach the shared parts.
 */
package com.modular.core;

import com.modular.api.components.Components;

/**
 * An application that gives its feature modules the shared parts.
 */
public interface ModularApplication {

    Components getCoreComponent();
}
