/*
 * Base class for ProductScreenActivity that injects its dependencies when the activity first
 * receives a Context. The listener registered in the constructor calls inject, which reaches the
 * activity component through getComponentManager and hands the concrete ProductScreenActivity to
 * that component's injector. The component manager is created lazily with double-checked locking
 * on componentLock, and the injected flag stops a second injection.
 */
package com.app.sugarcosmetics.productscreen.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ProductScreenActivity extends SugarActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ProductScreenActivity() {
    addContextListener();
  }

  public final void addContextListener() {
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
          // The second null check inside the lock stops two threads that both passed the first
          // check from each creating a manager.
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
      // Set before the injector call, so a repeated context callback or a direct call does
      // nothing.
      injected = true;
      ((ProductScreenActivity_GeneratedInjector) generatedComponent()).injectProductScreenActivity((ProductScreenActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
