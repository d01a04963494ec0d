// Part of the stand-in shop server: the shop's category tree, each category's sale page list, and search.
package standin.shop;

import static standin.shop.ShopServer.result;
import static standin.shop.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The category tree, the sale pages of a category (a parent lists its sub-categories' pages too, the
 * shop's own category all of them) and the keyword search over the same sale pages, each ordered,
 * filtered and paged here. Answers from data/category.json; a sale page's place in the data is the
 * shop's own (curated) order.
 */
public final class CategoryRoutes implements ShopServer.Routes {

    private static final String OK = "API0001";
    private static final String FAILED = "API0002";

    /** The requests for sale page lists, searches and suggestions, oldest first (path and query), for tests. */
    private static final List<String> LIST_REQUESTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/Category/GetShopCategoryList", request -> categoryList());
        server.get("/webapi/SalePage/GetSalePageListByShopCategory", this::salePageList);
        server.get("/webapi/Layout/GetLayoutTemplateData", request -> templates(request.param("layoutTemplateVersionCode")));
        server.get("/webapi/Search/GetShopHotKeywordList", this::hotKeywords);
        server.get("/webapi/Search/GetShopSalePageTermListByKeyword", this::terms);
        server.get("/webapi/Search/GetShopSalePageBySearch", this::search);
    }

    /** The sale page lists, searches and suggestions asked for so far (path?query), oldest first. */
    public static List<String> listRequests() {
        return new ArrayList<>(LIST_REQUESTS);
    }

    /** The tree, each category with the number of sale pages it lists (its sub-categories' included). */
    private static JsonObject categoryList() {
        JsonArray tree = data().getAsJsonArray("categories");
        countAll(tree);
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", OK);
        result.add("List", tree);
        return result;
    }

    private static void countAll(JsonArray categories) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            category.addProperty("Count", pagesUnder(category, true).size());
            if (category.has("ChildList")) {
                countAll(category.getAsJsonArray("ChildList"));
            }
        }
    }

    /**
     * Query shopId, categoryId, autoBundling (the order; empty for the category's own), IsShowOutOfStock
     * (whether sold-out pages are listed), and, as the app sends them, pageIndex (how many to give) and
     * parameterType (the index of the first one). The answer names the order it is in (orderByDef).
     */
    private Object salePageList(ShopServer.Request request) {
        LIST_REQUESTS.add(request.path + "?" + request.exchange.getRequestURI().getRawQuery());
        JsonObject category = find(data().getAsJsonArray("categories"), request.intParam("categoryId", 0));
        if (category == null && request.intParam("categoryId", 0) == shopCategoryId()) {
            category = new JsonObject();
            category.addProperty("CategoryId", shopCategoryId());
            category.addProperty("Name", text(ShopServer.data("home").getAsJsonObject().getAsJsonObject("shop"), "ShopName"));
            category.add("ChildList", data().getAsJsonArray("categories"));
        }
        if (category == null) {
            return result(FAILED, "The category does not exist.", null);
        }
        JsonObject settings = data().getAsJsonObject("categorySettings").getAsJsonObject(text(category, "CategoryId"));
        settings = settings == null ? new JsonObject() : settings;
        String order = request.param("autoBundling");
        if (order == null || order.isEmpty()) {
            order = settings.has("orderByDef") ? text(settings, "orderByDef") : "Curator";
        }
        List<JsonObject> pages = pagesUnder(category, "true".equalsIgnoreCase(request.param("IsShowOutOfStock")));
        sort(pages, order);
        JsonObject data = new JsonObject();
        data.addProperty("shopCategoryName", text(category, "Name"));
        data.addProperty("statusDef", settings.has("statusDef") ? text(settings, "statusDef") : "Normal");
        data.addProperty("listModeDef", settings.has("listModeDef") ? text(settings, "listModeDef") : "");
        data.addProperty("orderByDef", order);
        data.add("salePageList", page(pages, request.intParam("parameterType", 0), request.intParam("pageIndex", 40)));
        return result(OK, "", data);
    }

    /** The layout templates stored under the version code (e.g. a category's banners), none if not. */
    private static JsonArray templates(String code) {
        JsonObject stored = data().getAsJsonObject("layoutTemplates");
        return stored != null && code != null && stored.has(code) ? stored.getAsJsonArray(code) : new JsonArray();
    }

    /** The shop's own category (data/home.json shop.CategoryId), which holds every category. */
    private static int shopCategoryId() {
        return ShopServer.data("home").getAsJsonObject().getAsJsonObject("shop").get("CategoryId").getAsInt();
    }

    /** Query top: the shop's hot keywords, at most top. */
    private Object hotKeywords(ShopServer.Request request) {
        JsonArray keywords = data().getAsJsonArray("hotKeywords");
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(keywords.size(), request.intParam("top", 12)); i++) {
            top.add(keywords.get(i));
        }
        return result(OK, "", top);
    }

    /** Query term: the titles of the sale pages that contain it (at most 10), as suggestions. */
    private Object terms(ShopServer.Request request) {
        LIST_REQUESTS.add(request.path + "?" + request.exchange.getRequestURI().getRawQuery());
        String term = lower(request.param("term"));
        JsonArray terms = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject page : all()) {
            String title = text(page, "Title");
            if (!term.isEmpty() && lower(title).contains(term) && seen.add(title) && terms.size() < 10) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("Term", title);
                terms.add(suggestion);
            }
        }
        return terms;
    }

    /**
     * Query keyword (words that a title must all contain), categoryIdsStr (comma-separated; with
     * isIncludeUnder their sub-categories too), priceRange ("min,max", either may be empty),
     * isHiddenSoldOut, orderBy (as the category list), startIndex and maxCount. An empty keyword is refused.
     */
    private Object search(ShopServer.Request request) {
        LIST_REQUESTS.add(request.path + "?" + request.exchange.getRequestURI().getRawQuery());
        String keyword = lower(request.param("keyword")).trim();
        if (keyword.isEmpty()) {
            return result(FAILED, "A keyword is needed.", null);
        }
        Set<String> categoryIds = new HashSet<>();
        String idsText = request.param("categoryIdsStr");
        for (String id : idsText == null ? new String[0] : idsText.split(",")) {
            JsonObject category = id.trim().isEmpty() ? null
                    : find(data().getAsJsonArray("categories"), Integer.parseInt(id.trim()));
            if (category != null) {
                collectIds(category, "true".equalsIgnoreCase(request.param("isIncludeUnder")), categoryIds);
            }
        }
        String[] range = (request.param("priceRange") == null ? "" : request.param("priceRange")).split(",", -1);
        double min = range.length > 0 && !range[0].trim().isEmpty() ? Double.parseDouble(range[0].trim()) : 0;
        double max = range.length > 1 && !range[1].trim().isEmpty() ? Double.parseDouble(range[1].trim())
                : Double.MAX_VALUE;
        boolean hideSoldOut = "true".equalsIgnoreCase(request.param("isHiddenSoldOut"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject page : all()) {
            double price = page.get("Price").getAsDouble();
            if (containsAll(lower(text(page, "Title")), keyword.split("\\s+"))
                    && (categoryIds.isEmpty() || categoryIds.contains(text(page, "CategoryId")))
                    && price >= min && price <= max && !(hideSoldOut && page.get("IsSoldOut").getAsBoolean())) {
                found.add(page);
            }
        }
        String order = request.param("orderBy");
        sort(found, order == null || order.isEmpty() ? "Curator" : order);
        JsonObject data = new JsonObject();
        data.addProperty("TotalSize", found.size());
        data.add("SalePageList", page(found, request.intParam("startIndex", 0), request.intParam("maxCount", 40)));
        return result(OK, "", data);
    }

    private static boolean containsAll(String title, String[] words) {
        for (String word : words) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The category's sale pages and those of its sub-categories, in the shop's order. */
    private static List<JsonObject> pagesUnder(JsonObject category, boolean withSoldOut) {
        Set<String> ids = new HashSet<>();
        collectIds(category, true, ids);
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject page : all()) {
            if (ids.contains(text(page, "CategoryId")) && (withSoldOut || !page.get("IsSoldOut").getAsBoolean())) {
                pages.add(page);
            }
        }
        return pages;
    }

    private static void collectIds(JsonObject category, boolean withChildren, Set<String> ids) {
        ids.add(text(category, "CategoryId"));
        if (withChildren && category.has("ChildList")) {
            for (JsonElement child : category.getAsJsonArray("ChildList")) {
                collectIds(child.getAsJsonObject(), true, ids);
            }
        }
    }

    private static JsonObject find(JsonArray categories, int id) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("CategoryId").getAsInt() == id) {
                return category;
            }
            JsonObject child = category.has("ChildList") ? find(category.getAsJsonArray("ChildList"), id) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Curator keeps the shop's order; Newest, Sales and the two price orders sort (stably) by those. */
    private static void sort(List<JsonObject> pages, String order) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(page -> page.get("Price").getAsDouble());
        switch (order) {
            case "Newest":
                pages.sort(Comparator.comparing((JsonObject page) -> text(page, "ListingDate")).reversed());
                break;
            case "Sales":
                pages.sort(Comparator.comparingInt((JsonObject page) -> page.get("SoldQty").getAsInt()).reversed());
                break;
            case "PriceHighToLow":
                pages.sort(byPrice.reversed());
                break;
            case "PriceLowToHigh":
                pages.sort(byPrice);
                break;
            default:
                break;
        }
    }

    /** The sale pages from start on, at most count of them, as the app's list items. */
    private static JsonArray page(List<JsonObject> pages, int start, int count) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(pages.size(), start + count); i++) {
            JsonObject page = pages.get(i);
            JsonObject item = new JsonObject();
            for (String name : new String[] {"SalePageId", "Title", "Price", "SuggestPrice", "IsSoldOut"}) {
                item.add(name, page.get(name));
            }
            item.addProperty("PicUrl", "//localhost:" + ShopServer.PORT + "/images/salepage/" + text(page, "SalePageId") + ".png");
            list.add(item);
        }
        return list;
    }

    private static List<JsonObject> all() {
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement page : data().getAsJsonArray("salePages")) {
            pages.add(page.getAsJsonObject());
        }
        return pages;
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    private static JsonObject data() {
        return ShopServer.data("category").getAsJsonObject();
    }
}
