/*
 * Declares queries and a few actions on the conference model, keyed by string conference,
 * connection and call IDs. The amI methods answer with an int, not a boolean. Lists come back as
 * PVector or String arrays, and one connection's snapshot comes back as IConnectionStats.
 * Speakerphone and VTX connections each have their own list getter and setter, plus answer calls.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * The conference model as seen by screens, API, web, GMS and SNMP. Registered as "IConferenceStats".
 */
public interface IConferenceStats
{
    int amIAudioConference();
    int amIConference();
    int amIVTXConference();
    int amIVideoConference();
    /**
     * A speakerphone connection is answered by its string ID, while a VTX connection is answered
     * by an int index.
     */
    void answerSpeakerphoneConnection(String sConnID);
    void answerVTXConnection(int index);
    boolean areTheyMuted(String connID);
    String getActiveConference();
    String getAddress(String connectionID);
    String[] getAllActiveConnectionIDs();
    String[] getAllCallIDs(String connectionID);
    String[] getAllConnectionIDs(String conferenceID);
    PVector getAllFlashableConnections();
    PVector getAllVoiceConnections();
    String getCallNumber(String callID);
    String getCallType(String callID);
    /**
     * Gives the cause code as an int, whereas ICallStats.getCauseCode gives a String.
     */
    int getCauseCode(String connID);
    PVector getConferenceStateData();
    PVector getConferenceStateData(String confID);
    int getConnectionIndex(String connectionID);
    String getConnectionNumber(String connectionID);
    String getConnectionRemote(String connectionID);
    int getConnectionState(String connectionID);
    IConnectionStats getConnectionStats(String sConnID);
    int getConnectionType(String connectionID);
    String getDisplayName(String connectionID);
    /**
     * This form adds the bUseUTF8 flag to the one-argument getDisplayName.
     */
    String getDisplayName(String connectionID, boolean bUseUTF8);
    int getMaxCallRate();
    boolean getMuteStatus();
    int getParentConnectionType(String callID);
    PVector getSpeakerphoneConnectionList();
    PVector getVTXConnectionList();
    void hangupSpeakerphoneConnection(String sConnID);
    boolean isActiveConnection(String strID);
    void muteNear(boolean mute);
    void resetConferenceStateData();
    void setSpeakerphoneConnectionList(PVector connectionVector);
    void setVTXConnectionList(PVector connectionVector);
    void setVoiceInitiatedFromExternalDevice(boolean initiatedFlag);
}
