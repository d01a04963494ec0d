// Part of the stand-in shop server: the shop's promotions, their sale pages and the promotion basket.
package standin.shop;

import static standin.shop.ShopServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The promotion list (running promotions, paged), a promotion's detail in both forms (v2 and the
 * older v1), its sale pages by category, the free gift sale pages, and the basket: what a basket of
 * sale pages reaches in a promotion, computed from the promotion's conditions and the sale pages'
 * prices. Answers from data/promotion.json, the shop's one list of promotions, which the cart
 * (CartRoutes) applies as the basket reaches them; dates are days from now.
 */
final class PromotionRoutes implements ShopServer.Routes {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final DecimalFormat MONEY = new DecimalFormat("#,##0");

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/Promotion/GetPromotionList", request -> result("API0001", "", running()));
        server.get("/webapi/Promotion/GetShopPromotionDiscountList", this::discountList);
        server.get("/webapi/Promotion/GetPromotionDetailV2", this::detailV2);
        server.get("/webapi/Promotion/GetPromoteSalePageList", this::salePageList);
        server.get("/webapi/Promotion/GetPromotionDetailList", this::detailV1);
        server.get("/webapi/SalePage/GetIsGiftSalePage", this::gift);
        server.post("/webapi/ShoppingCart/GetBasketListAfterCalculate", this::basket);
    }

    /** The running promotions in the app's Promotion form (also the shop introduction's list). */
    static JsonArray running() {
        JsonArray list = new JsonArray();
        for (JsonObject promotion : runningPromotions()) {
            list.add(asPromotion(promotion));
        }
        return list;
    }

    /** The running promotions as data/promotion.json holds them; the cart applies these. */
    static List<JsonObject> runningPromotions() {
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject promotion : promotions()) {
            if (isRunning(promotion)) {
                running.add(promotion);
            }
        }
        return running;
    }

    /** Query startIndex, maxCount: a page of the running promotions with their sale pages. */
    private Object discountList(ShopServer.Request request) {
        int start = request.intParam("startIndex", 0);
        int max = request.intParam("maxCount", 20);
        List<JsonObject> running = runningPromotions();
        JsonArray page = new JsonArray();
        for (int i = start; i < running.size() && i < start + max; i++) {
            JsonObject promotion = running.get(i);
            JsonObject item = new JsonObject();
            item.add("PromotionId", promotion.get("Id"));
            item.add("Name", promotion.get("Name"));
            item.add("TypeDef", promotion.get("TypeDef"));
            item.add("SalePageList", salePages(promotion, 0));
            item.addProperty("StartDateTime", date(promotion, "StartDays"));
            item.addProperty("EndDateTime", date(promotion, "EndDays"));
            item.add("MemberTierList", memberTiers(promotion, null));
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("PromotionList", page);
        return result("API0001", "", data);
    }

    /** Query promotionId: the promotion with its conditions, member tiers and categories; API0002 when it is not running. */
    private Object detailV2(ShopServer.Request request) {
        JsonObject promotion = promotion(request.intParam("promotionId", 0));
        if (promotion == null || !isRunning(promotion)) {
            return result("API0002", promotion == null ? "The promotion does not exist." : "The promotion has ended.", null);
        }
        JsonObject data = new JsonObject();
        data.add("Name", promotion.get("Name"));
        data.add("TypeDef", promotion.get("TypeDef"));
        data.add("DiscountTypeDef", promotion.get("DiscountTypeDef"));
        data.add("TargetTypeDef", promotion.get("TargetTypeDef"));
        JsonElement image = promotion.get("PromotionImageUrl");
        data.addProperty("HasPromotionImage", image != null && !image.isJsonNull());
        data.add("PromotionImageUrl", image);
        data.addProperty("IsRegular", promotion.get("EndDays").isJsonNull());
        data.addProperty("HasExcludedSalePage", false);
        data.addProperty("StartDateTime", date(promotion, "StartDays"));
        data.addProperty("EndDateTime", date(promotion, "EndDays"));
        data.add("ConditionList", promotion.get("Conditions"));
        data.add("PromotionTargetMemberTierList", memberTiers(promotion, null));
        Map<Integer, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement element : salePages(promotion, 0)) {
            JsonObject page = salePage(element.getAsJsonObject().get("SalePageId").getAsInt());
            JsonObject category = categories.computeIfAbsent(page.get("CategoryId").getAsInt(), id -> {
                JsonObject created = new JsonObject();
                created.addProperty("CategoryId", id);
                created.add("Name", page.get("CategoryName"));
                created.addProperty("Count", 0);
                return created;
            });
            category.addProperty("Count", category.get("Count").getAsInt() + 1);
        }
        JsonArray categoryList = new JsonArray();
        categories.values().forEach(categoryList::add);
        data.add("Category", categoryList);
        data.addProperty("TotalSalePageCountForAllCategory", salePages(promotion, 0).size());
        return result("API0001", "", data);
    }

    /**
     * Query promotionCampaignId and, as the app sends them, startIndex (the category, 0 for all),
     * sortOrderType (the page index) and maxCount (the page size): the promotion's sale pages.
     */
    private Object salePageList(ShopServer.Request request) {
        JsonObject promotion = promotion(request.intParam("promotionCampaignId", 0));
        if (promotion == null) {
            return result("API0002", "The promotion does not exist.", null);
        }
        JsonArray all = salePages(promotion, request.intParam("startIndex", 0));
        int size = request.intParam("maxCount", 100);
        int from = request.intParam("sortOrderType", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("SalePageList", page);
        return result("API0001", "", data);
    }

    /** Query promotionId: the older form, the promotion with its sale pages as a list and by category. */
    private Object detailV1(ShopServer.Request request) {
        JsonObject promotion = promotion(request.intParam("promotionId", 0));
        JsonObject detail = new JsonObject();
        if (promotion == null || !isRunning(promotion)) {
            return detail;
        }
        detail.add("PromotionDetail", asPromotion(promotion));
        JsonArray target = new JsonArray();
        Map<Integer, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement element : salePages(promotion, 0)) {
            JsonObject page = salePage(element.getAsJsonObject().get("SalePageId").getAsInt());
            JsonObject shortPage = new JsonObject();
            shortPage.add("SalePageId", page.get("SalePageId"));
            shortPage.add("Title", page.get("Title"));
            shortPage.add("PicUrl", page.get("SalePageImageUrl"));
            JsonArray pictures = new JsonArray();
            pictures.add(page.get("SalePageImageUrl"));
            shortPage.add("PicList", pictures);
            shortPage.add("Price", page.get("Price"));
            shortPage.add("SuggestPrice", page.get("SuggestPrice"));
            shortPage.add("IsSoldOut", page.get("IsSoldOut"));
            target.add(shortPage);
            JsonObject category = categories.computeIfAbsent(page.get("CategoryId").getAsInt(), id -> {
                JsonObject created = new JsonObject();
                created.addProperty("ShopCategoryId", id);
                created.add("ShopCategoryName", page.get("CategoryName"));
                created.addProperty("TotalCount", 0);
                created.add("SalePageList", new JsonArray());
                return created;
            });
            category.addProperty("TotalCount", category.get("TotalCount").getAsInt() + 1);
            category.getAsJsonArray("SalePageList").add(shortPage);
        }
        detail.add("TargetSalePageList", target);
        JsonArray categoryList = new JsonArray();
        categories.values().forEach(categoryList::add);
        detail.add("ShopCategorySalePageList", categoryList);
        return detail;
    }

    /** Query salePageId: a free gift's sale page (title, description, pictures). */
    private Object gift(ShopServer.Request request) {
        int id = request.intParam("salePageId", 0);
        for (JsonElement element : ShopServer.data("promotion").getAsJsonObject().getAsJsonArray("gifts")) {
            if (element.getAsJsonObject().get("SalePageId").getAsInt() == id) {
                return result("API0001", "", element);
            }
        }
        return result("API0002", "The gift does not exist.", null);
    }

    /**
     * Form postCart {ShopId, PromotionId, SalePageList [{SalePageId, SaleProductSKUId, Qty}]}: the
     * basket's quantity and amount (at the shop's prices), the best condition it reaches and what
     * it still misses for the next one. API0009 when the promotion is not running or the basket
     * holds a sale page outside it.
     */
    private Object basket(ShopServer.Request request) {
        JsonObject cart = JsonParser.parseString(request.param("postCart")).getAsJsonObject();
        JsonObject promotion = promotion(cart.get("PromotionId").getAsInt());
        if (promotion == null || !isRunning(promotion)) {
            return result("API0009", "The promotion has ended.", null);
        }
        int qty = 0;
        double amount = 0;
        JsonArray items = cart.has("SalePageList") ? cart.getAsJsonArray("SalePageList") : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            int salePageId = item.get("SalePageId").getAsInt();
            if (!inPromotion(promotion, salePageId)) {
                return result("API0009", "An item in the basket is not part of this promotion.", null);
            }
            qty += item.get("Qty").getAsInt();
            amount += item.get("Qty").getAsInt() * salePage(salePageId).get("Price").getAsDouble();
        }
        return result("API0001", "", reach(promotion, qty, amount));
    }

    /**
     * What qty items for amount reach in the promotion, as the basket tells it and the cart applies
     * it: PromotionConditionTitle (what the next condition still needs), PromotionDiscountTitle (the
     * best condition reached), IsMatched and Discount (what the reached condition saves).
     */
    static JsonObject reach(JsonObject promotion, int qty, double amount) {
        String type = promotion.get("TypeDef").getAsString();
        boolean byQty = type.startsWith("TotalQty") || type.equals("ReachQty");
        JsonObject reached = null;
        JsonObject next = null;
        for (JsonElement element : promotion.getAsJsonArray("Conditions")) {
            JsonObject condition = element.getAsJsonObject();
            double threshold = byQty ? condition.get("TotalQty").getAsInt() : condition.get("TotalPrice").getAsDouble();
            if ((byQty ? qty : amount) >= threshold && qty > 0) {
                reached = condition;
            } else if (next == null) {
                next = condition;
            }
        }
        String discountType = promotion.get("DiscountTypeDef").getAsString();
        double discount = reached == null ? 0 : saving(reached, discountType, qty, amount);
        String discountTitle;
        if (reached != null) {
            discountTitle = "Reached: " + offer(reached, discountType)
                    + (discountType.equals("FreeGift") ? "" : ", you save NT$" + MONEY.format(discount));
        } else {
            discountTitle = "No offer reached yet";
        }
        String conditionTitle;
        if (next != null) {
            double missing = byQty ? next.get("TotalQty").getAsInt() - qty : next.get("TotalPrice").getAsDouble() - amount;
            conditionTitle = (byQty ? "Add " + (int) missing + " more item" + (missing == 1 ? "" : "s")
                    : "Add NT$" + MONEY.format(missing) + " more") + " to get " + offer(next, discountType);
        } else {
            conditionTitle = qty + (qty == 1 ? " item, NT$" : " items, NT$") + MONEY.format(amount);
        }
        JsonObject data = new JsonObject();
        data.addProperty("PromotionConditionTitle", conditionTitle);
        data.addProperty("PromotionDiscountTitle", discountTitle);
        data.addProperty("IsMatched", reached != null);
        data.addProperty("Discount", discount);
        return data;
    }

    private static String offer(JsonObject condition, String discountType) {
        switch (discountType) {
            case "DiscountRate":
                return Math.round((1 - condition.get("DiscountRate").getAsDouble()) * 100) + "% off";
            case "DiscountPrice":
                return "NT$" + MONEY.format(condition.get("DiscountPrice").getAsDouble()) + " off";
            case "FixedPrice":
                return condition.get("TotalQty").getAsInt() + " for NT$" + MONEY.format(condition.get("DiscountPrice").getAsDouble());
            default:
                return "a free gift";
        }
    }

    /** What the condition saves on qty items for amount; a fixed price is paid for each full set of TotalQty items. */
    private static double saving(JsonObject condition, String discountType, int qty, double amount) {
        if (discountType.equals("FixedPrice")) {
            int sets = qty / condition.get("TotalQty").getAsInt();
            return Math.max(0, Math.round(amount * sets * condition.get("TotalQty").getAsInt() / qty)
                    - sets * condition.get("DiscountPrice").getAsDouble());
        }
        return discountType.equals("DiscountRate")
                ? Math.round(amount * (1 - condition.get("DiscountRate").getAsDouble()))
                : condition.get("DiscountPrice").getAsDouble();
    }

    /** The app's Promotion: id, title, rules, period, condition and discount types, free gifts. */
    private static JsonObject asPromotion(JsonObject promotion) {
        JsonObject item = new JsonObject();
        item.add("Id", promotion.get("Id"));
        item.add("Title", promotion.get("Name"));
        item.add("Detail", promotion.get("Detail"));
        item.add("Rules", promotion.get("Rules"));
        item.addProperty("StartTime", date(promotion, "StartDays"));
        item.addProperty("EndTime", date(promotion, "EndDays"));
        item.add("PromotionConditionType", promotion.get("TypeDef"));
        item.add("PromotionConditionDiscountType", promotion.get("DiscountTypeDef"));
        item.add("FreeGiftList", promotion.has("FreeGifts") ? promotion.get("FreeGifts") : new JsonArray());
        return item;
    }

    /** The promotion's sale pages (of one category, or all for 0) in the app's PromoteSalePageList form. */
    private static JsonArray salePages(JsonObject promotion, int categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement id : promotion.getAsJsonArray("SalePageIds")) {
            JsonObject page = salePage(id.getAsInt());
            if (categoryId == 0 || page.get("CategoryId").getAsInt() == categoryId) {
                JsonObject item = page.deepCopy();
                item.remove("CategoryId");
                item.remove("CategoryName");
                list.add(item);
            }
        }
        return list;
    }

    static boolean inPromotion(JsonObject promotion, int salePageId) {
        for (JsonElement id : promotion.getAsJsonArray("SalePageIds")) {
            if (id.getAsInt() == salePageId) {
                return true;
            }
        }
        return false;
    }

    /** The promotion's member tiers (PromotionTargetMemberTierList), the member's tier (or none, null) matching. */
    static JsonArray memberTiers(JsonObject promotion, String memberTier) {
        JsonArray tiers = new JsonArray();
        if (promotion.has("MemberTiers")) {
            for (JsonElement name : promotion.getAsJsonArray("MemberTiers")) {
                JsonObject tier = new JsonObject();
                tier.add("CrmShopMemberCardName", name);
                tier.addProperty("IsMatch", name.getAsString().equals(memberTier));
                tiers.add(tier);
            }
        }
        return tiers;
    }

    private static boolean isRunning(JsonObject promotion) {
        JsonElement end = promotion.get("EndDays");
        return promotion.get("StartDays").getAsInt() <= 0 && (end.isJsonNull() || end.getAsInt() >= 0);
    }

    /** A server date "/Date(ms+0800)/" that many days from now (a regular promotion's end: far away). */
    private static String date(JsonObject promotion, String name) {
        JsonElement days = promotion.get(name);
        long time = days.isJsonNull() ? 4102444800000L : System.currentTimeMillis() + days.getAsInt() * DAY;
        return "/Date(" + time + "+0800)/";
    }

    private static JsonObject promotion(int id) {
        for (JsonObject promotion : promotions()) {
            if (promotion.get("Id").getAsInt() == id) {
                return promotion;
            }
        }
        return null;
    }

    private static JsonObject salePage(int id) {
        for (JsonElement element : ShopServer.data("promotion").getAsJsonObject().getAsJsonArray("salePages")) {
            if (element.getAsJsonObject().get("SalePageId").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no sale page " + id + " in promotion.json");
    }

    private static List<JsonObject> promotions() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : ShopServer.data("promotion").getAsJsonObject().getAsJsonArray("promotions")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }
}
