/*
 * Binds SimilarProduct cards on the product screen: title, variant, prices with a rounded
 * discount, image, tag chips and one action button. onBindViewHolder first resets everything a
 * reused card may carry over, then fills the prices and decides the stock state. In-stock products
 * go to bindCartButton. Out-of-stock products tagged pre_order whose dispatch day is today or
 * later (isDispatchDateReached) are also bound as purchasable. All other out-of-stock products get
 * a SOLD_OUT tag and bindOutOfStockButton. The product and position are stored as view tags for
 * the shared clickListener, while the row tap is rebound to onItemClick, which tracks the click
 * and opens ProductScreenActivity.
 */
package app.product.similar;

import app.state.AppState;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import app.deeplink.AnalyticsTracker2;
import app.deeplink.WebEngageTracker;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.home.Image;
import com.app.sugarcosmetics.entity.product.SimilarProduct;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tags.TagFilter;

import org.jetbrains.anko.Sdk27PropertiesKt;

import app.decoration.TagItemDecoration;

import viewholder.SimilarProductViewHolder;

/**
 * Adapter that powers the "similar products" list on the product
 * screen. Binds data and handles click events.
 */
public final class SimilarProductsAdapter extends RecyclerView.Adapter<SimilarProductViewHolder> {

    /**
     * Supplies resources for the button styling, is the context for both trackers and starts the
     * next product screen.
     */
    public final ProductScreenActivity activity;

    /**
     * Shared by the row, the wishlist icon and the cart button; at the end of each bind the row's
     * listener is replaced by the onItemClick lambda.
     */
    public View.OnClickListener clickListener;

    /**
     * Passed to both trackers as the screen a click came from.
     */
    public String sourceScreen;

    /**
     * May be null; getItemCount then returns 0.
     */
    public final ArrayList<SimilarProduct> similarProducts;

    public String sourceSection;

    /**
     * Only activity is null-checked; the list, listener and source strings are stored as given and
     * may be null.
     */
    public SimilarProductsAdapter(ProductScreenActivity activity, ArrayList<SimilarProduct> products, View.OnClickListener wishlistClick, String sourceScreen, String sourceSection) {
        Intrinsics.checkNotNullParameter(activity, "context");
        this.activity = activity;
        this.similarProducts = products;
        this.clickListener = wishlistClick;
        this.sourceScreen = sourceScreen;
        this.sourceSection = sourceSection;
    }

    /**
     * Records the tap with both trackers, then opens the product screen for the tapped product.
     * position is the one captured when the row was bound.
     */
    public static final void onItemClick(SimilarProductsAdapter similarProductsAdapter, int position, SimilarProduct similarProduct, View view) {
        Intrinsics.checkNotNullParameter(similarProductsAdapter, "this$0");
        // The title and the variant title are each passed twice. A null product sends nulls rather
        // than throwing.
        WebEngageTracker.INSTANCE.trackProductClicked(similarProductsAdapter.activity, similarProductsAdapter.sourceScreen, similarProduct != null ? similarProduct.getTitle() : null, similarProduct != null ? similarProduct.getVariant_title() : null, position, similarProduct != null ? similarProduct.getTitle() : null, similarProduct != null ? similarProduct.getVariant_title() : null);
        AnalyticsTracker2.INSTANCE.trackProductClicked(similarProductsAdapter.activity, similarProductsAdapter.sourceScreen, similarProduct != null ? similarProduct.getTitle() : null, similarProduct != null ? similarProduct.getVariant_title() : null, position, similarProduct != null ? similarProduct.getTitle() : null, similarProduct != null ? similarProduct.getVariant_title() : null);
        // Opens another ProductScreenActivity on top of the current one, identified by the
        // product's handle and id.
        Intent intent = new Intent(similarProductsAdapter.activity, ProductScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Bundle.INSTANCE.getHandle(), similarProduct != null ? similarProduct.getHandle() : null);
        // String.valueOf on a null id gives the text "null", so the id extra is never null.
        bundle.putString("id", String.valueOf(similarProduct != null ? similarProduct.getProduct_id() : null));
        intent.putExtras(bundle);
        similarProductsAdapter.activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        ArrayList<SimilarProduct> arrayList = this.similarProducts;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Labels the cart button by sugar_type: 0 add to cart, 1 select shade, 3 select value, 2
     * choose product. Any other value leaves the button blank. A null type makes it INVISIBLE
     * (4), so its space is kept. isPreOrder is not read here.
     */
    public final void bindCartButton(SimilarProduct similarProduct, SimilarProductViewHolder similarProductViewHolder, boolean isPreOrder) {
        Intrinsics.checkNotNullParameter(similarProductViewHolder, "holder");
        Integer shownPrice = null;
        Integer sugar_type = similarProduct != null ? similarProduct.getSugar_type() : null;
        // A null type, including a null product, skips every label below and only hides the
        // button.
        if (sugar_type != null) {
            if (sugar_type.intValue() == 0) {
                AppCompatTextView addToCartButton = similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart);
                Intrinsics.checkNotNullExpressionValue(addToCartButton, "holder.itemView.button_similar_product_add_to_cart");
                Sdk27PropertiesKt.setTextColor(addToCartButton, similarProductViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(similarProductViewHolder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
                // In view-only mode the label becomes the view-item text, the discount and strike
                // price are hidden, and the compare-at price is moved into the main price.
                if (Intrinsics.areEqual(AppState.isViewOnlyMode(), Boolean.TRUE)) {
                    ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(similarProductViewHolder.itemView.getResources().getString(R.string.title_view_item_collection));
                    similarProductViewHolder.getDiscountView().setVisibility(View.GONE);
                    // Without a compare-at price, the price view keeps the product price that
                    // onBindViewHolder set before calling here.
                    if ((similarProduct != null ? similarProduct.getCompare_at_price() : null) != null) {
                        TextView priceView = similarProductViewHolder.getPriceView();
                        StringBuilder append = new StringBuilder().append('\u20b9');
                        if (similarProduct != null) {
                            String compare_at_price = similarProduct.getCompare_at_price();
                            if (compare_at_price != null) {
                                // The cast truncates: "499.99" shows ₹499. A value that is not a
                                // number throws NumberFormatException.
                                shownPrice = (int) Double.parseDouble(compare_at_price);
                            }
                        }
                        priceView.setText(append.append(shownPrice).toString());
                    }
                    // Hidden so that the compare-at price is not shown twice.
                    similarProductViewHolder.getComparePriceView().setVisibility(View.GONE);
                }
            } else if (sugar_type.intValue() == 1) {
                AppCompatTextView addToCartButton = similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart);
                Intrinsics.checkNotNullExpressionValue(addToCartButton, "holder.itemView.button_similar_product_add_to_cart");
                Sdk27PropertiesKt.setTextColor(addToCartButton, similarProductViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(similarProductViewHolder.itemView.getResources().getString(R.string.title_select_shade_collection));
                // View-only mode hides the discount and shows the compare-at price as the price
                // here too, but the label stays select shade.
                if (Intrinsics.areEqual(AppState.isViewOnlyMode(), Boolean.TRUE)) {
                    similarProductViewHolder.getDiscountView().setVisibility(View.GONE);
                    if ((similarProduct != null ? similarProduct.getCompare_at_price() : null) != null) {
                        TextView priceView = similarProductViewHolder.getPriceView();
                        StringBuilder append2 = new StringBuilder().append('\u20b9');
                        if (similarProduct != null) {
                            String compare_at_price = similarProduct.getCompare_at_price();
                            if (compare_at_price != null) {
                                shownPrice = (int) Double.parseDouble(compare_at_price);
                            }
                        }
                        priceView.setText(append2.append(shownPrice).toString());
                    }
                    similarProductViewHolder.getComparePriceView().setVisibility(View.GONE);
                }
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (sugar_type.intValue() == 3) {
                AppCompatTextView addToCartButton = similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart);
                Intrinsics.checkNotNullExpressionValue(addToCartButton, "holder.itemView.button_similar_product_add_to_cart");
                Sdk27PropertiesKt.setTextColor(addToCartButton, similarProductViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(similarProductViewHolder.itemView.getResources().getString(R.string.title_select_value_collection));
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            } else if (sugar_type.intValue() == 2) {
                AppCompatTextView addToCartButton = similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart);
                Intrinsics.checkNotNullExpressionValue(addToCartButton, "holder.itemView.button_similar_product_add_to_cart");
                Sdk27PropertiesKt.setTextColor(addToCartButton, similarProductViewHolder.itemView.getResources().getColor(R.color.colorWhite));
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(similarProductViewHolder.itemView.getResources().getString(R.string.title_choose_product_collection));
                ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
            }
        } else {
            ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns the button into notify-me: its label, the out-of-stock background, accent text colour
     * and a NOTIFY_ME value under tag_product_type. onBindViewHolder undoes each of these at the
     * start of the next bind.
     */
    public final void bindOutOfStockButton(SimilarProductViewHolder similarProductViewHolder) {
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText(similarProductViewHolder.itemView.getResources().getString(R.string.title_notify_me));
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setBackground(this.activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock));
        AppCompatTextView appCompatTextView = similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.itemView.button_similar_product_add_to_cart");
        // Accent text instead of the white used for purchasable states.
        Sdk27PropertiesKt.setTextColor(appCompatTextView, this.activity.getResources().getColor(R.color.colorAccent));
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getNOTIFY_ME());

    }

    @Override
    public void onBindViewHolder(SimilarProductViewHolder similarProductViewHolder, int position) {
        Intrinsics.checkNotNullParameter(similarProductViewHolder, "holder");
        // A null list yields a null product, and every field read below then falls back to null.
        SimilarProduct similarProduct = this.similarProducts != null ? this.similarProducts.get(position) : null;
        // Raw price strings, parsed as doubles only where they are displayed or used in the
        // discount.
        String product_price = similarProduct != null ? similarProduct.getProduct_price() : null;
        String compare_at_price = similarProduct != null ? similarProduct.getCompare_at_price() : null;
        similarProductViewHolder.getTitleView().setText(similarProduct != null ? similarProduct.getTitle() : null);
        // A reused card shows only this product: the fields written below for some products only start from the layout's default.
        ((TextView) similarProductViewHolder.itemView.findViewById(R.id.textview_variant_title_similiar)).setText("");
        similarProductViewHolder.getComparePriceView().setText("");
        // Shown by default; only view-only mode inside bindCartButton hides it again.
        similarProductViewHolder.getComparePriceView().setVisibility(View.VISIBLE);
        similarProductViewHolder.getDiscountView().setText("");
        // Hidden until the discount check below shows it.
        similarProductViewHolder.getDiscountView().setVisibility(View.GONE);

        String variant_title = similarProduct != null ? similarProduct.getVariant_title() : null;
        // The check is a case-insensitive substring match, so "default title" and "Default Title -
        // Red" both leave the line blank.
        if (variant_title != null && !StringsKt.contains(variant_title, "Default Title", true)) {
            ((TextView) similarProductViewHolder.itemView.findViewById(R.id.textview_variant_title_similiar)).setText(similarProduct.getVariant_title());
        }
        if (compare_at_price != null) {
            TextView comparePriceView = similarProductViewHolder.getComparePriceView();
            StringBuilder append = new StringBuilder().append('\u20b9');
            String compareAtPrice = similarProduct != null ? similarProduct.getCompare_at_price() : null;
            // Truncated to whole rupees: "1299.50" shows ₹1299.
            comparePriceView.setText(append.append(compareAtPrice != null ? Integer.valueOf((int) Double.parseDouble(compareAtPrice)) : null).toString());
        }
        TextView priceView = similarProductViewHolder.getPriceView();
        StringBuilder append2 = new StringBuilder().append('\u20b9');
        String productPrice = similarProduct != null ? similarProduct.getProduct_price() : null;
        // A missing price shows "₹null", since appending a null object writes that text.
        priceView.setText(append2.append(productPrice != null ? Integer.valueOf((int) Double.parseDouble(productPrice)) : null).toString());
        // Requires a positive compare-at price so the division is defined. Example: compare-at 500
        // and price 400 give (100 × 100) / 500 = 20, shown as "(20% Off)". A price above the
        // compare-at price gives a negative percentage.
        if (((similarProduct != null ? similarProduct.getCompare_at_price() : null) != null) && product_price != null && compare_at_price != null && Double.parseDouble(compare_at_price) > 0.0d) {
            double discount = ((Double.parseDouble(compare_at_price) - Double.parseDouble(product_price)) * 100.0d) / Double.parseDouble(compare_at_price);
            similarProductViewHolder.getDiscountView().setText("(" + MathKt.roundToInt(discount) + "% Off)");
            similarProductViewHolder.getDiscountView().setVisibility(View.VISIBLE);
        }
        // Temporary for the row: it is replaced by the onItemClick lambda at the end of this bind.
        similarProductViewHolder.itemView.setOnClickListener(this.clickListener);
        ((ImageView) similarProductViewHolder.itemView.findViewById(R.id.image_view_wish_list)).setOnClickListener(this.clickListener);
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setOnClickListener(this.clickListener);
        String tags = similarProduct != null ? similarProduct.getTags() : null;
        System.out.println((Object) ("ProductTag: " + tags));
        // Limit 0 means no limit. Pieces keep any spaces around the commas, and empty pieces are
        // kept.
        List splitTags = tags != null ? StringsKt.split(tags, new String[]{","}, false, 0) : null;
        // A single tag splits into a fixed one-item list: copied into an ArrayList, it keeps its tags and SOLD_OUT.
        splitTags = splitTags != null ? CollectionsKt.toMutableList((java.util.Collection<String>) splitTags) : null;
        // The result is kept only when it is an ArrayList, because SOLD_OUT may be appended to it.
        // Any other List type leaves tagList null, and no tags are shown.
        ArrayList tagList = splitTags instanceof ArrayList ? (ArrayList) splitTags : null;
        // Set only for an out-of-stock pre-order item whose dispatch day has not passed; it
        // chooses the button and adds the "pre+order" chip below.
        boolean isPreOrder = false;

        // A reused card drops the notify-me tag, label, look and hiding of the product it showed before.
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setTag(R.string.tag_product_type, null);
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setBackground(this.activity.getResources().getDrawable(R.drawable.drawable_all_round_4dp));
        Sdk27PropertiesKt.setTextColor((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart), this.activity.getResources().getColor(R.color.colorWhite));
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setText("");
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setVisibility(View.VISIBLE);
        // Null or non-positive inventory counts as out of stock, unless the pre-order check below
        // keeps the product purchasable.
        if ((similarProduct != null ? similarProduct.getInventory_quantity() : null) == null || similarProduct.getInventory_quantity().intValue() <= 0) {
            if ((similarProduct != null ? similarProduct.getTags() : null) != null) {
                String tags2 = similarProduct != null ? similarProduct.getTags() : null;
                Intrinsics.checkNotNull(tags2);
                // pre_order is matched as a case-insensitive substring anywhere in the tag string.
                if (StringsKt.contains(tags2, "pre_order", true)) {
                    CharSequence dispatchDate = similarProduct.getDispatch_date();
                    // A pre-order product with a dispatch date from today on stays purchasable
                    if (dispatchDate != null && dispatchDate.length() != 0 && isDispatchDateReached(String.valueOf(similarProduct.getDispatch_date()))) {
                        // The pre-order flag is passed, but bindCartButton does not read it.
                        bindCartButton(similarProduct, similarProductViewHolder, true);
                        isPreOrder = true;
                    }
                }
            }
            // Not a pre-order: SOLD_OUT joins the tags and the button becomes notify-me. A product
            // without tags changes only the button.
            if (!isPreOrder) {
                if (tagList != null) {
                    tagList.add(Constants.TagsForUi.INSTANCE.getSOLD_OUT());
                }
                bindOutOfStockButton(similarProductViewHolder);
            }
        } else {
            // In stock: the label depends only on sugar_type.
            bindCartButton(similarProduct, similarProductViewHolder, false);
        }
        // TagFilter decides which tags remain. Its result is copied into a new list, so
        // "pre+order" can be appended without changing what TagFilter returned.
        ArrayList<String> filterTags = TagFilter.INSTANCE.filterTags(tagList);
        List mutableList = filterTags != null ? CollectionsKt.toMutableList((java.util.Collection<String>) filterTags) : null;
        // As with tagList, a copy that is not an ArrayList hides the chip row.
        ArrayList shownTags = mutableList instanceof ArrayList ? (ArrayList) mutableList : null;
        if (shownTags != null) {
            ((RecyclerView) similarProductViewHolder.itemView.findViewById(R.id.similiarproducts_tags)).setVisibility(View.VISIBLE);
            // The spacing is added with a row view's first tag adapter, so decorations do not pile
            // up on rebinding. Each bind hands the list this product's own tags, pre-order included.
            if (isPreOrder) {
                // Added after filtering, so TagFilter never sees this chip.
                shownTags.add("pre+order");
            }
            // Only the first bind of a row view finds no adapter, so the spacing decoration is
            // added once per row view.
            if (((RecyclerView) similarProductViewHolder.itemView.findViewById(R.id.similiarproducts_tags)).getAdapter() == null) {
                RecyclerView recyclerView = similarProductViewHolder.itemView.findViewById(R.id.similiarproducts_tags);
                if (recyclerView != null) {
                    recyclerView.addItemDecoration(new TagItemDecoration());
                }
            }
            ((RecyclerView) similarProductViewHolder.itemView.findViewById(R.id.similiarproducts_tags)).setAdapter(new TagAdapter(shownTags));
        } else {
            ((RecyclerView) similarProductViewHolder.itemView.findViewById(R.id.similiarproducts_tags)).setVisibility(View.GONE);
        }
        ((ImageView) similarProductViewHolder.itemView.findViewById(R.id.image_view_wish_list)).setTag(R.string.tag_similar_product_wish_list, similarProduct);
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setTag(R.string.tag_similar_product_add_to_cart, similarProduct);
        ((AppCompatTextView) similarProductViewHolder.itemView.findViewById(R.id.button_similar_product_add_to_cart)).setTag(R.string.position_similar, Integer.valueOf(position));
        // Image source, or null when the product or its image is missing.
        String imageSrc = null;
        if (similarProduct != null) {
            Image image = similarProduct.getImage();
            if (image != null) {
                imageSrc = image.getSrc();
            }
        }
        // Corners are rounded by the eight_dp dimension in pixels. A null source shows the
        // placeholder, and skipMemoryCache makes each bind decode the image again.
        Glide.with(similarProductViewHolder.itemView.getContext()).load(imageSrc).apply(RequestOptions.bitmapTransform(new RoundedCorners(similarProductViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) similarProductViewHolder.itemView.findViewById(R.id.image_view_collection));
        // Replaces clickListener on the row itself. The lambda captures the position and the product as they
        // were at bind time.
        similarProductViewHolder.itemView.setOnClickListener(view -> {
            SimilarProductsAdapter.onItemClick(this, position, similarProduct, view);
        });
    }

    @Override
    public SimilarProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the card itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_similar_products, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …_products, parent, false)");
        return new SimilarProductViewHolder(view);
    }

    // Compares the date part of the dispatch date with today's date
    public final boolean isDispatchDateReached(String dispatchDate) {
        // Keeps the part before the first "T", so an ISO value shaped yyyy-MM-ddThh:mm:ss becomes
        // yyyy-MM-dd. A value without "T" is kept whole.
        Object[] array = StringsKt.split(dispatchDate, new String[]{"T"}, false, 0).toArray(new String[0]);
        String dispatchDay = ((String[]) array)[0];
        // Today's date in the device's default time zone; Locale.US keeps the digits ASCII so the
        // comparison below works.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "dateNew");
        // The pattern contains no space, so this split returns the whole formatted date as its
        // first element.
        Object[] array2 = StringsKt.split(format, new String[]{" "}, false, 0).toArray(new String[0]);
        // Plain string comparison matches date order because both sides are zero-padded
        // yyyy-MM-dd. A dispatch day equal to today counts as reached, so the method is true for
        // today and any later day. A value in another format is compared character by character
        // only.
        if (dispatchDay.compareTo(((String[]) array2)[0]) >= 0) {
            return true;
        }
        return false;
    }
}
