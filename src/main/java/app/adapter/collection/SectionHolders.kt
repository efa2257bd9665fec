package app.adapter.collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The home feed's row holders, one per layout type from 7 on; each row's views are found by id. */
class MixedSectionHolder(view: View) : RecyclerView.ViewHolder(view)

class ProductRowHolder(view: View) : RecyclerView.ViewHolder(view)

class PromoHolder(view: View) : RecyclerView.ViewHolder(view)

class GridSectionHolder(view: View) : RecyclerView.ViewHolder(view)

class FireworksHolder(view: View) : RecyclerView.ViewHolder(view)

class ProductStripHolder(view: View) : RecyclerView.ViewHolder(view)

class ListSectionHolder(view: View) : RecyclerView.ViewHolder(view)

class StorylyHolder(view: View) : RecyclerView.ViewHolder(view)

class RecentlyViewedHolder(view: View) : RecyclerView.ViewHolder(view)

class SeventeenHolder(view: View) : RecyclerView.ViewHolder(view)
