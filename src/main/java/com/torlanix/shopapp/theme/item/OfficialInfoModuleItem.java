/*
 * An official info module card. bind loads its picture, shows its title and hands click wiring to
 * the holder with this item. open goes to the detail page, but only when the module's id is a
 * plain digit string.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;
import android.text.TextUtils;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.listitem.data.InfoModuleData;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.shopapp.theme.spec.OfficialInfoModuleSpec;

/**
 * An official article, album or video of the shop; a tap opens its detail page.
 */
public final class OfficialInfoModuleItem extends HomeItem<InfoModuleData, OfficialInfoModuleSpec> {

    public OfficialInfoModuleItem(InfoModuleData data, OfficialInfoModuleSpec spec) {
        super(data, spec);
    }

    private InfoModuleItemOfficial infoModule() {
        // The inner data must be an InfoModuleItemOfficial, or this cast throws
        // ClassCastException.
        return (InfoModuleItemOfficial) data.data;
    }

    @Override
    public int getViewType() {
        return TYPE_INFO_MODULE;
    }

    @Override
    public void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position) {
        InfoModuleItemOfficial infoModule = infoModule();
        // The picture path goes through absoluteUrl before loading, as in the other home items.
        ImageLoader.with(holder.itemView.getContext()).load(HomeViewHolder.absoluteUrl(infoModule.PicUrl), holder.image);
        holder.showTitle(infoModule.Title);
        // Passes this item and its position so the holder can route taps.
        holder.bindClick(this, adapter, position);
    }

    @Override
    public void open(Context context) {
        InfoModuleItemOfficial infoModule = infoModule();
        // An empty id or one with any non-digit is ignored, e.g. "123" opens the detail page while
        // "" or "12a" does nothing.
        if (TextUtils.isEmpty(infoModule.InfoModuleId) || !TextUtils.isDigitsOnly(infoModule.InfoModuleId)) {
            return;
        }
        AppNavigator.openInfoModuleDetail(context, infoModule.InfoModuleType,
                Integer.parseInt(infoModule.InfoModuleId), infoModule.Title);
    }
}
