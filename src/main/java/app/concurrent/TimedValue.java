/*
 * Immutable pairing of a value with a time and its TimeUnit, compared and hashed on all three
 * fields.
 */
package app.concurrent;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit must be non-null (NullPointerException with this message otherwise); value may
        // be null.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return time;
    }

    public T getValue() {
        return value;
    }

    @Override public boolean equals(Object other) {
        if (other instanceof TimedValue) {
            TimedValue<?> that = (TimedValue<?>) other;
            // ObjectHelper.equals counts two nulls as equal, so instances with null values are
            // equal when time and unit match.
            return ObjectHelper.equals(this.value, that.value)
                    && this.time == that.time
                    && ObjectHelper.equals(this.unit, that.unit);
        }
        return false;
    }

    @Override public int hashCode() {
        int result = 0;
        // A null value adds 0 to the hash.
        if (value != null) {
            result = value.hashCode();
        }
        result *= 31;
        long next = time;
        // Folds the long time into an int by xoring it with itself shifted right 31 bits; for
        // example, time 5 gives 5 ^ 0 = 5.
        result += (int) (next ^ (next >>> 31));
        result *= 31;
        result += unit.hashCode();
        return result;
    }

    @Override public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
