/*
 * Base class for ProductFragment that injects its dependencies on attach and hands out a Context
 * tied to the fragment's component. Both onAttach overloads build the context wrapper and then
 * call injectFragment. getContext returns that wrapper, and onGetLayoutInflater clones the
 * inflater onto a similar wrapper. The component manager is created lazily under componentLock,
 * and the injected flag keeps injection to a single pass, even when both attach callbacks run.
 */
package com.app.sugarcosmetics.productscreen.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ProductFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public Context getContext() {
    // Without a host context the wrapper is only handed out when contextReady is set
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reads a library flag from the host context. The flag decides whether getContext keeps
      // handing out the wrapper once the host context is gone.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Invoke this method first when overriding onAttach by the children classes.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Fails if a wrapper already exists for a different activity, for example when the same
    // fragment instance is attached again after its first activity was replaced.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  /**
   * Invoke this method first when overriding onAttach by the children classes.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The framework's onAttach(Context) can already have forwarded to onAttach(Activity), so both
    // calls here may be no-ops.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater get a context that wraps this inflater together
    // with this fragment.
    return inflater.cloneInContext(FragmentComponentManager
        .createContextWrapper(inflater,this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectFragment() {
    if (!injected) {
      // Set first, so that the second onAttach overload, or any later attach, skips injection.
      injected = true;
      ((ProductFragment_GeneratedInjector) generatedComponent()).injectProductFragment((ProductFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
