/*
 * Forwards a login click to the card's current MemberCardActions listener, which is read at click
 * time, and does nothing while none is set.
 */
package com.torlanix.sidebar.newsidebar;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    final SidebarMemberCardView cardView;

    LoginClickListener(SidebarMemberCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        if (cardView.listener != null) {
            cardView.listener.onLoginClick();
        }
    }

}
