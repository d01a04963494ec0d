/*
 * A single initialize method with no arguments, for work a screen does at startup.
 */
package com.module.core.startup;

/**
 * Work a screen has done once when it starts.
 */
public interface StartupInitializer {

    void initialize();
}
