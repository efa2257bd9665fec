// Stand-in for the shop's server, which cannot be had: keeps its state (carts, referrals) in memory, seeded from
// stubs/server/shop-data.json, and answers the app's calls from that state on this machine's loopback address.
// What a caller keeps (bag, addresses, orders, last payment) belongs to the customer its token was given to, else to
// its guest id; a login hands the guest's bag on to the customer.
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

/**
 * Every app call comes through handle, which picks a route by path and the caller by header. Each
 * route reads the parsed data file and the in-memory maps below, and answers in the statusId,
 * message and resbody envelope that answer builds. Public helpers such as addToCart and cartCount
 * resolve a token to its customer through owner, as handle does.
 */
public final class ShopServer {

    /** The system property the app's ApiClient reads the server's address from. */
    public static final String URL_PROPERTY = "sugar.server.url";

    /**
     * Bound to the loopback address only; handle serves every path except the two event prefixes,
     * which page serves.
     */
    private final HttpServer http;
    /**
     * The parsed data file. Routes change it in place (new customers, COD last payments, the
     * banner's resolved links), and nothing here writes it back to disk.
     */
    private final JsonObject data;
    /**
     * Maps a path to a handler, which receives the caller's id and the request body. Insertion
     * order matters, because handle falls back to the first key, in this order, that prefixes the
     * path.
     */
    private final Map<String, BiFunction<String, JsonObject, JsonObject>> routes = new LinkedHashMap<>();
    /** Each customer's (or guest's) cart: variant id to quantity. */
    private final Map<String, Map<Long, Integer>> carts = new ConcurrentHashMap<>();
    /**
     * The last referral body each caller posted, replaced on every new mapping.
     */
    private final Map<String, JsonObject> referrals = new ConcurrentHashMap<>();
    /** Each customer's (or guest's) saved addresses, seeded from the data file's "addresses". */
    private final Map<String, JsonArray> addresses = new ConcurrentHashMap<>();
    /** The customer each token was given to (at login, or in the data file's "sessions"). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /**
     * Counter for new address ids; incrementAndGet makes the first one 5001, then 5002.
     */
    private final AtomicLong addressIds = new AtomicLong(5000);
    /** The notify-me requests taken, in order. */
    private final java.util.List<JsonObject> notifyRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** OTP transactions by id: the phone, the code sent, and whether it was verified. */
    private final Map<String, JsonObject> otps = new ConcurrentHashMap<>();
    /** The last SMS sent to each phone number. */
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    /**
     * Draws the four-digit OTP codes.
     */
    private final Random random = new Random();
    /** The coupon code each customer's cart has applied. */
    private final Map<String, String> coupons = new ConcurrentHashMap<>();
    /** The gift (its variant id) each customer's cart has chosen. */
    private final Map<String, Long> gifts = new ConcurrentHashMap<>();
    /** The variants each customer has moved from the cart to the wishlist. */
    private final Map<String, java.util.Set<Long>> wishlists = new ConcurrentHashMap<>();

    /**
     * The steps run in order: state from the file, then the routes, then the server, and last the
     * banner links, because url() needs the bound port.
     */
    private ShopServer(int port, Path dataFile) throws IOException {
        // A missing or malformed data file makes this throw, so start fails before any port is
        // bound.
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        // deepCopy keeps the address routes' edits off the data file's own "addresses" object.
        data.getAsJsonObject("addresses").entrySet().forEach(e -> addresses.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy()));
        // Maps a token to a customer id, so a seeded token works before any login.
        data.getAsJsonObject("sessions").entrySet().forEach(e -> sessions.put(e.getKey(), e.getValue().getAsString()));
        // Counts units, not lines: two of one variant and one of another answer 3.
        routes.put("/cart/count", (customer, body) -> success(object("cartCount", cartCount(customer))));
        // The whole body is kept as is under the caller, and referralOf reads it back.
        routes.put("/referral/mapping", (customer, body) -> {
            referrals.put(customer, body);
            return answer(1, "Referral mapped", null);
        });
        routes.put("/pincode/estimated-delivery", (customer, body) -> estimatedDelivery(body));
        // Looked up by the caller's id, so a guest, or a customer without an entry, gets an empty
        // feed.
        routes.put("/streaming/home-feed", (customer, body) -> {
            JsonObject answer = answer(1, "Success", null);
            JsonElement feed = data.getAsJsonObject("homeFeed").get(customer);
            answer.add("resbody", feed != null ? feed : new JsonArray());
            return answer;
        });
        // Both paths share saveAddress; a guest checkout carries no token, so its address lands
        // under the guest id.
        routes.put("/address/create", this::saveAddress);
        routes.put("/address/guest-checkout", this::saveAddress);
        routes.put("/address/list", (customer, body) -> {
            JsonObject answer = answer(1, "Addresses fetched", null);
            answer.add("resbody", addressesOf(customer));
            return answer;
        });
        routes.put("/address/delete", this::deleteAddress);
        routes.put("/pincode/details", (customer, body) -> pincodeDetails(body));
        routes.put("/pincode/verify", (customer, body) -> verifyPincode(text(body, "pincode")));
        routes.put("/home/sections", (customer, body) -> success(data.getAsJsonObject("home")));
        // The stories object is chosen by the body's "token", not by the caller.
        routes.put("/stories", (customer, body) -> success(data.getAsJsonObject("stories").getAsJsonObject(text(body, "token"))));
        // Wraps the live array, so rows a test removes through liveSections() are gone from the
        // next answer.
        routes.put("/home/live-sections", (customer, body) -> {
            JsonObject page = new JsonObject();
            page.add("sections", data.get("liveSections"));
            return success(page);
        });
        // Answers only while the banner's "live" flag is true; a test can flip that flag through
        // lootBanner().
        routes.put("/loot/loot-banner", (customer, body) -> data.getAsJsonObject("lootBanner").get("live").getAsBoolean()
                ? success(data.getAsJsonObject("lootBanner")) : answer(0, "No loot is live", null));
        // Keyed by caller like the home feed; a caller with no entry gets an empty list.
        routes.put("/product/recently-viewed", (customer, body) -> {
            JsonObject answer = answer(1, "Success", null);
            JsonElement viewed = data.getAsJsonObject("recentlyViewed").get(customer);
            answer.add("resbody", viewed != null ? viewed : new com.google.gson.JsonArray());
            return answer;
        });
        // Without an email the request is refused and not recorded; with one, the body must also
        // carry product_title for the reply.
        routes.put("/product/notify-me", (customer, body) -> {
            if (text(body, "email") == null) {
                return answer(0, "Please log in to be told when it is back in stock", null);
            }
            notifyRequests.add(body);
            return answer(1, "We will email " + body.get("email").getAsString() + " when "
                    + body.get("product_title").getAsString() + " is back in stock", null);
        });
        // The four OTP handlers receive the guest id, since customerOf ignores the token on /otp/
        // paths; login uses that id to carry the guest's bag over.
        routes.put("/otp/send", (customer, body) -> sendOtp(body));
        routes.put("/otp/verify", (guest, body) -> verifyOtp(body, guest));
        routes.put("/otp/customer", (guest, body) -> loginAsCustomer(body, guest));
        routes.put("/otp/register", (guest, body) -> register(body, guest));
        routes.put("/cart/detail", (customer, body) -> cartDetail(customer));
        routes.put("/cart/update", (customer, body) -> updateLine(customer, body));
        // With no cart, the removal works on a throwaway map and the answer is the empty cart.
        routes.put("/cart/remove", (customer, body) -> {
            carts.getOrDefault(customer, new ConcurrentHashMap<>()).remove(body.get("variant_id").getAsLong());
            return cartDetail(customer);
        });
        routes.put("/cart/coupon", (customer, body) -> applyCoupon(customer, body));
        routes.put("/cart/coupon/remove", (customer, body) -> {
            coupons.remove(customer);
            return cartDetail(customer);
        });
        // A linear search by handle, in which the first product with that handle wins.
        routes.put("/product/details", (customer, body) -> {
            for (JsonElement product : data.getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("handle").getAsString().equals(text(body, "handle"))) {
                    return success(product.getAsJsonObject());
                }
            }
            return answer(0, "Product not found", null);
        });
        // Similar products are keyed by the product id as text.
        routes.put("/product/similar", (customer, body) -> {
            JsonObject answer = answer(1, "Success", null);
            JsonElement similar = data.getAsJsonObject("similarProducts").get(String.valueOf(text(body, "product_id")));
            answer.add("resbody", similar != null ? similar : new JsonArray());
            return answer;
        });
        routes.put("/cart/add-single", this::addSingleProduct);
        // An unknown key answers that the page is no longer live, rather than not found.
        routes.put("/catalog/landing", (customer, body) -> {
            JsonElement page = data.getAsJsonObject("landingPages").get(text(body, "key") != null ? text(body, "key") : "");
            return page != null ? success(page.getAsJsonObject()) : answer(0, "This page is no longer live", null);
        });
        routes.put("/url/redirect", (customer, body) -> redirect(text(body, "url")));
        // Both make a draft order. Only /order/draft adds the payment SDK's process payload, and
        // the token key differs (clientAuthToken against client_auth_token).
        routes.put("/order/draft", (customer, body) -> draftOrder(customer, body, true));
        routes.put("/order/draft-order", (customer, body) -> draftOrder(customer, body, false));
        routes.put("/order/free", this::placeFreeOrder);
        routes.put("/order/status", (customer, body) -> orderStatus(text(body, "order_id")));
        // Adds one unit to the line; addLine then checks the limits through updateLine.
        routes.put("/cart/add", this::addLine);
        // This body names the variant "variantId", not "variant_id" as the other cart calls do.
        routes.put("/cart/gwp", (customer, body) -> chooseGift(customer, body.get("variantId").getAsLong()));
        routes.put("/cart/gwp/remove", (customer, body) -> {
            gifts.remove(customer);
            return cartDetail(customer);
        });
        routes.put("/cart/remove-oos", this::removeOutOfStock);
        routes.put("/cart/bestsellers", (customer, body) -> bestsellers());
        // Reads the data's lastPayments, which a cash-on-delivery draft writes for its caller.
        routes.put("/cart/last-payment", (customer, body) -> {
            JsonElement last = data.getAsJsonObject("lastPayments").get(customer);
            return last == null ? answer(0, "No payment yet", null) : success(last.getAsJsonObject());
        });
        routes.put("/wishlist/move", this::moveToWishlist);
        // Picks the first saved address flagged default. Each seeded entry read before that one
        // must carry "default", since each is read as a boolean.
        routes.put("/address/default", (customer, body) -> {
            for (JsonElement address : addressesOf(customer)) {
                if (address.getAsJsonObject().get("default").getAsBoolean()) {
                    return answer(1, "Default address", address.getAsJsonObject());
                }
            }
            return answer(0, "No saved address", null);
        });
        // Lists every coupon of the data file with its code and type, in the file's order, whether
        // or not the bag qualifies.
        routes.put("/cart/coupons", (customer, body) -> {
            JsonArray list = new JsonArray();
            data.getAsJsonObject("coupons").entrySet().forEach(e -> {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("code", e.getKey());
                coupon.add("discountType", e.getValue().getAsJsonObject().get("type"));
                list.add(coupon);
            });
            JsonObject answer = answer(1, "Coupons", null);
            answer.add("resbody", list);
            return answer;
        });
        // Same as /order/draft; a body with source "loot" pays for the raid pass instead of the
        // bag.
        routes.put("/loot/draft", (customer, body) -> draftOrder(customer, body, true));
        // The raid config goes out as stored, without the statusId envelope.
        routes.put("/cdn/prod/raid/Loot.json", (customer, body) -> data.getAsJsonObject("raidConfig"));
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // HttpServer sends each request to the context with the longest matching prefix, so event
        // pages go to page and everything else to handle.
        http.createContext("/", this::handle);
        http.createContext("/in/event/", this::page);
        http.createContext("/qa/event/", this::page);
        JsonObject banner = data.getAsJsonObject("lootBanner").getAsJsonObject("banner_details");
        // Turns relative banner links into absolute ones on this server: a relative "raid/x.png"
        // gains this server's address and port in front, while an absolute link is left as is.
        for (String key : new String[]{"url", "shutter"}) {
            if (banner.has(key)) {
                banner.addProperty(key, java.net.URI.create(url()).resolve(banner.get(key).getAsString()).toString());
            }
        }
    }

    /** Starts on a free loopback port with the data file of stubs/server, and points the app at it. */
    public static ShopServer start() throws IOException {
        return start(0);
    }

    public static ShopServer start(int port) throws IOException {
        // The data file path is relative to the working directory, so the process must run where
        // stubs/server is found.
        ShopServer server = new ShopServer(port, Path.of("stubs/server/shop-data.json"));
        server.http.start();
        // The property is set only after the server is listening, so a reader never gets a port
        // that is not yet bound.
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        // Reads the bound port, so with port 0 it gives the port the system chose.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress; clearing the
        // property afterwards leaves no stale address.
        http.stop(0);
        System.clearProperty(URL_PROPERTY);
    }

    /** Puts a quantity of a variant into a customer's (or a token's, or a guest's) cart, as the app's add-to-cart call does. */
    public void addToCart(String customer, long variantId, int quantity) {
        // merge adds to any quantity already there (2 then 3 gives 5). Unlike updateLine, it
        // checks neither stock nor the per-item limit.
        carts.computeIfAbsent(owner(customer), c -> new ConcurrentHashMap<>()).merge(variantId, quantity, Integer::sum);
    }

    public java.util.List<JsonObject> notifyRequests() {
        // The live list, so a test sees requests as they arrive.
        return notifyRequests;
    }

    /** The live sections of the home page's named rows, which the server answers with; tests take rows out. */
    public JsonArray liveSections() {
        return data.getAsJsonArray("liveSections");
    }

    public JsonObject referralOf(String customer) {
        // Keyed by the id that handle resolved, so pass a customer or guest id; unlike cartCount,
        // this does not resolve a token.
        return referrals.get(customer);
    }

    public int cartCount(String customer) {
        // Sums the quantities of the owner's cart; a gift is kept outside carts, so it never
        // counts.
        return carts.getOrDefault(owner(customer), Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    private JsonObject estimatedDelivery(JsonObject body) {
        // Reads "pinCode" and looks it up untrimmed, unlike pincode(), which reads "pincode" and
        // trims it.
        JsonElement pincode = data.getAsJsonObject("pincodes").get(body.get("pinCode").getAsString());
        if (pincode == null || !pincode.getAsJsonObject().get("serviceable").getAsBoolean()) {
            return answer(0, "Delivery is not available at this pincode", null);
        }
        // Today plus the pincode's deliveryDays, printed in English as weekday, day and short
        // month.
        LocalDate date = LocalDate.now().plusDays(pincode.getAsJsonObject().get("deliveryDays").getAsInt());
        return answer(1, "Delivery by " + date.format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)), null);
    }

    /** The addresses the customer (or the customer of a token) has saved, in the order they were saved. */
    public JsonArray addressesOf(String customer) {
        // Returns the live array, creating an empty one for a new owner, so saveAddress and
        // deleteAddress edit the stored list directly.
        return addresses.computeIfAbsent(owner(customer), c -> new JsonArray());
    }

    /** The customer a token was given to; a token the data names no customer for, or a guest id, stands for itself. */
    private String owner(String caller) {
        // A guest id or an unknown token has no session entry, so it maps to itself.
        return sessions.getOrDefault(caller, caller);
    }

    /** Keeps a new address (or replaces the one its id names); a default one takes the default from the others. */
    private JsonObject saveAddress(String customer, JsonObject address) {
        JsonArray saved = addressesOf(customer);
        if (!address.has("id")) {
            // Ids are strings; a body that brings its own id replaces the saved address with that
            // id.
            address.addProperty("id", String.valueOf(addressIds.incrementAndGet()));
        }
        // A missing, null or false "default" becomes false, and the field is written back, so
        // every address saved here has it.
        boolean isDefault = address.has("default") && !address.get("default").isJsonNull() && address.get("default").getAsBoolean();
        address.addProperty("default", isDefault);
        // Walks backwards so that removing an entry does not skip the next one. Example: saving
        // {id "5001", default true} over [A 5001, B default] clears B's default, drops A and
        // appends, giving [B, new 5001].
        for (int i = saved.size() - 1; i >= 0; i--) {
            JsonObject old = saved.get(i).getAsJsonObject();
            // Uses JsonElement equality, so a string id "5001" does not match a numeric 5001.
            if (old.get("id").equals(address.get("id"))) {
                saved.remove(i);
            } else if (isDefault) {
                old.addProperty("default", false);
            }
        }
        saved.add(address);
        // The resbody is the request body itself, now with its id and default filled in.
        return answer(1, "Address saved", address);
    }

    private JsonObject deleteAddress(String customer, JsonObject body) {
        JsonArray saved = addressesOf(customer);
        for (int i = 0; i < saved.size(); i++) {
            // Matched by JsonElement, so the body's id must be a string, like the ids saveAddress
            // gives.
            if (saved.get(i).getAsJsonObject().get("id").equals(body.get("id"))) {
                saved.remove(i);
                return answer(1, "Address removed", null);
            }
        }
        return answer(0, "Address not found", null);
    }

    private JsonObject pincode(JsonObject body) {
        return pincode(text(body, "pincode"));
    }

    private JsonObject pincode(String pincode) {
        // Trims before the lookup; a null or unknown pincode gives null.
        JsonElement entry = pincode == null ? null : data.getAsJsonObject("pincodes").get(pincode.trim());
        return entry == null ? null : entry.getAsJsonObject();
    }

    /** Where a pincode lies; the shop's pincodes are all in India. */
    private JsonObject pincodeDetails(JsonObject body) {
        JsonObject pincode = pincode(body);
        if (pincode == null) {
            return answer(0, "Invalid pincode", null);
        }
        JsonObject details = new JsonObject();
        details.add("city", pincode.get("city"));
        // The data file's "state" goes out under "province".
        details.add("province", pincode.get("state"));
        details.addProperty("country", "India");
        return success(details);
    }

    /** Whether the shop delivers to a pincode, prepaid and cash on delivery (1 or 0), told for any pincode asked. */
    private JsonObject verifyPincode(String zip) {
        JsonObject pincode = pincode(zip);
        // An unknown pincode counts as not serviceable, and COD needs the pincode to be
        // serviceable as well as its cod flag.
        boolean serviceable = pincode != null && pincode.get("serviceable").getAsBoolean();
        boolean cod = serviceable && pincode.get("cod").getAsBoolean();
        JsonObject detail = object("pincode_cod", cod ? 1 : 0);
        detail.addProperty("pincode_prepaid", serviceable ? 1 : 0);
        if (pincode != null) {
            detail.add("city", pincode.get("city"));
            detail.add("state", pincode.get("state"));
        }
        // statusId is 1 for any serviceable pincode, even one without COD. For example,
        // serviceable with cod false answers 1, with cod 0, prepaid 1 and the no-COD message.
        return answer(serviceable ? 1 : 0, !serviceable ? "We do not deliver to this pincode yet"
                : cod ? "Delivery available" : "Cash on delivery is not available at this pincode", detail);
    }

    /** Why cash on delivery cannot take a bag to an address, or null: it needs a pincode check that allows COD and a total within the limit. */
    private String codRefusal(JsonElement address, JsonObject invoice) {
        // Reads the address's "zip"; a missing or non-object address, or a blank zip, is refused
        // before any pincode check.
        String zip = address != null && address.isJsonObject() ? text(address.getAsJsonObject(), "zip") : null;
        if (zip == null || zip.isBlank()) {
            return "Please add a delivery address with a pincode for cash on delivery";
        }
        JsonObject check = verifyPincode(zip);
        double limit = data.getAsJsonObject("cart").get("codLimit").getAsDouble();
        // A pincode that refuses COD passes on verifyPincode's message. Otherwise only a total
        // above the limit is refused, so a total equal to the limit goes through, and the message
        // shows the limit cut to a whole number.
        return check.getAsJsonObject("resbody").get("pincode_cod").getAsInt() == 0 ? check.get("message").getAsString()
                : invoice.get("total").getAsDouble() > limit ? "Cash on delivery is available on orders up to \u20B9" + (int) limit : null;
    }

    /** The caller: the customer whose token the request carries, else the guest id; a login is asked as the guest. */
    private String customerOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String guest = exchange.getRequestHeaders().getFirst("guid");
        // substring drops the first seven characters, whatever they are. On /otp/ paths the token
        // is ignored, so the login runs as the guest. With no token and no guid, the caller is
        // null.
        return auth != null && !exchange.getRequestURI().getPath().startsWith("/otp/") ? owner(auth.substring("Bearer ".length())) : guest;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The exact path comes first; otherwise the first route, in insertion order, whose key
        // plus "/" prefixes the path. Example: /cart/coupon/remove/x falls to /cart/coupon, which
        // is registered before /cart/coupon/remove.
        BiFunction<String, JsonObject, JsonObject> route = routes.get(path);
        for (Map.Entry<String, BiFunction<String, JsonObject, JsonObject>> entry : routes.entrySet()) {
            if (route == null && path.startsWith(entry.getKey() + "/")) {
                route = entry.getValue();
            }
        }
        // Gson gives JsonNull for an empty body; that, an array or a primitive all reach the route
        // as an empty object.
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // A token listed in the data's expiredTokens is refused before routing, even on /otp/
        // paths.
        boolean expired = auth != null && data.has("expiredTokens") && data.getAsJsonArray("expiredTokens").contains(new com.google.gson.JsonPrimitive(auth.substring("Bearer ".length())));
        // The order of checks is expired (401), then unknown path (404), else the route's answer
        // with 200. A business refusal is therefore still 200, with statusId 0.
        JsonObject response = expired ? answer(0, "Session expired", null) : route == null ? answer(0, "Not found: " + path, null)
                : route.apply(customerOf(exchange), request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(expired ? 401 : route == null ? 404 : 200, bytes.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject success(JsonObject resbody) {
        return answer(1, "Success", resbody);
    }

    /**
     * The common envelope; resbody is left out entirely when null.
     */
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

    /** The text of the last SMS this server sent to a phone number, or null. */
    public String lastSms(String phone) {
        return sms.get(phone);
    }

    /**
     * Gives null for a missing key or JSON null. A number reads as its text (560001 gives
     * "560001"), while an object or array throws.
     */
    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonArray customersOf(String phone) {
        JsonArray found = new JsonArray();
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            // An exact string match, so customers sharing one phone are all returned, in data
            // order.
            if (customer.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                found.add(customer);
            }
        }
        return found;
    }

    private JsonObject sendOtp(JsonObject body) {
        String phone = text(body, "phone_no");
        // Exactly ten digits, with no prefix or spaces.
        if (phone == null || !phone.matches("\\d{10}")) {
            return answer(0, "Please enter a valid 10 digit mobile number", null);
        }
        // Zero-padded, so a draw of 42 gives "0042".
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        String transactionId = UUID.randomUUID().toString();
        JsonObject otp = new JsonObject();
        otp.addProperty("phone", phone);
        otp.addProperty("code", code);
        // Each send is a new transaction; earlier ones for the same phone stay valid until a login
        // removes them.
        otps.put(transactionId, otp);
        // Replaces the phone's previous SMS, so lastSms returns only this one.
        sms.put(phone, "Use " + code + " as your one-time password to log in. Valid for 10 minutes.");
        JsonObject resbody = new JsonObject();
        resbody.addProperty("transactionId", transactionId);
        resbody.addProperty("platform", text(body, "platform") != null ? text(body, "platform") : "sugar");
        // "existing" when any customer has this phone.
        resbody.addProperty("user_status", customersOf(phone).size() == 0 ? "new" : "existing");
        return answer(1, "OTP sent", resbody);
    }

    /** The transaction the request names when its phone and code match what was sent, else null. */
    private JsonObject matchingOtp(JsonObject body) {
        String transactionId = text(body, "transactionId");
        JsonObject otp = transactionId == null ? null : otps.get(transactionId);
        // The verify body names the phone "phone", where /otp/send took "phone_no". The
        // transaction, the phone and the code must all match.
        if (otp == null || !otp.get("phone").getAsString().equals(text(body, "phone"))
                || !otp.get("code").getAsString().equals(text(body, "otp"))) {
            return null;
        }
        return otp;
    }

    private JsonObject verifyOtp(JsonObject body, String guest) {
        JsonObject otp = matchingOtp(body);
        if (otp == null) {
            return answer(0, "Invalid OTP", null);
        }
        // The transaction is marked verified and kept, so /otp/customer or /otp/register can
        // finish with it.
        otp.addProperty("verified", true);
        String phone = otp.get("phone").getAsString();
        JsonArray customers = customersOf(phone);
        // With one customer, the login happens at once (type 1). Several customers give type 2,
        // with their ids and emails to pick from. None gives type 3 with just the phone, for
        // registration.
        if (customers.size() == 1) {
            return login(body, customers.get(0).getAsJsonObject(), guest);
        }
        JsonObject resbody = new JsonObject();
        resbody.addProperty("phone", phone);
        if (customers.size() > 1) {
            JsonArray customerData = new JsonArray();
            for (JsonElement customer : customers) {
                JsonObject entry = new JsonObject();
                entry.add("id", customer.getAsJsonObject().get("id"));
                entry.add("email", customer.getAsJsonObject().get("email"));
                customerData.add(entry);
            }
            resbody.add("customerData", customerData);
        }
        JsonObject answer = answer(1, "OTP verified", resbody);
        answer.addProperty("type", customers.size() > 1 ? 2 : 3);
        return answer;
    }

    private JsonObject loginAsCustomer(JsonObject body, String guest) {
        JsonObject otp = matchingOtp(body);
        // Needs a transaction that verifyOtp has already marked; the chosen customer_id is
        // compared as text with the phone's customers.
        if (otp == null || !otp.has("verified")) {
            return answer(0, "Invalid OTP", null);
        }
        for (JsonElement customer : customersOf(otp.get("phone").getAsString())) {
            if (customer.getAsJsonObject().get("id").getAsString().equals(text(body, "customer_id"))) {
                return login(body, customer.getAsJsonObject(), guest);
            }
        }
        return answer(0, "No such customer for this number", null);
    }

    private JsonObject register(JsonObject body, String guest) {
        JsonObject otp = matchingOtp(body);
        if (otp == null || !otp.has("verified")) {
            return answer(0, "Invalid OTP", null);
        }
        String phone = otp.get("phone").getAsString();
        // A phone that any customer already has cannot register again.
        if (customersOf(phone).size() > 0) {
            return answer(0, "This number already has an account", null);
        }
        if (text(body, "first_name") == null || text(body, "first_name").isEmpty()) {
            return answer(0, "Please enter your first name", null);
        }
        // One above the largest numeric id, and at least 1: ids 3 and 10 give 11.
        long id = 1;
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            id = Math.max(id, customer.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", String.valueOf(id));
        customer.addProperty("phone", phone);
        for (String key : new String[] {"first_name", "last_name", "email"}) {
            // Fields the body lacks are stored as JSON null.
            customer.addProperty(key, text(body, key));
        }
        // Added to the data in memory, so a later /otp/send for this phone reports "existing".
        data.getAsJsonArray("customers").add(customer);
        return login(body, customer, guest);
    }

    /** Logs a customer in: its details with a new token; the OTP cannot be used again; the guest's bag joins the customer's. */
    private JsonObject login(JsonObject body, JsonObject customer, String guest) {
        // Removing the transaction is what stops the OTP from being used again.
        otps.remove(text(body, "transactionId"));
        // A copy, so the token added below stays out of the customer record in data.
        JsonObject resbody = customer.deepCopy();
        resbody.addProperty("token", UUID.randomUUID().toString());
        String id = customer.get("id").getAsString();
        // Each login adds a new token, and the customer's earlier tokens stay valid.
        sessions.put(resbody.get("token").getAsString(), id);
        // Only the guest's cart moves, and its quantities add to the customer's (guest 2 and
        // customer 1 of a variant give 3) with no limit check. The guest's coupon and gift stay
        // behind.
        Map<Long, Integer> bag = guest == null || guest.equals(id) ? null : carts.remove(guest);
        if (bag != null) {
            bag.forEach((variantId, quantity) -> addToCart(id, variantId, quantity));
        }
        resbody.addProperty("refresh_token", UUID.randomUUID().toString());
        resbody.addProperty("platform", text(body, "platform") != null ? text(body, "platform") : "sugar");
        JsonObject answer = answer(1, "Logged in", resbody);
        // Type 1 marks a completed login, as against verifyOtp's 2 and 3.
        answer.addProperty("type", 1);
        return answer;
    }

    // The cart: its lines priced from the products of the data file, and the invoice computed from them.

    private JsonObject variant(long variantId) {
        return variantIn(data.getAsJsonArray("products"), variantId);
    }

    /** The product of products that holds the variant, with that variant, or null. */
    private static JsonObject variantIn(JsonArray products, long variantId) {
        for (JsonElement product : products) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                // Ids are compared as long and the first match wins; the line holds the data's own
                // objects, not copies.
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
        // A gift's variant id turns this into choosing the gift, whatever quantity was asked.
        if (gift(variantId) != null) {
            return chooseGift(customer, variantId);
        }
        JsonObject line = variant(variantId);
        int perItem = data.getAsJsonObject("cart").get("perItem").getAsInt();
        // A quantity below 1 is refused, so this call cannot remove a line; /cart/remove does
        // that.
        if (line == null || quantity < 1) {
            return answer(0, "This product is not available", null);
        }
        // The limit is the smaller of perItem and stock, answered with statusId 3: perItem 5 and
        // stock 3, with 4 asked, gives "Only 3 units".
        if (quantity > perItem || quantity > line.getAsJsonObject("variant").get("stock").getAsInt()) {
            return answer(3, "Only " + Math.min(perItem, line.getAsJsonObject("variant").get("stock").getAsInt()) + " units of this product can be added", null);
        }
        // Sets the quantity rather than adding to it.
        carts.computeIfAbsent(customer, c -> new ConcurrentHashMap<>()).put(variantId, quantity);
        return cartDetail(customer);
    }

    private JsonObject applyCoupon(String customer, JsonObject body) {
        // Codes are matched upper-cased, so "save10" finds SAVE10.
        String code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsString().toUpperCase(Locale.ROOT) : "";
        JsonObject coupon = data.getAsJsonObject("coupons").getAsJsonObject(code);
        // An unknown code and a bag below the coupon's minSubtotal get the same refusal; a new
        // code replaces the caller's earlier one.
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
            // Price times quantity. Variants no longer in the data add 0, and the gift, kept apart
            // in gifts, never counts.
            subtotal += line == null ? 0 : line.getAsJsonObject("variant").get("price").getAsDouble() * entry.getValue();
        }
        return subtotal;
    }

    private JsonObject cartDetail(String customer) {
        JsonObject settings = data.getAsJsonObject("cart");
        com.google.gson.JsonArray products = new com.google.gson.JsonArray();
        // Lines whose variant is gone from the data are left out.
        for (Map.Entry<Long, Integer> entry : carts.getOrDefault(customer, Map.of()).entrySet()) {
            JsonObject line = variant(entry.getKey());
            if (line == null) {
                continue;
            }
            products.add(cartLine(line, entry.getValue(), false));
        }
        double subtotal = subtotal(customer);
        // At or above the gift threshold the bag may hold a gift. Below it, any chosen gift is
        // dropped, so it must be chosen again once the bag qualifies.
        boolean giftable = subtotal >= data.getAsJsonObject("gifts").get("threshold").getAsDouble();
        Long gift = giftable ? gifts.get(customer) : null;
        if (!giftable) {
            gifts.remove(customer);
        }
        JsonArray offered = new JsonArray();
        if (gift != null) {
            // The chosen gift joins the products at quantity 1, flagged is_gwp. Otherwise a
            // qualifying bag is offered the first variant of each gift product.
            products.add(cartLine(gift(gift), 1, true));
        } else if (giftable) {
            for (JsonElement product : data.getAsJsonObject("gifts").getAsJsonArray("products")) {
                JsonObject line = new JsonObject();
                line.add("product", product);
                line.add("variant", product.getAsJsonObject().getAsJsonArray("variants").get(0));
                offered.add(cartLine(line, 1, true));
            }
        }
        double discount = 0;
        String code = coupons.get(customer);
        if (code != null) {
            JsonObject coupon = data.getAsJsonObject("coupons").getAsJsonObject(code);
            // A percent discount is rounded to two decimals: a subtotal of 999 at 10 gives
            // round(9990)/100 = 99.9. A flat value is capped at the subtotal, so 200 off 150 gives
            // 150.
            discount = "percent".equals(coupon.get("type").getAsString())
                    ? Math.round(subtotal * coupon.get("value").getAsDouble()) / 100.0 : Math.min(subtotal, coupon.get("value").getAsDouble());
        }
        double threshold = settings.get("freeShippingThreshold").getAsDouble();
        // Shipping is free on an empty bag, when the discounted subtotal reaches the threshold, or
        // with a coupon carrying freeShipping. Threshold 499, subtotal 550 and discount 55 leave
        // 495, so shipping is charged and amountForFreeShipping is 4.0.
        boolean free = products.isEmpty() || subtotal - discount >= threshold
                || code != null && data.getAsJsonObject("coupons").getAsJsonObject(code).has("freeShipping");
        double shipping = free ? 0 : settings.get("shipping").getAsDouble();
        JsonObject invoice = new JsonObject();
        // Amounts go out as text from String.valueOf, e.g. "550.0".
        invoice.addProperty("subtotal", String.valueOf(subtotal));
        invoice.addProperty("taxes", "0.0");
        invoice.addProperty("discount_price", String.valueOf(discount));
        if (code != null) {
            invoice.addProperty("discount_code", code);
        }
        invoice.addProperty("shipping", String.valueOf(shipping));
        // The gift line adds nothing to the total, since subtotal excludes it.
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
        JsonObject cod = new JsonObject();
        cod.add("cod", settings.get("cod"));
        cart.add("paymentOption", cod);
        JsonObject codLimit = new JsonObject();
        codLimit.addProperty("cod", settings.get("codLimit").getAsString());
        cart.add("cartAmountThreshold", codLimit);
        // bag_quantity counts units, the gift excluded.
        cart.addProperty("bag_quantity", cartCount(customer));
        // gwp_products appears only while a gift can still be chosen, and offers only when the bag
        // has lines.
        if (offered.size() > 0) {
            cart.add("gwp_products", offered);
        }
        if (!products.isEmpty()) {
            JsonObject offers = new JsonObject();
            offers.add("upsell", data.get("upsell"));
            cart.add("offers", offers);
        }
        // An empty bag still answers statusId 1.
        return answer(1, products.isEmpty() ? "Cart is empty" : "Success", cart);
    }

    /** Puts one variant of a product (its first when none is named) into the caller's cart, when it is in stock. */
    private JsonObject addSingleProduct(String customer, JsonObject body) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            // Product ids are compared as text.
            if (!product.getAsJsonObject().get("id").getAsString().equals(text(body, "product_id"))) {
                continue;
            }
            for (JsonElement element : product.getAsJsonObject().getAsJsonArray("variants")) {
                JsonObject variant = element.getAsJsonObject();
                // With no variant_id the first variant is taken, so an out-of-stock first variant
                // refuses the add even when a later variant has stock.
                if (text(body, "variant_id") == null || variant.get("id").getAsString().equals(text(body, "variant_id"))) {
                    if (variant.get("stock").getAsInt() < 1) {
                        return answer(0, product.getAsJsonObject().get("title").getAsString() + " is out of stock", null);
                    }
                    // Adds on top of what is already there (1 by default), without the per-item or
                    // stock limits that updateLine applies.
                    addToCart(customer, variant.get("id").getAsLong(), body.has("quantity") ? body.get("quantity").getAsInt() : 1);
                    return answer(1, product.getAsJsonObject().get("title").getAsString() + " is added to your bag", object("cartCount", cartCount(customer)));
                }
            }
        }
        // Reached for an unknown product, or for a variant_id the product lacks.
        return answer(0, "This product is not available", null);
    }

    /** What a shop link leads to: /products/<handle>, /collections/<handle> or a landing page /lp/<key>. */
    private JsonObject redirect(String url) {
        // Only the path counts (the query is ignored); it is trimmed of slashes and split, so
        // "/products/lip-balm/" gives products and lip-balm. A malformed URL makes URI.create
        // throw.
        String[] path = url == null ? new String[0] : java.net.URI.create(url).getPath().replaceAll("^/+|/+$", "").split("/");
        // Needs exactly two segments with a known first one; "/en/products/x" has three, so it
        // leads nowhere.
        String type = path.length != 2 ? null : Map.of("products", "product", "collections", "collection", "lp", "landing").get(path[0]);
        if (type == null) {
            return answer(0, "This link leads nowhere", null);
        }
        JsonObject resbody = new JsonObject();
        resbody.addProperty("type", type);
        resbody.addProperty("handle", path[1]);
        return success(resbody);
    }

    // Orders: a draft order made from the caller's cart, which the payment gateway pays; cash on delivery and a
    // bag with nothing to pay are placed at once. Each order keeps its status.

    /** Orders by gateway order id: the customer, the receipt, the invoice and the status. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /**
     * The first order is order_7001, with receipt SC7001.
     */
    private final AtomicLong orderIds = new AtomicLong(7000);

    public JsonObject order(String orderId) {
        // The live stored order, so a change to it shows in later status answers.
        return orders.get(orderId);
    }

    /** The gateway's word that an order was paid (what the gateway's notification tells the shop). */
    public void pay(String orderId) {
        // Expects an existing order id; only the status changes, and the bag is not touched.
        orders.get(orderId).addProperty("status", "CHARGED");
    }

    public java.util.Collection<JsonObject> orders() {
        return orders.values();
    }

    private JsonObject newOrder(String customer, JsonObject body, JsonObject invoice, String status) {
        long id = orderIds.incrementAndGet();
        JsonObject order = new JsonObject();
        // The map key and dortarix_order_id are the same "order_<n>" string, which /order/status
        // and pay() look up.
        order.addProperty("dortarix_order_id", "order_" + id);
        order.addProperty("receipt", "SC" + id);
        order.addProperty("dortarix_customer_id", "cust_" + customer);
        order.addProperty("payment_gateway", 1);
        // Holds the invoice as it was at drafting time; later cart changes do not alter it, since
        // cartDetail builds a new invoice on each call.
        order.add("invoice", invoice);
        order.addProperty("status", status);
        order.addProperty("customer", customer);
        // An absent addressObject gives a JSON null field.
        order.add("address", body.get("addressObject"));
        orders.put("order_" + id, order);
        return order;
    }

    /** A draft order of the caller's bag; cash on delivery places it at once and empties the bag. */
    private JsonObject draftOrder(String customer, JsonObject body, boolean sdkPayload) {
        // A "loot" source pays for the raid pass at the body's total instead of the bag; otherwise
        // the caller's cart is taken as cartDetail prices it.
        JsonObject cart = "loot".equals(text(body, "source")) ? passCart(text(body, "total")) : cartDetail(customer).getAsJsonObject("resbody");
        // A pass without a total has no products, so it is refused like an empty bag.
        if (cart.getAsJsonArray("products").isEmpty()) {
            return answer(0, "Your bag is empty", null);
        }
        boolean cod = body.has("isCOD") && body.get("isCOD").getAsBoolean();
        // Only COD is checked against the address and the limit; a gateway draft goes through for
        // any address.
        String refusal = cod ? codRefusal(body.get("addressObject"), cart.getAsJsonObject("invoice")) : null;
        if (refusal != null) {
            return answer(0, refusal, null);
        }
        JsonObject order = newOrder(customer, body, cart.getAsJsonObject("invoice"), cod ? "COD" : "NEW");
        // A copy, so the payment fields added below stay out of the stored order.
        JsonObject resbody = order.deepCopy();
        // A fresh token for each draft, not kept anywhere.
        String token = UUID.randomUUID().toString();
        JsonObject auth = new JsonObject();
        if (sdkPayload) {
            auth.addProperty("clientAuthToken", token);
            JsonObject payload = new JsonObject();
            payload.addProperty("action", "paymentPage");
            payload.add("orderId", order.get("dortarix_order_id"));
            payload.add("amount", cart.getAsJsonObject("invoice").get("total"));
            payload.addProperty("clientAuthToken", token);
            JsonObject process = new JsonObject();
            process.addProperty("requestId", UUID.randomUUID().toString());
            process.addProperty("service", "in.dortarix.hyperpay");
            process.add("payload", payload);
            // The process payload goes out as a JSON string, not as a nested object.
            resbody.addProperty("sdk_payload", process.toString());
        } else {
            auth.addProperty("client_auth_token", token);
        }
        resbody.add("dortarix", auth);
        // COD empties the bag and records COD as the last payment, while the coupon and the gift
        // choice stay. A gateway draft leaves the bag as it is.
        if (cod) {
            carts.remove(customer);
            JsonObject method = new JsonObject();
            method.addProperty("method", "COD");
            data.getAsJsonObject("lastPayments").add(customer, method);
        }
        return answer(1, cod ? "Order placed" : "Draft order created", resbody);
    }

    /** Places the caller's bag when its total is nothing to pay. */
    private JsonObject placeFreeOrder(String customer, JsonObject body) {
        JsonObject cart = cartDetail(customer).getAsJsonObject("resbody");
        // The total must be exactly 0, read from the invoice's text. With a nonzero free-shipping
        // threshold, a full discount leaves 0 below it, so shipping is charged unless the coupon
        // carries freeShipping.
        if (cart.getAsJsonArray("products").isEmpty() || cart.getAsJsonObject("invoice").get("total").getAsDouble() != 0) {
            return answer(0, "This order has an amount to pay", null);
        }
        JsonObject order = newOrder(customer, body, cart.getAsJsonObject("invoice"), "PLACED");
        // Clears the bag and the coupon; a chosen gift stays in gifts.
        carts.remove(customer);
        coupons.remove(customer);
        return answer(1, "Order placed", order.deepCopy());
    }

    private JsonObject orderStatus(String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return answer(0, "No such order", null);
        }
        String status = order.get("status").getAsString();
        JsonObject txn = new JsonObject();
        txn.addProperty("status", status);
        // Every status but CHARGED gets an error message. statusId is 1 for any known order, and
        // the status itself is the message.
        if (!"CHARGED".equals(status)) {
            txn.addProperty("error_message", "The payment was not completed");
        }
        JsonObject resbody = new JsonObject();
        resbody.addProperty("status", status);
        // CHARGED reads "21", and every other status "10".
        resbody.addProperty("status_id", "CHARGED".equals(status) ? "21" : "10");
        resbody.add("txn_detail", txn);
        return answer(1, status, resbody);
    }

    /** A cart line as the app reads it: the product with its one variant; a gift is free. */
    private static JsonObject cartLine(JsonObject line, int quantity, boolean gift) {
        JsonObject product = line.getAsJsonObject("product");
        JsonObject variant = line.getAsJsonObject("variant");
        JsonObject item = new JsonObject();
        // id and product_id both carry the product's id. The variants array holds only the line's
        // variant, with its stock as inventory_quantity.
        item.add("id", product.get("id"));
        item.add("product_id", product.get("id"));
        item.add("title", product.get("title"));
        item.add("handle", product.get("handle"));
        item.addProperty("quantity", quantity);
        // Products without sugar_type go out as 0.
        item.add("sugar_type", product.has("sugar_type") ? product.get("sugar_type") : new com.google.gson.JsonPrimitive(0));
        item.addProperty("is_gwp", gift ? 1 : 0);
        // The variant's own price is copied, a gift's included; is_gwp is what marks a gift.
        item.add("price", variant.get("price"));
        JsonObject v = new JsonObject();
        v.add("id", variant.get("id"));
        v.add("title", variant.get("title"));
        v.add("price", variant.get("price"));
        v.add("inventory_quantity", variant.get("stock"));
        JsonArray variants = new JsonArray();
        variants.add(v);
        item.add("variants", variants);
        return item;
    }

    /** A gift of the data file by its variant id, as variant() finds a product's, or null. */
    private JsonObject gift(long variantId) {
        return variantIn(data.getAsJsonObject("gifts").getAsJsonArray("products"), variantId);
    }

    /** A bag worth the gift threshold may take one of the gifts. */
    private JsonObject chooseGift(String customer, long variantId) {
        // Needs a gift variant and a bag at the threshold; a new choice replaces the caller's
        // earlier gift.
        if (gift(variantId) == null || subtotal(customer) < data.getAsJsonObject("gifts").get("threshold").getAsDouble()) {
            return answer(0, "This gift is not available for your bag", null);
        }
        gifts.put(customer, variantId);
        return cartDetail(customer);
    }

    /** Puts a gift in a customer's cart, as choosing it in the app does. */
    public void addGift(String customer, long variantId) {
        // Unlike chooseGift, there is no threshold check here; cartDetail drops the gift if the
        // bag is below the threshold.
        gifts.put(owner(customer), variantId);
    }

    /** Adds one more of a variant; the answer tells how far the bag now is from the gift offer. */
    private JsonObject addLine(String customer, JsonObject body) {
        long variantId = body.get("variant_id").getAsLong();
        JsonObject line = new JsonObject();
        line.addProperty("variant_id", variantId);
        // One more than the current quantity: a line of 2 asks updateLine for 3, so its limits and
        // gift handling apply.
        line.addProperty("quantity", carts.getOrDefault(customer, Map.of()).getOrDefault(variantId, 0) + 1);
        JsonObject detail = updateLine(customer, line);
        if (detail.get("statusId").getAsInt() != 1) {
            return detail;
        }
        // A threshold of 999 and a subtotal of 850.5 leave 148.5, shown rounded up as 149; at or
        // past the threshold, the offer counts as unlocked.
        double missing = data.getAsJsonObject("gifts").get("threshold").getAsDouble() - subtotal(customer);
        JsonObject answer = answer(1, "Added to bag", detail.getAsJsonObject("resbody"));
        answer.addProperty("isOfferApplied", missing <= 0);
        answer.addProperty("offerText", missing <= 0 ? "You have unlocked a free gift!" : "Add items worth \u20B9" + (int) Math.ceil(missing) + " more to unlock a free gift");
        return answer;
    }

    private JsonObject removeOutOfStock(String customer, JsonObject body) {
        for (JsonElement product : body.getAsJsonArray("products")) {
            long variantId = product.getAsJsonObject().get("variant_id").getAsLong();
            carts.getOrDefault(customer, new ConcurrentHashMap<>()).remove(variantId);
            // The two-argument remove drops the gift only when it is this variant.
            gifts.remove(customer, variantId);
        }
        return cartDetail(customer);
    }

    /** Only a logged-in customer (the line names one) keeps a wishlist; the line leaves the cart. */
    private JsonObject moveToWishlist(String customer, JsonObject body) {
        JsonElement param = body.get("param");
        // Requires param.customer_id, but the wishlist is keyed by the caller that handle
        // resolved, not by that id.
        if (param == null || !param.isJsonObject() || text(param.getAsJsonObject(), "customer_id") == null) {
            return answer(0, "Please log in to add products to your wishlist", null);
        }
        long variantId = body.get("variantId").getAsLong();
        // A set, so moving the same variant twice keeps one entry.
        wishlists.computeIfAbsent(customer, c -> ConcurrentHashMap.newKeySet()).add(variantId);
        carts.getOrDefault(customer, new ConcurrentHashMap<>()).remove(variantId);
        return cartDetail(customer);
    }

    public java.util.Set<Long> wishlistOf(String customer) {
        // The live set, or an empty immutable one for a customer without a wishlist.
        return wishlists.getOrDefault(owner(customer), java.util.Set.of());
    }

    /** The bestseller row: the data file's products, each with its stock as inventory. */
    private JsonObject bestsellers() {
        JsonObject settings = data.getAsJsonObject("bestsellers");
        JsonArray content = new JsonArray();
        // Rows follow the settings' id order. Ids match by JsonElement, so 12 and "12" differ.
        for (JsonElement id : settings.getAsJsonArray("products")) {
            for (JsonElement product : data.getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("id").equals(id)) {
                    // A copy, so sugar_type and inventory_quantity are not written into the data's
                    // products.
                    JsonObject json = product.getAsJsonObject().deepCopy();
                    if (!json.has("sugar_type")) json.addProperty("sugar_type", 0);
                    json.getAsJsonArray("variants").forEach(v -> v.getAsJsonObject().add("inventory_quantity", v.getAsJsonObject().get("stock")));
                    JsonObject item = new JsonObject();
                    item.add("product_json", json);
                    content.add(item);
                }
            }
        }
        JsonObject section = new JsonObject();
        section.add("contentData", content);
        section.addProperty("sequence", 0);
        section.add("title", settings.get("title"));
        // Answered as an array of one section, with layoutType 7 at sequence 0.
        section.addProperty("layoutType", 7);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject answer = answer(1, "Success", null);
        answer.add("resbody", sections);
        return answer;
    }

    // The raid (minute loot): its banner (what the raid screen shows), its pass bought at the raid config's
    // amount, and its web pages (stubs/server/pages), whose links lead to this server's raid host.

    /** The loot banner the server answers with; tests change its content_type or whether it is live. */
    public JsonObject lootBanner() {
        return data.getAsJsonObject("lootBanner");
    }

    /** The bag of a raid pass order: the pass alone, at the amount asked. */
    private static JsonObject passCart(String amount) {
        JsonObject cart = new JsonObject();
        JsonArray products = new JsonArray();
        // The single product entry is a plain string; draftOrder only checks that products is not
        // empty.
        products.add("Raid pass");
        // No amount gives an empty products array, which draftOrder refuses.
        cart.add("products", amount == null ? new JsonArray() : products);
        JsonObject invoice = new JsonObject();
        // The total stays text; a COD check reads it as a number.
        invoice.addProperty("total", amount);
        cart.add("invoice", invoice);
        return cart;
    }

    /** A raid web page by its name (the last part of the path), its links pointing at this server. */
    private void page(HttpExchange exchange) throws IOException {
        // The name is the last path segment, so /in/event/summer and /qa/event/summer both read
        // pages/summer.html.
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        Path file = Path.of("stubs/server/pages", name + ".html");
        // Every "{raid}" becomes this server's raid address; a missing or empty file gives no
        // bytes.
        byte[] bytes = Files.exists(file) ? Files.readString(file).replace("{raid}", url() + "raid/").getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        // With no bytes the answer is 404 with length -1, which HttpServer reads as no body.
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
