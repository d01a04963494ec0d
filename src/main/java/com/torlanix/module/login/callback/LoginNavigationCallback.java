/*
 * Lets a login step move on without knowing the activity. replaceFragment swaps the step in place,
 * while the other methods open member or agreement pages.
 */
package com.torlanix.module.login.callback;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Navigation that the login steps ask the login activity for.
 */
public interface LoginNavigationCallback {

    /** Shows the fragment in the login content frame; null args keep its own arguments. */
    void replaceFragment(Fragment fragment, Bundle args);

    void openMemberZone();

    void openAgreement(String agreementLink);

    /** Leaves the login screen for the page the member wanted before logging in. */
    void openMemberInfo(Fragment memberInfoFragment);
}
