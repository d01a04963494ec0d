// Part of the stand-in shop server: the shopping cart, its totals, shipping and payment, and the orders taken.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The shopping cart, kept in memory per member (or per device before login; a device's cart joins
 * the member's at login). The SKUs, prices, stock, gifts and add-on pages come from ProductRoutes,
 * the shop's promotions and what they reach from PromotionRoutes; shipping types, payment types and
 * buy-extra offers from data/cart.json. Every cart answer is computed from the lines: sold-out lines
 * and add-ons under their threshold are set apart, promotions are matched (as their basket would)
 * and their discount shared over their lines, the selected shipping group's fees (free over a price)
 * and the price limits of shipping and payment are applied. Checkout hands out a pay page
 * (/Pay?k=token) whose form takes the receiver's details and places the order.
 */
public final class CartRoutes implements ShopServer.Routes {

    private static final String OK = "API0001";
    private static final String FAILED = "API0002";
    private static final String REFUSED = "API0007";

    /** One SKU in the cart, with its quantity. */
    public static final class Line {
        public final int salePageId;
        public final long skuId;
        public final String title;
        public final double price;
        public int qty;

        Line(int salePageId, long skuId, String title, double price) {
            this.salePageId = salePageId;
            this.skuId = skuId;
            this.title = title;
            this.price = price;
        }
    }

    private static final Map<String, List<Line>> CARTS = new LinkedHashMap<>();
    private static final List<JsonObject> ORDERS = new ArrayList<>();
    /** Checkouts waiting for their pay page's form, by token: owner, member and the cart as computed. */
    private static final Map<String, JsonObject> PAYMENTS = new LinkedHashMap<>();
    /** The cart last used, which {@link #lines()} shows. */
    private static String active = "guest";

    private final JsonObject data = ShopServer.data("cart").getAsJsonObject();

    @Override
    public void register(ShopServer server) {
        server.post("/webapi/ShoppingCart/GetAddToShoppingCart", request -> add(owner(request),
                request.intParam("salepageId", 0), Long.parseLong(request.param("skuId")),
                request.intParam("quantity", 0)));
        server.get("/webapi/ShoppingCart/GetShoppingCartItemCount", request -> {
            int count = 0;
            for (Line line : cart(owner(request))) {
                count += line.qty;
            }
            return String.valueOf(count);
        });
        server.get("/webapi/ShoppingCart/GetShoppingCart",
                request -> answer("API5001", compute(owner(request), LoginRoutes.member(request), null)));
        server.post("/webapi/ShoppingCart/CalculateShoppingCart", request -> answer("API5011",
                compute(owner(request), LoginRoutes.member(request), posted(request.param("postCart")))));
        server.post("/webapi/ShoppingCart/UpdateShoppingCartQty", request -> {
            JsonObject update = JsonParser.parseString(request.param("updateRawData")).getAsJsonObject();
            return updateQty(owner(request), update.get("SaleProductSKUId").getAsLong(), update.get("Qty").getAsInt());
        });
        server.post("/webapi/ShoppingCart/GetShoppingCartRemoveItem", request -> {
            remove(owner(request), request.intParam("salePageId", 0), Long.parseLong(request.param("skuId")));
            return result(OK, "");
        });
        server.get("/webapi/ShoppingCart/GetShopShippingDetailList", request -> {
            JsonObject shipping = new JsonObject();
            shipping.addProperty("ReturnCode", OK);
            shipping.add("Data", data.get("shippingNotes"));
            return shipping;
        });
        server.get("/webapi/ShoppingCart/GetBuyExtra", request -> buyExtra(data.getAsJsonObject("buyExtra")));
        server.get("/webapi/ShoppingCart/GetThresholdBuyExtra",
                request -> buyExtra(data.getAsJsonObject("thresholdBuyExtra")));
        server.post("/webapi/ShoppingCart/RequestPayProcess", this::requestPay);
        server.get("/Pay/Finish", request -> ShopServer.Response.html(finishPage(request.param("TradesOrderCode"))));
        server.get("/Pay/Submit", this::submit);
        server.post("/Pay/Submit", this::submit);
        server.get("/Pay", request -> ShopServer.Response.html(payPage(request.param("k"), request.param("errmsg"))));
    }

    /** The lines of the cart last used (a copy). */
    public static synchronized List<Line> lines() {
        return new ArrayList<>(cart(active));
    }

    /** An order taken: its code, how it ships and is paid, its total and the receiver's address. */
    public static final class Order {
        public final String code;
        public final String shipping;
        public final String payType;
        public final double total;
        public final String address;

        Order(JsonObject order) {
            code = order.get("TradesOrderCode").getAsString();
            shipping = order.get("Shipping").getAsString();
            payType = order.get("PayType").getAsString();
            total = order.get("TotalPayment").getAsDouble();
            address = order.get("address").getAsString();
        }
    }

    /** The orders taken, oldest first. */
    public static synchronized List<Order> orders() {
        List<Order> orders = new ArrayList<>();
        for (JsonObject order : ORDERS) {
            orders.add(new Order(order));
        }
        return orders;
    }

    /** Empties every cart and forgets the orders and pending checkouts. */
    public static synchronized void clear() {
        CARTS.clear();
        ORDERS.clear();
        PAYMENTS.clear();
    }

    /** The cart's key: the logged-in member, else the device's uAUTH cookie; a device cart joins the member's. */
    private static synchronized String owner(ShopServer.Request request) {
        JsonObject member = LoginRoutes.member(request);
        String device = LoginRoutes.cookie(request, "uAUTH");
        String deviceKey = device == null ? "guest" : "device:" + device;
        if (member == null) {
            active = deviceKey;
            return deviceKey;
        }
        String key = "member:" + member.get("MemberCode").getAsString();
        List<Line> guest = CARTS.remove(deviceKey);
        if (guest != null) {
            for (Line line : guest) {
                Line mine = find(cart(key), line.skuId);
                if (mine == null) {
                    cart(key).add(line);
                } else {
                    mine.qty += line.qty;
                }
            }
        }
        active = key;
        return key;
    }

    private static List<Line> cart(String owner) {
        List<Line> cart = CARTS.get(owner);
        if (cart == null) {
            cart = new ArrayList<>();
            CARTS.put(owner, cart);
        }
        return cart;
    }

    private static Line find(List<Line> cart, long skuId) {
        for (Line line : cart) {
            if (line.skuId == skuId) {
                return line;
            }
        }
        return null;
    }

    /** Adds qty of the SKU to its line; refused when the SKU is unknown, not on sale, or its stock is passed. */
    private static synchronized JsonObject add(String owner, int salePageId, long skuId, int qty) {
        JsonObject sku = ProductRoutes.sku(skuId);
        if (sku == null || sku.get("SalePageId").getAsInt() != salePageId || qty < 1) {
            return result(FAILED, "The product does not exist.");
        }
        if (!"Normal".equals(sku.get("StatusDef").getAsString())) {
            return result(FAILED, "The product is not on sale.");
        }
        Line line = find(cart(owner), skuId);
        int inCart = line == null ? 0 : line.qty;
        if (inCart + qty > sku.get("SellingQty").getAsInt()) {
            return result(FAILED, "Only " + sku.get("SellingQty").getAsInt() + " left of "
                    + sku.get("Name").getAsString() + ".");
        }
        if (line == null) {
            line = new Line(salePageId, skuId, sku.get("Title").getAsString(), sku.get("Price").getAsDouble());
            cart(owner).add(line);
        }
        line.qty += qty;
        return result(OK, "");
    }

    private synchronized JsonObject updateQty(String owner, long skuId, int qty) {
        Line line = find(cart(owner), skuId);
        JsonObject sku = ProductRoutes.sku(skuId);
        if (line == null || sku == null) {
            return result(FAILED, "The product is no longer in your cart.");
        }
        if (qty < 1 || qty > data.get("qtyLimit").getAsInt()) {
            return result(FAILED, "You can buy 1 to " + data.get("qtyLimit").getAsInt() + " of each item.");
        }
        if (qty > sku.get("SellingQty").getAsInt()) {
            return result(FAILED, "Only " + sku.get("SellingQty").getAsInt() + " left of " + line.title + ".");
        }
        line.qty = qty;
        return result(OK, "");
    }

    private static synchronized void remove(String owner, int salePageId, long skuId) {
        Line line = find(cart(owner), skuId);
        if (line != null && line.salePageId == salePageId) {
            cart(owner).remove(line);
        }
    }

    /** The selections the app sends with a cart (its Data object), or null. */
    private static JsonObject posted(String json) {
        JsonElement element = json == null || json.isEmpty() ? null : JsonParser.parseString(json);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * The cart's Data as the app reads it, computed from the owner's lines and the selections of the
     * posted cart (shipping group with its delivery types, payment type, e-coupon), or the defaults.
     */
    private synchronized JsonObject compute(String owner, JsonObject member, JsonObject selections) {
        List<JsonObject> normal = new ArrayList<>();
        JsonArray soldOut = new JsonArray();
        JsonArray unreached = new JsonArray();
        List<Line> extras = new ArrayList<>();
        int seq = 0;
        for (Line line : cart(owner)) {
            JsonObject sku = ProductRoutes.sku(line.skuId);
            JsonObject page = ProductRoutes.page(line.salePageId);
            JsonObject item = item(line, sku, page, ++seq);
            if (sku == null || !"Normal".equals(sku.get("StatusDef").getAsString())
                    || sku.get("SellingQty").getAsInt() < line.qty) {
                soldOut.add(item);
            } else if (page.has("IsPurchaseExtra") && page.get("IsPurchaseExtra").getAsBoolean()) {
                extras.add(line);
            } else {
                normal.add(item);
            }
        }
        double threshold = data.getAsJsonObject("thresholdBuyExtra").get("AmountThreshold").getAsDouble();
        double goods = sum(normal, "TotalPrice");
        seq = normal.size() + soldOut.size();
        for (Line line : extras) {
            JsonObject item = item(line, ProductRoutes.sku(line.skuId), ProductRoutes.page(line.salePageId), ++seq);
            item.addProperty("PurchaseExtraAmountThreshold", threshold);
            item.addProperty("IsReachPurchaseExtraAmountThreshold", goods >= threshold);
            if (goods >= threshold) {
                normal.add(item);
            } else {
                unreached.add(item);
            }
        }

        String memberCode = member == null ? null : member.get("MemberCode").getAsString();
        String tier = memberCode == null ? null : MemberRoutes.tier(memberCode);
        JsonArray promotions = new JsonArray();
        double memberTierDiscount = 0;
        double reachQtyDiscount = 0;
        for (JsonObject promotion : PromotionRoutes.runningPromotions()) {
            double discount = promote(promotion, normal, tier, promotions);
            if (promotion.has("MemberTiers")) {
                memberTierDiscount += discount;
            } else if ("ReachQty".equals(promotion.get("TypeDef").getAsString())) {
                reachQtyDiscount += discount;
            }
        }
        double totalPrice = sum(normal, "TotalPrice");
        double promotionDiscount = sum(normal, "PromotionDiscount");
        int qty = 0;
        for (JsonObject item : normal) {
            double discount = item.get("PromotionDiscount").getAsDouble();
            item.addProperty("PromotionDiscount", -discount);
            item.addProperty("TotalDiscount", -discount);
            item.addProperty("TotalPayment", item.get("TotalPrice").getAsDouble() - discount);
            qty += item.get("Qty").getAsInt();
        }
        int slaveId = selections != null && selections.has("SelectedECouponSlaveId")
                ? selections.get("SelectedECouponSlaveId").getAsInt() : 0;
        double subTotal = totalPrice - promotionDiscount;
        double couponDiscount = memberCode == null || slaveId <= 0 ? 0 : CouponRoutes.discount(memberCode, slaveId, subTotal);
        subTotal -= couponDiscount;

        JsonObject cartData = new JsonObject();
        JsonArray groups = new JsonArray();
        if (!normal.isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("TemperatureTypeDef", "Normal");
            group.addProperty("TotalPayment", subTotal);
            JsonArray list = new JsonArray();
            for (JsonObject item : normal) {
                list.add(item);
            }
            group.add("SalePageList", list);
            groups.add(group);
        }
        cartData.add("SalePageGroupList", groups);
        cartData.add("SoldoutSalePageList", soldOut);
        cartData.add("UnMappingCheckoutSalePageList", new JsonArray());
        cartData.add("UnReachPurchaseExtraAmountThresholdSalePageList", unreached);
        cartData.add("PromotionList", promotions);
        cartData.add("ECouponCouponDetailList", memberCode == null ? new JsonArray()
                : CouponRoutes.cartCoupons(memberCode, totalPrice - promotionDiscount));
        cartData.add("ShippingAreaList", new JsonArray());
        cartData.add("SelectedDeliveryPeriodList", new JsonArray());
        cartData.addProperty("SelectedECouponSlaveId", couponDiscount > 0 ? slaveId : 0);
        cartData.addProperty("CanOverseaShipping", false);
        cartData.addProperty("HasOverseaSalePage", false);
        cartData.addProperty("HasActiveEcouponCode", false);
        cartData.addProperty("HasCrmShopContract", false);
        cartData.addProperty("TotalSalePageCount", normal.size());
        cartData.addProperty("SalePageCount", normal.size());
        cartData.addProperty("TotalQty", qty);
        cartData.addProperty("TotalPrice", totalPrice);
        cartData.addProperty("TotalWeight", 0);
        cartData.addProperty("PromotionDiscount", reachQtyDiscount + memberTierDiscount - promotionDiscount);
        cartData.addProperty("ReachQtyPromotionDiscount", -reachQtyDiscount);
        cartData.addProperty("MemberTierPromotionDiscount", -memberTierDiscount);
        cartData.addProperty("ECouponDiscount", -couponDiscount);
        cartData.addProperty("UnReachPurchaseExtraAmount", Math.max(0, threshold - goods));
        cartData.addProperty("SubTotalPayment", subTotal);
        checkout(cartData, selections, subTotal);
        return cartData;
    }

    /** A cart line as the app reads it (SalePageList), before promotions. */
    private static JsonObject item(Line line, JsonObject sku, JsonObject page, int seq) {
        JsonObject item = new JsonObject();
        item.addProperty("SalePageGroupSeq", seq);
        item.addProperty("SalePageId", line.salePageId);
        item.addProperty("SaleProductSKUId", line.skuId);
        item.addProperty("SaleProductId", page == null ? 0
                : page.getAsJsonArray("MajorList").get(0).getAsJsonObject().get("SaleProductId").getAsInt());
        item.addProperty("Title", line.title);
        item.addProperty("SKUPropertyDisplay", sku == null ? "" : sku.get("Name").getAsString());
        item.addProperty("PicUrl", sku == null ? "" : sku.get("PicUrl").getAsString());
        item.addProperty("Qty", line.qty);
        int stock = sku == null ? 0 : sku.get("SellingQty").getAsInt();
        item.addProperty("QtyLimit", Math.max(1, Math.min(10, stock)));
        item.addProperty("IsLimit", stock <= 10);
        item.addProperty("Price", line.price);
        item.addProperty("TotalPrice", line.price * line.qty);
        item.addProperty("PromotionDiscount", 0d);
        item.addProperty("ECouponDiscount", 0d);
        item.addProperty("ReachQtyPromotionDiscount", 0d);
        item.addProperty("TotalDiscount", 0d);
        item.addProperty("TotalPayment", line.price * line.qty);
        item.addProperty("AveragePayment", line.price);
        item.addProperty("TemperatureTypeDef", "Normal");
        item.addProperty("SaleProductShippingTypeDef", "Normal");
        item.addProperty("SalePageKindDef", "Normal");
        item.addProperty("Code", String.valueOf(line.salePageId));
        item.addProperty("IsExcludeECouponDiscount", page != null && page.has("IsExcludeECouponDiscount")
                && page.get("IsExcludeECouponDiscount").getAsBoolean());
        item.addProperty("IsPurchaseExtra", page != null && page.has("IsPurchaseExtra")
                && page.get("IsPurchaseExtra").getAsBoolean());
        item.add("PayTypeList", new JsonArray());
        item.add("DeliveryTypeList", new JsonArray());
        item.add("DeliveryPeriodList", new JsonArray());
        item.add("PromotionList", new JsonArray());
        JsonArray gifts = new JsonArray();
        if (page != null && page.has("Gifts")) {
            for (JsonElement gift : page.getAsJsonArray("Gifts")) {
                JsonObject given = new JsonObject();
                given.add("Title", gift.getAsJsonObject().get("Title"));
                given.add("SellingQty", gift.getAsJsonObject().get("SellingQty"));
                gifts.add(given);
            }
        }
        item.add("SalePageGiftList", gifts);
        return item;
    }

    /**
     * Matches a shop's promotion against the lines it covers, as its basket would (a member tier
     * promotion only for a member of its tiers) and, when reached, shares its discount over them by
     * price; adds its PromotionList entry when it covers a line and returns its discount.
     */
    private static double promote(JsonObject promotion, List<JsonObject> items, String tier, JsonArray promotions) {
        if (promotion.has("MemberTiers")
                && (tier == null || !promotion.getAsJsonArray("MemberTiers").contains(new JsonPrimitive(tier)))) {
            return 0;
        }
        List<JsonObject> covered = new ArrayList<>();
        for (JsonObject item : items) {
            if (PromotionRoutes.inPromotion(promotion, item.get("SalePageId").getAsInt())) {
                covered.add(item);
            }
        }
        if (covered.isEmpty()) {
            return 0;
        }
        String type = promotion.get("TypeDef").getAsString();
        String discountType = promotion.get("DiscountTypeDef").getAsString();
        double price = sum(covered, "TotalPrice");
        int qty = 0;
        for (JsonObject item : covered) {
            qty += item.get("Qty").getAsInt();
        }
        JsonObject reach = PromotionRoutes.reach(promotion, qty, price);
        boolean matched = reach.get("IsMatched").getAsBoolean();
        double discount = reach.get("Discount").getAsDouble();
        double left = discount;
        for (int i = 0; i < covered.size(); i++) {
            JsonObject item = covered.get(i);
            double share = i == covered.size() - 1 ? left
                    : Math.round(discount * item.get("TotalPrice").getAsDouble() / price);
            left -= share;
            item.addProperty("PromotionDiscount", item.get("PromotionDiscount").getAsDouble() + share);
            JsonObject condition = new JsonObject();
            condition.add("Id", promotion.get("Id"));
            condition.addProperty("TypeDef", type);
            condition.addProperty("TotalQty", qty);
            condition.addProperty("TotalPrice", price);
            condition.addProperty("DiscountTypeDef", discountType);
            condition.addProperty("DiscountPrice", discount);
            condition.addProperty("IsMatched", matched);
            JsonObject applied = new JsonObject();
            applied.add("PromotionId", promotion.get("Id"));
            applied.add("Title", promotion.get("Name"));
            applied.add("MatchedCondition", condition);
            applied.addProperty("DiscountAllocated", share);
            applied.addProperty("DiscountAllocatedQty", item.get("Qty").getAsInt());
            applied.addProperty("IsConditionMatched", matched);
            applied.addProperty("PromotionConditionTypeDef", type);
            applied.addProperty("PromotionConditionDiscountTypeDef", discountType);
            item.getAsJsonArray("PromotionList").add(applied);
        }
        boolean gift = "FreeGift".equals(discountType);
        JsonObject entry = new JsonObject();
        entry.add("Id", promotion.get("Id"));
        entry.addProperty("TypeDef", type.startsWith("TotalQty") ? "TotalQty" : "ReachQty".equals(type) ? type
                : gift ? "TotalPriceFreeGift" : "TotalPrice");
        entry.add("Title", promotion.get("Name"));
        entry.addProperty("PromotionTypeTitle", gift ? "Free gift" : "ReachQty".equals(type) ? "Set price" : "Discount");
        entry.add("PromotionConditionTitle", reach.get("PromotionConditionTitle"));
        entry.add("PromotionDiscountTitle", reach.get("PromotionDiscountTitle"));
        entry.addProperty("IsMatched", matched);
        entry.add("PromotionTargetMemberTierList", PromotionRoutes.memberTiers(promotion, tier));
        promotions.add(entry);
        return discount;
    }

    /**
     * Adds the shipping groups with their fees, the payment types of the selected group, the
     * selections and the totals with shipping (CheckoutType, Selected*, TotalFee, TotalPayment).
     */
    private void checkout(JsonObject cartData, JsonObject selections, double subTotal) {
        JsonObject chosenGroup = selections == null || !selections.has("SelectedCheckoutShippingTypeGroup")
                || selections.get("SelectedCheckoutShippingTypeGroup").isJsonNull() ? null
                : selections.getAsJsonObject("SelectedCheckoutShippingTypeGroup");
        JsonArray groups = new JsonArray();
        JsonObject selected = null;
        JsonObject selectedRule = null;
        for (JsonElement element : data.getAsJsonArray("shippingTypes")) {
            JsonObject rule = element.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.add("ShippingProfileTypeDef", rule.get("ShippingProfileTypeDef"));
            group.add("Name", rule.get("Name"));
            group.add("IsRecommand", rule.get("IsRecommand"));
            group.add("ShippingAreaId", JsonNull.INSTANCE);
            boolean isChosen = chosenGroup != null && rule.get("ShippingProfileTypeDef").getAsString()
                    .equals(chosenGroup.get("ShippingProfileTypeDef").getAsString());
            JsonArray types = new JsonArray();
            double groupFee = 0;
            boolean anySelected = false;
            for (JsonElement typeElement : rule.getAsJsonArray("DeliveryTypeList")) {
                JsonObject type = typeElement.getAsJsonObject().deepCopy();
                String feeType = type.get("FeeTypeDef").getAsString();
                boolean free = "Free".equals(feeType)
                        || "OverPrice".equals(feeType) && subTotal >= type.get("OverPrice").getAsDouble();
                double fee = free ? 0 : type.get("Fee").getAsDouble();
                type.addProperty("ShippingProfileTypeDef", rule.get("ShippingProfileTypeDef").getAsString());
                type.addProperty("IsReachFreeFee", free);
                type.addProperty("TotalFee", fee);
                type.addProperty("IsLowestFee", false);
                type.addProperty("CanDefaultSelected", true);
                boolean typeSelected = isChosen ? chosenType(chosenGroup, type.get("Id").getAsInt()) : false;
                type.addProperty("IsSelected", typeSelected);
                anySelected |= typeSelected;
                types.add(type);
            }
            if (!anySelected) {
                types.get(0).getAsJsonObject().addProperty("IsSelected", true);
            }
            for (JsonElement type : types) {
                if (type.getAsJsonObject().get("IsSelected").getAsBoolean()) {
                    groupFee += type.getAsJsonObject().get("TotalFee").getAsDouble();
                }
            }
            group.addProperty("TotalFee", groupFee);
            group.add("DeliveryTypeList", types);
            groups.add(group);
            if (isChosen || selected == null && chosenGroup == null) {
                selected = group;
                selectedRule = rule;
            }
        }
        if (selected == null) {
            selected = groups.get(0).getAsJsonObject();
            selectedRule = data.getAsJsonArray("shippingTypes").get(0).getAsJsonObject();
        }

        String chosenPay = selections == null || !selections.has("SelectedCheckoutPayTypeGroup")
                || selections.get("SelectedCheckoutPayTypeGroup").isJsonNull() ? null
                : selections.getAsJsonObject("SelectedCheckoutPayTypeGroup").get("StatisticsTypeDef").getAsString();
        JsonArray payTypes = new JsonArray();
        JsonObject selectedPay = null;
        double payLimit = 0;
        for (JsonElement element : data.getAsJsonArray("payTypes")) {
            JsonObject rule = element.getAsJsonObject();
            if (!selectedRule.getAsJsonArray("PayTypes").contains(rule.get("StatisticsTypeDef"))) {
                continue;
            }
            JsonObject pay = new JsonObject();
            pay.add("DisplayName", rule.get("DisplayName"));
            pay.add("StatisticsTypeDef", rule.get("StatisticsTypeDef"));
            pay.addProperty("IsRecommand", payTypes.size() == 0);
            pay.add("PayTypeList", new JsonArray());
            payTypes.add(pay);
            if (selectedPay == null || rule.get("StatisticsTypeDef").getAsString().equals(chosenPay)) {
                selectedPay = pay;
                payLimit = rule.get("MaxPrice").getAsDouble();
            }
        }
        double fee = selected.get("TotalFee").getAsDouble();
        double shippingLimit = selectedRule.get("MaxPrice").getAsDouble();
        JsonObject checkoutType = new JsonObject();
        checkoutType.add("DisplayShippingTypeList", groups);
        checkoutType.add("DisplayPayTypeList", payTypes);
        checkoutType.addProperty("DisplayMessage", "");
        checkoutType.addProperty("IsTotalPriceOverShippingLimit", subTotal > shippingLimit);
        checkoutType.addProperty("IsTotalPriceOverPayTypeLimit", subTotal + fee > payLimit);
        checkoutType.addProperty("ShippingMaxPriceLimit", shippingLimit);
        checkoutType.addProperty("MaxOverLimitPayTypePrice", payLimit);
        cartData.add("CheckoutType", checkoutType);
        cartData.add("SelectedCheckoutShippingTypeGroup", selected);
        cartData.add("SelectedCheckoutPayTypeGroup", selectedPay);
        cartData.addProperty("TotalFee", fee);
        cartData.addProperty("TotalPayment", subTotal + fee);
    }

    /** Whether the posted group marks the delivery type with the id as selected. */
    private static boolean chosenType(JsonObject group, int id) {
        if (group.has("DeliveryTypeList")) {
            for (JsonElement type : group.getAsJsonArray("DeliveryTypeList")) {
                JsonObject posted = type.getAsJsonObject();
                if (posted.get("Id").getAsInt() == id && posted.has("IsSelected") && !posted.get("IsSelected").isJsonNull()
                        && posted.get("IsSelected").getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject buyExtra(JsonObject offer) {
        JsonArray pages = new JsonArray();
        for (JsonElement id : offer.getAsJsonArray("SalePageIds")) {
            JsonObject page = ProductRoutes.page(id.getAsInt());
            if (page == null) {
                continue;
            }
            JsonObject salePage = new JsonObject();
            salePage.add("Id", page.get("SalePageId"));
            salePage.addProperty("Code", String.valueOf(page.get("SalePageId").getAsInt()));
            salePage.addProperty("SalePageKindDef", "Normal");
            salePage.add("Title", page.get("Title"));
            salePage.addProperty("PicUrl", page.getAsJsonArray("ImageList").get(0).getAsJsonObject()
                    .get("PicUrl").getAsString());
            salePage.add("Price", page.get("Price"));
            salePage.add("SuggestPrice", page.get("SuggestPrice"));
            pages.add(salePage);
        }
        JsonObject extra = new JsonObject();
        extra.add("Title", offer.get("Title"));
        extra.add("AmountThreshold", offer.get("AmountThreshold"));
        extra.add("SalePageList", pages);
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", OK);
        answer.add("Data", extra);
        return answer;
    }

    /**
     * Checks the posted cart as computed now (not empty, nothing sold out, within the shipping and
     * payment limits) and hands out its pay page.
     */
    private synchronized Object requestPay(ShopServer.Request request) {
        String owner = owner(request);
        JsonObject member = LoginRoutes.member(request);
        JsonObject cartData = compute(owner, member, posted(request.param("IsReguestPayProcessEntity")));
        JsonObject checkoutType = cartData.getAsJsonObject("CheckoutType");
        String refusal = cartData.getAsJsonArray("SalePageGroupList").size() == 0 ? "Your cart is empty."
                : cartData.getAsJsonArray("SoldoutSalePageList").size() > 0 ? "Some items in your cart are sold out."
                : checkoutType.get("IsTotalPriceOverShippingLimit").getAsBoolean()
                        || checkoutType.get("IsTotalPriceOverPayTypeLimit").getAsBoolean()
                        ? "The total is over the limit of the chosen shipping or payment type." : null;
        if (refusal != null) {
            return result(REFUSED, refusal);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject payment = new JsonObject();
        payment.addProperty("owner", owner);
        payment.addProperty("memberCode", member == null ? "" : member.get("MemberCode").getAsString());
        payment.add("cart", cartData);
        PAYMENTS.put(token, payment);
        JsonObject answer = result(OK, "");
        answer.addProperty("Data", "https://" + request.header("Host") + "/Pay?k=" + token);
        return answer;
    }

    /**
     * The pay page's form: a missing required field sends the browser back to the form with err and
     * errmsg; a complete one takes the order (stock, the e-coupon, the ordered lines leave the cart)
     * and goes to the finish page.
     */
    private synchronized Object submit(ShopServer.Request request) throws Exception {
        String token = request.param("k");
        JsonObject payment = token == null ? null : PAYMENTS.get(token);
        if (payment == null) {
            return redirect("/ShoppingCart/Index?err=PayExpired&errmsg=" + encode("Please check out again."));
        }
        for (JsonElement field : data.getAsJsonArray("requiredFields")) {
            String value = request.param(field.getAsJsonObject().get("Name").getAsString());
            if (value == null || value.trim().isEmpty()) {
                return redirect("/Pay?k=" + token + "&err=MissingField&errmsg="
                        + encode(field.getAsJsonObject().get("Label").getAsString() + " is required."));
            }
        }
        JsonObject cartData = payment.getAsJsonObject("cart");
        List<Line> cart = cart(payment.get("owner").getAsString());
        for (JsonElement group : cartData.getAsJsonArray("SalePageGroupList")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("SalePageList")) {
                JsonObject sku = ProductRoutes.sku(item.getAsJsonObject().get("SaleProductSKUId").getAsLong());
                if (sku == null || sku.get("SellingQty").getAsInt() < item.getAsJsonObject().get("Qty").getAsInt()) {
                    PAYMENTS.remove(token);
                    return redirect("/ShoppingCart/Index?err=SoldOut&errmsg=" + encode("Some items sold out meanwhile."));
                }
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("TradesOrderCode", String.format("TO%06d", ORDERS.size() + 1));
        order.add("MemberCode", payment.get("memberCode"));
        for (String field : new String[] {"name", "phone", "address", "email"}) {
            order.addProperty(field, request.param(field) == null ? "" : request.param(field).trim());
        }
        JsonArray items = new JsonArray();
        for (JsonElement group : cartData.getAsJsonArray("SalePageGroupList")) {
            for (JsonElement element : group.getAsJsonObject().getAsJsonArray("SalePageList")) {
                JsonObject item = element.getAsJsonObject();
                long skuId = item.get("SaleProductSKUId").getAsLong();
                takeStock(item.get("SalePageId").getAsInt(), skuId, item.get("Qty").getAsInt());
                Line line = find(cart, skuId);
                if (line != null) {
                    line.qty -= item.get("Qty").getAsInt();
                    if (line.qty <= 0) {
                        cart.remove(line);
                    }
                }
                JsonObject ordered = new JsonObject();
                ordered.add("SalePageId", item.get("SalePageId"));
                ordered.add("SaleProductSKUId", item.get("SaleProductSKUId"));
                ordered.add("Title", item.get("Title"));
                ordered.add("Qty", item.get("Qty"));
                ordered.add("TotalPayment", item.get("TotalPayment"));
                items.add(ordered);
            }
        }
        order.add("Items", items);
        order.add("Shipping", cartData.getAsJsonObject("SelectedCheckoutShippingTypeGroup").get("ShippingProfileTypeDef"));
        order.add("PayType", cartData.getAsJsonObject("SelectedCheckoutPayTypeGroup").get("StatisticsTypeDef"));
        order.add("TotalFee", cartData.get("TotalFee"));
        order.add("TotalPayment", cartData.get("TotalPayment"));
        int slaveId = cartData.get("SelectedECouponSlaveId").getAsInt();
        if (slaveId > 0) {
            CouponRoutes.useOnline(payment.get("memberCode").getAsString(), slaveId);
        }
        ORDERS.add(order);
        PAYMENTS.remove(token);
        String code = order.get("TradesOrderCode").getAsString();
        return redirect("/Pay/Finish?TradesOrderCode=" + code).header("Set-Cookie", "TradesOrderCode=" + code + "; Path=/");
    }

    /** Lowers the SKU's stock on its live sale page. */
    private static void takeStock(int salePageId, long skuId, int qty) {
        for (JsonElement sku : ProductRoutes.page(salePageId).getAsJsonArray("SKUPropertySetList")) {
            JsonObject record = sku.getAsJsonObject();
            if (record.get("SaleProductSKUId").getAsLong() == skuId) {
                record.addProperty("SellingQty", record.get("SellingQty").getAsInt() - qty);
            }
        }
    }

    private String payPage(String token, String error) {
        JsonObject payment = token == null ? null : PAYMENTS.get(token);
        if (payment == null) {
            return "<html><body><p>This checkout has expired. Please check out again.</p></body></html>";
        }
        StringBuilder page = new StringBuilder("<html><head><title>Receiver details</title></head><body>");
        if (error != null) {
            page.append("<p class=\"error\">").append(escape(error)).append("</p>");
        }
        page.append("<p>Total NT$").append(Math.round(payment.getAsJsonObject("cart").get("TotalPayment").getAsDouble()))
                .append("</p><form method=\"post\" action=\"/Pay/Submit\"><input type=\"hidden\" name=\"k\" value=\"")
                .append(token).append("\">");
        for (JsonElement field : data.getAsJsonArray("requiredFields")) {
            JsonObject required = field.getAsJsonObject();
            page.append("<label>").append(escape(required.get("Label").getAsString()))
                    .append(" <input name=\"").append(required.get("Name").getAsString()).append("\"></label>");
        }
        return page.append("<label>Email <input name=\"email\"></label><button>Pay</button></form></body></html>")
                .toString();
    }

    private static synchronized String finishPage(String code) {
        for (JsonObject order : ORDERS) {
            if (order.get("TradesOrderCode").getAsString().equals(code)) {
                return "<html><head><title>Thank you</title></head><body><p>Order " + code + " is placed.</p><p>Total NT$"
                        + Math.round(order.get("TotalPayment").getAsDouble()) + "</p></body></html>";
            }
        }
        return "<html><body><p>No such order.</p></body></html>";
    }

    private static ShopServer.Response redirect(String location) {
        return new ShopServer.Response(302, "text/html; charset=utf-8", "").header("Location", location);
    }

    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static double sum(List<JsonObject> items, String field) {
        double total = 0;
        for (JsonObject item : items) {
            total += item.get(field).getAsDouble();
        }
        return total;
    }

    private static JsonObject answer(String code, JsonObject cartData) {
        JsonObject answer = result(code, "");
        answer.add("Data", cartData);
        return answer;
    }

    private static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", code);
        result.addProperty("Message", message);
        return result;
    }
}
