/*
 * Declares the login component's contract. It exposes the FeatureChecker and fills the fields of
 * the login activity and six login fragments. It is created through Builder2, and every one of its
 * setters must be called before build() returns a component.
 */
package com.torlanix.module.login.di;

import android.content.Context;

import com.modular.api.login.FeatureChecker;
import com.common.core.tracking.Tracker;
import com.torlanix.module.base.contract.ActionHandler;
import com.torlanix.module.base.contract.FragmentFilter;
import com.torlanix.module.base.contract.NameProvider;
import com.torlanix.module.base.contract.Navigator;
import com.torlanix.module.base.contract.VipMemberCallback;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.login.fragment.LoginAccountFragment;
import com.torlanix.module.login.fragment.LoginChecksumFragment;
import com.torlanix.module.login.fragment.LoginCountryFragment;
import com.torlanix.module.login.fragment.LoginInputFragment;
import com.torlanix.module.login.fragment.LoginPhoneFragment;
import com.torlanix.module.login.fragment.LoginVerifyFragment;

public interface LoginComponent {
    /**
     * In DaggerLoginComponent this returns the value given to setModuleConfig.
     */
    FeatureChecker getStateManager();

    /**
     * Each inject overload sets only the fields of its own target; the activity receives the most,
     * including a new LoginResultHandler.
     */
    void inject(LoginMainActivity activity);

    void inject(LoginChecksumFragment fragment);

    void inject(LoginCountryFragment fragment);

    void inject(LoginPhoneFragment fragment);

    void inject(LoginVerifyFragment fragment);

    void inject(LoginInputFragment fragment);

    void inject(LoginAccountFragment fragment);

    /**
     * Every setter returns the builder for chaining; build() throws IllegalStateException naming
     * the type of the first value left unset.
     */
    interface Builder2 {
        Builder2 setRequestCode(int templateType);

        Builder2 setContext(Context context);

        Builder2 setTracker(Tracker initializer);

        /**
         * The parameter types decide what each setter fills: setModuleConfig takes the
         * FeatureChecker and setFragmentFilter takes the FragmentFilter.
         */
        Builder2 setModuleConfig(FeatureChecker stateManager);

        Builder2 setFacade(NameProvider pendingTasks);

        Builder2 setSessionProvider(
                VipMemberCallback vipMemberHelper);

        Builder2 setFragmentFilter(
                FragmentFilter moduleConfig);

        Builder2 setNavigator(Navigator navigator);

        Builder2 setMetaProvider(ActionHandler eventHelper);

        Builder2 setFacebookManager(FacebookManager facebookHelper);

        Builder2 setFlagOne(boolean useAlternateFragment);

        Builder2 setFlagTwo(boolean useAlternateFragment);

        Builder2 setAccountHint(String countryCode);

        Builder2 setTitleRes(int logoResId);

        LoginComponent build();
    }

}
