package databinding

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.app.sugarcosmetics.R

/** The views of activity_minute_loot that the raid screen binds: the shutter page over the loot page. */
class MinuteLootBinding(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val shutterWebView: WebView = root.findViewById(R.id.shutter_web_view)
    val lootWebView: WebView = root.findViewById(R.id.loot_web_view)
    val progressBar: View = root.findViewById(R.id.progressBar)
}
