/*
 * Covers the push path. push builds the data map the listener service reads (keys t, message, o
 * and c), hands it straight to TorlaNixFirebaseListenerService and reads back the notification
 * posted under id 1. tap sends the notification's content intent and follows the activities it
 * starts. A product target opens the product page after the welcome page, a notification-center
 * target returns to MainActivity and then opens the message list, and a refreshed token is
 * registered again with the server under the device's guid.
 */
package com.torlanix.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.torlanix.AppPreferences;
import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.WelcomePageActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.shop.StartRoutes;

@RunWith(ShopTestRunner.class)
public class PushMessageTest {

    /** The messaging stand-in hands a data message to the app's listener service; returns the notification shown. */
    static Notification push(String title, String message, String target, String field) {
        Map<String, String> data = new HashMap<>();
        data.put("t", title);
        data.put("message", message);
        data.put("o", target);
        data.put("c", field);
        // setupService takes the service through its creation first, so the handler runs as it
        // would for a system delivery.
        Robolectric.setupService(TorlaNixFirebaseListenerService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 1 is read; a notification posted under another id would not be found here.
        return shadowOf(manager).getNotification(1);
    }

    /** Taps the notification and follows the app from the welcome page to the screen it shows on top. */
    static Activity tap(Notification notification) throws Exception {
        // The content intent leads through the welcome page first, as a cold start does.
        notification.contentIntent.send();
        Activity welcome = AppDriver.next();
        assertTrue(welcome instanceof WelcomePageActivity);
        // Settling lets the welcome page's work run, so the screen the notification names is
        // started before it is read.
        AppDriver.settle();
        return AppDriver.next();
    }

    @Test
    public void showsTheMessageAndOpensItsProductWhenTapped() throws Exception {
        AppDriver.launch();
        // Target "p" with field 1001 names a product by its sale page id.
        Notification notification = push("New arrival", "Linen shirts are back in stock.", "p", "1001");
        assertEquals("New arrival", shadowOf(notification).getContentTitle().toString());
        assertEquals("Linen shirts are back in stock.", shadowOf(notification).getContentText().toString());

        Activity product = tap(notification);
        assertTrue(product instanceof ProductPageActivity);
        assertTrue(AppDriver.texts(product.getWindow().getDecorView()).contains("Linen shirt"));
    }

    @Test
    public void aMessageForTheNotificationCenterOpensTheMessageList() throws Exception {
        Activity main = AppDriver.launch();
        // The empty title makes the notification fall back to the app name, as checked next;
        // target "n" names the notification center and needs no field.
        Notification notification = push("", "Summer sale: 20% off everything this weekend.", "n", "");
        assertEquals(main.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());

        assertTrue(tap(notification) instanceof MainActivity);
        // The home asks for the location permission; the message list opens under that request.
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity list = AppDriver.next();
        assertTrue(AppDriver.texts(list.getWindow().getDecorView())
                .contains("Summer sale: 20% off everything this weekend."));
    }

    @Test
    public void aNewPushTokenIsRegisteredWithTheShop() {
        AppDriver.launch();
        // The guid is read after the launch, since the launch is what registers the first token
        // under it.
        String guid = new AppPreferences().getName();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StartRoutes.pushTokenOf(guid));
        // The instance id is deleted before the refresh callback, so the token read afterwards is
        // the one the service must send.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        Robolectric.setupService(TorlaNixFirebaseInstanceIDListenerService.class).onTokenRefresh();
        // Settling lets the registration call reach the server before its record is compared.
        AppDriver.settle();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StartRoutes.pushTokenOf(guid));
    }
}
