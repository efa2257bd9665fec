/*
 * Shows a list of Product items as rows of image, title and a variant line, built from the
 * adapter_oosproduct layout. onCreateViewHolder inflates a row, and the view holder looks up its
 * three views once. onBindViewHolder fills them from the product at that position in the products
 * list. The variant line is reset on every bind, then filled with the first variant's title unless
 * it equals "default title" in any case. For a gift product (is_gwp == 1) it is overwritten with a
 * red notice, and it is hidden when that gift product is the only item.
 */
package app.product.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Image;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class OosProductAdapter extends RecyclerView.Adapter<OosProductAdapter.OosProductViewHolder> {
    
    /**
     * Holds the row's image, title and variant views so each bind reuses them instead of searching
     * the row's view tree again.
     */
    public static final class OosProductViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView titleView;
        public final TextView variantTitleView;

        public OosProductViewHolder(View view) {
            super(view);
            // Each lookup below is checked at creation, so a layout that lacks one of the three
            // ids fails here rather than later during a bind.
            Intrinsics.checkNotNullParameter(view, "itemView");
            View image = view.findViewById(R.id.oosproduct_image);
            Intrinsics.checkNotNullExpressionValue(image, "itemView.findViewById(R.id.oosproduct_image)");
            this.imageView = (ImageView) image;
            View title = view.findViewById(R.id.oosproduct_title);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.findViewById(R.id.oosproduct_title)");
            this.titleView = (TextView) title;
            View variantTitle = view.findViewById(R.id.oosproduct_variantTitle);
            Intrinsics.checkNotNullExpressionValue(variantTitle, "itemView.findViewById(R.….oosproduct_variantTitle)");
            this.variantTitleView = (TextView) variantTitle;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getVariantTitleView() {
            return this.variantTitleView;
        }
    }

    /**
     * Stored as given, not copied, so each bind and count reads whatever the caller's list holds
     * at that moment.
     */
    public final ArrayList<Product> products;

    public OosProductAdapter(ArrayList<Product> products) {
        Intrinsics.checkNotNullParameter(products, "products");
        this.products = products;
    }

    @Override
    public OosProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_oosproduct, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…_oosproduct,parent,false)");
        return new OosProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OosProductViewHolder oosProductViewHolder, int position) {
        Intrinsics.checkNotNullParameter(oosProductViewHolder, "holder");
        Context context = oosProductViewHolder.itemView.getContext();
        // position must be inside the list; get throws IndexOutOfBoundsException otherwise.
        Product product = products.get(position);
        Intrinsics.checkNotNullExpressionValue(product, "products[position]");
        Image image = product.getImage();
        // A product without an image loads a null source, and the placeholder is shown instead.
        // skipMemoryCache makes each bind decode the image again instead of taking it from Glide's
        // memory cache.
        Glide.with(context).load(image != null ? image.getSrc() : null).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(oosProductViewHolder.getImageView());
        oosProductViewHolder.getTitleView().setText(product.getTitle());
        // A reused row starts with an empty variant line, shown, in the title's colour.
        oosProductViewHolder.getVariantTitleView().setText("");
        oosProductViewHolder.getVariantTitleView().setTextColor(oosProductViewHolder.getTitleView().getTextColors());
        oosProductViewHolder.getVariantTitleView().setVisibility(View.VISIBLE);
        ArrayList<Variants> variants = products.get(position).getVariants();

        // Continues only when the variant list exists, its first entry is non-null and that entry
        // has a title. get(0) assumes at least one variant; an empty list throws
        // IndexOutOfBoundsException.
        if (((variants == null || variants.get(0) == null) ? null : variants.get(0).getTitle()) != null) {
            ArrayList<Variants> variants2 = products.get(position).getVariants();
            // The same title is read again; the check above has already made it non-null.
            Intrinsics.checkNotNull((variants2 == null || variants2.get(0) == null) ? null : variants2.get(0).getTitle());
            // The variant title is only shown when it is not the default one
            if (!kotlin.text.StringsKt.equals(((variants2 == null || variants2.get(0) == null) ? null : variants2.get(0).getTitle()), "default title", true)) {
                // Example: a first variant titled "Red" shows "Red", while "Default Title" leaves
                // the line empty from the reset above.
                TextView variantTitleView = oosProductViewHolder.getVariantTitleView();
                ArrayList<Variants> variants3 = products.get(position).getVariants();
                String variantTitle = null;
                if (variants3 != null) {
                    Variants variant = variants3.get(0);
                    variantTitle = variant != null ? variant.getTitle() : null;
                }
                variantTitleView.setText(variantTitle);
            }
        }

        // A gift flag of 1 replaces any variant title with a red notice; a null flag counts as not
        // a gift.
        if (product.is_gwp() != null && product.is_gwp().intValue() == 1) {
            oosProductViewHolder.getVariantTitleView().setText("Gift item will not be added to the wishlist");
            oosProductViewHolder.getVariantTitleView().setTextColor(Color.parseColor("#EE0000"));
        }

        // When the gift product is the only item, the line is hidden with GONE, which also removes
        // its space. With two or more items, the red notice stays visible.
        if (product.is_gwp() != null && product.is_gwp().intValue() == 1 && this.products.size() == 1) {
            oosProductViewHolder.getVariantTitleView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the shared list.
        return products.size();
    }
}
