/*
 * Forwards a tap on the notification badge to the card's current MemberCardActions listener, read
 * at click time; it does nothing while none is set.
 */
package com.torlanix.sidebar.newsidebar;

import android.view.View;

final class NotifyClickListener implements View.OnClickListener {

    final SidebarMemberCardView cardView;

    NotifyClickListener(SidebarMemberCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        if (cardView.listener != null) {
            cardView.listener.onNotifyClick();
        }
    }

}
