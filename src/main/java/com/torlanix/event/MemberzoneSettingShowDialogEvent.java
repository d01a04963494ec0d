/*
 * Immutable pair of the field's data and the view to write into, both fixed at construction.
 */
package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

/**
 * EventBus event: a choice field of the member data form was tapped; the screen shows the
 * field's choices and writes the chosen one into the field's view.
 */
public final class MemberzoneSettingShowDialogEvent {
    private final VipMemberItemCommon info;
    /**
     * Typed as View, so the subscriber must cast it to the widget type it writes into.
     */
    private final View view;

    public MemberzoneSettingShowDialogEvent(VipMemberItemCommon info, View view) {
        this.info = info;
        this.view = view;
    }

    public final VipMemberItemCommon getInfo() {
        return info;
    }

    public final View getView() {
        return view;
    }
}
