// Part of the stand-in shop server: the shop's web pages that the app opens in its web views.
package standin.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The member and service web pages (orders, customer service, addresses, invoices, privacy...), as
 * plain HTML from data/web.json, one route per page.
 */
final class WebRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        for (JsonElement element : ShopServer.data("web").getAsJsonObject().getAsJsonArray("pages")) {
            final JsonObject page = element.getAsJsonObject();
            server.get(page.get("path").getAsString(), request -> ShopServer.Response.html("<html><head><title>"
                    + page.get("title").getAsString() + "</title></head><body><h1>" + page.get("title").getAsString()
                    + "</h1>" + page.get("body").getAsString() + "</body></html>"));
        }
    }
}
