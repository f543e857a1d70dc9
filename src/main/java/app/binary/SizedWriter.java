/*
 * Writes value as an unsigned integer 1, 2, 3, 4 or 8 bytes wide through BufferWriter, keeping
 * only the low bytes that fit, so 0x1234 at width 1 writes 34. Any other width throws.
 */
package app.binary;

import java.nio.ByteBuffer;

public final class SizedWriter
{
    public static void writeUIntOfSize(long value, ByteBuffer buf, int size)
    {
        switch (size)
        {
            case 1:
                BufferWriter.writeUInt8(buf, (int) (value & 0xFF));
                return;
            case 2:
                BufferWriter.writeUInt16(buf, (int) (value & 0xFFFF));
                return;
            case 3:
                BufferWriter.writeUInt24(buf, (int) (value & 0xFFFFFF));
                return;
            case 4:
                // Widths 4 and 8 pass value whole; writeUInt32's int cast and putLong set the
                // bytes.
                BufferWriter.writeUInt32(buf, value);
                return;
            case 8:
                BufferWriter.writeUInt64(buf, value);
                return;
        }

        throw new RuntimeException("I don't know how to write " + size + " bytes");
    }
}
