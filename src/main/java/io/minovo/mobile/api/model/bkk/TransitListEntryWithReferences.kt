/*
 * Wraps an optional list of Parcelable payloads with an out-of-range flag, resolved references and
 * a limit-exceeded flag. Writing stores a presence flag, then the size and elements if the list
 * exists, then the out-of-range flag, the references and the limit flag. createFromParcel reads
 * these in the same order. Each element is written with its class, so items of any Parcelable type
 * rebuild correctly.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitListEntryWithReferences<E: Parcelable>(
    val list: List<E>? = null,
    val outOfRange: Boolean = false,
    override val references: ResolvedReferences,
    val isLimitExceeded: Boolean = false
    ): TransitEntityWithReferences<E> {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // A separate presence flag keeps a null list distinct from an empty one. Null is written
        // as 0 alone, while an empty list is written as 1 followed by size 0.
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            list.forEach { writeParcelable(it, flags) }
        }
        writeInt(if (outOfRange) 1 else 0)
        references.writeToParcel(this, flags)
        writeInt(if (isLimitExceeded) 1 else 0)
    }

    class ParcelCreator: Parcelable.Creator<TransitListEntryWithReferences<*>> {

        override fun createFromParcel(source: Parcel): TransitListEntryWithReferences<*> {
            // A leading flag tells whether the list is present; the size follows it
            val list = source.readInt()
                    .takeIf { it != 0 }
                    ?.let {
                        // Only read when the flag was non-zero; when the flag is 0, list stays
                        // null and no size is consumed.
                        val count = source.readInt()
                        val list = ArrayList<Parcelable?>(count)
                        repeat(count) {
                            list.add(source.readParcelable(TransitListEntryWithReferences::class.java.classLoader))
                        }
                        // Elements come back as nullable Parcelable, and the cast treats the list
                        // as holding non-null items.
                        @Suppress("UNCHECKED_CAST")
                        return@let list as List<Parcelable>
                    }
            // These three reads must follow the list data exactly as writeToParcel laid them out.
            // Reading them earlier would misread the element bytes.
            val outOfRange = source.readInt() != 0
            val references = ResolvedReferences.CREATOR.createFromParcel(source)
            val isLimitExceeded = source.readInt() != 0
            return TransitListEntryWithReferences<Parcelable>(list, outOfRange, references, isLimitExceeded)
        }

        override fun newArray(size: Int) = arrayOfNulls<TransitListEntryWithReferences<*>>(size)

    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

    }

}
