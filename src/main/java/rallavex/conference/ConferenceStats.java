/*
 * Answers status queries and runs a few actions over the conferences, connections and calls kept
 * by the ConferenceManager singleton, and registers itself in the InterfaceStore under
 * "IConferenceStats" when it is built. Most methods turn an ID into an object through the
 * manager's findConference, findConnection or findCall, read one property, and return a fixed
 * default such as null, false, 0, -1 or an empty string when the lookup fails. The counting
 * methods walk the list from getActiveConferences and add up per-conference ID lists. Every
 * "active conference" call in this class targets the ID from getActiveConference, which is always
 * "0". Conference "-1" is handled separately as the inactive one that holds incoming connections.
 */
package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/** @stereotype singleton */
public final class ConferenceStats implements IConferenceStats
{
   private static final boolean DEBUG_OUTPUT = false;

   /**
    * The single instance. It stays null until the first getInstance call creates it.
    */
   protected static ConferenceStats ms_instance = null;

   /**
    * Captured once in the constructor. Every lookup in this class goes through this reference or
    * through ConferenceManager.getInstance().
    */
   private ConferenceManager m_conferenceManager = null;

   /**
    * Null until setVTXConnectionList is called. answerVTXConnection casts its elements to
    * Connection, so callers must store Connection objects here.
    */
   private PVector m_vtxConnectionList = null;

   /**
    * Only stored and returned by this class. Null until setSpeakerphoneConnectionList is called.
    */
   private PVector m_speakerphoneConnectionList = null;

   /** Indicate if the incoming voice call originally came from external audio device */
   private boolean m_bInitiatedFromExternalDevice = false;

   // Constructor
   protected ConferenceStats()
   {
      // This is set before the registration below, so any component that fetches this object from
      // the InterfaceStore sees the manager reference already filled in.
      m_conferenceManager = ConferenceManager.getInstance();

      // Once registered, lookups of the "IConferenceStats" key return this instance, so the
      // protected constructor should run only through getInstance.
      InterfaceStore.getInstance().set("IConferenceStats", this);
   }

   /** My singleton access method. */
   public static synchronized ConferenceStats getInstance()
   {
      // The method is synchronized, so two threads making the first call at the same time cannot
      // each create an instance and register it.
      if (ms_instance == null) ms_instance = new ConferenceStats();
      return ms_instance;
   }

   /**
    * Traces the active conferences first, then conference "-1" under its own heading, each dumped
    * with a two-space indent.
    */
   public void dumpStats()
   {
      PVector vectorActive = getActiveConferences();
      Conference conf = null;

      Trace.traceDebug("ConferenceManager.Status");

      // getActiveConferences returns null when the manager holds no conferences at all, so the
      // count line is skipped rather than failing.
      if (vectorActive != null)
      {
         int nIndex = 0;

         Trace.traceDebug("Active Conference = " + vectorActive.size() + "");

         for (nIndex = 0; nIndex < vectorActive.size(); ++nIndex)
         {
            conf = (Conference)vectorActive.elementAt(nIndex);
            if (conf != null) conf.dumpStats("  ");
         }
      }

      Trace.traceDebug("Inactive Conference");

      // Conference "-1" is fetched by its ID because it is reported under the inactive heading.
      conf = m_conferenceManager.findConference("-1");

      if (conf != null) conf.dumpStats("  ");
   }

   /**
    * Returns true only when at least one active connection exists somewhere. It checks conference
    * "0" for pending state first and falls back to conference "-1" only when "0" is missing or not
    * pending.
    */
   public boolean connectionsPending()
   {
      boolean bRC = false;

      // amIConference returns the total number of active connection IDs, so this acts as a "no
      // calls at all" short-circuit.
      if (amIConference() > 0)
      {
         Conference conf = m_conferenceManager.findConference(getActiveConference());

         if (conf != null && conf.isPending())
         {
            bRC = true;
         }
         else
         {
            conf = m_conferenceManager.findConference("-1");

            if (conf != null && conf.isPending()) bRC = true;
         }
      }
      return bRC;
   }

   /**
    * Counts the connected IDs in conference "0" only. It returns 0 when there is no active
    * connection in any conference, even if "0" exists.
    */
   public int connectedConnnections()
   {
      int rc = 0;

      if (amIConference() > 0)
      {
         Conference conf = m_conferenceManager.findConference(getActiveConference());
         if (conf != null)
         {
            rc = conf.getConnectedConnectionIDs().size();
         }
      }
      return rc;
   }

   /**
    * Adds up the active connection IDs of every active conference. For example, active conferences
    * with 2 and 1 active IDs give 3. With no active conferences, or a null vector, the result is
    * 0.
    */
   public int amIConference()
   {
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         for (int index = 0; index < vectorConf.size(); index++)
         {
            Conference conf = (Conference)vectorConf.get(index);

            if (conf != null)
            {
               PVector vectorConn = conf.getActiveConnectionIDs();

               if (vectorConn != null)
               {
                  rc += vectorConn.size();
               }
            }
         }
      }
      return rc;
   }

   /*********************************************************************************************
    * Return the count of active video connections
    *********************************************************************************************/
   public int amIVideoConference()
   {
      // Same summation as amIConference, but over each active conference's active video connection
      // IDs.
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         for (int index = 0; index < vectorConf.size(); index++)
         {
            Conference conf = (Conference)vectorConf.get(index);

            if (conf != null)
            {
               PVector vectorConn = conf.getActiveVideoConnectionIDs();

               if (vectorConn != null)
               {
                  rc += vectorConn.size();
               }
            }
         }
      }
      return rc;
   }

   /*********************************************************************************************
    * Return active conference's call rate
    *********************************************************************************************/
   public int getMaxCallRate()
   {
      // The value is overwritten for each non-null active conference, so the result is the
      // atoiSpeed conversion of the last one in vector order. It is 0 when there is none.
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         for (int index = 0; index < vectorConf.size(); index++)
         {
            Conference conf = (Conference)vectorConf.get(index);
            if (conf != null)
            {
               rc = rallavex.util.Math.atoiSpeed(conf.getRate());
            }
         }
      }
      return rc;
   }

   /*********************************************************************************************
    * Return the count of active VoIP connections
    *********************************************************************************************/
   public int amIVOIPConference()
   {
      // Adds a conference's active video connection count only when that conference also contains
      // a connection of type 107. A conference without that type adds nothing, even if it has
      // video connections.
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         for (int index = 0; index < vectorConf.size(); index++)
         {
            Conference conf = (Conference)vectorConf.get(index);

            if (conf != null)
            {
               PVector vectorConn = conf.getActiveVideoConnectionIDs();

               if (vectorConn != null && (conf.containsConnectionType(107)))
               {
                  rc += vectorConn.size();
               }
            }
         }
      }
      return rc;
   }

   /*********************************************************************************************
    * Returns the number of active VTX calls
    *********************************************************************************************/
   public int amIVTXConference()
   {
      // Counts calls, not connections. For each active audio connection ID in each active
      // conference, it resolves the Connection and asks the conference for that connection's calls
      // of type 8. Example: two audio connections with 1 and 2 such calls give 3.
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         Conference conf = null;
         Connection conn = null;
         PVector vectorAudioConn = null;
         PVector calls = new PVector();
         PVector vtxCalls = null;

         for (int index = 0; index < vectorConf.size(); index++)
         {
            conf = (Conference)vectorConf.get(index);

            if (conf != null)
            {
               vectorAudioConn = conf.getActiveAudioConnectionIDs();

               if (vectorAudioConn != null && vectorAudioConn.size() > 0 && m_conferenceManager != null)
               {
                  for (int i = 0; i < vectorAudioConn.size(); i++)
                  {
                     // IDs the manager cannot resolve are skipped. findCallsOfType is given the
                     // resolved connection's own ID.
                     conn = m_conferenceManager.findConnection((String)vectorAudioConn.get(i));

                     if (conn != null)
                     {
                        vtxCalls = conf.findCallsOfType(conn.getID(), 8);
                        if (vtxCalls != null) rc += vtxCalls.size();
                     }
                  }
               }
            }
         }
      }
      return rc;
   }

   /*********************************************************************************************
    * Returns the number of active speakerphone calls
    *********************************************************************************************/
   public int amISpeakerphoneConference()
   {
      // Same walk as amIVTXConference, but it totals calls of type 10 on each active audio
      // connection.
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         Conference conf = null;
         Connection conn = null;
         PVector vectorAudioConn = null;
         PVector calls = new PVector();
         PVector audioCalls = null;

         for (int index = 0; index < vectorConf.size(); index++)
         {
            conf = (Conference)vectorConf.get(index);

            if (conf != null)
            {
               vectorAudioConn = conf.getActiveAudioConnectionIDs();

               if (vectorAudioConn != null && vectorAudioConn.size() > 0 && m_conferenceManager != null)
               {
                  for (int i = 0; i < vectorAudioConn.size(); i++)
                  {
                     conn = m_conferenceManager.findConnection((String)vectorAudioConn.get(i));

                     if (conn != null)
                     {
                        audioCalls = conf.findCallsOfType(conn.getID(), 10);
                        if (audioCalls != null) rc += audioCalls.size();
                     }
                  }
               }
            }
         }
      }
      return rc;
   }

   /** Return the number of active audio connections */
   public int amIAudioConference()
   {
      // Adds up active audio connection IDs across active conferences. The result is 0 when none
      // are active.
      int rc = 0;

      PVector vectorConf = getActiveConferences();
      if (vectorConf != null)
      {
         for (int index = 0; index < vectorConf.size(); index++)
         {
            Conference conf = (Conference)vectorConf.get(index);

            if (conf != null)
            {
               PVector vectorConn = conf.getActiveAudioConnectionIDs();

               if (vectorConn != null)
               {
                  rc += vectorConn.size();
               }
            }
         }
      }
      return rc;
   }

   /**
    * Delegates to conference "0". It is false when that conference does not exist.
    */
   public boolean canTransferConference()
   {
      boolean rc = false;

      Conference conf = m_conferenceManager.findConference(getActiveConference());

      if (conf != null)
      {
         rc = conf.canTransfer();
      }
      return rc;
   }

   /**
    * Same pattern as canTransferConference: it asks conference "0" and is false when that
    * conference is missing.
    */
   public boolean canHoldConference()
   {
      boolean rc = false;

      Conference conf = m_conferenceManager.findConference(getActiveConference());
      if (conf != null) rc = conf.canHold();

      return rc;
   }

   /**
    * determine the conference is currently on hold
    * 
    * @return true (yes) | false (no)
    */
   public boolean isOnHold()
   {
      // Reads the hold state of conference "0". False when it is absent.
      Conference conf = m_conferenceManager.findConference(getActiveConference());
      boolean rc = false;

      if (conf != null)
      {
         rc = conf.isOnHold();
      }
      return rc;
   }

   /**
    * determine the conference is currently being transfered
    * 
    * @return true (yes) | false (no)
    */
   public boolean isTransferring()
   {
      // Reads the transfer state of conference "0". False when it is absent.
      Conference conf = m_conferenceManager.findConference(getActiveConference());
      boolean rc = false;
      if (conf != null)
      {
         rc = conf.isTransferring();
      }
      return rc;
   }

   /**
    * Passes the address to conference "0" and returns its result. It returns false without trying
    * when that conference is missing.
    */
   protected boolean transfer(String address)
   {
      Conference conf = m_conferenceManager.findConference(getActiveConference());
      boolean rc = false;

      if (conf != null)
      {
         rc = conf.transfer(address);
      }

      return rc;
   }

   /**
    * Constant "0". Every method here that works on "the active conference" therefore looks up ID
    * "0", unlike getConferenceStateData(), which asks the manager for its own active conference.
    */
   public String getActiveConference()
   {
      return "0";
   }

   /**
    * A null or empty ID returns false without consulting the manager.
    */
   public boolean findConference(String confID)
   {
      boolean rc = false;

      if (confID != null && confID.length() > 0)
      {
         Conference conf = m_conferenceManager.findConference(confID);

         if (conf != null) rc = true;
      }

      return rc;
   }

   /** Am I a conference on demand connection? */
   public boolean isConferenceCOD()
   {
      // Applies the conference-on-demand check to conference "0".
      return isConferenceCOD(getActiveConference());
   }

   /** Am I a conference on demand connection? */
   public boolean isConferenceCOD(String conferenceID)
   {
      // An unknown ID gives false.
      Conference conf = m_conferenceManager.findConference(conferenceID);
      boolean rc = false;

      if (conf != null) rc = conf.getConferenceOnDemand();

      return rc;
   }

   /** Not implemented; always returns false. */
   public boolean isConnectionToMGC()
   {
      boolean rc = false;

      Conference conf = m_conferenceManager.findConference(getActiveConference());
      if (conf != null) rc = false;
      return rc;
   }

   /** Returns an active PVector of the (Conference objects) */
   public PVector getActiveConferences()
   {
      // Reads the manager's m_conference table directly. The vector is created only when the table
      // has at least one entry, so the result is null for an empty table but an empty vector when
      // entries exist and none is active. Callers must handle both.
      PVector vectorRC = null;

      Enumeration enumeration = m_conferenceManager.m_conference.elements();
      if (enumeration.hasMoreElements()) vectorRC = new PVector();

      Conference conf = null;
      while (enumeration.hasMoreElements())
      {
         conf = (Conference)enumeration.nextElement();
         // Only conferences whose isActive() is true are kept, in the table's enumeration order.
         if (conf != null && conf.isActive()) vectorRC.addElement(conf);
      }
      return vectorRC;
   }

   /** Returns a collection of all active conference IDs */
   public String[] getActiveConferenceIDs()
   {
      // Returns null when there are no active conferences. Otherwise the array holds the active
      // IDs except "-1". If "-1" is the only active conference, the result is a zero-length array
      // rather than null.
      String[] strConferID = null;
      PVector activeConferencesVec = getActiveConferences();
      if (null != activeConferencesVec)
      {
         int nCount = activeConferencesVec.size();
         if (nCount > 0)
         {
            Enumeration enumeration = activeConferencesVec.elements();
            Conference conf = null;
            int nConferenceIndex = 0;
            String tempConfID = null;

            // The array is sized for every active conference, including "-1", before filtering. It
            // is shrunk below if any IDs were skipped.
            strConferID = new String[nCount];

            while (enumeration.hasMoreElements())
            {
               conf = (Conference)enumeration.nextElement();
               tempConfID = conf.getID();
               if (!tempConfID.equals("-1"))
               {
                  strConferID[nConferenceIndex] = tempConfID;
                  ++nConferenceIndex;
               }
            }
            // Example: active conferences "0" and "-1" give nCount 2 and nConferenceIndex 1, so
            // the array is copied into a length-1 array holding "0".
            if (nConferenceIndex < nCount)
            {
               String[] trimmed = new String[nConferenceIndex];
               System.arraycopy(strConferID, 0, trimmed, 0, nConferenceIndex);
               strConferID = trimmed;
            }
         }
      }

      return strConferID;
   }

   /** Returns a collection of all conference IDs */
   public String[] getAllConferenceIDs()
   {
      // Unlike getActiveConferenceIDs, this includes every conference in the table, whatever its
      // state, and includes "-1". It returns null when the table is empty.
      String[] strConferID = null;
      int nCount = m_conferenceManager.m_conference.size();
      if (nCount > 0)
      {
         Enumeration enumeration = m_conferenceManager.m_conference.elements();
         Conference conf = null;
         int nConferenceIndex = 0;

         // The size is taken before enumerating. The loop fills exactly that many slots as long as
         // the table does not change in between.
         strConferID = new String[nCount];

         while (enumeration.hasMoreElements())
         {
            conf = (Conference)enumeration.nextElement();
            strConferID[nConferenceIndex] = conf.getID();
            ++nConferenceIndex;
         }
      }

      return strConferID;
   }

   public String[] getAllActiveConnectionIDs()
   {
      // Gathers connection IDs from every conference and keeps those whose state passes
      // ConnectionStatus.isActiveState. The contains check stores each ID once even when it
      // appears under more than one conference.
      String[] confs = getAllConferenceIDs();
      String[] tmp = null;
      PVector connIDs = new PVector();
      for (int x = 0; confs != null && x < confs.length; x++)
      {
         tmp = getAllConnectionIDs(confs[x]);
         // A conference that has vanished since its ID was listed yields null and is skipped.
         if (tmp == null) continue;
         for (int y = 0; y < tmp.length; y++)
         {
            // getConnectionState returns 0 for an ID that no longer resolves. Such an ID is kept
            // only if isActiveState accepts 0.
            if (ConnectionStatus.isActiveState(getConnectionState(tmp[y]))
                  && !connIDs.contains(tmp[y]))
            {
               connIDs.add(tmp[y]);
            }
         }
      }
      // Returns null rather than an empty array when nothing qualifies.
      if (connIDs.size() > 0)
      {
         return connIDs.toStringArray();
      }
      else
      {

         return null;
      }
   }

   /** Returns a collection of all connection IDs for a conferenceID */
   public String[] getAllConnectionIDs(String conferenceID)
   {
      // Null when the manager reference or the conference is missing.
      String[] strConnectionID = null;

      if (m_conferenceManager != null)
      {
         Conference conf = m_conferenceManager.findConference(conferenceID);
         if (conf != null) strConnectionID = conf.getConnnectionID();
      }

      return strConnectionID;
   }

   /** Returns a collection of all call IDs for a connectionID */
   public String[] getAllCallIDs(String connectionID)
   {
      // Null when the connection ID does not resolve.
      String[] strCallID = null;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connectionID);
      if (conn != null) strCallID = conn.getCallID();

      return strCallID;
   }

   /** Returns a collection of all comm channel IDs for a connectionID */
   public String[] getAllCommChannelIDs(String connectionID)
   {
      // Null when the connection ID does not resolve.
      String[] strCommChannelID = null;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connectionID);
      if (conn != null) strCommChannelID = conn.getCommChannelID();

      return strCommChannelID;
   }

   /**
    * Returns collection of all pending connections for this conf
    * 
    * @return collection of strings
    */
   public PVector getPendingConnectionIDs(String conferID)
   {
      // Never returns null. An unknown conference or one without connections gives an empty
      // vector.
      PVector vector = new PVector();

      String[] connID = getAllConnectionIDs(conferID);

      if (connID != null && connID.length > 0)
      {
         for (int index = 0; index < connID.length; index++)
         {
            Connection conn = ConferenceManager.getInstance().findConnection(connID[index]);

            // The connection's own ID is stored, not the array entry.
            if (conn != null && conn.isPending()) vector.add(conn.getID());
         }
      }

      return vector;
   }

   /**
    * Get the connection id's of all incoming connections.
    * 
    * @return PVector of connection id strings
    */
   public PVector getIncomingConnectionIDs()
   {
      // Scans only conference "-1", so incoming connections already moved into another conference
      // are not reported.
      PVector vector = new PVector();

      // getAllConnectionIDs returns null if conference "-1" does not exist. The check below then
      // leaves the vector empty.
      String[] connID = getAllConnectionIDs("-1");

      if (connID != null && connID.length > 0)
      {
         for (int index = 0; index < connID.length; index++)
         {
            Connection conn = ConferenceManager.getInstance().findConnection(connID[index]);

            if (conn != null && conn.isIncoming()) vector.add(conn.getID());
         }
      }

      return vector;
   }

   /**
    * Returns the profile object held by the connection itself, so changes made through the result
    * affect that connection. Null for an unknown ID.
    */
   public ConnectionProfile getProfile(String connectionID)
   {
      ConnectionProfile rc = null;
      Connection conn = m_conferenceManager.findConnection(connectionID);
      if (conn != null)
      {
         rc = conn.m_profile;
      }
      return rc;
   }

   /** Returns the connection type for a connection id */
   public int getConnectionType(String connectionID)
   {
      Connection conn = m_conferenceManager.findConnection(connectionID);
      // 101 is the result for an unknown connection ID.
      int rc = 101;
      if (conn != null)
      {
         rc = conn.getConnectionType();
      }

      return rc;
   }

   /** Returns the connection state for a connection id */
   public int getConnectionState(String connectionID)
   {
      Connection conn = m_conferenceManager.findConnection(connectionID);
      // 0 is the result for an unknown connection ID.
      int rc = 0;
      if (conn != null)
      {
         rc = conn.getState();
      }

      return rc;
   }

   /** Returns the state of connection's video mute. */
   public boolean getConnectionVideoMuted(String connectionID)
   {
      Connection conn = m_conferenceManager.findConnection(connectionID);
      // False when the connection does not exist.
      boolean rc = false;
      if (conn != null)
      {
         rc = conn.getVideoMute();
      }

      return rc;
   }

   /** Returns current state of call */
   public String getCallState(String callID)
   {
      // Null when the call ID does not resolve.
      String rc = null;

      Call call = m_conferenceManager.findCall(callID);
      if (call != null)
      {
         rc = call.getState();
      }
      return rc;
   }

   /** Returns the call type of the call associated with the callID */
   public String getCallType(String callID)
   {
      String rc = null;

      Call call = m_conferenceManager.findCall(callID);
      if (call != null)
      {
         // The numeric call type is turned into text by CallType.asText. An unknown call gives
         // null.
         rc = CallType.asText(call.getType());
      }
      return rc;
   }

   public int getParentConnectionType(String callID)
   {
      // -1 when the call is unknown or has no connection. Otherwise it is the type of the call's
      // connection.
      int rc = -1;

      Call call = m_conferenceManager.findCall(callID);
      if (call != null)
      {
         Connection conn = call.getConnection();
         if (conn != null) rc = conn.getConnectionType();
      }
      return rc;
   }

   /** Returns true if the connection is incoming */
   public boolean getConnectionIncoming(String connectionID)
   {
      // False for an unknown connection.
      Connection conn = m_conferenceManager.findConnection(connectionID);
      boolean rc = false;
      if (conn != null)
      {
         rc = conn.getIncoming();
      }
      return rc;

   }

   /** Returns whether connection has one Dial info. */
   public boolean getConnectionHaveOneDial(String connectionID)
   {
      // False for an unknown connection.
      Connection conn = m_conferenceManager.findConnection(connectionID);
      boolean rc = false;
      if (conn != null)
      {
         rc = conn.haveDialInfo();
      }
      return rc;
   }

   /*****************************************************************************
    * Returns the hangup type - local/remote
    *****************************************************************************/
   public String getConnectionHangupType(String connectionID)
   {
      // Null for an unknown connection.
      Connection conn = m_conferenceManager.findConnection(connectionID);
      String rc = null;
      if (conn != null)
      {
         rc = conn.getHangupType();
      }

      return rc;
   }

   /**
    * The manager computes the ball states from the resolved connection. Null when the ID does not
    * resolve.
    */
   public PVector getConnectionBallStates(String connectionID)
   {
      Connection conn = m_conferenceManager.findConnection(connectionID);
      PVector rc = null;
      if (conn != null)
      {
         rc = m_conferenceManager.getBallStates(conn);
      }

      return rc;
   }

   /** @param connectionID */
   public String getConnectionName(String connectionID)
   {
      // Goes through the UTF-8 path of getDisplayName.
      return getDisplayName(connectionID);
   }

   /**
    * Returns connection name in local language with no UTF8 conversion.
    */
   public String getConnectionNonUTF8Name(String connectionID)
   {
      // Same fallback chain as getDisplayName, but the connection name is read with UTF-8
      // conversion turned off.
      return getDisplayName(connectionID, false);
   }

   /** Returns the address for a connection id */
   public String getAddress(String connectionID)
   {
      Connection conn = null;

      // A null or empty ID skips the lookup and yields null.
      if (connectionID != null && connectionID.length() > 0)
      {
         conn = m_conferenceManager.findConnection(connectionID);
      }
      return conn != null ? conn.getAddress() : null;
   }

   /**
    * get display name w/o UTF8 conversion
    * 
    * @param connectionID string connection ID
    * @param bUseUTF8 set to true if UFT8
    */

   public String getDisplayName(String connectionID, boolean bUseUTF8)
   {
      Connection conn = null;

      // A null or empty ID leaves conn null, and the Connection overload then returns null.
      if (connectionID != null && connectionID.length() > 0)
      {
         conn = m_conferenceManager.findConnection(connectionID);
      }
      return getDisplayName(conn, bUseUTF8);
   }

   /**
    * Returns the calculated display name for a id in UTF8 formatting (native language +
    * English)
    */
   public String getDisplayName(String connectionID)
   {
      Connection conn = null;

      // A null or empty ID leaves conn null, and the Connection overload then returns null.
      if (connectionID != null && connectionID.length() > 0)
      {
         conn = m_conferenceManager.findConnection(connectionID);
      }
      return getDisplayName(conn, true);
   }

   /**
    * get display name w/o UTF8 conversion
    * 
    * @param conn Connection
    * @param bUseUTF8 set to true if UFT8
    */

   public String getDisplayName(Connection conn, boolean bUseUTF8)
   {
      // Builds the name from the first non-empty value in this order: the connection name, the
      // profile's m_ipName, the address, the extension, and finally generated text. The result is
      // null only when conn is null.
      String rc = null;

      if (conn != null)
      {
         rc = conn.getName(bUseUTF8);
         if (rc == null || rc.length() == 0)
         {
            // getProfile() is dereferenced without a null check, so this fallback requires every
            // connection to carry a profile.
            rc = conn.getProfile().m_ipName;
            if (rc == null || rc.length() == 0)
            {
               rc = conn.getAddress();
               if (rc == null || rc.length() == 0)
               {
                  rc = conn.getExtension();
                  if (rc == null || rc.length() == 0)
                  {
                     // The index is shown one-based. Example: a connection at index 0 with no
                     // name, IP name, address or extension becomes the call type's display text
                     // followed by " 1".
                     rc = CallType.asDisplayText(conn.getCallType()) + " " + (conn.getIndex() + 1);
                  }
               }
            }
         }
      }
      return rc;
   }

   /**
    * @param conn
    */
   public String getDisplayName(Connection conn)
   {
      // Uses the UTF-8 form of the connection name.
      return getDisplayName(conn, true);
   }

   /** Get the index of the connection */
   public int getConnectionIndex(String connectionID)
   {
      // -1 for a null or empty ID, or for a connection that cannot be found.
      int rc = -1;
      Connection conn = null;

      if (connectionID != null && connectionID.length() > 0)
      {
         conn = m_conferenceManager.findConnection(connectionID);
         if (conn != null) rc = conn.getIndex();
      }
      return rc;
   }

   /** Get the card terminal ID of the connection for having terminal ID */
   public String getConnectionTerminalID(String connectionID)
   {
      // Null when the ID is empty, the connection is unknown, or no terminal is assigned.
      String terminalID = null;
      Connection conn = null;

      if (connectionID != null && connectionID.length() > 0)
      {
         conn = m_conferenceManager.findConnection(connectionID);
      }
      if (conn != null)
      {
         terminalID = conn.getAssignedTerminalID();
      }

      return terminalID;
   }

   /**
    * A null or empty ID gives null, but a non-empty unknown ID gives "" because the Connection
    * overload turns a null connection into an empty string.
    */
   public String getConnectionNumber(String connectionID)
   {
      if (connectionID != null && connectionID.length() > 0)
      {
         Connection conn = m_conferenceManager.findConnection(connectionID);
         return getConnectionNumber(conn);
      }
      else
      {
         return null;
      }
   }

   /** Get associated phone number for a connection. */
   public String getConnectionNumber(Connection conn)
   {
      // Prefers the connection's address. When that is empty, it picks a profile field by
      // connection type: types 105, 108, 109 and 111 use m_farNumber1, type 107 uses
      // m_farIPAddress, and type 110 tries m_farIPAddress then m_farNumber1. Other types leave it
      // empty.
      String rc = null;

      if (conn != null)
      {
         rc = conn.getAddress();

         if (rc == null || rc.length() == 0)
         {
            switch (conn.getConnectionType())
            {
               case 105:
               case 108:
                  rc = conn.getProfile().m_farNumber1;
                  break;
               case 107:
                  rc = conn.getProfile().m_farIPAddress;
                  break;
               case 109:
               case 111:
                  rc = conn.getProfile().m_farNumber1;
                  break;
               case 110:
                  rc = conn.getProfile().m_farIPAddress;
                  if (rc == null || rc.length() == 0) rc = conn.getProfile().m_farNumber1;
                  break;
            }
         }
      }
      // Null and empty results are turned into "", so callers of this overload never receive null.
      if (rc == null || rc.length() == 0) rc = "";

      return rc;
   }

   /** Get associated phone number for a call. */
   public String getCallNumber(String callID)
   {
      Call call = m_conferenceManager.findCall(callID);
      // "" when the call is unknown. Otherwise it is whatever getFarSiteAddress returns.
      String callNumber = "";

      if (call != null)
      {
         callNumber = call.getFarSiteAddress();
      }
      return callNumber;
   }

   /** Get associated cause code for a call. */
   public String getCallCauseCode(String callID)
   {
      Call call = m_conferenceManager.findCall(callID);
      // "" when the call is unknown. Otherwise it is the call's own cause code string.
      String causeCode = "";

      if (call != null)
      {
         causeCode = call.getCauseCode();
      }

      return causeCode;
   }

   /**
    * Clears state held by the manager. Everything the query methods report comes from that state.
    */
   public void resetConferenceStateData()
   {
      m_conferenceManager.reset();
   }

   /**
    * Takes the conference ID from the manager's getActiveConference, not from this class's
    * constant "0".
    */
   public PVector getConferenceStateData()
   {

      // In this case (no arguments) we assume the intent is to query
      // the current "base" conference and NOT all the conferences.

      return getConferenceStateData(m_conferenceManager.getActiveConference());
   }

   public PVector getConferenceStateData(String confID)
   {
      // Never returns null. A null or empty ID, an unknown conference, or a conference with no
      // connections gives an empty vector.
      PVector currentConferenceStateData = new PVector();

      if (confID != null && confID.length() > 0)
      {
         String[] tempActiveCxnIDs = getAllConnectionIDs(confID);

         if (tempActiveCxnIDs != null && tempActiveCxnIDs.length > 0)
         {
            // iterate across all the connections in the conference

            for (int cxnCtr = 0; cxnCtr < tempActiveCxnIDs.length; cxnCtr++)
            {
               String tempCxnID = tempActiveCxnIDs[cxnCtr];

               if (tempCxnID != null && tempCxnID.length() > 0)
               {
                  Connection tempCxn = m_conferenceManager.findConnection(tempCxnID);

                  // ensure there actually is a call to report on
                  // because you might not have one if you've muted
                  // but it's still the only connection and it's not
                  // attached to anything yet - so there is no call

                  if (tempCxn != null && tempCxn.m_call.size() > 0)
                  {
                     // These fields are filled the same way as in asConnectionStats. Both places
                     // must change together, or the two ways of getting stats will disagree.
                     ConnectionStats tempCxnStats = new ConnectionStats();

                     tempCxnStats.m_id = tempCxn.getID();
                     tempCxnStats.m_rate = tempCxn.getRate();

                     if (tempCxn.getIncoming())
                     {
                        tempCxnStats.m_direction = "incoming";
                     }
                     else
                     {
                        tempCxnStats.m_direction = "outgoing";
                     }

                     // getConnectionNumber never returns null here, so m_number is at least "".
                     tempCxnStats.m_number = getConnectionNumber(tempCxn);
                     tempCxnStats.m_displayName = getDisplayName(tempCxn);

                     // The numeric connection type is stored as text through
                     // ConnectionType.asText.
                     tempCxnStats.m_type = ConnectionType.asText(tempCxn.getConnectionType());
                     tempCxnStats.m_videoMuted = tempCxn.getVideoMute();

                     // call stats per connection

                     tempCxnStats.m_callStatsVector = m_conferenceManager.getCallStats(tempCxn);

                     tempCxnStats.m_muted = tempCxn.getMute();
                     tempCxnStats.m_voiceOnly = tempCxn.isAudioOnly();
                     currentConferenceStateData.addElement(tempCxnStats);
                  }
               }
            }
         }
      }

      return currentConferenceStateData;
   }

   /**
    * get per connection the status of bonding
    */
   public boolean getBondedStatus(String tempCxnID)
   {
      // False for a null or empty ID, an unknown connection, or a connection with no calls. Only
      // then is the manager asked for the bonding state.
      boolean cxnIsBonded = false;

      if (tempCxnID != null && tempCxnID.length() > 0)
      {
         Connection tempCxn = m_conferenceManager.findConnection(tempCxnID);

         // ensure there actually is a call to report on
         // because you might not have one if you've muted
         // but it's still the only connection and it's not
         // attached to anything yet - so there is no call

         if (tempCxn != null && tempCxn.m_call.size() > 0)
         {
            cxnIsBonded = m_conferenceManager.getBondedStatus(tempCxn);
         }
      }

      return cxnIsBonded;
   }

   /****************************************************************************
    * Refreshes the display of a connection: updates its call progress lines and the ball
    * state of each of its calls.
    ***************************************************************************/
   public void updateCallProgress(String connID)
   {
      // Does nothing for an unknown ID.
      Connection conn = m_conferenceManager.findConnection(connID);

      if (conn != null)
      {
         // The progress lines are refreshed first, then each call's ball state. This happens
         // without any state change arriving.
         conn.updateCallProgressLines();

         // Even though we didn't get a state change,
         // we want to be sure our external line summary
         // (card view) and external line/breakdown (call
         // view) are up to date.

         Call[] calls = conn.getCalls();

         if (calls != null)
         {
            for (int index = 0; index < calls.length; index++)
            {
               // Each call is passed back to its own connection so that the connection can
               // recompute that call's ball state.
               conn.updateBallState(calls[index]);
            }
         }
      }
   }

   public String getIncomingSpeakerName(String conferenceID)
   {
      // Null when the conference is unknown. "" when the speaker connection cannot be found or has
      // an assigned terminal ID. Otherwise it is the speaker's UTF-8 display name.
      String speakerName = null;
      Conference conf = m_conferenceManager.findConference(conferenceID);

      if (conf != null)
      {
         String connectionID = conf.getIncomingSpeakerID();
         Connection conn = m_conferenceManager.findConnection(connectionID);

         if (conn != null && conn.getAssignedTerminalID() == null)
         {
            speakerName = getDisplayName(conn);
         }
         else
         {
            speakerName = "";
         }
      }

      return speakerName;
   }

   public String getCurrentSpeakerNameViaTermView(String conferenceID, String termNum)
   {
      // Null when the conference is unknown. Otherwise the conference resolves the terminal number
      // to a name.
      String speakerName = null;
      Conference conf = m_conferenceManager.findConference(conferenceID);

      if (conf != null)
      {
         speakerName = conf.getTerminalName(termNum);
      }

      return speakerName;
   }

   public String getIncomingSpeakerConnID(String conferenceID)
   {
      // Returns the conference's incoming speaker connection ID, or null when the conference is
      // unknown.
      Conference conf = m_conferenceManager.findConference(conferenceID);

      if (conf != null)
      {
         return conf.getIncomingSpeakerID();
      }
      else
      {
         return null;
      }
   }

   /*********************************************************************************************
    * Return conference call rate
    ********************************************************************************************/
   public String getConferenceRate(String confID)
   {
      Conference conf = m_conferenceManager.findConference(confID);
      // "" for an unknown conference, so callers get a string either way.
      String rc = "";
      if (conf != null)
      {
         rc = conf.getRate();
      }
      return rc;
   }

   /*********************************************************************************************
    * Conference call time in milliseconds
    ********************************************************************************************/
   public long getConferenceTimeMills(String confID)
   {
      Conference conf = m_conferenceManager.findConference(confID);
      // 0 ms for an unknown conference.
      long rc = 0;
      if (conf != null)
      {
         rc = conf.getConfCallTimeMS();
      }
      return rc;
   }

   /*********************************************************************************************
    * Get conference call type
    ********************************************************************************************/
   public int getConferenceType(String confID)
   {
      Conference conf = m_conferenceManager.findConference(confID);
      // -1 for an unknown conference.
      int rc = -1;
      if (conf != null) rc = conf.getConnectionType();
      return rc;
   }

   /***************************************************************************
    * Get methods for call duration timers
    **************************************************************************/
   public long getConnectionTimeMills(String connID)
   {
      // 0 for a null, empty or unknown ID. Otherwise it is read from the connection's profile
      // timer.
      long rc = 0;

      if (connID != null && connID.length() > 0)
      {
         Connection conn = m_conferenceManager.findConnection(connID);
         if (conn != null)
         {
            rc = conn.m_profile.getCurrentCallTimeMillis();
         }
      }
      return rc;
   }

   public String getConnectionTimeText(String connID)
   {
      // "" for a null, empty or unknown ID. Otherwise it is the profile's formatted call time.
      String rc = "";

      if (connID != null && connID.length() > 0)
      {
         Connection conn = m_conferenceManager.findConnection(connID);
         if (conn != null)
         {
            rc = conn.m_profile.getDisplayCallTime();
         }
      }
      return rc;
   }

   /**
    * Reports the same near-end mute flag as getMuteStatus.
    */
   public boolean amIMuted()
   {
      return m_conferenceManager.isNearMute();
   }

   /**
    * Has the same effect as muteNear. Both forward to the manager.
    */
   public void setNearMute(boolean bMute)
   {
      m_conferenceManager.muteNear(bMute);
   }

   /**
    * False when the connection is unknown. Otherwise it is that connection's mute state.
    */
   public boolean areTheyMuted(String connID)
   {
      Connection conn = null;

      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         return conn.getMute();
      }
      return false;
   }

   public int getConferenceEncryptStatus(String confID)
   {
      // 2 is returned for an unknown conference.
      int encryptStatus = 2;

      Conference conf = m_conferenceManager.findConference(confID);
      if (conf != null) encryptStatus = conf.getConferenceEncryptStatus();

      return encryptStatus;
   }

   /**
    * The algorithm is reported only while encryption is enabled on the connection. Otherwise, or
    * when the connection or its encrypt object is missing, the result is null.
    */
   public String getConnectionEncryptAlg(String connID)
   {
      String rc = null;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         ConnectionEncrypt connEncrypt = conn.getEncrypt();
         if (connEncrypt != null && connEncrypt.isEncryptionEnabled())
         {
            rc = connEncrypt.getEncryptionAlg();
         }
      }
      return rc;
   }

   /**
    * Same gate as getConnectionEncryptAlg, but it returns the key exchange algorithm.
    */
   public String getConnectionKeyExchangeAlg(String connID)
   {
      String rc = null;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         ConnectionEncrypt connEncrypt = conn.getEncrypt();
         if (connEncrypt != null && connEncrypt.isEncryptionEnabled())
         {
            rc = connEncrypt.getExchangeAlg();
         }
      }
      return rc;
   }

   /**
    * Same gate as getConnectionEncryptAlg, but it returns the key exchange code.
    */
   public String getConnectionKeyExchangeCheckcode(String connID)
   {
      String rc = null;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         ConnectionEncrypt connEncrypt = conn.getEncrypt();
         if (connEncrypt != null && connEncrypt.isEncryptionEnabled())
         {
            rc = connEncrypt.getExchangeCode();
         }
      }
      return rc;
   }

   /***************************************************************************
    * get connection's cause code information
    **************************************************************************/
   public int getCauseCode(String connID)
   {
      // -1 for an unknown connection.
      int rc = -1;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         rc = conn.getCauseCode();
      }
      return rc;
   }

   public String getCauseCodeTextShort(String connID)
   {
      // Null for an unknown connection.
      String rc = null;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         rc = conn.getCauseCodeTextShort();
      }
      return rc;
   }

   public boolean getEncryptionEnabled(String connID)
   {
      // False when the connection or its encrypt object is missing.
      boolean rc = false;
      Connection conn = null;
      conn = m_conferenceManager.findConnection(connID);
      if (conn != null)
      {
         ConnectionEncrypt connEncrypt = conn.getEncrypt();
         if (connEncrypt != null)
         {
            rc = connEncrypt.isEncryptionEnabled();
         }
      }
      return rc;
   }

   public int getConnectionTypeSecure()
   {
      // Constant 1, not based on any connection.
      return 1;
   }

   /**
    * Same source as amIMuted.
    */
   public boolean getMuteStatus()
   {
      return m_conferenceManager.isNearMute();
   }

   /**
    * Same action as setNearMute.
    */
   public void muteNear(boolean mute)
   {
      m_conferenceManager.muteNear(mute);
   }

   /**
    * Sends a star command to the active conference.
    */
   public void sendStarCommand(String command)
   {
      // The command is sent only when some active connection exists, and only to conference "0".
      if (amIConference() > 0)
      {
         Conference conf = m_conferenceManager.findConference(getActiveConference());
         if (conf != null) conf.sendStarCommand(command);
      }
   }

   /***************************************************************************
    * Returns an IConnectionStats object based on a connection ID.
    * 
    * @param sConnID
    **************************************************************************/
   public IConnectionStats getConnectionStats(String sConnID)
   {
      // Null when the connection is unknown or has no calls yet. This matches the filter in
      // getConferenceStateData.
      IConnectionStats objResult = null;
      Connection objConnection = m_conferenceManager.findConnection(sConnID);

      if (objConnection != null && objConnection.m_call.size() > 0)
      {
         objResult = asConnectionStats(objConnection);
      }
      return objResult;
   }

   /***************************************************************************
    * Converts rallavex.conference.Connection to
    * rallavex.conference.ConnectionStats.
    * 
    * @param objConnection
    **************************************************************************/
   protected IConnectionStats asConnectionStats(Connection objConnection)
   {
      // A null connection gives null. Otherwise the fields are filled the same way as the
      // per-connection loop in getConferenceStateData.
      ConnectionStats objResult = null;

      if (null != objConnection)
      {
         objResult = new ConnectionStats();

         objResult.m_id = objConnection.getID();
         objResult.m_rate = objConnection.getRate();

         if (objConnection.getIncoming())
         {
            objResult.m_direction = "incoming";
         }
         else
         {
            objResult.m_direction = "outgoing";
         }
         objResult.m_number = getConnectionNumber(objConnection);
         objResult.m_displayName = getDisplayName(objConnection);

         objResult.m_type = ConnectionType.asText(objConnection.getConnectionType());
         objResult.m_videoMuted = objConnection.getVideoMute();

         // call stats per connection
         objResult.m_callStatsVector = m_conferenceManager.getCallStats(objConnection);
         objResult.m_muted = objConnection.getMute();
         objResult.m_voiceOnly = objConnection.isAudioOnly();
      }

      return objResult;

   } // --- asConnectionStats( ) ---

   /**
    * Returns the list of VTX connections.
    * 
    * @return PVector of Connection Objects
    */

   public PVector getVTXConnectionList()
   {
      // Returns the stored list reference itself, so changes to it affect what answerVTXConnection
      // sees.
      return m_vtxConnectionList;
   }

   /**
    * Replaces the list that answerVTXConnection indexes into. A null list makes answering do
    * nothing.
    */
   public void setVTXConnectionList(PVector connectionVector)
   {
      this.m_vtxConnectionList = connectionVector;
   }

   /**
    * Answers the connection at the given position in the stored list. A null list, or an index at
    * or beyond its size, does nothing.
    */
   public void answerVTXConnection(int index)
   {
      if (m_vtxConnectionList != null && m_vtxConnectionList.size() > index)
      {
         Connection cxn = (Connection)m_vtxConnectionList.get(index);
         cxn.answer();
      }
   }

   /**
    * Walks every call in the manager's m_call table and collects the parent connection of each
    * flashable call. It returns null when there are no calls. A connection with several flashable
    * calls appears once per call.
    */
   public PVector getAllFlashableConnections()
   {
      PVector conns = null;
      if ((null != m_conferenceManager && !m_conferenceManager.m_call.isEmpty()))
      {
         Enumeration enumeration = m_conferenceManager.m_call.elements();
         conns = new PVector();
         while (enumeration.hasMoreElements())
         {
            Call call = (Call)enumeration.nextElement();
            call.getParentConnection();
            if (call.isFlashable())
            {
               conns.add(call.getParentConnection());
            }
         }
      }
      return conns;
   }

   /**
    * Collects the parent connection of every call whose type passes isVoiceBased and whose state
    * text differs from ConnectionStatus.asText(5). It returns null when the manager has no calls,
    * and connections can repeat once per qualifying call.
    */
   public PVector getAllVoiceConnections()
   {
      PVector conns = null;
      if ((null != m_conferenceManager && !m_conferenceManager.m_call.isEmpty()))
      {
         Enumeration enumeration = m_conferenceManager.m_call.elements();
         conns = new PVector();
         while (enumeration.hasMoreElements())
         {
            Call call = (Call)enumeration.nextElement();
            int callType = call.getType();
            if (ConnectionType.isVoiceBased(callType)
                  && !call.getState().equals(ConnectionStatus.asText(5)))
            {
               conns.add(call.getParentConnection());
            }
         }
      }
      return conns;
   }

   /**
    * True only when the manager can currently resolve the ID. It does not look at the connection's
    * state.
    */
   public boolean isActiveConnection(String strID)
   {
      boolean rc = false;
      if (null != m_conferenceManager)
      {
         rc = m_conferenceManager.findConnection(strID) != null;
      }

      return rc;
   }

   /**
    * Same test as isActiveConnection: true when the manager resolves the ID.
    */
   public boolean isValidConnection(String strID)
   {
      boolean rc = false;
      if (null != m_conferenceManager)
      {
         rc = m_conferenceManager.findConnection(strID) != null;
      }

      return rc;
   }

   /**
    * @return the list of speakerphone connections (external devices)
    */
   public PVector getSpeakerphoneConnectionList()
   {
      // Returns the stored reference itself, null until set.
      return m_speakerphoneConnectionList;
   }

   /**
    * Set the list of speakerphone connections (external devices)
    */
   public void setSpeakerphoneConnectionList(PVector connectionVector)
   {
      // Only stores the list. The answer and hangup methods below look connections up by ID
      // instead of using it.
      this.m_speakerphoneConnectionList = connectionVector;
   }

   /**
    * Answer the speakerphone connection with the specified connection id
    */
   public void answerSpeakerphoneConnection(String sConnID)
   {
      // Looks up the connection through the manager singleton, not through the stored speakerphone
      // list. An unknown ID does nothing.
      Connection cxn = ConferenceManager.getInstance().findConnection(sConnID);
      if (cxn != null)
      {
         cxn.answer();
      }
   }

   /**
    * reject the speakerphone incoming audio connection with the specified connection id
    */
   public void hangupSpeakerphoneConnection(String sConnID)
   {
      // An unknown ID does nothing. Otherwise the connection is hung up.
      Connection cxn = ConferenceManager.getInstance().findConnection(sConnID);
      if (cxn != null)
      {
         cxn.hangup();
      }
   }

   /**
    * return if current incoming voice call was originally initiated from an external
    * audio device
    * 
    * @return true if the incoming audio call is originally initiated from external audio device
    *         false otherwise
    */
   public boolean isVoiceInitiatedFromExternalDevice()
   {
      // Reads the flag stored by setVoiceInitiatedFromExternalDevice. It is false until that is
      // called.
      return m_bInitiatedFromExternalDevice;
   }

   /***************************************************************************
    * set the initiated flag for the voice call originally initiated from an external device
    **************************************************************************/
   public void setVoiceInitiatedFromExternalDevice(boolean initiatedFlag)
   {
      // Stored only here. Nothing in this class clears it, so it keeps its value until it is set
      // again.
      this.m_bInitiatedFromExternalDevice = initiatedFlag;
   }

   /* (non-Javadoc)
    * @see rallavex.interfaces.IConferenceStats#getConnectionRemote(java.lang.String)
    */
   public String getConnectionRemote(String connectionID)
   {
      // Null for a null or empty ID or an unknown connection. Otherwise it is the connection's
      // getRemote value.
      String remote = null;
      Connection conn = null;

      if (connectionID != null && connectionID.length() > 0)
      {
         conn = m_conferenceManager.findConnection(connectionID);
         if (conn != null)
         {
            remote = conn.getRemote();
         }
      }
      return remote;
   }
};
