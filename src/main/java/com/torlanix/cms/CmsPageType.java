/*
 * Page kinds; CmsPageLoader converts header modules only for MainPage.
 */
package com.torlanix.cms;

public enum CmsPageType {
    MainPage, HiddenPage, CustomPage;
}
