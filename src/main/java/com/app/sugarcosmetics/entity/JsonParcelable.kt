package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** An entity parcelled as its JSON text: one string written, the same string read back. */
interface JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    class Creator<T>(private val cls: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), cls)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(cls, size) as Array<T?>
    }
}
