package com.torlanix.data.types;

/**
 * <p/>
 * ONLY FOR EVENT TRACKER
 * <p/>
 * Screen types
 */
public enum ScreenType {
    /**
     * Constant names are the tracking codes themselves, so renaming any constant changes the value
     * sent to the event tracker.
     */
    b,

    /**
     * All sale page list
     */
    a,

    /**
     * Notification
     */
    n,

    /**
     * Product list
     */
    p,

    /**
     * ECoupon/Query.
     */
    q,

    /**
     * Trades order
     */
    o,

    /**
     * This seller's sale page
     */
    s,

    /**
     * Member
     */
    m,

    /**
     * Cart
     */
    c,

    /**
     * Codes from here on carry no doc comment; any order dependence rests on ordinal(), so append
     * rather than insert.
     */
    loc,
    pon,
    pnl,
    art,
    vid,
    alb,
    tod,
    todv2,
    inv,
    invv2,
    epn,
    mep,
    epl,
    hsr,
    hsd,
    srh,
    atl,
    vdl,
    abl,
    pmd,
    pml,
    act,
    lrp,
    mcl,
    mpf,
    lpt,
    ro,
    furl
}
