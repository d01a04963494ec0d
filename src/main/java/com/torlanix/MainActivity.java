/*
 * Builds the main screen once in onCreate. Every launch intent, the first and any later one, goes
 * through NotifyIntentHandler, which calls back here so the drawer closes before a target opens.
 * The activity is registered on EventBus between onStart and onStop, so cart changes refresh the
 * toolbar badge only while it is visible; onResume refreshes it too. Back, the side bar through
 * start(), and the notify callbacks can all close the drawer.
 */
package com.torlanix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.torlanix.ecoupon.ECouponDialogManager;
import com.torlanix.module.base.app.AppActivity;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.menu.MenuUtils;
import com.torlanix.shopapp.ShopHomeFragment;
import com.torlanix.sidebar.newsidebar.ShopSidebarFragment;
import com.torlanix.theme.ThemeStyler;

import de.greenrobot.event.EventBus;

/**
 * The app's main screen: the shop home (its module tabs) under the toolbar, with the side bar as
 * a drawer, and search and the cart (its badge shows the cart count the app keeps) in the toolbar.
 * It opens the targets of the push messages and deep links it is started with.
 */
public class MainActivity extends AppActivity implements Startable, NotifyIntentHandler.NotifyListener {

    private DrawerLayout drawerLayout;
    /**
     * Null until onCreateOptionsMenu runs, which can be after the first onResume; every use checks
     * for null.
     */
    private MenuItemController menuController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The empty title is set before setSupportActionBar, so the activity's label is not shown
        // as the toolbar title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ThemeStyler.tintNavigationIcon(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; the two strings describe
        // opening and closing it for accessibility.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The side bar refreshes its rows (member card, badges) each time it opens.
                EventBus.getDefault().post("onSlidingMenuOpened");
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        ThemeStyler.tintDrawerToggle(drawerToggle);

        // Only on the first creation. On recreation the fragment manager restores both fragments,
        // and the launch intent is not handled again, so a push target does not open twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new ShopHomeFragment())
                    .replace(R.id.main_sidebar_frame, ShopSidebarFragment.newInstance(0))
                    .commit();
            new ECouponDialogManager(this).load();
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, not the one that first started
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A new handler is made for each intent. Its listener is set before handleIntent so that
        // the callbacks reach this activity.
        NotifyIntentHandler handler = new NotifyIntentHandler(this);
        handler.listener = this;
        handler.handleIntent(intent);
    }

    @Override
    protected void onStart() {
        // Registered before super.onStart with priority 0, and unregistered in onStop after
        // super.onStop, so events are received only while the activity is started.
        EventBus.getDefault().register(this, 0);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume can come before the menu exists.
        if (menuController != null) {
            menuController.updateCartBadge();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuUtils.setupMenu(this, menu);
        // The controller wraps the menu that MenuUtils has just set up, so badge updates are
        // possible only after this.
        menuController = new MenuItemController(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /** The cart count changed (EventBus, on the main thread): the badge shows the new count. */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventMessage message) {
        if (menuController != null) {
            menuController.updateCartBadge();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Closes the side bar (the side bar calls it once an item is chosen). */
    @Override
    public void start() {
        // drawerLayout is set in onCreate, so this relies on onCreate having run.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onPrepareNotify() {
        // Closes the drawer before a push message's target opens, so the target is not left under
        // it.
        start();
    }

    @Override
    public void onExtrasAvailable(Bundle extras) {
        // The extras are not read here; the only effect is that the drawer closes.
        start();
    }
}
