/*
 * Shows a service description screen of four entries, three of which navigate elsewhere when
 * tapped: the member entry via AppRouter, the cart via AppNavigator, and the receive entry to a
 * web page or browser. The member zone entry always has its reference line hidden. On each resume,
 * if the user is logged in, the member entry loses its reference line and click handler. This
 * overrides the state set in onCreateView once login is seen.
 */
package com.torlanix.servicedescription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.navigation.AppRouter;

public class ServiceDescriptionFragment extends BaseListFragment {
    /**
     * Kept as a field because onResume changes it after the view is created.
     */
    private ServiceDescriptionChildView addToMemberView;

     @Override
     public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState){
        // Inflated without a parent, so the root gets no layout params from a container.
        View _view = inflater.inflate(R.layout.service_description_layout,null,false);
        addToMemberView = (ServiceDescriptionChildView)_view.findViewById(R.id.service_description_addtomember);
        ServiceDescriptionChildView shoppingCartView = (ServiceDescriptionChildView) _view.findViewById(R.id.service_description_shoppingcart);
        ServiceDescriptionChildView receiveView = (ServiceDescriptionChildView) _view.findViewById(R.id.service_description_receive);
        ServiceDescriptionChildView memberZone = (ServiceDescriptionChildView) _view.findViewById(R.id.service_description_memberzone);

        memberZone.hideReference();

        addToMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openPageWithBundle(getActivity(),null,null,false);
            }
        });

        shoppingCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AppNavigator.openShoppingCart(getContext());
            }
        });

        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openWebPageOrBrowser(getActivity());
            }
        });

        return _view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning after logging in takes effect. No branch here puts
        // the listener back.
        if(AppGlobals.getLoginComponent().isLoggedIn()) {
            addToMemberView.hideReference();
            addToMemberView.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.sidebar_mall_service_intro);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Passes false for both flags to hideItems on the menu controller inherited from the base
        // fragment.
        menuController.hideItems(false, false);
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        // Supplies the controller that the base fragment uses for this menu.
        return new MenuItemController(menu);
    }
}
