/*
 * Drives the app's web links end to end under Robolectric: each test builds a VIEW intent for a
 * link on one of the shop's subdomains, starts the home screen with it and reads the next activity
 * it started. Helpers check that this intent names the expected screen and carries the link as
 * both its data and a share-URL extra; some tests then launch that screen to check its title, web
 * view or content. A local shop server runs around each test for the screens that call it, and
 * logging in is done by writing a user and token to stored preferences.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.StoreLocatorActivity;
import com.app.sugarcosmetics.SugarWebViewActivity;
import com.app.sugarcosmetics.VirtualTryOn.VirtualTryOnActivity;
import com.app.sugarcosmetics.YouTubeActivity;
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.landingscreen.LandingPageActivity;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.referral.NewRewardsActivity;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.wishlist.WishListActivity;
import com.loopnow.fireworklibrary.FwSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.ShopServer;
import shop.Wait;

/** A web link of the shop reaches the home screen, which hands it to the router; the screen it names opens. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkRouterTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the link as the system delivers it (a VIEW intent to the home screen) and answers what the home screen starts. */
    private static Intent open(String url, Bundle extras) {
        // The explicit component delivers the link to the home screen directly, as the system
        // would after matching its intent filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url), RuntimeEnvironment.getApplication(), HomeScreenActivity.class);
        if (extras != null) link.putExtras(extras);
        // setup() takes the home screen through create, start and resume, so whatever it starts in
        // those steps is queued before the next started intent is read.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, link).setup().get();
        // getNextStartedActivity returns the earliest activity started and removes it from the
        // shadow's queue.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent open(String url) {
        return open(url, null);
    }

    /** Asserts that the intent opens cls with the link, and answers it. */
    private static Intent assertOpens(Class<?> cls, String url, Intent intent) {
        // The url is the failure message, so a loop over links reports which one reached the wrong
        // screen.
        assertEquals(url, cls.getName(), intent.getComponent().getClassName());
        // Every routed screen must get the link twice: as the share-URL extra and as the intent's
        // data.
        assertEquals(url, intent.getStringExtra(Constants.INSTANCE.getPRODUCT_SHARE_URL()));
        assertEquals(Uri.parse(url), intent.getData());
        return intent;
    }

    private static Intent assertOpens(Class<?> cls, String url) {
        return assertOpens(cls, url, open(url));
    }

    /**
     * Starts the target screen with the router's intent through create, start and resume, as the
     * system would.
     */
    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bundle extras(String... pairs) {
        Bundle bundle = new Bundle();
        // Arguments alternate key and value, so extras("id", "kohl") gives one string extra, id =
        // kohl.
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        return bundle;
    }

    private static void logIn() {
        // Stores a user object and a security token for the same customer id, standing in for a
        // login without going through the OTP screens.
        SugarPreferencesUser.INSTANCE.putUserObject(RuntimeEnvironment.getApplication(),
                new UserObject("1024", "Asha", "Rao", "asha@example.com", "9999999999", Constants.LoginType.INSTANCE.getNORMAL()));
        SugarPreferencesUser.INSTANCE.putSecurityToken(RuntimeEnvironment.getApplication(), new SecurityToken("1024", null));
    }

    @Test
    public void theShopsSubdomainLinksReachTheHomeScreenAndAProductLinkOpensTheProduct() {
        // The BROWSABLE category makes the query match only activities that accept web links, the
        // way a browser link is resolved.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/products/kohl")).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> owners = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity, the home screen, claims links on the mobile subdomain.
        assertEquals(1, owners.size());
        assertEquals(HomeScreenActivity.class.getName(), owners.get(0).activityInfo.name);
        // No activity claims the bare domain, so such links are not opened by the app.
        view.setData(Uri.parse("https://shop.example/products/kohl"));
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).isEmpty());

        String url = "https://m.shop.example/products/kohl";
        // The id extra given with the link is passed on to the product screen unchanged.
        Intent product = assertOpens(ProductScreenActivity.class, url, open(url, extras("id", "kohl")));
        assertEquals("kohl", product.getStringExtra("id"));
    }

    @Test
    public void aProductLinkShowsTheProductItNames() {
        // The title is filled in after setup, so Wait.until polls for it before the final
        // assertion reads it.
        ProductScreenActivity screen = launch(ProductScreenActivity.class, assertOpens(ProductScreenActivity.class, "https://m.shop.example/products/kajal"));
        TextView title = screen.findViewById(R.id.textview_product_title);
        Wait.until(() -> "Kajal".equals(title.getText().toString()));
        assertEquals("Kajal", title.getText().toString());
    }

    @Test
    public void searchCartAndOrdersLinksOpenTheirScreens() {
        // The three links use three different subdomains (m, in and qa), and each still reaches
        // its screen.
        assertOpens(UpdateSearchScreenActivity.class, "https://m.shop.example/search?q=kohl");
        assertOpens(CartActivityV2.class, "https://in.shop.example/cart");
        assertOpens(OrderScreenActivity.class, "https://qa.shop.example/my-orders");
    }

    @Test
    public void collectionAndLandingLinksCarryTheLinksExtras() {
        String url = "https://m.shop.example/collections/lips";
        // The collection screen gets the link's type extra and also the link itself under url.
        Intent collection = assertOpens(CollectionActivityV2.class, url, open(url, extras("type", "collection")));
        assertEquals("collection", collection.getStringExtra("type"));
        assertEquals(url, collection.getStringExtra("url"));
        url = "https://m.shop.example/lp/summer";
        assertEquals("sale", assertOpens(LandingPageActivity.class, url, open(url, extras("type", "sale"))).getStringExtra("type"));
    }

    @Test
    public void rewardsLinksOpenTheRewardsAndLoyaltyOpensItsSecondTab() {
        // The loyalty link opens rewards at index 1; the referral links leave index absent or 0,
        // since getIntExtra falls back to 0 here.
        assertEquals(1, assertOpens(NewRewardsActivity.class, "https://m.shop.example/account/loyaltyRewards").getIntExtra("index", 0));
        assertEquals(0, assertOpens(NewRewardsActivity.class, "https://m.shop.example/referral").getIntExtra("index", 0));
        assertOpens(NewRewardsActivity.class, "https://m.shop.example/account/referral");
    }

    @Test
    public void raidLinksOpenTheRaidAndOtherEventsGoHome() {
        // Raid links match under the account path, the event path and a lower-case pages path,
        // while another event name falls back to the home screen.
        assertOpens(MinuteLootActivity.class, "https://m.shop.example/account/raid");
        assertOpens(MinuteLootActivity.class, "https://m.shop.example/event/1MinuteRaid");
        assertOpens(MinuteLootActivity.class, "https://in.shop.example/pages/1minuteraid");
        assertOpens(HomeScreenActivity.class, "https://m.shop.example/event/sale");
    }

    @Test
    public void storeLinksOpenTheStoreLocator() {
        // The store locator is reached by two paths on the shop's host and by a path on the stores
        // subdomain; the launched screen's title is checked on the last.
        assertOpens(StoreLocatorActivity.class, "https://m.shop.example/stores");
        assertOpens(StoreLocatorActivity.class, "https://m.shop.example/apps/store-locator");
        Intent stores = assertOpens(StoreLocatorActivity.class, "https://stores.shop.example/delhi");
        assertEquals("Store Locator", launch(StoreLocatorActivity.class, stores).getTitle().toString());
    }

    @Test
    public void blogAndInfoPagesOpenInTheWebViewUnderTheirTitles() {
        // Each row pairs a link with the title its web view screen should get; the blog subdomain
        // gives Blogs and the blog path Blog, and an empty title is checked as the extra but not
        // against the screen.
        String[][] pages = {
                {"https://blog.shop.example/tips", "Blogs"}, {"https://m.shop.example/blog/tips", "Blog"},
                {"https://m.shop.example/pages/faqs", "FAQs"}, {"https://m.shop.example/pages/returns-refunds", "Refund & Return policy"},
                {"https://m.shop.example/pages/terms-conditions", "Terms & Conditions"}, {"https://m.shop.example/pages/about-us", "About us"},
                {"https://m.shop.example/pages/careers", ""},
        };
        for (String[] page : pages) {
            Intent intent = assertOpens(SugarWebViewActivity.class, page[0]);
            assertEquals(page[0], page[1], intent.getStringExtra("title"));
            SugarWebViewActivity screen = launch(SugarWebViewActivity.class, intent);
            // The web view must load the very link that was routed, not a rewritten one.
            assertEquals(page[0], shadowOf(webViewOf(screen)).getLastLoadedUrl());
            if (!page[1].isEmpty()) assertEquals(page[1], screen.getTitle().toString());
        }
    }

    private static WebView webViewOf(Activity screen) {
        // Takes the web view as the first child of the content view, so the screen's layout must
        // put it there for these checks.
        return (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void videoAndWebviewLinksTakeTheirPageAndTitleFromTheExtras() {
        String page = "https://video.shop.example/watch?v=1";
        // For the video and webview subdomains the page to open comes from the url extra, not from
        // the link, so assertOpens checks that page as the data and share URL.
        Intent video = open("https://video.shop.example/", extras("url", page, "toolbar_title", "How to line"));
        assertOpens(YouTubeActivity.class, page, video);
        assertEquals("How to line", launch(YouTubeActivity.class, video).getTitle().toString());
        page = "https://m.shop.example/pages/quiz";
        Intent web = open("https://webview.shop.example/", extras("url", page, "toolbar_title", "Quiz"));
        assertOpens(SugarWebViewActivity.class, page, web);
        SugarWebViewActivity screen = launch(SugarWebViewActivity.class, web);
        assertEquals("Quiz", screen.getTitle().toString());
        assertEquals(page, shadowOf(webViewOf(screen)).getLastLoadedUrl());
    }

    @Test
    public void tryOnLinksOpenTheVirtualTryOn() {
        assertOpens(VirtualTryOnActivity.class, "https://qa.shop.example/pages/VTO");
        Intent tryOn = assertOpens(VirtualTryOnActivity.class, "https://in.shop.example/VTO?sku=kohl");
        assertEquals("Virtual Try-On", launch(VirtualTryOnActivity.class, tryOn).getTitle().toString());
    }

    @Test
    public void reelsLinksOpenTheStreamingPlayer() {
        assertOpens(SugarStreamingPlayerActivity.class, "https://m.shop.example/reels/1");
    }

    @Test
    public void accountAndOfferLinksOpenTheirHomeTabsAndAVideoLinkPlaysIt() {
        logIn(); // the home screen sends a guest from the account tab back home
        Intent account = assertOpens(HomeScreenActivity.class, "https://m.shop.example/account");
        // The account link opens the home screen's pager at page 3, and the offer link at page 4.
        assertEquals(3, ((ViewPager) launch(HomeScreenActivity.class, account).findViewById(R.id.viewpager_home_screen)).getCurrentItem());
        Intent offer = assertOpens(HomeScreenActivity.class, "https://m.shop.example/pages/offer");
        assertEquals(4, ((ViewPager) launch(HomeScreenActivity.class, offer).findViewById(R.id.viewpager_home_screen)).getCurrentItem());
        // A fwplayer fragment is handed to the video SDK; the last played video id must be the
        // fragment's value, v42.
        launch(HomeScreenActivity.class, assertOpens(HomeScreenActivity.class, "https://m.shop.example/#fwplayer=v42"));
        assertEquals("v42", FwSDK.INSTANCE.getPlayedVideos().get(FwSDK.INSTANCE.getPlayedVideos().size() - 1));
    }

    @Test
    public void unknownLinksFallBackToTheHomeScreenAndOtherHostsGoToTheSystem() {
        // Unknown paths, an unknown account subpath and the bare root all start the home screen
        // with no pager page extra, read as the -1 default.
        for (String url : new String[]{"https://m.shop.example/nowhere", "https://m.shop.example/account/nowhere", "https://m.shop.example/"}) {
            Intent home = open(url);
            assertEquals(url, HomeScreenActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(url, -1, home.getIntExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), -1));
        }
        // so do links of other sites whose host only begins like one of the shop's
        for (String url : new String[]{"https://www.shop.example/products/kohl", "https://m.shop.example.other.test/products/kohl", "https://webview.other.test/"}) {
            // With a host that is not the shop's, the router hands the link to the system as an
            // implicit VIEW intent with no component and the same data.
            Intent system = open(url, extras("url", url));
            assertNull(url, system.getComponent());
            assertEquals(Intent.ACTION_VIEW, system.getAction());
            assertEquals(Uri.parse(url), system.getData());
        }
    }

    @Test
    public void loginLinksAskAGuestToLogInAndGoOnAfterIt() {
        // Each of these paths needs a logged-in user, so a guest is sent to the OTP screen with
        // the link still attached.
        for (String path : new String[]{"pages/wishlist", "account/wishlist", "account/orders", "pages/my-orders", "account/addresses",
                "pages/addresses", "account/register", "account/login", "rewards"}) {
            assertOpens(OTPActivity.class, "https://m.shop.example/" + path);
        }
        // The rest logs in through the real OTP flow against the local server and checks that the
        // pending link opens afterwards.
        OTPActivity otp = launch(OTPActivity.class, open("https://m.shop.example/pages/wishlist"));
        ((EditText) otp.findViewById(R.id.edittext_phone)).setText("9876543210");
        otp.findViewById(R.id.button_send_otp).performClick();
        // The code is read from the last SMS the server recorded for that number, waiting until
        // one exists.
        Wait.until(() -> server.lastSms("9876543210") != null);
        // The first run of four digits in the message is taken as the code, and each digit goes
        // into its own box.
        Matcher code = Pattern.compile("\\d{4}").matcher(server.lastSms("9876543210"));
        assertTrue(code.find());
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(digits[i])).setText(code.group().substring(i, i + 1));
        }
        otp.findViewById(R.id.button_validate_this).performClick();
        // Verification ends with the OTP screen finishing; only then is its next started activity
        // the wishlist, carrying the original link.
        Wait.until(otp::isFinishing);
        assertOpens(WishListActivity.class, "https://m.shop.example/pages/wishlist", shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void loginLinksOpenTheirScreenForALoggedInUser() {
        // With a stored login the same paths open their screens directly; the login link opens the
        // home screen at page 3 instead, and rewards opens at index 1.
        logIn();
        assertOpens(WishListActivity.class, "https://m.shop.example/account/wishlist");
        assertOpens(OrderScreenActivity.class, "https://m.shop.example/account/orders");
        assertOpens(AddedAddreessActivity.class, "https://m.shop.example/pages/addresses");
        assertEquals(3, assertOpens(HomeScreenActivity.class, "https://m.shop.example/account/login")
                .getIntExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 0));
        assertEquals(1, assertOpens(NewRewardsActivity.class, "https://m.shop.example/rewards").getIntExtra("index", 0));
    }
}
