package com.torlanix.module.base.navigator.argument.provider.infomodule;

import android.os.Bundle;

/**
 * Builds the arguments of the info module's list page: its title and content type.
 */
public final class InfoModuleArgumentProvider {

    private static final String PREFIX =
            "com.torlanix.module.base.navigator.argument.provider.infomodule.InfoModuleArgumentProvider.";

    public final Bundle bundle = new Bundle();

    public InfoModuleArgumentProvider setTitle(String title) {
        bundle.putString(PREFIX + "Title", title);
        return this;
    }

    public InfoModuleArgumentProvider setContentType(String contentType) {
        bundle.putString(PREFIX + "ContentType", contentType);
        return this;
    }
}
