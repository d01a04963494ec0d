/*
 * Keeps the shopping cart response as one JSON string in a process-wide singleton and edits it as
 * the user makes checkout choices. Every mutator follows the same cycle: parseRoot builds a fresh
 * tree from json, the change is made under the root's Data object, and the whole root is
 * serialized back into json, so nothing survives unless written back. setJson must first receive a
 * cart response with a Data object, as CartFetcher.fetchCart does. getShoppingCart and getDataJson
 * then read the edited state back out, and a separate int mode holds one of the SelectionMode
 * values.
 */
package com.torlanix.cart;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.HashMap;

public final class CartJsonStore {
    private static CartJsonStore instance;
    /**
     * Public and also reachable through setMode and getMode; starts at MODE_FIRST and is not
     * checked against the SelectionMode values.
     */
    public int mode = SelectionMode.MODE_FIRST;
    /**
     * The cart response text; each mutator replaces it with the reserialized tree, so it is the
     * only copy of the edited state.
     */
    String json;

    private CartJsonStore() {
    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * create their own.
     */
    public static synchronized CartJsonStore getInstance() {
        if (instance == null) {
            instance = new CartJsonStore();
        }
        return instance;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setJson(String json) {
        this.json = json;
    }

    public final String getJson() {
        return json;
    }

    /**
     * Deserializes a new ShoppingCartV4 from the current json on each call, so it reflects every
     * edit so far, but changes to the returned object are not written back.
     */
    public final ShoppingCartV4 getShoppingCart() {
        return com.torlanix.data.ApiUrls.gson.fromJson(json, ShoppingCartV4.class);
    }

    /**
     * Returns only the Data member re-serialized, leaving out any sibling fields of the root.
     */
    public final String getDataJson() {
        JsonObject root = parseRoot();
        JsonObject data = getDataObject(root);
        return com.torlanix.data.ApiUrls.gson.toJson(data);
    }

    /**
     * Copies the group at payTypeIndex of CheckoutType.DisplayPayTypeList into
     * SelectedCheckoutPayTypeGroup; an index outside the list throws before json is changed.
     */
    public final void selectPayType(int payTypeIndex) {
        JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonObject checkoutType = dataObject.get("CheckoutType").getAsJsonObject();
        JsonArray displayPayTypeList = checkoutType.get("DisplayPayTypeList").getAsJsonArray();
        JsonElement selectedPayGroup = displayPayTypeList.get(payTypeIndex);
        dataObject.add("SelectedCheckoutPayTypeGroup", selectedPayGroup);
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * shipTypeIndex maps delivery type Ids, as strings, to their selection; for example Ids 5 and
     * 7 with a map of "5" true and "7" false end with 5 selected and 7 not.
     */
    public final void selectShippingType(int shipTypeGroupIndex, HashMap<String, Boolean> shipTypeIndex) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonObject checkoutType = dataObject.get("CheckoutType").getAsJsonObject();
        JsonArray shippingTypeGroups = checkoutType.get("DisplayShippingTypeList").getAsJsonArray();
        JsonArray deliveryTypeList = shippingTypeGroups.get(shipTypeGroupIndex).getAsJsonObject().get("DeliveryTypeList").getAsJsonArray();
        for (int i = 0; i < deliveryTypeList.size(); i++) {
            JsonObject deliveryTypeJsonObject1 = deliveryTypeList.get(i).getAsJsonObject();
            deliveryTypeJsonObject1.addProperty("IsSelected", shipTypeIndex.get(deliveryTypeJsonObject1.get("Id").getAsString()));
        }
        // The flags are set first because this same group object is then placed under
        // SelectedCheckoutShippingTypeGroup, so both places serialize with the new flags.
        JsonElement selectedGroup = shippingTypeGroups.get(shipTypeGroupIndex);
        dataObject.add("SelectedCheckoutShippingTypeGroup", selectedGroup);
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Same as selectShippingType but leaves every IsSelected flag as it was.
     */
    public final void selectShippingGroup(int shipTypeGroupIndex) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonObject checkoutType = dataObject.get("CheckoutType").getAsJsonObject();
        JsonArray shippingTypeGroups = checkoutType.get("DisplayShippingTypeList").getAsJsonArray();
        JsonElement selectedGroup = shippingTypeGroups.get(shipTypeGroupIndex);
        dataObject.add("SelectedCheckoutShippingTypeGroup", selectedGroup);
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * shipTypeIndex is matched against delivery type Id values, not list positions.
     */
    public final void selectDeliveryType(int shipTypeIndex) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonObject checkoutType = dataObject.get("CheckoutType").getAsJsonObject();
        JsonArray shippingTypeGroups = checkoutType.get("DisplayShippingTypeList").getAsJsonArray();
        JsonObject matchedJsonObject = null;
        // The break leaves only the inner loop, so the search goes on through later groups and the
        // last group holding that Id is the one chosen.
        for (int i = 0; i < shippingTypeGroups.size(); i++) {
            JsonObject deliveryTypeJsonObject = shippingTypeGroups.get(i).getAsJsonObject();
            JsonArray deliveryTypeList = deliveryTypeJsonObject.get("DeliveryTypeList").getAsJsonArray();
            for (int j = 0; j < deliveryTypeList.size(); j++) {
                JsonObject deliveryType = deliveryTypeList.get(j).getAsJsonObject();
                if (deliveryType.get("Id").getAsInt() == shipTypeIndex) {
                    matchedJsonObject = deliveryTypeJsonObject;
                    break;
                }
            }
        }
        // Within the matched group every delivery type with that Id is marked selected and the
        // rest cleared; other groups keep their flags. For group A with Ids 1 and 2 and group B
        // with Id 3, passing 3 selects 3 and makes B the selected group. With no match, json is
        // rewritten with its content unchanged.
        if (matchedJsonObject != null) {
            JsonArray deliveryTypes = matchedJsonObject.get("DeliveryTypeList").getAsJsonArray();
            for (int j = 0; j < deliveryTypes.size(); j++) {
                JsonObject deliveryType = deliveryTypes.get(j).getAsJsonObject();
                if (deliveryType.get("Id").getAsInt() == shipTypeIndex) {
                    deliveryType.addProperty("IsSelected", true);
                } else {
                    deliveryType.addProperty("IsSelected", false);
                }
            }
            dataObject.add("SelectedCheckoutShippingTypeGroup", matchedJsonObject);
        }
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Overwrites any earlier coupon choice with slaveId.
     */
    public final void setECouponSlaveId(int slaveId) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        dataObject.addProperty("SelectedECouponSlaveId", slaveId);
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * A cartItem that is none of the three checked classes leaves the content unchanged.
     */
    public final void removeUnavailableItems(ShoppingCartView cartItem) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonArray unavailableSalePageList = null;
        if (cartItem instanceof SalePageCartItem) {
            unavailableSalePageList = dataObject.get("SoldoutSalePageList").getAsJsonArray();
        } else if (cartItem instanceof UnmappedCartItem) {
            unavailableSalePageList = dataObject.get("UnMappingCheckoutSalePageList").getAsJsonArray();
        } else if (cartItem instanceof SalePageCartItem2) {
            unavailableSalePageList = dataObject.get("UnReachPurchaseExtraAmountThresholdSalePageList").getAsJsonArray();
        }
        // The removal pass is repeated while the counter stays below the list's current size,
        // which shrinks as matches are removed.
        if (unavailableSalePageList != null) {
            for (int i = 0; i < unavailableSalePageList.size(); i++) {
                removeMatchingItems(unavailableSalePageList, cartItem);
            }
        }
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Walks from the last index down so removals do not shift entries still to be visited; the
     * array ends empty but the SoldoutSalePageList key remains, so later reads still find an
     * array.
     */
    public final void clearSoldoutItems() {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonArray salePageList = dataObject.get("SoldoutSalePageList").getAsJsonArray();
        if (salePageList != null) {
            for (int i = salePageList.size() - 1; i >= 0; i--) {
                salePageList.remove(salePageList.get(i).getAsJsonObject());
            }
        }
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Looks up the area by Id in ShippingAreaList and stores that list entry, not the passed
     * object, as SelectedShippingArea.
     */
    public final void selectShippingArea(ShippingArea shippingArea) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonArray shippingAreaList = dataObject.get("ShippingAreaList").getAsJsonArray();
        JsonObject targetShippingArea = null;
        for (int i = 0; i < shippingAreaList.size(); i++) {
            JsonObject jsonObject = shippingAreaList.get(i).getAsJsonObject();
            // A null Id on the argument is compared as -1, so it can only match an entry whose Id
            // is -1; with no match the earlier selection stays.
            if (jsonObject.get("Id").getAsLong() == (shippingArea.getId() != null ? shippingArea.getId() : -1)) {
                targetShippingArea = jsonObject;
                break;
            }
        }
        if (targetShippingArea != null) {
            dataObject.add("SelectedShippingArea", targetShippingArea);
        }
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Writes cartItem's current Qty into every sale page whose SalePageId, SaleProductSKUId and
     * SalePageGroupSeq all equal the item's; the item itself is not changed.
     */
    public final void updateItemQty(ShoppingCartView cartItem) {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        JsonArray salePageGroupList = dataObject.get("SalePageGroupList").getAsJsonArray();
        if (salePageGroupList != null) {
            for (int i = 0; i < salePageGroupList.size(); i++) {
                JsonObject salePageGroup = salePageGroupList.get(i).getAsJsonObject();
                JsonArray salePageList = salePageGroup.getAsJsonArray("SalePageList");
                // getAsJsonArray gives null when a group has no SalePageList member, so such
                // groups are skipped.
                if (salePageList == null) continue;
                for (int j = 0; j < salePageList.size(); j++) {
                    JsonObject salePage = salePageList.get(j).getAsJsonObject();
                    int salePageId = salePage.get("SalePageId").getAsInt();
                    int sku = salePage.get("SaleProductSKUId").getAsInt();
                    int salePageGroupSeq = salePage.get("SalePageGroupSeq").getAsInt();
                    if (salePageId == cartItem.getSalePageId()
                            && sku == cartItem.getSaleProductSkuId()
                            && salePageGroupSeq == cartItem.getSalePageGroupSeq()) {
                        salePage.addProperty("Qty", cartItem.getQty());
                    }
                }
            }
        }
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Upserts the delivery period for the item's SKU: the first entry with that SaleProductSKUId
     * gets the item's PeriodValue and PeriodTypeDef, otherwise a new entry is appended. The item
     * must return a non-null selected delivery period, which SalePageCartItem and UnmappedCartItem
     * do not.
     */
    public final void updateDeliveryPeriod(ShoppingCartView item) {
        JsonObject root = parseRoot();
        JsonArray selectedDeliveryPeriodList = root.get("Data").getAsJsonObject().get("SelectedDeliveryPeriodList").getAsJsonArray();
        boolean updated = false;
        for (JsonElement element : selectedDeliveryPeriodList) {
            JsonObject selectedDeliveryPeriod = element.getAsJsonObject();
            if (selectedDeliveryPeriod.get("SaleProductSKUId").getAsLong() == item.getSaleProductSkuId()) {
                updated = true;
                selectedDeliveryPeriod.addProperty("PeriodValue", item.getSelectedDeliveryPeriod().getPeriodValue());
                selectedDeliveryPeriod.addProperty("PeriodTypeDef", item.getSelectedDeliveryPeriod().getPeriodTypeDef());
                break;
            }
        }
        if (!updated) {
            JsonObject selectedDeliveryPeriod = new JsonObject();
            selectedDeliveryPeriod.addProperty("SaleProductSKUId", item.getSaleProductSkuId());
            selectedDeliveryPeriod.addProperty("PeriodValue", item.getSelectedDeliveryPeriod().getPeriodValue());
            selectedDeliveryPeriod.addProperty("PeriodTypeDef", item.getSelectedDeliveryPeriod().getPeriodTypeDef());
            selectedDeliveryPeriodList.add(selectedDeliveryPeriod);
        }
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Replaces both checkout selections with JSON null rather than removing them, so the keys stay
     * in the tree.
     */
    public final void clearSelectedCheckout() {
        final JsonObject root = parseRoot();
        JsonObject dataObject = getDataObject(root);
        dataObject.add("SelectedCheckoutShippingTypeGroup", null);
        dataObject.add("SelectedCheckoutPayTypeGroup", null);
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Returns false when a regular-order item has no selected delivery period with a non-zero value.
     */
    public final boolean hasDeliveryPeriods() {
        JsonObject cartDataJsonObject = parseRoot().get("Data").getAsJsonObject();
        JsonArray selectedDeliveryPeriods = cartDataJsonObject.get("SelectedDeliveryPeriodList").getAsJsonArray();
        JsonArray salePageGroupList = cartDataJsonObject.get("SalePageGroupList").getAsJsonArray();
        if (salePageGroupList != null) {
            for (JsonElement salePageGroupListElement : salePageGroupList) {
                JsonArray salePageList = salePageGroupListElement.getAsJsonObject().getAsJsonArray("SalePageList");
                for (JsonElement salePageListElement : salePageList) {
                    JsonObject salePageListObject = salePageListElement.getAsJsonObject();
                    // Only pages whose SaleProductShippingTypeDef equals the RegularOrder name
                    // need a period; the first such page without an entry of the same SKU and a
                    // non-zero PeriodValue makes the result false. For example, SKU 12 marked
                    // RegularOrder whose entry has PeriodValue 0 gives false, and a cart with no
                    // RegularOrder pages gives true.
                    if (SaleProductShippingTypeDef.RegularOrder.name()
                            .equals(salePageListObject.get("SaleProductShippingTypeDef").getAsString())) {

                        boolean find = false;
                        for (JsonElement selectedDeliveryPeriodElement : selectedDeliveryPeriods) {
                            JsonObject selectedDeliveryPeriodObject = selectedDeliveryPeriodElement.getAsJsonObject();
                            if (selectedDeliveryPeriodObject.get("SaleProductSKUId").getAsLong() == salePageListObject.get("SaleProductSKUId").getAsLong()) {
                                if (selectedDeliveryPeriodObject.get("PeriodValue").getAsInt() != 0) {
                                    find = true;
                                    break;
                                }
                            }
                        }
                        if (!find) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the first entry whose SKU matches, deserialized with a new Gson instance, or null
     * when none matches; each call reparses json.
     */
    public final SelectedDeliveryPeriod getSelectedDeliveryPeriod(long saleProductSkuId) {
        for (JsonElement element : parseRoot().get("Data").getAsJsonObject().get("SelectedDeliveryPeriodList").getAsJsonArray()) {
            JsonObject selectedDeliveryPeriod = element.getAsJsonObject();
            if (selectedDeliveryPeriod.get("SaleProductSKUId").getAsInt() == saleProductSkuId) {
                return new Gson().fromJson(selectedDeliveryPeriod, SelectedDeliveryPeriod.class);
            }
        }
        return null;
    }

    /**
     * Requires the root to have a Data member holding an object.
     */
    private static JsonObject getDataObject(JsonObject root) {
        return root.get("Data").getAsJsonObject();
    }

    /**
     * Builds a separate tree on each call, so a caller's edits last only if it serializes its own
     * root back into json.
     */
    private JsonObject parseRoot() {
        return new JsonParser().parse(this.json).getAsJsonObject();
    }

    /**
     * Removes entries whose SalePageId, SaleProductSKUId and SalePageGroupSeq all equal the
     * item's; a null list is ignored.
     */
    private static void removeMatchingItems(JsonArray salePageList, ShoppingCartView cartItem) {
        if (salePageList != null) {
            for (int j = 0; j < salePageList.size(); j++) {
                JsonObject salePage = salePageList.get(j).getAsJsonObject();
                int salePageId = salePage.get("SalePageId").getAsInt();
                int sku = salePage.get("SaleProductSKUId").getAsInt();
                int group = salePage.get("SalePageGroupSeq").getAsInt();
                if (salePageId == cartItem.getSalePageId() &&
                        sku == cartItem.getSaleProductSkuId() &&
                        group == cartItem.getSalePageGroupSeq()) {
                    salePageList.remove(salePage);
                }
            }
        }
    }

    /**
     * Removes the item's sale pages from every group, drops a group once its SalePageList is
     * empty, then removes the item's delivery period entry by SKU.
     */
    public final void removeItem(ShoppingCartView cartItem) {
        JsonObject root = parseRoot();
        final JsonObject data = root.get("Data").getAsJsonObject();

        // Remove sale page
        JsonArray salePageGroupList = data.get("SalePageGroupList").getAsJsonArray();
        if (salePageGroupList != null) {
            for (int i = 0; i < salePageGroupList.size(); i++) {
                JsonObject salePageGroup = salePageGroupList.get(i).getAsJsonObject();
                JsonArray salePageList = salePageGroup.getAsJsonArray("SalePageList");
                removeMatchingItems(salePageList, cartItem);
                if (salePageList.size() == 0) {
                    salePageGroupList.remove(salePageGroupList.get(i).getAsJsonObject());
                }
            }
        }

        // Remove delivery period
        JsonArray selectedDeliveryPeriodList = data.get("SelectedDeliveryPeriodList").getAsJsonArray();
        // The break ends the loop right after the removal so the iterator is not advanced over the
        // changed array; only the first entry for the SKU is removed.
        for (JsonElement selectedDeliveryPeriodElement : selectedDeliveryPeriodList) {
            JsonObject selectedDeliveryPeriod = selectedDeliveryPeriodElement.getAsJsonObject();
            if (selectedDeliveryPeriod.get("SaleProductSKUId").getAsLong() == cartItem.getSaleProductSkuId()) {
                selectedDeliveryPeriodList.remove(selectedDeliveryPeriod);
                break;
            }
        }

        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Requires Data to hold a LoyaltyPoint object; only its IsUsing flag is changed.
     */
    public final void setLoyaltyPointUsing(boolean isUsing) {
        JsonObject root = parseRoot();
        final JsonObject data = root.get("Data").getAsJsonObject();
        final JsonObject loyaltyPoint = data.getAsJsonObject("LoyaltyPoint");
        loyaltyPoint.addProperty("IsUsing", isUsing);
        this.json = com.torlanix.data.ApiUrls.gson.toJson(root);
    }

    /**
     * Allowed values for mode; getModes returns a copy so callers cannot change the shared array.
     */
    public static final class SelectionMode {

        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;
        public static final int MODE_THIRD = 3;
        private static final int[] modes = {
                MODE_FIRST,
                MODE_SECOND,
                MODE_THIRD
        };

        protected SelectionMode() {
        }

        public static int[] getModes() {
            return modes.clone();
        }
    }
}
