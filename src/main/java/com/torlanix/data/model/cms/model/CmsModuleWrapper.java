package com.torlanix.data.model.cms.model;

import com.torlanix.data.model.cms.CmsModuleEnum;

/**
 * Wraps module data together with its module type and size.
 * @param <T> module data, e.g. CmsHeaderB, CmsProductA
 */
public class CmsModuleWrapper<T> {

    private T mData;
    private CmsModuleEnum mModuleType;
    private int mSize;

    /**
     * size is the item count of the module, e.g. 1 for a HeaderB and the product count for a
     * ProductA.
     */
    public CmsModuleWrapper(T data, CmsModuleEnum moduleType, int size) {
        this.mData = data;
        this.mModuleType = moduleType;
        this.mSize = size;
    }

    public T getData() {
        return mData;
    }

    public CmsModuleEnum getModuleType() {
        return mModuleType;
    }

    public int getSize() {
        return mSize;
    }

}
