/*
 * Private fields with getters only; attributes is null when a module sends none, and the getter
 * returns the same JsonObject each time.
 */
package com.torlanix.data.model.cms;

import com.google.gson.JsonObject;

/**
 * One CMS module of a page: its module id (a CmsModuleEnum name), its key and its raw attributes,
 * which the converters rebind to the module's own attribute class.
 */
public class Data {

    private String id;
    private String moduleKey;
    private JsonObject attributes;

    public String getId() {
        return id;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public JsonObject getAttributes() {
        return attributes;
    }
}
