/*
 * A single callback with no arguments and no result; fragments implement it to act when their
 * activity finishes.
 */
package com.torlanix.module.base;

/**
 * A fragment shown as an activity's content that wants to know when the activity finishes.
 */
public interface ContentFragment {

    void onFinish();
}
