package rallavex.stats;

/**
 * The fields of one microphone as its replies and notifications carry them: ID, mute state, type, version, state, error type and,
 * when reported, the association, starting at the first field index of the layout. Missing fields are null.
 */
public abstract class MicDataHelper {

    public String m_micID = null;
    public String m_micMuteState = null;
    public String m_micType = null;
    public String m_micVersion = null;
    public String m_micState = null;
    public String m_micErrorType = null;
    public String m_micAssociation = null;

    protected MicDataHelper(String[] micData, int first) {
        m_micID = NicDataHelper.field(micData, first);
        m_micMuteState = NicDataHelper.field(micData, first + 1);
        m_micType = NicDataHelper.field(micData, first + 2);
        m_micVersion = NicDataHelper.field(micData, first + 3);
        m_micState = NicDataHelper.field(micData, first + 4);
        m_micErrorType = NicDataHelper.field(micData, first + 5);
        m_micAssociation = NicDataHelper.field(micData, first + 6);
    }
}
