/*
 * Loads a CMS page theme, converts its modules into display wrappers, and feeds them to the view
 * in batches whose products are fetched on demand. A theme load replaces moduleWrappers, and
 * ProductAConverter gets the shared ProductGroupLoader during conversion. After each conversion
 * the loader's product requests are regrouped. loadProductBatch walks moduleWrappers from
 * nextIndex, asks the product loader for the batch's product modules, drops those that came back
 * empty and shows the rest. pageType should be set before a theme loads, since it decides whether
 * headers convert and is passed to most converters.
 */
package com.torlanix.cms;

import com.google.gson.Gson;
import com.torlanix.data.model.cms.CmsModuleEnum;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.Data;
import com.torlanix.data.model.cms.ICmsDataParser;
import com.torlanix.data.model.cms.converter.BannerAConverter;
import com.torlanix.data.model.cms.converter.BannerBConverter;
import com.torlanix.data.model.cms.converter.BannerCConverter;
import com.torlanix.data.model.cms.converter.BannerDConverter;
import com.torlanix.data.model.cms.converter.BlogConverter;
import com.torlanix.data.model.cms.converter.HeaderAConverter;
import com.torlanix.data.model.cms.converter.HeaderBConverter;
import com.torlanix.data.model.cms.converter.ProductAConverter;
import com.torlanix.data.model.cms.model.CmsCustomErrorStatus;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductA;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import retrofit2.HttpException;

public class CmsPageLoader {
    private static final String TAG = "c";

    /**
     * Converted modules for the whole page in display order; replaced on each theme load and
     * shrunk when empty product modules are removed.
     */
    List<CmsModuleWrapper> moduleWrappers;
    private ProductGroupLoader productLoader;
    CmsApiClient apiClient;
    CmsContract.CmsContractView view;
    CmsPageType pageType;
    /**
     * Index of the first module not yet shown; each batch shows from here and then moves it past
     * what it showed.
     */
    private int nextIndex = 0;
    /**
     * Lets only the first successful loadTheme show the page title as a message; later loads only
     * set the action bar title.
     */
    private boolean isFirstLoad = true;

    public CmsPageLoader(CmsApiClient apiClient, CmsContract.CmsContractView view) {
        this.apiClient = apiClient;
        this.view = view;
        this.productLoader = new ProductGroupLoader(this.apiClient);
    }

    /**
     * Picks a converter by comparing the module id with a CmsModuleEnum constant name, and skips
     * an id that matches none. One module may yield several wrappers, all appended in input order.
     */
    final List<CmsModuleWrapper> convertModules(List<Data> modules, String imagePath) {
        List<CmsModuleWrapper> zippedModuleWrapper = new ArrayList<>();
        ICmsDataParser cmsDataParser = null;
        List<CmsModuleWrapper> moduleWrapper;
        for (Data module : modules) {
            if (module.getId().equals(CmsModuleEnum.HeaderA.name())) {
                cmsDataParser = new HeaderAConverter();
            } else if (module.getId().equals(CmsModuleEnum.HeaderB.name())) {
                cmsDataParser = new HeaderBConverter();
            } else if (module.getId().equals(CmsModuleEnum.BannerA.name())) {
                cmsDataParser = new BannerAConverter(this.pageType);
            } else if (module.getId().equals(CmsModuleEnum.BannerB.name())) {
                cmsDataParser = new BannerBConverter(this.pageType);
            } else if (module.getId().equals(CmsModuleEnum.BannerC.name())) {
                cmsDataParser = new BannerCConverter(this.pageType);
            } else if (module.getId().equals(CmsModuleEnum.BannerD.name())) {
                cmsDataParser = new BannerDConverter(this.pageType);
            } else if (module.getId().equals(CmsModuleEnum.ProductA.name())) {
                cmsDataParser = new ProductAConverter(this.pageType, this.productLoader);
            } else if (module.getId().equals(CmsModuleEnum.BlogA.name())) {
                cmsDataParser = new BlogConverter(this.pageType);
            } else {
                cmsDataParser = null;
            }

            if (cmsDataParser != null) {
                moduleWrapper = cmsDataParser.parseData(module, imagePath);
                zippedModuleWrapper.addAll(moduleWrapper);
            }
        }
        // Groups are rebuilt from scratch after every conversion, and the grouping reads the full
        // categoryInfos and salePageInfos lists. So when the main page converts headers and then
        // center modules, the second call regroups everything gathered so far.
        this.productLoader.groupedRequests = new LinkedHashMap<>();
        this.productLoader.groupCategoryRequests();
        this.productLoader.groupSalePageRequests();
        return zippedModuleWrapper;
    }

    /**
     * Header modules are converted only on the main page; center modules are converted on every
     * page type. The first successful load also reports the page title once through
     * showMessage.
     */
    public final void loadTheme(int shopId, String shopCode, String enumType) {
        // Registering the subscription with requestManager lets reset clear it along with the
        // product requests.
        this.apiClient.requestManager.addDisposable(TorlaNixApiClient.getCustomPageCmsTheme(shopId, shopCode, enumType)
                .subscribeWith(new CmsApiClient.ThemeSubscriber(this.apiClient, new CmsApiClient.ThemeCallback() {
            @Override
            public void onThemeLoaded(CmsTheme theme) {
                List<CmsModuleWrapper> moduleWrappers = new ArrayList<>();
                if (theme.getConstruct() != null) {
                    if (pageType == CmsPageType.MainPage) {
                        moduleWrappers.addAll(convertModules(theme.getConstruct().getHeader(), theme.getImageRoutePath()));
                    }
                    moduleWrappers.addAll(convertModules(theme.getConstruct().getCenter(), theme.getImageRoutePath()));
                }
                // Replacing the list does not touch nextIndex; only reset sets it back to zero.
                CmsPageLoader.this.moduleWrappers = moduleWrappers;
                if (view != null) {
                    view.showLoading();
                    view.setActionBarTitle(theme.getPageMetaData().getPageContent().getPageTitle());
                    if (isFirstLoad) {
                        view.showMessage(theme.getPageMetaData().getPageContent().getPageTitle());
                        isFirstLoad = false;
                    }
                }
            }

            @Override
            public void onThemeLoadFailed(Throwable error) {
                String errorCode;
                // Only HTTP errors carry a body to parse: it is read as a CmsCustomErrorStatus and
                // its error code goes to the view. A read failure or any other error type sends an
                // empty code.
                if (error instanceof HttpException) {
                    try {
                        errorCode = new Gson()
                                .fromJson(((HttpException) error).response().errorBody().string(),
                                        CmsCustomErrorStatus.class).getErrorCode();
                    } catch (IOException e) {
                        e.printStackTrace();
                        errorCode = "";
                    }
                } else {
                    errorCode = "";
                }
                view.showError(errorCode);
            }
        })));
    }

    /**
     * The main page's theme: its modules only, with no title or error (the main page has no
     * custom page listener to take them).
     */
    public final void loadMainTheme(int shopId) {
        this.apiClient.requestManager.addDisposable(TorlaNixApiClient.getMainPageCmsTheme(shopId, "index")
                .subscribeWith(new CmsApiClient.ThemeSuccessSubscriber(this.apiClient, new MainThemeCallback(this))));
    }

    public final void loadProductBatch() {
        // Stops once every module has been shown, for example with 5 modules and nextIndex at 5.
        if (this.nextIndex > this.moduleWrappers.size() - 1) {
            return;
        }
        /** a batch takes modules until their sizes add up to 40 */
        int currentModuleProductSize = 0;

        int batchCount;
        // Sizes are added before the check, so a batch can pass 40. With sizes 20, 15, 10, 30 from
        // nextIndex 0, the sum goes 20, 35, 45 and the loop stops at index 3, giving a batch of 3.
        // A module whose size alone is 40 or more forms a batch of one.
        for (batchCount = this.nextIndex; batchCount < this.moduleWrappers.size(); batchCount++) {
            if (currentModuleProductSize < 40) {
                currentModuleProductSize += this.moduleWrappers.get(batchCount).getSize();
            } else {
                break;
            }
        }
        // Turns the stop index into a count relative to nextIndex.
        batchCount = batchCount - this.nextIndex;

        // A one-element array so the anonymous callback below can lower the count after removals.
        final int[] foo = new int[1];
        foo[0] = batchCount;
        // Only product modules need a fetch; the other modules in the batch are shown as
        // converted.
        Queue<String> modulesKeys = new LinkedBlockingQueue<>();
        for (int i = this.nextIndex; i < this.nextIndex + foo[0]; i++) {
            CmsModuleWrapper vo = this.moduleWrappers.get(i);
            if (vo.getData() instanceof CmsProductA) {
                modulesKeys.add(((CmsProductA) vo.getData()).getModuleKey());
            }
        }

        // Runs right away when no key needs a request, otherwise from the callback of the last
        // response.
        this.productLoader.fetchProducts(modulesKeys, new ProductGroupLoader.ProductsCallback() {
            @Override
            public void onProductsLoaded(Map<String, List<CmsProduct>> productsByModuleKey) {
                List<CmsModuleWrapper> removeWrapper = new ArrayList<>();
                // Walks the whole list, not just the batch, against the loader's full cache. A
                // module whose key is absent is left alone, an empty product list marks it for
                // removal, and otherwise its products are set.
                for (CmsModuleWrapper wrapper : CmsPageLoader.this.moduleWrappers) {
                    if (wrapper.getData() instanceof CmsProductA) {
                        final CmsProductA vo = (CmsProductA) wrapper.getData();
                        if (!productsByModuleKey.containsKey(vo.getModuleKey())) {
                            continue;
                        }
                        List<CmsProduct> cmsProducts = productsByModuleKey.get(vo.getModuleKey());
                        if (cmsProducts.isEmpty()) {
                            removeWrapper.add(wrapper);
                            new StringBuilder()
                                    .append("ProductA ")
                                    .append(vo.getModuleKey())
                                    .append(" will be removed because it has no product can be shown");
                            continue;
                        }
                        vo.setProduct(productsByModuleKey.get(vo.getModuleKey()));
                    }
                }
                CmsPageLoader.this.moduleWrappers.removeAll(removeWrapper);
                // The batch shrinks by the number removed: a 3-module batch with one empty product
                // module shows 2, and nextIndex moves on by 2, which after the removal is just
                // past the shown modules.
                foo[0] -= removeWrapper.size();
                CmsPageLoader.this.view.showModules(CmsPageLoader.this.moduleWrappers.subList(
                        CmsPageLoader.this.nextIndex,
                        CmsPageLoader.this.nextIndex + foo[0]));
                CmsPageLoader.this.nextIndex = CmsPageLoader.this.nextIndex + foo[0];
            }
        });
    }

    /**
     * Cancels registered requests and gives the product loader new empty info lists, groups and
     * product cache, so a later theme load regroups and refetches everything.
     */
    public final void reset() {
        this.apiClient.requestManager.disposables.clear();
        ProductGroupLoader productLoader = this.productLoader;
        productLoader.categoryInfos = new ArrayList<>();
        productLoader.salePageInfos = new ArrayList<>();
        productLoader.groupedRequests = new LinkedHashMap<>();
        productLoader.productsByModuleKey = new HashMap<>();
        // nextIndex is rewound only when a module list exists; before any theme load it is still
        // zero.
        if (this.moduleWrappers != null) {
            this.moduleWrappers.clear();
            this.nextIndex = 0;
        }
    }

    /**
     * Success path for loadMainTheme: converts modules as loadTheme does, including the MainPage
     * header check, then only signals loading.
     */
    static final class MainThemeCallback implements CmsApiClient.ThemeSuccessCallback {
        final CmsPageLoader loader;

        MainThemeCallback(final CmsPageLoader loader) {
            this.loader = loader;
        }

        @Override
        public final void onThemeReceived(final CmsTheme theme) {
            final List<CmsModuleWrapper> moduleWrappers = new ArrayList<>();
            if (theme.getConstruct() != null) {
                if (this.loader.pageType == CmsPageType.MainPage) {
                    moduleWrappers.addAll(this.loader.convertModules(theme.getConstruct().getHeader(), theme.getImageRoutePath()));
                }
                moduleWrappers.addAll(this.loader.convertModules(theme.getConstruct().getCenter(), theme.getImageRoutePath()));
            }
            this.loader.moduleWrappers = moduleWrappers;
            if (this.loader.view != null) {
                this.loader.view.showLoading();
            }
        }
    }
}
