/*
 * Models the legs of a transit trip plan as shown on screen, as a sealed set of six variants that
 * can each be passed through an Android Parcel. Every variant writes the same five shared fields
 * first, in a fixed order: first and last as 1 or 0 ints, time as a serialized Date, walkTo as an
 * int, then name. Route and Bike append their own fields after that shared prefix. Each
 * constructor that takes a Parcel reads back exactly what its writeToParcel wrote. The written
 * data holds no variant tag, so a reader must use the CREATOR of the same variant that wrote it.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable
import io.minovo.mobile.api.model.bkk.TransitRoute
import java.util.ArrayList
import java.util.Date

/**
 * Because the interface is sealed, a when over its variants can be exhaustive without an else
 * branch. The five properties below are the fields every variant writes first, in this order.
 */
sealed interface TransitDisplayedLeg : Parcelable {
    val first: Boolean
    val last: Boolean
    val time: Date
    val walkTo: Boolean
    val name: String

    /**
     * Carries only the shared fields. Its parcel layout is identical to Ticketing, Destination and
     * Walk, so these four can be told apart only by which CREATOR reads them.
     */
    data class Unknown(
        override val first: Boolean,
        override val last: Boolean,
        override val time: Date,
        override val walkTo: Boolean,
        override val name: String
    ) : TransitDisplayedLeg {
        /**
         * Reads the fields in the order writeToParcel writes them. Any nonzero int counts as true,
         * the cast fails if the serialized value is not a Date, and the !! throws if the name slot
         * holds null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (first) 1 else 0)
            out.writeInt(if (last) 1 else 0)
            // The Date is written as a Serializable object, so the reading side must call
            // readSerializable at this same position.
            out.writeSerializable(time)
            out.writeInt(if (walkTo) 1 else 0)
            out.writeString(name)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each variant needs its own creator because the parcel carries no type tag to pick one.
         */
        companion object CREATOR : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                return Unknown(parcel)
            }

            /**
             * Returns an array of nulls of the requested length for the caller to fill.
             */
            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same five-field layout as Unknown; only the creator used distinguishes it.
     */
    data class Ticketing(
        override val first: Boolean,
        override val last: Boolean,
        override val time: Date,
        override val walkTo: Boolean,
        override val name: String
    ) : TransitDisplayedLeg {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (first) 1 else 0)
            out.writeInt(if (last) 1 else 0)
            out.writeSerializable(time)
            out.writeInt(if (walkTo) 1 else 0)
            out.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Ticketing> {
            override fun createFromParcel(parcel: Parcel): Ticketing {
                return Ticketing(parcel)
            }

            override fun newArray(size: Int): Array<Ticketing?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same five-field layout as Unknown; only the creator used distinguishes it.
     */
    data class Destination(
        override val first: Boolean,
        override val last: Boolean,
        override val time: Date,
        override val walkTo: Boolean,
        override val name: String
    ) : TransitDisplayedLeg {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (first) 1 else 0)
            out.writeInt(if (last) 1 else 0)
            out.writeSerializable(time)
            out.writeInt(if (walkTo) 1 else 0)
            out.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Destination> {
            override fun createFromParcel(parcel: Parcel): Destination {
                return Destination(parcel)
            }

            override fun newArray(size: Int): Array<Destination?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Adds the routes served on this leg, accessibility and alert flags, and an optional wait
     * text. The routes list may be empty and wait may be null.
     */
    data class Route(
        override val first: Boolean,
        override val last: Boolean,
        override val time: Date,
        override val walkTo: Boolean,
        override val name: String,
        val routes: List<TransitRoute>,
        val wheelchairAccessible: Boolean,
        val hasAlert: Boolean,
        val wait: String?
    ) : TransitDisplayedLeg {
        /**
         * The route list is read as a count followed by that many TransitRoute records, matching
         * writeToParcel. For example, a count of 2 causes two createFromParcel calls in sequence,
         * after which the two flags and the wait text are read. A negative count makes the
         * ArrayList constructor throw.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt().let { size ->
                ArrayList<TransitRoute>(size).also { list ->
                    repeat(size) {
                        // Each call consumes one TransitRoute from the parcel's current position,
                        // so the records come back in the order they were written.
                        list.add(
                            TransitRoute.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                }
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (first) 1 else 0)
            out.writeInt(if (last) 1 else 0)
            out.writeSerializable(time)
            out.writeInt(if (walkTo) 1 else 0)
            out.writeString(name)
            // Writing the size first tells the reader how many route records follow. An empty list
            // writes just 0 and no records.
            out.writeInt(routes.size)
            routes.forEach {
                // Passes the caller's flags on to each route's own writeToParcel.
                it.writeToParcel(out, flags)
            }
            out.writeInt(if (wheelchairAccessible) 1 else 0)
            out.writeInt(if (hasAlert) 1 else 0)
            // writeString accepts null and readString returns it as null, which is why wait is the
            // only string read without !!.
            out.writeString(wait)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Route> {
            override fun createFromParcel(parcel: Parcel): Route {
                return Route(parcel)
            }

            override fun newArray(size: Int): Array<Route?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Adds the rented flag after the shared fields; it is the only extra value in this variant's
     * layout.
     */
    data class Bike(
        override val first: Boolean,
        override val last: Boolean,
        override val time: Date,
        override val walkTo: Boolean,
        override val name: String,
        val rented: Boolean
    ) : TransitDisplayedLeg {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (first) 1 else 0)
            out.writeInt(if (last) 1 else 0)
            out.writeSerializable(time)
            out.writeInt(if (walkTo) 1 else 0)
            out.writeString(name)
            // rented goes last, so the Parcel constructor reads it after name.
            out.writeInt(if(rented) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Bike> {
            override fun createFromParcel(parcel: Parcel): Bike {
                return Bike(parcel)
            }

            override fun newArray(size: Int): Array<Bike?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same five-field layout as Unknown, Ticketing and Destination.
     */
    data class Walk(
        override val first: Boolean,
        override val last: Boolean,
        override val time: Date,
        override val walkTo: Boolean,
        override val name: String
    ) : TransitDisplayedLeg {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable() as Date,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (first) 1 else 0)
            out.writeInt(if (last) 1 else 0)
            out.writeSerializable(time)
            out.writeInt(if (walkTo) 1 else 0)
            out.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * createFromParcel delegates to the Parcel constructor, so any change to field order has
         * to be made in both that constructor and writeToParcel, or later fields are read from the
         * wrong positions.
         */
        companion object CREATOR : Parcelable.Creator<Walk> {
            override fun createFromParcel(parcel: Parcel): Walk {
                return Walk(parcel)
            }

            override fun newArray(size: Int): Array<Walk?> {
                return arrayOfNulls(size)
            }
        }
    }
}
