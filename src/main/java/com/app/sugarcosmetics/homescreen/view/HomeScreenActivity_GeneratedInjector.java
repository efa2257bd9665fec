package com.app.sugarcosmetics.homescreen.view;

/**
 * Injects a HomeScreenActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface HomeScreenActivity_GeneratedInjector {
  void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
}
