/*
 * Shows an HTML description, passed in through the fragment arguments, inside a padded WebView and
 * titles the toolbar by the kind of description. onCreate reads the card name, the HTML text and a
 * type string, each defaulting to an empty string. onCreateView builds the WebView and picks the
 * title by comparing the type string with the names of the DescType constants. It then loads the
 * HTML. The options menu is trimmed through a MenuItemController.
 */
package com.torlanix.memberzone.v2.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.WebViewUtils;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.ui.DimensionUtils;

public class LevelDescFragment extends BaseListFragment {
    private String memberCardName;
    private String descText;
    private String descType;

    /**
     * Callers pass one of these constant names, taken from toString(), as the "DescType" argument
     * string. onCreateView compares that string with the names again.
     */
    public enum DescType {
        CardDesc,
        MemberLevelDesc
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.memberCardName = getArguments().getString("MemberCardName", "");
        this.descText = getArguments().getString("DescText", "");
        this.descType = getArguments().getString("DescType", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WebView webView = new WebView(getContext());
        WebViewUtils.setup(webView);
        int padding = DimensionUtils.dpToPx(16f, getResources().getDisplayMetrics());
        webView.setPadding(padding, padding, padding, padding);

        // A type string that matches neither constant, such as the empty default, leaves the
        // toolbar title unchanged.
        if (DescType.CardDesc.toString().equals(descType)) {
            // The card name from the arguments is formatted into the card-description title
            // string.
            setToolbarTitleText(getString(R.string.member_level_card_desc, memberCardName));
        } else if (DescType.MemberLevelDesc.toString().equals(descType)) {
            setToolbarTitle(R.string.member_level_detail_desc_title);
        }
        // The HTML is loaded as inline data with no base URL and UTF-8 encoding, so it needs no
        // network request.
        webView.loadDataWithBaseURL(null, descText, "text/html", "UTF-8", null);

        return webView;
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        final MenuItemController menuItemController = new MenuItemController(menu);
        menuItemController.hideItems(false, false);
        return menuItemController;
    }
}
