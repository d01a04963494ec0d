/*
 * Declares the screen callbacks the settings presenter drives; the presenter calls them both
 * directly and from inside its request answers.
 */
package com.torlanix.notifysettings;

import com.torlanix.notifysettings.item.SettingItem;

import java.util.List;

/**
 * Contract between the settings presenter and its screen.
 */
public interface NotifySettingView {

    /**
     * Everything the presenter asks of the settings screen: navigation, dialogs and list updates.
     */
    interface ViewCallback {

        void showHiddenMenu(String[] menuTitles);

        /**
         * fetchRefereeInfo passes the employee column flag here when a member without a referee
         * asked to see the result.
         */
        void setPushEnabled(boolean enabled);

        void openLogin();

        void openProfilePage();

        /**
         * Each call brings a newly built list, and NotifySettingModel.settingItems keeps that same
         * list.
         */
        void updateItems(List<SettingItem> items);

        void showMessage(String message);

        void showSerialModeDialog();

        void resetPreferences();

        void showLocaleLockDialog();

        void openHomePageArrange();

        void showAlienDialog();

        void showToast(String message);

        void showNetworkDisabledDialog();

        void openMemberLogin();

        void openSettingsPage();

        void openNotificationPage();

        void openServiceDescription();

        void clearCache();

        void openAboutPage();

        void refreshList();

        void refreshPresenter();

        void showSmsPromoteDialog();
    }
}
