/*
 * Declares the screen operations the recommendation presenter drives, from list setup to showing
 * items or an empty state.
 */
package com.torlanix.module.infomodule.ui.home;

import com.torlanix.module.infomodule.ui.model.InfoModuleItem;

import java.util.List;

public interface RecommendationContract {
    interface View2 {
        void setupRecyclerView();
        void stopRefreshing();
        void showList(List<InfoModuleItem> infoModuleItemInterfaces);
        void showEmpty();
    }
}
