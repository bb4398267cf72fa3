/*
 * Drives the pointer from API commands: the action names a move, press or release, and the
 * parameters give two whitespace-separated coordinates.
 */
package rallavex.api;

import ceej.cwt.Robot;

import java.util.StringTokenizer;

import rallavex.util.trace.Trace;

final class MouseCmds implements IAPICmdHandler
{
	Robot robot = new Robot();
	
	public boolean onCommand(CommandProcessor processor,
			CommandInfo cmdInfo, IAPIClient objClient)
	{
		String sEvent = cmdInfo.getActionString();
		String sArg	  = cmdInfo.getParamString();
		boolean bResult = true;
		short x=0, y=0;
		String sResponse;
		
        StringTokenizer st = new StringTokenizer(sArg);
	    int total = st.countTokens();
	    // Anything but exactly two tokens gets an error reply; successful commands write no
	    // response.
	    if (total != 2) {
	    	sResponse = "command has illegal parameters";
	    	objClient.writeResponse(cmdInfo, sResponse);
	    } else {
			try {
				// The parsed int is narrowed to short, so 40000 would wrap to -25536.
				x = (short) rallavex.util.Math.atoi(st.nextToken());
				y = (short) rallavex.util.Math.atoi(st.nextToken());
		        if( sEvent.equals("move") ) {
		        	Robot.mouseMove(x, y);
		        } else if( sEvent.equals("down") ) {
		        	Trace.traceDebug("##### MouseCmds:MousePress. x=" + x + " y=" + y);
		        	Robot.mouseMove(x, y);
		        	Robot.mousePress(16);
		        } else if(sEvent.equals("up")) {
		        	Trace.traceDebug("##### MouseCmds:mouseReleas.");
		        	// Release does not move the pointer first; it acts at the current position.
		        	Robot.mouseRelease(16);
		        }
			} catch (Exception e) {
				Trace.traceError("Exception using Robot " + e.getMessage());
			}
	    }
		
		// True even after an error or an unknown action.
		return bResult;
	}

}
