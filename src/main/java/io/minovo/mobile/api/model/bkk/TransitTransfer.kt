/*
 * Carries one transfer between transit trips and flattens it into an Android Parcel. writeToParcel
 * emits the fields in declaration order, and TransitTransferCreator, exposed through the CREATOR
 * field, reads them back in exactly that order. The nested stop time and trip are written by their
 * own writeToParcel and rebuilt by their own creators, so the write and read order in all three
 * classes must stay in step.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import app.sort.DomainTransferStatus
import app.sort.TransferDirection2

data class TransitTransfer (
        val transferId : String?,
        val direction: TransferDirection2?,
        val status: DomainTransferStatus?,
        val minTransferTime : Int?,
        val staySeated : Boolean?,
        val otherServiceDate : String?,
        val otherTripId : String?,
        val otherStopId : String?,
        val otherTripTime : TransitTransferStopTime?,
        val otherTripDesc : String?,
        val otherTrip: TransitTrip?) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(transferId)
        // Nullable fields that are not strings get a presence flag first: 0 for null, 1 for
        // present. Strings skip the flag because writeString records null itself. The enum is
        // stored by name, so renaming a constant makes valueOf throw when an older parcel is read.
        if(direction == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(direction.name)
        }
        if(status == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        if(minTransferTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(minTransferTime)
        }
        if(staySeated == null) out.writeInt(0) else {
            out.writeInt(1)
            // staySeated takes two ints: true writes 1,1, false writes 1,0, and null writes only
            // 0.
            out.writeInt(if (staySeated) 1 else 0)
        }
        out.writeString(otherServiceDate)
        out.writeString(otherTripId)
        out.writeString(otherStopId)
        if(otherTripTime == null) out.writeInt(0) else {
            out.writeInt(1)
            otherTripTime.writeToParcel(out, flags)
        }
        out.writeString(otherTripDesc)
        if(otherTrip == null) out.writeInt(0) else {
            out.writeInt(1)
            otherTrip.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TransitTransfer> = TransitTransferCreator()
    }

    class TransitTransferCreator : Parcelable.Creator<TransitTransfer> {

        override fun createFromParcel(parcel : Parcel): TransitTransfer {
            // Arguments are evaluated left to right, so each readInt flag is consumed just before
            // the value it guards. Reordering the constructor parameters or the writes would
            // misalign every later read.
            val transfer = TransitTransfer(
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else TransferDirection2.valueOf(parcel.readString()),
                    if(parcel.readInt() == 0) null else DomainTransferStatus.valueOf(parcel.readString()),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else TransitTransferStopTime.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else TransitTrip.CREATOR.createFromParcel(parcel))
            return transfer
        }

        override fun newArray(size : Int): Array<TransitTransfer?> = arrayOfNulls(size)
    }
}
