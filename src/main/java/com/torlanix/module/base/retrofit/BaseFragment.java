/*
 * Gives fragments a shared ApiService whose requests are cleared in onDestroyView, and keeps the
 * host as an AppCompatActivity between onAttach and onDetach. The many title setters all lead to
 * one method that writes the host's action bar. Turning the options menu on in onCreate makes the
 * host call onCreateOptionsMenu, which builds the menu listener and then calls
 * actionBarHelper.refresh. onStart applies getToolbarLevel to the host's R.id.toolbar view.
 */
package com.torlanix.module.base.retrofit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.torlanix.R;
import com.torlanix.module.base.actionbar.ActionBarHelper;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.ui.ToolbarLevel;

import io.reactivex.disposables.Disposable;

/**
 * Fragment whose API requests are cancelled with its view. The common toolbar items (cart,
 * search) of the host's menu are handled by the {@link MenuActionListener} that
 * {@link #createMenuActionListener(Menu)} gives, and the host's toolbar takes the level
 * {@link #getToolbarLevel()} gives when the fragment starts.
 */
public class BaseFragment extends Fragment {

    /**
     * One per fragment instance; it outlives each view, and clear keeps it usable for the next
     * one.
     */
    protected final ApiService apiService = new ApiService();

    /** Set in onCreateOptionsMenu; null when the fragment gives no listener. */
    public MenuActionListener menuController;

    /** The same listener as {@link #menuController}. */
    public MenuActionListener menuActionListener;

    /** Acts on the action bar through {@link #menuController}. */
    public final ActionBarHelper actionBarHelper = new ActionBarHelper(this);

    /** The same helper as {@link #actionBarHelper}. */
    public final ActionBarHelper menuHelper = actionBarHelper;

    /** The host activity while attached, if it is an AppCompatActivity. */
    protected AppCompatActivity compatActivity;

    public void addDisposable(Disposable disposable) {
        // The Disposable is disposed when the view is destroyed.
        apiService.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        // Same as addDisposable.
        addDisposable(disposable);
    }

    /**
     * Returns the listener for the menu's common items; by default the items' controller.
     */
    public MenuActionListener createMenuActionListener(Menu menu) {
        // Called on every onCreateOptionsMenu. Override to give another listener, or null for
        // none.
        return new MenuItemController(menu);
    }

    protected ToolbarLevel getToolbarLevel() {
        // DontChange by default; override to give this fragment's toolbar a level.
        return ToolbarLevel.DontChange;
    }

    /** Shows the given view in the host's action bar in place of the title. */
    public void setActionBarCustomView(View view) {
        // Does nothing while detached or when the host is not an AppCompatActivity.
        if (compatActivity != null) {
            ActionBarHelper.setCustomView(view, compatActivity);
        }
    }

    public void setCustomActionBarView(View view) {
        setActionBarCustomView(view);
    }

    /** Shows the title in the host's action bar. */
    public void setActionBarTitle(String title) {
        // Also skips a host without a support action bar.
        if (compatActivity != null && compatActivity.getSupportActionBar() != null) {
            compatActivity.getSupportActionBar().setTitle(title);
        }
    }

    public void setActionBarTitle(int resId) {
        // getString needs the fragment attached, so this form throws when the fragment is
        // detached, before the null check runs.
        setActionBarTitle(getString(resId));
    }

    /* The same as setActionBarTitle, under the names the fragments use. */

    public void setTitle(String title) {
        setActionBarTitle(title);
    }

    public void setTitle(int resId) {
        setActionBarTitle(resId);
    }

    public void setTitleText(String title) {
        setActionBarTitle(title);
    }

    public void setTitleRes(int resId) {
        setActionBarTitle(resId);
    }

    public void setToolbarTitleText(String title) {
        setActionBarTitle(title);
    }

    public void setToolbarTitle(int resId) {
        setActionBarTitle(resId);
    }

    /** Reports the page as a screen view to analytics. */
    public void trackPageName(String pageName) {
        // Sends the given name unchanged, through the tracker singleton.
        AnalyticsTracker.getInstance().trackScreen(pageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu, and menuController stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves compatActivity null, so the action bar setters do nothing.
        compatActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    @Override
    public void onDetach() {
        // Cleared so a detached fragment holds no reference to its former host.
        compatActivity = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getActivity is null when detached. Whatever findViewById returns, null included, is
        // passed on.
        if (getActivity() != null) {
            ToolbarLevel.apply(getActivity().findViewById(R.id.toolbar), getToolbarLevel());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both fields get the same new listener each time the menu is rebuilt.
        menuController = createMenuActionListener(menu);
        menuActionListener = menuController;
        // Runs after the fields are set, so the helper acts on this menu's listener.
        actionBarHelper.refresh();
    }

    @Override
    public void onDestroyView() {
        // Cancels this view's requests before the view goes, so no result arrives for a destroyed
        // view; the container stays usable if the view is created again.
        apiService.clear();
        super.onDestroyView();
    }
}
