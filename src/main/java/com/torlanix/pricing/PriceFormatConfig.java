/*
 * Builds the shared price DecimalFormat from a currency symbol and a pattern, rounding toward
 * zero. It keeps the pattern's minimum fraction digits and the resolved currency symbol alongside.
 * PriceFormatter clones format rather than formatting with it directly.
 */
package com.torlanix.pricing;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class PriceFormatConfig {

    final DecimalFormat format;
    public final String currencySymbol;
    final int minFractionDigits;

    public PriceFormatConfig(String currencySymbol, String priceFormat) {
        DecimalFormat decimalFormat = new DecimalFormat();

        final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        // The symbols are set before the pattern is applied. Setting both the local and
        // international symbol makes the currency sign print currencySymbol in either its single
        // or double form.
        symbols.setCurrencySymbol(currencySymbol);
        symbols.setInternationalCurrencySymbol(currencySymbol);
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.applyPattern(priceFormat);
        // DOWN truncates toward zero. With pattern "0.00", 12.349 prints 12.34; with "0", -1.5
        // prints -1.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        this.minFractionDigits = decimalFormat.getMinimumFractionDigits();
        this.currencySymbol = decimalFormat.getDecimalFormatSymbols().getCurrencySymbol();

        this.format = decimalFormat;
    }
}
