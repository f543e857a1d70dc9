/*
 * Round-trips an event whose JSON holds two byte arrays through deconstructPacket and
 * reconstructPacket. Deconstruction lifts each byte array into the buffers array, leaves a
 * placeholder object in its place and sets the attachment count. Reconstruction puts the buffers
 * back where their placeholders were and resets attachments to -1. The second test shows that a
 * placeholder pointing past the supplied buffers comes back as null.
 */
package app.socketio.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BinaryPacketUtilTest {

    @Test
    public void binaryEventSurvivesDeconstructAndReconstruct() throws Exception {
        byte[] first = {1, 2, 3};
        byte[] second = {9};
        JSONObject payload = new JSONObject().put("image", first).put("name", "stop");
        JSONArray data = new JSONArray().put("upload").put(payload).put(second);
        Packet<JSONArray> packet = new Packet<>(5, data);

        BinaryPacketUtil.DeconstructedPacket sent = BinaryPacketUtil.deconstructPacket(packet);

        // One byte array sits inside the payload object and one is the array's third element, so
        // two attachments and two buffers are expected.
        assertEquals(2, sent.packet.attachments);
        assertEquals(2, sent.buffers.length);
        JSONArray wire = (JSONArray) sent.packet.data;
        // the text part holds placeholders only, numbered in the order the buffers were taken
        assertTrue(wire.getJSONObject(1).getJSONObject("image").getBoolean("_placeholder"));
        // The trailing array is numbered 1, so the image inside element 1 was taken first as
        // buffer 0: elements are walked in order, nested objects included.
        assertEquals(1, wire.getJSONObject(2).getInt("num"));

        Packet received = BinaryPacketUtil.reconstructPacket(sent.packet, sent.buffers);

        JSONArray back = (JSONArray) received.data;
        assertEquals(-1, received.attachments);
        assertEquals("upload", back.getString(0));
        assertEquals("stop", back.getJSONObject(1).getString("name"));
        assertArrayEquals(first, (byte[]) back.getJSONObject(1).get("image"));
        assertArrayEquals(second, (byte[]) back.get(2));
    }

    @Test
    public void placeholderWithoutItsBufferBecomesNull() throws Exception {
        JSONObject placeholder = new JSONObject().put("_placeholder", true).put("num", 3);
        // num is 3, but only buffers 0 and 1 exist, so the placeholder is replaced by null rather
        // than raising an error.
        assertNull(BinaryPacketUtil.reconstruct(placeholder, new byte[][] {{1}, {2}}));
    }
}
