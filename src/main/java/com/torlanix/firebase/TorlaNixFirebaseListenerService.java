/*
 * Turns each incoming Firebase data message into a system notification and records its arrival.
 * The message's string data is copied into a Bundle and parsed into a NotifyMessage. Its
 * TargetType picks the screen the notification opens, which is always reached through the welcome
 * page with a redirect activity and FR-code extras. The text, title and optional picture are then
 * styled from color, bold and size keys in the data. The notification is posted under one fixed
 * id, a new-message flag is saved, a sticky EventBus event is posted and an analytics event is
 * sent.
 */
package com.torlanix.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlanix.AppGlobals;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.types.LinkType;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.module.base.util.VersionUtil;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.navigation.RedirectIntentBuilder;
import com.torlanix.navigation.UiUtils;
import com.torlanix.notification.NotificationHelper;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.push.NotificationBuilderFactory;
import com.torlanix.spantext.AbsoluteSizeSpanText;
import com.torlanix.spantext.BoldSpanText;
import com.torlanix.spantext.CharSequenceProvider;
import com.torlanix.spantext.ColorSpanText;
import com.torlanix.spantext.PlainText;

import de.greenrobot.event.EventBus;

public class TorlaNixFirebaseListenerService extends FirebaseMessagingService {

    private NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Bundle args = new Bundle();
        // Only the data payload is read. Copying it into a Bundle lets the parser and the text
        // builders fetch keys with defaults.
        for (String key : remoteMessage.getData().keySet()) {
            args.putString(key, remoteMessage.getData().get(key));
        }

        this.notificationHelper = new NotificationHelper();

        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.create(this);
        // Placeholder text, replaced below by the styled summary or big text.
        notificationBuilder.setContentText(args.getString("message", ""));

        NotifyMessage parcelableMsg = NotifyMessageParser.parseNotifyMessage(args);
        NotifyMessage notifyMessage = NotifyMessageParser.parseNotifyMessage(args);

        Bundle extras = new Bundle();
        extras.putString("com.torlanix.gcm.message.text", String.valueOf(args.getString("message", "")));
        extras.putParcelable("com.torlanix.gcm.notify.message", notifyMessage);
        extras.putSerializable("com.torlanix.gcm.message.cbd", notifyMessage.Cbd);
        Intent intent;

        // A null TargetType, MallHome, ShopHome and every unrecognized type all redirect to
        // MainActivity with the same extras. Only SalePage goes to ProductPageActivity.
        if (notifyMessage.TargetType == null) {
            putWelcomeExtras(extras, notifyMessage.TraceFR);
            intent = new RedirectIntentBuilder()
                    .toWelcomePage(this)
                    .withRedirectActivity(MainActivity.class)
                    .withExtras(extras)
                    .intent;
        } else if (notifyMessage.TargetType.equals(LinkType.SalePage.name())) {
            // The sale-page arguments start from the shared extras. They then add the page id
            // parsed from CustomField1 by parseIntSafe, and the Normal kind.
            ProductPageArgumentProvider.Builder argsBuilder = new ProductPageArgumentProvider.Builder();
            argsBuilder.bundle.putAll(extras);
            Bundle salePageExtras = argsBuilder
                    .setSalePageId(UiUtils.parseIntSafe(notifyMessage.CustomField1))
                    .setSalePageKind(SalePageKindDef.Normal.name())
                    .bundle;
            putWelcomeExtras(salePageExtras, notifyMessage.TraceFR);
            RedirectIntentBuilder salePageIntentBuilder = new RedirectIntentBuilder()
                    .toWelcomePage(this)
                    .withRedirectActivity(ProductPageActivity.class)
                    .withExtras(salePageExtras);
            // Only the sale-page path marks the redirect as having a parent screen.
            salePageIntentBuilder.intent.putExtra(RedirectIntentBuilder.redirectHasParentKey, true);
            intent = salePageIntentBuilder.intent;
        } else if (notifyMessage.TargetType.equals(LinkType.MallHome.name())
                || notifyMessage.TargetType.equals(LinkType.ShopHome.name())) {
            putWelcomeExtras(extras, notifyMessage.TraceFR);
            intent = new RedirectIntentBuilder()
                    .toWelcomePage(this)
                    .withRedirectActivity(MainActivity.class)
                    .withExtras(extras)
                    .intent;
        } else {
            putWelcomeExtras(extras, notifyMessage.TraceFR);
            intent = new RedirectIntentBuilder()
                    .toWelcomePage(this)
                    .withRedirectActivity(MainActivity.class)
                    .withExtras(extras)
                    .intent;
        }

        PendingIntent contentIntent;
        // Every branch uses request code 0 with FLAG_UPDATE_CURRENT, so a new push overwrites the
        // extras of a matching pending intent left by an earlier one. Only unrecognized target
        // types add FLAG_ONE_SHOT, so that intent can fire once.
        if (parcelableMsg.TargetType == null) {
            contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (parcelableMsg.TargetType.equals(LinkType.SalePage.name())) {
            contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (parcelableMsg.TargetType.equals(LinkType.MallHome.name())
                || parcelableMsg.TargetType.equals(LinkType.ShopHome.name())) {
            contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_ONE_SHOT);
        }

        notificationBuilder.setContentIntent(contentIntent);

        Bitmap largeIconBitmap = null;

        // (1) Set Big Picture Style or Big Text Style
        if (!"".equals(args.getString("image_url", ""))) {
            largeIconBitmap = ImageLoader.with(this).loadBitmap(args.getString("image_url", ""));
        }
        // With a picture, the text uses the summary form, which drops the ms size so only color
        // and bold apply. Without one, the launcher icon becomes the large icon.
        if (largeIconBitmap != null) {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
            bigStyle.bigPicture(largeIconBitmap);
            notificationBuilder.setContentText(buildSummaryText(args));
            bigStyle.setSummaryText(buildSummaryText(args));
            notificationBuilder.setStyle(bigStyle);
        } else {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            notificationBuilder.setContentText(buildBigText(args));
            bigStyle.bigText(buildBigText(args));
            notificationBuilder.setStyle(bigStyle);
            largeIconBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        }

        // Before Lollipop no large icon is set, so a loaded picture appears only inside the
        // big-picture style.
        if (VersionUtil.isLollipopOrLater()) {
            notificationBuilder.setLargeIcon(largeIconBitmap);
        }

        // (2) Set Title and Ticker
        notificationBuilder.setContentTitle(buildTitle(args));
        notificationBuilder.setTicker(buildTitle(args));
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        notificationBuilder.setChannelId("torlanix-notification");
        Notification builtNotification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // (4) Write the builtNotification as normal
        NotificationHelper.prepare(this);
        // With the fixed id 1, each push replaces the notification shown before instead of
        // stacking beside it.
        notificationManager.notify(1, builtNotification);
        // The saved flag and the sticky event let screens created later still learn that a new
        // message arrived.
        new NotifyMessageStore(AppGlobals.application).preferences.edit()
                .putBoolean("com.torlanix.notifymessage.has.new.notify.message", true).apply();
        EventBus.getDefault().postSticky("onReceiveGcmMessage");

        NotifyMessage notifyMessage2 = NotifyMessageParser.parseNotifyMessage(args);
        ShoppingAnalytics.trackEventWithExtras(
                getString(R.string.ga_category_gcm_msg),
                getString(R.string.ga_action_pushArrival),
                args.getString("message", ""),
                notifyMessage2.Cbd);
    }

    /**
     * Summary shown under a big picture: the message text with color from mc and bold from mb, and
     * no size.
     */
    private CharSequence buildSummaryText(Bundle args) {
        String tmpColor = args.getString("mc", "");
        String tmpBold = args.getString("mb", "");
        String tmpTitle = args.getString("message", "");
        return styleText(tmpTitle, tmpColor, "", tmpBold);
    }

    /**
     * Same as the summary, but it also applies ms as an absolute text size.
     */
    private CharSequence buildBigText(Bundle args) {
        String tmpFontColor = args.getString("mc", "");
        String tmpBold = args.getString("mb", "");
        String tmpSize = args.getString("ms", "");
        String tmpTitle = args.getString("message", "");
        return styleText(tmpTitle, tmpFontColor, tmpSize, tmpBold);
    }

    /**
     * Falls back to the app name when t is missing or empty. Color and bold come from tc and tb.
     */
    private CharSequence buildTitle(Bundle args) {
        String tmpFontColor = args.getString("tc", "");
        String tmpBold = args.getString("tb", "");
        String tmpTitle = !"".equals(args.getString("t", "")) ? args
                .getString("t") : getString(R.string.app_name);
        return styleText(tmpTitle, tmpFontColor, "", tmpBold);
    }


    private static void putWelcomeExtras(Bundle extras, String frCode) {
        extras.putString("com.torlanix.welcomepageactivity.frcode", frCode);
        extras.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
    }

    /**
     * Wraps the plain text in one span decorator per non-empty option, in the order color, size,
     * bold. Any non-empty bold value, even "false", makes the text bold. colorHex must be a form
     * Color.parseColor accepts, such as #FF0000, and size must parse as an int. Otherwise these
     * calls throw, and onMessageReceived stops before the notification is posted.
     */
    private static CharSequence styleText(String text, String colorHex, String size, String makeBold){
        CharSequenceProvider provider = new PlainText(text);
        if(isNotEmpty(colorHex)){
            provider = new ColorSpanText(provider, Color.parseColor(colorHex));
        }
        if(isNotEmpty(size)){
            provider = new AbsoluteSizeSpanText(provider, Integer.parseInt(size));
        }
        if(isNotEmpty(makeBold)){
            provider = new BoldSpanText(provider);
        }
        return provider.getText();
    }

    /**
     * Every caller passes getString results with an empty-string default, so a missing key arrives
     * here as "" rather than null.
     */
    private static boolean isNotEmpty(String str){
        return !str.isEmpty();
    }
}
