/*
 * Lazily created singleton that gives app code access to Facebook features. It owns a
 * FacebookHelper, installs the Retrofit service that FacebookHelper's fetch methods use, reads the
 * current access token, shares links and logs events with a value. setApiService must run before
 * those fetch methods, because they dereference the holder's instance directly.
 */
package com.torlanix.module.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.torlanix.module.config.AppConfig;

public class FacebookManager {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built object to other
   * threads.
   */
  private static volatile FacebookManager instance;

  public FacebookHelper sdkHelper;

  /**
   * Graph API base URL from the app's settings, with its version; the trailing slash is needed for Retrofit's relative
   * paths.
   */
  public static String getGraphUrl() {
    return AppConfig.getInstance().getFacebookGraphUrl();
  }

  public static String getPhotoUrlFormat() {
    // Two %s placeholders, filled in order with an object id and an access token.
    return "%s/picture?access_token=%s";
  }

  private FacebookManager() {
    this.sdkHelper = new FacebookHelper();
  }

  public static FacebookManager getInstance() {
    if (instance == null) {
      synchronized (FacebookManager.class) {
        if (instance == null) {
          instance = new FacebookManager();
        }
      }
    }

    return instance;
  }

  public static void setApiService(FacebookApiService apiService) {
    if (FacebookServiceHolder.instance == null) {
      FacebookServiceHolder.instance = new FacebookServiceHolder();
    }
    FacebookServiceHolder.instance.apiService = apiService;
  }

  public final String getToken() {
    if (FacebookHelper.getCurrentAccessToken() != null) {
      return FacebookHelper.getCurrentAccessToken().getToken();
    }
    // When no user is logged in, an empty string is returned, not null.
    return "";
  }

  public final void share(@NonNull Activity activity, String link) {
    ShareDialog shareDialog = new ShareDialog(activity);
    ShareLinkContent linkContent =
        new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();

    // The dialog is used whenever it can show link content; the direct post below is tried only
    // otherwise.
    if (ShareDialog.canShow(ShareLinkContent.class)) {
      shareDialog.show(linkContent);
      return;
    }
    // Without the share dialog, post directly only when publish permission was granted.
    if (FacebookHelper.getCurrentProfile() != null && FacebookHelper.hasPublishPermission()) {
      // The outcome of the direct post is not passed back to the caller.
      ShareApi.share(linkContent, new FacebookCallback() {
        @Override
        public void onSuccess(Object result) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
          if (error != null) {
            String title = error.getMessage();
          }
        }
      });
    }
  }

  public final void logEventValue(Context context, String eventName, double valueToSum, Bundle params) {
    FacebookHelper.logEventWithValue(context, eventName, valueToSum, params);
  }
}
