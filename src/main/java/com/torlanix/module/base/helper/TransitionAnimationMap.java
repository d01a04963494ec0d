package com.torlanix.module.base.helper;

import java.util.HashMap;

/**
 * 協助產生轉場動畫的 HashMap (enter, leave, enter_pop, leave_pop).
 */
public final class TransitionAnimationMap {

    public static String ENTER_KEY = "enter";
    public static String LEAVE_KEY = "leave";
    public static String ENTER_POP_KEY = "enter_pop";
    public static String LEAVE_POP_KEY = "leave_pop";

    /**
     * 設定階段轉場動畫
     * @param enter 原頁面進來
     * @param leave 目前頁面離開
     * @param enterPop onBack 回到原頁面進場
     * @param leavePop onBack 目前頁面退場
     * @return hash map
     */
    public static HashMap<String, Integer> buildTransitionMap(Integer enter, Integer leave, Integer enterPop, Integer leavePop) {
        // Each call returns a new map. Null arguments are stored as null values under their keys,
        // since HashMap accepts null values.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(ENTER_KEY, enter);
        map.put(LEAVE_KEY, leave);
        map.put(ENTER_POP_KEY, enterPop);
        map.put(LEAVE_POP_KEY, leavePop);
        return map;
    }

}
