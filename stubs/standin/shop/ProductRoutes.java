// Part of the stand-in shop server: the product (sale) pages, their SKUs and stock.
package standin.shop;

import static standin.shop.ShopServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A sale page's info, additional info (promotions, gifts), real-time status and its category's hot
 * list. Answers from data/product.json; the SKUs' stock (SellingQty) lives here, in memory.
 */
final class ProductRoutes implements ShopServer.Routes {

    private static final JsonArray PAGES = ShopServer.data("product").getAsJsonObject().getAsJsonArray("salePages");

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/SalePage/GetSalePageV2Info", request -> {
            JsonObject page = page(request.intParam("salePageId", 0));
            if (page == null) {
                return result("API0002", "The sale page does not exist.", null);
            }
            JsonObject data = page.deepCopy();
            data.remove("Promotions");
            data.remove("Gifts");
            data.addProperty("StatusDef", status(page));
            return result("API0001", "", data);
        });
        server.get("/webapi/SalePage/GetSalePageAdditionalInfo", request -> {
            JsonObject page = page(request.intParam("salePageId", 0));
            JsonObject data = new JsonObject();
            data.add("ECoupons", new JsonArray());
            data.add("Promotions", page == null ? new JsonArray() : page.get("Promotions"));
            data.add("Gifts", page == null ? new JsonArray() : page.get("Gifts"));
            return result("API0001", "", data);
        });
        server.get("/webapi/SalePage/GetSalePageRealTimeData", request -> {
            JsonObject page = page(request.intParam("salePageId", 0));
            if (page == null) {
                return result("API0002", "The sale page does not exist.", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("StatusDef", status(page));
            return result("API0001", "", data);
        });
        server.get("/webapi/SalePage/GetSalePageHotListByShopCategoryId", request -> {
            int categoryId = request.intParam("shopCategoryId", 0);
            int size = request.intParam("pageSize", 10);
            JsonArray items = new JsonArray();
            for (JsonElement element : PAGES) {
                JsonObject page = element.getAsJsonObject();
                if (page.get("ShopCategoryId").getAsInt() == categoryId && items.size() < size) {
                    JsonObject item = new JsonObject();
                    item.add("SalePageId", page.get("SalePageId"));
                    item.add("Title", page.get("Title"));
                    item.addProperty("PicUrl", page.getAsJsonArray("ImageList").get(0).getAsJsonObject()
                            .get("PicUrl").getAsString());
                    item.add("Price", page.get("Price"));
                    item.add("SuggestPrice", page.get("SuggestPrice"));
                    item.addProperty("IsSoldOut", "SoldOut".equals(status(page)));
                    items.add(item);
                }
            }
            JsonArray pages = new JsonArray();
            pages.add(items);
            return result("API0001", "", pages);
        });
    }

    /** The sale page with the id (its live record), or null. */
    static synchronized JsonObject page(int salePageId) {
        for (JsonElement element : PAGES) {
            if (element.getAsJsonObject().get("SalePageId").getAsInt() == salePageId) {
                return element.getAsJsonObject();
            }
        }
        return listedPage(salePageId);
    }

    /**
     * A plain page (one product and SKU, ten in stock or none when sold out) for a sale page that only
     * the category lists' data (data/category.json) holds; it is kept from then on. Null when no list
     * has it either.
     */
    private static JsonObject listedPage(int salePageId) {
        for (JsonElement element : ShopServer.data("category").getAsJsonObject().getAsJsonArray("salePages")) {
            JsonObject listed = element.getAsJsonObject();
            if (listed.get("SalePageId").getAsInt() != salePageId) {
                continue;
            }
            JsonObject page = ShopServer.GSON.fromJson("{StatusDef: 'Normal', HasSKU: false, ShopCategoryText: '',"
                    + " NotKeyPropertyList: [], PayProfileTypeDefList: ['CreditCardOnce'], ShortDescription: '',"
                    + " SubDescript: '', SaleProductDescContent: '', Promotions: [], Gifts: []}", JsonObject.class);
            page.addProperty("SalePageId", salePageId);
            page.add("Title", listed.get("Title"));
            page.add("ShopCategoryId", listed.get("CategoryId"));
            page.add("Price", listed.get("Price"));
            page.add("SuggestPrice", listed.get("SuggestPrice"));
            page.add("ImageList", ShopServer.GSON.toJsonTree(new Object[] {
                    java.util.Collections.singletonMap("PicUrl", "//localhost:18443/images/sp" + salePageId)}));
            JsonObject major = new JsonObject();
            major.add("Title", listed.get("Title"));
            major.add("Price", listed.get("Price"));
            major.addProperty("ShippingTypeDef", 1);
            major.addProperty("SaleProductId", salePageId + 4000);
            JsonArray majors = new JsonArray();
            majors.add(major);
            page.add("MajorList", majors);
            JsonObject sku = new JsonObject();
            sku.addProperty("SaleProductSKUId", salePageId * 10L + 1);
            sku.addProperty("Name", "One size");
            sku.add("Price", listed.get("Price"));
            sku.addProperty("SellingQty", listed.get("IsSoldOut").getAsBoolean() ? 0 : 10);
            JsonArray skus = new JsonArray();
            skus.add(sku);
            page.add("SKUPropertySetList", skus);
            PAGES.add(page);
            return page;
        }
        return null;
    }

    /**
     * A copy of the SKU with the id (SaleProductSKUId, Name, Price, SellingQty) with its sale page's SalePageId,
     * Title, SuggestPrice, PicUrl (first picture, "//host/path") and StatusDef added, or null.
     */
    static synchronized JsonObject sku(long skuId) {
        for (JsonElement element : PAGES) {
            JsonObject page = element.getAsJsonObject();
            for (JsonElement sku : page.getAsJsonArray("SKUPropertySetList")) {
                if (sku.getAsJsonObject().get("SaleProductSKUId").getAsLong() == skuId) {
                    JsonObject found = sku.getAsJsonObject().deepCopy();
                    found.add("SalePageId", page.get("SalePageId"));
                    found.add("Title", page.get("Title"));
                    found.add("SuggestPrice", page.get("SuggestPrice"));
                    found.add("PicUrl", page.getAsJsonArray("ImageList").get(0).getAsJsonObject().get("PicUrl"));
                    found.addProperty("StatusDef", status(page));
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's status; a Normal page whose SKUs all have no stock left is SoldOut. */
    private static String status(JsonObject page) {
        String status = page.get("StatusDef").getAsString();
        if (!"Normal".equals(status)) {
            return status;
        }
        for (JsonElement sku : page.getAsJsonArray("SKUPropertySetList")) {
            if (sku.getAsJsonObject().get("SellingQty").getAsInt() > 0) {
                return status;
            }
        }
        return "SoldOut";
    }
}
