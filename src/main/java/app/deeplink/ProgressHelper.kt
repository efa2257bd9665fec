package app.deeplink

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The screen's own progress indicator (the view progressBar), hidden once its answer is in. */
object ProgressHelper {
    fun dismissProgress(activity: AppCompatActivity?) {
        activity?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }
}
