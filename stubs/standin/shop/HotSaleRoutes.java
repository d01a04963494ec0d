// Part of the stand-in shop server: the hot sale ranking (the shop's best sellers of a period).
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The hot sale ranking: the shop's sale pages ordered by how many sold in the asked period (most first,
 * equal sales by sale page id); a sale page that sold none in it is not ranked. The sales figures come
 * from data/hotsale.json and are kept in memory; titles, prices and pictures from the sale pages of
 * data/product.json (a sale page not there is not ranked).
 */
public final class HotSaleRoutes implements ShopServer.Routes {

    /** Every shop's sales figures: ShopId, SalePageId and Sold per period ({"weekly": n, ...}). */
    private static final List<JsonObject> SALES = new ArrayList<>();

    @Override
    public void register(ShopServer server) {
        reset();
        server.get("/webapi/SalePage/GetHotSaleRanking", HotSaleRoutes::ranking);
    }

    /** Back to the sales figures of data/hotsale.json. */
    public static synchronized void reset() {
        SALES.clear();
        for (JsonElement sales : ShopServer.data("hotsale").getAsJsonObject().getAsJsonArray("sales")) {
            SALES.add(sales.getAsJsonObject());
        }
    }

    /** Forgets every sales figure (as in a period without sales). */
    public static synchronized void clear() {
        SALES.clear();
    }

    /** Sets how many of the shop's sale page sold in the period. */
    public static synchronized void setSold(int shopId, int salePageId, String period, int sold) {
        for (JsonObject sales : SALES) {
            if (sales.get("ShopId").getAsInt() == shopId && sales.get("SalePageId").getAsInt() == salePageId) {
                sales.getAsJsonObject("Sold").addProperty(period, sold);
                return;
            }
        }
        JsonObject sales = new JsonObject();
        sales.addProperty("ShopId", shopId);
        sales.addProperty("SalePageId", salePageId);
        sales.add("Sold", new JsonObject());
        sales.getAsJsonObject("Sold").addProperty(period, sold);
        SALES.add(sales);
    }

    /** Query shopId, title (the period, e.g. weekly) and startIndex: how many top ranks to give, -1 for all. */
    private static synchronized Object ranking(ShopServer.Request request) {
        int shopId = request.intParam("shopId", 0);
        String period = request.param("title");
        int count = request.intParam("startIndex", -1);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject sales : SALES) {
            if (sales.get("ShopId").getAsInt() == shopId && sold(sales, period) > 0
                    && ProductRoutes.page(sales.get("SalePageId").getAsInt()) != null) {
                ranked.add(sales);
            }
        }
        ranked.sort(Comparator.comparingInt((JsonObject sales) -> -sold(sales, period))
                .thenComparingInt(sales -> sales.get("SalePageId").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject sales : ranked.subList(0, count < 0 ? ranked.size() : Math.min(count, ranked.size()))) {
            JsonObject page = ProductRoutes.page(sales.get("SalePageId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("HotSaleRanking_SalePageId", page.get("SalePageId"));
            row.add("HotSaleRanking_SalePageTitle", page.get("Title"));
            row.add("HotSaleRanking_PicUrl", page.getAsJsonArray("ImageList").get(0).getAsJsonObject().get("PicUrl"));
            row.add("HotSaleRanking_Price", page.get("Price"));
            row.add("HotSaleRanking_SuggestPrice", page.get("SuggestPrice"));
            data.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    private static int sold(JsonObject sales, String period) {
        JsonElement sold = period == null ? null : sales.getAsJsonObject("Sold").get(period);
        return sold == null ? 0 : sold.getAsInt();
    }
}
