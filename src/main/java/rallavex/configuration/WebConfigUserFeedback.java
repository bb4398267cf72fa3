package rallavex.configuration;

import rallavex.control.PopupPanel;
import rallavex.message.WorkerEvent;
import rallavex.util.BigBadMama;

/*******************************************************************************
 * Filename : WebConfigUserFeedback
 *    Class : WebConfigUserFeedback
 *
 *    Description: Web configuration user feedback
 *
 *******************************************************************************/
public final class WebConfigUserFeedback implements IConfigUserFeedback {
    // Singleton
    private static WebConfigUserFeedback ms_instance = null;

    /**
     * Only set through groupReboots(); resetData() leaves it unchanged.
     */
    private boolean m_bGroupReboots = false;
    /**
     * Set by showModalMessage() and cleared only by resetData().
     */
    private boolean m_bUserPrompted = false;

    // Tags of the last message shown
    protected String[] m_arrTag = null;

    /**
     * Creates the singleton instance
     */
    protected static void createInstance() {
        // Replaces any existing instance, which drops its tag, prompt and grouping state.
        ms_instance = new WebConfigUserFeedback();
    }

    /**
     * Returns null until createInstance() has run.
     */
    public static WebConfigUserFeedback getInstance() {
        return ms_instance;
    }

    /**
     * Shows message dialog/popup
     *
     * @param sVarName
     *            Variable name that is being configured
     * @param sVarValue
     *            Variable value that is being configured
     * @param sMsgTag
     *            Message tag
     * @param nTimeout
     *            Number of seconds the dialog will be shown
     * @return Always null, no popup is shown
     */
    public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, int nTimeout) {
        // Reset this value
        m_arrTag = null;

        // No popup is shown here. Only the tag is kept so getLastMsgTag() can report it.
        m_arrTag = new String[1];
        m_arrTag[0] = sMsgTag;

        // Callers must accept a null panel from this implementation.
        return null;
    }

    public PopupPanel showMessage(String sVarName, String sVarValue, String sMsgTag, 
            int nTimeout,boolean bDontTranslateTag) {        
        // bDontTranslateTag is ignored, because nothing is displayed.
        return showMessage(sVarName, sVarValue, sMsgTag, nTimeout);
    }
    
    /**
     * Shows message dialog/popup
     *
     * @param sVarName
     *            Variable name that is being configured
     * @param sVarValue
     *            Variable value that is being configured
     * @param arrTag
     *            Message tags
     * @param bTranslateTag
     *            Whether the tags should be translated
     */
    public void showMessage(String sVarName, String sVarValue, String[] arrTag, boolean bTranslateTag) {
        // Reset this value
        m_arrTag = null;

        // arrTag must not be null. An empty array leaves getLastMsgTag() returning "". The copy
        // keeps later edits to the caller's array out of the stored tags.
        m_arrTag = new String[arrTag.length];
        System.arraycopy(arrTag, 0, m_arrTag, 0, arrTag.length);
    }

    /**
     * Hides currently shown message dialog/popup
     *
     */
    public void hideMessage(PopupPanel panel) {
    }

    /**
     * Shows message dialog/popup
     *
     * @param sVarName
     *            Variable name that is being configured
     * @param sVarValue
     *            Variable value that is being configured
     * @param sMsgTag
     *            Message tag
     */
    public void showMessage(String sVarName, String sVarValue, String sMsgTag) {
        m_arrTag = null;

        // Fill in incase API calls getLastMsgTag() later
        m_arrTag = new String[1];
        m_arrTag[0] = sMsgTag;
    }

    /**
     * Shows MODAL message dialog/popup
     *
     * @param sVarName
     *            Variable name that is being configured
     * @param sVarValue
     *            Variable value that is being configured
     * @param sMsgTag
     *            Message Translatable tag
     * @param sBtnTags
     *            Translatable button tags
     * @return ID of the selected button -- 1 for the special cases below,
     *         otherwise 0
     */
    public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags, boolean bTranslateTag) {
        // Every prompt that is not matched below answers 0.
        int nResult = 0;

        m_arrTag = null;

        // Fill in case the API calls getLastMsgTag() later
        m_arrTag = new String[1];
        // sMsgTag and sVarName must not be null, because both are dereferenced by the checks
        // below.
        m_arrTag[0] = sMsgTag;

        // With this flag set, ConfigurationManager knows a modal message is been displayed,
        // and that one should be returned later when the changes are saved
        m_bUserPrompted = true;

        // These variables require special handling, for NO the variable will not change,
        // while for YES the varaible needs to change...
        if (sMsgTag.equalsIgnoreCase("WARNING_NO_CALLS") || sVarName.equalsIgnoreCase("enabletapsuppression")
            || sVarName.equalsIgnoreCase("enablelivemusicmode"))
            nResult = 1;

        return nResult;
    }

    /**
     * Shows MODAL message dialog/popup
     *
     * @param sVarName
     *            Variable name that is being configured
     * @param sVarValue
     *            Variable value that is being configured
     * @param sMsgTag
     *            Message Translatable tag
     * @param sBtnTags
     *            Translatable button tags
     * @return ID of the selected button
     */
    public int showModalMessage(String sVarName, String sVarValue, String sMsgTag, String[] sBtnTags) {
        // The translate flag defaults to true, but the overload ignores it.
        return showModalMessage(sVarName, sVarValue, sMsgTag, sBtnTags, true);
    }

    /**
     * Hints whether reboot too group/process later
     *
     * @param bGroup
     *            group
     * @return Previous state
     */
    public boolean groupReboots(boolean bGroup) {
        // The previous state is returned so the caller can restore it after nested grouping.
        boolean bResult = m_bGroupReboots;

        m_bGroupReboots = bGroup;

        // If stop grouping reboots, issue reboot now
        if (!bGroup) {
            // Relies on the ConfigurationManager singleton already existing.
            ConfigurationManager myMgr = ConfigurationManager.ms_instance;

            // Reboot now
            if (myMgr.isRebootNeeded() && !ConfigurationManager.isRunningOOB()) {
                // The reboot starts from processWorkerEvent after a BigBadMama.sleep(2000) pause.
                // The reboot flag is cleared right after the event is built, so a second
                // groupReboots(false) schedules nothing more.
                new WorkerEvent(myMgr) {
                    public void processWorkerEvent() {
                        BigBadMama.sleep(2000);

                        ConfigurationManager.getInstance().initiateReboot();
                    }
                };

                // Reset the state
                myMgr.setRebootFlag(false);
            }
        }

        return bResult;
    }

    /**
     * Returns true if should group reboots
     *
     * @return True if need to group reboots
     */
    public boolean areRebootsGrouped() {
        return m_bGroupReboots;
    }

    /**
     * Called when about to start processing a new group...
     *
     * @param sGroupName
     *            Group name
     * @return success
     */
    public boolean onGroupEntering(String sGroupName) {
        // EnterGroup whenever this function is called.
        ConfigurationManager myMgr = ConfigurationManager.ms_instance;

        // This object is passed along with the group name to the manager's enterGroup.
        return myMgr.enterGroup(sGroupName, this);
    }

    /**
     * Called when about to leave processing a new group...
     *
     * @param sGroupName
     *            Group name
     * @return success
     */
    public boolean onGroupLeaving(String sGroupName) {
        // This must stay symmetric with onGroupEntering, passing the same group name and this
        // object.
        ConfigurationManager myMgr = ConfigurationManager.ms_instance;

        // LeaveGroup whenever this function is called.
        return myMgr.leaveGroup(sGroupName, this);
    }

    /**
     * Returns true if and only if is embedded UI
     *
     * @return false
     */
    public boolean isEmbeddedUI() {
        // The web path is never the embedded UI.
        return false;
    }

    /**
     * Returns true if updater is running in provisioning
     *
     * @return false
     */
    public boolean isProvsioningUpdater() {
        return false;
    }

    /**
     * Returns true if updater is running as API configuration
     *
     * @return false
     */
    public boolean isAPIConfiguration() {
        return false;
    }

    /**
     * Resets data members
     *
     */
    public void resetData() {
        // m_bGroupReboots is left as it is, so grouping survives a reset.
        m_arrTag = null;
        m_bUserPrompted = false;
    }

    public String getLastMsgTag() {
        // Returns "" rather than null when no tag has been recorded or the tag array is empty.
        return (m_arrTag != null && m_arrTag.length > 0) ? m_arrTag[0] : "";
    }

    public boolean isUserPrompted() {
        return m_bUserPrompted;
    }

    public String getCurrentMessage() {
        return null;
    }

    public String[] getLastMsgTags() {
        // Returns the stored array itself, not a copy, and may return null.
        return m_arrTag;
    }

    public boolean overrideReboot(String configVar) {
        return false;
    }
}
