package ceej.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the current time with one SNTP request (RFC 4330) over UDP port 123.
 */
public class NtpClient {

	/** Server used by getTime(); the property ceej.ntptime.defaultserver replaces it. */
	static final String DEFAULT_SERVER = "pool.ntp.org";

	static final int NTP_PORT = 123;
	static final int TIMEOUT = 5000;

	/** Seconds from 1900-01-01 (NTP era) to 1970-01-01. */
	static final long OFFSET_1900_TO_1970 = 2208988800L;

	public static long getTime() {
		return getTime(System.getProperty("ceej.ntptime.defaultserver", DEFAULT_SERVER));
	}

	/**
	 * Returns the server's time in milliseconds since 1970, corrected by half the round trip, or 0
	 * when the server cannot be reached or gives no time.
	 */
	public static long getTime(String server) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(TIMEOUT);
			byte[] buf = new byte[48];
			// LI 0, version 3, mode 3 (client)
			buf[0] = 0x1B;
			InetAddress address = InetAddress.getByName(server);
			long sent = System.currentTimeMillis();
			socket.send(new DatagramPacket(buf, buf.length, address, NTP_PORT));
			DatagramPacket reply = new DatagramPacket(buf, buf.length);
			socket.receive(reply);
			long received = System.currentTimeMillis();
			if (reply.getLength() < 48) {
				return 0;
			}
			// transmit timestamp: seconds at 40, fraction at 44
			long seconds = readUnsigned(buf, 40);
			long fraction = readUnsigned(buf, 44);
			if (seconds == 0) {
				return 0;
			}
			long serverTime = (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000 >>> 32);
			return serverTime + (received - sent) / 2;
		} catch (IOException e) {
			return 0;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	static long readUnsigned(byte[] buf, int off) {
		return ((long) (buf[off] & 0xFF) << 24) | ((buf[off + 1] & 0xFF) << 16)
			| ((buf[off + 2] & 0xFF) << 8) | (buf[off + 3] & 0xFF);
	}
}
