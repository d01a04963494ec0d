package com.torlanix.web;

/**
 * 是否可以執行返回的動作
 */
public interface BackHandler {

    /**
     * 判斷是否可以執行返回的動作
     *
     * @return true for 可以執行返回的動作 | false for 不能執行返回的動作
     */
    boolean canHandleBack();

    /**
     * 返回動作
     */
    void handleBack();
}
