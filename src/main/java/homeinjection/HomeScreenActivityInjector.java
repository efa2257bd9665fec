package homeinjection;

import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

/**
 * Injects a HomeScreenActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface HomeScreenActivityInjector {
  void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
}
