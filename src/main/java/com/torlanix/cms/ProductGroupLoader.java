/*
 * Fetches products for CMS product modules, sharing API requests between modules and caching
 * results by module key. First the category and sale page request infos are split into groups of
 * about 40 products, and each module key of a group maps to the same ProductApiData. fetchProducts
 * then drains a queue of keys one at a time, sending one request per uncached group and recursing
 * from its response callback, so requests run one after another. A successful response caches
 * products for every module of the group, so later keys of that group skip ahead. When the queue
 * is empty the callback gets the whole cache.
 */
package com.torlanix.cms;

import android.util.SparseArray;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.cms.CmsComposeRequestData;
import com.torlanix.data.model.cms.ProductApiData;
import com.torlanix.data.model.cms.ProductApiInfo;
import com.torlanix.data.model.cms.ShopCategories;
import com.torlanix.data.model.cms.attribute.productA.ProductAEnum;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.data.model.cms.compose.SalePageList;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ProductGroupLoader {
    static final String TAG = "d";
    private CmsApiClient apiClient;
    /**
     * Cache that lasts across batches until CmsPageLoader.reset replaces it; an empty list makes
     * CmsPageLoader drop that module.
     */
    HashMap<String, List<CmsProduct>> productsByModuleKey = new HashMap<>();
    /**
     * Request parameters grouped into shared requests, keyed by module key
     */
    HashMap<String, ProductApiData> groupedRequests = new LinkedHashMap<>();
    /**
     * Inputs to the grouping methods, read whole on each grouping call; nothing in this class adds
     * to them.
     */
    public List<ProductApiInfo> categoryInfos = new ArrayList<>();
    public List<ProductApiInfo> salePageInfos = new ArrayList<>();

    public ProductGroupLoader(CmsApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The queue is consumed, one polled key per call. A key queued twice is fetched once, because
     * the second poll finds it cached.
     */
    public final void fetchProducts(Queue<String> moduleKeys, final ProductsCallback productsCallback) {
        // Reached when every key is handled, including a queue that starts empty; the map passed
        // is the full cache, so it can hold keys from earlier batches.
        if (moduleKeys.size() <= 0) {
            productsCallback.onProductsLoaded(this.productsByModuleKey);
            return;
        }

        final String moduleKey = moduleKeys.poll();
        final ProductApiData productApiData;
        if (this.productsByModuleKey.containsKey(moduleKey)) {
            fetchProducts(moduleKeys, productsCallback);
            return;
        }
        productApiData = this.groupedRequests.get(moduleKey);
        if (!this.groupedRequests.containsKey(moduleKey)) {
            new StringBuilder()
                    .append(moduleKey)
                    .append(" has not been grouped, skip to next");
            fetchProducts(moduleKeys, productsCallback);
            return;
        }
        List<ProductApiInfo> productApiInfoList = productApiData.getList();
        int productApiInfoSize = productApiInfoList.size();

        // The grouping methods set the enum type only to the categoryId or salePageId names, so
        // the switch covers every group they build.
        switch (ProductAEnum.valueOf(productApiData.getEnumType())) {
            case categoryId:
                CmsComposeRequestData.Builder categoryDataBuilder = new CmsComposeRequestData.Builder();
                /* setup api call by category */
                categoryDataBuilder = categoryDataBuilder.ShopId(AppConfig.getInstance().getShopId());
                List<ShopCategories> shopCategoriesList = new ArrayList<>();
                // One ShopCategories entry per module in the group, in the group's order; the
                // response is matched back by this order.
                for (int i = 0; i < productApiInfoSize; i++) {
                    shopCategoriesList.add(new ShopCategories.Builder()
                            .ShopCategoryId(productApiInfoList.get(i).getCategory())
                            .Order(productApiInfoList.get(i).getOrderBy())
                            .MaxCount(productApiInfoList.get(i).getMaxCount())
                            .build());
                }
                categoryDataBuilder = categoryDataBuilder.ShopCategories(shopCategoriesList);
                this.apiClient.requestManager.addDisposable(TorlaNixApiClient.getCmsComposeByCategoryId(categoryDataBuilder.build(), AppConfig.getInstance().getShopId())
                        .subscribeWith(new CmsApiClient.CategorySubscriber(this.apiClient, new CmsApiClient.CategoryCallback() {
                    @Override
                    public void onCategoryLoaded(CmsComposeDataByCategoryId composeDataByCategoryId) {
                        // API0001 is the only return code treated as success. Any other code, like
                        // a failed request, caches an empty list for the polled key only, so other
                        // keys in its group stay uncached and send the group request again when
                        // polled.
                        if (composeDataByCategoryId.getReturnCode().equals(ApiErrorCode.API0001.name())) {
                            Map<String, List<CmsProduct>> pd = new HashMap<>();
                            // Response entries are paired with request entries by position, not
                            // looked up by id: entry i counts only if it exists and its category
                            // id matches the request's. A module whose entry is missing or
                            // mismatched gets an empty list.
                            for (int i = 0; i < productApiInfoList.size(); i++) {
                                List<CmsProduct> productList = new ArrayList<>();
                                if (i < composeDataByCategoryId.getData().size()) {
                                    if (productApiInfoList.get(i).getCategory() ==
                                            composeDataByCategoryId
                                                    .getData()
                                                    .get(i)
                                                    .getCategoryId()) {
                                        int maxCount = composeDataByCategoryId.getData().get(i).getMaxCount();
                                        // Takes at most the response's maxCount sale pages: with
                                        // maxCount 6 and 4 sale pages returned, 4 products are
                                        // added and padding leaves 4.
                                        for (int j = 0; j < maxCount && j < composeDataByCategoryId.getData().get(i).getSalePageList().size(); j++) {
                                            addSalePageProduct(productList, composeDataByCategoryId.getData().get(i).getSalePageList().get(j));
                                        }
                                    }
                                } else {
                                    new StringBuilder()
                                            .append("response category ")
                                            .append(productApiInfoList.get(i).getCategory())
                                            .append(" not found");
                                }
                                padToEven(productList);
                                pd.put(productApiInfoList.get(i).getModuleKey(), productList);
                            }
                            // Products for every module of the group are cached together before
                            // moving to the next key.
                            ProductGroupLoader.this.productsByModuleKey.putAll(pd);
                            ProductGroupLoader.this.fetchProducts(moduleKeys, productsCallback);
                        } else {
                            new StringBuilder()
                                    .append("CmsModule ")
                                    .append(moduleKey)
                                    .append(" is missing because of not return API0001");
                            ProductGroupLoader.this.productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                            ProductGroupLoader.this.fetchProducts(moduleKeys, productsCallback);
                        }
                    }

                    @Override
                    public void onFailure() {
                        new StringBuilder()
                                .append("CmsModule ")
                                .append(moduleKey)
                                .append(" api failed");
                        ProductGroupLoader.this.productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                        ProductGroupLoader.this.fetchProducts(moduleKeys, productsCallback);
                    }
                })));
                break;
            case salePageId:
                // All sale page ids of every module in the group are sent in one request.
                List<Integer> salePageIds = new ArrayList<>();
                for (int i = 0; i < productApiInfoSize; i++) {
                    salePageIds.addAll(productApiInfoList.get(i).getSalePageIds());
                }
                this.apiClient.requestManager.addDisposable(TorlaNixApiClient.getCmsComposeBySalePageId(salePageIds, AppConfig.getInstance().getShopId())
                        .subscribeWith(new CmsApiClient.SalePageSubscriber(this.apiClient, new CmsApiClient.SalePageCallback() {
                    @Override
                    public void onSalePageLoaded(CmsComposeDataBySalePageId composeDataBySalePageId) {
                        if (composeDataBySalePageId.getReturnCode().equals(ApiErrorCode.API0001.name())) {
                            // Indexes the response by sale page id so each module can pick its own
                            // ids; if the response repeats an id, the last entry wins.
                            SparseArray<SalePageList> arrayList = new SparseArray<>();
                            for (SalePageList sale : composeDataBySalePageId.getSalePageList()) {
                                arrayList.put(sale.getId(), sale);
                            }
                            Map<String, List<CmsProduct>> pd = new HashMap<>();
                            for (ProductApiInfo each : productApiInfoList) {
                                List<CmsProduct> productList = new ArrayList<>();
                                int size = each.getSalePageIds().size();
                                // Products follow the module's own id order, and ids missing from
                                // the response are skipped: ids 7, 8, 9 with only 7 and 9 returned
                                // give 2 products.
                                for (int i = 0; i < size; i++) {
                                    int salepageId = each.getSalePageIds().get(i);
                                    SalePageList salePage = arrayList.get(salepageId);
                                    if (salePage != null) {
                                        addSalePageProduct(productList, salePage);
                                    } else {
                                        new StringBuilder()
                                                .append("response salePageId ")
                                                .append(salepageId)
                                                .append(" not found");
                                    }
                                }
                                padToEven(productList);
                                pd.put(each.getModuleKey(), productList);
                            }
                            ProductGroupLoader.this.productsByModuleKey.putAll(pd);
                            ProductGroupLoader.this.fetchProducts(moduleKeys, productsCallback);
                        } else {
                            new StringBuilder()
                                    .append("CmsModule ")
                                    .append(moduleKey)
                                    .append(" is missing because of not return API0001");
                            ProductGroupLoader.this.productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                            ProductGroupLoader.this.fetchProducts(moduleKeys, productsCallback);
                        }
                    }

                    @Override
                    public void onFailure() {
                        new StringBuilder()
                                .append("CmsModule ")
                                .append(moduleKey)
                                .append(" api failed");
                        ProductGroupLoader.this.productsByModuleKey.put(moduleKey, new ArrayList<CmsProduct>());
                        ProductGroupLoader.this.fetchProducts(moduleKeys, productsCallback);
                    }
                })));
                break;
        }
    }

    /**
     * Changes the list in place: 3 products become 4 with a trailing null, while 0 or 2 stay as
     * they are.
     */
    final void padToEven(List<CmsProduct> productList) {
        /**
         * add a null item so the product count is even
         */
        if (productList.size() % 2 == 1) {
            productList.add(null);
        }
    }

    /**
     * Extract add product to productList from salePage
     *
     * @param productList productList to be added
     * @param salePage    salePage to be extracted
     */
    private static void addSalePageProduct(List<CmsProduct> productList, SalePageList salePage) {
        // Uses the dynamic picture URL when the sale page is flagged dynamic, otherwise the plain
        // one, and marks each product as backed by API data.
        productList.add(new CmsProduct.Builder()
                .salePageId(salePage.getId())
                .imgUrl(salePage.getIsDynamicPic() ? salePage.getDynamicPicUrl() : salePage.getPicUrl())
                .price(salePage.getPrice())
                .suggestPrice(salePage.getSuggestPrice())
                .title(salePage.getTitle())
                .sellingQty(salePage.getSellingQty())
                .isSoldOut(salePage.getIsSoldOut())
                .pictureList(salePage.getPicList())
                .isApiDataBack(true)
                .statusDef(salePage.getStatusDef())
                .salepageCode(salePage.getSalePageCode())
                .build());
    }

    /**
     * Adds infos in order and closes a group once its maxCount total reaches 40, so a group can
     * pass 40. With maxCounts 20, 25, 10, the first two form a group of 45 and the last forms its
     * own. The final item closes whatever group is open. Each key of a group maps to the same
     * ProductApiData, and a key already present is overwritten.
     */
    void groupCategoryRequests() {
        List<ProductApiInfo> productApiInfos = new ArrayList<>();
        int productCount = 0;
        Set<String> currentKeys = new HashSet<>();
        for (int i = 0; i < this.categoryInfos.size(); i++) {
            ProductApiInfo original = this.categoryInfos.get(i);
            productCount = productCount + original.getMaxCount();
            productApiInfos.add(original);
            currentKeys.add(original.getModuleKey());
            if (i == this.categoryInfos.size() - 1) {
                for (String key : currentKeys) {
                    this.groupedRequests.put(key, new ProductApiData(productApiInfos, ProductAEnum.categoryId.name(), false));
                }

            } else if (productCount >= 40) {
                for (String key : currentKeys) {
                    this.groupedRequests.put(key, new ProductApiData(productApiInfos, ProductAEnum.categoryId.name(), false));
                }
                productApiInfos = new ArrayList<>();
                currentKeys = new HashSet<>();
                productCount = 0;
            }
        }
    }

    /**
     * Unlike the category grouping, a group closes before it would pass 40. With maxCounts 30, 15,
     * 10: 30 is added, and since 30 plus 15 exceeds 40, the group of 30 closes and index 1 is
     * retried. Then 15 and 10 make a group of 25, which the last item closes.
     */
    void groupSalePageRequests() {
        List<ProductApiInfo> productApiInfos = new ArrayList<>();
        int productCount = 0;
        Set<String> currentKeys = new HashSet<>();
        for (int i = 0; i < this.salePageInfos.size(); i++) {
            ProductApiInfo original = this.salePageInfos.get(i);
            /**
             * If productCount is over 40, current result should be grouped as productApiData.
             *
             * i is decreased because in this loop, you shouldn't get next.
             * Current is still the one index pointing at.
             *
             */
            if (productCount > 0 && productCount + original.getMaxCount() > 40) {
                for (String key : currentKeys) {
                    this.groupedRequests.put(key, new ProductApiData(productApiInfos, ProductAEnum.salePageId.name(), false));
                }
                productApiInfos = new ArrayList<>();
                currentKeys = new HashSet<>();
                productCount = 0;
                // Retrying the same index adds the item to the new group. An item whose maxCount
                // is over 40 on its own is placed alone in the empty group.
                i--;
            } else {
                productCount = productCount + original.getMaxCount();
                productApiInfos.add(original);
                currentKeys.add(original.getModuleKey());

                /**
                 * On the last item, the remaining result is grouped as productApiData.
                 */
                if (i == this.salePageInfos.size() - 1) {
                    for (String key : currentKeys) {
                        this.groupedRequests.put(key, new ProductApiData(productApiInfos, ProductAEnum.salePageId.name(), false));
                    }
                }
            }
        }
    }

    /**
     * Receives the loaded products
     */
    public interface ProductsCallback {
        /**
         * @param productsByModuleKey loaded products keyed by module key
         */
        void onProductsLoaded(Map<String, List<CmsProduct>> productsByModuleKey);
    }
}
