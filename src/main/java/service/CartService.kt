package service

import android.content.Context

/** The cart's calls as one service of the screen. */
class CartService(val context: Context)
