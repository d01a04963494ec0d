/*
 * Mutable holder that gathers the shop introduction and the message list; both fields stay null
 * until assigned.
 */
package com.torlanix.notify;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.List;

/**
 * The two answers the notification screen waits for: the shop introduction (for the announcement
 * tab) and the message list.
 */
final class NotifyWrapper {
    ShopIntroduction shopIntroduction;
    List<NotifyMessage> messages;
}
