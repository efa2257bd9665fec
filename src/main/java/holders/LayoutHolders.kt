package holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The home feed's row holders for layout types 1 to 6 and the blank row. */
class LayoutOneHolder(view: View) : RecyclerView.ViewHolder(view)

class LayoutTwoHolder(view: View) : RecyclerView.ViewHolder(view)

class LayoutThreeHolder(view: View) : RecyclerView.ViewHolder(view)

class LayoutFourHolder(view: View) : RecyclerView.ViewHolder(view)

class LayoutFiveHolder(view: View) : RecyclerView.ViewHolder(view)

class LayoutSixHolder(view: View) : RecyclerView.ViewHolder(view)

class BlankHolder(view: View) : RecyclerView.ViewHolder(view)
