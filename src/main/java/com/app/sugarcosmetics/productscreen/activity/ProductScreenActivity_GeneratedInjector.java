package com.app.sugarcosmetics.productscreen.activity;

/**
 * Injects a ProductScreenActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface ProductScreenActivity_GeneratedInjector {
  void injectProductScreenActivity(ProductScreenActivity productScreenActivity);
}
