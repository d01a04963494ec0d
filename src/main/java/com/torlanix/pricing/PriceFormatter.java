/*
 * Formats one price with a private clone of the config's DecimalFormat. Options are set
 * builder-style: makePositive or makeNegative forces the sign, and the public hideCurrency flag
 * drops the symbol. toString applies these options and then formats the value.
 */
package com.torlanix.pricing;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class PriceFormatter {

    private final PriceFormatConfig config;

    private DecimalFormat format;
    private Double value;
    private boolean positive = false;
    private boolean negative = false;
    /**
     * Set directly on the field before toString; hiding only blanks the symbol on this formatter's
     * own format.
     */
    public boolean hideCurrency = false;

    public PriceFormatter(PriceFormatConfig config, Double value) {
        this.config = config;
        this.value = value;
        // IMPORTANT: Do not modify default format, always make a clone.
        this.format = (DecimalFormat) this.config.format.clone();
    }

    /**
     * The sign flags exclude each other, so the last of makePositive and makeNegative wins.
     */
    public final PriceFormatter makePositive() {
        this.negative = false;
        this.positive = true;
        return this;
    }

    public final PriceFormatter makeNegative() {
        this.positive = false;
        this.negative = true;
        return this;
    }

    @Override
    public final String toString() {
        // 1. Do currency hiding.
        if (this.hideCurrency) {
            // getDecimalFormatSymbols returns a copy, so the edited symbols must be set back for
            // the change to take effect.
            DecimalFormatSymbols symbols = this.format.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            this.format.setDecimalFormatSymbols(symbols);
        }

        // 2. Do positive/negative check calculation.
        if (this.positive) {
            // The value is overwritten in place, so repeated toString calls give the same text.
            // Example: -5.0 with makePositive becomes 5.0, and makeNegative turns both 5.0 and
            // -5.0 into -5.0.
            this.value = java.lang.Math.abs(this.value);
        }
        if (this.negative) {
            this.value = -java.lang.Math.abs(this.value);
        }

        return this.format.format(this.value);
    }
}
