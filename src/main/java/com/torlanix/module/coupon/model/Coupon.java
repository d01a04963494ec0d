/*
 * Holds one coupon's data as a mix of public and private fields, filled once from a mutable
 * CouponBuilder whose public fields callers set directly before calling build. Two checks,
 * isUsable and isExpiredState, ask CouponService about the channel and image URL strings.
 * CouponFlags groups integer type constants and hands them out as a fresh array on each request.
 */
package com.torlanix.module.coupon.model;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.service.CouponService;

public final class Coupon {

    /**
     * Built from a builder with nothing set, so every string and date is null, every number is
     * zero and every flag is false.
     */
    public static final Coupon EMPTY = new CouponBuilder().build();

    public String     code;
    public String     couponCode;
    public TorlanixDate endDate;
    public int        level;
    public double     weight;

    private String     title;
    private String     subtitle;
    private int        type;
    public double     discount;
    public String     imageUrl;
    public TorlanixDate startDate;
    public TorlanixDate useStartDate;
    public TorlanixDate useEndDate;
    private int       quantity;
    public int        remaining;
    public String     description;

    public String condition;
    private String unit;
    private int  minSpend;
    public String shopId;

    private String channel;
    private long expireTime;
    public boolean isUsed;
    private boolean isSelectable;
    private int status;
    private String link;
    public double rate;
    public boolean isGift;
    public boolean isShared;
    public boolean isOnline;
    private boolean isExpired;
    private boolean isReserved;
    private boolean isHidden;
    private boolean isLimited;
    public double amount;
    public String note;

    /**
     * Copies each builder field at build time. Strings and dates are shared references, while
     * numbers and flags are copied, so later builder changes to those do not reach this coupon.
     * The builder's id goes into couponCode, its couponCode into title and its couponName into
     * subtitle.
     */
    private Coupon(CouponBuilder couponBuilder) {
        this.couponCode = couponBuilder.id;
        this.title = couponBuilder.couponCode;
        this.subtitle = couponBuilder.couponName;
        this.type = couponBuilder.type;
        this.discount = couponBuilder.discount;
        this.imageUrl = couponBuilder.imageUrl;
        this.startDate = couponBuilder.startDate;
        this.endDate = couponBuilder.endDate;
        this.useStartDate = couponBuilder.useStartDate;
        this.useEndDate = couponBuilder.useEndDate;
        this.quantity = couponBuilder.quantity;
        this.remaining = couponBuilder.remaining;
        this.description = couponBuilder.description;
        this.condition = couponBuilder.condition;
        this.unit = couponBuilder.unit;
        this.minSpend = couponBuilder.minSpend;
        this.shopId = couponBuilder.shopId;
        this.isSelectable = couponBuilder.isSelectable;
        this.status = couponBuilder.status;
        this.link = couponBuilder.link;
        this.rate = couponBuilder.rate;
        this.channel = couponBuilder.channel;
        this.expireTime = couponBuilder.expireTime;
        this.isUsed = couponBuilder.isUsed;
        this.code = couponBuilder.code;
        this.level = couponBuilder.level;
        this.weight = couponBuilder.weight;
        this.isGift = couponBuilder.isGift;
        this.isShared = couponBuilder.isShared;
        this.isOnline = couponBuilder.isOnline;
        this.isExpired = couponBuilder.isExpired;
        this.isReserved = couponBuilder.isReserved;
        this.isHidden = couponBuilder.isHidden;
        this.isLimited = couponBuilder.isLimited;
        this.amount = couponBuilder.amount;
        this.note = couponBuilder.note;
    }

    /**
     * True when CouponService accepts either the channel or the image URL. The channel is checked
     * first, and the OR stops there if it passes; an EMPTY coupon passes null for both.
     */
    public final boolean isUsable(){
        return CouponService.isUsable(this.channel) || CouponService.isUsable(this.imageUrl);
    }

    /**
     * Same shape as isUsable with the order reversed: the image URL is checked first, then the
     * channel, and the result is true if CouponService reports either as expired.
     */
    public final boolean isExpiredState(){
        return CouponService.isExpired(this.imageUrl) || CouponService.isExpired(this.channel);
    }

    /**
     * Callers assign fields directly, and any field left unset keeps its Java default, which build
     * carries into the coupon.
     */
    public static final class CouponBuilder {

        double amount;
        public boolean isGift;
        public boolean isShared;
        public boolean isOnline;
        public int     level;
        public double  weight;
        public boolean isExpired;
        public boolean isReserved;
        public boolean isHidden;
        public boolean isLimited;
        public String  note;

        /**
         * Unboxes the argument, so passing null throws NullPointerException; it returns this so
         * calls can be chained.
         */
        public CouponBuilder setRate(Double rate) {
            this.amount = rate;
            return this;
        }

        public String id;
        public String couponCode;
        public String couponName;
        public int    type;
        public double  discount;

        public String     imageUrl;
        public TorlanixDate startDate;
        public TorlanixDate endDate;

        public TorlanixDate useStartDate;
        public TorlanixDate useEndDate;
        public int       quantity;
        public int        remaining;
        public String     description;
        public String     condition;

        public String unit;

        public int minSpend;

        public String shopId;

        public boolean isSelectable;
        public int status;

        public String link;
        public double rate;

        public String channel;

        public long    expireTime;

        public boolean isUsed;

        public String code;

        /**
         * Each call creates a new Coupon from the builder's current values, so one builder can
         * produce several coupons.
         */
        public Coupon build() {
            return new Coupon(this);
        }
    }


    /**
     * Constants holder; the final class with a protected constructor means only code in this
     * package, including Coupon, can instantiate it.
     */
    public static final class CouponFlags {

        protected CouponFlags() {
        }

        public static final int TYPE_1  = 1;
        public static final int TYPE_2  = 2;
        public static final int TYPE_3  = 3;
        public static final int TYPE_4  = 4;
        public static final int TYPE_5  = 5;
        public static final int TYPE_6  = 6;
        public static final int TYPE_7  = 7;
        public static final int TYPE_8  = 8;
        public static final int TYPE_9  = 9;
        public static final int TYPE_10 = 10;
        public static final int TYPE_11 = 11;
        public static final int TYPE_12 = 12;
        public static final int TYPE_13 = 13;
        public static final int TYPE_14 = 14;
        public static final int TYPE_15 = 15;
        public static final int TYPE_16 = 16;

        /**
         * Private, so code outside this class cannot change it directly; values() hands out copies
         * instead.
         */
        private static final int[] VALUES = new int[]{
                TYPE_1, TYPE_2, TYPE_3, TYPE_4,
                TYPE_5, TYPE_6, TYPE_7, TYPE_8,
                TYPE_9, TYPE_10, TYPE_11, TYPE_12,
                TYPE_13, TYPE_14, TYPE_15
        };

        /**
         * Returns a clone, so a caller writing into the result leaves VALUES and the results of
         * later calls unchanged.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }
}
