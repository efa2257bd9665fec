package productfragmentinjection;

import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

/**
 * Injects a ProductFragment; the fragment component implements it (see SugarApplication_HiltComponents).
 */
public interface ProductFragmentInjector {
  void injectProductFragment(ProductFragment productFragment);
}
