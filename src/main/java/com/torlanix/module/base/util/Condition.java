package com.torlanix.module.base.util;

/**
 * Reports whether a condition holds.
 */
public interface Condition {
    /**
     * Evaluated on demand; callers may query it repeatedly.
     */
    boolean isSatisfied();
}
