package viewmodel

import androidx.lifecycle.ViewModel

/** The cart screen's view models; the screen keeps its state itself, so they hold none yet. */
class CartViewModel : ViewModel()

class CheckoutViewModel : ViewModel()

class CouponViewModel : ViewModel()
