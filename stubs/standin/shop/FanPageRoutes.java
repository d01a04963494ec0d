// Part of the stand-in shop server: the shop's fan page feed, answered as the Graph API would.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fan page's Graph calls (the app's settings name this server as the Graph host): an app token for
 * client credentials, the page's posts a page at a time (limit, after), a post's photos, an object's
 * picture. Answers from data/fanpage.json; a call without a token that this server gave is refused.
 */
final class FanPageRoutes implements ShopServer.Routes {

    /** The app tokens given out. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Override
    public void register(ShopServer server) {
        server.get("/v3.2/oauth/access_token", this::token);
        server.get("/v3.2/{pageId}/posts", this::posts);
        server.get("/v3.2/{objectId}/picture", request -> new ShopServer.Response(302, "text/plain", "")
                .header("Location", "/images/fanpage/" + request.param("objectId") + ".png"));
        server.get("/{postId}/attachments", this::attachments);
    }

    /** Query client_id, client_secret, grant_type (client_credentials): an app token. */
    private Object token(ShopServer.Request request) {
        // Only grant_type and client_id are checked and client_secret is ignored, unlike the Graph
        // API, which refuses a call with a missing or wrong app secret.
        if (!"client_credentials".equals(request.param("grant_type")) || empty(request.param("client_id"))) {
            return error(400, "OAuthException", 1, "Missing or unsupported grant.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        login.addProperty("token_type", "bearer");
        return login;
    }

    /** The page (by id or user name) and its posts from index "after" on, "limit" of them (25 by default). */
    private Object posts(ShopServer.Request request) {
        if (!tokens.contains(String.valueOf(request.param("access_token")))) {
            return error(400, "OAuthException", 190, "Invalid OAuth access token.");
        }
        JsonObject page = fanpage().getAsJsonObject("page");
        String pageId = request.param("pageId");
        if (!pageId.equals(page.get("id").getAsString()) && !pageId.equals(page.get("username").getAsString())) {
            return error(404, "GraphMethodException", 100, "Unsupported get request.");
        }
        JsonArray all = fanpage().getAsJsonArray("posts");
        // The "after" value is read as a numeric index into the post list, whereas in the Graph
        // API it is an opaque cursor string, not a position.
        int start = request.intParam("after", 0);
        int limit = request.intParam("limit", 25);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + limit); i++) {
            JsonObject post = all.get(i).getAsJsonObject().deepCopy();
            post.remove("photos");
            JsonObject from = new JsonObject();
            from.add("id", page.get("id"));
            from.add("name", page.get("name"));
            post.add("from", from);
            data.add(post);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        if (start + limit < all.size()) {
            // The paging object holds only "next", while the Graph API's cursor paging also
            // returns a cursors object with before and after.
            JsonObject paging = new JsonObject();
            paging.addProperty("next", "https://localhost:" + ShopServer.PORT + request.path + "?access_token="
                    + request.param("access_token") + "&limit=" + limit + "&after=" + (start + limit));
            result.add("paging", paging);
        }
        return result;
    }

    /** A post's photos: one photo as it is, several as an album with the photos as its sub-attachments. */
    private Object attachments(ShopServer.Request request) {
        if (!tokens.contains(String.valueOf(request.param("access_token")))) {
            return error(400, "OAuthException", 190, "Invalid OAuth access token.");
        }
        JsonObject post = null;
        for (JsonElement element : fanpage().getAsJsonArray("posts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.param("postId"))) {
                post = element.getAsJsonObject();
            }
        }
        if (post == null || !post.has("photos")) {
            return error(404, "GraphMethodException", 100, "Unsupported get request.");
        }
        JsonArray photos = new JsonArray();
        for (JsonElement src : post.getAsJsonArray("photos")) {
            JsonObject image = new JsonObject();
            image.add("src", src);
            // Every photo reports a fixed 720 by 720 size whatever the image is, where the Graph
            // API gives each image's real width and height.
            image.addProperty("width", 720);
            image.addProperty("height", 720);
            JsonObject media = new JsonObject();
            media.add("image", image);
            JsonObject photo = new JsonObject();
            photo.add("media", media);
            photo.addProperty("type", "photo");
            photos.add(photo);
        }
        JsonObject attachment = photos.size() == 1 ? photos.get(0).getAsJsonObject() : new JsonObject();
        if (photos.size() > 1) {
            attachment.add("media", photos.get(0).getAsJsonObject().get("media"));
            attachment.addProperty("type", "album");
            JsonObject sub = new JsonObject();
            sub.add("data", photos);
            attachment.add("subattachments", sub);
        }
        JsonArray data = new JsonArray();
        data.add(attachment);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return ShopServer.GSON.toJson(result);
    }

    private static ShopServer.Response error(int status, String type, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new ShopServer.Response(status, "application/json; charset=utf-8", ShopServer.GSON.toJson(body));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static JsonObject fanpage() {
        return ShopServer.data("fanpage").getAsJsonObject();
    }
}
