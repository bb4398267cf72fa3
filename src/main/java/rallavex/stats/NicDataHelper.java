package rallavex.stats;

/**
 * The fields of one NIC (network interface card) as its replies and notifications carry them: ID, type, state, slot, number of
 * lines, then the state of lines 1 to 4, starting at the first field index of the layout. Missing fields are null (0 lines).
 */
public abstract class NicDataHelper {

    public String m_nicID = null;
    public String m_nicType = null;
    public String m_nicState = null;
    public String m_nicSlot = null;
    public int m_totalNicLines = 0;
    public String m_nicLine1State = null;
    public String m_nicLine2State = null;
    public String m_nicLine3State = null;
    public String m_nicLine4State = null;

    protected NicDataHelper(String[] nicData, int first) {
        m_nicID = field(nicData, first);
        m_nicType = field(nicData, first + 1);
        m_nicState = field(nicData, first + 2);
        m_nicSlot = field(nicData, first + 3);
        m_totalNicLines = rallavex.util.Math.atoi(field(nicData, first + 4));
        m_nicLine1State = field(nicData, first + 5);
        m_nicLine2State = field(nicData, first + 6);
        m_nicLine3State = field(nicData, first + 7);
        m_nicLine4State = field(nicData, first + 8);
    }

    /** The field at index, or null when the data is missing or too short. */
    static String field(String[] data, int index) {
        if (data == null || index >= data.length) {
            return null;
        }
        return data[index];
    }
}
