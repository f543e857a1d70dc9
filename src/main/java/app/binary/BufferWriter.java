/*
 * Encodes values into a ByteBuffer in the layouts BufferReader decodes: unsigned integers
 * big-endian unless named LE, fixed-point numbers, packed language codes and zero-terminated
 * strings. Inputs are masked or truncated to the field width rather than range-checked, so values
 * too large for the field wrap.
 */
package app.binary;

import java.nio.ByteBuffer;

public final class BufferWriter
{
    public static void writeFixed230(ByteBuffer buffer, double value) // 2.30
    {
        // Scales by 2^30 and truncates toward zero, so 1.5 is written as 60 00 00 00.
        int res = (int) (value * 0x40000000L);

        buffer.put((byte) ((res & 0xFF000000) >> 24));
        buffer.put((byte) ((res & 0x00FF0000) >> 16));
        buffer.put((byte) ((res & 0x0000FF00) >> 8));
        buffer.put((byte) ((res & 0x000000FF)));
    }

    public static void writeFixed1616(ByteBuffer buffer, double value) // 16.16
    {
        int res = (int) (value * 0x10000L);

        buffer.put((byte) ((res & 0xFF000000) >> 24));
        buffer.put((byte) ((res & 0x00FF0000) >> 16));
        buffer.put((byte) ((res & 0x0000FF00) >> 8));
        buffer.put((byte) ((res & 0x000000FF)));
    }

    public static void writeFixed88(ByteBuffer buffer, double value) // 8.8
    {
        // 1.5 scales to 384 and is written as 01 80; the short cast keeps only the low 16 bits of
        // the scaled integer.
        short res = (short) (value * 0x100);

        buffer.put((byte) ((res & 0xFF00) >> 8));
        buffer.put((byte) ((res & 0x00FF)));
    }

    public static void writeLanguage(ByteBuffer buffer, String language)
    {
        if (language.getBytes().length != 3)
        {
            throw new IllegalArgumentException("\"" + language + "\" language " +
                "string isn't exactly 3 characters long!");
        }

        int lang = 0;
        int val;

        for (int i = 0; i < 3; i += 1)
        {
            // The length check counts bytes in the platform's default charset. Each byte has 96
            // (the backquote) subtracted and is packed into 5 bits, highest first, so "eng" gives
            // 5, 14, 7 and the word 0x15C7.
            val = ((int) language.getBytes()[i] - 96) << (2 - i) * 5;

            lang += val;
        }

        writeUInt16(buffer, lang);
    }

    public static void writeUInt16(ByteBuffer buffer, int value)
    {
        value = value & 0x00FFFF;

        writeUInt8(buffer, value >> 8);
        writeUInt8(buffer, value & 0x0000FF);
    }

    public static void writeUInt16LE(ByteBuffer buffer, int value)
    {
        value = value & 0x00FFFF;

        writeUInt8(buffer, value & 0x0000FF);
        writeUInt8(buffer, value >> 8);
    }

    public static void writeUInt24(ByteBuffer buffer, int value)
    {
        value = value & 0xFFFFFF;

        writeUInt16(buffer, value >> 8);
        writeUInt8(buffer, value);
    }

    public static void writeUInt32(ByteBuffer buffer, long value)
    {
        // putInt keeps the low 32 bits and follows the buffer's byte order.
        buffer.putInt((int) value);
    }

    public static void writeUInt32LE(ByteBuffer buffer, long value)
    {
        // upper holds the low 16 bits and is written first, so 0x12345678 goes out as 78 56 34 12.
        int upper = (int) value & 0xFFFF;
        int lower = (int) ((value >> 16) & 0xFFFF);

        writeUInt16LE(buffer, upper);
        writeUInt16LE(buffer, lower);
    }

    public static void writeUInt48(ByteBuffer buffer, long value)
    {
        value = value & 0xFFFFFFFFFFFFL;

        int upper = (int) (value >> 32);
        long lower = value & 0xFFFFFFFFL;

        writeUInt16(buffer, upper);
        writeUInt32(buffer, lower);
    }

    public static void writeUInt64(ByteBuffer buffer, long value)
    {
        buffer.putLong(value);
    }

    public static void writeUInt8(ByteBuffer buffer, int value)
    {
        buffer.put((byte) (value & 0xFF));
    }

    /**
     * readNullTerminatedString stops at the first zero byte, so text whose encoding contains a
     * zero byte reads back cut short.
     */
    public static void writeCString(ByteBuffer buffer, String value)
    {
        buffer.put(StringCodec.encode(value));
        writeUInt8(buffer, 0); // null-terminator
    }

    public static void writeCStringAlt(ByteBuffer buffer, String value)
    {
        buffer.put(StringCodec.encode(value));
        writeUInt8(buffer, 0); // null-terminator
    }
}
