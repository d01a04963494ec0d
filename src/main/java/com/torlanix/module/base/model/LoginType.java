/*
 * Four constants; name() returns each as spelled, for example ThirdParty.
 */
package com.torlanix.module.base.model;

/**
 * How the member logged in: with the shop's own phone account, with Facebook, with the shop's
 * outside (third-party) account, or not at all.
 */
public enum LoginType {
    Torlanix,
    Facebook,
    ThirdParty,
    None
}
