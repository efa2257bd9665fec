package productinjection;

import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

/**
 * Injects a ProductScreenActivity; the activity component implements it (see SugarApplication_HiltComponents).
 */
public interface ProductScreenActivityInjector {
  void injectProductScreenActivity(ProductScreenActivity productScreenActivity);
}
