/*
 * Holds one global PriceFormatConfig in the public static instance field and creates
 * PriceFormatter objects from it. Every factory and accessor goes through getInstance, which
 * throws IllegalStateException until instance is assigned. The int, from and format variants all
 * box their argument to Double and delegate to createFormatter(Double).
 */
package com.torlanix.pricing;

import android.support.annotation.VisibleForTesting;

/**
 * The price formatter for prices.
 */

public final class PriceFormatHelper {

    /**
     * getInstance only checks this for null, so whatever helper was last assigned supplies the
     * config for new formatters. Formatters already created keep the config they were built with.
     */
    public static PriceFormatHelper instance = null;
    public final PriceFormatConfig config;

    public PriceFormatHelper(PriceFormatConfig config) {
        this.config = config;
    }

    @VisibleForTesting
    public static PriceFormatHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init();");
        }
        return instance;
    }

    public static PriceFormatter createFormatter(int price) {
        return createFormatter(Double.valueOf(price));
    }

    public static PriceFormatter createFormatter(Double price) {
        return new PriceFormatter(PriceFormatHelper.getInstance().config, price);
    }

    public static PriceFormatter from(double price) {
        return createFormatter(Double.valueOf(price));
    }

    public static PriceFormatter format(double price) {
        return createFormatter(Double.valueOf(price));
    }

    public static int getMinFractionDigits() {
        return PriceFormatHelper.getInstance().config.minFractionDigits;
    }

    /**
     * Calculate the rounding unit from the minimum fraction digits of the price format,
     * e.g. "0.00" gives 0.01 and "0" gives 1.
     * @return The rounding unit
     */
    public static double getRoundingUnit() {
        return Math.pow(10d, -PriceFormatHelper.getInstance().getMinFractionDigits());
    }
}
