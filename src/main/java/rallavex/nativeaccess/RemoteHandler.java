/*
 * Forwards only NC_NOTIFY_BUTTON_PRESSED events, with their parameters and time, to the
 * RemoteControlManager given at construction, and ignores every other command ID.
 */
package rallavex.nativeaccess;

import rallavex.message.RemoteControlManager;

class RemoteHandler implements DefaultListener
	    {
	       private RemoteControlManager m_remoteMgr = null;

	       public RemoteHandler(RemoteControlManager mgr)
	       {
	          m_remoteMgr = mgr;
	       }

	       public void processDefaultEvent(int cmdID, Object [] parms, long time)
	       {
	          if (cmdID != NativeAccess.NC_NOTIFY_BUTTON_PRESSED)
	          {
	              return;
	          }

	          m_remoteMgr.processNativeEvent( cmdID, parms, time );
	       }
	    }
