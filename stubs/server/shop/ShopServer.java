// Stand-in for the shop's server, which cannot be had: keeps its state (carts, referrals) in memory, seeded from
// stubs/server/shop-data.json, and answers the app's calls from that state on this machine's loopback address.
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public final class ShopServer {

    /** The system property the app's ApiClient reads the server's address from. */
    public static final String URL_PROPERTY = "sugar.server.url";

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, BiFunction<String, JsonObject, JsonObject>> routes = new LinkedHashMap<>();
    /** Each customer's (or guest's) cart: variant id to quantity. */
    private final Map<String, Map<Long, Integer>> carts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> referrals = new ConcurrentHashMap<>();
    /** The coupon code each customer's cart has applied. */
    private final Map<String, String> coupons = new ConcurrentHashMap<>();

    private ShopServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        routes.put("/cart/count", (customer, body) -> success(object("cartCount", cartCount(customer))));
        routes.put("/referral/mapping", (customer, body) -> {
            referrals.put(customer, body);
            return answer(1, "Referral mapped", null);
        });
        routes.put("/pincode/estimated-delivery", (customer, body) -> estimatedDelivery(body));
        routes.put("/streaming/home-feed", (customer, body) -> success(new JsonObject()));
        routes.put("/cart/detail", (customer, body) -> cartDetail(customer));
        routes.put("/cart/update", (customer, body) -> updateLine(customer, body));
        routes.put("/cart/remove", (customer, body) -> {
            carts.getOrDefault(customer, new ConcurrentHashMap<>()).remove(body.get("variant_id").getAsLong());
            return cartDetail(customer);
        });
        routes.put("/cart/coupon", (customer, body) -> applyCoupon(customer, body));
        routes.put("/cart/coupon/remove", (customer, body) -> {
            coupons.remove(customer);
            return cartDetail(customer);
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on a free loopback port with the data file of stubs/server, and points the app at it. */
    public static ShopServer start() throws IOException {
        return start(0);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port, Path.of("stubs/server/shop-data.json"));
        server.http.start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(URL_PROPERTY);
    }

    /** Puts a quantity of a variant into a customer's cart, as the app's add-to-cart call does. */
    public void addToCart(String customer, long variantId, int quantity) {
        carts.computeIfAbsent(customer, c -> new ConcurrentHashMap<>()).merge(variantId, quantity, Integer::sum);
    }

    public JsonObject referralOf(String customer) {
        return referrals.get(customer);
    }

    private int cartCount(String customer) {
        return carts.getOrDefault(customer, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    private JsonObject estimatedDelivery(JsonObject body) {
        JsonElement pincode = data.getAsJsonObject("pincodes").get(body.get("pinCode").getAsString());
        if (pincode == null || !pincode.getAsJsonObject().get("serviceable").getAsBoolean()) {
            return answer(0, "Delivery is not available at this pincode", null);
        }
        LocalDate date = LocalDate.now().plusDays(pincode.getAsJsonObject().get("deliveryDays").getAsInt());
        return answer(1, "Delivery by " + date.format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)), null);
    }

    /** The caller: the customer whose token the request carries, else the guest id. */
    private static String customerOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null ? auth.substring("Bearer ".length()) : exchange.getRequestHeaders().getFirst("guid");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        BiFunction<String, JsonObject, JsonObject> route = routes.get(path);
        for (Map.Entry<String, BiFunction<String, JsonObject, JsonObject>> entry : routes.entrySet()) {
            if (route == null && path.startsWith(entry.getKey() + "/")) {
                route = entry.getValue();
            }
        }
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject response = route == null ? answer(0, "Not found: " + path, null)
                : route.apply(customerOf(exchange), request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject success(JsonObject resbody) {
        return answer(1, "Success", resbody);
    }

    private static JsonObject answer(int statusId, String message, JsonObject resbody) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusId", statusId);
        answer.addProperty("message", message);
        if (resbody != null) {
            answer.add("resbody", resbody);
        }
        return answer;
    }

    private static JsonObject object(String key, Number value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    // The cart: its lines priced from the products of the data file, and the invoice computed from them.

    private JsonObject variant(long variantId) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                if (variant.getAsJsonObject().get("id").getAsLong() == variantId) {
                    JsonObject line = new JsonObject();
                    line.add("product", product);
                    line.add("variant", variant);
                    return line;
                }
            }
        }
        return null;
    }

    /** Sets a line's quantity within the per-item limit and the stock. */
    private JsonObject updateLine(String customer, JsonObject body) {
        long variantId = body.get("variant_id").getAsLong();
        int quantity = body.get("quantity").getAsInt();
        JsonObject line = variant(variantId);
        int perItem = data.getAsJsonObject("cart").get("perItem").getAsInt();
        if (line == null || quantity < 1) {
            return answer(0, "This product is not available", null);
        }
        if (quantity > perItem || quantity > line.getAsJsonObject("variant").get("stock").getAsInt()) {
            return answer(3, "Only " + Math.min(perItem, line.getAsJsonObject("variant").get("stock").getAsInt()) + " units of this product can be added", null);
        }
        carts.computeIfAbsent(customer, c -> new ConcurrentHashMap<>()).put(variantId, quantity);
        return cartDetail(customer);
    }

    private JsonObject applyCoupon(String customer, JsonObject body) {
        String code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsString().toUpperCase(Locale.ROOT) : "";
        JsonObject coupon = data.getAsJsonObject("coupons").getAsJsonObject(code);
        if (coupon == null || subtotal(customer) < coupon.get("minSubtotal").getAsDouble()) {
            return answer(0, "This coupon is not valid for your bag", null);
        }
        coupons.put(customer, code);
        return cartDetail(customer);
    }

    private double subtotal(String customer) {
        double subtotal = 0;
        for (Map.Entry<Long, Integer> entry : carts.getOrDefault(customer, Map.of()).entrySet()) {
            JsonObject line = variant(entry.getKey());
            subtotal += line == null ? 0 : line.getAsJsonObject("variant").get("price").getAsDouble() * entry.getValue();
        }
        return subtotal;
    }

    private JsonObject cartDetail(String customer) {
        JsonObject settings = data.getAsJsonObject("cart");
        com.google.gson.JsonArray products = new com.google.gson.JsonArray();
        for (Map.Entry<Long, Integer> entry : carts.getOrDefault(customer, Map.of()).entrySet()) {
            JsonObject line = variant(entry.getKey());
            if (line == null) {
                continue;
            }
            JsonObject product = line.getAsJsonObject("product");
            JsonObject variant = line.getAsJsonObject("variant");
            JsonObject item = new JsonObject();
            item.add("id", product.get("id"));
            item.add("product_id", product.get("id"));
            item.add("title", product.get("title"));
            item.add("handle", product.get("handle"));
            item.addProperty("quantity", entry.getValue());
            item.addProperty("sugar_type", 0);
            item.addProperty("is_gwp", 0);
            item.add("price", variant.get("price"));
            JsonObject v = new JsonObject();
            v.add("id", variant.get("id"));
            v.add("title", variant.get("title"));
            v.add("price", variant.get("price"));
            v.add("inventory_quantity", variant.get("stock"));
            com.google.gson.JsonArray variants = new com.google.gson.JsonArray();
            variants.add(v);
            item.add("variants", variants);
            products.add(item);
        }
        double subtotal = subtotal(customer);
        double discount = 0;
        String code = coupons.get(customer);
        if (code != null) {
            JsonObject coupon = data.getAsJsonObject("coupons").getAsJsonObject(code);
            discount = "percent".equals(coupon.get("type").getAsString())
                    ? Math.round(subtotal * coupon.get("value").getAsDouble()) / 100.0 : Math.min(subtotal, coupon.get("value").getAsDouble());
        }
        double threshold = settings.get("freeShippingThreshold").getAsDouble();
        boolean free = products.isEmpty() || subtotal - discount >= threshold;
        double shipping = free ? 0 : settings.get("shipping").getAsDouble();
        JsonObject invoice = new JsonObject();
        invoice.addProperty("subtotal", String.valueOf(subtotal));
        invoice.addProperty("taxes", "0.0");
        invoice.addProperty("discount_price", String.valueOf(discount));
        if (code != null) {
            invoice.addProperty("discount_code", code);
        }
        invoice.addProperty("shipping", String.valueOf(shipping));
        invoice.addProperty("total", String.valueOf(subtotal - discount + shipping));
        invoice.addProperty("isFreeShipping", free);
        if (!free) {
            invoice.addProperty("amountForFreeShipping", String.valueOf(threshold - (subtotal - discount)));
        }
        JsonObject maxQty = new JsonObject();
        maxQty.add("per_item", settings.get("perItem"));
        maxQty.add("overall", settings.get("overall"));
        JsonObject cart = new JsonObject();
        cart.add("products", products);
        cart.add("invoice", invoice);
        cart.add("cartMaxQty", maxQty);
        cart.addProperty("bag_quantity", cartCount(customer));
        return answer(1, products.isEmpty() ? "Cart is empty" : "Success", cart);
    }
}
