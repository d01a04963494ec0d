/*
 * Fixed set of CMS module kinds, declared as plain constants.
 */
package com.torlanix.data.model.cms;

public enum CmsModuleEnum {
    HeaderA,
    HeaderB,
    BannerA,
    BannerB,
    BannerC,
    BannerD,
    ProductA,
    BlogA
}
