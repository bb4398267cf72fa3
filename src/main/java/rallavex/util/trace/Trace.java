package rallavex.util.trace;

import com.rallavex.system.SystemLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Vector;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;

/**
 * The Trace class is responsible for tracing program messages with various
 * severity levels, either to the native system log or to the standard
 * output and error streams.
 */
public class Trace {
	// --------------------------------------------------------------------
	// Constants
	// --------------------------------------------------------------------
	/**
	 * Do not filter trace statements.
	 */
	public static final boolean OUTPUT_ON = true;

	/**
	 * Turns off all trace statements.
	 */
	public static final int NONE = 0;

	/**
	 * Developers can choose to turn on various levels of debugging messages
	 * depending on what area of code they are trying to test out or make sure
	 * nothing else is being affected.
	 */
	public static final int DEBUG = (1 << 0);

	/**
	 * Messages of this type are not debug or errors explicitly but do show
	 * certain levels of information that is more informative than debug
	 * information and more needed when evaluating program flow for example.
	 */
	public static final int INFORMATION = (1 << 1);

	/**
	 * Messages of this type serve to inform developers/users of possible errors
	 * in overall program flow that might result in errors.
	 */
	public static final int WARNING = (1 << 2);

	/**
	 * Messages of this type are specific to errors the code logic encounters
	 * during the course of its normal execution which is unintentional.
	 */
	public static final int ERROR = (1 << 3);

	/**
	 * Messages of this type serve to notify developers/users of events that are
	 * crucial to actual program execution and outcome. These exist as a subset
	 * of error messages.
	 */
	public static final int CRITICAL = (1 << 4);

	/**
	 * Messages of all types can be allowed.
	 */
	public static final int ALL = 0xFF;

	// --------------------------------------------------------------------
	// Member Variables
	// --------------------------------------------------------------------
	/**
	 * Determines the level of tracing desired by the privileged application
	 * utilizing the Trace facility. Each level also exists as a power of two so
	 * a mask can be used to designated which levels are valid. In fact, the
	 * actual trace levels are set using a mask which involves or'ing them
	 * together.
	 */
	private static int ms_trace = NONE;

	/**
	 * This object lock is useful for cases where the log file is closed/opened
	 * or information is read from or written to it.  It is also useful for setting
	 * trace levels, verbosity, or printing out messages.
	 */
	private static final Object TRACE_LOCK = new Object();

	/**
	 * Names of the default log and err files.
	 */
	public static final String LOG_FILE = "defaultlog.log";
	
	public static final String ERR_FILE = "defaulterr.log";
	
	/**
	 * Trace Print Stream for Java Application logging.
	 */
	private static TracePrintStream ms_logStream = null;
	
	/**
	 * Trace Print Stream for Java Application error logging.
	 */
	private static TracePrintStream ms_errStream = null;
	
	/**
	 * Selects a formatted date and time instead of raw milliseconds for
	 * trace time stamps.
	 */
	private static boolean ms_verbose = false;
	
	/**
	 * Standard out console output is on by default.
	 */
	private static boolean STDOUT_ENABLED = true;
	
	/**
	 * Standard error console output is on by default.
	 */
	private static boolean STDERR_ENABLED = true;
	
	/**
	 * Whether the standard streams are redirected; off.
	 */
	private static final boolean REDIRECT_STDSTREAMS = false;

	/**
	 * Determines whether or not to add a time stamp to the trace statement
	 * which provides relative time for tracing statements.
	 */
	private static boolean ENABLE_TICKS = false;
	
	/**
	 * Sizes for default log and err files.
	 */
	private static final long MAX_DEFAULT_LOG_FILE_SIZE = 1000L; // 1000 bytes
	/**
	 * Default caps before trimming; a file at or over its cap is cut back to the matching adjusted
	 * size, half the cap.
	 */
	private static final long MAX_DEFAULT_ERR_FILE_SIZE = 500L; // 500 bytes
	
	/**
	 * Keep each adjusted size below its maximum, or a trim may skip nothing and rewrite the whole
	 * file.
	 */
	private static final long ADJUSTED_DEFAULT_LOG_FILE_SIZE = 500L; // 500 bytes
	private static final long ADJUSTED_DEFAULT_ERR_FILE_SIZE = 250L; // 250 bytes
	
	private static final int MAX_TRACE_LENGTH = 256; // max trace length
	
	private static long ms_maxLogFileSize = MAX_DEFAULT_LOG_FILE_SIZE;
	private static long ms_maxErrFileSize = MAX_DEFAULT_ERR_FILE_SIZE;
	
	private static long ms_adjustedLogFileSize = ADJUSTED_DEFAULT_LOG_FILE_SIZE;
	private static long ms_adjustedErrFileSize = ADJUSTED_DEFAULT_ERR_FILE_SIZE;
	
	// --------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------
	static {
		// Runs after the field initializers above, so the mask starts as ALL rather than NONE.
		setTraceLevel(ALL);
	}

	/**
	 * Class Constructor
	 */
	private Trace() {
	}

	/**
	 * Yields the stamp and a trailing space only while ENABLE_TICKS is set, otherwise an empty
	 * string.
	 */
	private static String getTicksStr() {
		if (ENABLE_TICKS)
			return getTimeStamp() + " ";
		return "";
	}
	
	/**
	 * Output the message and level to the proper channels.
	 * 
	 * @private 
	 */
	private static final void outputMsg(int level, String messageString) {
		// Holding TRACE_LOCK for the whole write serializes Trace output across threads;
		// getTimeStamp takes the same lock again, which Java's reentrant monitors allow.
		synchronized (TRACE_LOCK) {
			
			// A level passes when it shares a bit with the mask: with the mask WARNING|ERROR (12),
			// ERROR (8) passes and DEBUG (1) does not.
			if ((ms_trace & level) > 0) {
				// With this flag set, the level goes to the native log as is; otherwise only the
				// five single-bit levels below print, and a combined level prints nothing.
				if (SystemConstraint.m_bUsingCEEJ_JVM) {
					try {
						SystemLog.sysLogMsg(level, "UI: " + Thread.currentThread().getName() + ": " + getTicksStr() + messageString);
					} catch (Exception e) {
						// A native log failure is reported on System.err directly, bypassing the
						// mask and the length limit.
						System.err.println("Error sending to native log: " + e.toString());
					}
				} else {
					// ERROR and CRITICAL go to standard error, the other levels to standard out.
					switch (level) {
					case Trace.DEBUG:
						Trace.println("UI DEBUG: " + Thread.currentThread().getName() + ": " + getTicksStr() + messageString);
						break;
					case Trace.INFORMATION:
						Trace.println("UI INFO: " + Thread.currentThread().getName() + ": " + getTicksStr() + messageString);
						break;
					case Trace.WARNING:
						Trace.println("UI WARNING: " + Thread.currentThread().getName() + ": " + getTicksStr() + messageString);
						break;
					case Trace.ERROR:
						Trace.printerr("UI ERROR: " + Thread.currentThread().getName() + ": " + getTicksStr() + messageString);
						break;
					case Trace.CRITICAL:
						Trace.printerr("UI CRITICAL: " + Thread.currentThread().getName() + ": " + getTicksStr() + messageString);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Writes the message at the given level.
	 */
	private static final void printMsg(int level, String message) {
		
		outputMsg(level, message);

	}

	/**
	 * Writes the message at the given level, prefixed with the simple class
	 * name of the caller.
	 * 
	 * @param caller - specifies the object that is making the call to 'printMsg'
	 */
	private static final void printMsgCaller(Object caller, int level, String message) {
		
		// Prefixes the simple class name: "rallavex.util.trace.Trace" gives "Trace", and a nested
		// class keeps its "Outer$Inner" form. A null caller gets no prefix.
		if (caller != null) {
			String objName = caller.getClass().getName();
			int indx = objName.lastIndexOf('.');
			if (indx != -1)
				objName = objName.substring(indx + 1);

			outputMsg(level, objName + ": " + message);
		} else
			printMsg(level, message);
	}

	/**
	 * Log security information messages.
	 * 
	 * @param messageString -
	 *            String to output.
	 */
	public static final void logSecurityInfoMsg(String messageString) {
		Trace.logSecurityInfoMsg(messageString, true);
	}

	/**
	 * Log security information messages.  This method can turn off the
	 * printing of the user id.
	 * 
	 * @param messageString -
	 *            String to output.
	 * @param bIncludeUserID -
	 *            Whether to append the user id.
	 */
	public static final void logSecurityInfoMsg(String messageString, boolean bIncludeUserID) {

		// Security messages are written only when FeatureSet.isJITC(); they still pass through the
		// level mask as INFORMATION.
		if (FeatureSet.isJITC()) {
			String sUserIDtag = bIncludeUserID ? " ID: " + getLoginID() : "";
			Trace.printMsg(Trace.INFORMATION, "SECURITY: " + messageString + sUserIDtag);
		}
	}

	/**
	 * Log security warning messages.
	 * 
	 * @param messageString -
	 *            String to output.
	 */
	public static final void logSecurityWarningMsg(String messageString) {

		if (FeatureSet.isJITC()) {
			String sUserIDtag = " ID: " + getLoginID();
			Trace.printMsg(Trace.WARNING, "SECURITY: " + messageString + sUserIDtag);
		}
	}

	/**
	 * Log security error messages.
	 * 
	 * @param messageString -
	 *            String to output.
	 */
	public static final void logSecurityErrorMsg(String messageString) {

		if (FeatureSet.isJITC()) {
			String sUserIDtag = " ID: " + getLoginID();
			Trace.printMsg(Trace.ERROR, "SECURITY: " + messageString + sUserIDtag);
		}
	}

	/**
	 * "admin" when running OOB; otherwise the logged-in local user, or "user" when that is null or
	 * empty.
	 */
	private static final String getLoginID() {
		String id = null;
		if (SystemSetting.isRunningOOB()) {
			id = "admin";
		} else {
			id = "user";
			String tempID = SystemSetting.getCurrentLocalUserLoggedIn();
			if ((tempID != null) && (tempID.length() > 0)) {				
				id = tempID;
			}
		}
		return id;
	}

	/**
	 * Output messages for different kinds of traces.  These traces do not depend
	 * on any sort of flag to log messages.
	 */
	public static final void traceDebug(String messageString) {
		Trace.printMsg(Trace.DEBUG, messageString);
	}

	public static final void traceInfo(String messageString) {
		Trace.printMsg(Trace.INFORMATION, messageString);
	}

	public static final void traceWarning(String messageString) {
		Trace.printMsg(Trace.WARNING, messageString);

		// With JITC on, a warning is written twice: once plainly and once tagged SECURITY with the
		// login id. Only this overload, without caller or flag, adds the security copy.
		Trace.logSecurityWarningMsg(messageString);
	}

	public static final void traceError(String messageString) {
		Trace.printMsg(Trace.ERROR, messageString);

		// As with warnings, the error also goes out a second time as a security entry when JITC is
		// on.
		Trace.logSecurityErrorMsg(messageString);
	}

	public static final void traceCritical(String messageString) {
		Trace.printMsg(Trace.CRITICAL, messageString);
	}

	/**
	 * Output messages for different kinds of traces.  These traces depend on
	 * a flag to log messages; nothing is output when the flag is false.
	 */
	public static final void traceDebug(boolean flag, String messageString) {
		// OUTPUT_ON is true, so this only tests the flag.
		if (flag == OUTPUT_ON) {
			Trace.printMsg(Trace.DEBUG, messageString);
		}
	}

	public static final void traceInfo(boolean flag, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsg(Trace.INFORMATION, messageString);
		}
	}

	public static final void traceWarning(boolean flag, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsg(Trace.WARNING, messageString);
		}
	}

	public static final void traceError(boolean flag, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsg(Trace.ERROR, messageString);
		}
	}

	public static final void traceCritical(boolean flag, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsg(Trace.CRITICAL, messageString);
		}
	}
	
	/**
	 * Output messages for different kinds of traces.  These traces do not depend
	 * on any sort of flag to log messages.
	 */
	public static final void traceDebug(Object caller, String messageString) {
		Trace.printMsgCaller(caller, Trace.DEBUG, messageString);
	}

	public static final void traceInfo(Object caller, String messageString) {
		Trace.printMsgCaller(caller, Trace.INFORMATION, messageString);
	}

	public static final void traceWarning(Object caller, String messageString) {
		Trace.printMsgCaller(caller, Trace.WARNING, messageString);
	}

	public static final void traceError(Object caller, String messageString) {
		Trace.printMsgCaller(caller, Trace.ERROR, messageString);
	}

	public static final void traceCritical(Object caller, String messageString) {
		Trace.printMsgCaller(caller, Trace.CRITICAL, messageString);
	}
	
	/**
	 * Output messages for different kinds of traces.  These traces depend on
	 * a flag to log messages; nothing is output when the flag is false.
	 */
	public static final void traceDebug(boolean flag, Object caller, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsgCaller(caller, Trace.DEBUG, messageString);
		}
	}

	public static final void traceInfo(boolean flag, Object caller, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsgCaller(caller, Trace.INFORMATION, messageString);
		}
	}

	public static final void traceWarning(boolean flag, Object caller, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsgCaller(caller, Trace.WARNING, messageString);
		}
	}

	public static final void traceError(boolean flag, Object caller, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsgCaller(caller, Trace.ERROR, messageString);
		}
	}

	public static final void traceCritical(boolean flag, Object caller, String messageString) {
		if (flag == OUTPUT_ON) {
			Trace.printMsgCaller(caller, Trace.CRITICAL, messageString);
		}
	}

	/**
	 * Sets the trace level mask which determines what kinds of tracing
	 * messages are allowed to be logged.
	 */
	public static final void setTraceLevel(int tempLevel) {
		// Replaces the whole mask; OR levels together to enable several, e.g.
		// WARNING|ERROR|CRITICAL is 28.
		synchronized (TRACE_LOCK) {
			ms_trace = tempLevel;
		}
	}	
	
	/**
	 * Writes a line to standard out, truncated to MAX_TRACE_LENGTH characters.
	 */
	private static void println(String strLine) {
		if (STDOUT_ENABLED) {
			// Only the console path truncates: a 300-character line prints its first 256
			// characters. Native log messages are not cut here.
			if(strLine.length() > MAX_TRACE_LENGTH){
				System.out.println(strLine.substring(0, MAX_TRACE_LENGTH));
			}
			else {
				System.out.println(strLine);
			}
		}
	}
	
	/**
	 * Writes a line to standard error, truncated to MAX_TRACE_LENGTH characters.
	 */
	private static void printerr(String errLine) {
		if (STDERR_ENABLED) {
			if(errLine.length() > MAX_TRACE_LENGTH){
				System.err.println(errLine.substring(0, MAX_TRACE_LENGTH));
			}
			else {
				System.err.println(errLine);
			}
		}
	}	
			
	/**
	 * Turn on flag for system.out logging to go to the default log file.
	 */
	public final static void turnOnDefaultLogFile() {
		synchronized (TRACE_LOCK) {
			// The first call wraps the System.out current at that moment and installs the wrapper;
			// later calls only flip its flag, so System.out is replaced once per ms_logStream.
			if (ms_logStream != null) {
				ms_logStream.setWriteToFile(true);
			} else {
				ms_logStream = new TracePrintStream(System.out, LOG_FILE);
				ms_logStream.setWriteToFile(true);
				System.setOut(ms_logStream);
			}
		}
	}
	
	/**
	 * Set capture system.out output to true.
	 */
	public final static void turnOnCaptureSystemOut() {
		synchronized (TRACE_LOCK) {
			if (ms_logStream != null) {
				ms_logStream.setCaptureSystemOutput(true);
			} else {
				ms_logStream = new TracePrintStream(System.out, LOG_FILE);
				ms_logStream.setCaptureSystemOutput(true);
				System.setOut(ms_logStream);
			}
		}		
	}

	/**
	 * Turn on flag for system.err logging to go to the default err file.
	 */
	public final static void turnOnDefaultErrFile() {
		synchronized (TRACE_LOCK) {
			if (ms_errStream != null) {
				ms_errStream.setWriteToFile(true);
			} else {
				ms_errStream = new TracePrintStream(System.err, ERR_FILE);
				ms_errStream.setWriteToFile(true);
				System.setErr(ms_errStream);
			}
		}
	}
	
	/**
	 * Set capture system.err output to true.
	 */
	public final static void turnOnCaptureSystemErr() {
		synchronized (TRACE_LOCK) {
			if (ms_errStream != null) {
				ms_errStream.setCaptureSystemOutput(true);
			} else {
				ms_errStream = new TracePrintStream(System.err, ERR_FILE);
				ms_errStream.setCaptureSystemOutput(true);
				System.setErr(ms_errStream);
			}
		}		
	}	
	
	/**
	 * Turn off flag for system.out logging to go to default log file.
	 */
	public final static void turnOffDefaultLogFile() {
		synchronized (TRACE_LOCK) {
			// Does nothing until a turnOn call has created ms_logStream.
			if (ms_logStream != null) {
				ms_logStream.setWriteToFile(false);				
			}
		}
	}	
	
	/**
	 * Set capture system.out output to false.
	 */
	public final static void turnOffCaptureSystemOut() {
		synchronized (TRACE_LOCK) {
			if (ms_logStream != null) {
				ms_logStream.setCaptureSystemOutput(false);
			}
		}		
	}
	
	/**
	 * Turn off flag for system.err logging to go to default error file.
	 */
	public final static void turnOffDefaultErrFile() {
		synchronized (TRACE_LOCK) {
			if (ms_errStream != null) {
				ms_errStream.setWriteToFile(false);
			}
		}		
	}
	
	/**
	 * Set capture system.err output to false.
	 */
	public final static void turnOffCaptureSystemErr() {
		synchronized (TRACE_LOCK) {
			if (ms_errStream != null) {
				ms_errStream.setCaptureSystemOutput(false);
			}
		}						
	}
	
	/**
	 * Create a new system.out file stream. Set writing to that file.
	 */
	public final static void addNewLogFile(String logFileName) throws TraceException {
		// Rejects null, empty, and the default name in any letter case, such as "DefaultLog.log".
		if ((logFileName == null) || (logFileName.length() <= 0) || logFileName.equalsIgnoreCase(Trace.LOG_FILE)) {
			throw new TraceException("Log file name is null when attempting to add new log file!");						
		}
		
		// The new stream wraps whatever System.out is now, so repeated calls chain streams; it is
		// not kept in ms_logStream, so the turnOff and size-check methods never reach it.
		TracePrintStream newLog = new TracePrintStream(System.out, logFileName);
		newLog.setCaptureSystemOutput(true);
		newLog.setWriteToFile(true);
		
		System.setOut(newLog);		
	}	
	
	/**
	 * Create a new system.err file stream. Set writing to that file.
	 */
	public final static void addNewErrFile(String errFileName) throws TraceException {
		if ((errFileName == null) || (errFileName.length() <= 0) || errFileName.equalsIgnoreCase(Trace.ERR_FILE)) {
			throw new TraceException("Error file name is null when attempting to add new error file!");			
		}
		
		TracePrintStream newErr = new TracePrintStream(System.err, errFileName);
		newErr.setCaptureSystemOutput(true);
		newErr.setWriteToFile(true);
		
		System.setErr(newErr);
	}
	
	/**
	 * Set system.out to the given file stream.
	 */
	public final static void addNewLogFile(TracePrintStream newLogFileStream) throws TraceException {
		// The stream is installed as given, with no flags set and not tracked in ms_logStream.
		if (newLogFileStream != null) {
			System.setOut(newLogFileStream);
		} else {
			throw new TraceException("Log file stream is null when attempting to add new log file!");			
		}				
	}		
	
	/**
	 * Set system.err to the given file stream.
	 */
	public final static void addNewErrFile(TracePrintStream newErrFileStream) throws TraceException {
		if (newErrFileStream != null) {
			System.setErr(newErrFileStream);
		} else {
			throw new TraceException("Error file stream is null when attempting to add new error file!");			
		}				
	}			
	
	/**
	 * Reads a text file. The return value is a Vector of type String holding
	 * each trimmed line of the file, or null on failure.
	 */
	public static Vector readTextFile(String strFileName, long skipVal) {
		// Returns null on any failure, including a missing file.
		Vector vectorRC = null;
		FileInputStream inputStream = null;
		
		String strError = null;
		
		try {
			inputStream = new FileInputStream(strFileName);
			vectorRC = readInputStream(inputStream, strError, skipVal);
		} catch (Exception e) {
			strError = e.getMessage();
		}
		return vectorRC;
	}
	
	/**
	 * Reads all lines of the given input stream after skipping 'skipVal'
	 * characters, then closes the stream.
	 */
	public static Vector readInputStream(InputStream stream, String strError, long skipVal) {
		Vector vectorRC = null;
		BufferedReader reader = null;
		String strLine = null;
		
		if (stream != null) {
			try {
				reader = new BufferedReader(new InputStreamReader(stream));
				// skip counts characters while callers derive skipVal from the file length in
				// bytes; the two agree for single-byte text. The first line read after a skip may
				// be partial.
				if (skipVal > 0) {
					reader.skip(skipVal);
				}
				vectorRC = new Vector(); 
				
				// Lines are trimmed, so leading and trailing whitespace is lost; an empty stream
				// yields an empty Vector, a null stream yields null.
				for(strLine = reader.readLine(); strLine != null; strLine = reader.readLine()) {
					vectorRC.addElement(strLine.trim());
				}
				
				reader.close(); // close reader resource
				stream.close(); // close file resource
				reader = null;
								
			} catch (Exception e) {
				strError = e.toString();
				vectorRC = null;
				try {
					stream.close(); // close file resource
				} catch (Exception ex) {
				}
			}
		}
		return vectorRC;
	}
	
	/**
	 * Checks to make sure the log file size does not exceed the ultimate limit,
	 * otherwise, it removes log data to trim the size down based on a rolling
	 * mechanism.
	 */
	public static void checkLogFileSize() {
		File tempLogFile = new File(LOG_FILE);
		if ((tempLogFile != null) && tempLogFile.exists()) {
			long fileContentsLen = tempLogFile.length();
			// With the defaults, a 1200-byte file is at least 1000, so skipVal is 1200 - 500 = 700
			// and about the last 500 characters are kept.
			if (fileContentsLen >= ms_maxLogFileSize) {
				Vector adjustedFileContents = null;
				long skipVal = fileContentsLen - ms_adjustedLogFileSize;
				synchronized (tempLogFile) {
					adjustedFileContents = readTextFile(LOG_FILE, skipVal);	
				}				
								
				// If nothing was read, the file and stream are left untouched.
				if ((adjustedFileContents != null) &&
						(adjustedFileContents.size() > 0)) {
					// The stream is closed and nulled before the delete, so turnOnDefaultLogFile
					// in writeAdjustedLogFile builds a fresh stream instead of only setting a
					// flag.
					synchronized (TRACE_LOCK) {
						if (ms_logStream != null) {
							ms_logStream.close();
							ms_logStream = null;
						}
					}
					if (tempLogFile != null) {
						tempLogFile.delete();
					}
					// The kept lines are printed through System.out, so they reach the new file
					// only via the freshly installed stream.
					writeAdjustedLogFile(adjustedFileContents);
				}
			}
		}
	}	
		
	/**
	 * Checks to make sure the err file size does not exceed the ultimate limit,
	 * otherwise, it removes err data to trim the size down based on a rolling
	 * mechanism.
	 */	
	public static void checkErrFileSize() {
		File tempErrFile = new File(ERR_FILE);
		if ((tempErrFile != null) && tempErrFile.exists()) {
			long fileContentsLen = tempErrFile.length();
			// Same rolling as the log file, with defaults 500 and 250: a 600-byte file gives
			// skipVal 600 - 250 = 350.
			if (fileContentsLen >= ms_maxErrFileSize) {
				Vector adjustedFileContents = null;
				long skipVal = fileContentsLen - ms_adjustedErrFileSize;
				synchronized (tempErrFile) {
					adjustedFileContents = readTextFile(ERR_FILE, skipVal);	
				}
				if ((adjustedFileContents != null) &&
						(adjustedFileContents.size() > 0)) {
					synchronized (TRACE_LOCK) {
						if (ms_errStream != null) {
							ms_errStream.close();
							ms_errStream = null;
						}
					}
					if (tempErrFile != null) {
						tempErrFile.delete();
					}
					writeAdjustedErrFile(adjustedFileContents);
				}
			}
		}
	}	
	
	/**
	 * Re-open the default log/err stream and write the trimmed contents
	 * back out through it.
	 */
	private static void writeAdjustedLogFile(Vector adjustedFileContents) {
		// Capture is turned on as well as file writing before the kept lines are printed.
		turnOnDefaultLogFile();
		turnOnCaptureSystemOut();				
		
		for (int k = 0; k < adjustedFileContents.size(); k++) {
			System.out.println((String)adjustedFileContents.elementAt(k));
		}				
	}
	
	private static void writeAdjustedErrFile(Vector adjustedFileContents) {
		turnOnDefaultErrFile();
		turnOnCaptureSystemErr();				
		
		for (int k = 0; k < adjustedFileContents.size(); k++) {
			System.err.println((String)adjustedFileContents.elementAt(k));
		}				
	}
	
	/**
	 * Useful in determining when trace messages are going out.  Returns raw
	 * milliseconds unless verbose, in which case a formatted date is returned.
	 */
	private static String getTimeStamp() {
		synchronized (TRACE_LOCK) {
			// Only the flag read is under the lock; the formatting below runs unlocked.
			if (!Trace.ms_verbose) { 
				return Long.toString(System.currentTimeMillis());
			}
		}
				
		Calendar rightNow = Calendar.getInstance();		
		String strRC = "";
		
		// Format is MM-DD-YYYY HH:MM:SS.mmm; Calendar.MONTH counts from 0, hence the +1.
		strRC = rallavex.util.Math.formatNumber((rightNow.get(Calendar.MONTH) + 1), 2) + "-" +
		rallavex.util.Math.formatNumber(rightNow.get(Calendar.DAY_OF_MONTH), 2) + "-" +
		rallavex.util.Math.formatNumber(rightNow.get(Calendar.YEAR), 4) + " " +
		rallavex.util.Math.formatNumber(rightNow.get(Calendar.HOUR_OF_DAY), 2) + ":" +
		rallavex.util.Math.formatNumber(rightNow.get(Calendar.MINUTE), 2) + ":" +
		rallavex.util.Math.formatNumber(rightNow.get(Calendar.SECOND), 2) + "." +
		rallavex.util.Math.formatNumber(rightNow.get(Calendar.MILLISECOND), 3);
		
		return strRC;
	}			
	
	public static boolean isVerbose() {
		boolean ms_verbose;
		synchronized (TRACE_LOCK) {
			ms_verbose = Trace.ms_verbose;
		}
		return ms_verbose;
	}	

	public static void setVerbose(boolean ms_verbose) {
		synchronized (TRACE_LOCK) {
			Trace.ms_verbose = ms_verbose;
		}
	}

	/**
	 * Non-positive values are ignored; the new limit applies from the next checkLogFileSize.
	 */
	public synchronized void setMaxLogFileSize(long tempVal) {
		if (tempVal > 0) {
			synchronized (TRACE_LOCK) {
				ms_maxLogFileSize = tempVal;
			}
		}
	}
	
	public synchronized void setMaxErrFileSize(long tempVal) {
		if (tempVal > 0) {
			synchronized (TRACE_LOCK) {
				ms_maxErrFileSize = tempVal;
			}
		}
	}	
	
	/**
	 * Non-positive values are ignored; keep this below the maximum, as noted at the defaults.
	 */
	public synchronized void setAdjustedLogFileSize(long tempVal) {
		if (tempVal > 0) {
			synchronized (TRACE_LOCK) {
				ms_adjustedLogFileSize = tempVal;
			}
		}
	}
	
	public synchronized void setAdjustedErrFileSize(long tempVal) {
		if (tempVal > 0) {
			synchronized (TRACE_LOCK) {
				ms_adjustedErrFileSize = tempVal;
			}
		}
	}		
}
