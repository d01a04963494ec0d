/*
 * Declares two plain constants with no fields, methods or behavior.
 */
package com.torlanix.module.config;

/**
 * The shop's legacy home layout type, set in the app's settings (legacyConditionType): A, or B
 * for the default layout.
 */
public enum ConditionType {
    A,
    B
}
