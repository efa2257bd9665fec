/*
 * Turns an incoming web link into the Intent that opens the matching app screen. resolveDeeplink
 * looks at the host's first label and then builds an intent itself, hands the link to the system,
 * or passes it to buildIntent, which routes on the first and sometimes the second path segment.
 * Account-bound screens go through four login-gated helpers. Each passes SessionHelper a listener
 * that writes the chosen intent into a shared Ref holder, then returns that holder's element.
 * Every routed intent except the bare home intent for a path-less url is built by IntentFactory,
 * which attaches the url, an id, and an optional bundle and title.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.StoreLocatorActivity;
import com.app.sugarcosmetics.SugarWebViewActivity;
import com.app.sugarcosmetics.VirtualTryOn.VirtualTryOnActivity;
import com.app.sugarcosmetics.YouTubeActivity;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.landingscreen.LandingPageActivity;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.referral.NewRewardsActivity;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;

import java.net.URL;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import session.SessionHelper;

public final class DeeplinkRouter {
    /**
     * Single shared instance; the router has no fields of its own, and each call creates fresh
     * holders and intents.
     */
    public static final DeeplinkRouter INSTANCE = new DeeplinkRouter();

    /**
     * Returns the intent to start, or null when the link was sent to the system. If new URL
     * rejects the url or any step in the inner block throws, the inner handler returns a
     * home-screen intent instead. A Throwable raised outside that handler, including one from the
     * handler itself, is caught by the outer try and gives null.
     */
    public final Intent resolveDeeplink(String url, Context context, Bundle bundle) {
        try {
            try {
                // Splits the authority on dots, so for a host such as qa.shop.example the first
                // element is qa; any port stays on the last label and is never looked at.
                List<String> hostParts = StringsKt.split(new URL(url).getAuthority(), new String[]{"."}, false, 0);
                if (hostParts != null && hostParts.size() > 0) {
                    String subdomain = hostParts.get(0);
                    // Only the shop's own hosts (web_link_host, as the manifest matches them) are routed by their first label.
                    if (!StringsKt.endsWith(new URL(url).getHost(), context.getString(R.string.web_link_host).replace("*", ""), true)) subdomain = "";
                    System.out.println("Type Deeplink: " + subdomain);
                    // A switch on a String compares with equals, so the label must match exactly
                    // in case; In.shop.example does not take the in branch.
                    switch (subdomain) {
                        // The main-site label and m both go straight to path routing in
                        // buildIntent with the caller's bundle.
                        case "sugarcosmetics":
                            return buildIntent(url, context, bundle);
                        case "stores": {
                            // The stores host ignores the caller's bundle and opens the store
                            // locator with a fresh one titled Store Locator.
                            Bundle storesBundle = new Bundle();
                            return IntentFactory.INSTANCE.buildActivityIntent("", url, context, StoreLocatorActivity.class, storesBundle, "Store Locator");
                        }
                        case "m":
                            return buildIntent(url, context, bundle);
                        case "in":
                            System.out.println("1MinuteRaid: " + (url != null ? Boolean.valueOf(StringsKt.contains(url, "1MinuteRaid", true)) : null));
                            // VTO must appear with exactly that case, while 1MinuteRaid matches in
                            // any case; a url containing both opens virtual try-on because VTO is
                            // tested first.
                            return url != null && StringsKt.contains(url, "VTO", false)
                                    ? IntentFactory.INSTANCE.buildActivityIntent("", url, context, VirtualTryOnActivity.class, bundle, "")
                                    : url != null && StringsKt.contains(url, "1MinuteRaid", true)
                                    ? IntentFactory.INSTANCE.buildActivityIntent("", url, context, MinuteLootActivity.class, bundle, "")
                                    : buildIntent(url, context, bundle);
                        case "qa":
                            // On qa only virtual try-on is split off; there is no raid check, so a
                            // raid link here goes to path routing.
                            return url != null && StringsKt.contains(url, "VTO", false)
                                    ? IntentFactory.INSTANCE.buildActivityIntent("", url, context, VirtualTryOnActivity.class, bundle, "")
                                    : buildIntent(url, context, bundle);
                        case "blog": {
                            Bundle blogBundle = new Bundle();
                            return IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, blogBundle, "Blogs");
                        }
                        case "video":
                            // video and webview take the target url and toolbar title from the
                            // incoming bundle, not from the link that was opened.
                            return IntentFactory.INSTANCE.buildActivityIntent("", bundle == null ? null : bundle.getString("url"), context, YouTubeActivity.class, bundle, bundle == null ? null : bundle.getString("toolbar_title"));
                        case "webview":
                            return IntentFactory.INSTANCE.buildActivityIntent("", bundle == null ? null : bundle.getString("url"), context, SugarWebViewActivity.class, bundle, bundle == null ? null : bundle.getString("toolbar_title"));
                        default:
                            break;
                    }
                    // Unknown hosts are handed to the system.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    // Starting the activity here means the caller receives null. If no activity
                    // can handle the url, startActivity throws ActivityNotFoundException and the
                    // inner catch returns a home-screen intent instead.
                    context.startActivity(intent);
                }
                return null;
            } catch (Exception e) {
                // Mask 48 clears bundle and title, so this home intent holds only the url and an
                // empty id.
                return IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
            }
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Routes on path segments: the first picks the section, and account, apps and pages also read
     * the second. Each branch stores its intent in result and the method returns that element.
     * Login-gated branches leave the choice to a SessionHelper listener, so the return is null if
     * that listener has not run by then. The bundle supplies the id and is forwarded only to some
     * destinations.
     */
    public final Intent buildIntent(String url, Context context, Bundle bundle) {
        Ref.ObjectRef<Intent> result = new Ref.ObjectRef<>();
        String type = bundle == null ? null : bundle.getString("type");
        String id = bundle == null ? null : bundle.getString("id");
        // A #fwplayer marker anywhere in the url, fragment included, wins over the path and opens
        // the home screen with the bundle's id.
        if (url != null && StringsKt.contains(url, "#fwplayer", false)) {
            result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, id, url, context, HomeScreenActivity.class, null, null, 48, null);
            return result.element;
        } else if (url != null && !Uri.parse(url).getPathSegments().isEmpty()) {
            String section = Uri.parse(url).getPathSegments().get(0);
            if (section != null) {
                // The resolve label lets an inner switch leave the whole section switch, skipping
                // the per-section default that follows each inner switch.
                resolve:
                switch (section) {
                    case "account":
                        // Example: /account/orders goes to the login-gated order route,
                        // /account/unknown gets a plain home intent, and /account alone opens home
                        // at view pager item 3.
                        if (Uri.parse(url).getPathSegments().size() > 1) {
                            String subSection = Uri.parse(url).getPathSegments().get(1);
                            if (subSection != null) {
                                switch (subSection) {
                                    case "loyaltyRewards": {
                                        Bundle rewardsBundle = new Bundle();
                                        rewardsBundle.putInt("index", 1);
                                        Intent previous = result.element;
                                        if (previous != null) {
                                            previous.putExtras(rewardsBundle);
                                        }
                                        // Mask 32 clears only the title, so rewardsBundle with
                                        // index 1 reaches the rewards screen, and
                                        // buildActivityIntent adds id, title and url to it.
                                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, NewRewardsActivity.class, rewardsBundle, null, 32, null);
                                        break resolve;
                                    }
                                    case "orders":
                                        result.element = ordersIntent(context, url);
                                        break resolve;
                                    case "wishlist":
                                        result.element = wishlistIntent(context, url);
                                        break resolve;
                                    case "referral":
                                        // Unlike the top-level referral case, this passes the
                                        // caller's bundle on, and buildActivityIntent then writes
                                        // id, title and url into it.
                                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, NewRewardsActivity.class, bundle, null, 32, null);
                                        break resolve;
                                    case "register":
                                        result.element = registerIntent(context, url);
                                        break resolve;
                                    case "raid":
                                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, MinuteLootActivity.class, bundle, "");
                                        break resolve;
                                    // register and login share one gated route, which sends
                                    // logged-in users home and guests to the OTP screen.
                                    case "login":
                                        result.element = registerIntent(context, url);
                                        break resolve;
                                    case "addresses":
                                        result.element = addressIntent(context, url);
                                        break resolve;
                                    default:
                                        break;
                                }
                            }
                            // Reached only when the second segment matched no case; the break
                            // leaves the section switch before the tab extra below is added.
                            result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                            break;
                        }
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                        Intent accountIntent = result.element;
                        if (accountIntent != null) {
                            // Item 3 is the same view pager position HomeLoginCallback sets for
                            // logged-in users.
                            accountIntent.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 3);
                        }
                        break;
                    case "products":
                        // Product links pass the bundle's id, which is null when no bundle was
                        // given; the bundle itself is dropped by mask 48.
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, id, url, context, ProductScreenActivity.class, null, null, 48, null);
                        break;
                    case "search":
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, UpdateSearchScreenActivity.class, null, null, 48, null);
                        break;
                    case "stores": {
                        Bundle storesBundle = new Bundle();
                        // Same store-locator route as the stores host in resolveDeeplink, with a
                        // fresh bundle.
                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, StoreLocatorActivity.class, storesBundle, "Store Locator");
                        break;
                    }
                    case "referral": {
                        Bundle referralBundle = new Bundle();
                        // Top-level referral links get an empty bundle, so only id, url and a null
                        // title reach the rewards screen.
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, NewRewardsActivity.class, referralBundle, null, 32, null);
                        break;
                    }
                    case "lp":
                        System.out.println("LP milaa kya? " + Uri.parse(url).getPathSegments());
                        // Landing pages receive the caller's bundle but no title.
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, LandingPageActivity.class, bundle, null, 32, null);
                        break;
                    case "apps":
                        // Only /apps/store-locator opens the store locator; any other second
                        // segment, or none, goes home.
                        if (Uri.parse(url).getPathSegments().size() > 1 && "store-locator".equals(Uri.parse(url).getPathSegments().get(1))) {
                            Bundle storesBundle = new Bundle();
                            result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, StoreLocatorActivity.class, storesBundle, "Store Locator");
                        } else {
                            result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                        }
                        break;
                    case "blog":
                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, bundle, "Blog");
                        break;
                    case "cart":
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, CartActivityV2.class, null, null, 48, null);
                        break;
                    case "event":
                        System.out.println("Event milaa kya? " + Uri.parse(url).getPathSegments());
                        // Case-insensitive match over the whole url, so a query such as
                        // ?c=1minuteraid also opens the raid screen.
                        if (StringsKt.contains(url, "1MinuteRaid", true)) {
                            result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, MinuteLootActivity.class, bundle, null, 32, null);
                            break;
                        }
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                        break;
                    case "pages":
                        System.out.println("NAV_URL: " + url);
                        // Known page names go to their own screens. Any other name opens the web
                        // view with the caller's bundle and an empty title, and a bare /pages goes
                        // home.
                        if (Uri.parse(url).getPathSegments().size() > 1) {
                            String page = Uri.parse(url).getPathSegments().get(1);
                            if (page != null) {
                                switch (page) {
                                    case "wishlist":
                                        result.element = wishlistIntent(context, url);
                                        break resolve;
                                    case "faqs": {
                                        Bundle faqsBundle = new Bundle();
                                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, faqsBundle, "FAQs");
                                        break resolve;
                                    }
                                    case "offer": {
                                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                                        Intent offerIntent = result.element;
                                        if (offerIntent != null) {
                                            // Offer pages open home at view pager item 4, not the
                                            // item 3 used for account.
                                            offerIntent.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 4);
                                        }
                                        break resolve;
                                    }
                                    case "returns-refunds": {
                                        Bundle refundsBundle = new Bundle();
                                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, refundsBundle, "Refund & Return policy");
                                        break resolve;
                                    }
                                    case "addresses":
                                        result.element = addressIntent(context, url);
                                        break resolve;
                                    case "terms-conditions": {
                                        Bundle termsBundle = new Bundle();
                                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, termsBundle, "Terms & Conditions");
                                        break resolve;
                                    }
                                    case "my-orders":
                                        result.element = ordersIntent(context, url);
                                        break resolve;
                                    case "about-us": {
                                        Bundle aboutBundle = new Bundle();
                                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, aboutBundle, "About us");
                                        break resolve;
                                    }
                                    default:
                                        break;
                                }
                            }
                            // Used only for unrecognised page names, since every matched name
                            // leaves earlier through break resolve.
                            result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarWebViewActivity.class, bundle, "");
                        } else {
                            result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                        }
                        break;
                    case "reels": {
                        Bundle reelsBundle = new Bundle();
                        // Reels open the streaming player with a fresh bundle, not the caller's.
                        result.element = IntentFactory.INSTANCE.buildActivityIntent("", url, context, SugarStreamingPlayerActivity.class, reelsBundle, "");
                        break;
                    }
                    case "rewards":
                        // The rewards intent exists only if RewardsLoginCallback has written it by
                        // the time checkLoginStatus returns; otherwise result.element, and so the
                        // return value, is null.
                        SessionHelper.INSTANCE.checkLoginStatus(context, new RewardsLoginCallback(result, url, context));
                        break;
                    case "my-orders":
                        // Unlike /pages/my-orders and /account/orders, which go through the login
                        // check, this opens the order screen directly.
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, OrderScreenActivity.class, null, null, 48, null);
                        break;
                    case "collections":
                        // Collections keep the caller's bundle but get no title.
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, CollectionActivityV2.class, bundle, null, 32, null);
                        break;
                    default:
                        // Any unknown first segment opens the home screen with only the url and an
                        // empty id.
                        result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
                        break;
                }
            } else {
                result.element = IntentFactory.createIntent$default(IntentFactory.INSTANCE, "", url, context, HomeScreenActivity.class, null, null, 48, null);
            }
            return result.element;
        } else {
            // Built directly rather than through IntentFactory, so this intent carries no url, id
            // or data and triggers no analytics or login-status call.
            result.element = new Intent(context, HomeScreenActivity.class);
            return result.element;
        }
    }

    /**
     * Each login-gated helper follows one pattern: a fresh holder, a listener that writes into it,
     * and a return of whatever the holder contains once checkLoginStatus returns.
     */
    public final Intent wishlistIntent(Context context, String url) {
        Ref.ObjectRef<Intent> result = new Ref.ObjectRef<>();
        SessionHelper.INSTANCE.checkLoginStatus(context, new WishlistLoginCallback(result, url, context));
        return result.element;
    }

    public final Intent registerIntent(Context context, String url) {
        Ref.ObjectRef<Intent> result = new Ref.ObjectRef<>();
        // The listener sends logged-in users to home at item 3 and guests to the OTP screen.
        SessionHelper.INSTANCE.checkLoginStatus(context, new HomeLoginCallback(result, url, context));
        return result.element;
    }

    public final Intent addressIntent(Context context, String url) {
        Ref.ObjectRef<Intent> result = new Ref.ObjectRef<>();
        SessionHelper.INSTANCE.checkLoginStatus(context, new AddressLoginCallback(result, url, context));
        return result.element;
    }

    public final Intent ordersIntent(Context context, String url) {
        Ref.ObjectRef<Intent> result = new Ref.ObjectRef<>();
        SessionHelper.INSTANCE.checkLoginStatus(context, new OrderLoginCallback(result, url, context));
        return result.element;
    }

    /**
     * Builds the routed intents for the router and for every login callback through one shared
     * instance.
     */
    public static final class IntentFactory {
        public static final IntentFactory INSTANCE = new IntentFactory();

        // Bit 0x10 of mask drops the bundle, bit 0x20 drops the title.
        public static Intent createIntent$default(IntentFactory factory, String id, String url, Context context, Class cls, Bundle bundle, String title, int mask, Object unused) {
            // Example: mask 48 (0x10 | 0x20) drops both bundle and title, while 32 drops only the
            // title; the last argument is ignored.
            return factory.buildActivityIntent(id, url, context, cls, (mask & 0x10) != 0 ? null : bundle, (mask & 0x20) != 0 ? null : title);
        }

        /**
         * Each call first reports the deeplink to AnalyticsTracker and runs a login-status check
         * with no listener, so both run again for every intent built, including fallbacks.
         */
        public final Intent buildActivityIntent(String id, String url, Context context, Class<? extends AppCompatActivity> cls, Bundle bundle, String title) {
            AnalyticsTracker.INSTANCE.onDeeplinkOpened(context);
            SessionHelper.INSTANCE.checkLoginStatus(context, null);
            Intent intent = new Intent(context, cls);
            intent.putExtra(Constants.INSTANCE.getPRODUCT_SHARE_URL(), url);
            intent.putExtra("id", id);
            if (bundle != null) {
                // id, title and url are written into the caller's own bundle, so a bundle reused
                // across calls keeps the latest values, and a dropped title is stored as a null
                // entry.
                bundle.putString("id", id);
            }
            if (bundle != null) {
                bundle.putString("title", title);
            }
            if (bundle != null) {
                bundle.putString("url", url);
            }
            System.out.println("Bundle : " + bundle);
            if (bundle != null) {
                // putExtras copies every key in the bundle, including any the caller added, next
                // to the share-url and id extras.
                intent.putExtras(bundle);
            }
            // The raw url also becomes the intent's data, so the target screen can read it from
            // either the data or the share-url extra.
            intent.setData(Uri.parse(url));
            return intent;
        }
    }
}
