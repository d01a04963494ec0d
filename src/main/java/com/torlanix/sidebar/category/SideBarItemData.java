/*
 * A plain holder of a child entry's title, navigate name, bundle and analytics info, with public
 * mutable fields set by the constructor.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

/**
 * 側欄子類別資料物件，參考{@linkplain SideBarItem}
 */
public final class SideBarItemData {

    public SideBarItemData(String title, String navigateName, Bundle b, GaInfo ga) {
        super();
        this.title = title;
        this.navigateName = navigateName;
        this.bundle = b;
        this.ga = ga;
    }

    public String title;
    public String navigateName;
    public Bundle bundle;
    public GaInfo ga;
}
