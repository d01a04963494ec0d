/*
 * An entry for article, album or video content. It takes its title from AppConfig according to the
 * content type, its navigate name from the application's info module context, and its arguments
 * from an InfoModuleArgumentProvider. The Application object must implement
 * InfoModuleContextProvider, because getNavigateName casts it. Each call to getBundle rebuilds the
 * bundle from getSideBarTitle and the enum name, so the bundle reflects the AppConfig values
 * current at that call.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.info.module.InfoModuleContextProvider;
import com.module.context.infomodule.InfoModuleContext;
import com.torlanix.AppGlobals;
import com.torlanix.data.types.ContentType;
import com.torlanix.module.base.navigator.argument.provider.infomodule.InfoModuleArgumentProvider;
import com.torlanix.module.config.AppConfig;

import java.util.List;

/**
 * Info Module Entry
 */
public final class InfoModuleSideBarItem implements SideBarItem {


    /**
     * Public and not final. It selects the title branch, and its enum name goes into the bundle.
     * It must not be null, because getSideBarTitle calls equals on it.
     */
    public ContentType contentType;
    private GaInfo ga;

    public InfoModuleSideBarItem(ContentType contentType, GaInfo ga) {
        this.contentType = contentType;
        this.ga = ga;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getSideBarTitle()
    */
    @Override
    public String getSideBarTitle() {
        // Picks the AppConfig getter by content type; for example, ContentType.Video returns
        // AppConfig.getVideoUrl(). Any type other than Article, Album or Video returns an empty
        // string.
        if (contentType.equals(ContentType.Article)) {
            AppConfig.getInstance();
            return AppConfig.getArticleUrl();
        } else if (contentType.equals(ContentType.Album)) {
            AppConfig.getInstance();
            return AppConfig.getAlbumUrl();
        } else if (contentType.equals(ContentType.Video)) {
            AppConfig.getInstance();
            return AppConfig.getVideoUrl();
        }
        return "";
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getDrawable()
    */
    @Override
    public int getDrawable() {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getNavigateName()
    */
    @Override
    public String getNavigateName() {
        InfoModuleContext infoModuleContext = ((InfoModuleContextProvider) AppGlobals.application).getInfoModuleContext();
        new StringBuilder("infoModuleContext:").append(infoModuleContext);
        // A null context gives a null navigate name instead of an exception.
        if (infoModuleContext != null) {
            return infoModuleContext.getNavigateName();
        } else {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBundle()
    */
    @Override
    public Bundle getBundle() {

        // Sets the title and the content type's enum name on a fresh provider, then returns that
        // provider's bundle field.
        return new InfoModuleArgumentProvider().setTitle(getSideBarTitle())
            .setContentType(contentType.name()).bundle;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#setBadge(java.lang.String)
    */
    @Override
    public void setBadge(String badge) {
        // n/a
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getBadge()
    */
    @Override
    public String getBadge() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.torlanix.sidebar.category.SideBarItem#getGa()
    */
    @Override
    public GaInfo getGa() {
        return ga;
    }

    @Override
    public void setExpend(boolean expend) {
        // empty
    }

    @Override
    public List<SideBarItem> getNextList() {
        return null;
    }

    @Override
    public boolean getExpend() {
        return false;
    }

}
