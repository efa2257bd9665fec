package com.app.sugarcosmetics.productscreen.fragments;

/**
 * Injects a ProductFragment; the fragment component implements it (see SugarApplication_HiltComponents).
 */
public interface ProductFragment_GeneratedInjector {
  void injectProductFragment(ProductFragment productFragment);
}
