/*
 * Routes "videoinput" messages about a near camera input to handlers for attach, detach and
 * resolution change. Each handler converts the camera name to a number with CamUtil and updates
 * that camera's CamSourceInfo from the CameraManager singleton. Attach and detach then start, stop
 * or preview content through ContentManager, or close and reopen the active camera through
 * ContentDirector. Shared state is the three singletons cached at class load, plus two
 * operation-lock flags on the ContentDirector that are tested and set under its sync object, so an
 * operation that finds a flag already set is skipped rather than run alongside another. In every
 * handler parameter 0 is the camera name and parameter 1 the action.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 *
 * Handles "vid" "videoinput" messages
 */

public class VidVideoInputHelper
{
    /**
     * Singletons cached once by the static block and shared by every handler below.
     */
    private static CameraManager ms_cameraManager;
    private static ContentManager ms_contentManager;
    private static ContentDirector ms_presentationDirector;


    /**
     * Runs at class load, so the three getInstance() calls happen before the first message is
     * handled.
     */
    static
    {
        ms_cameraManager = CameraManager.getInstance();
        ms_contentManager = ContentManager.getInstance();
        ms_presentationDirector = ContentDirector.getInstance();
    }


    /**
     * Everything here is static; the protected constructor allows no outside construction but
     * still permits subclassing within the package hierarchy.
     */
    protected VidVideoInputHelper()
    {
    }


    /**
     * Needs at least two parameters; with fewer the message is dropped silently. Any action other
     * than the three listed is also ignored.
     */
    protected static void processVidVideoInputMsg(Message aMessage)
    {
        // we know this at least has to be a "videoinput"
        // so get the second parameter to find out more
        if (aMessage.parameterCount() >= 2)
        {
            String strCamera = aMessage.parameterAt(0);
            String strAction = aMessage.parameterAt(1);

            // The camera name is not checked here; each handler reads parameter 0 itself.
            if (strAction.equals("attached"))
            {
                handleVideoInputAttachedMsg(aMessage);
            }
            else if (strAction.equals("detached"))
            {
                handleVideoInputDetachedMsg(aMessage);
            }
            else if (strAction.equals("resolutionchanged"))
            {
                handleVideoInputResolutionChangedMsg(aMessage);
            }
        }
    }


    //vid a videoinput cam1 attached HD 1920 1080 30 progressive
    private static void handleVideoInputAttachedMsg(Message aMessage)
    {
        // Records the new signal on the camera, may derive an aspect ratio, then chooses at most
        // one of three reactions: a PC preview on the doc camera for the system types checked, a
        // close and reopen of the active people camera, or content autoplay.
        Trace.traceDebug(new StringBuffer().append("handleVideoInputAttachedMsg: msg = ")
                .append(aMessage).toString());

        if (aMessage.parameterCount() >= 6)
        {
            String strWhichCamera = aMessage.parameterAt(0);
            String strSignalType = aMessage.parameterAt(2);
            // Width, height and refresh rate arrive as text and are turned into ints with the
            // project's atoi helper, for example "1920", "1080", "30" from the sample message
            // above.
            int width = rallavex.util.Math.atoi(aMessage.parameterAt(3));
            int height = rallavex.util.Math.atoi(aMessage.parameterAt(4));
            int refreshRate = rallavex.util.Math.atoi(aMessage.parameterAt(5));
            String strField = aMessage.parameterAt(6);

            int cameraNumber = CamUtil.convertCameraNameToNumber(strWhichCamera);
            CamSourceInfo cameraInfo = ms_cameraManager.getNearCameraInfo(cameraNumber);

            // These fields are written before any branching, so the stored info reflects the
            // attach even when no further action is taken.
            cameraInfo.setDetectedSignalType(strSignalType);
            cameraInfo.setWidth(width);
            cameraInfo.setHeight(height);
            cameraInfo.setRefreshRate(refreshRate);
            cameraInfo.setField(strField);
            cameraInfo.setAttached(true);

            // set the aspect ratio from the detected resolution
            if (cameraNumber == 4 || cameraNumber == 5
                || (cameraNumber == 2 && (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD))
                || (cameraNumber == 3 && (SystemType.getType() == SystemType.HDX7000 || SystemType.getType() == SystemType.HDX7000HD))
                || (cameraNumber == 5 && SystemType.isHuangHe()) ) 
            {
                // Width per height is scaled by 1000 so the ratio survives integer division:
                // 1920x1080 gives 1777 and 640x480 gives 1333.
                int nComputedAR = width * 1000 / height;
                Trace.traceDebug(new StringBuffer().append("getAspectRatio: computed ")
                        .append(nComputedAR).toString());

                // The cut-off is 1555: 1333 falls at or below it and stores 0, while 1777 lies
                // above it and stores 1.
                if (nComputedAR <= 1555) {
                    cameraInfo.setAspectRatio(0);
                } else {
                    cameraInfo.setAspectRatio(1);
                }
            }

            // get the configurable camera role; camera 1 is always the primary (people) camera
            String sNewVideoMode = null;
            String sVideoModeVar = null;

            // Maps camera numbers 1 to 5 onto the configuration variable that holds each camera's
            // role.
            switch (cameraNumber)
            {
                case 1:
                    sVideoModeVar = "primarycamera";
                    break;

                case 2:
                    sVideoModeVar = "cameracontent1";
                    break;

                case 3:
                    sVideoModeVar = "cameracontent2";
                    break;

                case 4:
                    sVideoModeVar = "cameracontent3";
                    break;

                case 5:
                    sVideoModeVar = "cameracontent4";
                    break;
                    
                default:
                    break;
            }

            // Camera 1 is given the "People" role directly; the other cameras read their role from
            // their configuration variable.
            if (sVideoModeVar.equals("primarycamera"))
                sNewVideoMode = "People";
            else
                sNewVideoMode = ConfigurationManager.getInstance().getConfigVar(sVideoModeVar);

			// on HuangHe the camera role comes from configuration
			if (SystemType.isHuangHe())
				sNewVideoMode = ConfigurationManager.getInstance().getConfigVar("camerarole");

            // On the system types checked here the doc camera is handled first, so neither the
            // People branch nor autoplay runs for it.
            if  (cameraNumber == CameraControl.ms_nDOC_CAMERA &&
        		(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)) 
            {
                boolean bObtanedLock = false;

                // Test-and-set under the director's sync object: the lock is taken only if no
                // PC-send operation holds it, and the slow work runs outside the synchronized
                // block.
                synchronized(ms_presentationDirector.getSyncObject()) {
                    if ( ! ms_presentationDirector.getViewSendPCOperationLock()) {
                        ms_presentationDirector.setViewSendPCOperationLock(true);
                        bObtanedLock = true;
                    }
                }

                if (bObtanedLock) {
                    // The next previewable source is previewed unless none exists or the system is
                    // running OOB; the message post also needs the UI to be ready.
                    ContentSource newSource = ms_contentManager.getNextPreviewableSource();                    
                    
                    if (newSource != null  && !ConfigurationManager.isRunningOOB() )
                    {
                        ms_contentManager.startPreview (newSource);  
                        if(SystemSetting.isUIReady())
                        {
	                        Message msg = MessageFactory.getInstance().getMessage(8,
	                                39,
	                                "near");
	                        MessageRegistrar.getInstance().post(msg);
                        }
                    }

                    // Waking the system does not depend on whether a preview started.
                    if (SystemSetting.isSystemAsleep())
                        BigBadMama.wakeSystem();

                    // Clears the PC-send lock taken above so later attach or detach messages can
                    // get it.
                    synchronized(ms_presentationDirector.getSyncObject()) {
                        ms_presentationDirector.setViewSendPCOperationLock(false);
                    }
                }
                else
                {
                    Trace.traceDebug("handleVideoInputAttachedMsg: Reagan attached not able to obtain the lock");
                }
            }
            else if (sNewVideoMode.equals("People"))
            {
            	// Cameras below 4 go on only if the reported signal type equals the camera's
            	// stored getSignalType(); cameras 4 and above skip that comparison.
            	if ( (strSignalType.equals(cameraInfo.getSignalType()) && cameraNumber < 4) || (cameraNumber >= 4) ) {
            	    // Only the camera currently in use is reopened; attaching any other people
            	    // camera changes nothing beyond its stored info.
            	    if (cameraNumber == ms_cameraManager.getCurrentCamera())
                    {
                        // unsupported people resolution: don't close and reopen the camera
                        if (!CamUtil.isPeopleResolutionSupported(cameraNumber, width, height, refreshRate, strField))
                        {
                            Trace.traceDebug(new StringBuffer().append("handleVideoInputAttachedMsg: People resolution not support on camera = ")
                                    .append(cameraNumber).toString());
                            Trace.traceDebug("handleVideoInputAttachedMsg: Don't close/open again");
                        }
                        else
                        {
                            boolean bObtanedLock = false;

                            // Same test-and-set pattern as above, but on the camera-operation
                            // lock, so a reopen is skipped while another camera operation is in
                            // progress.
                            synchronized(ms_presentationDirector.getSyncObject()) {
                                    if ( !ms_presentationDirector.getCameraOperationLock()) {
                                        ms_presentationDirector.setCameraOperationLock(true);
                                        bObtanedLock = true;
                                    }
                            }

                            if (bObtanedLock) {
                                Trace.traceDebug(new StringBuffer().append("handleVideoInputAttachedMsg : active camera = ")
                                    .append(cameraNumber).toString());
                                Trace.traceDebug("handleVideoInputAttachedMsg : close the camera and reopen");
                                // The close must come before the open so the camera is restarted
                                // with the newly detected signal.
                                try
                                {
                                        // only close the camera and re-open the camera
                                        ms_presentationDirector.handleCameraClose(cameraNumber);
                                        ms_presentationDirector.handleCameraOpen(cameraNumber);
                                }
                                catch (Exception e)
                                {
                                    Trace.traceError(new StringBuffer()
                                            .append("VidVideoInputHelper.handleVideoInputAttachedMsg: handler exception ")
                                            .append(e.toString()).toString());
                                    e.printStackTrace();
                                } finally {
                                    // Releasing in finally clears the camera lock even when close
                                    // or open throws.
                                    synchronized(ms_presentationDirector.getSyncObject()) {
                                        ms_presentationDirector.setCameraOperationLock(false);
                                    }
                                }
                            } else {
                                Trace.traceDebug(new StringBuffer()
                                        .append("handleVideoInputAttachedMsg: video input attached: no lock on object: cam = ")
                                        .append(cameraNumber).toString());
                            }
                        }
                    }
            	}
            }
            else if ( ConfigurationManager.getInstance().getConfigVarBoolean("contentautoplay") )
            {
                String sTheme = null;
                // Only the aux, aux2, vcr and doc cameras map to a content theme; any other camera
                // leaves sTheme null and nothing plays.
                if( cameraNumber == CameraControl.ms_nAUX_CAMERA)
                	sTheme = "aux1";
                else if (cameraNumber == CameraControl.ms_nAUX_CAMERA2)
                	sTheme = "aux2";
                else if( cameraNumber == CameraControl.ms_nVCR_CAMERA)
                	sTheme = "vcr";
                else if( cameraNumber == CameraControl.ms_nDOC_CAMERA)
                	sTheme = "doc";
                                
                if(sTheme != null) 
                {
                	// if there is no existing content playing, play this content
                	if((ContentManager.getInstance().getCurrentContentRunningCameraNumber() < 0) &&	!WeathermanManager.getInstance().isWeathermanEnabled())
                	{
                		if( SystemSetting.isUIReady() )
	                	   	ms_contentManager.onPlay( sTheme );
                	}
                	else
                	{
                		// Otherwise the active source is stopped (unless its state is 3),
                		// weatherman is turned off, and the new theme is queued through
                		// delayContentStart so it starts after the old content stops.
                		String sContentSourceName = "";
                		ContentSource stoppingSource = ms_contentManager.getActiveSource();
                    	if (stoppingSource != null) 
                    	{
                    		sContentSourceName = stoppingSource.getSourceName(); 
	                			
	                		if ( stoppingSource.getState() != 3 )
	          	      			ms_contentManager.onStop(sContentSourceName);
                    	}

	                    if (WeathermanManager.getInstance().isWeathermanEnabled()) 
	                    {
	                    	// Disable Weather man when VGA or PC attached
	                		WeathermanManager.getInstance().DisableWeatherman(); 		
	                    }

                		// Wait for previous content to stop
                		ms_contentManager.delayContentStart(sTheme);
                	}
                }
            }
        }
    }


    private static void handleVideoInputDetachedMsg(Message aMessage)
    {
        // Marks the camera detached and stops any content the camera was feeding. The whole
        // handler runs only while it holds the PC-send lock, so it is skipped entirely if an
        // attach is running a PC preview.
        Trace.traceDebug(new StringBuffer().append("handleVideoInputDetachedMsg: msg = ")
                .append(aMessage.toString()).toString());

        boolean bObtanedLock = false;

        synchronized(ms_presentationDirector.getSyncObject()) 
        {
            if ( ! ms_presentationDirector.getViewSendPCOperationLock()) {
                ms_presentationDirector.setViewSendPCOperationLock(true);
                bObtanedLock = true;
            }
        }

		// Checking the parameter count inside the lock means the camera info is touched only after
		// the lock is held.
		if(bObtanedLock)
		{
        	if (aMessage.parameterCount() >= 2)
        	{
            	String strWhichCamera = aMessage.parameterAt(0);

            	int cameraNumber = CamUtil.convertCameraNameToNumber(strWhichCamera);
            	CamSourceInfo cameraInfo = ms_cameraManager.getNearCameraInfo(cameraNumber);
            	// Done first, before any content is stopped, so the camera reads as detached from
            	// this point on.
            	cameraInfo.setAttached(false);
           		String runningsource = null;

				// On HuangHe each of cam1 to cam5 maps to one content source name, and any of
				// those that is running is stopped.
				if (SystemType.isHuangHe())
            	{
					if (strWhichCamera.equals("cam1"))
					{
						if (WeathermanManager.getInstance().isWeathermanEnabled())
							WeathermanManager.getInstance().DisableWeatherman();  

						if (ms_contentManager.isVCCameraMainRunning())
							runningsource = "main";	
					}
					else if (strWhichCamera.equals("cam2"))
	            	{
						if(ms_contentManager.isVCCameraAuxRunning())
	               			runningsource = "aux";
	            	}
					else if (strWhichCamera.equals("cam3"))
					{
						if(ms_contentManager.isVCCameraDocRunning())
							runningsource = "doc";
					}
					else if (strWhichCamera.equals("cam4"))
					{
						if(ms_contentManager.isVCCameraVcrRunning())
							runningsource = "vcr";
					}
					else if (strWhichCamera.equals("cam5"))
					{
						if(ms_contentManager.isVCCameraCOMRunning())
							runningsource = "com";		
                	} 
					
					// runningsource is null unless the camera's source was running, so the null
					// test alone decides whether onStop is called.
					if((runningsource != null) && ( runningsource.equals("aux") || runningsource.equals("com") || runningsource.equals("main") || runningsource.equals("vcr") || runningsource.equals("doc")))
                	{
                		Trace.traceDebug(new StringBuffer().append("stop content running source = ").append(runningsource).toString());
                		ms_contentManager.onStop(runningsource);
                	}           				
            	}
				else
				{           				
            	   // On other systems cam1 only turns weatherman off; it never sets a content
            	   // source to stop.
            	   if (strWhichCamera.equals("cam1"))
            	   {
	                   	// Disable weatherman
                   		if (WeathermanManager.getInstance().isWeathermanEnabled())
                   			WeathermanManager.getInstance().DisableWeatherman();            					   	
            	   }
                   else if (strWhichCamera.equals("cam2"))
				   {
					   if(ms_contentManager.isVCCameraDocRunning())
					   {
                		   runningsource = "doc";
                		   Trace.traceDebug("cam 2 running as content");
					   }	                	   
				   }
                   else if (strWhichCamera.equals("cam3"))
                   {
                	   if(ms_contentManager.isVCCameraVcrRunning())
                	   {
                		   runningsource = "vcr";
                		   Trace.traceDebug("cam 3 running as content");
                	   }
            	   }
				   else if (strWhichCamera.equals("cam4"))
				   {
                	   // For cam4 the doc check runs after the aux1 check, so on the listed system
                	   // types a running doc source replaces aux1 as the one stopped.
                	   if(ms_contentManager.isVCCameraAux1Running())
                	   {
                		   runningsource = "aux1";
                		   Trace.traceDebug("cam 4 running as content");
                	   }

                	   if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX6000HD)
                	   {
                   		if(ms_contentManager.isVCCameraDocRunning())
                   		{
                   			runningsource = "doc";                      		
                   			Trace.traceDebug("cam 2 running as content");
                   		}
                	   }					   
                   }
                   else if (strWhichCamera.equals("cam5"))
                   {
                       if(ms_contentManager.isVCCameraAux2Running())
                       {
                           runningsource = "aux2";
                           Trace.traceDebug("cam 5 running as content");
                       }
                   }

                   // Sources aux1 and aux2 are always stopped; doc is stopped only on the system
                   // types in the next branch.
                   if((runningsource != null) && ( runningsource.equals("aux1") || runningsource.equals("aux2")))
                   {
                		Trace.traceDebug(new StringBuffer().append("stop content running source = ").append(runningsource).toString());
                		ms_contentManager.onStop(runningsource);
                   }
                   else if ((runningsource != null) && runningsource.equals("doc"))
                   {
                	   // Example: cam2 detaching with doc running stops doc only on the three
                	   // system types listed; elsewhere doc keeps running.
                	   if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX6000HD)
                	   {
                		   Trace.traceDebug(new StringBuffer().append("stop Reagan content running source = ").append(runningsource).toString());
                		   ms_contentManager.onStop(runningsource);
                	   }
                   }
                   else if((runningsource != null) && (runningsource.equals("vcr") || runningsource.equals("doc")))
                   {
                		Trace.traceDebug(new StringBuffer().append("stop content running source = ").append(runningsource).toString());
                		ms_contentManager.onStop(runningsource);
                   }

                   // On the doc camera for the system types checked, an active preview is stopped
                   // as well, undoing the preview started when the input was attached.
                   if ((SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) 
                	   && (cameraNumber == CameraControl.ms_nDOC_CAMERA)) 
                   {
                       if(ms_contentManager.isPreviewing()) 
                       {
	                       Trace.traceDebug("Reagan stop previewing PC upon PC input detached");
	                       ContentSource activeSource = ms_contentManager.getActivePreviewSource();
	                       ms_contentManager.stopPreview(activeSource); 
    				    }
                   }
				}
            	
               	// Clears the PC-send lock once all stopping and preview work is done.
               	synchronized(ms_presentationDirector.getSyncObject()) 
                {
                	ms_presentationDirector.setViewSendPCOperationLock(false);
                }
        		}
        	}
        else
        {
            // Logged only; the detach is not retried and the camera stays marked attached.
            Trace.traceDebug("handleVideoInputDetachedMsg: not able to obtain the lock");
        }
    }


    private static void handleVideoInputResolutionChangedMsg(Message aMessage)
    {
        //vid a videoinput cam1 resolutionchanged progressive 640 480 60 1
        if (aMessage.parameterCount() >= 5)
        {
            // Only the stored resolution fields change; the attached flag, the signal type and the
            // aspect ratio stay as they were set on attach, and no camera or content action
            // follows.
            String strWhichCamera = aMessage.parameterAt(0);
            // Parameter 1 is the action, so the numbers start one place earlier than in attach,
            // which has the signal type at index 2.
            int width = rallavex.util.Math.atoi(aMessage.parameterAt(2));
            int height = rallavex.util.Math.atoi(aMessage.parameterAt(3));
            int refreshRate = rallavex.util.Math.atoi(aMessage.parameterAt(4));
            String strField = aMessage.parameterAt(5);

            int cameraNumber = CamUtil.convertCameraNameToNumber(strWhichCamera);
            CamSourceInfo cameraInfo = ms_cameraManager.getNearCameraInfo(cameraNumber);

            cameraInfo.setWidth(width);
            cameraInfo.setHeight(height);
            cameraInfo.setRefreshRate(refreshRate);
            cameraInfo.setField(strField);
        }
    }
}
