/*
 * The helper keeps at most one view: attach replaces it and detach clears it. Each load callback
 * reads the field when the answer arrives, not when the load started. An answer after detach is
 * therefore dropped, and one after a re-attach goes to the new view. cancel only forwards to the
 * presenter.
 */
package com.torlanix.module.infomodule.ui.detail;

/**
 * Connects the detail screen to its presenter: loads the page and shows it on the screen attached
 * at that moment (none after detach).
 */
public class InfoModuleDetailHelper {

    /**
     * What the helper shows on the detail screen.
     */
    public interface View {
        void showDetail(InfoModuleDetailPresenter.Detail detail);

        void showError();
    }

    private final InfoModuleDetailPresenter presenter;
    private View view;

    public InfoModuleDetailHelper(InfoModuleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void attach(View view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    public void load(String type, int id) {
        presenter.load(type, id, new InfoModuleDetailPresenter.Callback() {
            @Override
            public void onLoaded(InfoModuleDetailPresenter.Detail detail) {
                if (view != null) {
                    view.showDetail(detail);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    public void cancel() {
        presenter.cancel();
    }
}
