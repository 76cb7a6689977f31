package com.dalsavik.agent.ui.feature_information

import android.os.Parcel
import android.os.Parcelable

/**
 * Types of Fragment: Support and Information
 */
enum class FragmentType(val id: Int) : Parcelable {
    /**
     * The parcel carries id, not ordinal, so ids must stay unique and unchanged across releases.
     */
    SUPPORT(1),
    INFO(2);

    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FragmentType> {
        // The parcel holds the id written by writeToParcel, not the ordinal
        override fun createFromParcel(parcel: Parcel): FragmentType {
            val id = parcel.readInt()
            // Throws NoSuchElementException when no constant has the read id.
            return values().first { it.id == id }
        }

        override fun newArray(size: Int): Array<FragmentType?> = arrayOfNulls(size)
    }

}
