/*
 * Base class for SugarStreamingAllProductsActivity that injects its dependencies once the activity
 * has a Context. The constructor registers a private listener that calls inject. inject gets the
 * activity component from the lazily built component manager and passes the concrete activity to
 * that component's injector. The injected flag and the volatile, lock-guarded manager field keep
 * injection and manager creation to one time each.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SugarStreamingAllProductsActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Read without the lock on the fast path, so it must be volatile for the double-checked creation
   * to publish a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SugarStreamingAllProductsActivity() {
    addContextListener();
  }

  private void addContextListener() {
    // Injection runs as soon as a Context is available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Set before the injector runs, so a listener firing twice injects only once.
      injected = true;
      ((SugarStreamingAllProductsActivity_GeneratedInjector) generatedComponent()).injectSugarStreamingAllProductsActivity((SugarStreamingAllProductsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes ViewModel creation through this activity's dependencies, with the superclass factory
    // as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
