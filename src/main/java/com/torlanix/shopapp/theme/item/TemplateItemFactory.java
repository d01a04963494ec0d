/*
 * Maps each layout template component kind to a TemplateItem with the right view type and column
 * share. Each nested factory implements LayoutTemplateFactory and builds a new item, with its own
 * HomeSpec around the component, for each entry. All kinds except the hot spot text use the
 * picture view type and differ only in how many entries fit in a row.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.spec.HomeSpec;

/**
 * The layout template components of the shop home and how wide their entries are: theme ads and
 * products two to a row, hot spot ads three to a row, hot spot texts two to a row, banners and
 * pictures one to a row.
 */
public final class TemplateItemFactory {

    private TemplateItemFactory() {
    }

    /**
     * Span is FULL_SPAN divided by entries per row with integer division; perRow 1 takes the full
     * width, 2 half, 3 a third. A FULL_SPAN that is not a multiple of perRow rounds down and
     * leaves a gap.
     */
    static HomeItem image(ShopHomeTemplateComponent component, LayoutTemplateData data, int perRow) {
        return new TemplateItem(data, new HomeSpec(component), HomeItem.TYPE_TEMPLATE_IMAGE, HomeItem.FULL_SPAN / perRow);
    }

    public static final class ThemeAd implements LayoutTemplateFactory {
        @Override
        public HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            return image(component, data, 2);
        }
    }

    public static final class ThemeProduct implements LayoutTemplateFactory {
        @Override
        public HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            return image(component, data, 2);
        }
    }

    public static final class HotSpotAd implements LayoutTemplateFactory {
        @Override
        public HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            return image(component, data, 3);
        }
    }

    public static final class HotSpotText implements LayoutTemplateFactory {
        @Override
        public HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            // The only factory that uses the text view type, still two to a row.
            return new TemplateItem(data, new HomeSpec(component), HomeItem.TYPE_TEMPLATE_TEXT, HomeItem.FULL_SPAN / 2);
        }
    }

    public static final class Banner implements LayoutTemplateFactory {
        @Override
        public HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            // Banner and Image build the same full-width picture item and differ only in the
            // factory class that is chosen.
            return image(component, data, 1);
        }
    }

    public static final class Image implements LayoutTemplateFactory {
        @Override
        public HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            return image(component, data, 1);
        }
    }
}
