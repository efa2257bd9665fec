/*
 * Binds a list of home-feed content items to product cards in a RecyclerView, filling in the
 * image, title, rupee prices, discount, shade count and product tags for each row.
 * onBindViewHolder reads the first variant's stock against quantityThreshold to pick one of three
 * states: a normal cart button set up by bindCartButton, a pre-order button when the dispatch date
 * is today or later, or a "Notify Me" button from showOutOfStock with a SOLD_OUT tag added. Both
 * the row and its cart button share one click listener and carry their item data as view tags.
 * Every position has its own view type, so a recycled holder is only rebound to the position it
 * was made for.
 */
package app.adapter.collection;

import app.product.similar.TagAdapter;

import app.state.AppState;

import android.content.res.Resources;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.home.Image;
import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.decoration.TagItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.math.MathKt;

import org.jetbrains.anko.Sdk27PropertiesKt;

import tags.TagFilter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import viewholder.ProductViewHolder;

public final class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    public final AppCompatActivity activity;
    /**
     * Set on both the whole row and its cart button; the two are told apart only by the view tags
     * written in onBindViewHolder.
     */
    public View.OnClickListener clickListener;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    public ArrayList<ContentData> items;
    public final Integer layoutType;
    public final Integer mainItemViewIndex;
    public final String priceSuffix;
    /**
     * Stock counts as available only when the truncated inventory is strictly greater than this
     * value. It defaults to 0, so an inventory of 0 or 0.9 is out of stock and 1 is in stock.
     */
    public int quantityThreshold;
    public final String sectionTitle;

    /**
     * The main item view index, the section title and the layout type are written onto each row's
     * view tags.
     */
    public ProductAdapter(ArrayList<ContentData> items, AppCompatActivity activity, View.OnClickListener clickListener, Integer mainItemViewIndex, String sectionTitle, Integer layoutType) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        this.mainItemViewIndex = mainItemViewIndex;
        this.sectionTitle = sectionTitle;
        this.layoutType = layoutType;
        this.priceSuffix = ".00";
        Resources resources = activity.getResources();
        if (resources != null) {
            resources.getDisplayMetrics();
        }
    }

    @Override
    public int getItemCount() {
        // A null list becomes a null boxed count, which falls through to 0.
        Integer count;
        ArrayList<ContentData> arrayList = this.items;
        if (arrayList != null) {
            count = Integer.valueOf(arrayList.size());
        } else {
            count = null;
        }
        if (count != null) {
            return count.intValue();
        }
        return 0;
    }

    // Configures the cart button by sugar type: 0 single product, 1 swatches, 2 selection, 3 gift card.
    public final void bindCartButton(ContentData contentData, ProductViewHolder productViewHolder, boolean isPreOrder) {
        // A null product or a null sugar type leaves the button exactly as it was, with no tag or
        // label change.
        Product product_json = contentData.getProduct_json();
        Integer sugarType;
        if (product_json != null) {
            sugarType = product_json.getSugar_type();
        } else {
            sugarType = null;
        }
        if (sugarType != null) {
            int intValue = sugarType.intValue();
            String compareAtPrice = null;
            Integer shownPrice = null;
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue != 2) {
                        // Any type outside 0 to 3 hides the button. Only a product with exactly
                        // one variant then has its stock checked; every other case just clears the
                        // product-type tag.
                        if (intValue != 3) {
                            ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setVisibility(View.INVISIBLE);
                            Product product_json2 = contentData.getProduct_json();
                            if ((product_json2 != null ? product_json2.getVariants() : null) != null) {
                                Product product_json3 = contentData.getProduct_json();
                                ArrayList<Variants> variants;
                                // True only when the variant list holds exactly one entry; a null
                                // list or a count other than one skips to clearing the tag.
                                if ((product_json3 == null || (variants = product_json3.getVariants()) == null || variants.size() != 1) ? false : true) {
                                    Product product_json4 = contentData.getProduct_json();
                                    ArrayList<Variants> variants3;
                                    Variants firstVariant;
                                    if (product_json4 != null && (variants3 = product_json4.getVariants()) != null) {
                                        firstVariant = variants3.get(0);
                                    } else {
                                        firstVariant = null;
                                    }
                                    // A null inventory skips the threshold test and goes straight
                                    // to showOutOfStock.
                                    if ((firstVariant != null ? firstVariant.getInventory_quantity() : null) != null) {
                                        Integer quantity = null;
                                        if (firstVariant != null) {
                                            Double inventory_quantity = firstVariant.getInventory_quantity();
                                            if (inventory_quantity != null) {
                                                // Truncated toward zero, so 2.9 units count as 2
                                                // before the comparison with quantityThreshold.
                                                quantity = (int) inventory_quantity.doubleValue();
                                            }
                                        }
                                        if (quantity.intValue() > this.quantityThreshold) {
                                            return;
                                        }
                                    }
                                    // showOutOfStock does not touch visibility, so the button
                                    // stays invisible but carries the NOTIFY_ME tag and the
                                    // "Notify Me" label.
                                    showOutOfStock(productViewHolder);
                                    return;
                                }
                            }
                            ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_product_type, null);
                            return;
                        }
                        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getGIFT_CARD());
                        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText("SELECT VALUE");
                        return;
                    }
                    ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getPRODUCT_WITH_SELECTION());
                    ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText("CHOOSE ITEMS");
                    return;
                }
                ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getPRODUCT_WITH_SWATCHES());
                ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText("SELECT SHADE");
                // Boolean.TRUE.equals treats a null mode as off. Because onBindViewHolder makes
                // the compare price and discount visible before calling this method, the GONE
                // calls below override them in view-only mode.
                if (Boolean.TRUE.equals(AppState.isViewOnlyMode())) {
                    Product product_json5 = contentData.getProduct_json();
                    ArrayList<Variants> variants5;
                    Variants variants6;
                    // Only the first variant's compare-at price is used; the same lookup is
                    // repeated below to parse it.
                    if (product_json5 != null && (variants5 = product_json5.getVariants()) != null && (variants6 = variants5.get(0)) != null) {
                        compareAtPrice = variants6.getCompare_at_price();
                    }
                    if (compareAtPrice != null) {
                        TextView priceView = productViewHolder.itemView.findViewById(R.id.textview_price);
                        StringBuilder append = new StringBuilder().append('₹');
                        Product product_json6 = contentData.getProduct_json();
                        ArrayList<Variants> variants4;
                        Variants variants7;
                        String compare_at_price;
                        if (!(product_json6 == null || (variants4 = product_json6.getVariants()) == null || (variants7 = variants4.get(0)) == null || (compare_at_price = variants7.getCompare_at_price()) == null)) {
                            // The compare-at string is parsed and truncated, so "499.50" becomes
                            // 499 and the price view reads "₹499". Since compareAtPrice was
                            // non-null, shownPrice is set by this point.
                            shownPrice = Integer.valueOf((int) Double.parseDouble(compare_at_price));
                        }
                        priceView.setText(append.append(shownPrice).toString());
                    }
                    ((TextView) productViewHolder.itemView.findViewById(R.id.textview_compare_price)).setVisibility(View.GONE);
                    ((TextView) productViewHolder.itemView.findViewById(R.id.textview_discount)).setVisibility(View.GONE);
                    return;
                }
                // Outside view-only mode a swatch product keeps the prices set by onBindViewHolder
                // and only gets its tag and label.
                return;
            }
            ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getSINGLE_PRODUCT());
            ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText(productViewHolder.itemView.getResources().getString(R.string.title_add_to_cart_collection));
            // Same view-only handling as the swatch case: the label switches to the view-item
            // string, the price shows the truncated compare-at price, and the compare price and
            // discount are hidden.
            if (Boolean.TRUE.equals(AppState.isViewOnlyMode())) {
                ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText(productViewHolder.itemView.getResources().getString(R.string.title_view_item_collection));
                Product product_json7 = contentData.getProduct_json();
                ArrayList<Variants> variants8;
                Variants variants9;
                if (product_json7 != null && (variants8 = product_json7.getVariants()) != null && (variants9 = variants8.get(0)) != null) {
                    compareAtPrice = variants9.getCompare_at_price();
                }
                if (compareAtPrice != null) {
                    TextView priceView = productViewHolder.itemView.findViewById(R.id.textview_price);
                    StringBuilder append2 = new StringBuilder().append('₹');
                    Product product_json8 = contentData.getProduct_json();
                    ArrayList<Variants> variants10;
                    Variants variants11;
                    String compare_at_price2;
                    if (!(product_json8 == null || (variants10 = product_json8.getVariants()) == null || (variants11 = variants10.get(0)) == null || (compare_at_price2 = variants11.getCompare_at_price()) == null)) {
                        shownPrice = Integer.valueOf((int) Double.parseDouble(compare_at_price2));
                    }
                    priceView.setText(append2.append(shownPrice).toString());
                }
                ((TextView) productViewHolder.itemView.findViewById(R.id.textview_compare_price)).setVisibility(View.GONE);
                ((TextView) productViewHolder.itemView.findViewById(R.id.textview_discount)).setVisibility(View.GONE);
            }
            // The pre-order label is set last, so it overrides both the add-to-cart and the
            // store-mode labels. Only sugar type 0 reaches this, so other types ignore isPreOrder.
            if (isPreOrder) {
                ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText(productViewHolder.itemView.getResources().getString(R.string.title_Pre_order));
            }
        }
    }

    /**
     * Changes background, label, text color and tag of the cart button. It leaves visibility and
     * the click listener as they are, so the shared listener still fires and must check the
     * NOTIFY_ME tag.
     */
    public final void showOutOfStock(ProductViewHolder productViewHolder) {
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setBackground(this.activity.getResources().getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock));
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setText("Notify Me");
        AppCompatButton appCompatButton = productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
        Sdk27PropertiesKt.setTextColor(appCompatButton, this.activity.getResources().getColor(R.color.colorAccent));
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_product_type, Constants.Tags.INSTANCE.getNOTIFY_ME());
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int position) {
        ArrayList<Variants> variantList;
        Variants variants;
        // Stays null when the item list or the item itself is null; every later use checks it
        // except the shade-count branch, which is only reached when variants came from a non-null
        // product.
        Product product = null;
        // Stays 1 only when the item is bound as a pre-order.
        int preOrder = 1;
        ArrayList<ContentData> contentList = this.items;
        ContentData contentData = contentList != null ? contentList.get(position) : null;
        if (contentData != null) {
            product = contentData.getProduct_json();
        }
        Image image;
        // The same image is loaded into two views: the visible promotion image and a second view
        // that the cart button receives as a tag further down. The corner radius is the eight_dp
        // dimension in pixels, and skipMemoryCache makes every bind fetch the bitmap again instead
        // of using Glide's memory cache.
        Glide.with(productViewHolder.itemView.getContext()).load((product == null || (image = product.getImage()) == null) ? null : image.getSrc()).apply(RequestOptions.bitmapTransform(new RoundedCorners(productViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) productViewHolder.itemView.findViewById(R.id.image_view_promotion));
        Image image2;
        Glide.with(productViewHolder.itemView.getContext()).load((product == null || (image2 = product.getImage()) == null) ? null : image2.getSrc()).apply(RequestOptions.bitmapTransform(new RoundedCorners(productViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp)))).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) productViewHolder.itemView.findViewById(R.id.image_view_promotion_placeholder));
        ((TextView) productViewHolder.itemView.findViewById(R.id.text_view_promotion_title)).setText(product != null ? product.getTitle() : null);
        // The row itself gets the same listener as the cart button.
        productViewHolder.itemView.setOnClickListener(this.clickListener);
        if (product != null) {
            variantList = product.getVariants();
        } else {
            variantList = null;
        }
        // An empty or null variant list leaves variants null, so no price, compare price or
        // discount is written for the row.
        if (variantList != null && !variantList.isEmpty()) {
            variants = (Variants) variantList.get(0);
        } else {
            variants = null;
        }
        // The compare-at price is parsed and truncated, so "699.99" shows as "₹699".
        if ((variants != null ? variants.getCompare_at_price() : null) != null) {
            TextView comparePriceView = productViewHolder.itemView.findViewById(R.id.textview_compare_price);
            StringBuilder append = new StringBuilder().append('₹');
            String compare_at_price = variants.getCompare_at_price();
            comparePriceView.setText(append.append(compare_at_price != null ? Integer.valueOf((int) Double.parseDouble(compare_at_price)) : null).toString());
            ((TextView) productViewHolder.itemView.findViewById(R.id.textview_compare_price)).setVisibility(View.VISIBLE);
        }
        if ((variants != null ? variants.getPrice() : null) != null) {
            TextView priceView = productViewHolder.itemView.findViewById(R.id.textview_price);
            StringBuilder append2 = new StringBuilder().append('₹');
            Double price = variants.getPrice();
            // The sale price is truncated the same way, so 349.9 shows as "₹349".
            priceView.setText(append2.append(price != null ? Integer.valueOf((int) price.doubleValue()) : null).toString());
            ((TextView) productViewHolder.itemView.findViewById(R.id.textview_price)).setVisibility(View.VISIBLE);
        }
        Double price = variants != null ? variants.getPrice() : null;
        String compare_at_price2 = variants != null ? variants.getCompare_at_price() : null;
        // The compare price must be above zero, which keeps the division below from dividing by
        // zero. The percentage uses the untruncated values: compare 699 and price 489 give (210 *
        // 100) / 699 = 30.04, shown as "(30% Off)".
        if (price != null && compare_at_price2 != null && Double.parseDouble(compare_at_price2) > 0.0d) {
            double parseDouble = ((Double.parseDouble(compare_at_price2) - price.doubleValue()) * 100) / Double.parseDouble(compare_at_price2);
            TextView discountView = productViewHolder.itemView.findViewById(R.id.textview_discount);
            discountView.setText("(" + MathKt.roundToInt(parseDouble) + "% Off)");
            ((TextView) productViewHolder.itemView.findViewById(R.id.textview_discount)).setVisibility(View.VISIBLE);
        }
        // Only a list of more than one variant shows the shade row; a list of zero or one variant
        // takes the else branch.
        if (variantList != null) {
            System.out.println((Object) ("Variants: " + variantList.size()));
            if (variantList.size() > 1) {
                // These two steps set the gift-icon state first; the branch below reverses them
                // for every product that is not sugar type 3.
                AppCompatImageView shadesView = productViewHolder.itemView.findViewById(R.id.image_view_shades);
                if (shadesView != null) {
                    shadesView.setVisibility(View.INVISIBLE);
                }
                AppCompatImageView giftView = productViewHolder.itemView.findViewById(R.id.image_view_gift);
                if (giftView != null) {
                    giftView.setVisibility(View.VISIBLE);
                }
                // Gift cards (sugar type 3) show values instead of shades.
                Integer num = product.getSugar_type();
                // A null sugar type is treated like any non-gift product, so it gets the shade
                // icon and an "N Shades" label.
                if (num == null || num.intValue() != 3) {
                    AppCompatImageView shownShadesView = productViewHolder.itemView.findViewById(R.id.image_view_shades);
                    if (shownShadesView != null) {
                        shownShadesView.setVisibility(View.VISIBLE);
                    }
                    AppCompatImageView hiddenGiftView = productViewHolder.itemView.findViewById(R.id.image_view_gift);
                    if (hiddenGiftView != null) {
                        hiddenGiftView.setVisibility(View.INVISIBLE);
                    }
                    TextView shadeCountView = productViewHolder.itemView.findViewById(R.id.textview_shade_count);
                    if (shadeCountView != null) {
                        shadeCountView.setText(variantList.size() + " Shades");
                    }
                } else {
                    TextView shadeCountView = productViewHolder.itemView.findViewById(R.id.textview_shade_count);
                    if (shadeCountView != null) {
                        shadeCountView.setText(variantList.size() + " Values");
                    }
                }
                // Shown for both the "Shades" and the "Values" label.
                TextView shadeCountView = productViewHolder.itemView.findViewById(R.id.textview_shade_count);
                if (shadeCountView != null) {
                    shadeCountView.setVisibility(View.VISIBLE);
                }
                ((LinearLayout) productViewHolder.itemView.findViewById(R.id.linear_layout_shades_only)).setVisibility(View.VISIBLE);
            } else {
                // Exactly zero or one variant: the shade icon and the whole shade row are hidden.
                AppCompatImageView shadesView = productViewHolder.itemView.findViewById(R.id.image_view_shades);
                if (shadesView != null) {
                    shadesView.setVisibility(View.INVISIBLE);
                }
                ((LinearLayout) productViewHolder.itemView.findViewById(R.id.linear_layout_shades_only)).setVisibility(View.INVISIBLE);
            }
        } else {
            // No variant list at all is handled the same way as a single variant.
            AppCompatImageView shadesView = productViewHolder.itemView.findViewById(R.id.image_view_shades);
            if (shadesView != null) {
                shadesView.setVisibility(View.INVISIBLE);
            }
            ((LinearLayout) productViewHolder.itemView.findViewById(R.id.linear_layout_shades_only)).setVisibility(View.INVISIBLE);
        }
        // Every row uses the same string-resource keys, so a handler given the row view can read
        // the item, its title, layout type, position, parent index, section title and handle from
        // it.
        productViewHolder.itemView.setTag(R.string.tag_adapter_layout_seven_like_google_play, contentData);
        productViewHolder.itemView.setTag(R.string.tag_product_name, product != null ? product.getTitle() : null);
        productViewHolder.itemView.setTag(R.string.tag_layout_type, this.layoutType);
        productViewHolder.itemView.setTag(R.string.tag_index, Integer.valueOf(position));
        productViewHolder.itemView.setTag(R.string.tag_main_item_view_index_new, this.mainItemViewIndex);
        productViewHolder.itemView.setTag(R.string.tag_section_title, this.sectionTitle);
        productViewHolder.itemView.setTag(R.string.tag_handle, product != null ? product.getHandle() : null);
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_adapter_layout_three, contentData);
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setOnClickListener(this.clickListener);
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_adapter_layout_three_item_image, (AppCompatImageView) productViewHolder.itemView.findViewById(R.id.image_view_promotion_placeholder));
        Product product_json;
        String tags;
        // The raw tag string of the product, or null when the item or product is missing.
        if (contentData != null && (product_json = contentData.getProduct_json()) != null) {
            tags = product_json.getTags();
        } else {
            tags = null;
        }
        System.out.println((Object) ("ProductTag: " + tags));
        // Splits on commas only, without trimming, so "new, vegan" yields "new" and " vegan".
        List<String> tagParts = tags != null ? StringsKt.split(tags, new String[]{","}, false, 0) : null;
        // A single tag splits into a fixed one-item list: copied into an ArrayList, it keeps its tags and SOLD_OUT.
        tagParts = tagParts != null ? CollectionsKt.toMutableList((java.util.Collection<String>) tagParts) : null;
        // Non-null whenever the product has a tag string; a null here means the SOLD_OUT tag below
        // cannot be added.
        ArrayList<String> splitTags = tagParts instanceof ArrayList ? (ArrayList<String>) tagParts : null;
        // With no variants the button is always "Notify Me" and the row is never a pre-order.
        if (variantList == null || variantList.size() < 1) {
            showOutOfStock(productViewHolder);
            preOrder = 0;
        } else {
            // Only the first variant decides the stock state, even when several variants exist.
            Variants variant = (Variants) variantList.get(0);
            boolean inStock = false;
            // A null inventory leaves inStock false, so the row goes on to the dispatch-date
            // check.
            if (variant.getInventory_quantity() != null) {
                Double inventory_quantity = variant.getInventory_quantity();
                Integer quantity = inventory_quantity != null ? Integer.valueOf((int) inventory_quantity.doubleValue()) : null;
                inStock = quantity.intValue() > this.quantityThreshold;
            }
            if (inStock) {
                // In stock: normal cart button, and preOrder drops to 0 so no "pre+order" tag is
                // added.
                bindCartButton(contentData, productViewHolder, false);
                preOrder = 0;
            } else {
                // Out of stock items with a dispatch date not yet passed are offered as pre-order.
                CharSequence dispatch_date = variant.getDispatch_date();
                // The dispatch date must be non-empty and fall on today or a later day; preOrder
                // then stays 1.
                if (dispatch_date != null && dispatch_date.length() != 0 && isDispatchDateReached(String.valueOf(variant.getDispatch_date()))) {
                    bindCartButton(contentData, productViewHolder, true);
                } else {
                    // SOLD_OUT is added before filtering, so TagFilter still decides whether it is
                    // shown; a product with no tag string never shows it.
                    if (splitTags != null) {
                        splitTags.add(Constants.TagsForUi.INSTANCE.getSOLD_OUT());
                    }
                    showOutOfStock(productViewHolder);
                    preOrder = 0;
                }
            }
        }
        ((AppCompatButton) productViewHolder.itemView.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven)).setTag(R.string.tag_handle, product != null ? product.getHandle() : null);
        // The filter result is copied into a new list, so the list handed to TagAdapter is not the
        // filter's own return value.
        ArrayList<String> filteredTags = TagFilter.INSTANCE.filterTags(splitTags);
        List tagList = filteredTags != null ? CollectionsKt.toMutableList((java.util.Collection<String>) filteredTags) : null;
        ArrayList<String> shownTags = tagList instanceof ArrayList ? (ArrayList<String>) tagList : null;
        if (shownTags != null) {
            for (String tag : shownTags) {
                System.out.println((Object) ("Tag: " + tag));
            }
            ((RecyclerView) productViewHolder.itemView.findViewById(R.id.recycler_view_bestseller_tags)).setVisibility(View.VISIBLE);
            // The tag adapter and its decoration are attached only on the first bind of a holder.
            // A later bind of the same holder leaves the existing adapter in place and does not
            // pass it the new shownTags, and the decoration is never added twice.
            if (((RecyclerView) productViewHolder.itemView.findViewById(R.id.recycler_view_bestseller_tags)).getAdapter() == null) {
                ((RecyclerView) productViewHolder.itemView.findViewById(R.id.recycler_view_bestseller_tags)).setAdapter(new TagAdapter(shownTags));
                RecyclerView recyclerView = productViewHolder.itemView.findViewById(R.id.recycler_view_bestseller_tags);
                if (recyclerView != null) {
                    recyclerView.addItemDecoration(new TagItemDecoration());
                }
            }
        } else {
            ((RecyclerView) productViewHolder.itemView.findViewById(R.id.recycler_view_bestseller_tags)).setVisibility(View.GONE);
        }
        // Only pre-order binds (preOrder still 1) that have tags add this entry. It is appended after
        // the list was handed to TagAdapter above.
        if (preOrder != 0 && shownTags != null) {
            shownTags.add("pre+order");
        }
    }

    /**
     * Every view type inflates the same card layout; viewType is not used. attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_seven_google_play, viewGroup, false);
        return new ProductViewHolder(inflate);
    }

    // Compares the date part of the dispatch date with today's date (yyyy-MM-dd).
    public final boolean isDispatchDateReached(String dispatchDate) {
        // Keeps the text before the first "T", so an ISO timestamp is reduced to its date part.
        // Input without a "T" is compared whole.
        String dispatchDay = StringsKt.split(dispatchDate, new String[]{"T"}, false, 0).toArray(new String[0])[0];
        // Today's date is formatted in the device's default time zone.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The formatted date has no space, so this split returns it unchanged.
        String today = StringsKt.split(format, new String[]{" "}, false, 0).toArray(new String[0])[0];
        // A plain string comparison. It orders days correctly only when both sides are zero-padded
        // year-month-day strings. The same day gives 0 and so counts as reached.
        return dispatchDay.compareTo(today) >= 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the
        // position it was created for. This is what keeps the tag adapter attached once per holder
        // in step with its row.
        return position;
    }
}
