/*
 * A PrintStream that forwards written bytes to the wrapped parent stream, to a file stream, or
 * both, each gated by its own flag; both flags start false, so nothing is forwarded until
 * setCaptureSystemOutput or setWriteToFile is called.
 */
package rallavex.util.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TracePrintStream extends PrintStream
{

	public static final boolean OUTPUT_ON = true;

	protected PrintStream m_parent;

	protected PrintStream m_fileOut;

	private boolean m_writeToFile = false;

	private boolean m_captureSystemOutput = false;

	private String m_fileName = null;

	public TracePrintStream(PrintStream outputStream, String tempFileName)
	{
		// Defaults to appending to an existing file and to auto-flushing the file stream.
		this(outputStream, true, true, tempFileName);
	}

	public TracePrintStream(PrintStream outputStream, boolean append,
				boolean flush, String tempFileName)
	{
		super(outputStream);

		m_parent = outputStream;
		m_fileName = tempFileName;
		try {
			// If opening fails, m_fileOut stays null and file output is skipped by the checks in
			// the write methods.
			m_fileOut = new PrintStream(new FileOutputStream(m_fileName,
					append), flush);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void write(byte buffer[], int offset, int length)
	{
		String tempLine = new String(buffer, offset, length);

		if (tempLine != null && tempLine.length() > 0) {
			tempLine.trim();
			if (tempLine.startsWith("UI") || tempLine.equals("\r\n")) {

			} else {
				if (m_captureSystemOutput) {

				}
			}

			// The bytes are rebuilt with the platform default charset, so the length forwarded can
			// differ from the length passed in.
			byte newBuffer[] = tempLine.getBytes();
			int newBuffLen = newBuffer.length;

			synchronized (this) {
				if (m_captureSystemOutput) {
					m_parent.write(newBuffer, 0, newBuffLen);
				}
				if (m_writeToFile && m_fileOut != null) {
					m_fileOut.write(newBuffer, 0, newBuffLen);
				}
			}
		}
	}

	public void write(int x)
	{

		synchronized (this) {
			if (m_captureSystemOutput) {
				m_parent.write(x);
			}
			if (m_writeToFile && m_fileOut != null) {
				m_fileOut.write(x);
			}
		}
	}

	public synchronized String getFileName()
	{
		return m_fileName;
	}

	public synchronized boolean getWriteToFile()
	{
		return m_writeToFile;
	}

	public synchronized void setWriteToFile(boolean tempVal)
	{
		this.m_writeToFile = tempVal;
	}

	public synchronized void setCaptureSystemOutput(boolean tempVal)
	{
		this.m_captureSystemOutput = tempVal;
	}

	public synchronized boolean checkError()
	{
		// Only the parent stream's error state is reported; file stream errors are not.
		return m_parent.checkError();
	}

	public synchronized void close()
	{
		if (m_fileOut != null) {
			m_fileOut.close();
		}
		// This also closes the parent stream given to the constructor.
		super.close();
	}

}
