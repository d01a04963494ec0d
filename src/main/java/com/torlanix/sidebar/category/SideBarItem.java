package com.torlanix.sidebar.category;

import android.os.Bundle;

import java.util.List;

/**
 * 定義 Side Bar item object 需要的方法
 */
public interface SideBarItem {

    /**
     * 取得STB項目名稱
     *
     * @return 名稱
     */
    String getSideBarTitle();

    /**
     * 取得項目圖示
     *
     * @return 圖示
     */
    int getDrawable();

    /**
     * 取得導覽的Activity名稱
     *
     * @return Class name
     */
    String getNavigateName();

    /**
     * 設定STB項目的Badge
     *
     * @param badge Badge的文字
     */
    void setBadge(String badge);

    /**
     * 取得STB項目的Badge
     *
     * @return Badge的文字
     */
    String getBadge();

    /**
     * 取得要帶給Activity參數
     *
     * @return bundle
     */
    Bundle getBundle();

    /**
     * May be null for some items, so callers must check before use.
     */
    GaInfo getGa();

    /**
     * Null for leaf items; a CustomSideBarItem's list may be empty.
     */
    List<? extends SideBarItem> getNextList();

    /**
     * Most items ignore this, so getExpend() may stay false after setExpend(true).
     */
    void setExpend(boolean expend);

    boolean getExpend();
}
