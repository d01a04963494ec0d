/*
 * Splits the loyalty-point section into a passive view, which only receives display state and
 * dialog text, and a presenter, which receives the view's icon taps and checkbox changes; a
 * separate listener type carries checked-state changes outward.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint;

/**
 * Check sale page: Loyalty point section contract
 */
public interface CheckSalePageContract {

    interface LoyaltyPointView {
        void setDiscountPrice(Double discountPrice);

        void setChecked(boolean isChecked);

        void setCheckboxText(String title);

        void setAvailable(boolean isAvailable);

        void setDescription(String content);

        void showKnowMoreDialog(String content);
    }

    interface LoyaltyPointPresenter {

        void onIconClick();

        void onCheckedChange(boolean isChecked);
    }

    interface CheckedChangeListener {

        void onCheckedChanged(boolean isChecked);
    }
}
