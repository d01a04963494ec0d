package com.common.core.tracking;

import com.module.core.startup.StartupInitializer;

/**
 * Starts the login screens' tracking when the login activity starts.
 */
public interface Tracker extends StartupInitializer {
}
