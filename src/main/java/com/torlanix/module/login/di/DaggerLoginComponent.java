/*
 * Builds the login feature's object graph. The builder collects fourteen required values, build()
 * rejects any missing one, and the component copies them into its own fields. Each inject method
 * then writes these values, plus a few objects created on the spot, into the fields of the login
 * activity or one of its fragments. Values are set once and only read afterwards, so every target
 * injected from one component shares the same navigator, state manager and flags.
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
import com.torlanix.module.base.helper.EventHelper;
import com.torlanix.module.base.helper.PendingTaskManager;
import com.torlanix.module.base.helper.VipMemberHelper;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.login.LoginResultHandler;
import com.torlanix.module.login.di.module.LoginPresenter;
import com.torlanix.module.login.fragment.LoginAccountFragment;
import com.torlanix.module.login.fragment.LoginChecksumFragment;
import com.torlanix.module.login.fragment.LoginCountryFragment;
import com.torlanix.module.login.fragment.LoginInputFragment;
import com.torlanix.module.login.fragment.LoginPhoneFragment;
import com.torlanix.module.login.fragment.LoginVerifyFragment;
import com.torlanix.module.login.prefs.AccountPrefs;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Field names differ between the component and its targets, so the assignments in the inject
     * methods are the only link between them.
     */
    private Integer requestCode;
    private Boolean flagOne;
    private String accountHint;
    private Context context;
    private LoginPresenter loginPresenter;
    private FeatureChecker stateManager;
    private FragmentFilter moduleConfig;
    private Navigator navigator;
    private VipMemberCallback sessionProvider;
    /**
     * Holds the ActionHandler given to setMetaProvider; inject(LoginMainActivity) casts it to
     * EventHelper.
     */
    private ActionHandler metaProvider;
    private Tracker tracker;
    private Integer titleRes;
    private Boolean flagTwo;
    private NameProvider facade;
    private FacebookManager facebookManager;

    /**
     * Copies every builder field once; later setter calls on the builder do not reach a component
     * that is already built.
     */
    private DaggerLoginComponent(BuilderImpl builder) {
        this.requestCode = builder.requestCode;
        this.flagOne = builder.flagOne;
        this.accountHint = builder.accountHint;
        this.context = builder.context;
        this.loginPresenter = builder.loginPresenter;
        this.stateManager = builder.stateManager;
        this.moduleConfig = builder.moduleConfig;
        this.navigator = builder.navigator;
        this.sessionProvider = builder.sessionProvider;
        // The builder's sessionState field becomes metaProvider here.
        this.metaProvider = builder.sessionState;
        this.tracker = builder.tracker;
        this.titleRes = builder.titleRes;
        this.flagTwo = builder.flagTwo;
        this.facade = builder.facade;
        this.facebookManager = builder.facebookManager;
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    @Override
    public FeatureChecker getStateManager() {
        return this.stateManager;
    }

    @Override
    public void inject(LoginMainActivity activity) {
        // Each call builds a fresh AccountPrefs and LoginResultHandler, so two injected activities
        // never share them; the null checks on new objects cannot fail.
        activity.loginStore = Preconditions.checkNotNull(new AccountPrefs(this.context), "Cannot return null from a non-@Nullable @Provides method");
        FeatureChecker stateManager = this.stateManager;
        // This FragmentFilter is the one set through setFragmentFilter and held as moduleConfig.
        FragmentFilter checker = this.moduleConfig;
        Navigator navigator = this.navigator;
        activity.appNavigator = Preconditions.checkNotNull(new LoginResultHandler(stateManager, checker, navigator), "Cannot return null from a non-@Nullable @Provides method");
        activity.vipMemberHelper = new VipMemberHelper(this.sessionProvider);
        // Throws ClassCastException if the ActionHandler given to the builder is not also an
        // EventHelper.
        activity.eventHelper = (EventHelper) this.metaProvider;
        activity.navigator = this.navigator;
        // requestCode goes to templateType, accountHint to countryCode, tracker to initializer,
        // titleRes to logoResId and flagTwo to useAlternateFragment.
        activity.templateType = this.requestCode;
        activity.countryCode = this.accountHint;
        activity.initializer = this.tracker;
        activity.logoResId = this.titleRes;
        activity.useAlternateFragment = this.flagTwo;
        // Comes from the shared singleton rather than from the builder.
        activity.pendingTasks = PendingTaskManager.getInstance();
        activity.facebookHelper = this.facebookManager;
    }

    @Override
    public void inject(LoginChecksumFragment fragment) {
        // The checksum fragment gets requestCode as mLoginModel, accountHint as mChecksumTarget
        // and flagOne as mIsRegistration.
        fragment.mLoginModel = this.requestCode;
        fragment.mChecksumTarget = this.accountHint;
        fragment.mIsRegistration = this.flagOne;
    }

    @Override
    public void inject(LoginCountryFragment fragment) {
        // The country, verify and account fragments receive only requestCode and flagOne; the
        // phone and input fragments also get accountHint.
        fragment.requestCode = this.requestCode;
        fragment.flagOne = this.flagOne;
    }

    @Override
    public void inject(LoginPhoneFragment fragment) {
        fragment.requestCode = this.requestCode;
        fragment.accountHint = this.accountHint;
        fragment.flagOne = this.flagOne;
    }

    @Override
    public void inject(LoginVerifyFragment fragment) {
        fragment.requestCode = this.requestCode;
        fragment.flagOne = this.flagOne;
    }

    @Override
    public void inject(LoginInputFragment fragment) {
        fragment.requestCode = this.requestCode;
        fragment.accountHint = this.accountHint;
        fragment.flagOne = this.flagOne;
    }

    @Override
    public void inject(LoginAccountFragment fragment) {
        fragment.requestCode = this.requestCode;
        fragment.flagOne = this.flagOne;
    }

    /**
     * Mutable holder filled by the Builder2 setters; each setter stores one value and returns
     * this, so the calls chain in any order before build().
     */
    public static final class BuilderImpl implements LoginComponent.Builder2 {
        Integer requestCode;
        Boolean flagOne;
        String accountHint;
        Context context;
        LoginPresenter loginPresenter;
        FeatureChecker stateManager;
        FragmentFilter moduleConfig;
        Navigator navigator;
        VipMemberCallback sessionProvider;
        ActionHandler sessionState;
        Tracker tracker;
        Integer titleRes;
        Boolean flagTwo;
        NameProvider facade;
        FacebookManager facebookManager;

        @Override
        public Builder2 setRequestCode(int templateType) {
            // The int is boxed to Integer, so this null check can never fail and only stores the
            // value; the same holds for the other int and boolean setters.
            this.requestCode = Preconditions.checkNotNull(templateType);
            return this;
        }

        @Override
        public Builder2 setContext(
                Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder2 setTracker(Tracker initializer) {
            this.tracker = Preconditions.checkNotNull(initializer);
            return this;
        }

        /**
         * This setter fills the FeatureChecker later returned by getStateManager; the
         * FragmentFilter comes from setFragmentFilter.
         */
        @Override
        public Builder2 setModuleConfig(FeatureChecker stateManager) {
            this.stateManager = Preconditions.checkNotNull(stateManager);
            return this;
        }

        @Override
        public Builder2 setFacade(NameProvider pendingTasks) {
            this.facade = Preconditions.checkNotNull(pendingTasks);
            return this;
        }

        @Override
        public Builder2 setSessionProvider(
                VipMemberCallback vipMemberHelper) {
            this.sessionProvider = Preconditions.checkNotNull(vipMemberHelper);
            return this;
        }

        @Override
        public Builder2 setFragmentFilter(
                FragmentFilter moduleConfig) {
            this.moduleConfig = Preconditions.checkNotNull(moduleConfig);
            return this;
        }

        @Override
        public Builder2 setNavigator(Navigator navigator) {
            this.navigator = Preconditions.checkNotNull(navigator);
            return this;
        }

        @Override
        public Builder2 setMetaProvider(ActionHandler eventHelper) {
            // Stored as sessionState; the component later keeps it as metaProvider.
            this.sessionState = Preconditions.checkNotNull(eventHelper);
            return this;
        }

        @Override
        public Builder2 setFacebookManager(FacebookManager facebookHelper) {
            this.facebookManager = Preconditions.checkNotNull(facebookHelper);
            return this;
        }

        @Override
        public Builder2 setFlagOne(boolean useAlternateFragment) {
            // flagOne and flagTwo are separate: flagOne reaches only the fragments and flagTwo
            // only the activity.
            this.flagOne = Preconditions.checkNotNull(useAlternateFragment);
            return this;
        }

        @Override
        public Builder2 setFlagTwo(boolean useAlternateFragment) {
            this.flagTwo = Preconditions.checkNotNull(useAlternateFragment);
            return this;
        }

        @Override
        public Builder2 setAccountHint(String countryCode) {
            // Stores the value that the fragments read as accountHint and the activity as
            // countryCode.
            this.accountHint = Preconditions.checkNotNull(countryCode);
            return this;
        }

        @Override
        public Builder2 setTitleRes(int logoResId) {
            this.titleRes = Preconditions.checkNotNull(logoResId);
            return this;
        }

        @Override
        public LoginComponent build() {
            // The presenter is the only value with a default; every other field must have been
            // set.
            if (this.loginPresenter == null) {
                this.loginPresenter = new LoginPresenter();
            }
            // Checks run in a fixed order and stop at the first missing value. requestCode and
            // titleRes both report Integer, and flagOne and flagTwo both report Boolean, so the
            // message alone does not name the skipped setter.
            if (this.sessionState == null) {
                throw new IllegalStateException(ActionHandler.class.getCanonicalName() + " must be set");
            } else if (this.accountHint == null) {
                throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
            } else if (this.sessionProvider == null) {
                throw new IllegalStateException(VipMemberCallback.class.getCanonicalName() + " must be set");
            } else if (this.facade == null) {
                throw new IllegalStateException(NameProvider.class.getCanonicalName() + " must be set");
            } else if (this.navigator == null) {
                throw new IllegalStateException(Navigator.class.getCanonicalName() + " must be set");
            } else if (this.tracker == null) {
                throw new IllegalStateException(Tracker.class.getCanonicalName() + " must be set");
            } else if (this.titleRes == null) {
                throw new IllegalStateException(Integer.class.getCanonicalName() + " must be set");
            } else if (this.flagTwo == null) {
                throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
            } else if (this.moduleConfig == null) {
                throw new IllegalStateException(FragmentFilter.class.getCanonicalName() + " must be set");
            } else if (this.requestCode == null) {
                throw new IllegalStateException(Integer.class.getCanonicalName() + " must be set");
            } else if (this.flagOne == null) {
                throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
            } else if (this.context == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            } else if (this.facebookManager == null) {
                throw new IllegalStateException(FacebookManager.class.getCanonicalName() + " must be set");
            } else if (this.stateManager == null) {
                throw new IllegalStateException(FeatureChecker.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerLoginComponent(this);
            }
        }

        private BuilderImpl() {
        }

        /**
         * The byte argument is ignored; this constructor only runs the private no-argument one.
         */
        public BuilderImpl(byte unused) {
            this();
        }
    }

}
