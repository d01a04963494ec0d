package com.torlanix.notify;

import android.os.Bundle;
import android.view.View;

import com.torlanix.R;
import com.torlanix.badge.DotTextView;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the combined shop introduction and message list into the three tab definitions and binds
 * them to the pager.
 */
final class NotifyFragment$1 extends ApiSubscriber {

    final NotifyFragment fragment;

    NotifyFragment$1(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object resp) {
        NotifyWrapper wrapper = (NotifyWrapper) resp;

        List<NotifyTab2> tabs = new ArrayList<>();

        {
            // shop messages
            ArrayList<NotifyMessage> messages = new ArrayList<>();
            // Message order is kept, so the first entry is treated as the latest below.
            for (NotifyMessage notifyMessage : wrapper.messages) {
                if (NotifyFragment.isShopMessageType(notifyMessage.Type)) {
                    messages.add(notifyMessage);
                }
            }

            // The dot shows only when the first message is newer than the stored time; the stored
            // time then moves forward, so the dot appears once per new message.
            boolean hasNewMessage = false;
            if (!messages.isEmpty()) {
                NotifyMessage latest = messages.get(0);
                NotifyMessageStore messageStore = new NotifyMessageStore(this.fragment.getActivity());
                long time = latest.DateTime.getTimeLong();
                // 0 when unset, so any positive message time counts as new the first time.
                long prevTime = messageStore.preferences.getLong("com.torlanix.notify.last.notify.time", 0L);
                hasNewMessage = time > prevTime;
                if (hasNewMessage) {
                    messageStore.preferences.edit().putLong("com.torlanix.notify.last.notify.time", time).apply();
                }
            }

            Bundle args = new Bundle();
            args.putParcelableArrayList("com.torlanix.notify.bundle", messages);
            tabs.add(new NotifyTab2(NotifyListFragment.class.getName(),
                    args,
                    this.fragment.getString(R.string.notify_notify_message),
                    hasNewMessage));
        }

        {
            // member only
            ArrayList<NotifyMessage> messages = new ArrayList<>();
            // Same split as above with the test negated, so every message goes to exactly one tab.
            for (NotifyMessage notifyMessage : wrapper.messages) {
                if (!NotifyFragment.isShopMessageType(notifyMessage.Type)) {
                    messages.add(notifyMessage);
                }
            }

            boolean hasNewMessage = false;
            if (!messages.isEmpty()) {
                NotifyMessage latest = messages.get(0);
                NotifyMessageStore messageStore = new NotifyMessageStore(this.fragment.getActivity());
                long time = latest.DateTime.getTimeLong();
                // A separate key from the shop tab, so each tab tracks its own last seen time.
                long prevTime = messageStore.preferences.getLong("com.torlanix.notify.last.member.notify.time", 0L);
                hasNewMessage = time > prevTime;
                if (hasNewMessage) {
                    messageStore.preferences.edit().putLong("com.torlanix.notify.last.member.notify.time", time).apply();
                }
            }

            Bundle args = new Bundle();
            args.putParcelableArrayList("com.torlanix.notify.bundle", messages);
            tabs.add(new NotifyTab2(NotifyListFragment.class.getName(),
                    args,
                    this.fragment.getString(R.string.notify_notify_member_only),
                    hasNewMessage));
        }

        {
            // announcement
            ShopIntroduction introduction = wrapper.shopIntroduction;
            Bundle args = new Bundle();
            // Throws if the introduction entity is null; a null or empty note shows the empty
            // view.
            args.putString("com.torlanix.notify.announce.bundle", introduction.ShopIntroduceEntity.ShopNote);
            tabs.add(new NotifyTab2(AnnounceFragment.class.getName(),
                    args,
                    this.fragment.getString(R.string.notify_notify_store_announcement),
                    false));
        }

        this.fragment.pagerAdapter = new NotifyPagerAdapter(this.fragment.getActivity(), this.fragment.getChildFragmentManager(), tabs);

        this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
        this.fragment.tabLayout.setViewPager(this.fragment.viewPager);
        // Assumes the tab strip has one DotTextView child per tab, which holds when the tab layout
        // uses the dot view layout set in onCreateView.
        for (int i = 0; i < tabs.size(); i ++) {
            DotTextView tabTextView = (DotTextView) this.fragment.tabLayout.tabStrip.getChildAt(i);
            NotifyTab2 tab = tabs.get(i);
            tabTextView.setText(tab.title);
            ThemeStyler.applyTabSegmentTextColor(tabTextView.getTextView());
            if (tab.showBadge) {
                tabTextView.showDot();
            } else {
                tabTextView.hideDot();
            }
        }
        // Selects the tab from arguments only after the adapter is set, so the position can be
        // applied.
        this.fragment.viewPager.setCurrentItem(this.fragment.currentTab.mPosition);

        this.fragment.progressBar.setVisibility(View.GONE);
    }

}
