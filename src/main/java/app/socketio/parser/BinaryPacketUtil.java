package app.socketio.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to deconstruct packets that contain binary objects
 */
public class BinaryPacketUtil
{
	public static final Logger LOGGER = Logger.getLogger(BinaryPacketUtil.class.getName());

	/**
	 * Replaces every {@code byte[]} object found in packet with a place holder object ({@code {_placeholder: true, num: <num>}}
	 * <p>
	 * Place holder objects are pretty simple: they are just {@link JSONObject} with {@code _placeholder} set to {@code true} and
	 * {@code num} set to numerical id of the respective attachment.
	 *
	 * @param packet
	 *            JSONArray or JSONObject which will be deconstructed
	 * @param buffers
	 *            list of binary objects, which will be sent as attachments to {@link Packet}
	 * @return Deconstructed object
	 */
	public static Object deconstruct(Object packet, List<byte[]> buffers)
	{

		// A null packet stays null.
		if (packet == null)
		{
			return null;
		}
		else if (packet instanceof byte[])
		{
			final JSONObject placeholder = new JSONObject();

			try
			{
				placeholder.put("_placeholder", true);
				// num is the list size before the add, so it equals the buffer's index: the first
				// byte[] gets 0, the second 1. The add must stay after this step.
				placeholder.put("num", buffers.size());
			}
			catch (JSONException e)
			{
				LOGGER.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
				// On failure the byte[] is not added, and null takes its place in the result.
				return null;
			}

			buffers.add((byte[]) packet);

			return placeholder;
		}
		else if (packet instanceof JSONArray)
		{
			// New containers are built, so the input is left unchanged. Recursion runs in element
			// order, and that order sets the placeholder numbers.
			final JSONArray newArray = new JSONArray();
			final JSONArray arr = (JSONArray) packet;
			final int length = arr.length();

			for (int i = 0; i < length; i++)
			{
				try
				{
					newArray.put(i, deconstruct(arr.get(i), buffers));
				}
				catch (JSONException e)
				{
					LOGGER.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
					// One failing element makes the whole array null.
					return null;
				}
			}

			return newArray;
		}
		else if (packet instanceof JSONObject)
		{
			final JSONObject newObject = new JSONObject();
			final JSONObject object = (JSONObject) packet;
			Iterator<String> keys = object.keys();

			while (keys.hasNext())
			{
				String key = keys.next();
				try
				{
					newObject.put(key, deconstruct(object.get(key), buffers));
				}
				catch (JSONException e)
				{
					LOGGER.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
					return null;
				}
			}

			return newObject;
		}
		else
		{
			// Strings, numbers, booleans and other leaf values pass through as they are.
			return packet;
		}
	}

	/**
	 * Reconstructs a binary {@link Packet}.
	 *
	 *
	 * When binary objects are sent over socket.io, they are decomponsed into a sequence of "placeholders" and actual binary objects, which are then wrapped
	 * into a packet using {@link BinaryPacketUtil#deconstructPacket(Packet)}. This method accepts such deconstructed packet and reconstructs all binary
	 * objects which were replaced with placeholders by {@code deconstructPacket()} method.
	 *
	 * All placeholders must be replaced, i.e. {@code buffers.length} must be equal to {@code packet#attachments}.
	 *
	 * @param obj Object to reconstruct
	 * @param buffers List of binary object to insert into {@code obj}.
	 * @return Reconstructed packet
	 */
	public static Object reconstruct(Object obj, byte[][] buffers)
	{

		// Unlike deconstruct, this writes the restored values back into the given containers.
		if (obj instanceof JSONArray)
		{ // its an array

			final JSONArray object = (JSONArray) obj;
			final int length = object.length();

			for (int i = 0; i < length; ++i)
			{
				try
				{
					object.put(i, reconstruct(object.get(i), buffers));
				}
				catch (JSONException e)
				{
					LOGGER.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
					return null;
				}
			}

			return object;
		}
		else if (obj instanceof JSONObject)
		{
			final JSONObject object = (JSONObject) obj;

			// Only objects whose _placeholder reads as true are replaced; others are walked as
			// ordinary objects.
			if (object.optBoolean("_placeholder"))
			{

				final int num = object.optInt("num", -1);

				// A missing or out-of-range num yields null instead of an exception; for example,
				// num 3 with two buffers gives null.
				if (num >= 0 && num < buffers.length)
				{
					return buffers[num];
				}
				else
				{
					return null;
				}
			}

			final Iterator<String> keys = object.keys();
			while (keys.hasNext())
			{
				final String key = keys.next();
				try
				{
					object.put(key, reconstruct(object.get(key), buffers));
				}
				catch (JSONException e)
				{
					LOGGER.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
					return null;
				}
			}

			return object;
		}

		return obj;
	}

	/**
	 * Wraps binary data into {@link DeconstructedPacket} object
	 * @param packet either BINARY_EVENT or BINARY_ACK {@link Packet}
	 * @return A {@link DeconstructedPacket} object that contains a message {@link Packet} along with all binary attachments.
	 */
	public static DeconstructedPacket deconstructPacket(Packet packet)
	{
		List<byte[]> buffers = new ArrayList<>();

		packet.data = deconstruct(packet.data, buffers);
		// The attachment count equals the number of placeholders written, numbered 0 to count - 1.
		packet.attachments = buffers.size();

		DeconstructedPacket result = new DeconstructedPacket();
		result.packet = packet;
		// Array order matches the placeholder numbers: buffers[i] belongs to num i.
		result.buffers = buffers.toArray(new byte[buffers.size()][]);

		return result;
	}

	/**
	 * Reconstructs previously deconstructed {@link Packet} object.
	 *
	 * When binary objects are sent over socket.io, they are decomponsed into a sequence of "placeholders" and actual binary objects, which are then wrapped
	 * into a packet using {@link BinaryPacketUtil#deconstructPacket(Packet)}. This method accepts such deconstructed packet and reconstructs all binary
	 * objects which were replaced with placeholders by {@code deconstructPacket()} method.
	 *
	 * All placeholders must be replaced, i.e. {@code buffers.length} must be equal to {@code packet#attachments}.
	 * @param packet Packet to reconstruct
	 * @param buffers Array of binary objects, which will be inserted into given packet
	 * @return Reconstructed packet
	 */
	public static Packet reconstructPacket(Packet packet, byte[][] buffers)
	{
		packet.data = reconstruct(packet.data, buffers);
		// -1 marks the packet as carrying no pending attachments.
		packet.attachments = -1;
		return packet;
	}

	/**
	 * Wrapper for {@link DeconstructedPacket}, which contains binary objects detached from the original {@link Packet}
	 */
	public static class DeconstructedPacket
	{
		/**
		 * Original package, which must be sent along with all attached binary objects. All occurences of objects within original packet will be replaced with
		 * place holders.
		 */
		public Packet packet;

		/**
		 * Array of binary objects which were removed from the original packet during deconstruction.
		 */
		public byte[][] buffers;
	}

}
