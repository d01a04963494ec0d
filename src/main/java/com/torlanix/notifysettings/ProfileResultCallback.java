/*
 * Runs the referee query after a successful referee settings answer and rebuilds the rows in every
 * case.
 */
package com.torlanix.notifysettings;

/**
 * Once the referee settings are known, asks for the member's referee and shows the rows again.
 */
final class ProfileResultCallback implements NotifyManager.ResultCallback {

    private final NotifySettingPresenter presenter;

    ProfileResultCallback(NotifySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The query runs without showing its result, and it rebuilds the rows again when its
            // answer arrives.
            presenter.fetchRefereeInfo(false);
        }
        presenter.buildSettingItems();
    }
}
