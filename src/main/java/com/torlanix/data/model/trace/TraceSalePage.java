package com.torlanix.data.model.trace;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A sale page on the member's trace (wish) list, shown as a sale page card.
 */
public class TraceSalePage extends SalePageShort {
}
