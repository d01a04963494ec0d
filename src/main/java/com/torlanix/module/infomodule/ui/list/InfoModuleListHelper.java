/*
 * Turns presenter results into screen calls. load() asks the presenter to fetch, then routes a
 * non-empty result to showList and an empty one to showEmpty; the spinner is stopped only for
 * refresh loads.
 */
package com.torlanix.module.infomodule.ui.list;

import com.torlanix.data.types.ContentType;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;

import java.util.List;

/**
 * Connects the list screen to its presenter: loads the list and shows the result on the screen
 * attached at that moment (none after detach).
 */
public class InfoModuleListHelper {

    /**
     * What the helper shows on the list screen.
     */
    public interface View {
        void showList(List<InfoModuleItem> items);

        void showEmpty();

        void stopRefreshing();
    }

    private final InfoModuleListPresenter presenter;
    private View view;

    public InfoModuleListHelper(InfoModuleListPresenter presenter) {
        this.presenter = presenter;
    }

    public void attach(View view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    /**
     * Loads the list; with refresh the screen's refresh spinner is stopped when it is done.
     */
    public void load(ContentType type, final boolean refresh) {
        presenter.fetch(type, new InfoModuleListPresenter.Callback() {
            @Override
            public void onSuccess(List<InfoModuleItem> items) {
                // The callback reads the helper's view field when the result arrives, so a screen
                // attached after load() was called still receives the result.
                if (view == null) {
                    return;
                }
                if (items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showList(items);
                }
                if (refresh) {
                    view.stopRefreshing();
                }
            }

            @Override
            public void onFailure() {
                // A failure leaves the screen's current list or empty state as it is; it only
                // stops a refresh spinner.
                if (view != null && refresh) {
                    view.stopRefreshing();
                }
            }
        });
    }

    public void cancel() {
        // Delegates to the presenter, which clears every request held in its api service, not only
        // the latest load.
        presenter.cancel();
    }
}
