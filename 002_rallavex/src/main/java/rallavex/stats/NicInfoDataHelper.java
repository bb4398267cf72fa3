package rallavex.stats;

/**
 * The fields of one NIC (network interface card) as a "nic info N" query returns it (after the three reply prefix fields): ID, type, state, slot, number of
 * lines, then the state of lines 1 to 4, starting at index 3. Missing fields are null (0 lines).
 */
public class NicInfoDataHelper {

    public String m_nicID = null;
    public String m_nicType = null;
    public String m_nicState = null;
    public String m_nicSlot = null;
    public int m_totalNicLines = 0;
    public String m_nicLine1State = null;
    public String m_nicLine2State = null;
    public String m_nicLine3State = null;
    public String m_nicLine4State = null;

    public NicInfoDataHelper(String[] nicData) {
        m_nicID = field(nicData, 3);
        m_nicType = field(nicData, 3 + 1);
        m_nicState = field(nicData, 3 + 2);
        m_nicSlot = field(nicData, 3 + 3);
        m_totalNicLines = rallavex.util.Math.atoi(field(nicData, 3 + 4));
        m_nicLine1State = field(nicData, 3 + 5);
        m_nicLine2State = field(nicData, 3 + 6);
        m_nicLine3State = field(nicData, 3 + 7);
        m_nicLine4State = field(nicData, 3 + 8);
    }

    private static String field(String[] data, int index) {
        if (data == null || index >= data.length) {
            return null;
        }
        return data[index];
    }
}
