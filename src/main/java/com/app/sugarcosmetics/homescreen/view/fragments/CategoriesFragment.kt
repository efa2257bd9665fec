package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment

/** The former categories page; the home screen now shows CategoriesFragmentV3. */
class CategoriesFragment : Fragment()
