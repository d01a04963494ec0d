// Part of the stand-in shop server: the info module (the shop's articles, albums and videos).
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The info module's calls: the recommended items, the article/album/video lists (newest first, one page of
 * pageSize) and each item's detail with the products it shows (SalePageIds, from the sale pages of
 * data/product.json). Items come from data/infomodule.json and are kept in memory.
 */
public final class InfoModuleRoutes implements ShopServer.Routes {

    /** Every shop's items: ShopId, Type (Article/Album/Video), Id, Published, Recommended and their content. */
    private static final List<JsonObject> ITEMS = new CopyOnWriteArrayList<>();

    private static final String[] SUMMARY = {"Id", "Type", "Title", "Subtitle", "PicUrl"};
    private static final String[] DETAIL = {"Id", "Title", "Subtitle", "Content", "GalleryList", "ClipLink"};

    @Override
    public void register(ShopServer server) {
        reset();
        server.get("/webapi/InfoModule/GetInfoModuleRecommandation",
                request -> result(list(request.intParam("shopId", 0), null, Integer.MAX_VALUE)));
        for (String type : new String[] {"Article", "Album", "Video"}) {
            server.get("/webapi/InfoModule/Get" + type + "List", request -> result(
                    list(request.intParam("shopId", 0), type, request.intParam("pageSize", Integer.MAX_VALUE))));
            server.get("/webapi/InfoModule/Get" + type + "Detail",
                    request -> detail(type, request.intParam(type.toLowerCase() + "Id", 0)));
        }
    }

    /** Back to the items of data/infomodule.json. */
    public static synchronized void reset() {
        ITEMS.clear();
        for (JsonElement item : info().getAsJsonArray("items")) {
            ITEMS.add(item.getAsJsonObject());
        }
    }

    /** The shop takes the item (article, album or video) with the id down. */
    public static synchronized void withdraw(int id) {
        ITEMS.removeIf(item -> item.get("Id").getAsInt() == id);
    }

    /** The shop's items of the type (the recommended ones of every type when type is null), newest first. */
    private static JsonArray list(int shopId, String type, int pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : ITEMS) {
            if (item.get("ShopId").getAsInt() == shopId && (type == null
                    ? item.get("Recommended").getAsBoolean() : type.equals(item.get("Type").getAsString()))) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> item.get("Published").getAsString()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject item : found.subList(0, Math.min(Math.max(pageSize, 0), found.size()))) {
            data.add(copy(item, SUMMARY));
        }
        return data;
    }

    private static JsonObject detail(String type, int id) {
        for (JsonObject item : ITEMS) {
            if (item.get("Id").getAsInt() == id && type.equals(item.get("Type").getAsString())) {
                JsonObject detail = copy(item, DETAIL);
                detail.add("ImageUrl", item.get("PicUrl"));
                detail.add("Shop", info().get("shop"));
                JsonArray salePages = new JsonArray();
                for (JsonElement salePageId : item.getAsJsonArray("SalePageIds")) {
                    JsonObject page = ProductRoutes.page(salePageId.getAsInt());
                    if (page != null) {
                        JsonObject product = copy(page, new String[] {"SalePageId", "Title", "Price", "SuggestPrice"});
                        product.add("PicUrl", page.getAsJsonArray("ImageList").get(0).getAsJsonObject().get("PicUrl"));
                        salePages.add(product);
                    }
                }
                detail.add("SalePageList", salePages);
                return result(detail);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", "API0002");
        result.addProperty("Message", "The " + type.toLowerCase() + " was not found.");
        return result;
    }

    private static JsonObject copy(JsonObject item, String[] fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (item.has(field)) {
                copy.add(field, item.get(field).deepCopy());
            }
        }
        return copy;
    }

    private static JsonObject result(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", "API0001");
        result.addProperty("Message", "");
        result.add("Data", data);
        return result;
    }

    private static JsonObject info() {
        return ShopServer.data("infomodule").getAsJsonObject();
    }
}
