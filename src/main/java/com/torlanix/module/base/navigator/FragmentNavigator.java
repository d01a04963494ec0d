/*
 * Holds one fragment transaction as plain fields and runs it on a FragmentActivity as a deep-link
 * action. Callers set fragment, containerId, tag, backStackName and arguments directly, pick a
 * transition with the chained setters, optionally set animations, and then call navigate. navigate
 * applies the arguments, performs the chosen transition and commits while allowing state loss.
 * withCommonArguments must be called after fragment is set, or it has nothing to act on.
 */
package com.torlanix.module.base.navigator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.module.base.common.CommonArgumentHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FragmentNavigator implements DeepLinkAction {

    private static final String TAG = "a";

    /**
     * Set by the caller before navigate; containerId and fragment are needed by every transition
     * except POP_TO.
     */
    public Bundle arguments;
    public String tag;
    public String backStackName;
    public Fragment fragment;
    public int containerId;
    public int transitionType;

    /**
     * -1 marks an animation as unset; navigate applies the four ids only when none of them is -1,
     * so a partial set is ignored.
     */
    private int enterAnim;
    private int exitAnim;
    private int popEnterAnim;
    private int popExitAnim;

    private boolean postSticky;

    public FragmentNavigator() {
        this.tag = null;
        this.backStackName = null;

        this.enterAnim = -1;
        this.exitAnim = -1;
        this.popEnterAnim = -1;
        this.popExitAnim = -1;

        this.postSticky = false;

        // With no chained setter, navigate clears the whole back stack before replacing the
        // container.
        this.transitionType = TransitionType.POP_AND_REPLACE;
    }

    /**
     * Source-retained, so these exist at runtime only as plain ints; any other value held in
     * transitionType falls through to the default branch in navigate.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TransitionType.REPLACE, TransitionType.POP_TO, TransitionType.POP_AND_REPLACE})
    public @interface TransitionType {
        int REPLACE = 1;
        int POP_TO = 2;
        int POP_AND_REPLACE = 3;
    }

    public static FragmentNavigator create() {
        return new FragmentNavigator();
    }

    public final FragmentNavigator replaceWithBackStack() {
        this.transitionType = TransitionType.REPLACE;
        return this;
    }

    /**
     * POP_TO only pops back to backStackName inclusive and adds no fragment, so fragment and
     * containerId are not used.
     */
    public final FragmentNavigator popBackStack() {
        this.transitionType = TransitionType.POP_TO;

        return this;
    }

    public final FragmentNavigator setCustomAnimations(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;

        return this;
    }

    /**
     * Adds the common arguments to the fragment's arguments,
     * creating the arguments bundle if the fragment has none.
     */
    public final FragmentNavigator withCommonArguments() {
        Fragment fragment = this.fragment;

        // With no fragment assigned yet the call does nothing, so it must follow setting fragment.
        if (fragment == null) {
            return this;
        }

        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        CommonArgumentHelper.putCommonArguments(arguments);

        fragment.setArguments(arguments);

        return this;
    }

    @Override
    public final DeepLinkAction setPostSticky(boolean isPostSticky) {
        this.postSticky = isPostSticky;

        return this;
    }

    @Override
    public final boolean isPostSticky() {
        return this.postSticky;

    }

    @Override
    public final void navigate(Context context) {
        // Any other Context is ignored without error, since only a FragmentActivity provides the
        // support FragmentManager.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (this.enterAnim != -1 && this.exitAnim != -1 && this.popEnterAnim != -1 && this.popExitAnim != -1) {
            fragmentTransaction.setCustomAnimations(this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
        }

        // 沒有 tag 時直接將 bundle 加到 fragment 上
        if (this.arguments != null) {
            if (this.tag == null && this.fragment != null) {
                this.fragment.setArguments(this.arguments);
            } else {
                // 否則用 fragment tag 找
                Fragment fragmentOfTag = fragmentManager.findFragmentByTag(this.tag);
                // If no fragment is registered under the tag, the arguments are dropped and
                // fragment keeps the arguments it already had.
                if (fragmentOfTag != null) {
                    fragmentOfTag.setArguments(this.arguments);
                }
            }
        }

        switch (this.transitionType) {
            case TransitionType.REPLACE:
                // The entry is named backStackName, so a later POP_TO navigator with the same name
                // pops back to the state before this replace.
                fragmentTransaction.addToBackStack(this.backStackName);
                fragmentTransaction.replace(this.containerId, this.fragment, this.tag);
                break;
            case TransitionType.POP_TO:
                // Pops synchronously before the transaction commits; the transaction itself then
                // commits with no operations.
                fragmentManager.popBackStackImmediate(this.backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            // pop all the fragment and replace the containerId content with the specified fragment.
            case TransitionType.POP_AND_REPLACE:
                // The replace that follows is not added to the back stack, so the new fragment
                // becomes the root of the container.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(this.containerId, this.fragment, this.tag);
                break;
            // default just replace current fragment
            default:
                fragmentTransaction.replace(this.containerId, this.fragment, this.tag);
                break;
        }

        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost of the change being lost if the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
