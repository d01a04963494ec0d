// Part of the stand-in shop server: the shop home page (theme home, CMS pages, product groups).
package standin.shop;

import static standin.shop.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home page's calls: the CMS state (which home the shop uses), shop introduction (with the shop's current promotions), brand display
 * settings, the theme home's layout templates, blog entries and recommended sale pages, and the CMS
 * pages (main, custom, hidden) with their product groups by category or by sale page. Answers from
 * data/home.json; a CMS page the data does not hold answers 404 with the CMS error code.
 */
public final class HomeRoutes implements ShopServer.Routes {

    /** Whether the shop uses the CMS home (cms/MainFragment) instead of the theme home; off in the data. */
    private static volatile Boolean cmsEnabled;

    /** Turns the shop's CMS home on or off (tests; the state stays until changed again). */
    public static void setCmsEnabled(boolean enabled) {
        cmsEnabled = enabled;
    }

    @Override
    public void register(ShopServer server) {
        server.get("/cms/v1/shop/{shopId}/state", request -> cmsState());
        server.get("/webapi/Shop/GetShopIntroduction", request -> introduction());
        server.get("/webapi/Shop/GetCustomizedBrandIdentityDisplaySettings", request -> brand());
        server.get("/webapi/Layout/GetShopAllHomeLayoutTemplate", request -> home().get("layoutTemplates"));
        server.get("/webapi/InfoModule/GetInfoModuleOfficial", this::blogEntries);
        server.get("/webapi/SalePage/GetRecommendSalePageList", this::recommended);
        for (String pageName : new String[] {"index", "custom", "hidden"}) {
            server.get("/cms/v1/theme/{shopId}/" + pageName + "/{device}", request -> cmsTheme(request, pageName));
        }
        server.get("/webapi/Cms/GetCmsComposeByCategoryId", this::composeByCategory);
        server.get("/webapi/SalePage/GetCmsComposeBySalePageId", this::composeBySalePage);
    }

    /** The CMS state: whether the CMS home is on, and the theme colours. */
    private static JsonObject cmsState() {
        JsonObject state = home().getAsJsonObject("cmsState");
        if (cmsEnabled != null) {
            state.addProperty("result", cmsEnabled);
        }
        return state;
    }

    private static JsonObject introduction() {
        JsonObject entity = home().getAsJsonObject("shop").deepCopy();
        entity.add("ECouponList", new JsonArray());
        entity.add("PromotionList", PromotionRoutes.running());
        return result("API0001", "ShopIntroduceEntity", entity);
    }

    /** The shop's brand settings; a shop without them gets API0002. */
    private static JsonObject brand() {
        JsonElement brand = home().get("brand");
        boolean set = brand != null && !brand.isJsonNull();
        return result(set ? "API0001" : "API0002", "Data", set ? brand : null);
    }

    /**
     * Query shopId and infos[i].InfoModuleId / InfoModuleType / Order: those articles, albums and
     * videos of the shop (from the info module's data, data/infomodule.json), in the asked order.
     */
    private Object blogEntries(ShopServer.Request request) {
        int shopId = request.intParam("shopId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; request.param("infos[" + i + "].InfoModuleId") != null; i++) {
            String id = request.param("infos[" + i + "].InfoModuleId");
            String type = request.param("infos[" + i + "].InfoModuleType");
            for (JsonElement entry : ShopServer.data("infomodule").getAsJsonObject().getAsJsonArray("items")) {
                JsonObject info = entry.getAsJsonObject();
                if (info.get("ShopId").getAsInt() == shopId && id.equals(info.get("Id").getAsString())
                        && type != null && type.equalsIgnoreCase(text(info, "Type"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("InfoModuleId", id);
                    item.add("InfoModuleType", info.get("Type"));
                    item.add("Title", info.get("Title"));
                    item.add("PicUrl", info.get("PicUrl"));
                    item.addProperty("Order", request.intParam("infos[" + i + "].Order", i));
                    found.add(item);
                }
            }
        }
        found.sort(Comparator.comparingInt(item -> item.get("Order").getAsInt()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    /** Query cidList[i], orderBy, startIndex, maxCount: a page of the sale pages of those categories. */
    private Object recommended(ShopServer.Request request) {
        List<Integer> categories = new ArrayList<>();
        for (int i = 0; request.param("cidList[" + i + "]") != null; i++) {
            categories.add(request.intParam("cidList[" + i + "]", 0));
        }
        List<JsonObject> pages = salePages(categories, request.param("orderBy"));
        int start = request.intParam("startIndex", 0);
        int max = request.intParam("maxCount", 50);
        JsonArray data = new JsonArray();
        for (int i = start; i < pages.size() && i < start + max; i++) {
            JsonObject page = pages.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("SalePageId", page.get("Id").getAsInt());
            for (String name : new String[] {"Title", "PicUrl", "Price", "SuggestPrice", "IsSoldOut"}) {
                item.add(name, page.get(name));
            }
            data.add(item);
        }
        return result("API0001", "Data", data);
    }

    /** A CMS page: "index" (the main page), or "custom"/"hidden" with routerPath naming the page. */
    private Object cmsTheme(ShopServer.Request request, String name) {
        String key = request.param("routerPath");
        JsonObject pages = home().getAsJsonObject("cmsPages");
        JsonElement page = pages.has(name) && pages.get(name).isJsonObject() && key != null
                ? pages.getAsJsonObject(name).get(key) : pages.get(name);
        if (page == null || !page.isJsonObject() || !page.getAsJsonObject().has("construct")) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", "CMS404");
            return new ShopServer.Response(404, "application/json; charset=utf-8", error.toString());
        }
        JsonObject theme = page.getAsJsonObject().deepCopy();
        theme.addProperty("imageRoutePath", "https://localhost:" + ShopServer.PORT + "/images/");
        return theme;
    }

    /** Query data: {"ShopCategories":[{ShopCategoryId, Order, MaxCount}]}: each category's sale pages, in order. */
    private Object composeByCategory(ShopServer.Request request) {
        JsonObject asked = com.google.gson.JsonParser.parseString(request.param("data")).getAsJsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement element : asked.getAsJsonArray("ShopCategories")) {
            JsonObject category = element.getAsJsonObject();
            int id = category.get("ShopCategoryId").getAsInt();
            int max = category.get("MaxCount").getAsInt();
            List<JsonObject> pages = salePages(java.util.Collections.singletonList(id), text(category, "Order"));
            JsonObject datum = new JsonObject();
            datum.addProperty("CategoryId", id);
            datum.addProperty("MaxCount", max);
            JsonArray list = new JsonArray();
            pages.stream().limit(max).forEach(list::add);
            datum.add("SalePageList", list);
            data.add(datum);
        }
        return result("API0001", "Data", data);
    }

    /** Query salePageIdListString "1,2,3": those sale pages the shop has. */
    private Object composeBySalePage(ShopServer.Request request) {
        JsonArray data = new JsonArray();
        for (String id : request.param("salePageIdListString").split(",")) {
            for (JsonObject page : salePages(null, null)) {
                if (id.trim().equals(page.get("Id").getAsString())) {
                    data.add(page);
                }
            }
        }
        return result("API0001", "Data", data);
    }

    /**
     * The shop's sale pages in the given categories (all when null), ordered by "newest" (latest
     * listing first), "price" / "pricedesc", "sales" (most sold first), or the shop's own order.
     */
    static List<JsonObject> salePages(List<Integer> categories, String orderBy) {
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement element : home().getAsJsonArray("salePages")) {
            JsonObject page = element.getAsJsonObject();
            if (categories == null || categories.isEmpty()
                    || categories.contains(page.get("CategoryId").getAsInt())) {
                pages.add(page);
            }
        }
        String order = orderBy == null ? "" : orderBy.toLowerCase();
        if (order.equals("newest")) {
            pages.sort(Comparator.comparing((JsonObject page) -> text(page, "ListingDate")).reversed());
        } else if (order.equals("price")) {
            pages.sort(Comparator.comparingDouble(page -> page.get("Price").getAsDouble()));
        } else if (order.equals("pricedesc")) {
            pages.sort(Comparator.comparingDouble((JsonObject page) -> page.get("Price").getAsDouble()).reversed());
        } else if (order.equals("sales")) {
            pages.sort(Comparator.comparingInt((JsonObject page) -> page.get("SellingQty").getAsInt()).reversed());
        }
        return pages;
    }

    private static JsonObject result(String code, String name, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", code);
        if (data != null) {
            result.add(name, data);
        }
        return result;
    }

    private static JsonObject home() {
        return ShopServer.data("home").getAsJsonObject();
    }
}
