/*
 * Process-wide slot for the Retrofit Graph API service, filled by FacebookManager.setApiService.
 */
package com.torlanix.module.facebook;

final class FacebookServiceHolder {

    static FacebookServiceHolder instance;

    FacebookApiService apiService;
}
