package rallavex.util.trace;

import com.rallavex.system.SystemLog;

import java.io.OutputStream;

class SyslogStream extends OutputStream {	
	
	private int m_nLevel = 1;
	
	public SyslogStream( int nLevel ) {
		super();
		m_nLevel = nLevel;
	}
	
	/**
	 * Writes a 'char' to the system log.
	 * 
	 * @param b
	 *            The char to be written to the system log.
	 */
	public void write(int b) {
		// Only the low 8 bits of b are kept, and each byte becomes its own sysLogMsg
		// call.
		char ch = (char) (b & 0xFF);
		
		SystemLog.sysLogMsg( m_nLevel, ch + "");
		
	}

	/**
	 * Writes the whole byte array.
	 * 
	 * @param b
	 *            The byte array to be written.
	 */
	public void write(byte[] b) {
		
		if(null == b) {
			return;
		}

		write(b, 0, b.length);
	}

	/**
	 * Writes 'nLength' bytes of the given byte array starting from
	 * offset 'nStart'.
	 * 
	 * @param b
	 *            The byte array to write.
	 * @param nStart
	 *            Where to start from.
	 * @param nLength
	 *            How many bytes to write.
	 */
	public void write(byte[] b, int nStart, int nLength) {
		
		if(null == b) {
			return;
		}
		
		// Bytes are decoded with the platform default charset; an offset or length outside the
		// array throws from the String constructor.
		String sMsg = new String(b, nStart, nLength);
		SystemLog.sysLogMsg(m_nLevel, sMsg);
	}
}
