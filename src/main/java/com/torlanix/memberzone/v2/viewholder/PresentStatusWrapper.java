/*
 * A plain holder with no behaviour: callers fill and read the three public fields directly, and
 * any field left unset stays null.
 */
package com.torlanix.memberzone.v2.viewholder;

import com.torlanix.data.model.memberzone.PresentStatus;

/**
 * The three present statuses (non-member open card, open card, birthday) read together.
 */
public final class PresentStatusWrapper {
    public PresentStatus nonVipStatus;
    public PresentStatus openCardStatus;
    public PresentStatus birthdayStatus;
}
