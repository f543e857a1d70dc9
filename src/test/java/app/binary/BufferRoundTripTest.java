/*
 * Writes one value of each field kind with BufferWriter and SizedWriter, flips the buffer, and
 * reads the values back in the same order with BufferReader and SizedReader. Each value must
 * match, and nothing may remain afterwards, so each reader must consume exactly as many bytes as
 * its writer produced. A second test checks that an unsupported size fails before anything is
 * written.
 */
package app.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;

import org.junit.Test;

public class BufferRoundTripTest {

    @Test
    public void writtenFieldsReadBackInOrder() {
        ByteBuffer buf = ByteBuffer.allocate(64);
        BufferWriter.writeUInt8(buf, 0xAB);
        BufferWriter.writeUInt16(buf, 0x1234);
        BufferWriter.writeUInt24(buf, 0xABCDEF);
        // This value has its top bit set, so it fits only in a long and must read back as
        // unsigned.
        BufferWriter.writeUInt32(buf, 0xFEDCBA98L);
        BufferWriter.writeUInt32LE(buf, 0x12345678L);
        // Both halves of the 48-bit value are non-zero, so a dropped or swapped half would fail
        // the check.
        BufferWriter.writeUInt48(buf, 0x000100000002L);
        BufferWriter.writeUInt64(buf, 0x0102030405060708L);
        BufferWriter.writeFixed1616(buf, 1.5);
        // A negative value checks the sign handling of the 8.8 form.
        BufferWriter.writeFixed88(buf, -0.5);
        BufferWriter.writeLanguage(buf, "eng");
        // A non-ASCII character checks that the string's encoding and its terminator survive the
        // round trip.
        BufferWriter.writeCString(buf, "h\u00e9llo");
        SizedWriter.writeUIntOfSize(0x7788, buf, 2);
        buf.flip();

        assertEquals(0xAB, BufferReader.readUInt8(buf));
        assertEquals(0x1234, BufferReader.readUInt16(buf));
        assertEquals(0xABCDEF, BufferReader.readUInt24(buf));
        assertEquals(0xFEDCBA98L, BufferReader.readUInt32(buf));
        assertEquals(0x12345678L, BufferReader.readUInt32LE(buf));
        assertEquals(0x000100000002L, BufferReader.readUInt48(buf));
        assertEquals(0x0102030405060708L, BufferReader.readUInt64(buf));
        assertEquals(1.5, BufferReader.readFixed1616(buf), 0);
        assertEquals(-0.5f, BufferReader.readFixed88(buf), 0);
        assertEquals("eng", BufferReader.readLanguage(buf));
        assertEquals("h\u00e9llo", BufferReader.readNullTerminatedString(buf));
        assertEquals(0x7788, SizedReader.readUIntOfSize(buf, 2));
        // Zero remaining bytes shows that no reader under-read or over-read.
        assertEquals(0, buf.remaining());
    }

    @Test
    public void unsupportedSizeIsRefusedBeforeWriting() {
        ByteBuffer buf = ByteBuffer.allocate(8);
        RuntimeException e = assertThrows(RuntimeException.class, () -> SizedWriter.writeUIntOfSize(1, buf, 5));
        assertEquals("I don't know how to write 5 bytes", e.getMessage());
        // The position stays at 0, so the size is checked before any byte is written.
        assertEquals(0, buf.position());
    }
}
