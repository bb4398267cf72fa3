/*
 * Keeps one lazily created instance whose subscriber vector and timer ID are guarded by the
 * instance lock, while host queries and listener callbacks run outside it. subscribe and
 * unsubscribe change the vector, then updateThreadTimer starts or stops the repeating timer to
 * match. Each timer tick enters through update, which compares the tick's ID with the current one
 * before calling refreshNetworkStats; that walks the active conference's connections, builds each
 * one's data in buildStatsData from sendToSystem queries, and posts one message per connection to
 * a copy of the subscriber list.
 */
package rallavex.conference.util;

import rallavex.conference.ConferenceStats;
import rallavex.constants.StatsConstants;
import rallavex.interfaces.INetworkStatsUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;
import rallavex.util.ThreadTimer;

/**
 * Gathers the network statistics of the active conference (connection, call and comm channel
 * info from the host) and hands them, one StatsData array per connection, to the subscribed
 * network statistics screens. Like SystemStatusUpdater, it refreshes on a ThreadTimer only while
 * someone is subscribed.
 */
public class NetworkStatsUpdater implements ITimerListener, INetworkStatsUpdater {

    /**
     * Refresh period handed to ThreadTimer.subscribe; m_refreshRate starts at this value and
     * nothing here changes it.
     */
    private static final int DEFAULT_REFRESH_RATE = 3000;

    private static final int INVALID_ID  = -1;

    private static NetworkStatsUpdater ms_instance = null;

    private int m_refreshRate = DEFAULT_REFRESH_RATE;

    /**
     * ID of the current timer subscription, or INVALID_ID when none is held; update compares each
     * tick's ID with it.
     */
    private int m_nTimerID = INVALID_ID;

    /**
     * Guarded by this; code that reads it outside the lock works on a clone.
     */
    private PVector m_subscribers = new PVector();

    private NetworkStatsUpdater() {
    }

    /**
     * Publishes the instance in InterfaceStore under "INetworkStatsUpdater".
     */
    public static synchronized NetworkStatsUpdater getInstance() {
        if (null == ms_instance) {
            ms_instance = new NetworkStatsUpdater();
            InterfaceStore.getInstance().set("INetworkStatsUpdater", ms_instance);
        }
        return ms_instance;
    }

    public void subscribe(IMessageListener listener) throws IllegalArgumentException
    {
        if (null == listener)
            throw new IllegalArgumentException( "Null listener argument" );

        synchronized (this)
        {
            // Duplicates are ignored, so a listener subscribed twice gets each message once and a
            // single unsubscribe removes it.
            if (!m_subscribers.contains(listener))
                m_subscribers.addElement( listener );
        }
        // Called after the lock is released; updateThreadTimer takes the lock itself.
        updateThreadTimer();
    }

    public void unsubscribe(IMessageListener listener) throws IllegalArgumentException
    {
        if (null == listener)
            throw new IllegalArgumentException( "Null listener argument" );

        synchronized (this)
        {
            m_subscribers.removeElement( listener );
        }
        updateThreadTimer();
    }

    /**
     * Queries the host for the stats of every connection of the active conference, sends them to
     * the subscribers and returns them: one String[] (StatsData.toStringArray) per connection.
     * With no active conference the subscribers are told so and the vector is empty.
     */
    public PVector refreshNetworkStats() {
        PVector statsDataArray = new PVector();
        ConferenceStats confStats = ConferenceStats.getInstance();

        String confID = confStats.getActiveConference();
        String[] cxnIDs = null;
        // A null, empty or INACTIVE_CONF_ID conference all count as no active conference.
        if (confID != null && confID.length() > 0 && !confID.equals(StatsConstants.INACTIVE_CONF_ID)) {
            cxnIDs = confStats.getAllConnectionIDs(confID);
        }

        // A conference with no connections takes the same path as no conference, and the returned
        // vector stays empty.
        if (cxnIDs == null || cxnIDs.length == 0) {
            String[] noConf = new String[2];
            noConf[0] = StatsConstants.STATS_DATA_MSG_TYPE;
            noConf[1] = StatsConstants.NET_STATS_UPDATER_NO_ACTIVE_CONF_MSG;
            updateAllSubscribers(MessageFactory.getInstance().getMessage(8, 40, noConf));
            return statsDataArray;
        }

        for (int i = 0; i < cxnIDs.length; i++) {
            String[] tempStats = buildStatsData(confStats, confID, cxnIDs[i]);
            // A connection with an empty ID gives null and is skipped, so positions in the
            // returned vector can differ from those in cxnIDs.
            if (tempStats != null) {
                statsDataArray.addElement(tempStats);
                // Each connection is posted as soon as it is built, so subscribers can see part of
                // a refresh before later connections are queried.
                updateAllSubscribers(MessageFactory.getInstance().getMessage(14, 62, tempStats));
            }
        }
        return statsDataArray;
    }

    private String[] buildStatsData(ConferenceStats confStats, String confID, String cxnID) {
        if (cxnID == null || cxnID.length() == 0) {
            return null;
        }

        String[] callIDs = confStats.getAllCallIDs(cxnID);
        String[] commChanIDs = confStats.getAllCommChannelIDs(cxnID);
        // A null ID list counts as zero; for example two call IDs and no channel IDs give callInfo
        // of length 2 and commChanInfo of length 0.
        int totalCalls = (callIDs == null) ? 0 : callIDs.length;
        int totalCommChans = (commChanIDs == null) ? 0 : commChanIDs.length;

        StatsData tempStatsData = new StatsData();
        tempStatsData.setConferenceID(confID);
        tempStatsData.setConnectionInfoResults(totalCalls,
            sendToSystem(StatsHelper.buildStatsQuery(StatsConstants.CONN_INFO_QUERY, cxnID)));

        Object[][] callInfo = new Object[totalCalls][];
        for (int i = 0; i < totalCalls; i++) {
            // A failed query leaves null at that position, so entries stay aligned with callIDs.
            callInfo[i] = sendToSystem(StatsHelper.buildStatsQuery(StatsConstants.CALL_INFO_QUERY, callIDs[i]));
        }
        tempStatsData.setCallInfoResults(callInfo);

        Object[][] commChanInfo = new Object[totalCommChans][];
        for (int i = 0; i < totalCommChans; i++) {
            commChanInfo[i] = sendToSystem(StatsHelper.buildStatsQuery(StatsConstants.COMM_CHANNEL_INFO_QUERY, commChanIDs[i]));
        }
        tempStatsData.setCommChannelInfoResults(
            rallavex.constants.ConnectionType.asText(confStats.getConnectionType(cxnID)), commChanInfo);

        return tempStatsData.toStringArray();
    }

    /**
     * Sends a query to the host and returns its raw results, or null for an empty query, a failed
     * send or a reply with a non-zero code.
     */
    public static Object[] sendToSystem(String queryString) {
        Object[] queryResults = null;
        if (queryString != null && queryString.length() > 0) {
            CmdResult resultObj = new CmdResult();
            int queryResultInt = NativeAccess.sendMessage(queryString, resultObj);
            // The send status, the reply's result code and a non-null result must all pass;
            // otherwise null is returned.
            if (queryResultInt == 0 && resultObj.resultCode() == 0 && resultObj.result() != null) {
                queryResults = resultObj.result();
            }
        }
        return queryResults;
    }

    public boolean update(int nTimerID) {
        boolean refreshStats = false;
        synchronized (this) {
            // A tick from a timer subscription that has since been replaced or dropped no longer
            // matches m_nTimerID and returns false without refreshing.
            refreshStats = (m_subscribers.size() > 0) && (m_nTimerID == nTimerID);
        }
        if (refreshStats) {
            refreshNetworkStats();
        }
        return refreshStats;
    }

    private void updateThreadTimer() {
        synchronized (this) {
            if (m_subscribers.size() > 0) {
                // An existing subscription is kept, so further subscribers do not start a second
                // timer.
                if (m_nTimerID == INVALID_ID) {
                    m_nTimerID = ThreadTimer.getInstance().subscribe(this, m_refreshRate, true);
                }
                return;
            }
            if (m_nTimerID == INVALID_ID) {
                return;
            }
            // Clearing the ID under the lock makes a tick already on its way fail the check in
            // update; ThreadTimer is then unsubscribed outside the lock.
            m_nTimerID = INVALID_ID;
        }
        ThreadTimer.getInstance().unsubscribe(this);
    }

    private void updateAllSubscribers(Message tempMessage) {
        if (tempMessage == null) {
            return;
        }
        PVector subscriberClone;
        synchronized (this) {
            // Listeners are called on a copy and outside the lock, so a listener can subscribe or
            // unsubscribe during its callback without changing this loop.
            subscriberClone = (PVector) m_subscribers.clone();
        }
        for (int i = 0; i < subscriberClone.size(); i++) {
            ((IMessageListener) subscriberClone.elementAt(i)).update(tempMessage);
        }
    }

    public void shutdown() {
        synchronized (this) {
            m_subscribers.removeAllElements();
            m_nTimerID = INVALID_ID;
        }
        // Unsubscribes from ThreadTimer whether or not a timer was held.
        ThreadTimer.getInstance().unsubscribe(this);
    }
}
