package rallavex.stats;

/**
 * The fields of one microphone as a microphone "state" notification carries it (after the word "state"): ID, mute state, type, version, state, error type and,
 * when reported, the association, starting at index 1. Missing fields are null.
 */
public class MicStateDataHelper {

    public String m_micID = null;
    public String m_micMuteState = null;
    public String m_micType = null;
    public String m_micVersion = null;
    public String m_micState = null;
    public String m_micErrorType = null;
    public String m_micAssociation = null;

    public MicStateDataHelper(String[] micData) {
        m_micID = field(micData, 1);
        m_micMuteState = field(micData, 1 + 1);
        m_micType = field(micData, 1 + 2);
        m_micVersion = field(micData, 1 + 3);
        m_micState = field(micData, 1 + 4);
        m_micErrorType = field(micData, 1 + 5);
        m_micAssociation = field(micData, 1 + 6);
    }

    private static String field(String[] data, int index) {
        if (data == null || index >= data.length) {
            return null;
        }
        return data[index];
    }
}
