/*
 * Adapts server item data to InfoModuleItem by keeping a reference and forwarding each getter, so
 * values are read from the data on every call.
 */
package com.torlanix.module.infomodule.ui.model;

import com.torlanix.data.model.infomodule.InfoModuleData;

/**
 * An info module row built from the server's item data (recommendations and lists).
 */
public final class InfoModuleRecommendationItem implements InfoModuleItem {

    private final InfoModuleData data;

    public InfoModuleRecommendationItem(InfoModuleData data) {
        this.data = data;
    }

    @Override
    public int getId() {
        return data.getId();
    }

    @Override
    public String getType() {
        return data.getType();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getSubtitle() {
        return data.getSubtitle();
    }

    @Override
    public String getImageUrl() {
        // The data's getter for this value is getPicUrl; it is the only getter whose name differs.
        return data.getPicUrl();
    }
}
