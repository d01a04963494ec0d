package com.torlanix.module.base.retrofit;

/**
 * Subscriber for the web API (coupon) requests; subclasses handle onNext.
 */
public abstract class WebApiSubscriber<T> extends ApiSubscriber<T> {
}
