/*
 * Reads an unsigned integer 1, 2, 3, 4 or 8 bytes wide by delegating to the matching BufferReader
 * method; any other width throws a RuntimeException.
 */
package app.binary;

import java.nio.ByteBuffer;

public final class SizedReader
{
    public static long readUIntOfSize(ByteBuffer buf, int size)
    {
        switch (size)
        {
            case 1:
                return BufferReader.readUInt8(buf);
            case 2:
                return BufferReader.readUInt16(buf);
            case 3:
                return BufferReader.readUInt24(buf);
            case 4:
                return BufferReader.readUInt32(buf);
            case 8:
                return BufferReader.readUInt64(buf);
        }

        throw new RuntimeException("I don't know how to read " + size + " bytes");
    }
}
