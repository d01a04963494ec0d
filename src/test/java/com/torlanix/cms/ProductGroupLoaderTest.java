/*
 * Checks how ProductGroupLoader groups sale page module requests. Only groupSalePageRequests is
 * called, so nothing is fetched.
 */
package com.torlanix.cms;

import static org.junit.Assert.assertEquals;

import com.torlanix.data.model.cms.ProductApiInfo;

import org.junit.Test;

/** The CMS home's sale page modules are asked for in groups of at most forty sale pages. */
public class ProductGroupLoaderTest {

    @Test(timeout = 10000)
    public void aModuleOfMoreThanFortySalePagesIsAskedForAlone() {
        ProductGroupLoader loader = new ProductGroupLoader(null);
        loader.salePageInfos.add(new ProductApiInfo.Builder().moduleKey("picks").type("salePageId").maxCount(41).build());
        loader.salePageInfos.add(new ProductApiInfo.Builder().moduleKey("more").type("salePageId").maxCount(2).build());
        // maxCount 41 is over the forty-page limit, so picks gets a group of its own. The small
        // module more is not added to that group and is kept in its own.
        loader.groupSalePageRequests();
        assertEquals("picks", loader.groupedRequests.get("picks").getList().get(0).getModuleKey());
        assertEquals(1, loader.groupedRequests.get("picks").getList().size());
        assertEquals("more", loader.groupedRequests.get("more").getList().get(0).getModuleKey());
        assertEquals(1, loader.groupedRequests.get("more").getList().size());
    }
}
