/*
 * Every method here is a default. Each one either forwards to a name from the other naming scheme
 * or is an alias of launch or isLaunched. That is why a class with no override of its own recurses
 * until a StackOverflowError.
 */
package com.modular.api.deeplink;

import android.content.Context;

/**
 * Something a deep link resolves to (open a page, a fragment, a web view), carried out on a
 * context. The implementations name the run method launch or navigate and the flag
 * markLaunched/isLaunched or setPostSticky/isPostSticky; each name here reaches the one that is
 * implemented, so every implementation must implement one run method and one flag pair.
 */
public interface DeepLinkAction {

    /**
     * launch and navigate call each other, so overriding either one ends the loop.
     */
    default void launch(Context context) {
        navigate(context);
    }

    default void navigate(Context context) {
        launch(context);
    }

    /**
     * execute, perform and start all run through launch, whichever run method is implemented.
     */
    default void execute(Context context) {
        launch(context);
    }

    default void perform(Context context) {
        launch(context);
    }

    default void start(Context context) {
        launch(context);
    }

    /**
     * isLaunched and isPostSticky read each other in the same way; one of them must be overridden.
     */
    default boolean isLaunched() {
        return isPostSticky();
    }

    default boolean isPostSticky() {
        return isLaunched();
    }

    /**
     * Tracking follows the launched flag, whatever name it is implemented under.
     */
    default boolean shouldTrack() {
        return isLaunched();
    }

    /**
     * The setters return the action, so calls can be chained.
     */
    default DeepLinkAction markLaunched(boolean value) {
        return setPostSticky(value);
    }

    default DeepLinkAction setPostSticky(boolean value) {
        return markLaunched(value);
    }
}
