/*
 * Binds each address to an item_choose_address row. The radio of a row is checked by comparing its
 * id with the stored selection. setSelectedAddressId only stores the id, so a row shows a new
 * selection only when it is bound again. By default the listener is the context, if the context
 * implements View.OnClickListener.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.AddressV2

/**
 * The addresses to choose from, the selected one checked. The row, its edit and its remove button
 * carry the address under R.string.tag_address and report clicks to the listener (the screen).
 */
class AddressRecyclerAdapter(
    context: Context,
    private val addresses: ArrayList<AddressV2>?,
    private val listener: View.OnClickListener? = context as? View.OnClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The id of the row to check; null checks none.
     */
    private var selectedAddressId: String? = null

    fun setSelectedAddressId(id: String?) {
        selectedAddressId = id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_address, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = addresses!![position]
        val view = holder.itemView
        // The null test keeps an address without an id unchecked while no selection is stored,
        // since null == null would otherwise match.
        view.findViewById<RadioButton>(R.id.radio_address).isChecked = address.id != null && address.id == selectedAddressId
        // Builds three lines joined by newlines and drops null fields. For example, first name A,
        // last name null, only city X, zip 1 and no phone give "A\nX - 1".
        view.findViewById<TextView>(R.id.textview_address).text = listOfNotNull(
            listOfNotNull(address.first_name, address.last_name).joinToString(" "),
            listOfNotNull(address.address1, address.address2, address.city, address.province).joinToString(", ") +
                (address.zip?.let { " - $it" } ?: ""),
            address.phone,
        ).joinToString("\n")
        // Tags and listener are set again on every bind, so a recycled row never keeps the address
        // it showed before.
        for (id in intArrayOf(R.id.view_address, R.id.button_edit, R.id.button_remove)) {
            view.findViewById<View>(id).apply {
                setTag(R.string.tag_address, address)
                setOnClickListener(listener)
            }
        }
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = addresses?.size ?: 0
}
