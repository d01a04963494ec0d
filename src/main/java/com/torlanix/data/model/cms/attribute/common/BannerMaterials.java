/*
 * Wraps one list so that carousel and static banner blocks share a single shape; it is null when
 * absent.
 */
package com.torlanix.data.model.cms.attribute.common;

import java.util.List;

/**
 * A block of banner materials in CMS attributes (static banners or carousel items).
 */
public class BannerMaterials {

    private List<MaterialList> materialList;

    public List<MaterialList> getMaterialList() {
        return materialList;
    }
}
