// Part of the stand-in shop server: the side bar's settings (CMS side bar header) and the shop's activities.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The side bar's calls: the CMS side bar header (which sections show, the custom link menu) and the
 * shop's activity list, and the number of sale pages the user follows (its badge). Answers from data/sidebar.json.
 */
final class SidebarRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/cms/v1/theme/{shopId}/shared/header", request -> sidebar().get("header"));
        server.get("/webapi/Activity/GetActivityList", request -> activities());
        server.post("/webapi/Trace/TraceSalePageList", request -> sidebar().getAsJsonArray("traced").size());
    }

    /** The running activities; a shop without any answers API0002 with an empty list. */
    private static JsonObject activities() {
        JsonArray list = sidebar().getAsJsonArray("activities");
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", list.size() > 0 ? "API0001" : "API0002");
        result.addProperty("Message", "");
        result.add("ActivityListData", list);
        return result;
    }

    private static JsonObject sidebar() {
        return ShopServer.data("sidebar").getAsJsonObject();
    }
}
