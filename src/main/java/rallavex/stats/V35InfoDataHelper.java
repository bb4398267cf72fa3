package rallavex.stats;

/**
 * The state of one V.35 serial port as a "v35 info" query returns it (or a v35 state notification
 * prefixed to the same layout): three prefix fields, the NIC ID, the port ID (0 or 1), the clock
 * speed, then twelve signal states (CRQ, DPR, DTR, RTS, DSC, CTS, DCD, DSR, DLO, PND, ACR, RI).
 * Missing fields read "---".
 */
public class V35InfoDataHelper {

    private static final int PORT_ID_POS = 4;
    private static final int CLOCK_SPEED_POS = 5;
    private static final int FIRST_STATE_POS = 6;
    private static final int NUM_STATES = 12;

    private String[] m_v35Data;

    public V35InfoDataHelper(String[] v35Data) {
        m_v35Data = v35Data;
    }

    private String field(int index) {
        if (m_v35Data == null || index >= m_v35Data.length || m_v35Data[index] == null) {
            return "---";
        }
        return m_v35Data[index];
    }

    public String getPortID() {
        return field(PORT_ID_POS);
    }

    public String getClockSpeed() {
        return field(CLOCK_SPEED_POS);
    }

    /**
     * @param stateIndex 0 to 11, in the order of the class comment
     */
    public String getState(int stateIndex) {
        if (stateIndex < 0 || stateIndex >= NUM_STATES) {
            return "---";
        }
        return field(FIRST_STATE_POS + stateIndex);
    }
}
