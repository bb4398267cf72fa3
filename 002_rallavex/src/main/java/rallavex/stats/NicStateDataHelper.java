package rallavex.stats;

/**
 * The fields of one NIC (network interface card) as a NIC "state" notification carries it (after the word "state"): ID, type, state, slot, number of
 * lines, then the state of lines 1 to 4, starting at index 1. Missing fields are null (0 lines).
 */
public class NicStateDataHelper {

    public String m_nicID = null;
    public String m_nicType = null;
    public String m_nicState = null;
    public String m_nicSlot = null;
    public int m_totalNicLines = 0;
    public String m_nicLine1State = null;
    public String m_nicLine2State = null;
    public String m_nicLine3State = null;
    public String m_nicLine4State = null;

    public NicStateDataHelper(String[] nicData) {
        m_nicID = field(nicData, 1);
        m_nicType = field(nicData, 1 + 1);
        m_nicState = field(nicData, 1 + 2);
        m_nicSlot = field(nicData, 1 + 3);
        m_totalNicLines = rallavex.util.Math.atoi(field(nicData, 1 + 4));
        m_nicLine1State = field(nicData, 1 + 5);
        m_nicLine2State = field(nicData, 1 + 6);
        m_nicLine3State = field(nicData, 1 + 7);
        m_nicLine4State = field(nicData, 1 + 8);
    }

    private static String field(String[] data, int index) {
        if (data == null || index >= data.length) {
            return null;
        }
        return data[index];
    }
}
