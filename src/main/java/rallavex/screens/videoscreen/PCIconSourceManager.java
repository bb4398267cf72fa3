/*
 * Keeps a singleton table of up to six source-selection slots for a camera and content picker, and
 * fills it either from the near-end cameras plus two optional content sources or from the far-end
 * cameras of the incoming speaker's connection. updateNearSourceIcons and updateFarSourceIcons
 * recompute the slot count and selected slot from ContentDirector and then fill each slot's ID,
 * type, icon and name. updateSourceIconVisibility shows or hides each slot's buttons by that
 * count, and onProcessSelectSource acts on a chosen slot. The slot array, count, selected index
 * and near/far mode string are shared by all these paths, and init reads the mode left by the last
 * update.
 */
package rallavex.screens.videoscreen;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class PCIconSourceManager
{

    // Enable only when needed
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Singleton collaborators are fetched once when the class loads and reused by every instance
     * method.
     */
    private static ContentManager ms_contentMgr = ContentManager.getInstance();
    private static ContentDirector ms_presentationDir = ContentDirector.getInstance();
    private static ConferenceStats ms_confStats = ConferenceStats.getInstance();
    private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();
    /**
     * Created and initialised on the first getInstance call only.
     */
    private static PCIconSourceManager ms_instance = null;

   
    /**
     * Slots live at indexes 1 to 6 and index 0 is never filled, so a slot number equals the near
     * camera index it shows.
     */
    private SourceSelectionData  m_sourceData[];	// 1 based array

    /**
     * Number of slots that should be shown; updateSourceIconVisibility shows slots 1 up to this
     * value and hides the rest.
     */
    private int 		m_numOfSources = 6;
    /**
     * Highlighted slot, shared by the near and far paths; each update path overwrites it.
     */
    private int 		m_selectedIndex = 1;
		
    /**
     * Set to "near" by updateNearSource and to "far" by updateFarSource; init uses it to decide
     * which current camera to restore.
     */
    private String	m_nearFarString = "near";
    private int 		m_selectedNearIndex = 1;
    private int 		m_selectedFarIndex = 1;
    /**
     * Display name given to the LAN content slot in updateNearSourceImageIconAndName.
     */
    private String	PPCIP= "PPCIP";

    public static PCIconSourceManager getInstance()
    {
        if ( ms_instance == null )
        {
            ms_instance = new PCIconSourceManager();
            ms_instance.init();
        }

        return ms_instance;
    }

    /**
     * Rebuilds all six slots, resets the count to six, sets the camera role config variable to
     * People, then restores the selection for the mode left by the last update.
     */
    public void init()
    {
        int index;
        m_sourceData = null;	// clear out in case there is an existing one
        // Seven entries so that slots 1 to 6 can be indexed directly.
        m_sourceData  = new SourceSelectionData[7];	// 1 based array

        for ( index = 1; index <= 6; index++ )
        {
            m_sourceData[index] = new SourceSelectionData( index );
        }
	
        m_numOfSources = 6;
        // camera role defaults to People
        ConfigurationManager.getInstance().setConfigVar("camerarole", "People", false);
        
        // In near mode the selection follows the director's current near camera; otherwise the far
        // camera is read and clamped to the far camera count.
        if (m_nearFarString == "near")
        {
            m_selectedNearIndex = ms_presentationDir.getCurrentCamera();
            m_selectedIndex = m_selectedNearIndex;
        }
        else
        {
            m_selectedFarIndex = ms_presentationDir.getCurrentFarCamera();
            m_selectedIndex = m_selectedFarIndex;
            
            // remap an unavailable far camera to the last available one
            String confID = ms_confStats.getActiveConference();
            String speakerConnID = ms_confStats.getIncomingSpeakerConnID(confID);
            // The speaker's connection ID arrives as a string and is converted to an int before
            // asking for its camera count; the result also replaces the slot count of six set just
            // above.
            m_numOfSources = ms_presentationDir.getNumFarCameras(rallavex.util.Math.atoi(speakerConnID));
                                
            // Example: current far camera 4 but the speaker reports 2 cameras, so both far and
            // selected index become 2.
            if (m_selectedFarIndex > m_numOfSources)
            {
                Trace.traceDebug(this, "init: far camera index remapping" );
                m_selectedFarIndex = m_numOfSources;
                m_selectedIndex = m_selectedFarIndex;
            }            
        }
    }

    public void setNumOfSources( int number )
    {
        m_numOfSources = number;
    }

    public int  getNumOfSources()
    {
        return m_numOfSources;
    }

    /**
     * Expects 1 to 6; index 0 returns the never-filled null entry.
     */
    public SourceSelectionData getSource( int index )
    {
        return m_sourceData[index];
    }

    /**
     * Count is the near camera count plus one for each available content source, so 3 cameras with
     * both sources available gives 5 slots.
     */
    public void updateNearSourceIcons()
    {
        m_numOfSources = ms_presentationDir.getNumNearCameras  ();
        m_selectedNearIndex = ms_presentationDir.getCurrentCamera();
        m_selectedIndex = m_selectedNearIndex;
		
            if ( ms_contentMgr.isVisualConcertAvailable()  == true)
                m_numOfSources ++ ;		// add one more for Visual Concert
		
            if ( ms_contentMgr.isVCLanAvailable()  ==  true)
                m_numOfSources ++ ;		// add one more for PPC
		
	// Slots are filled only after the count and selection are set, since the icon step compares
	// each slot with m_selectedIndex.
	updateNearSource();

    }

    /**
     * Count comes from the incoming speaker's connection in the active conference, and the
     * selection from the director's current far camera.
     */
    public void updateFarSourceIcons()
    {
        String  confID = ms_confStats.getActiveConference();
        String  speakerConnID = ms_confStats.getIncomingSpeakerConnID(confID);

        m_numOfSources = ms_presentationDir.getNumFarCameras(rallavex.util.Math.atoi(speakerConnID));
        m_selectedFarIndex = ms_presentationDir.getCurrentFarCamera();
        m_selectedIndex = m_selectedFarIndex;
		
        // remap an unavailable far camera to the last available one
        if (m_selectedFarIndex > m_numOfSources)
        {
            Trace.traceDebug(this, "updateFarSourceIcons: far camera index remapping" );
            m_selectedFarIndex = m_numOfSources;
            m_selectedIndex = m_selectedFarIndex;
        }

        updateFarSource();

    }

    private void  updateNearSource()
    {
        m_nearFarString = "near";
	updateNearSourceWithVOCOn();
    }


    /**
     * Types must be set first because the icon and name step branches on each slot's type.
     */
    private void updateNearSourceWithVOCOn()
    {		
        // first update the source type
        updateNearSourceType();
		
        // then update the icon and name
        updateNearSourceImageIconAndName();
		
    }

    /**
     * The camera loop leaves index one past the last camera, so the content sources take the next
     * free slots: with 3 cameras the first content source uses slot 4 and the LAN source slot 5,
     * or slot 4 when the first is unavailable.
     */
    private void   updateNearSourceImageIconAndName()
    {
        SourceSelectionData  sourceData = null;
        int index = 1;
        ContentSource source = null;
        for (index = 1;  index <= ms_presentationDir.getNumNearCameras() ;  index++)
        {
            sourceData = m_sourceData[index];
            sourceData.setIcon (ms_presentationDir.getNearCameraIcon( index) );
            sourceData.setName( ms_presentationDir.getNearCameraName( index) );
			
            // Type 0 is a plain camera; during a conference (amIConference above 0) the selected
            // slot shows the swap icon instead of the camera icon.
            if (sourceData.getType() == 0)
            {
				// check and see if we are swapped
				if ((index == m_selectedIndex) && (ConferenceStats.getInstance().amIConference() > 0))
				{
					sourceData.setIcon ("PIPSwap.png");
				}
				else
				{
					sourceData.setIcon (ms_presentationDir.getNearCameraIcon( index) );
				}
				sourceData.setName( ms_presentationDir.getNearCameraName( index) );
                sourceData.setIconOver(null);				
            }
            else if (sourceData.getType() == 1)
            {
                // VC CameraVCR, CameraAux... should be mutual exclusive
                source = ms_contentMgr.getActiveSource();
                if ((source != null) &&
                    (ms_contentMgr.isVCCameraDocRunning() ) &&
                    (index == CameraControl.getDOC_CAMERA()) )
                {
                    sourceData.setIconOver("CameraSelection_Off.png");
                    sourceData.setName(ms_presentationDir.getNearCameraName( index) +"--"+ 
                    		LanguageBuilder.translateTag("OFF"));
                }
                else if ((source != null) &&
                    (ms_contentMgr.isVCCameraVcrRunning() ) &&
                    (index == CameraControl.getVCR_CAMERA()) )
                {
                    sourceData.setIconOver("CameraSelection_Off.png");
                    sourceData.setName(ms_presentationDir.getNearCameraName( index)+"--"+ 
                    		LanguageBuilder.translateTag("OFF"));
                }
                else if ((source != null) &&
                    (ms_contentMgr.isVCCameraAux1Running() ) &&
                    (index == CameraControl.getAUX_CAMERA()) )
                {
                    sourceData.setIconOver("CameraSelection_Off.png");
                    sourceData.setName(ms_presentationDir.getNearCameraName( index) +"--"+ 
                    		LanguageBuilder.translateTag("OFF"));
                }
                else if ((source != null) &&
                    (ms_contentMgr.isVCCameraAux2Running() ) &&
                    (index == CameraControl.getAUX_CAMERA2()) )
                {
                    sourceData.setIconOver("CameraSelection_Off.png");
                    sourceData.setName(ms_presentationDir.getNearCameraName( index)   +"--"+ 
                    		LanguageBuilder.translateTag("OFF"));
                }
				else 
				{
                    sourceData.setIconOver(null);
                    sourceData.setName(ms_presentationDir.getNearCameraName( index) );
                }
				
            }
        }

        // The index limit keeps the extra slot inside the seven-entry array when six cameras are
        // present.
        if ( ms_contentMgr.isVisualConcertAvailable() == true && index <= 6	)
        {
            sourceData = m_sourceData[index];
			
            // A running source shows the off overlay and OFF suffix, so pressing it reads as a
            // stop.
            if (ms_contentMgr.isVisualConcertRunning() )
            {
                sourceData.setIcon("OnVideoLaptop.png");
                sourceData.setIconOver("CameraSelection_Off.png");
                sourceData.setName("Visual Concert"	+"--"+	LanguageBuilder.translateTag("OFF"));
            }
            else
            {
                sourceData.setIcon("OnVideoLaptop.png");
                sourceData.setIconOver(null);
                sourceData.setName("Visual Concert");
            }
        }
		
        if ( ms_contentMgr.isVCLanAvailable() == true)
        {
            // The LAN source moves one slot further only when the first content source took the
            // slot before it.
            if ( ms_contentMgr.isVisualConcertAvailable() == true )
                index ++;
				
            if (  index <= 6 )
            {
                sourceData = m_sourceData[index];
			
                if (ms_contentMgr.isVCLanRunning() )
                {
                    sourceData.setIcon("OnVideoLaptop.png");
                    sourceData.setIconOver("CameraSelection_Off.png");
                    sourceData.setName( PPCIP	+"--"+	LanguageBuilder.translateTag("OFF"));
                }
                else
                {
                    sourceData.setIcon("OnVideoLaptop.png");
                    sourceData.setIconOver(null);
                    sourceData.setName(PPCIP);
                }
            }
        }
    }
	
	
    /**
     * Sets each slot's ID and a type code that the icon step and onProcessSelectSource read: 0
     * camera, 1 camera used as content, 2 LAN source, 3 the content source checked by
     * isVisualConcertAvailable.
     */
    private void 	updateNearSourceType()
    {
        SourceSelectionData  sourceData = null;
        int index = 1;
        for (index = 1;  index <= ms_presentationDir.getNumNearCameras() ;  index++)
        {
            sourceData = m_sourceData[index];
            sourceData.setID( index );
            // On HuangHe systems only the IDs are set and camera types are left as they were.
            if (SystemType.isHuangHe()) 
            	continue;
                
            switch (index)
            {
            case 1 :
                sourceData.setType (0);
                break;

            // The config variable checked depends on the system type; the slot becomes type 1 only
            // when it matches the expected camera role and that variable equals "Content", and if
            // the role does not match the type is left unchanged.
            case 2:
                String camContent1 = null;
                if (SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD)
                {
                    if( index == CameraControl.getVCR_CAMERA())
                    {
                        camContent1 = ms_configMgr.getConfigVar( "cameracontent2");
                        if( camContent1.equals("Content" ))
                            sourceData.setType (1);
                        else 
                            sourceData.setType (0);
                    }
                } else
                {
                    if( index == CameraControl.getDOC_CAMERA() )
                    {
                        camContent1 = ms_configMgr.getConfigVar( "cameracontent1");
                        if( camContent1.equals("Content" ))
                            sourceData.setType (1);
                        else
                            sourceData.setType (0);
                    }
                }
                break;

            // Same rule as slot 2, with the camera role and config variable shifted by system
            // type.
            case 3:
                String camContent2 = null;
                if (SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD)
                {
                    if( index == CameraControl.getAUX_CAMERA())
                    {
                        camContent2 = ms_configMgr.getConfigVar( "cameracontent3");
                        if( camContent2.equals("Content" ))
                            sourceData.setType (1);
                        else
                            sourceData.setType (0);
                    }
                } else
                {
                    if( index == CameraControl.getVCR_CAMERA())
                    {
                        camContent2 = ms_configMgr.getConfigVar( "cameracontent2");
                        if( camContent2.equals("Content" ))
                            sourceData.setType (1);
                        else
                            sourceData.setType (0);
                    }
                }
                break;

            // Slots 4 and 5 use one mapping for every system type; camContent2 is the variable
            // declared under case 3, which all cases share.
            case 4:
                if( index == CameraControl.getAUX_CAMERA())
                {
                    camContent2 = ms_configMgr.getConfigVar( "cameracontent3");
                    if( camContent2.equals("Content" ))
                        sourceData.setType (1);
                    else
                        sourceData.setType (0);
                }
                break;
            case 5:
                if( index == CameraControl.getAUX_CAMERA2())
                {
                    camContent2 = ms_configMgr.getConfigVar( "cameracontent4");
                    if( camContent2.equals("Content" ))
                        sourceData.setType (1);
                    else
                        sourceData.setType (0);
                }
                break;
            // Slot 6 and any later index are always plain cameras.
            default:
                sourceData.setType (0);
                break;
            }
        }

        // After the loop index is one past the last camera, matching the slot the icon step gives
        // the first content source.
        if ( ms_contentMgr.isVisualConcertAvailable() == true && index <= 6	)
        {
            sourceData = m_sourceData[index];
            sourceData.setID (index);
            sourceData.setType (3);
        }
		
        if ( ms_contentMgr.isVCLanAvailable() == true)
        {
            if ( ms_contentMgr.isVisualConcertAvailable() == true )
                index ++;
				
            if ( index <= 6	)
            {
                sourceData = m_sourceData[index];
                sourceData.setID (index);
                sourceData.setType (2);
            }
        }
    }
	
	
    /**
     * With camera capabilities available, slots map in order to the far cameras that report
     * capabilities. Example: capabilities on cameras 2 and 4 with a count of 2 give slot 1 ID 2
     * and slot 2 ID 4, and the slot holding the current far camera becomes selected.
     */
    private void updateFarSource()
    {
		m_nearFarString = "far";
		
        String  confID = ms_confStats.getActiveConference();
        String  speakerConnID = ms_confStats.getIncomingSpeakerConnID(confID);

        int nSpeakerConnID = rallavex.util.Math.atoi(speakerConnID);
        if (ms_presentationDir.areCameraCapsAvail(nSpeakerConnID))
        {
            int  lastCapsCamera = 0;
            int  nextCamera = 0;
            String  farCameraIcon = null;
            boolean  bFoundCapsCamera = false;
            SourceSelectionData  cameraData = null;
			
            for (int index = 1;  index <= m_numOfSources;  index++)
            {
                cameraData = m_sourceData[index];
                nextCamera = lastCapsCamera;
                // Searching resumes after the last matched camera and stops at camera 5, so each
                // slot takes the next capable camera and none is reused.
                while (nextCamera < 5 && !bFoundCapsCamera)
                {
                    nextCamera++;
                    if (ms_presentationDir.areCameraCapsAvail(nSpeakerConnID, nextCamera))
                    {
                        lastCapsCamera = nextCamera;
                        bFoundCapsCamera = true;
                        cameraData.setID(lastCapsCamera);
                        cameraData.setIcon(ms_presentationDir.getFarCameraIcon(nSpeakerConnID, lastCapsCamera));
								
						String	cameraName = ms_presentationDir.getFarCameraName(nSpeakerConnID, lastCapsCamera );
						// Fallback name uses the translated camera tag and the slot index, not the
						// matched camera number.
						if (	cameraName == null	)
							cameraName = LanguageBuilder.translateTag("CAMERA_STR") +" "+ index;
					
                        cameraData.setName(cameraName);    
                        if (lastCapsCamera == ms_presentationDir.getCurrentFarCamera())
                            m_selectedIndex = index;
                    }
                }
                // Once no further capable camera exists, the slot falls back to treating its own
                // index as the far camera number.
                if (!bFoundCapsCamera)
                {
                    cameraData.setID(index);
                    cameraData.setIcon(ms_presentationDir.getFarCameraIcon(nSpeakerConnID, index)); 

					String	cameraName = ms_presentationDir.getFarCameraName(nSpeakerConnID, index );
						
					if (	cameraName == null	)
						cameraName = LanguageBuilder.translateTag("CAMERA_STR") +" "+ index;
					
					cameraData.setName(cameraName);    
                }
                // Reset so the next slot searches again.
                bFoundCapsCamera = false;
            }
        }
        else
        {
            // Without capabilities slot i simply shows far camera i.
            for (int index = 1;  index <= m_numOfSources;  index++)
            {
                SourceSelectionData cameraData = m_sourceData[index];

                cameraData.setID(index);
                cameraData.setIcon(ms_presentationDir.getFarCameraIcon(nSpeakerConnID, index)); 

				String	cameraName = ms_presentationDir.getFarCameraName(nSpeakerConnID, index );
				if (	cameraName == null	)
					cameraName = LanguageBuilder.translateTag("CAMERA_STR") +" "+ index;
					
                cameraData.setName(cameraName);    
            }
        }
    }
	
    /**
     * All six slots are always visited; those above m_numOfSources are hidden, and a count of 6 or
     * more shows every slot.
     */
    public void updateSourceIconVisibility()
    {
        for (int index = 1;  index <= 6;  index++)
        {
            boolean visible;
            if (index <= m_numOfSources )
                visible = true;
            else
                visible = false;
			
            m_sourceData[index].getIconButton().setVisible (visible) ;
            m_sourceData[index].getNumButton().setVisible (visible) ;
        }
		
    }
	
    public void setSelectedSourceIndex( int index )
    {
        m_selectedIndex = index;
    }

    public int getSelectedSourceIndex( )
    {
        return( m_selectedIndex );
    }


    /**
     * Indexes up to the near camera count go straight to selectNearCamera whatever the current
     * mode. Higher indexes toggle a content source found by the slot's type: stop it if running,
     * otherwise play it.
     */
    public void onProcessSelectSource( int index )
    {
        if (	index <= ms_presentationDir.getNumNearCameras()	)
        {
            ms_presentationDir.selectNearCamera( index );
		
        }
		else
        {
            // we only handle the Visual Concert and PPC 
            SourceSelectionData  sourceData = m_sourceData[index];
            String  sourceName = null;
			
            // Slots beyond the count, or whose type is neither 2 nor 3, leave sourceName null and
            // only log a trace.
            if (		index <= m_numOfSources	)
            {
                if (		sourceData.getType() == 3	)
                    sourceName = "Visual Concert";
                else if (	sourceData.getType() == 2	)
                    sourceName = "vclan";					
			}
            if (		sourceName != null	)
            {
            	ContentManager ms_contentMgr = PCIconSourceManager.ms_contentMgr;
                if (	ContentManager.getInstance().isSourceRunning(sourceName)	)
                    ms_presentationDir.onButtonStop( sourceName );
                else
                    ms_presentationDir.onButtonPlay( sourceName );
            }
            else
            {
                Trace.traceDebug(this, "onProcessSelectSource: no visual concernt or vclan available" );
            }				
        }		
    }
	
    /**
     * Reports which path last filled the slots, "near" or "far".
     */
    public	String	getNearFarString()
    {
        return m_nearFarString;
    }
}
