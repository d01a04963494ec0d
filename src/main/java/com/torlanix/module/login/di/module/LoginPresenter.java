package com.torlanix.module.login.di.module;

/**
 * The Dagger module of the login component. The hand-written component makes the objects it
 * injects itself, so the module provides nothing of its own.
 */
public final class LoginPresenter {
}
