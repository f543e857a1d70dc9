/*
 * Wraps one optional payload of any Parcelable type together with its resolved references and a
 * limit-exceeded flag. The payload, references and flag are written to a Parcel in that order and
 * read back the same way.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitEntryWithReferences<E: Parcelable>(
    val entry: E? = null,
    override val references: ResolvedReferences,
    val isLimitExceeded: Boolean = false
    ): TransitEntityWithReferences<E> {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // writeParcelable records the payload's class along with its data, so the reader can
        // rebuild the concrete type. A null entry is also accepted here.
        writeParcelable(entry, flags)
        references.writeToParcel(this, flags)
        // The boolean is stored as 1 or 0, and any non-zero value reads back as true.
        writeInt(if (isLimitExceeded) 1 else 0)
    }

    class ParcelCreator: Parcelable.Creator<TransitEntryWithReferences<*>> {
        /**
         * The payload comes back typed only as Parcelable, because the concrete E is not known at
         * read time.
         */
        override fun createFromParcel(source: Parcel) = TransitEntryWithReferences<Parcelable>(
                entry = source.readParcelable(TransitEntryWithReferences::class.java.classLoader),
                references = ResolvedReferences.CREATOR.createFromParcel(source),
                isLimitExceeded = source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<TransitEntryWithReferences<*>>(size)

    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

    }

}
