// Part of the stand-in shop server: the shop's physical stores (list, city/area tree, detail) and their geofences.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stores from data/location.json: the whole list (in the shop's own order, the app sorts it by
 * distance), the stores of a city, an area or abroad, one store's detail, the city/area tree, and
 * the LBS campaign whose geofences are the domestic stores, nearest first when the device's
 * position is sent.
 */
public final class LocationRoutes implements ShopServer.Routes {

    private static final String OK = "API0001";
    private static final String FAILED = "API0002";
    /** Android registers at most 100 geofences per app. */
    private static final int MAX_FENCES = 100;

    private static volatile LocationRoutes current;

    private final JsonObject data = ShopServer.data("location").getAsJsonObject();

    public LocationRoutes() {
        current = this;
    }

    /** The message of the LBS campaign that GetLbsList serves. */
    public static String geoName() {
        return current.data.getAsJsonObject("lbs").get("GeoName").getAsString();
    }

    @Override
    public void register(ShopServer server) {
        server.get("/webapi/Location/GetLocationList", request -> {
            JsonArray stores = stores();
            JsonObject list = new JsonObject();
            list.add("Lists", stores);
            list.addProperty("IsStoreSort", data.get("storeSort").getAsBoolean());
            list.addProperty("LocationCount", stores.size());
            return result(OK, list);
        });
        server.get("/webapi/Location/GetCityAreaList", request -> {
            JsonObject tree = new JsonObject();
            tree.add("Lists", data.get("cities"));
            boolean oversea = false;
            for (JsonElement store : stores()) {
                oversea |= store.getAsJsonObject().get("Domestic").getAsInt() == 0;
            }
            tree.addProperty("HasOverseaLocation", oversea);
            return result(OK, tree);
        });
        server.get("/webapi/Location/GetLocationListByArea", request -> byField("AreaId", request.intParam("areaId", 0)));
        server.get("/webapi/Location/GetLocationListByCity", request -> byField("CityId", request.intParam("cityId", 0)));
        server.get("/webapi/Location/GetOverseaLocationList", request -> byField("Domestic", 0));
        server.get("/webapi/Location/GetLocationDetail", request -> {
            int id = request.intParam("locationId", 0);
            for (JsonElement store : stores()) {
                if (store.getAsJsonObject().get("Id").getAsInt() == id) {
                    return result(OK, store);
                }
            }
            JsonObject missing = new JsonObject();
            missing.addProperty("ReturnCode", FAILED);
            missing.addProperty("Message", "No such store.");
            return new ShopServer.Response(404, "application/json; charset=utf-8", missing.toString());
        });
        server.get("/webapi/Location/GetLbsList", request -> {
            final String lat = request.param("lat");
            final String lng = request.param("lang");
            List<JsonObject> domestic = new ArrayList<>();
            for (JsonElement store : stores()) {
                if (store.getAsJsonObject().get("Domestic").getAsInt() == 1) {
                    domestic.add(store.getAsJsonObject());
                }
            }
            if (lat != null && lng != null) {
                final double originLat = Double.parseDouble(lat);
                final double originLng = Double.parseDouble(lng);
                Collections.sort(domestic, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(distance(originLat, originLng, a), distance(originLat, originLng, b));
                    }
                });
            }
            JsonArray fences = new JsonArray();
            for (JsonObject store : domestic.subList(0, Math.min(MAX_FENCES, domestic.size()))) {
                JsonObject fence = new JsonObject();
                fence.add("LocationId", store.get("Id"));
                fence.add("LocationName", store.get("Name"));
                fence.add("Latitude", store.get("Latitude"));
                fence.add("Longitude", store.get("Longitude"));
                fences.add(fence);
            }
            JsonObject campaign = data.getAsJsonObject("lbs").deepCopy();
            campaign.add("LocationLists", fences);
            return result(OK, campaign);
        });
    }

    private JsonArray stores() {
        return data.getAsJsonArray("stores").deepCopy();
    }

    private JsonObject byField(String field, int value) {
        JsonArray found = new JsonArray();
        for (JsonElement store : stores()) {
            if (store.getAsJsonObject().get(field).getAsInt() == value) {
                found.add(store);
            }
        }
        JsonObject list = new JsonObject();
        list.add("Lists", found);
        return result(OK, list);
    }

    /** Squared degrees, scaled for latitude: enough to order stores by distance. */
    private static double distance(double lat, double lng, JsonObject store) {
        double dLat = store.get("Latitude").getAsDouble() - lat;
        double dLng = (store.get("Longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    private static JsonObject result(String code, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", code);
        result.addProperty("Message", "");
        result.add("Data", data);
        return result;
    }
}
