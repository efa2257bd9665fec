/*
 * Tracks and hides the landing screen's Lottie animation. Its start is recorded under the given
 * handle in the shared AppState map, and its end hides the lp_lottie view.
 */
package com.app.sugarcosmetics.landingscreen

import app.state.AppState
import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.app.sugarcosmetics.R

class LottieAnimationListener(private val handle: String, private val activity: LandingPageActivity) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<LottieAnimationView>(R.id.lp_lottie).visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) {
        // The flag stays true after the animation ends, since nothing here resets it.
        AppState.getLottieStates()[handle] = true
        println("Has Lottie Started: " + AppState.getLottieStates())
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
