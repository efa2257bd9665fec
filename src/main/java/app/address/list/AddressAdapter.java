/*
 * Shows a list of saved addresses, one row per AddressV2, with the nested diff callback letting
 * submitted lists redraw only the rows whose address changed. Each bind fills the name, two
 * address lines, city, state, pin code and phone, shows or hides the default badge, and hides most
 * fields whose value is null or only whitespace. The edit and delete icons are tagged with the
 * bound address. The activity is the click listener for both icons and for the whole row, so it
 * handles every click.
 */
package app.address.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.Objects;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;
import com.app.sugarcosmetics.entity.address.AddressV2;

import app.address.viewholder.AddressViewHolder;

import kotlin.text.StringsKt;

public final class AddressAdapter extends ListAdapter<AddressV2, AddressViewHolder> {

    /**
     * Passed to setOnClickListener for the icons and the row, so every click in the list goes to
     * this activity.
     */
    public final AddedAddreessActivity activity;

    public AddressAdapter(AddedAddreessActivity addedAddreessActivity) {
        // The diff callback decides which rows submitList rebinds: a row is rebound only when an
        // address with the same id has changed.
        super(new AddressDiffCallback());
        this.activity = addedAddreessActivity;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent
                        .getContext())
                .inflate(R.layout.adapter_added_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        AddressV2 address = getItem(position);

        // getDefault returns a Boolean that the if unboxes; an absent (null) flag counts as false.
        Boolean isDefaultAddress = address.getDefault();
        if (isDefaultAddress == null) isDefaultAddress = false;
        if (isDefaultAddress) {
            ((ImageView) holder.itemView.findViewById(R.id.img_approve)).setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.textview_default_address)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.img_approve)).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.textview_default_address)).setVisibility(View.GONE);
        }

        String firstName = address.getFirst_name();
        ((TextView) holder.itemView.findViewById(R.id.textview_name)).setText("");
        // Kotlin trim makes a whitespace-only name count as empty. The trailing space separates
        // the last name appended below, so first "A" and last "B" show as "A B".
        if (firstName != null && !TextUtils.isEmpty(StringsKt.trim(firstName).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_name)).setText(address.getFirst_name() + " ");
            if (((TextView) holder.itemView.findViewById(R.id.textview_name)).getVisibility() == View.GONE) {
                ((TextView) holder.itemView.findViewById(R.id.textview_name)).setVisibility(View.VISIBLE);
            }
        }

        String lastName = address.getLast_name();
        // Appends to whatever was set above, so a missing first name leaves only the last name.
        if (lastName != null && !TextUtils.isEmpty(StringsKt.trim(lastName).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_name)).append(lastName);
            if (((TextView) holder.itemView.findViewById(R.id.textview_name)).getVisibility() == View.GONE) {
                ((TextView) holder.itemView.findViewById(R.id.textview_name)).setVisibility(View.VISIBLE);
            }
        }
        // The name view is hidden only when both values are null; blank strings leave its current
        // visibility.
        if (firstName == null && lastName == null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_name)).setVisibility(View.GONE);
        }

        String addressLine1 = address.getAddress1();
        ((TextView) holder.itemView.findViewById(R.id.textview_address_line_one)).setText("");
        if (addressLine1 != null &&
                !TextUtils.isEmpty(StringsKt.trim(addressLine1).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_address_line_one)).setText(addressLine1);
            ((TextView) holder.itemView.findViewById(R.id.textview_address_line_one)).
                    setVisibility(View.VISIBLE);
        }

        String addressLine2 = address.getAddress2();
        if (addressLine2 != null &&
                !TextUtils.isEmpty(StringsKt.trim(addressLine2).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_address_line_one)).append(" " + addressLine2);
            ((TextView) holder.itemView.findViewById(R.id.textview_address_line_one)).
                    setVisibility(View.VISIBLE);
        }

        // City, state and pin code each either set their text and show the view or hide it, so no
        // reset is needed.
        String city = address.getCity();
        if (city != null &&
                !TextUtils.isEmpty(StringsKt.trim(city).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_city)).
                    setText(city);
            ((TextView) holder.itemView.findViewById(R.id.textview_city)).
                    setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_city)).
                    setVisibility(View.GONE);
        }

        String state = address.getProvince();
        if (state != null &&
                !TextUtils.isEmpty(StringsKt.trim(state).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_state)).
                    setText(state);
            ((TextView) holder.itemView.findViewById(R.id.textview_state)).
                    setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_state)).
                    setVisibility(View.GONE);
        }

        String pinCode = address.getZip();
        if (pinCode != null &&
                !TextUtils.isEmpty(StringsKt.trim(pinCode).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_pin_code)).
                    setText(pinCode);
            ((TextView) holder.itemView.findViewById(R.id.textview_pin_code)).
                    setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_pin_code)).
                    setVisibility(View.GONE);
        }

        String phoneNumber = address.getPhone();
        // The number is shown after the "Phone No. " label.
        if (phoneNumber != null && !TextUtils.isEmpty(StringsKt.trim(phoneNumber).toString())) {
            ((TextView) holder.itemView.findViewById(R.id.textview_phone_number)).setText("Phone No. " + phoneNumber);
            ((TextView) holder.itemView.findViewById(R.id.textview_phone_number)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_phone_number)).setVisibility(View.GONE);
        }

        ((ImageView) holder.itemView.findViewById(R.id.img_delete)).setTag(R.string.tag_address, address);
        ((ImageView) holder.itemView.findViewById(R.id.img_edit)).setTag(R.string.tag_address, address);

        ((ImageView) holder.itemView.findViewById(R.id.img_delete)).setOnClickListener(activity);
        ((ImageView) holder.itemView.findViewById(R.id.img_edit)).setOnClickListener(activity);
        // The row itself is given no tag, so the activity can tell a row click from an icon click
        // by the tag under R.string.tag_address, which holds the bound address.
        holder.itemView.setOnClickListener(activity);
    }

    /**
     * Rows keep their identity by address id, and a row is rebound only when AddressV2.equals
     * reports a change.
     */
    public static final class AddressDiffCallback extends DiffUtil.ItemCallback<AddressV2> {

        @Override
        public boolean areContentsTheSame(AddressV2 oldItem, AddressV2 newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(AddressV2 oldItem, AddressV2 newItem) {
            // Objects.equals counts two addresses with null ids as the same item.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    }
}
