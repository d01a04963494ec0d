/*
 * Handles the answer to a push-switch post for one NotifyType. Subclasses only fix the type, and
 * the final onResult does the work against the presenter's repository, view and session.
 */
package com.torlanix.notifysettings;

import com.torlanix.R;
import com.torlanix.data.types.NotifyType;

/**
 * Result of posting one push switch: on failure the switch is turned back and the member told.
 * Either way the rows are shown again.
 */
abstract class PushSwitchCallback implements NotifyManager.ResultCallback {

    private final NotifySettingPresenter presenter;
    private final NotifyType type;

    PushSwitchCallback(NotifySettingPresenter presenter, NotifyType type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void onResult(boolean success) {
        // On failure, the type's preference key from NotifyManager.prefKeyOf is passed to
        // markEnabled, and then the member sees the failure toast.
        if (!success) {
            PrefHelper helper = presenter.repository.state.getPrefHelper();
            helper.markEnabled(NotifyManager.prefKeyOf(type), helper.prefs);
            presenter.view.showToast(presenter.session.context.getString(R.string.settings_update_failed));
        }
        // Runs on success and on failure alike, so the rows are always rebuilt after an answer.
        presenter.buildSettingItems();
    }
}
