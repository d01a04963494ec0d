/*
 * Walks a logged-out user from the side bar's settings item to the service description page and
 * checks that its shopping heading shows. It then taps the shopping-cart row and checks that the
 * app asks for a login link whose extras mention shoppingcart.
 */
package com.torlanix.servicedescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torlanix.R;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The shop's service description, opened from the settings; its rows lead to the screens they describe. */
@RunWith(ShopTestRunner.class)
public class ServiceDescriptionTest {

    @Test
    public void opensFromTheSettingsAndItsCartRowLeadsALoggedOutShopperToLoginForTheCart() {
        Activity main = AppDriver.launch();
        UserSteps.tap(main, UserSteps.openSidebar(main), main.getString(R.string.sidebar_item_settings));
        UserSteps.tap(main, main.findViewById(R.id.content_frame), main.getString(R.string.settings_service_description));
        // The settings row only asks for the page; next starts the activity that the intent names.
        Activity page = AppDriver.next();
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains(page.getString(R.string.service_description_shopping_head)));

        page.findViewById(R.id.service_description_shoppingcart).performClick();
        // The login intent is read from the started-activity queue and is not started, so the test
        // checks what the row asked for.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("login", login.getData().getHost());
        assertTrue(login.getExtras().toString().contains("shoppingcart"));
    }
}
