/*
 * Exercises the in-app template renderer under Robolectric. JSON templates are parsed into a tree
 * of property bags, and widgets then bind a node's attributes to real views attached to an
 * activity's content root. Helpers wrap a single content node in the full template, so each test
 * states only the attributes it checks. idle() runs the main looper so that posted layout,
 * animation and loading work finishes before the asserts. The resolvers, the view helpers and the
 * singleton property registry are also checked directly, and the tests that fill the registry
 * clear it afterwards.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.JsonReader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import callback.WePlaceholderCallback;
import kotlin.Unit;
import model.CampaignData;
import model.PropertyBag;

/** Templates parsed and bound to views at xxhdpi (1dp = 3px); JSON is written with ' for ". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class InlineRendererTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh set-up activity; root
     * becomes its content view, which lets added views be laid out and count as shown on screen.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);

    { activity.setContentView(root); }

    private static CampaignData parse(String json) throws Exception {
        // The second argument is the target view id, which the parsed campaign reports back as its
        // target view id.
        return new TemplateJsonParser().parseTemplate(new JsonReader(new StringReader(json.replace('\'', '"'))), "slot");
    }

    private static PropertyBag node(String json) throws Exception {
        // Nests the given content JSON under templateData, config and ctnt, and returns just that
        // content node.
        return parse("{'templateData':{'config':{'ctnt':" + json + "}}}").getContent();
    }

    private static void idle() {
        // Advances the main looper clock by one second and runs every task that falls due, such as
        // posted layout passes and animation frames.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void templateParsesIntoNodeTreeWithKeysOfAnyCase() throws Exception {
        // Keys such as TemplateData, PT, CTNT, LT, CHILD and Cstm differ in case from the
        // lower-case ones below, yet they map onto the same fields.
        CampaignData data = parse("{'id':1,'TemplateData':{'PT':'home','Config':{'CTNT':{'LT':'FrameLayout','Slt':'card',"
                + "'bg':'#ff0000','h':120,'isBold':true,'obj':{'a':1},'CHILD':[{'lt':'View','text':'a'},{'lt':'LinearLayout'}],"
                + "'Cstm':[{'key':'a'},{'value':'b'},{'KEY':'k','Value':'v'},{'key':'blank','value':' '}]}}}}");
        assertEquals("home", data.getPageType());
        assertEquals("slot", data.getTargetViewId());
        PropertyBag root = data.getContent();
        assertEquals("FrameLayout", root.getType());
        assertEquals("card", root.getSubType());
        assertEquals("#ff0000", root.getAttributes().get("bg"));
        // The JSON number 120 comes back as the Double 120.0, a boolean stays Boolean, and a
        // nested object is kept only as the Unit.INSTANCE marker, without its contents.
        assertEquals(120.0, root.getAttributes().get("h"));
        assertEquals(true, root.getAttributes().get("isBold"));
        assertSame(Unit.INSTANCE, root.getAttributes().get("obj"));
        assertEquals(2, root.getChildren().size());
        assertEquals("View", root.getChildren().get(0).getType());
        assertEquals("a", root.getChildren().get(0).getAttributes().get("text"));
        assertEquals("LinearLayout", root.getChildren().get(1).getType());
        // a pair without a value or with a blank one is dropped, and leaves nothing to the next pair
        assertEquals(Map.of("k", "v"), root.getCustom());
        // Input with no templateData still yields a content node, one with no attributes, rather
        // than an error.
        assertTrue(parse("{'other':{}}").getContent().getAttributes().isEmpty());
    }

    @Test
    public void commonStylingAndClickOpenTheActionUrl() throws Exception {
        PropertyBag data = node("{'ml':'4dp','mt':'2dp','h':'50dp','w':'match_parent','grv':'center|bottom',"
                + "'pl':'3dp','pt':'1dp','bg':'#00ff00','aUrl':'https://shop.example/p/1'}");
        AppCompatImageView view = new AppCompatImageView(activity);
        root.addView(view);
        // Caches a property under the widget's id, "banner", in the shared registry before
        // binding; the clear() at the end keeps it out of later tests.
        PropertyRegistry.INSTANCE.cacheProperty("banner", new WEProperty(new WeakReference<>(activity), "banner", false,
                new HashMap<>(), null, new HashMap<>(), true));
        new ImageWidget("banner", activity, data, view).bind();

        // At 3px per dp, the expected values work out as follows: margin 4dp to 12, top 2dp to 6,
        // height 50dp to 150, padding 3dp to 9 and 1dp to 3; the grv tokens are combined with OR.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(12, params.getMarginStart());
        assertEquals(6, params.topMargin);
        assertEquals(150, params.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, params.gravity);
        assertEquals(9, view.getPaddingStart());
        assertEquals(3, view.getPaddingTop());
        assertEquals(Color.GREEN, ((ColorDrawable) view.getBackground()).getColor());
        // The click starts an ACTION_VIEW intent for aUrl, and the activity shadow records it as
        // the next started activity.
        view.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/p/1", opened.getDataString());
        PropertyRegistry.INSTANCE.clear();
    }

    @Test
    public void cardTakesColourElevationAndHalfItsHeightAsRadius() throws Exception {
        CardView card = new CardView(activity);
        root.addView(card);
        new CardWidget("card", activity, node("{'bg':'#112233','cr':'h/2','shdw':'2dp','h':'40dp','w':'40dp'}"), card).bind();
        // The card's height is only known after a layout pass: 40dp is 120px, so the radius of h/2
        // is 60, and shdw 2dp gives an elevation of 6.
        idle();
        assertEquals(120, card.getHeight());
        assertEquals(60f, card.getRadius(), 0f);
        assertEquals(6f, card.getCardElevation(), 0f);
        assertEquals(Color.parseColor("#112233"), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void htmlTextTakesSizeColourStyleAlignmentAndTruncation() throws Exception {
        HtmlTextWidget widget = new HtmlTextWidget("text", activity, node("{'text':'<b>Hi</b> there','textSize':'16sp',"
                + "'tc':'#0000ff','isUnderLine':true,'textAlignment':'right','mxl':'2','lbm':'truncateMiddle'}"), null);
        // With no view passed in, the widget creates its own TextView, which is fetched and
        // attached to root before bind.
        TextView view = (TextView) widget.getView();
        root.addView(view);
        widget.bind();
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        // 16sp gives 48px at this density; the underline attribute adds exactly one UnderlineSpan,
        // and <b> adds a bold span that starts at 0 over "Hi".
        assertEquals(48f, view.getTextSize(), 0f);
        assertEquals(Color.BLUE, view.getCurrentTextColor());
        assertEquals("Hi there", view.getText().toString().trim());
        Spanned text = (Spanned) view.getText();
        StyleSpan bold = text.getSpans(0, 2, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(0, text.getSpanStart(bold));
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
        // The value right maps to TEXT_ALIGNMENT_VIEW_END, mxl is read from the string '2', and
        // truncateMiddle maps to TruncateAt.MIDDLE.
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, view.getTextAlignment());
        assertEquals(2, view.getMaxLines());
        assertEquals(TextUtils.TruncateAt.MIDDLE, view.getEllipsize());
    }

    @Test
    public void htmlTextSizeWithoutAUnitOrInPxIsScaledOnceAndDefaultsTo14sp() throws Exception {
        // Each row pairs a JSON fragment with the expected pixels: a bare 16 is read as sp and
        // gives 48, 30px stays 30 and is not scaled again, and a missing size defaults to 14sp,
        // which is 42.
        String[][] sizes = {{"'textSize':'16',", "48"}, {"'textSize':'30px',", "30"}, {"", "42"}};
        for (String[] size : sizes) {
            HtmlTextWidget widget = new HtmlTextWidget("text", activity, node("{" + size[0] + "'text':'Hi'}"), null);
            root.addView(widget.getView());
            widget.bind();
            // The fragment serves as the assertion message, so a failure names the row that broke.
            assertEquals(size[0], Float.parseFloat(size[1]), ((TextView) widget.getView()).getTextSize(), 0f);
        }
    }

    @Test
    public void theReadmesCardShowsItsTextCentred() throws Exception {
        // Neither child declares lt; the first has text and the second an image src, and only the
        // text child is bound here.
        PropertyBag card = parse("{'templateData':{'config':{'ctnt':{'lt':'FrameLayout','bg':'#ffffff','cr':'h/2',"
                + "'child':[{'text':'<b>Sale</b>','tc':'#222222'},{'src':'http://host/a.png','st':'centerCrop'}]}}}}").getContent();
        CardView cardView = new CardView(activity);
        root.addView(cardView);
        new CardWidget("slot", activity, card, cardView).bind();
        HtmlTextWidget text = new HtmlTextWidget("slot", activity, card.getChildren().get(0), null);
        cardView.addView(text.getView());
        text.bind();
        idle();
        TextView view = (TextView) text.getView();
        assertEquals("Sale", view.getText().toString().trim());
        // The text is centred even though its node has no textAlignment, when it sits inside this
        // card.
        assertEquals(View.TEXT_ALIGNMENT_CENTER, view.getTextAlignment());
    }

    @Test
    public void imageLoadsFromItsUrlWithScaleTypeAndRoundedCorners() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port. The handler serves the PNG at /a.png, and any
        // other path gets a 404 with length -1, meaning no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> told = new ArrayList<>();
        // Records the callbacks in the order they arrive; the final list allows no handleSecond
        // entry.
        ResourceFetchListener listener = new ResourceFetchListener() {
            public void onResourceLoaded(String src) { told.add("loaded " + src); }
            public void handleSecond(String src) { told.add("second " + src); }
            public void onResourceFailed(String src) { told.add("failed " + src); }
        };
        try {
            AppCompatImageView view = new AppCompatImageView(activity);
            root.addView(view);
            ImageWidget widget = new ImageWidget("image", activity,
                    node("{'src':'" + base + "/a.png','st':'centerCrop','cr':'h/2','h':'20dp','w':'30dp'}"), view);
            // loadResource returns the drawable built from the fetched bytes and reports the
            // outcome to the listener.
            RoundedBitmapDrawable drawable = widget.loadResource(new WeakReference<>(listener));
            idle();
            view.setImageDrawable(drawable);
            widget.bind();
            idle();
            // Width 8 matches the served 8x8 PNG; h 20dp is 60px, so the corner radius of h/2 is
            // 30.
            assertEquals(8, drawable.getBitmap().getWidth());
            assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
            assertEquals(30f, drawable.getCornerRadius(), 0f);
            ImageWidget missing = new ImageWidget("image", activity, node("{'src':'" + base + "/b.png'}"), null);
            // A 404 gives a null drawable, and the listener is told of the failure for that src.
            assertNull(missing.loadResource(new WeakReference<>(listener)));
            assertEquals(List.of("loaded " + base + "/a.png", "failed " + base + "/b.png"), told);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void resolversReadDimensionGravityAndColourGrammar() {
        DimensionResolver dimensions = DimensionResolver.INSTANCE;
        // dp and unitless values are multiplied by 3 (7 to 21), px and sp stay raw (7),
        // match_parent and wrap_content give the LayoutParams constants -1 and -2, and a blank
        // value returns the default, 5.
        assertEquals(21, dimensions.parseDimension(activity, "7dp", 0));
        assertEquals(21, dimensions.parseDimension(activity, "7", 0));
        assertEquals(7, dimensions.parseDimension(activity, "7px", 0));
        assertEquals(7, dimensions.parseDimension(activity, "7sp", 0));
        assertEquals(-1, dimensions.parseDimension(activity, "match_parent", 0));
        assertEquals(-2, dimensions.parseDimension(activity, "wrap_content", 0));
        assertEquals(5, dimensions.parseDimension(activity, " ", 5));
        assertEquals(Gravity.CENTER | Gravity.TOP, GravityResolver.INSTANCE.parseGravity("center|top"));
        // The unknown token middle is skipped while the others still combine; a null value gives
        // 0.
        assertEquals(Gravity.END | Gravity.BOTTOM, GravityResolver.INSTANCE.parseGravity("end|bottom|middle"));
        assertEquals(0, GravityResolver.INSTANCE.parseGravity(null));
        assertEquals(Color.RED, BackgroundResolver.INSTANCE.resolve("#ff0000"));
        // A hex code resolves to a colour int, while a colour name is not read and comes back as
        // an empty string rather than a colour.
        assertEquals("", BackgroundResolver.INSTANCE.resolve("red"));
    }

    @Test
    public void viewHelpersConvertParseAndAnimate() {
        ViewAnimations.Companion helper = ViewAnimations.Companion;
        // dpToPx scales 10 to 30, toRawPixels leaves 10 as it is, and parseColorOrNull gives null
        // for text it cannot parse.
        assertEquals(30, helper.dpToPx(activity, 10f));
        assertEquals(10, helper.toRawPixels(activity, 10f));
        assertEquals(Integer.valueOf(Color.BLUE), helper.parseColorOrNull("#0000ff"));
        assertNull(helper.parseColorOrNull("blue!"));
        assertTrue(helper.isBasicLayoutType("linearlayout"));
        // linearlayout in lower case counts as a basic layout type, while CardView does not.
        assertFalse(helper.isBasicLayoutType("CardView"));
        View child = new View(activity);
        root.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // After the animation runs from 0 to 200, the parent keeps the end height of 200 and the
        // child goes back to WRAP_CONTENT.
        helper.animateHeight(root, child, 0, 200);
        idle();
        assertEquals(200, root.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, child.getLayoutParams().height);
        assertTrue(helper.isVisibleOnScreen(child));
        // A view never attached to the window does not count as shown on screen.
        assertFalse(helper.isVisibleOnScreen(new View(activity)));
    }

    @Test
    public void registryKeepsCallbacksPropertiesAndSeenIds() {
        PropertyRegistry registry = PropertyRegistry.INSTANCE;
        WePlaceholderCallback callback = new WePlaceholderCallback() { };
        // The callback and the seen mark are both keyed by the slot id. removeCallback drops only
        // the callback, and clear() empties both the callbacks and the seen ids.
        registry.registerCallback("slot", callback);
        registry.markSeen("slot");
        assertSame(callback, registry.getCallback("slot"));
        assertTrue(registry.isSeen("slot"));
        registry.removeCallback("slot");
        assertNull(registry.getCallback("slot"));
        registry.registerCallback("slot", callback);
        registry.clear();
        assertFalse(registry.hasCallbacks());
        assertFalse(registry.isSeen("slot"));
    }
}
