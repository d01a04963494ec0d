/*
 * Constants only: each key's text equals its name, and the class cannot be instantiated.
 */
package com.torlanix.module.base.anim;

/**
 * Keys of a fragment transition's four animations in FragmentPageConfig.animations.
 */
public final class AnimationKeys {

    public static final String enterAnim = "enterAnim";
    public static final String exitAnim = "exitAnim";
    public static final String popEnterAnim = "popEnterAnim";
    public static final String popExitAnim = "popExitAnim";

    private AnimationKeys() {
    }
}
