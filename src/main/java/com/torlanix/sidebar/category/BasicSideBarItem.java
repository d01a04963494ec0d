/*
 * A final subclass that passes all five constructor arguments straight to BaseSideBarItem and adds
 * no behaviour.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

public final class BasicSideBarItem extends BaseSideBarItem {

    public BasicSideBarItem(String title, int drawableId, String navigateName, Bundle b, GaInfo ga) {
        super(title, drawableId, navigateName, b, ga);
    }

}
