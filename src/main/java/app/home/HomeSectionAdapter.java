/*
 * Turns a list of home-screen Section objects into RecyclerView rows. Each row gets one layout
 * chosen by the section's layout type and is filled with a nested RecyclerView, an auto-scrolling
 * pager, a story view or a video feed. getItemViewType returns the position, so onCreateViewHolder
 * looks the section up again to pick a layout and holder class, and onBindViewHolder dispatches on
 * that holder class to a bindLayout method. Sections whose titles match fixed strings are bound
 * from their own LiveData field and rebuilt on each emission, with a fallback to the static
 * section when the emission has nothing to show. Most other layouts build their inner adapter only
 * while the inner RecyclerView has none, so each holder is filled once. onBindViewHolder stores
 * the remote-config instance in a shared field, which the slider, JUST-IN, GIFTING and BESTSELLERS
 * paths read to cap how many items they show.
 */
package app.home;

import app.state.AppState;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.collection.BlogAdapter;
import app.adapter.collection.CategoryAdapter;
import app.adapter.collection.FireworksHolder;
import app.adapter.collection.GridAdapter;
import app.adapter.collection.GridSectionHolder;
import app.adapter.collection.HorizontalAdapter;
import app.adapter.collection.ImageCardAdapter;
import app.adapter.collection.JustInAdapter;
import app.adapter.collection.ListAdapter;
import app.adapter.collection.ListSectionHolder;
import app.adapter.collection.MixedSectionHolder;
import app.adapter.collection.ProductAdapter;
import app.adapter.collection.ProductGridAdapter;
import app.adapter.collection.ProductListAdapter;
import app.adapter.collection.ProductRowAdapter;
import app.adapter.collection.ProductRowHolder;
import app.adapter.collection.ProductStripHolder;
import app.adapter.collection.PromoHolder;
import app.adapter.collection.RecentlyViewedHolder;
import app.adapter.collection.SeventeenHolder;
import app.adapter.collection.SliderAdapter;
import app.adapter.collection.StorylyHolder;
import app.adapter.collection.StripAdapter;

import app.decoration.GridSpacingDecoration;
import app.decoration.HorizontalPaddingDecoration;
import app.decoration.HorizontalSpacingDecoration;
import app.decoration.HorizontalTopSpacingDecoration;
import app.decoration.VerticalLayoutSpacingDecoration;
import app.decoration.VerticalSpacingNewDecoration;

import app.product.similar.RecentlyViewedAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.SugarApplication;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.app.sugarcosmetics.entity.homeV2.Section;
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;
import com.fentavio.storyly.StorylyView;
import com.bumptech.glide.Glide;
import com.github.jalvobex.AutoScrollViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopnow.fireworklibrary.FwSDK;
import com.loopnow.fireworklibrary.views.OnItemClickedListener;
import com.loopnow.fireworklibrary.views.VideoFeedView;
import com.rd.PageIndicatorView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import holders.LayoutFiveHolder;
import holders.LayoutFourHolder;
import holders.LayoutOneHolder;
import holders.LayoutSixHolder;
import holders.LayoutThreeHolder;
import holders.LayoutTwoHolder;
import holders.BlankHolder;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlinx.coroutines.Job;

import java.util.ArrayList;

public final class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Lifecycle owner for every LiveData observer registered here, and the context given to each
     * inner adapter and layout manager. Calling removeObservers(activity) on one LiveData clears
     * every observer tied to this activity on that LiveData, not only the ones this adapter added.
     */
    public final AppCompatActivity activity;
    /**
     * Rows in display order; may be null, in which case the adapter reports zero rows. An index
     * into it serves both as the adapter position and, through getItemViewType, as the view type.
     */
    public final ArrayList<Section> sections;
    /**
     * Passed to every inner adapter and set on the video-feed row, so taps from all rows of the
     * home list reach this one handler.
     */
    public final View.OnClickListener clickListener;
    /**
     * Null until the first onBindViewHolder assigns the Remote Config singleton. bindLayoutThree
     * and bindLayoutSeven read it during a bind, and bindSliderSection reads it from an observer
     * registered during a bind, so every read comes after the assignment.
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Feed for the recently-viewed row, observed by bindLayoutFifteen; the constructor requires it
     * to be non-null.
     */
    public final MutableLiveData<ArrayList<RecentlyViewedProduct>> recentlyViewedProducts;
    /**
     * Optional per-title feeds for the slider, deals, picks, blog, newly-launched and explore
     * rows. Any of them may be null; a null feed leaves its row unbound, because the title branch
     * returns before reaching the static path.
     */
    public MutableLiveData<Section> sliderLive;
    public MutableLiveData<Section> hotDealsLive;
    public MutableLiveData<Section> topPicksLive;
    public MutableLiveData<Section> beautyBlogLive;
    public MutableLiveData<Section> newlyLaunchedLive;
    public MutableLiveData<Section> exploreLive;
    /**
     * Observed by every live-section binder once its feed emits. Each binder removes the previous
     * activity-owned observer first, so only the most recently registered callback stays attached,
     * and every such callback cancels the emitted Job.
     */
    public MutableLiveData<Job>  userLive;
    public final int maxItems = 10;

    public HomeSectionAdapter(final AppCompatActivity activity, final ArrayList<Section> sections, View.OnClickListener clickListener,
                              final MutableLiveData<ArrayList<RecentlyViewedProduct>> recentlyViewedProductListLive,
                              final MutableLiveData<Section> sliderLiveData,
                              final MutableLiveData<Section> hotDealsLiveData,
                              final MutableLiveData<Section> topPicksLiveData,
                              final MutableLiveData<Section> beautyBlogLiveData,
                              final MutableLiveData<Section> newlyLaunchedLiveData,
                              final MutableLiveData<Section> exploreLiveData,
                              final MutableLiveData<Job> userLiveData) {
        // Only activity and the recently-viewed feed are checked here. sections and the other
        // LiveData arguments may be null and are null-checked where they are used; clickListener
        // is passed on unchecked.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(recentlyViewedProductListLive, "recentlyViewedProductListLive");
        this.activity = activity;
        this.sections = sections;
        this.clickListener = clickListener;
        this.recentlyViewedProducts = recentlyViewedProductListLive;
        this.sliderLive = sliderLiveData;
        this.hotDealsLive = hotDealsLiveData;
        this.topPicksLive = topPicksLiveData;
        this.beautyBlogLive = beautyBlogLiveData;
        this.newlyLaunchedLive = newlyLaunchedLiveData;
        this.exploreLive = exploreLiveData;
        this.userLive = userLiveData;
    }

    @Override
    public int getItemCount() {
        // A null sections list yields an empty home list rather than an exception.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never moves a
        // holder to a different position, and onCreateViewHolder can use the type as an index into
        // sections. For example, row 4 has view type 4, and a holder created for it is only ever
        // bound to row 4.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // sections is null-checked again here, but get(position) still throws if the position is
        // outside the list.
        Section section = sections != null ? sections.get(position) : null;
        // Refreshing the shared field on every bind ensures it is set before any bind method, or
        // any LiveData callback registered by one, reads it.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        System.out.println("Section: " + section);
        // Dispatch is by holder class, which onCreateViewHolder chose from the section's layout
        // type. A SeventeenHolder gets an empty branch and a BlankHolder matches none, so both
        // rows show only their inflated layout.
        if (holder instanceof LayoutOneHolder) {
            bindLayoutOne((LayoutOneHolder) holder, section, position);
        } else if (holder instanceof LayoutTwoHolder) {
            bindLayoutTwo((LayoutTwoHolder) holder, section, position);
        } else if (holder instanceof LayoutThreeHolder) {
            bindLayoutThree((LayoutThreeHolder) holder, section, position);
        } else if (holder instanceof LayoutFourHolder) {
            bindLayoutFour((LayoutFourHolder) holder, section, position);
        } else if (holder instanceof LayoutFiveHolder) {
            bindLayoutFive((LayoutFiveHolder) holder, section, position);
        } else if (holder instanceof LayoutSixHolder) {
            bindLayoutSix((LayoutSixHolder) holder, section, position);
        } else if (holder instanceof MixedSectionHolder) {
            bindLayoutSeven((MixedSectionHolder) holder, section, position);
        } else if (holder instanceof ProductRowHolder) {
            bindLayoutEight((ProductRowHolder) holder, section, position);
        } else if (holder instanceof PromoHolder) {
            bindLayoutNine((PromoHolder) holder, section, position);
        }else if (holder instanceof GridSectionHolder) {
            bindLayoutTen((GridSectionHolder) holder, section, position);
        }else if (holder instanceof FireworksHolder) {
            bindLayoutEleven((FireworksHolder) holder, section, position);
        }else if (holder instanceof ProductStripHolder) {
            bindLayoutTwelve((ProductStripHolder) holder, section, position);
        }else if (holder instanceof ListSectionHolder) {
            bindLayoutThirteen((ListSectionHolder) holder, section, position);
        } else if (holder instanceof StorylyHolder) {
            bindLayoutFourteen((StorylyHolder) holder, section, position);
        } else if (holder instanceof RecentlyViewedHolder) {
            bindLayoutFifteen((RecentlyViewedHolder) holder, section, position);
        } else if (holder instanceof SeventeenHolder) {
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The second argument is the view type; because it equals the position, it indexes
        // sections directly. A null list or a null section gives a null type, which matches no
        // numbered branch and ends at the blank layout.
        Integer viewType = sections != null && sections.get(position) != null ? sections.get(position).getLayoutType() : null;
        // Layout types 1 to 15 and 17 each map to their own layout and holder class. Any other
        // value, for example 16 or 0, falls through to the blank layout in the final else.
        if (viewType != null && viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_one, parent, false);
            // checkNotNullExpressionValue throws if inflate returns null; every branch below
            // repeats the same check.
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LayoutOneHolder(view);
        } else if (viewType != null && viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_two, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LayoutTwoHolder(view);
        } else if (viewType != null && viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_three, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LayoutThreeHolder(view);
        } else if (viewType != null && viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_four, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LayoutFourHolder(view);
        } else if (viewType != null && viewType == 5) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_five, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LayoutFiveHolder(view);
        } else if (viewType != null && viewType == 6) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_six, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new LayoutSixHolder(view);
        } else if (viewType != null && viewType == 7) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_seven, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new MixedSectionHolder(view);
        } else if (viewType != null && viewType == 8) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_eight, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ProductRowHolder(view);
        } else if (viewType != null && viewType == 9) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_nine, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new PromoHolder(view);
        } else if (viewType != null && viewType == 10) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_ten, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new GridSectionHolder(view);
        } else if (viewType != null && viewType == 11) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_layout_eleven, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FireworksHolder(view);
        } else if (viewType != null && viewType == 12) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_twelve, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ProductStripHolder(view);
        }else if (viewType != null && viewType == 13) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_thirteen, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ListSectionHolder(view);
        }else if (viewType != null && viewType == 14) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_layout_fourteen, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new StorylyHolder(view);
        }else if (viewType != null && viewType == 15) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_fifteen, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new RecentlyViewedHolder(view);
        } else if (viewType != null && viewType == 17) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_seventeen, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new SeventeenHolder(view);
        } else {
            // Fallback for unknown, null or unmapped types, which keeps the row present but empty.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_layout_blank, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new BlankHolder(view);
        }
    }

    public final AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Sets up the recently-viewed row; a null section leaves it untouched. The title text is set
     * only when the title is enabled, and the horizontal layout manager is reset on every bind.
     * The list items come from recentlyViewedProducts, not from the section's content data.
     */
    public final void bindLayoutFifteen(RecentlyViewedHolder holder, Section section, final int position) {
        System.out.println("SetUpLayout15 Called");
        if (section != null) {
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                System.out.println("Section: " + section.getId() + " + " + section.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_fifteen)).setText(section.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(View.VISIBLE);
            }

            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_fifteen)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_fifteen)).setHasFixedSize(true);

            // Clearing first keeps one activity-owned observer on this feed, so rebinding does not
            // stack callbacks. observe then delivers the current list at once if a value is set
            // and the activity is at least started.
            recentlyViewedProducts.removeObservers(activity);
            recentlyViewedProducts.observe(activity, list -> bindRecentlyViewed(holder, this, section, list));
        }
    }

    /**
     * Runs on each list emission. It installs a new RecentlyViewedAdapter built from the list, the
     * shared click listener and the section, then sets the title's visibility twice. The
     * visibility based on list emptiness is applied first and then overwritten by the AppState
     * check, which therefore decides what shows.
     */
    public static final void bindRecentlyViewed(RecentlyViewedHolder holder, HomeSectionAdapter adapter, Section section, ArrayList<RecentlyViewedProduct> list) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");

        ((TextView) holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(list != null && !list.isEmpty() ? View.VISIBLE : View.GONE);

        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_fifteen)).setAdapter(new RecentlyViewedAdapter(adapter.activity, list, adapter.clickListener, null, null, section));

        // areEqual against true is false for both false and null, so the title is hidden only when
        // the flag is exactly true. For example, a null flag leaves the title visible even when
        // the list is empty.
        if (Intrinsics.areEqual(AppState.INSTANCE.shouldHideRecentlyViewedTitle(), true)) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(View.GONE);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * No adapter guard here: each bind sets the title text, shows it when enabled, and passes the
     * story view with the activity to StorylyHelper.setup again.
     */
    public final void bindLayoutFourteen(StorylyHolder holder, Section section, final Integer position) {
        if (section != null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_fourteen_title)).setText(section.getTitle());
            System.out.println("Section ID: " + section.getId());
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_fourteen_title)).setVisibility(View.VISIBLE);
            }

            StorylyView storylyView = holder.itemView.findViewById(R.id.storyly_view_new);
            // Throws if the inflated layout has no storyly_view_new view, before setup is reached.
            Intrinsics.checkNotNullExpressionValue(storylyView, "holder.itemView.storyly_view_new");
            StorylyHelper.setup(storylyView, activity);
        }
    }

    /**
     * Fills the vertical ProductGridAdapter row once. The adapter is created only while the inner
     * RecyclerView has none, and with one view type per row this holder always shows the same
     * section, so later binds do nothing.
     */
    public final void bindLayoutFive(LayoutFiveHolder holder, Section section, final int position) {
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_five)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_five)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_five)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_five)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
                // Every inner adapter in this class receives the same arguments: content,
                // activity, shared click listener, then the section's sequence, title and layout
                // type.
                ProductGridAdapter productAdapter = new ProductGridAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_five)).setAdapter(productAdapter);
            }
        }
    }

    /**
     * Binds the vertical ProductListAdapter row. A section titled exactly EXPLORE is bound from
     * exploreLive instead, and without exploreLive the method returns with nothing bound.
     */
    public final void bindLayoutFour(LayoutFourHolder holder, Section section, final int position) {
        if (section != null) {
            // Intrinsics.areEqual handles null and compares case-sensitively, so a null or
            // differently cased title takes the static path.
            if (Intrinsics.areEqual(section.getTitle(), "EXPLORE")) {
                LiveData liveData = this.exploreLive;
                if (liveData != null) {
                    // Removing first keeps one explore observer per activity. Each emission then
                    // rebuilds the row through bindExploreSection, which also runs immediately if
                    // exploreLive already holds a value.
                    liveData.removeObservers(this.activity);
                    liveData.observe(this.activity, (Observer<Section>) liveSection -> bindExploreSection(this, holder, section, liveSection));
                }
                return;
            }
            // Static path: builds the adapter once per holder, like the other guarded layouts.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
                ProductListAdapter productAdapter = new ProductListAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setAdapter(productAdapter);
            }
        }
    }

    /**
     * Handles each exploreLive emission. A non-null emission rebuilds the title, layout manager
     * and ProductListAdapter from itself, even when its content is empty; a null emission rebuilds
     * them from the static section. Neither branch checks for an existing adapter, so every
     * emission replaces the inner adapter.
     */
    public static final void bindExploreSection(HomeSectionAdapter adapter, LayoutFourHolder holder, Section section, Section liveSection) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (liveSection != null) {
            // Every non-null emission re-registers the userLive observer. The other live binders
            // do the same, so whichever registered last is the one attached, and each of them only
            // cancels the emitted Job.
            LiveData<Job> userLiveData = adapter.userLive;
            if (userLiveData != null) {
                userLiveData.removeObservers(adapter.activity);
                userLiveData.observe(adapter.activity, (Observer<Job>) campaign -> notifyExploreUserChanged(campaign));
            }
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setText(liveSection.getTitle());
            if ((liveSection.isTitleEnabled() != null && liveSection.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.VERTICAL, false));
            ProductListAdapter productAdapter = new ProductListAdapter(liveSection.getContentData(), adapter.activity, adapter.clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setAdapter(productAdapter);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setText(section.getTitle());
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.VERTICAL, false));
            ProductListAdapter productAdapter = new ProductListAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setAdapter(productAdapter);
        }
    }

    /**
     * Ignores null emissions and passes any other value to Job.cancel.
     */
    public static final void notifyExploreUserChanged(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }

    /**
     * Binds the pager row. The titles Slider and NEWLY LAUNCHED are handed to their LiveData feeds
     * and return early. Any other title builds a SliderAdapter once, and only when the section has
     * content and the pager has no adapter yet.
     */
    public final void bindLayoutTwo(LayoutTwoHolder holder, Section section, final Integer position) {
        if (section != null) {
            String title = section.getTitle();
            if (Intrinsics.areEqual(title,"Slider")) {
                LiveData liveData = this.sliderLive;
                if (liveData != null) {
                    liveData.removeObservers(this.activity);
                    liveData.observe(this.activity, (Observer<Section>) liveSection -> bindSliderSection(this, holder, section, liveSection));
                }
                return;
            } else if (Intrinsics.areEqual(title,"NEWLY LAUNCHED")) {
                LiveData newlyLaunchedLiveData = this.newlyLaunchedLive;
                if (newlyLaunchedLiveData != null) {
                    newlyLaunchedLiveData.removeObservers(this.activity);
                    newlyLaunchedLiveData.observe(this.activity, (Observer<Section>) liveSection -> bindNewlyLaunchedSection(this, holder, section, liveSection));
                }
                return;
            }
            // All three conditions must hold. Null or empty content leaves the row as inflated,
            // and an existing adapter means this holder has already been filled.
            if(section.getContentData() != null && section.getContentData().size() > 0 && ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                }
                // The pager height is the screen width in pixels times 0.7751938, truncated to an
                // int; for example, 1080 px wide gives 837 px. If the context, resources or
                // metrics are null, the layout's own height is kept.
                Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                        (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
                if (viewPagerHeight != null) {
                    ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                    params.height = viewPagerHeight;
                }
                // Null entries are dropped, so there can be fewer slides than content items; for
                // example, [A, null, B] gives two slides.
                ArrayList<ContentData> sliderList = new ArrayList<>();
                for (int i = 0, trailIndex = section.getContentData().size() - 1; i <= trailIndex; ++i) {
                    ContentData curr = section.getContentData().get(i);
                    if (curr != null) {
                        sliderList.add(curr);
                    }
                }
                sliderList.size();

                final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
                // Content data was already checked non-null on entry, so this takes the first
                // branch and the indicator gets sliderList's size, for example 2 for [A, null, B].
                if ((section.getContentData() != null ? section.getContentData().size() : null) != null) {
                    final int count = sliderList.size();
                    String.valueOf(count);
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(count);
                    }
                } else {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(0);
                    }
                }
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new SliderPageChangeListener(holder, sliderAdapter));
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
            }
        }
    }

    //Slider
    public static final void bindSliderSection(HomeSectionAdapter adapter,
                                                LayoutTwoHolder holder,
                                                Section section,
                                                Section liveSection) {
        // Handles each sliderLive emission. A non-null emission with items builds the slides from
        // it. An empty or null emission falls back to the static section only while the pager has
        // no adapter; otherwise the previous slides stay. The live path has no adapter check, so
        // each emission replaces the pager adapter and adds one more page listener, and every such
        // listener sets the same indicator selection.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (liveSection != null) {
            LiveData<Job> userLiveData = adapter.userLive;
            // Same userLive re-registration as in the other live binders.
            if (userLiveData != null) {
                userLiveData.removeObservers(adapter.activity);
                userLiveData.observe(adapter.activity, (Observer<Job>) campaign -> notifySliderUserChanged(campaign));
            }
            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(liveSection.getTitle());
                // The title text comes from liveSection, but its visibility follows the static
                // section's flag.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                }
                // Same width-based pager height as the static slider.
                Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                        (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
                if (viewPagerHeight != null) {
                    ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                    params.height = viewPagerHeight;
                }

                // A positive remote value limits how many slides are shown
                String remoteFirebase = adapter.remoteConfig.getString("home_page_slider");
                // Throws if getString returns null, so the string comparisons below never see
                // null.
                Intrinsics.checkNotNullExpressionValue(remoteFirebase, "mFirebaseRemoteConfig!!.…tring(\"home_page_slider\")");
                // The raw remote string is recorded as the Experiment user property before the cap
                // is applied, so it is recorded even when it turns the cap off.
                FirebaseAnalytics.getInstance(adapter.activity).setUserProperty("Experiment", remoteFirebase);
                ArrayList<ContentData> sliderList = new ArrayList<>();
                // The test is lexicographic. "3" and "12" compare above "0" and turn the cap on,
                // while "0", "-1" and an empty value keep all slides. Text such as "abc" also
                // compares above "0", and parseInt then throws NumberFormatException.
                if (!(remoteFirebase.length() == 0 ? true : false) && remoteFirebase.compareTo("0") > 0) {
                    for (int i = 0, trailIndex = liveSection.getContentData().size()-1; i <= trailIndex; ++i) {
                        // The cap counts indexes, not kept items. With "3" and content [A, null,
                        // B, C], indexes 0 to 2 are visited and the result is [A, B].
                        if (i < Integer.parseInt(remoteFirebase)){
                            ContentData curr = liveSection.getContentData().get(i);
                            if (curr != null) {
                                sliderList.add(curr);
                            }
                        }
                    }
                } else {
                    // With no cap, every non-null item becomes a slide.
                    for (int i = 0, trailIndex = liveSection.getContentData().size()-1; i <= trailIndex; ++i) {
                        ContentData curr = liveSection.getContentData().get(i);
                        if (curr != null) {
                            sliderList.add(curr);
                        }
                    }
                }

                sliderList.size();

                // Sequence, title and layout type come from liveSection, so they match the slides
                // being shown.
                final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, adapter.clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
                // liveSection's content is non-null in this branch, so the indicator gets
                // sliderList's size.
                if ((liveSection.getContentData() != null ? liveSection.getContentData().size() : null) != null) {
                    final int count = sliderList.size();
                    String.valueOf(count);
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(count);
                    }
                } else {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(0);
                    }
                }
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        System.out.println("State");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The selected page is converted with sliderAdapter.getRealPosition before
                        // it reaches the indicator, so the dots follow the adapter's own position
                        // mapping.
                        PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                        if (pageIndicatorView != null) {
                            pageIndicatorView.setSelection(sliderAdapter.getRealPosition(position));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
            } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                // Reached when the emission has no items. It runs only if the static section has
                // items and the pager is still empty, so a pager that is already filled keeps its
                // slides.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                }
                Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                        (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
                if (viewPagerHeight != null) {
                    ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                    params.height = viewPagerHeight;
                }

                // The same remote cap and user property are applied on this path, so static slides
                // are trimmed the same way as live ones.
                String remoteFirebase = adapter.remoteConfig.getString("home_page_slider");
                Intrinsics.checkNotNullExpressionValue(remoteFirebase, "mFirebaseRemoteConfig!!.…tring(\"home_page_slider\")");
                FirebaseAnalytics.getInstance(adapter.activity).setUserProperty("Experiment", remoteFirebase);
                ArrayList<ContentData> sliderList = new ArrayList<>();
                if (!(remoteFirebase.length() == 0 ? true : false) && remoteFirebase.compareTo("0") > 0) {
                    for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                        if (i < Integer.parseInt(remoteFirebase)) {
                            ContentData curr = section.getContentData().get(i);
                            if (curr != null) {
                                sliderList.add(curr);
                            }
                        }
                    }
                } else {
                    for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                        ContentData curr = section.getContentData().get(i);
                        if (curr != null) {
                            sliderList.add(curr);
                        }
                    }
                }

                sliderList.size();

                final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
                if ((section.getContentData() != null ? section.getContentData().size() : null) != null) {
                    final int count = sliderList.size();
                    String.valueOf(count);
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(count);
                    }
                } else {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(0);
                    }
                }
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        System.out.println("State");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                        if (pageIndicatorView != null) {
                            pageIndicatorView.setSelection(sliderAdapter.getRealPosition(position));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
            }
        } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
            // Reached when the emission is null; this repeats the fallback above with the same
            // adapter guard, cap and analytics property.
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
            }
            Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                    (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
            if (viewPagerHeight != null) {
                ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                params.height = viewPagerHeight;
            }

            String remoteFirebase = adapter.remoteConfig.getString("home_page_slider");
            Intrinsics.checkNotNullExpressionValue(remoteFirebase, "mFirebaseRemoteConfig!!.…tring(\"home_page_slider\")");
            FirebaseAnalytics.getInstance(adapter.activity).setUserProperty("Experiment", remoteFirebase);
            ArrayList<ContentData> sliderList = new ArrayList<>();
            if (!(remoteFirebase.length() == 0 ? true : false) && remoteFirebase.compareTo("0") > 0) {
                for (int i = 0, trailIndex = section.getContentData().size() - 1; i <= trailIndex; ++i) {
                    if (i < Integer.parseInt(remoteFirebase)) {
                        ContentData curr = section.getContentData().get(i);
                        if (curr != null) {
                            sliderList.add(curr);
                        }
                    }
                }
            } else {
                for (int i = 0, trailIndex = section.getContentData().size() - 1; i <= trailIndex; ++i) {
                    ContentData curr = section.getContentData().get(i);
                    if (curr != null) {
                        sliderList.add(curr);
                    }
                }
            }

            sliderList.size();

            final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
            if ((section.getContentData() != null ? section.getContentData().size() : null) != null) {
                final int count = sliderList.size();
                String.valueOf(count);
                PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                if (pageIndicatorView != null) {
                    pageIndicatorView.setCount(count);
                }
            } else {
                PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                if (pageIndicatorView != null) {
                    pageIndicatorView.setCount(0);
                }
            }
            ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    System.out.println("State");
                }

                @Override
                public void onPageSelected(int position) {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setSelection(sliderAdapter.getRealPosition(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
        }
    }

    /**
     * Behaves like notifyExploreUserChanged; it is the userLive callback that bindSliderSection
     * registers.
     */
    public static final void notifySliderUserChanged(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }

    // bindSliderSection ends here

    // bindNewly Launched Section starts here
    public static final void bindNewlyLaunchedSection(HomeSectionAdapter adapter,
                                                       LayoutTwoHolder holder,
                                                       Section section,
                                                       Section liveSection) {
        // Mirrors bindSliderSection for newlyLaunchedLive, with the same three outcomes and the
        // same replacement of the pager adapter on each live emission. There is no remote cap and
        // no analytics property: every non-null item becomes a slide.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (liveSection != null) {
            LiveData<Job> userLiveData = adapter.userLive;
            if (userLiveData != null) {
                userLiveData.removeObservers(adapter.activity);
                userLiveData.observe(adapter.activity, (Observer<Job>) campaign -> notifyNewlyLaunchedUserChanged(campaign));
            }
            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(liveSection.getTitle());
                // As in the slider, the title text comes from liveSection but its visibility
                // follows the static section's flag.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                }
                Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                        (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
                if (viewPagerHeight != null) {
                    ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                    params.height = viewPagerHeight;
                }
                ArrayList<ContentData> sliderList = new ArrayList<>();

                // Every non-null item is kept; for example, [A, null, B] gives two slides and two
                // indicator dots.
                for (int i = 0, trailIndex = liveSection.getContentData().size()-1; i <= trailIndex; ++i) {
                    ContentData curr = liveSection.getContentData().get(i);
                    if (curr != null) {
                        sliderList.add(curr);
                    }
                }
                sliderList.size();

                final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, adapter.clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
                if ((liveSection.getContentData() != null ? liveSection.getContentData().size() : null) != null) {
                    final int count = sliderList.size();
                    String.valueOf(count);
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(count);
                    }
                } else {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(0);
                    }
                }
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        System.out.println("State");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                        if (pageIndicatorView != null) {
                            pageIndicatorView.setSelection(sliderAdapter.getRealPosition(position));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
            } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                // Reached when the emission has no items: the static section is used only while
                // the pager has no adapter.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                }
                Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                        (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
                if (viewPagerHeight != null) {
                    ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                    params.height = viewPagerHeight;
                }
                ArrayList<ContentData> sliderList = new ArrayList<>();

                for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                    ContentData curr = section.getContentData().get(i);
                    if (curr != null) {
                        sliderList.add(curr);
                    }
                }
                sliderList.size();

                final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
                if ((section.getContentData() != null ? section.getContentData().size() : null) != null) {
                    final int count = sliderList.size();
                    String.valueOf(count);
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(count);
                    }
                } else {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setCount(0);
                    }
                }
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        System.out.println("State");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                        if (pageIndicatorView != null) {
                            pageIndicatorView.setSelection(sliderAdapter.getRealPosition(position));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
            }
        } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
            // Reached when the emission is null; same guarded fallback as above.
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
            }
            Integer viewPagerHeight = holder.itemView.getContext() != null && holder.itemView.getContext().getResources() != null && holder.itemView.getContext().getResources().getDisplayMetrics() != null ?
                    (int) (holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.7751938f) : null;
            if (viewPagerHeight != null) {
                ViewGroup.LayoutParams params = ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams();
                params.height = viewPagerHeight;
            }
            ArrayList<ContentData> sliderList = new ArrayList<>();

            for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                ContentData curr = section.getContentData().get(i);
                if (curr != null) {
                    sliderList.add(curr);
                }
            }
            sliderList.size();

            final SliderAdapter sliderAdapter = new SliderAdapter(sliderList, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(sliderAdapter);
            if ((section.getContentData() != null ? section.getContentData().size() : null) != null) {
                final int count = sliderList.size();
                String.valueOf(count);
                PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                if (pageIndicatorView != null) {
                    pageIndicatorView.setCount(count);
                }
            } else {
                PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                if (pageIndicatorView != null) {
                    pageIndicatorView.setCount(0);
                }
            }
            ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    System.out.println("State");
                }

                @Override
                public void onPageSelected(int position) {
                    PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
                    if (pageIndicatorView != null) {
                        pageIndicatorView.setSelection(sliderAdapter.getRealPosition(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
        }
    }

    /**
     * Behaves like notifyExploreUserChanged; it is the userLive callback that
     * bindNewlyLaunchedSection registers.
     */
    public static final void notifyNewlyLaunchedUserChanged(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }
    // bindNewlyLaunched section ends here

    public final void bindLayoutThree(LayoutThreeHolder holder, Section section, final Integer position) {
        // Binds the horizontal JustInAdapter row once per holder. The JUST-IN and GIFTING titles
        // trim the item list with a remote cap; every other title keeps each non-null item.
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_three)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_three)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three))
                        .setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three))
                        .addItemDecoration(new HorizontalTopSpacingDecoration());
                ArrayList<ContentData> mList = new ArrayList<>();
                final String sectionTitle = section.getTitle();
                // A positive remote value caps the item count; an empty result falls back to all items
                if (Intrinsics.areEqual(sectionTitle,"JUST-IN")) {
                    // The cap is read as a double, recorded as the Experiment user property, then
                    // truncated to an int for the comparison, so 4.7 allows indexes 0 to 3.
                    double remoteFirebase = remoteConfig.getDouble("home_page_just_in");
                    FirebaseAnalytics.getInstance(this.activity).setUserProperty("Experiment", String.valueOf(remoteFirebase));
                    String.valueOf(remoteFirebase);

                    // A cap of zero or below turns trimming off and keeps every non-null item.
                    if (remoteFirebase <= 0) {
                        for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                            final ContentData curr = section.getContentData().get(i);
                            if (curr != null) {
                                mList.add(curr);
                            }
                        }
                    } else {
                        for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                            // As with the slider, the cap counts indexes, so nulls among the first
                            // n positions reduce the number of items kept.
                            if (i < (int) remoteFirebase) {
                                final ContentData curr = section.getContentData().get(i);
                                if (curr != null) {
                                    mList.add(curr);
                                }
                            }
                        }
                    }

                    String.valueOf(mList.size());

                } else if (Intrinsics.areEqual(sectionTitle,"GIFTING")) {
                    // Same rule for the GIFTING title, with its own remote key.
                    double remoteFirebase = remoteConfig.getDouble("home_page_gifting");
                    FirebaseAnalytics.getInstance(this.activity).setUserProperty("Experiment", String.valueOf(remoteFirebase));
                    String.valueOf(remoteFirebase);

                    if (remoteFirebase <= 0) {
                        for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                            final ContentData curr = section.getContentData().get(i);
                            if (curr != null) {
                                mList.add(curr);
                            }
                        }
                    } else {
                        for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                            if (i < (int) remoteFirebase) {
                                final ContentData curr = section.getContentData().get(i);
                                if (curr != null) {
                                    mList.add(curr);
                                }
                            }
                        }
                    }

                    String.valueOf(mList.size());
                }

                // Titles other than the two above reach this point with an empty list and so
                // always get every non-null item. The content data must be non-null here, because
                // size() is called on it directly.
                if (mList.isEmpty()) {
                    for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                        final ContentData curr = section.getContentData().get(i);
                        if (curr != null) {
                            mList.add(curr);
                        }
                    }
                }

                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three)).setAdapter((new JustInAdapter(mList, this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType())));
            }
        }
    }

    /**
     * Binds the horizontal HorizontalAdapter row. Three fixed titles are bound from their LiveData
     * feeds and return early, which leaves the row empty if that feed is null. Any other title,
     * including a null one, builds the adapter once per holder with one padding decoration.
     */
    public final void bindLayoutOne(LayoutOneHolder holder, Section section, final Integer position) {
        if(section != null) {
            String sectionID = section.getTitle();
            if (sectionID != null) {
                // A switch on a null String throws NullPointerException, which is why the null
                // check comes first. Case matching is exact and case-sensitive.
                switch (sectionID) {
                    case "TOP PICKS OF THE WEEK":
                        LiveData liveData = this.topPicksLive;
                        if (liveData != null) {
                            liveData.removeObservers(this.activity);
                            liveData.observe(this.activity, (Observer<Section>) liveSection -> bindTopPicksSection(this, holder, section, liveSection));
                        }
                        return;
                    case "HOT DEALS":
                        LiveData hotDealsLiveData = this.hotDealsLive;
                        if (hotDealsLiveData != null) {
                            hotDealsLiveData.removeObservers(this.activity);
                            hotDealsLiveData.observe(this.activity, (Observer<Section>) liveSection -> bindHotDealsSection(this, holder, section, liveSection));
                        }
                        return;
                    // The blog title is routed to bindBeautyBlogSection through beautyBlogLive.
                    case "SUGAR BEAUTY BLOG":
                        LiveData beautyBlogLiveData = this.beautyBlogLive;
                        if (beautyBlogLiveData != null) {
                            beautyBlogLiveData.removeObservers(this.activity);
                            beautyBlogLiveData.observe(this.activity, (Observer<Section>) liveSection -> bindBeautyBlogSection(this, holder, section, liveSection));
                        }
                        return;
                    default:
                        break;
                }
            }
            // Static path for titles that matched no case: adapter and decoration are added once
            // per holder.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), activity, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
            }
        }
    }

    /**
     * Handles each topPicksLive emission. An emission with items rebuilds the row from itself. An
     * empty or null emission falls back to the static section, but only while no adapter is set.
     */
    public static final void bindTopPicksSection(HomeSectionAdapter adapter, LayoutOneHolder holder, Section section, Section liveSection) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (liveSection != null) {
            LiveData<Job>  userLiveData = adapter.userLive;
            if (userLiveData != null) {
                userLiveData.removeObservers(adapter.activity);
                userLiveData.observe(adapter.activity, (Observer<Job>) campaign -> notifyTopPicksUserChanged(campaign));
            }
            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(liveSection.getTitle());
                if ((liveSection.isTitleEnabled() != null && liveSection.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
                // This path can run on every emission, so the decoration is added only when none
                // exists; without the check, each emission would stack another decoration.
                if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount() == 0) {
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                }
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(liveSection.getContentData(), adapter.activity, adapter.clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
            } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                // Here the decoration is added without a count check. This path runs only while
                // the adapter is null, and the live path checks the count, so the row ends up with
                // a single decoration whichever path runs first.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);

            }
        } else if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
            // Reached when the emission is null: the same guarded fallback to the static section.
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
        }
    }

    /**
     * Behaves like notifyExploreUserChanged; it is the userLive callback that bindTopPicksSection
     * registers.
     */
    public static final void notifyTopPicksUserChanged(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }

    //BlogBeauty
    public static final void bindBeautyBlogSection(HomeSectionAdapter adapter,
                                                    LayoutOneHolder holder,
                                                    Section section,
                                                    Section liveSection) {
        // Same three-way handling as bindTopPicksSection, driven by beautyBlogLive; the decoration
        // count check again keeps repeated emissions from stacking decorations.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (liveSection != null) {
            LiveData<Job>  userLiveData = adapter.userLive;
            if (userLiveData != null) {
                userLiveData.removeObservers(adapter.activity);
                userLiveData.observe(adapter.activity, (Observer<Job>) campaign -> notifyBeautyBlogUserChanged(campaign));
            }
            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(liveSection.getTitle());
                if ((liveSection.isTitleEnabled() != null && liveSection.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }

                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
                if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount() == 0) {
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                }

                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(liveSection.getContentData(), adapter.activity, adapter.clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
            } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                // Empty emission: the static section is used only while the inner list has no
                // adapter.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }

                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);

            }
        } else if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
            // Null emission: the same guarded fallback.
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
        }
    }

    /**
     * Behaves like notifyExploreUserChanged; it is the userLive callback that
     * bindBeautyBlogSection registers.
     */
    public static final void notifyBeautyBlogUserChanged(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }

    //HotDeals
    public static final void bindHotDealsSection(HomeSectionAdapter adapter,
                                                  LayoutOneHolder holder,
                                                  Section section,
                                                  Section liveSection) {
        // Same three-way handling as bindTopPicksSection, driven by hotDealsLive, including the
        // decoration count check on the live path.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (liveSection != null) {
            LiveData<Job>  userLiveData = adapter.userLive;
            if (userLiveData != null) {
                userLiveData.removeObservers(adapter.activity);
                userLiveData.observe(adapter.activity, (Observer<Job>) campaign -> notifyHotDealsUserChanged(campaign));
            }
            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(liveSection.getTitle());
                if ((liveSection.isTitleEnabled() != null && liveSection.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }

                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
                if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount() == 0) {
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                }

                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(liveSection.getContentData(), adapter.activity, adapter.clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
            } else if (section.getContentData() != null && section.getContentData().size() > 0 &&  ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                // Empty emission: the static section is used only while the inner list has no
                // adapter.
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }

                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);

            }
        } else if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
            // Null emission: the same guarded fallback.
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new HorizontalPaddingDecoration());
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(section.getContentData(), adapter.activity, adapter.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(horizontalAdapter);
        }
    }

    /**
     * Behaves like notifyExploreUserChanged; it is the userLive callback that bindHotDealsSection
     * registers.
     */
    public static final void notifyHotDealsUserChanged(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }

    /**
     * Binds the horizontal CategoryAdapter row once per holder. The inner list gets two spacing
     * decorations and a background colour taken from the section.
     */
    public final void bindLayoutSix(LayoutSixHolder holder, Section section, final Integer position) {
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_six)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_six)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).addItemDecoration(new HorizontalTopSpacingDecoration());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).addItemDecoration(new VerticalSpacingNewDecoration());
                String bgColor = section.getBackgroundColor();
                // A null or empty colour becomes white (#ffffff). Any other text goes to
                // Color.parseColor, which throws IllegalArgumentException for a value it cannot
                // parse, such as "#12".
                if (bgColor == null || bgColor.length() == 0 ? true : false) {
                    bgColor = "#ffffff";
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).setBackgroundColor(Color.parseColor(bgColor));
                CategoryAdapter categoryAdapter = new CategoryAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).setAdapter(categoryAdapter);
            }
        }
    }

    /**
     * Binds a horizontal row drawn over a background image, once per holder. Content type 1 uses
     * ImageCardAdapter. Type 3 uses ProductAdapter with an optional remote cap for BESTSELLERS
     * titles. Any other type, including null, uses ProductAdapter over all the content.
     */
    public final void bindLayoutSeven(MixedSectionHolder holder, Section section, final Integer position) {
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_seven)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_seven)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setNestedScrollingEnabled(true);
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).addItemDecoration(new HorizontalSpacingDecoration());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).addItemDecoration(new VerticalLayoutSpacingDecoration());
                // How the nested test resolves: type 1 goes to the outer else, type 3 reaches the
                // inner else, and null or any other value builds the plain ProductAdapter.
                if (section.getContentType() == null || section.getContentType() != 1) {
                    if (section.getContentType() == null || section.getContentType() != 3) {
                        ProductAdapter productAdapter = new ProductAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setAdapter(productAdapter);
                    } else {
                        ArrayList<ContentData> mList = new ArrayList<>();
                        // contains with ignoreCase false is a case-sensitive substring test, so
                        // "TOP BESTSELLERS" matches but "Bestsellers" does not.
                        if (StringsKt.contains(section.getTitle(), "BESTSELLERS", false)) {
                            // Same cap rule as in bindLayoutThree: the value is recorded as the
                            // Experiment property, truncated to an int, and zero or below keeps
                            // everything.
                            double remoteFirebase = remoteConfig.getDouble("home_page_bestseller");
                            FirebaseAnalytics.getInstance(this.activity).setUserProperty("Experiment", String.valueOf(remoteFirebase));
                            String.valueOf(remoteFirebase);

                            if (remoteFirebase <= 0) {
                                for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                                    final ContentData curr = section.getContentData().get(i);
                                    if (curr != null) {
                                        mList.add(curr);
                                    }
                                }
                            } else {
                                for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                                    if (i < (int) remoteFirebase) {
                                        final ContentData curr = section.getContentData().get(i);
                                        if (curr != null) {
                                            mList.add(curr);
                                        }
                                    }
                                }
                            }

                            String.valueOf(mList.size());

                        }

                        // Titles without BESTSELLERS, and caps that kept nothing, fall back to
                        // every non-null item; content data must be non-null for these loops.
                        if (mList.isEmpty()) {
                            for (int i = 0, trailIndex = section.getContentData().size()-1; i <= trailIndex; ++i) {
                                final ContentData curr = section.getContentData().get(i);
                                if (curr != null) {
                                    mList.add(curr);
                                }
                            }
                        }

                        ProductAdapter productAdapter = new ProductAdapter(mList, activity, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setAdapter(productAdapter);

                    }

                } else {
                    ImageCardAdapter imageAdapter = new ImageCardAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setAdapter(imageAdapter);
                }

                Resources mResources = holder.itemView.getContext().getResources();
                DisplayMetrics metrics = mResources.getDisplayMetrics();
                Integer screenWidth = null;
                if (metrics != null) {
                    screenWidth = metrics.widthPixels / 2;
                }

                // Glide loads the section's background image into image_view_back_seven. The
                // request uses the sixteen_dp dimension as the corner radius, shows a placeholder
                // while loading and skips the memory cache; like the rest of this block, it runs
                // once per holder.
                Glide.with(holder.itemView.getContext())
                        .load(section.getBackgroundImg())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources()
                                .getDimensionPixelSize(R.dimen.sixteen_dp))))
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .centerCrop()
                        .into((ImageView) holder.itemView.findViewById(R.id.image_view_back_seven));
            }
        }
    }

    /**
     * Binds the horizontal ProductRowAdapter row once per holder, adding one top-spacing
     * decoration on that first bind.
     */
    public final void bindLayoutEight(ProductRowHolder holder, Section section, final Integer position) {
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_eight)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_eight)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).addItemDecoration(new HorizontalTopSpacingDecoration());

                ProductRowAdapter productRowAdapter = new ProductRowAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).setAdapter(productRowAdapter);
            }
        }
    }

    /**
     * Same once-per-holder pattern with BlogAdapter and a top-spacing decoration.
     */
    public final void bindLayoutNine(PromoHolder holder, Section section, final Integer position) {
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_nine)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_nine)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).addItemDecoration(new HorizontalTopSpacingDecoration());

                BlogAdapter productRowAdapter = new BlogAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).setAdapter(productRowAdapter);
            }
        }
    }

    /**
     * Same once-per-holder pattern, with a three-column vertical GridLayoutManager, a
     * GridSpacingDecoration and GridAdapter.
     */
    public final void bindLayoutTen(GridSectionHolder holder, Section section, final Integer position) {
        if (section != null) {
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_ten)).setText(section.getTitle());
                if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_ten)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).setLayoutManager(new GridLayoutManager(this.activity, 3, LinearLayoutManager.VERTICAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).addItemDecoration(new GridSpacingDecoration(40,false));

                GridAdapter productRowAdapter = new GridAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).setAdapter(productRowAdapter);
            }
        }
    }

    /**
     * Ignores the section's content. The video row's visibility follows the app-wide fireworks
     * flag, observed with the activity as owner and re-registered on every bind.
     */
    public final void bindLayoutEleven(FireworksHolder holder, Section section, final Integer position) {
        if (section != null) {
            // Clearing this activity's observers on the app-wide LiveData also removes any other
            // observer elsewhere that used this activity as owner.
            SugarApplication.Companion.getFireworksEnabled().removeObservers(activity);
            SugarApplication.Companion.getFireworksEnabled().observe(activity, it -> updateFireworks(holder, this, it));
        }

    }

    /**
     * Applies one flag emission. True shows the title and feed, sets clickListener on the row and
     * adds a new item-click listener, so listeners accumulate over repeated true emissions. False
     * hides the title and feed.
     */
    public static final void updateFireworks(FireworksHolder holder, HomeSectionAdapter adapter, Boolean it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // A null flag emission throws here, before the Boolean is unboxed in the test below.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_eleven)).setVisibility(View.VISIBLE);
            ((VideoFeedView) holder.itemView.findViewById(R.id.fireWorks)).setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(adapter.clickListener);
            ((VideoFeedView) holder.itemView.findViewById(R.id.fireWorks)).addOnItemClickedListener(new OnItemClickedListener() {
                @Override
                public void onItemClicked(int videoID) {
                    // The two shorter click callbacks defer to the interface's default
                    // implementations.
                    OnItemClickedListener.super.onItemClicked(videoID);
                }

                @Override
                public boolean onItemClicked(int videoID, int position) {
                    return OnItemClickedListener.super.onItemClicked(videoID, position);
                }

                @Override
                public void onItemClicked(int captionID, String caption, String videoID, long rowItemPosition) {
                    // These checks throw if the feed reports a null caption or video id.
                    Intrinsics.checkNotNullParameter(caption, "title");
                    Intrinsics.checkNotNullParameter(videoID, "id");
                    String.valueOf(captionID);
                    // Only this four-argument callback acts: it passes a VideoClickCallback built
                    // from captionID and the adapter to FwSDK.setVideoCallback.
                    FwSDK.INSTANCE.setVideoCallback(new VideoClickCallback(captionID, adapter));
                }
            });
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_eleven)).setVisibility(View.GONE);
            ((VideoFeedView) holder.itemView.findViewById(R.id.fireWorks)).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the horizontal StripAdapter row once per holder. This happens only when the section
     * has at least one content item; otherwise the row keeps its inflated state.
     */
    public final void bindLayoutTwelve(ProductStripHolder holder, Section section,  final Integer position) {
        if (section != null) {
            if (section.getContentData() != null && section.getContentData().size() > 0) {
                if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).getAdapter() == null) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_twelve)).setText(section.getTitle());
                    if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_twelve)).setVisibility(View.VISIBLE);
                    }
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).addItemDecoration(new HorizontalTopSpacingDecoration());

                    StripAdapter productRowAdapter = new StripAdapter(section.getContentData(), this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).setAdapter(productRowAdapter);
                }
            }
        }
    }

    /**
     * Has no adapter guard: every bind resets the title, the horizontal layout manager and a new
     * ListAdapter.
     */
    public final void bindLayoutThirteen(ListSectionHolder holder, Section section,  final Integer position) {
        if (section != null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_thirteen_title)).setText(section.getTitle());
            if ((section.isTitleEnabled() != null && section.isTitleEnabled() == 1)) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_thirteen_title)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_thirteen)).setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));

            // ListAdapter receives a copy of the content, so it holds its own list; null content
            // gives an empty list and an empty row.
            ArrayList<ContentData> mList = new ArrayList<>();
            final ArrayList<ContentData> _list = section.getContentData();
            if (_list != null) {
                mList.addAll(_list);
            }
            ListAdapter productRowAdapter = new ListAdapter(mList, this.activity, this.clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_thirteen)).setAdapter(productRowAdapter);

        }
    }
}
