/*
 * Joins two byte arrays, or two long arrays, into a new array holding the first argument's
 * elements followed by the second's. A null on either side counts as empty, so two nulls give a
 * zero-length array and neither input is changed.
 */
package app.binary;

public final class ArrayUtil
{
    public static byte[] concatBytes(byte[] bytes, byte... bytes2)
    {
        if (bytes == null) bytes = new byte[0];
        if (bytes2 == null) bytes2 = new byte[0];

        byte[] result = new byte[bytes.length + bytes2.length];

        System.arraycopy(bytes, 0, result, 0, bytes.length);
        System.arraycopy(bytes2, 0, result, bytes.length, bytes2.length);

        return result;
    }

    public static long[] concatLongs(long[] longs, long... longs2)
    {
        if (longs == null) longs = new long[0];
        if (longs2 == null) longs2 = new long[0];

        long[] result = new long[longs.length + longs2.length];

        System.arraycopy(longs, 0, result, 0, longs.length);
        System.arraycopy(longs2, 0, result, longs.length, longs2.length);

        return result;
    }
}
