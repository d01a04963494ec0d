/*
 * Parent component of the info module. It hands out the builders of the home, list and detail
 * screen components. Each screen sets its own values on its builder before calling build(); this
 * component's own Builder takes no values.
 */
package com.torlanix.module.infomodule.di;

import com.torlanix.module.infomodule.ui.detail.di.InfoModuleDetailComponent;
import com.torlanix.module.infomodule.ui.home.di.InfoModuleHomeComponent;
import com.torlanix.module.infomodule.ui.list.di.InfoModuleListComponent;

/**
 * The info module's component: builds the component of each of its screens.
 */
public interface InfoModuleComponent {

    InfoModuleHomeComponent.Builder homeComponentBuilder();

    InfoModuleListComponent.Builder listComponentBuilder();

    InfoModuleDetailComponent.Builder detailComponentBuilder();

    interface Builder {
        InfoModuleComponent build();
    }
}
