/*
 * Binds each tag string of the list to one chip, a TextView inflated from a layout; the count of
 * chips is the list's size when the list is read.
 */
package app.product.similar

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/** A product card's tag chips; "sold+out" shows as "SOLD OUT". */
class TagAdapter(private val tags: ArrayList<String>) : RecyclerView.Adapter<TagAdapter.Holder>() {
    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun getItemCount(): Int = tags.size

    /**
     * The inflated root is cast to TextView, so a chip layout with another root type throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every '+' becomes a space before uppercasing, so "new+launch" shows as "NEW LAUNCH"; an
        // empty tag shows an empty chip.
        holder.chip.text = tags[position].replace('+', ' ').uppercase()
    }
}
