/*
 * A thread that exercises the Trace stream controls and shows where console output goes. Each run
 * method changes the default log and error file streams, System.out and System.err capture, the
 * trace level mask, or installs new TracePrintStream objects, then calls printTestTrace, which
 * writes to both standard streams. The run methods share the process-wide System.out and
 * System.err, so whatever routing one method leaves in place carries into the next.
 */
package rallavex.util.trace;

/**
 * This TraceClientThread class is used primarily for testing functionality.
 */
public class TraceClientThread extends Thread {
	
	private int m_testType = -1;
	
	public TraceClientThread(int tempTestType) {
		// Trace.outputMsg puts the current thread's name into each trace line, so trace calls from
		// this thread show this name.
		super("TRCE");
		m_testType = tempTestType;		
	}
	
	public void runNormalTrace() {
		System.out.println("ALL LOGGING LEVELS TURNED ON BY DEFAULT");
		System.out.println("ALL LOGGING TO FILES AND System.out CAPTURE TURNED OFF BY DEFAULT\n\n");
		
		Trace.turnOnDefaultLogFile();
		Trace.turnOnCaptureSystemOut();
		Trace.turnOnDefaultErrFile();
		Trace.turnOnCaptureSystemErr();		
		
		printTestTrace("ALL LOGGING ON");

		System.out.println("\n\nLOGGING INFO ONLY\n\n");
		// The mask only filters messages sent through Trace's trace methods; printTestTrace writes
		// to System.out and System.err directly, so its lines are not filtered by it.
		Trace.setTraceLevel(Trace.INFORMATION);
		printTestTrace("INFO ONLY");

		System.out.println("\n\nLOGGING WARNING ONLY\n\n");
		Trace.setTraceLevel(Trace.WARNING);
		printTestTrace("WARNING ONLY");

		System.out.println("\n\nLOGGING ERROR ONLY\n\n");
		Trace.setTraceLevel(Trace.ERROR);
		printTestTrace("ERROR ONLY");

		System.out.println("\n\nTURNING OFF ALL LOGGING - SYS OUTPUT WILL STILL BE REDIRECTED\n\n");
		Trace.setTraceLevel(Trace.NONE);		
		printTestTrace("NO LOGGING");
		
		Trace.setTraceLevel(Trace.ALL);
		System.out.println("\n\nTURNING ALL LOGGING BACK ON\n\n");
		printTestTrace("ALL LOGGING BACK ON");		
	}
	
	public void runFilesOffBackOn() {
		printTestTrace("CONSOLE ONLY WITH NO UI SYS PRINT CAPTURE FORMATTING");
		
		Trace.turnOnCaptureSystemOut();		
		Trace.turnOnCaptureSystemErr();
		printTestTrace("CONSOLE ONLY WITH UI SYS PRINT CAPTURE FORMATTING");
		
		Trace.turnOnDefaultLogFile();
		Trace.turnOnDefaultErrFile();
		printTestTrace("BOTH CONSOLE AND FILES WITH UI System.out CAPTURE FORMATTING");
		
		Trace.turnOffCaptureSystemOut();
		Trace.turnOffCaptureSystemErr();
		printTestTrace("FILES ONLY WITH NO UI SYS PRINT CAPTURE FORMATTING");

		Trace.turnOnCaptureSystemOut();		
		Trace.turnOnCaptureSystemErr();
		printTestTrace("BOTH CONSOLE AND FILES WITH UI SYS PRINT CAPTURE FORMATTING");

		System.out.println("TURNING OFF CONSOLE AND FILES - NO MORE OUTPUT SHOULD APPEAR");
		Trace.turnOffDefaultLogFile();
		Trace.turnOffDefaultErrFile();
		
		Trace.turnOffCaptureSystemOut();
		Trace.turnOffCaptureSystemErr();				
		printTestTrace("SHOULD NOT APPEAR ANYWHERE");		
	}	
		
	public void runNullFileNames() {
		String tempLog = null;
		String tempErr = null;
		try {
			// addNewLogFile throws TraceException for a null name, so addNewErrFile is never
			// reached and neither standard stream is replaced.
			Trace.addNewLogFile(tempLog);
			Trace.addNewErrFile(tempErr);
		} catch (TraceException e) {			
			e.printStackTrace();
		}
		printTestTrace("NULL FILE NAMES");		
	}
	
	public void runAddNewFiles() {
		try {
			printTestTrace("CONSOLE ONLY WITHOUT DEFAULT LOG/ERR FILES OR SYSTEM OUTPUT REDIRECTING");
			
			TracePrintStream newLog = new TracePrintStream(System.out, "user_logstream.log");
			newLog.setCaptureSystemOutput(true);
			newLog.setWriteToFile(true);
			
			TracePrintStream newErrLog = new TracePrintStream(System.err, "user_errstream.log");
			newErrLog.setCaptureSystemOutput(true);
			newErrLog.setWriteToFile(true);				
			
			// These calls make newLog and newErrLog the new System.out and System.err.
			Trace.addNewLogFile(newLog);
			Trace.addNewErrFile(newErrLog);			
			
			printTestTrace("CONSOLE AND STREAM FILES ONLY");
			// The named-file streams are built from System.out and System.err as they stand, which
			// at this point are newLog and newErrLog.
			Trace.addNewLogFile("user_log.log");
			Trace.addNewErrFile("user_error.log");
			
			printTestTrace("CONSOLE, STREAM AND NEW FILES");
			
			// This turns off file writing only for the first pair of streams; the streams named by
			// file name keep their settings.
			newLog.setWriteToFile(false);
			newErrLog.setWriteToFile(false);
			
			printTestTrace("CONSOLE AND NEW FILES ONLY");
			
		} catch (TraceException e) {			
			e.printStackTrace();
		}		
	}
	
	private void printTestTrace(String callerID) {
		System.out.println(callerID + " Test System.out.println()");
		
		System.err.println(callerID + " Test System.err.println()");						
		
		try {
			// The thrown and caught exception adds a stack trace on System.err to each test step.
			throw new Exception(callerID + " TraceClientThread TestException");
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void run() {
		System.out.println("TraceClientThread.run() not sure what happening here.");

		switch(m_testType) {
		}
	}
}
