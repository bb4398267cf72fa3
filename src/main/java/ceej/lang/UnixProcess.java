/*
 * Starts a Unix process through native exec and, once it reports success, wraps the three
 * descriptor fields in buffered streams for the process's standard input, output and error.
 */
package ceej.lang;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnixProcess extends Process {
	private BufferedOutputStream mBosStdin;
	private BufferedInputStream mBisStdout;
	private BufferedInputStream mBisStderr;
	private FileDescriptor mFdStdin = new FileDescriptor();
	private FileDescriptor mFdStdout = new FileDescriptor();
	private FileDescriptor mFdStderr = new FileDescriptor();
	
	/**
	 * No Java code here assigns these three fields; exitValue reads isalive and exitCode.
	 */
	int processID;	// The Unix process ID
	int exitCode;
	boolean isalive;
	
	public UnixProcess(String[] progarray, String[] envp) throws IOException {
		int status = exec(progarray, envp);
		// A nonzero status is reported as an errno value and ends construction before any stream
		// exists.
		if (status != 0)
			throw new IOException("exec failure : errno " + status);

		FileOutputStream fosStdin = new FileOutputStream(mFdStdin);
		FileInputStream fisStdout = new FileInputStream(mFdStdout);
		FileInputStream fisStderr = new FileInputStream(mFdStderr);

		// Bytes written to stdin stay in this buffer until it is flushed or closed.
		mBosStdin = new BufferedOutputStream(fosStdin);
		mBisStdout = new BufferedInputStream(fisStdout);
		mBisStderr = new BufferedInputStream(fisStderr);	
	}

	private native int exec(String[] cmdarray, String[] envp);
	
	public native int waitFor() throws InterruptedException;
	
	public native void destroy();


	@Override
	public OutputStream getOutputStream() {
		return mBosStdin;
	}

	@Override
	public InputStream getInputStream() {
		return mBisStdout;
	}

	@Override
	public InputStream getErrorStream() {
		return mBisStderr;
	}

	@Override
	public int exitValue() {
		// While isalive is true, this throws rather than return exitCode.
		if (isalive)
			throw new IllegalThreadStateException("process hasn't exited");
		return exitCode;
	}
}
