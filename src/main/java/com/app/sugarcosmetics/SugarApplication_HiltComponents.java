/*
 * Hands Hilt a fixed chain of components: the retained manager asks this class for a builder whose
 * build returns a new RetainedComponent; that component's activity builder returns a new
 * ActivityComponentImpl, whose fragment builder returns a new FragmentComponentImpl. Each builder
 * ignores the object it is given and returns itself, and build needs no call before it. The only
 * state is the lifecycle each RetainedComponent owns; the activity and fragment components keep
 * nothing and share the same empty view model factory setup and no-op injectors.
 */
package com.app.sugarcosmetics;

import android.app.Activity;

import java.util.Collections;

import androidx.fragment.app.Fragment;

import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;

import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

import com.app.sugarcosmetics.productscreen.fragments.ProductFragment_GeneratedInjector;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity_GeneratedInjector;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity_GeneratedInjector;

/**
 * The app's Hilt components, written by hand since Hilt's processor does not run here. No class has an
 * injected member and no view model is a Hilt one, so the components only hand the Hilt bases their
 * builders, an injector that has nothing to inject, and the default view model factory.
 */
final class SugarApplication_HiltComponents implements GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  /** No module binds the flag, so Hilt's fragments keep their default getContext(). */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // This is the shared immutable empty set, so callers cannot add to it.
    return Collections.emptySet();
  }

  /**
   * Each call yields a new builder, and each build a new RetainedComponent, so two built
   * components never share a lifecycle.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // The holder is dropped, not stored, because nothing here reads saved state; returning
        // this keeps the builder chain working.
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        // Build succeeds even if savedStateHandleHolder was never called, since no field has to be
        // set first.
        return new RetainedComponent();
      }
    };
  }

  /**
   * The component kept across an activity's configuration changes; its lifecycle is its only
   * state.
   */
  static final class RetainedComponent implements GeneratedComponent, ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Created with the component and returned on every request, so all callers of one component
     * get the same lifecycle object.
     */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call; the activity passed to it is ignored since no binding uses it, and
      // each build gives a fresh ActivityComponentImpl.
      return new ActivityComponentBuilder() {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          return this;
        }

        @Override
        public ActivityComponent build() {
          return new ActivityComponentImpl();
        }
      };
    }
  }

  /**
   * Supplies the activity-level view model factory, the fragment component builder, and an empty
   * injector for each listed activity.
   */
  static final class ActivityComponentImpl implements GeneratedComponent, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ProductScreenActivity_GeneratedInjector, SugarStreamingAllProductsActivity_GeneratedInjector, SugarStreamingCategoryActivity_GeneratedInjector,
      SugarStreamingCommentsActivity_GeneratedInjector, SugarStreamingLikeActivity_GeneratedInjector, SugarStreamingPersonalisedHomeActivity_GeneratedInjector,
      SugarStreamingPlayerActivity_GeneratedInjector, SugarStreamingSavedVideosActivity_GeneratedInjector, com.app.sugarcosmetics.homescreen.view.HomeScreenActivity_GeneratedInjector {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // With no keys in the map, no view model counts as a Hilt one, so the component builder
      // passed as null is never asked for and every view model comes from the default factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
    }

    /** The home screen has no injected member. */
    @Override
    public void injectHomeScreenActivity(com.app.sugarcosmetics.homescreen.view.HomeScreenActivity homeScreenActivity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Like the activity builder: the fragment is ignored, the builder returns itself, and each
      // build gives a new FragmentComponentImpl.
      return new FragmentComponentBuilder() {
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          return this;
        }

        @Override
        public FragmentComponent build() {
          return new FragmentComponentImpl();
        }
      };
    }

    /**
     * Empty because the activity has no injected member, so Hilt's injection call returns at once;
     * the same holds for each streaming screen below.
     */
    @Override
    public void injectProductScreenActivity(ProductScreenActivity activity) {
    }

    @Override
    public void injectSugarStreamingAllProductsActivity(SugarStreamingAllProductsActivity activity) {
    }

    @Override
    public void injectSugarStreamingCategoryActivity(SugarStreamingCategoryActivity activity) {
    }

    @Override
    public void injectSugarStreamingCommentsActivity(SugarStreamingCommentsActivity activity) {
    }

    @Override
    public void injectSugarStreamingLikeActivity(SugarStreamingLikeActivity activity) {
    }

    @Override
    public void injectSugarStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity activity) {
    }

    @Override
    public void injectSugarStreamingPlayerActivity(SugarStreamingPlayerActivity activity) {
    }

    @Override
    public void injectSugarStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity activity) {
    }
  }

  /**
   * The fragment-level component; it holds no state, so nothing carries over between fragments.
   */
  static final class FragmentComponentImpl implements GeneratedComponent, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ProductFragment_GeneratedInjector {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The same empty-map factory as the activity's, so fragment view models also come from the
      // default factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), null);
    }

    /**
     * ProductFragment has nothing to inject, so Hilt's call here does nothing.
     */
    @Override
    public void injectProductFragment(ProductFragment fragment) {
    }
  }
}
