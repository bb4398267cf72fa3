package rallavex.stats;

/**
 * The fields of one microphone as a "mic info N" query returns it (after the three reply prefix fields): ID, mute state, type, version, state, error type and,
 * when reported, the association, starting at index 3. Missing fields are null.
 */
public class MicInfoDataHelper {

    public String m_micID = null;
    public String m_micMuteState = null;
    public String m_micType = null;
    public String m_micVersion = null;
    public String m_micState = null;
    public String m_micErrorType = null;
    public String m_micAssociation = null;

    public MicInfoDataHelper(String[] micData) {
        m_micID = field(micData, 3);
        m_micMuteState = field(micData, 3 + 1);
        m_micType = field(micData, 3 + 2);
        m_micVersion = field(micData, 3 + 3);
        m_micState = field(micData, 3 + 4);
        m_micErrorType = field(micData, 3 + 5);
        m_micAssociation = field(micData, 3 + 6);
    }

    private static String field(String[] data, int index) {
        if (data == null || index >= data.length) {
            return null;
        }
        return data[index];
    }
}
