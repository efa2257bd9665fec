package adapter

/** Helper of the cart list's views, as the cart screen holds it (it calls none of its members). */
class CartViewHelper
