package com.syvinor.shake.internal

/**
 * TimeFrame represents a time interval.
 * @property amount Number of units.
 * @property timeFrame Text appended after the amount.
 */
internal class TimeFrame(private val amount: Int = 0, private val timeFrame: String = "") {
    /**
     * Equality compares both fields, so TimeFrame(0, "h") and TimeFrame(-1, "h") are unequal even
     * though both print "h".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeFrame) return false

        if (amount != other.amount) return false
        if (timeFrame != other.timeFrame) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + timeFrame.hashCode()

        return result
    }

    /**
     * A zero or negative amount is left out: TimeFrame(3, "h") prints "3h", TimeFrame(0, "h")
     * prints "h".
     */
    override fun toString(): String {
        val amountString = if (amount > 0) amount.toString() else ""
        return "$amountString$timeFrame"
    }
}
