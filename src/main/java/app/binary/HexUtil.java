/*
 * Formats bytes as uppercase hexadecimal text, two digits per byte with the high nibble first,
 * optionally split into dash-separated groups.
 */
package app.binary;

import java.nio.ByteBuffer;

public class HexUtil
{
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bufferToHex(ByteBuffer buffer)
    {
        // Reading a duplicate leaves the caller's buffer position unchanged; only the bytes from
        // position to limit are printed.
        ByteBuffer duplicate = buffer.duplicate();

        StringBuilder sb = new StringBuilder();

        while (duplicate.remaining() > 0)
        {
            byte b     = duplicate.get();
            int  upper = (b & 0xf0) >>> 4;
            int  lower = (b & 0x0f);

            sb.append(HEX_DIGITS[upper]);
            sb.append(HEX_DIGITS[lower]);
        }

        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes)
    {
        return bytesToGroupedHex(bytes, 0);
    }

    public static String bytesToGroupedHex(byte[] bytes, int barInterval)
    {
        // one separator between each group, none before the first
        char[] chars = new char[2 * bytes.length + (barInterval > 0 ? (bytes.length - 1) / barInterval : 0)];

        // Example: five bytes with an interval of 2 need 10 digits plus (5 - 1) / 2 = 2 dashes,
        // giving 0102-0304-05; an interval of 0 or less adds no dashes.
        int j = 0;

        for (int i = 0; i < bytes.length; i += 1)
        {
            if (barInterval > 0 && i % barInterval == 0 && j > 0)
            {
                chars[j++] = '-';
            }

            chars[j++] = HEX_DIGITS[(bytes[i] & 0xf0) >>> 4];
            chars[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }

        return new String(chars);
    }
}
