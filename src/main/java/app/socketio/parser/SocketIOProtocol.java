package app.socketio.parser;

public interface SocketIOProtocol
{
	/**
	 * Packet type names
	 * @see Packet#type
	 */
	String[] PACKET_TYPE_NAMES =
		{
			"CONNECT",
			"DISCONNECT",
			"EVENT",
			"ACK",
			"ERROR",
			"BINARY_EVENT",
			"BINARY_ACK"
		};


	/**
	 * Basic socket connection.
	 */
	interface SocketConnection
	{
		/**
		 * Sends raw payload
		 */
		void sendText(String payload);

		/**
		 * Adds binary attachment to the message
		 */
		void add(byte[] attachment);

		/**
		 * Sets listener for current connection.
		 */
		void setListener(PacketListener listener);

		void destroy();

		interface PacketListener
		{
			/**
			 * Notifies listener that a packet has been received
			 */
			void onPacket(Packet p);
		}
	}

	interface PacketSender
	{
		void send(Packet packet, AckCallback ack);

		interface AckCallback
		{
			void call(Object[] data);
		}
	}
}
