/*
 * Builds and maintains an admin screen where the dialing order of video and voice networks is
 * picked through rows of combo boxes. init loads both network lists from NetworkPreferenceConfig
 * into ListSource fields, then calls assignChoiceBox and then updateNetworkChoiceBoxes.
 * assignChoiceBox binds skin widgets named by a prefix plus a numeric suffix to the arrays,
 * numbers their labels and hides extra widgets. updateNetworkChoiceBoxes fills each box from the
 * stored user preference. Combo selections arrive in actionPerformed, and configuration-change
 * messages arrive in update; both re-run the same refresh path, and when the dialing method is
 * Manual every row is hidden.
 */
package rallavex.screens.adminsetting.network;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.ICustom;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * NetworkPreference Screen
 * 
 */
public class NetworkPreference extends ContentPanel implements ActionListener
{
    // Constants
    private static final String NETWORK_VIDEO_COMBO_VAR = "CallPreferenceVideoNetworkChoice";
    private static final String NETWORK_AUDIO_COMBO_VAR = "CallPreferenceAudioNetworkChoice";

    private static final String NETOWRK_VIDEO_NUMBER_VAR = "CallPreferenceVideoNetworkNumber";
    private static final String NETOWRK_AUDIO_NUMBER_VAR = "CallPreferenceAudioNetworkNumber";

    private static final String VIDEO_DIALING_ORDER         = "VideoDialingOrder";
    private static final String AUDIO_DIALING_ORDER         = "AudioDialingOrder";
    private static final String CONNECTION_PREFERENCE_LABEL = "ConnectionPreference";
    private static final String CONNECTION_PREFERENCE_COMBO_VAR = "NetworkDialingConnectionPreference";

    /**
     * Upper bound on the numeric suffix probed when hiding unused combos or setting number labels,
     * so the suffixes 0 to 9 are the only ones visited.
     */
    private static final int MAX_CHOICES = 10;
    /**
     * Configuration variable names whose change, reported through update, resets the video
     * preference and reloads the video list; the voice array below does the same for the voice
     * preference.
     */
    private static final String[] CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG = {"isdnh320enable", "iph323enable", "sipenable", "320gatewayenable", "323gatewayenable"};
    private static final String[] CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG = {"potsenable", "voiceenable", "vtxvoiceenable", "speakerphonevoiceenable"};


    // Members
    private PComboListBox[] m_networkVideoChoice = null;
    private PComboListBox[] m_networkVoiceChoice = null;
    /**
     * Filled by NetworkPreferenceConfig.updateNetworkList and handed to every combo box of its row
     * set as the shared data source.
     */
    private ListSource m_networkVideoListSource = new ListSource();
    private ListSource m_networkVoiceListSource = new ListSource();
    private int m_selectedButtonIndex = -1;
    
    private static final boolean DEBUG_OUTPUT = false;    
    
    /**
     * Returns ICustom container to be used in specified custom widget location.
     * 
     * @param customVar
     *            name of variable used for the custom widget as defined in the
     *            *.skinenv file
     * @param gridLocation
     *            grid location of this custom widget
     */
    public ICustom getCustomControl(String customVar, Point gridLocation)
    {        
        // Delegates to ContentPanel, so this screen places no custom controls of its own.
        return super.getCustomControl(customVar, gridLocation);
    }
    
    /**
     * Initialize the component
     */
    public void init()
    {  
        super.init();
        // The order below matters: the list sources must be loaded before assignChoiceBox, which
        // sizes the arrays from their data counts, and the arrays must exist before
        // updateNetworkChoiceBoxes reads them.
        subscribe(4, 19);
        
        // 1. Query AdminSettings data for default preference of network dialed
        // order (i.e, default)
        NetworkPreferenceConfig.updateNetworkList(m_networkVideoListSource, "networkvideodialpreference");
        NetworkPreferenceConfig.updateNetworkList(m_networkVoiceListSource, "networkvoicedialpreference");
        
        // 2. Assign the choice box to the corresponding local values.
        assignChoiceBox();
        
        // 3. With current network combination, update the choicebox.
        updateNetworkChoiceBoxes();
        
        // Subscribe to remote messages for this screen
        MessageRegistrar.getInstance().subscribeRemote(5, this);
    }

    public void postPaintInit()
    {
        // Adds nothing to the ContentPanel behaviour.
        super.postPaintInit();
    }

    /**
     * Get reference to the dynamically loaded Combo ListBoxes, and assign to local corresponding arrays
     */
    public void assignChoiceBox()
    {
        // index walks widget name suffixes, while choiceIndex walks array slots that have been
        // filled.
        int index = 0;
        int choiceIndex = 0;
        Widget w = null;
        
        // initialize array with correct dimension.
        if ( m_networkVideoListSource != null && m_networkVideoListSource.getDataCount() > 0 )
            m_networkVideoChoice = new PComboListBox[m_networkVideoListSource.getDataCount()];
        else
            m_networkVideoChoice = null;
        
        if ( m_networkVoiceListSource != null && m_networkVoiceListSource.getDataCount() > 0 )
            m_networkVoiceChoice = new PComboListBox[m_networkVoiceListSource.getDataCount()];
        else
            m_networkVoiceChoice = null;
        
        // Looks up row 0 before the loop because the loop only starts while w is non-null; if row
        // 0 is missing, no box is bound and index stays 0.
        String defaultVideoChoice=NETWORK_VIDEO_COMBO_VAR+index;
        
        // When the video array is null this widget is still in w, so the hiding loop below starts
        // at suffix 0 and hides every video combo found.
        w = this.findWidgetVariable(defaultVideoChoice);    
        if (m_networkVideoChoice!=null)
        { 
            int len=m_networkVideoChoice.length;
            // The loop stops either because every array slot is filled, which leaves w on the last
            // box found so the hiding loop runs, or because a suffix has no combo widget, which
            // sets w to null and skips the hiding loop.
            while (choiceIndex < m_networkVideoChoice.length && w != null)
            {
                w = this.findWidgetVariable(NETWORK_VIDEO_COMBO_VAR+index);
                // Widgets of type 5 are cast to PComboListBox and those of type 1 to PLabel
                // throughout this class, so the type check keeps the casts from failing.
                if ( w != null && w.getType() == 5 && w.getComponent() != null)
                {
                    // cast the widget to the PComboListBox
                    m_networkVideoChoice[choiceIndex] = (PComboListBox) w.getComponent();
                    // Registers this screen so that a selection in the box reaches
                    // actionPerformed.
                    m_networkVideoChoice[choiceIndex].addActionListener(this);
                    choiceIndex++;            
                }
                else
                {
                    w = null;  // This will break this loop
                }
                index++;
            }
        }
        
        // Counts every suffix probed, including a final one that failed; with three list entries
        // and Choice0 to Choice2 present, this is 3.
        int currentNumberChoices = index;
        PLabel label = null;
        
        // Hide unused web objects
        while ( w != null && index < MAX_CHOICES )
        {
            w = this.findWidgetVariable(NETWORK_VIDEO_COMBO_VAR+index);
            
            if ( w != null && w.getType() == 5 && w.getComponent() != null)
            {
                w.getComponent().setVisible(false);
            }
            else
            {
                // This will break this loop
                w = null;
            }
            index++;
        }
        
        // Assign number label with the correct value.
        index = 0;
        // With currentNumberChoices at 3, the labels for suffixes 0 to 2 read "1", "2" and "3",
        // and any later label up to suffix 9 is hidden.
        for ( index = 0; index < MAX_CHOICES; index++ )
        {
            w = this.findWidgetVariable(NETOWRK_VIDEO_NUMBER_VAR+index);
            
            if ( w != null && w.getType() == 1 && w.getComponent() != null)
            {
                label = (PLabel) w.getComponent();
                if ( index < currentNumberChoices )
                {
                    label.setText( "" + (index+1) );
                    label.setVisible(true);
                }
                else
                {
                    // Hide unused labels
                    label.setVisible(false);
                }
            }
        }
        
        // Repeats the video steps for the voice rows, starting again at suffix 0 with the audio
        // widget prefixes.
        index = 0;
        w = this.findWidgetVariable(NETWORK_AUDIO_COMBO_VAR+index);
        if (m_networkVoiceChoice!=null)
        {
            choiceIndex = 0;
            int len=m_networkVoiceChoice.length;
            while (choiceIndex < m_networkVoiceChoice.length && w != null)
            {
                w = this.findWidgetVariable(NETWORK_AUDIO_COMBO_VAR+index);
                if ( w != null && w.getType() == 5 && w.getComponent() != null)
                {
                    // cast the widget to the PComboListBox
                    m_networkVoiceChoice[choiceIndex] = (PComboListBox) w.getComponent();
                    m_networkVoiceChoice[choiceIndex].addActionListener(this);
                    choiceIndex++;
                }
                else
                {
                    // This will break this loop
                    w = null;
                }
                index++;
            }
        }
        
        currentNumberChoices = index;
        // As with video, this runs only when the binding loop stopped with w still non-null.
        while ( w != null && index < MAX_CHOICES )
        {
            w = this.findWidgetVariable(NETWORK_AUDIO_COMBO_VAR+index);
            
            if ( w != null && w.getType() == 5 && w.getComponent() != null)
            {
                w.getComponent().setVisible(false);
            }
            else
            {
                // This will break this loop
                w = null;
            }
            index++;
        }

        for ( index = 0; index < MAX_CHOICES; index++ )
        {
            w = this.findWidgetVariable(NETOWRK_AUDIO_NUMBER_VAR+index);
            
            if ( w != null && w.getType() == 1 && w.getComponent() != null)
            {
                label = (PLabel) w.getComponent();
                if ( index < currentNumberChoices )
                {
                    label.setText( "" + (index+1));
                    label.setVisible(true);
                }
                else
                {
                    // Hide unused labels
                    label.setVisible(false);
                }
            }
        }

        // Screen updates are locked while visibility changes, and the empty catch lets an
        // exception in the block still reach the unlock below.
        lockScreen(true);
        try
        {
            // Only show this field if the Audio device is enabled.
            if ( SystemSetting.canDialVoice() )
            {
                w = this.findWidgetVariable(CONNECTION_PREFERENCE_LABEL);
                if ( w != null && w.getType() == 1 && w.getComponent() != null)
                {
                    label = (PLabel) w.getComponent();
                    label.setVisible(true);
                }
                
                w = this.findWidgetVariable(CONNECTION_PREFERENCE_COMBO_VAR);
                if ( w != null && w.getType() == 5 && w.getComponent() != null)
                {
                    PComboListBox combo = (PComboListBox) w.getComponent();
                    combo.setVisible(true);
                }
                
                w = this.findWidgetVariable(AUDIO_DIALING_ORDER);            
                if ( w != null && w.getType() == 1 && w.getComponent() != null)
                {
                    label = (PLabel) w.getComponent();
                    label.setVisible(true);
                }
            }
            else
            {
                w = this.findWidgetVariable(CONNECTION_PREFERENCE_LABEL);
                if ( w != null && w.getType() == 1 && w.getComponent() != null)
                {
                    label = (PLabel) w.getComponent();
                    label.setVisible(false);
                }
                
                w = this.findWidgetVariable(CONNECTION_PREFERENCE_COMBO_VAR);
                if ( w != null && w.getType() == 5 && w.getComponent() != null)
                {
                    PComboListBox combo = (PComboListBox) w.getComponent();
                    combo.setVisible(false);
                }

                w = this.findWidgetVariable(AUDIO_DIALING_ORDER);    
                if ( w != null && w.getType() == 1 && w.getComponent() != null)
                {
                    label = (PLabel) w.getComponent();
                    label.setVisible(false);
                }
            }

            // The video dialing-order label is shown in both branches.
            w = this.findWidgetVariable(VIDEO_DIALING_ORDER);            
            if ( w != null && w.getType() == 1 && w.getComponent() != null)
            {
                label = (PLabel) w.getComponent();
                label.setVisible(true);
            }
                 
            // Asks for a repaint within 1 millisecond.
            repaint(1L);
        }
        catch (Exception ex)
        {
        }
        lockScreen(false);
    }

    public void removeAll()
    {
        // Adds nothing to the ContentPanel behaviour.
        super.removeAll();
    }
    
    public void actionPerformed(ActionEvent action)
    {
        // Only PComboListBox sources are handled; each is matched by equals against the bound
        // video boxes and then the voice boxes, and its position becomes the slot passed on.
        Object source = action.getSource();
        
        if ( source != null && source instanceof PComboListBox)
        {
            int index = 0;
            boolean found = false;
            
            for (index = 0; m_networkVideoChoice != null && index < m_networkVideoChoice.length && !found; index++)
            {
                if ( source.equals(m_networkVideoChoice[index]))
                {
                    String value = m_networkVideoChoice[index].getValue();
                    // The box's new value and its slot index are passed to moveNetworkPerference;
                    // when it returns true, the whole video row set is refilled from the stored
                    // preference.
                    if ( NetworkPreferenceConfig.moveNetworkPerference(value, index,  "networkvideodialpreference", null))
                    {
                        // User preference changed, update the list and the choice boxes
                        updateNetworkChoiceBoxes(m_networkVideoChoice, m_networkVideoListSource, "networkvideodialpreference");
                    }
                    // Setting found ends this loop and also keeps the voice loop from running.
                    found = true;
                }
            }
            // On systems where SystemType.isHuangHe is true, voice boxes are never searched, so
            // their selections change nothing here.
            if (!SystemType.isHuangHe())
            {
                for (index = 0; m_networkVoiceChoice != null && index < m_networkVoiceChoice.length && !found; index++)
                {
                    if ( source.equals(m_networkVoiceChoice[index]))
                    {
                        String value = m_networkVoiceChoice[index].getValue();
                        // Same move-and-refresh as for video, but against the voice preference key
                        // and the voice rows.
                        if ( NetworkPreferenceConfig.moveNetworkPerference(value, index,  "networkvoicedialpreference", null))
                        {
                            // User preference changed, update the list and the choice boxes
                            updateNetworkChoiceBoxes(m_networkVoiceChoice, m_networkVoiceListSource, "networkvoicedialpreference");
                        }
                        found = true;
                    }
                }
            }
        }
    }
    
    public void update(Message msg)
    {
        // Identifiers 19 and 43 are handled; all others are ignored.
        switch (msg.getIdentifier())
        {
        case 19:

            boolean found = false;
            // A dialing method change is handled first. Manual hides every row at once. Any other
            // value sets found, which skips the checkbox loops below but still triggers the
            // rebuild at the end.
            if ( "dialingmethod".equalsIgnoreCase( msg.parameterAt(0)))
            {
                if ( "Manual".equalsIgnoreCase( msg.parameterAt(1)))
                {
                    // Hide the choice boxes while the dialing method is set to manual.
                    hideNetworkChoiceBoxes();
                    break;
                }
                found = true;
            }
            
            int i = 0;
            for ( i = 0; i < CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG.length && !found; i++)
            {
                // Matching uses case-sensitive equals against the first message parameter, unlike
                // the case-insensitive check for dialingmethod above.
                if ( CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG[i].equals(msg.parameterAt(0)))
                {
                    // Reset the user preference for video network and update list.
                    NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", null);
                    // The preference is reset before the list is reloaded, so the reloaded list
                    // and the default order come from the same state.
                    NetworkPreferenceConfig.updateNetworkList(m_networkVideoListSource, "networkvideodialpreference");
                    found = true;
                }
            }
            
            // Skipped when a video name already matched, because found is then true.
            for ( i = 0; i < CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG.length && !found; i++)
            {
                if ( CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG[i].equals(msg.parameterAt(0)))
                {
                    // Reset the user preference for voice network and update list.
                    NetworkPreferenceConfig.updateUserNetworkPreference("networkvoicedialpreference", null);
                    NetworkPreferenceConfig.updateNetworkList(m_networkVoiceListSource, "networkvoicedialpreference");
                    found = true;
                }
            }
            
            // Rebinding is needed because a reloaded list can change its data count, which sets
            // the array sizes and the number of visible rows.
            if ( found )
            {
                // For now, go with just reset the default setting. 
                assignChoiceBox();
                updateNetworkChoiceBoxes();
            }
            break;

        case 43:
        {
            // The payload is cast to ButtonPressed; a null payload is ignored.
            ButtonPressed button = (ButtonPressed)msg.getPayload();
            if(button != null && 
               button.getButtonFunction() == 5 )
            {
                // Builds a message from the factory with arguments 8, 39 and "tictactoe" and posts
                // it from this screen.
                Message screenMsg = MessageFactory.getInstance().getMessage(
                    8, 
                    39,
                    "tictactoe");
                post(screenMsg);
            }
        }
        // Case 43 runs on into this default, which only breaks.
        default:
            break;
        }
    }

    /**
     * Update the network choice boxes depending on the NetworkPreference give
     * in the ConfigurationManager
     * 
     */
    private final void updateNetworkChoiceBoxes()
    {
        // Voice rows are refilled only when SystemType.isHuangHe is false; video rows are always
        // refilled.
        updateNetworkChoiceBoxes(m_networkVideoChoice, m_networkVideoListSource, "networkvideodialpreference");
        if ( !SystemType.isHuangHe() )
        {
            updateNetworkChoiceBoxes(m_networkVoiceChoice, m_networkVoiceListSource, "networkvoicedialpreference");
        }

        // hide choice boxes when dialing method is Manual.
        String dialingMethod = ConfigurationManager.getInstance().getConfigVar("dialingmethod");
        // Runs after the refill so that a Manual setting overrides the visibility just set.
        if ( dialingMethod.equalsIgnoreCase("Manual"))
        {
            hideNetworkChoiceBoxes();
        }
    }

    /**
     * Update the choice boxes, either for Video or Audio, depending on the
     * NetworkPreference give in the ConfigurationManager
     * 
     * @param choiceBoxes
     *            choice boxes been used.
     * @param listSource
     *            listSouce for choice box been used.
     * @param config
     *            configuration flag for look up.
     */
    private final void updateNetworkChoiceBoxes(PComboListBox[] choiceBoxes, ListSource listSource, String config)
    {
        int index = 0;
        boolean visible = false;
        
        // The stored preference is read fresh on each call and holds the network value for each
        // slot in dialing order.
        PVector userPrefence = ConfigurationChoice.getChoiceFromDat(config);

        lockScreen(true);
        // A null choiceBoxes array throws on its first access here; the catch absorbs it, so the
        // screen is still unlocked and nothing is shown.
        try
        {
            for ( index = 0; index < choiceBoxes.length; index++)
            {
                if (choiceBoxes[index] != null)
                {
                    visible = false;
                    // A box is shown only if its slot is within both the list and the stored
                    // preference. For example, with 3 list entries and 2 preference values, boxes
                    // 0 and 1 get values and are shown, box 2 gets the list but stays hidden, and
                    // boxes past index 2 are hidden without being touched.
                    if ( index < listSource.getDataCount() )
                    {
                        choiceBoxes[index].setListDataSource(listSource);
                        if ( index < userPrefence.size())
                        {
                            String value = userPrefence.toString(index);
                            choiceBoxes[index].setValue(value);
                            // Resizes to the preferred size after the value is set, so the box
                            // fits the newly selected text.
                            choiceBoxes[index].setSize(choiceBoxes[index].getPreferredSize());
                            choiceBoxes[index].setEnabled(true);
                            visible = true;
                        }
                    }
                    choiceBoxes[index].setVisible(visible);
                }
            }
           // Called with false here and with true from hideNetworkChoiceBoxes.
           updateGatewayChoiceBoxLocation(false);
            repaint();
        }
        catch (Exception ex)
        {

        }
        lockScreen(false);
    }
    
    /**
     * Sets all network choice boxes to not be visible regardless of the individual settings.
     */
    private final void hideNetworkChoiceBoxes()
    {
        int index = 0;
        // Stays false for the whole method, so every setVisible call below hides.
        boolean visible = false;
        Widget w = null;
        PLabel label = null;
        
        lockScreen(true);
        try
        {
            // Hides the headings and the connection-preference pair no matter what assignChoiceBox
            // showed.
            w = this.findWidgetVariable(VIDEO_DIALING_ORDER);
            if (w != null && w.getType() == 1 && w.getComponent() != null)
            {
                label = (PLabel)w.getComponent();
                label.setVisible(false);
            }            
            
            w = this.findWidgetVariable(AUDIO_DIALING_ORDER);
            if (w != null && w.getType() == 1 && w.getComponent() != null)
            {
                label = (PLabel)w.getComponent();
                label.setVisible(false);
            }            
            
            w = this.findWidgetVariable(CONNECTION_PREFERENCE_LABEL);
            if (w != null && w.getType() == 1 && w.getComponent() != null)
            {
                label = (PLabel)w.getComponent();
                label.setVisible(false);
            }
            
            w = this.findWidgetVariable(CONNECTION_PREFERENCE_COMBO_VAR);
            if (w != null && w.getType() == 5 && w.getComponent() != null)
            {
                PComboListBox combo = (PComboListBox) w.getComponent();
                combo.setVisible(false);
            }
            
            // Every number label with suffix 0 to 9 is hidden, not just the ones assignChoiceBox
            // numbered.
            for ( index = 0; index < MAX_CHOICES; index++ )
            {
                w = this.findWidgetVariable(NETOWRK_VIDEO_NUMBER_VAR+index);
                
                if ( w != null && w.getType() == 1 && w.getComponent() != null)
                {
                    label = (PLabel) w.getComponent();
                    label.setVisible(false);
                }
            }
            
            // Hide video choice boxes
            if ( m_networkVideoChoice != null)
            {
                for ( index = 0; index < m_networkVideoChoice.length; index++)
                {
                    if (m_networkVideoChoice[index] != null)
                    {
                        m_networkVideoChoice[index].setVisible(visible);
                    }
                }
            }
            
            for ( index = 0; index < MAX_CHOICES; index++ )
            {
                w = this.findWidgetVariable(NETOWRK_AUDIO_NUMBER_VAR+index);
                
                if ( w != null && w.getType() == 1 && w.getComponent() != null)
                {
                    label = (PLabel) w.getComponent();
                    label.setVisible(false);
                }
            }

            // Voice number labels are hidden above on every system, but voice combo boxes are left
            // alone when SystemType.isHuangHe is true.
            if (!SystemType.isHuangHe())
            {
                // Hide voice choice boxes
                if ( m_networkVoiceChoice != null)
                {
                    for ( index = 0; index < m_networkVoiceChoice.length; index++)
                    {
                        if (m_networkVoiceChoice[index] != null)
                        {
                            m_networkVoiceChoice[index].setVisible(visible);
                        }
                    }
                }
            }
            
            updateGatewayChoiceBoxLocation(true);
            repaint();
        }
        catch (Exception ex)
        {

        }
        lockScreen(false);
    }
    
        private void updateGatewayChoiceBoxLocation(boolean isHideNumbers)
        {
        }
}
