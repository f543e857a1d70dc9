package app.socketio.parser;

/**
 * Representation of fully parsed SocketIO packet
 */
public class Packet<T>
{

	public Packet()
	{
	}

	public Packet(int type)
	{
		this.type = type;
	}

	public Packet(int type, T data)
	{
		this.type = type;
		this.data = data;
	}

	/**
	 * Parsed SocketIO protocol type
	 *
	 * @see SocketIOProtocol#PACKET_TYPE_NAMES
	 */
	public int type = -1;

	/**
	 * Namespace
	 */
	public String nsp;

	/**
	 * Parsed data. This field is either of a primitive type, JSONArray or JSONObject
	 */
	public T data;

	/**
	 * ID
	 */
	public int id = -1;

	/**
	 * If binary "event" or "ack" packet, attachments contains number of attachments, otherwise -1.
	 */
	public int attachments;
}
