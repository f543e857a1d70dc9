/*
 * Decodes unsigned integers, fixed-point numbers, packed language codes and strings from a
 * ByteBuffer, each call consuming exactly its bytes from the buffer's position. Wider readers
 * build on narrower ones: readUInt24 on readUInt16, and readUInt64 on two 32-bit reads. Single
 * bytes go through unsignedByte to drop Java's sign, and StringCodec turns raw bytes into text.
 */
package app.binary;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BufferReader
{
    public static int unsignedByte(final byte b)
    {
        int res = b;

        if (res < 0)
        {
            res = 256 + res;
        }

        return res;
    }

    public static String readFourCC(ByteBuffer buf)
    {
        byte[] bytes = new byte[4];
        buf.get(bytes);
        try
        {
            return new String(bytes, "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signed 2.30 value: the four bytes form a big-endian int that is divided by 2^30, so 40 00 00
     * 00 gives 1.0 and C0 00 00 00 gives -1.0.
     */
    public static double readFixed230(ByteBuffer buf)
    {
        byte[] bytes = new byte[4];
        buf.get(bytes);

        int result = 0;

        result |= (bytes[0] << 24) & 0xFF000000;
        result |= (bytes[1] << 16) & 0x00FF0000;
        result |= (bytes[2] << 8) & 0x0000FF00;
        result |= bytes[3] & 0x000000FF;

        return ((double) result) / 0x40000000L;
    }

    /**
     * Signed 16.16 value: bytes 00 01 80 00 give 98304 / 65536 = 1.5.
     */
    public static double readFixed1616(ByteBuffer buf)
    {
        byte[] bytes = new byte[4];
        buf.get(bytes);

        int result = 0;

        result |= (bytes[0] << 24) & 0xFF000000;
        result |= (bytes[1] << 16) & 0x00FF0000;
        result |= (bytes[2] << 8) & 0x0000FF00;
        result |= bytes[3] & 0x000000FF;

        return ((double) result) / 0x10000;
    }

    /**
     * Signed 8.8 value: the two bytes form a short, so 01 80 gives 384 / 256 = 1.5, and a first
     * byte of 0x80 or more gives a negative result.
     */
    public static float readFixed88(ByteBuffer buf)
    {
        byte[] bytes = new byte[2];
        buf.get(bytes);

        short result = 0;

        result |= (bytes[0] << 8) & 0x0000FF00;
        result |= bytes[1] & 0x000000FF;

        return ((float) result) / 0x100;
    }

    /**
     * Unpacks three 5-bit fields, highest first, and adds each to the backquote character, so 1
     * maps to 'a'; 0x15C7 splits into 5, 14 and 7 and reads as "eng".
     */
    public static String readLanguage(ByteBuffer buf)
    {
        int                 lang = readUInt16(buf);
        StringBuilder sb   = new StringBuilder();
        int                 val;

        for (int i = 0; i < 3; i += 1)
        {
            val = (lang >> (2 - i) * 5) & 0b11111;
            sb.append((char) ('`' + val));
        }

        return sb.toString();
    }

    /**
     * Consumes bytes up to and including the first zero byte, which is left out of the text; if no
     * zero byte comes before the limit, get() throws BufferUnderflowException.
     */
    public static String readNullTerminatedString(ByteBuffer buf)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte b;

        while ((b = buf.get()) != 0)
        {
            baos.write(b);
        }

        return StringCodec.decode(baos.toByteArray());
    }

    public static String readString(ByteBuffer byteBuffer, int size)
    {
        byte[] bytes = new byte[size];
        byteBuffer.get(bytes);
        return StringCodec.decode(bytes);
    }

    public static int readUInt16(ByteBuffer byteBuffer)
    {
        int ret = 0;

        ret += unsignedByte(byteBuffer.get()) << 8;
        ret += unsignedByte(byteBuffer.get());

        return ret;
    }

    public static int readUInt16LE(ByteBuffer byteBuffer)
    {
        int ret = 0;

        ret += unsignedByte(byteBuffer.get());
        ret += unsignedByte(byteBuffer.get()) << 8;

        return ret;
    }

    public static int readUInt24(ByteBuffer byteBuffer)
    {
        return (readUInt16(byteBuffer) << 8) + unsignedByte(byteBuffer.get());
    }

    public static long readUInt32(ByteBuffer byteBuffer)
    {
        // getInt follows the buffer's byte order, big-endian unless changed, and sign-extends;
        // adding 2^32 turns 0xFFFFFFFF from -1 into 4294967295.
        long l = byteBuffer.getInt();

        if (l < 0)
        {
            l += 4294967296L;
        }

        return l;
    }

    public static long readUInt32LE(ByteBuffer byteBuffer)
    {
        long ret = 0;

        ret += readUInt8(byteBuffer) << 0;
        ret += readUInt8(byteBuffer) << 8;
        ret += readUInt8(byteBuffer) << 16;
        // The cast keeps this shift in long, so a top byte of 0x80 or more adds a positive amount
        // rather than a sign-extended negative int.
        ret += (long) readUInt8(byteBuffer) << 24;

        return ret;
    }

    public static long readUInt48(ByteBuffer byteBuffer)
    {
        long ret = (long) readUInt16(byteBuffer) << 32;

        if (ret < 0)
        {
            throw new RuntimeException("I don't know how to deal with UInt64! " +
                "long is not sufficient and I don't want to use BigInt");
        }

        return ret + readUInt32(byteBuffer);
    }

    public static long readUInt64(ByteBuffer byteBuffer)
    {
        // The high word fills the top of the long; if its top bit is set, the value cannot fit a
        // signed long, so the method throws.
        long ret = (readUInt32(byteBuffer) << 32) + 0;

        if (ret < 0)
        {
            throw new RuntimeException("I don't know how to deal with UInt64! " +
                "long is not sufficient and I don't want to use BigInt");
        }

        return ret + readUInt32(byteBuffer);
    }

    public static int readUInt8(ByteBuffer byteBuffer)
    {
        return unsignedByte(byteBuffer.get());
    }
}
