/*
 * Forwards every constructor argument to BaseSideBarItem unchanged and adds no state or behaviour.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

/**
 * 將參數設定好的物件帶入
 */
public final class BundleSideBarItem extends BaseSideBarItem {

    public BundleSideBarItem(String title, int drawableId, String navigateName, Bundle b, GaInfo ga) {
        super(title, drawableId, navigateName, b, ga);
    }

}
