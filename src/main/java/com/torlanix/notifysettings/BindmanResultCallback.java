/*
 * Rebuilds the settings rows after the push profile request, whether or not it succeeded; after a
 * failure the rows show the stored preferences.
 */
package com.torlanix.notifysettings;

/**
 * Shows the rows again once the push profile has arrived, so the switches show the server's
 * values.
 */
final class BindmanResultCallback implements NotifyManager.ResultCallback {

    private final NotifySettingPresenter presenter;

    BindmanResultCallback(NotifySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success) {
        presenter.buildSettingItems();
    }
}
