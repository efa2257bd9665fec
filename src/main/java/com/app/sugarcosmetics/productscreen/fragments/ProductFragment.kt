package com.app.sugarcosmetics.productscreen.fragments

import dagger.hilt.android.AndroidEntryPoint

/** The product screen's details. */
@AndroidEntryPoint
class ProductFragment : Hilt_ProductFragment()
