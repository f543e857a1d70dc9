package app.binary;

import java.nio.charset.StandardCharsets;

/**
 * The text encoding of the box readers and writers: UTF-8.
 */
public final class StringCodec
{
    public static byte[] encode(String s)
    {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String decode(byte[] bytes)
    {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
