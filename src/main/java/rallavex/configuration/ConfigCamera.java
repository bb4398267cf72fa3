/*
 * Reacts to and validates camera-related configuration variables. isValid compares a proposed
 * value with the value currently stored. It may refuse the change, prompt the user, ask for a
 * reboot, or rewrite a companion variable. onChange dispatches on the variable name, and by then
 * the handlers read the new value from the store. The handlers send native camera commands, force
 * the input signal and aspect ratio for a chosen model, keep the content and people roles and the
 * weatherman source list consistent, and swap in NTSC or PAL resolution choices. The methods share
 * state only through the configuration store, the choice lists kept by ConfigurationChoice, and
 * the parallel resolution-name arrays held as fields.
 */
package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IPeople;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

/**
 * Extends ConfigDefaultItem. isValid always runs the inherited check first and adds its own checks
 * only when that check passes.
 */
final class ConfigCamera extends ConfigDefaultItem
{
	/**
	 * Base resolution variable names. Each base array pairs by index with its PAL and NTSC arrays,
	 * so within a family the three arrays must keep the same length and order.
	 */
	String[]	dviResolutionFiles            =
	{ "dviresolution", "dviresolution1", "dviresolution2", "dviresolution3" };
	String[]	ntscDVIResolutionFiles =
	{ "dviresolution_ntsc", "dviresolution1_ntsc", "dviresolution2_ntsc",
			"dviresolution3_ntsc" };
	String[]	palDVIResolutionFiles =
	{ "dviresolution_pal", "dviresolution1_pal", "dviresolution2_pal",
			"dviresolution3_pal" };
	/**
	 * VGA family, paired by index with the two arrays that follow, in the same way as the DVI
	 * family.
	 */
	String[]	vgaResolutionFiles            =
	{ "vgaresolution", "vgaresolution1", "vgaresolution2", "vgaresolution3" };
	String[]	ntscVGAResolutionFiles =
	{ "vgaresolution_ntsc", "vgaresolution1_ntsc", "vgaresolution2_ntsc",
			"vgaresolution3_ntsc" };
	String[]	palVGAResolutionFiles =
	{ "vgaresolution_pal", "vgaresolution1_pal", "vgaresolution2_pal",
			"vgaresolution3_pal" };
	/**
	 * Component family, paired by index in the same way.
	 */
	String[]	componentResolutionFiles =
	{ "componentresolution", "componentresolution1", "componentresolution2",
			"componentresolution3" };
	String[]	ntscComponentResolutionFiles =
	{ "componentresolution_ntsc", "componentresolution1_ntsc",
			"componentresolution2_ntsc", "componentresolution3_ntsc" };
	String[]	palComponentResolutionFiles =
	{ "componentresolution_pal", "componentresolution1_pal",
			"componentresolution2_pal", "componentresolution3_pal" };

    /**
     * Routes a change by variable name. Only backcomp and farfecc can make the result false. The
     * other handlers return nothing, or always true for the signal handler, and an unmatched name
     * returns true without any action.
     */
    public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback objUI)
    {
        boolean bResult = true;

        if(sVarName.equals("backcomp"))
        {
            bResult = handleBackCompChange(sVarValue);
        }
        else if(sVarName.equals("farfecc"))
        {
            bResult = handleFarFeccChange(sVarValue);
        }
        else if(sVarName.equals("cameratype"))
        {
			handleCameraTypeChange(sVarValue, objUI);
        }
		else if ( sVarName.equals("camerainputsignal1") )
		{
			// Only camerainputsignal1, 3 and 4 are routed here, and the handler reads the stored
			// signal rather than sVarValue.
			handlCameraSignalTypeChange( sVarName, sVarValue );
		}
		else if ( sVarName.equals("camerainputsignal3") )
		{
			handlCameraSignalTypeChange( sVarName, sVarValue );
		}
		else if ( sVarName.equals("camerainputsignal4") )
		{
			handlCameraSignalTypeChange( sVarName, sVarValue );
		}
		else if(sVarName.equals("modelcamera1") ||
				sVarName.equals("modelcamera2") ||
				sVarName.equals("modelcamera3") ||
				sVarName.equals("modelcamera4") ||
				sVarName.equals("modelcamera5"))
		{
			// Each of the five model variables goes through the same handler, which works out the
			// camera from the name.
			handleCameraModelChange( sVarName, sVarValue, objUI );
		}
		else if( sVarName.equals("cameracontent1") ||
                sVarName.equals("cameracontent2") ||
                sVarName.equals("cameracontent3") ||
                sVarName.equals("cameracontent4"))
        {
            // Keeps the weatherman background sources in step with which cameras carry People.
            handleCameraPeopleContentChange(sVarName, sVarValue, objUI);
        }

        return bResult;
    }

    /**
     * Returns the inherited verdict when it fails. Otherwise at most one name-specific check below
     * runs, and some of them also rewrite another variable or set the reboot flag as a side
     * effect.
     */
    public boolean isValid(String sVarName, String sVarValue,
			IConfigUserFeedback objUI)
	{
		boolean bResult = super.isValid(sVarName, sVarValue, objUI);

		if ( bResult )
		{
			// Camera 1 moving from People to Content. Where an option key is required, it must be
			// enabled. On the three system types listed, the change is also refused while a doc
			// session or a preview is running.
			if ( sVarName.equals("cameracontent1") &&
                         sVarValue.equals("Content") &&
                         getConfigVar("cameracontent1").equals("People"))
            {
                if(FeatureSet.isOptionKeyRequiredForPPCIPContent())
                {
                    // need a people + content option key to enable people + content
                    if(ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled"))
                    {
                        // people + content is enabled
                        if ( SystemType.getType() != 24 &&
                             SystemType.getType() != 22 &&
                             SystemType.getType() != 29 )
                        {
                            // non-hotdog system, so people + content is ok
                            bResult = true;
                        }
                        else
                        {
                            // hotdog system, cannot see both people and content at once
                            IContent objContent = null;
                            IPeople objPeople = null;

                            // Each interface may be absent from the store. With neither present,
                            // the change is allowed.
                            if (InterfaceStore.getInstance().get("IContent") != null)
                            {
                                objContent = (IContent) InterfaceStore.getInstance().get("IContent");
                            }

                            if (InterfaceStore.getInstance().get("IPeople") != null)
                            {
                                objPeople = (IPeople) InterfaceStore.getInstance().get("IPeople");
                            }

                            if (objContent != null)
                            {
                                // Any running doc or preview on the content side refuses the
                                // change. Otherwise, when people is also present, a doc running as
                                // people refuses too.
                                if (objContent.isVCCameraDocRunning()
                                    || objContent.isPreviewing())
                                {
                                    bResult = false;
                                }
                                else if (objPeople != null)
                                {
                                    if (objPeople.isDocCurrentlyRunningAsPeople()
                                        || objContent.isPreviewing())
                                    {
                                        bResult = false;
                                    }
                                    else
                                    {
                                        bResult = true;
                                    }
                                }
                            }
                            else if (objPeople != null)
                            {
                                if (objPeople.isDocCurrentlyRunningAsPeople())
                                {
                                    bResult = false;
                                }
                                else
                                {
                                    bResult = true;
                                }
                            }
                            else
                            {
                                bResult = true;
                            }
                        }
                    }
                    else
                    {
                        // people + content needs to be enabled
                        String arrBtnNames[] = { "OK_PROMPT" };
                        // Without the enabled key, the user sees the key dialog and the change is
                        // refused.
                        objUI.showModalMessage("ppcipcontentenabled",
                                             "False",
                                             "NEED_PEOPLEPLUSCONTENT_KEY",
                                             arrBtnNames);
                        bResult = false;
                    }
                }
                else
                {
                    // people + content does not require a key
                    bResult = true;
                }
            }
                    // check to see if 2 cameras are assigned to people
            else if ( sVarName.equals("cameracontent2") &&
                         sVarValue.equals("Content") &&
                         getConfigVar("cameracontent2").equals("People") )
            {
                // With a limited camera source, cameras 2 and 3 are kept in the same role. Turning
                // camera 2 to Content while camera 3 is People asks the user. The first button
                // (index 0) also moves camera 3 to Content, written without validation, and any
                // other button refuses. If no key is required, the inherited result stands.
                if(FeatureSet.isOptionKeyRequiredForPPCIPContent())
                {
                    if(ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled"))
                    {
                        if(FeatureSet.hasLimitedCameraSource() &&
                           getConfigVar("cameracontent3").equals("People"))
                        {
                            bResult = false;
                            String arrBtnNames[] = { "CONTINUE_STR", "CANCEL_STR" };
                            int nSelection = objUI.showModalMessage(sVarName,
                                                                    sVarValue, "CAMERATOCONTENT3", arrBtnNames);
                            if(nSelection != 0)
                            {
                                bResult = false;
                            }
                            else
                            {
                                ConfigurationManager.getInstance().setConfigVarWithoutValidation(
                                        "cameracontent3", "Content", false, objUI);
                                bResult = true;
                            }
                        }
                    }
                    else
                    {
                        String arrBtnNames[] = { "OK_PROMPT" };
                        objUI.showModalMessage("ppcipcontentenabled",
                                               "False",
                                               "NEED_PEOPLEPLUSCONTENT_KEY",
                                               arrBtnNames);
                        bResult = false;
                    }
                }
            }
            else if ( sVarName.equals("cameracontent2") &&
                         sVarValue.equals("People") &&
                         getConfigVar("cameracontent2").equals("Content") )
            {
                // Mirror case: camera 2 back to People while camera 3 is Content. Continuing also
                // makes camera 3 People, and no option key is checked in this direction.
                if(FeatureSet.hasLimitedCameraSource() &&
                   getConfigVar("cameracontent3").equals("Content"))
                {
                    bResult = false;
                    String arrBtnNames[] = {"CONTINUE_STR", "CANCEL_STR"};
                    int nSelection = objUI.showModalMessage(sVarName, sVarValue,
                                                            "CAMERATOPEOPLE3", arrBtnNames);
                    if (nSelection != 0)
                    {
                        bResult = false;
                    }
                    else
                    {
                        // Change the content on 3rd camera to People
                        ConfigurationManager.getInstance().setConfigVarWithoutValidation(
                                "cameracontent3", "People", false, objUI);
                        bResult = true;
                    }
                }
            }
                    // check to see if 3 cameras are assigned to people
            else if ( sVarName.equals("cameracontent3") &&
                         sVarValue.equals("Content") &&
                         getConfigVar("cameracontent3").equals("People") )
            {
                // The same pairing seen from camera 3. Continuing moves camera 2 to Content along
                // with it.
                if(FeatureSet.isOptionKeyRequiredForPPCIPContent())
                {
                    if(ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled"))
                    {
                        if(FeatureSet.hasLimitedCameraSource() &&
                           getConfigVar("cameracontent2").equals("People"))
                        {
                            bResult = false;
                            String arrBtnNames[] = {"CONTINUE_STR", "CANCEL_STR"};
                            int nSelection = objUI.showModalMessage(sVarName,
                                                                    sVarValue, "CAMERATOCONTENT2", arrBtnNames);
                            if (nSelection != 0)
                            {
                                bResult = false;
                            }
                            else
                            {
                                ConfigurationManager.getInstance().setConfigVarWithoutValidation(
                                        "cameracontent2", "Content", false, objUI);
                                bResult = true;
                            }
                        }
                    }
                    else
                    {
                        String arrBtnNames[] = { "OK_PROMPT" };
                        objUI.showModalMessage("ppcipcontentenabled",
                                               "False",
                                               "NEED_PEOPLEPLUSCONTENT_KEY",
                                               arrBtnNames);
                        bResult = false;
                    }
                }
            }
            else if(sVarName.equals("cameracontent3") &&
                    sVarValue.equals("People") &&
                    getConfigVar("cameracontent3").equals("Content"))
            {
                // Mirror case from camera 3, where continuing moves camera 2 to People.
                if(FeatureSet.hasLimitedCameraSource() &&
                   getConfigVar("cameracontent2").equals("Content"))
                {
                    bResult = false;
                    String arrBtnNames[] = { "CONTINUE_STR", "CANCEL_STR" };
                    int nSelection = objUI.showModalMessage(sVarName, sVarValue,
                                                            "CAMERATOPEOPLE2", arrBtnNames);
                    if (nSelection != 0)
                    {
                                    bResult = false;
                                }
                    else
                    {
                                    // Change the content on 2nd camera to People
                        ConfigurationManager.getInstance().setConfigVarWithoutValidation(
                                "cameracontent2", "People", false, objUI);
                                    bResult = true;
                    }
                }
                }
            // camera input signal type can not be set to S-Video or Composite for some camera models
            else if( (sVarName.equals("camerainputsignal") || sVarName.equals("camerainputsignal1")) && (
                         sVarValue.equals("S_Video") ||
                         sVarValue.equals("Composite")))
            {
                // Here camerainputsignal is checked against modelcamera1 and camerainputsignal1
                // against modelcamera2.
                String model = null;

                if ( sVarName.equals("camerainputsignal") )
                {
                    model = getConfigVar("modelcamera1");
                }
                else
                {
                    model = getConfigVar("modelcamera2");
                }

                // The listed models refuse S-Video and Composite. One of them is refused only when
                // the system is not HuangHe.
                if ( model.equals("Rallavex Eagle Eye") ||
                     model.equals("Rallavex EagleEye 1080") ||
                     ((model.equals("Rallavex EagleEye View")) && !SystemType.isHuangHe()) ||    // not checked on HuangHe systems
                     model.equals("Sony BRC-H700") ||
                     model.equals("Sony EVI-HD1") )

                    {
                    String[] arrBtnNames = { "OK_PROMPT" };

                    objUI.showModalMessage( sVarValue,
                                            "False",
                                            "CAMERAINPUT_NOT_SUPPORTED",
                                            arrBtnNames);
                    bResult = false;
                    }
                }
            // camera input signal type can not be set to DVI for some camera models
            else if(sVarName.equals("camerainputsignal") &&
                    sVarValue.equals("DVI"))
            {
                // Only camerainputsignal is checked for DVI, using the same refusal dialog as the
                // S-Video case.
                String model = getConfigVar("modelcamera1");

                if(model.equals("Rallavex EagleEye 1080") ||
                   (model.equals("Rallavex EagleEye View") && !SystemType.isHuangHe()) ||
                   model.equals("Sony BRC-H700") ||
                   model.equals("Sony EVI-HD1"))
                    {
                    String[] arrBtnNames = { "OK_PROMPT" };

                    objUI.showModalMessage( sVarValue,
                                            "False",
                                            "CAMERAINPUT_NOT_SUPPORTED",
                                            arrBtnNames);
                    bResult = false;
                    }
            }
			else if ( sVarName.equals("primarycamera") )
			{
					// && binds before ||, so this path is taken when the system is neither type 23
					// nor 21, or no HD video option key is required, or HD video IO is enabled.
					// Only one of those two types without the enabled key reaches the else branch.
					if ( SystemType.getType() != 23 && SystemType.getType() != 21 ||
                         !FeatureSet.isOptionKeyRequiredForHDVideoIO() ||
                         ConfigurationManager.isHDVideoIOEnabled() )
					{
						if ( SystemType.isHuangHe() )
						{
							// display a message box when there is an active call
							if ( ConfigurationManager.isSystemInCall() )
							{
								// On HuangHe during a call, a non-modal message is shown and the
								// change is refused outright.
								objUI.showMessage( sVarName,
												  sVarValue,
												  "NOT_AVAIL_INACALL",
												  -1 );
								bResult = false;
								}
								else
								{
								// The user must confirm the reboot, and only then is the reboot
								// flag set. Declining refuses the value.
								bResult = ConfigConfirmReboot.confirmReboot(
										sVarName, sVarValue, objUI );

								if(bResult)
								{
									getManager().setRebootFlag(true);
								}
							}
						}
						else if(ConfigConfirmReboot.confirmReboot(
								sVarName, sVarValue, objUI ))
                    {
                        getManager().setRebootFlag(true);
                    }
                    else
                    {
                        bResult = false;
                    }
                }
                else
                {
                        // Without HD video IO, primary camera 2 is allowed only when
                        // monitor2display is already 2. Otherwise the key dialog is shown and the
                        // change refused, while any other value just needs reboot confirmation.
                        if(sVarValue.equals("2"))
                    {
                            String strMon2Display = getConfigVar("monitor2display");
                            if(!strMon2Display.equals("2"))
                        {
                            String[] arrBtnNames = { "OK_PROMPT" };
                            objUI.showModalMessage( "hdvideoioenabled",
                                                    "False",
                                                    "NEED_HDVIDEOIO_KEY",
                                                    arrBtnNames);
                            bResult = false;
                        }
                        else
                        {
							if ( ConfigConfirmReboot.confirmReboot( sVarName,
																	sVarValue,
																	objUI ) )
							{
								getManager().setRebootFlag(true);
							}
							else
							{
								bResult = false;
							}
                        }
                    }
						else if( ConfigConfirmReboot.confirmReboot( sVarName,
                                                                    sVarValue,
                                                                    objUI ) )
                    {
                        getManager().setRebootFlag(true);
                    }
                    else
                    {
                        bResult = false;
                    }
                }
            }
        }

        return bResult;
    }


    /**
     * Sends the near-end backlight compensation command that matches the boolean value. It
     * succeeds only when the native call returns 0.
     */
    protected final boolean handleBackCompChange(String sVarValue)
    {
        boolean bResult = true;

        if(isTrue(sVarValue))
        {
            bResult =
                NativeAccess.sendMessage("camera near backlightComp on") == 0;
        }
        else
        {
            bResult =
                NativeAccess.sendMessage("camera near backlightComp off") == 0;
        }

        return bResult;
    }

	/**
	 * Keeps a camera whose stored input signal is VGA in the Content role. For signals 1, 3 and 4,
	 * it reads the signal and the matching cameracontent variable, and stores Content without
	 * posting an update when the role differs. Any other name leaves all three locals null and
	 * does nothing, and the result is always true.
	 */
	protected final boolean handlCameraSignalTypeChange( String sVarName,
														 String sVarValue )
	{
		boolean bResult = true;
		String signalType = null;
		String contentStr = null;
		String fileName = null;

		if( sVarName.equals("camerainputsignal1") )
		{
			signalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");
			contentStr = ConfigurationManager.getInstance().getConfigVar("cameracontent1");
			fileName = "cameracontent1";
		}
		else if( sVarName.equals("camerainputsignal3") )
		{
			signalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");
			contentStr = ConfigurationManager.getInstance().getConfigVar("cameracontent3");
			fileName = "cameracontent3";
		}
		else if( sVarName.equals("camerainputsignal4") )
		{
			signalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal4");
			contentStr = ConfigurationManager.getInstance().getConfigVar("cameracontent4");
			fileName = "cameracontent4";
		}

		if( signalType != null && contentStr != null && fileName != null )
		{
			// Reset cameracontenttype to Content if camerainputsignal is set to VGA
			if ( signalType.equals("VGA") && !contentStr.equals("Content"))
			{
				ConfigurationManager.getInstance().setConfigVar(fileName,"Content", false);
			}
		}

		return bResult;
	}

   /**
    * Same pattern as backlight compensation, toggling far-end camera movement. Success again means
    * the native call returned 0.
    */
   protected final boolean handleFarFeccChange(String sVarValue)
   {
      boolean bResult = true;

      if(isTrue(sVarValue))
      {
         bResult = NativeAccess.sendMessage("camera far move on") == 0;
      }
      else
      {
         bResult = NativeAccess.sendMessage("camera far move off") == 0;
      }

      return bResult;
   }

	/**
	 * First checks that the model may sit on this input. It then maps the model and the current
	 * input signal to an operation token and forces that camera's input signal and aspect ratio.
	 * Tokens are matched by substring, so ComponentVGA_16x9 also contains VGA_16x9. Example: a
	 * model that yields VGA_4x3 on modelcamera4 stores VGA and 4:3. An unsupported model changes
	 * nothing apart from the message.
	 */
	protected void handleCameraModelChange( String sVarName, String sVarValue,
											IConfigUserFeedback objUI )
	{
		Trace.traceDebug(this, "handleCameraModelChange: entered");
		Trace.traceDebug(this, "handleCameraModelChange: sVarName = " + sVarName);
		Trace.traceDebug(this, "handleCameraModelChange: sVarValue = " + sVarValue);

		String hdAcc = "hdaccelerator";
		// A single-entry choice list used to pin a camera's content role to People.
		PVector vecPeopleOnly = new PVector(1);
		vecPeopleOnly.add("People");

		if( isModelSupportedOnThisInput( sVarName, sVarValue, objUI) )
		{
			// force the video input signal and aspect ratio that fit the detected camera model
			String forcedOperation = this.getForcedVideoInputAfterCameraDetection(sVarValue, getConfigVar(getInputSignalVarName(sVarName)));
			Trace.traceDebug(this, "handleCameraModelChange:forcedOperation = "+forcedOperation
							+", VarName:"+sVarName
							+", VarValue:"+sVarValue);

			if (sVarName.equals("modelcamera1"))
            {
					// Component tokens pin input 1 to Component YPbPr and lock the choice list to
					// 16:9. This test stands apart from the chain below, which still runs.
					if (forcedOperation.indexOf("Component_16x9") >=0 || forcedOperation.indexOf("ComponentVGA_16x9") >=0)
					{
						setConfigVar( "camerainputsignal", "Component_YPbPr", true, objUI);
						setConfigVarReadOnly( "cameraaspectratio", "16:9", true, objUI);
					}


					// DVI keeps the chosen signal and only locks the aspect ratio.
					if(forcedOperation.indexOf("DVI_16x9") >=0)
					{
						setConfigVarReadOnly( "cameraaspectratio", "16:9", true, objUI);
						setConfigVarReadOnly( "cameraaspectratio", "16:9", true, objUI);
					}
					else if (forcedOperation.indexOf("SVideo_16x9") >=0 )
					{
						setConfigVar( "camerainputsignal", "S_Video", true, objUI);
						setConfigVarReadOnly( "cameraaspectratio", "16:9", true, objUI);
					}
					else if (forcedOperation.indexOf("SVideo_4x3")>=0 )
					{
						setConfigVar( "camerainputsignal", "S_Video", true, objUI);
						setConfigVarReadOnly( "cameraaspectratio", "4:3", true, objUI);
					}
					else if (forcedOperation.indexOf("SVideo_Only") >=0)
					{
						setConfigVar( "camerainputsignal", "S_Video", true, objUI);
						setConfigVarReadOnly( "cameraaspectratio", "4:3", true, objUI);
					}
					else
					{
						Trace.traceDebug(this, "don't force video input for camera 1");
			}

            }
			else if(sVarName.equals("modelcamera2"))
            {
				// For Component, camera 2 sets the aspect ratio with plain setConfigVar, so its
				// choice list is not narrowed in that case.
				if ( forcedOperation.indexOf("Component_16x9") >=0 ||forcedOperation.indexOf("ComponentVGA_16x9") >=0)
                {
					setConfigVar( "camerainputsignal2", "Component_YPbPr", true, objUI);
					setConfigVar( "cameraaspectratio2", "16:9", true, objUI);
                }
				else if (forcedOperation.indexOf("SVideo_4x3")>=0 )
                {
					setConfigVar( "camerainputsignal2", "S_Video", true, objUI);
					setConfigVarReadOnly( "cameraaspectratio2", "4:3", true, objUI);
                }
				else if (forcedOperation.indexOf("SVideo_16x9") >=0)
                {
					setConfigVar( "camerainputsignal2", "S_Video", true, objUI);
					setConfigVarReadOnly( "cameraaspectratio2", "16:9", true, objUI);
                }
				else if (forcedOperation.indexOf("SVideo_Only") >=0)
                {
					setConfigVar( "camerainputsignal2", "S_Video", true, objUI);
					setConfigVarReadOnly( "cameraaspectratio2", "4:3", true, objUI);
				}
				else
				{
					// For any other token, including Unknown, both aspect ratios are offered again
					// and the camera is reset to S-Video at 16:9. This replaces an earlier
					// single-value lock.
					PVector vecChoices1 = new PVector();
					vecChoices1.add("4:3");
					vecChoices1.add("16:9");
					ConfigurationChoice.saveChoices("cameraaspectratio2", vecChoices1 );
					setConfigVar( "cameraaspectratio2", "16:9", true, objUI );
					setConfigVar( "camerainputsignal2", "S_Video", true, objUI );
				}

				// Only the model named here pins cameracontent at index 1 to People and stores
				// People for cameracontent1. Any other model rolls back the cameracontent1
				// choices, which lifts that pin.
				if(sVarValue.equals("Sony BRC-H700"))
                {
					// only people supported on this camera.
					ConfigurationChoice.saveChoices("cameracontent", 1, vecPeopleOnly);
					Configuration.set("cameracontent1", "People");
                }
				else
					{
					//remove restriction on content if the choices
					//were changed for a sony 700
					ConfigurationChoice.rollbackChoices("cameracontent1");
                }
			}
			else if(sVarName.equals("modelcamera3"))
			{
				// Camera 3 writes the variables suffixed 1 with plain setConfigVar. hdAcc holds
				// "hdaccelerator", so the first test passes only for Component_16x9, and
				// ComponentVGA_16x9 lands in the VGA 16:9 branch.
				if( forcedOperation.indexOf("Component_16x9") >=0 || ( forcedOperation.indexOf("ComponentVGA_16x9") >=0 && hdAcc.equals("BrutusDR")) )
				{
					setConfigVar( "camerainputsignal1", "Component_YPbPr", true, objUI);
					setConfigVar( "cameraaspectratio1", "16:9", true, objUI);
				}
				else if (forcedOperation.indexOf("ComponentVGA_16x9") >=0)
				{
					setConfigVar( "camerainputsignal1", "VGA", true, objUI);
					setConfigVar( "cameraaspectratio1", "16:9", true, objUI);
				}
				else if (forcedOperation.indexOf("SVideo_4x3")>=0 )
				{
					setConfigVar( "camerainputsignal1", "S_Video", true, objUI);
					setConfigVar( "cameraaspectratio1", "4:3", true, objUI);
				}
				else if (forcedOperation.indexOf("SVideo_Only") >=0)
				{
					setConfigVar( "camerainputsignal1", "S_Video", true, objUI);
					setConfigVar( "cameraaspectratio1", "4:3", true, objUI);
				}
				else
				{
					Trace.traceDebug(this, "don't force video input for camera 3");
	}
			}
			else if(sVarName.equals("modelcamera4"))
{
				// Cameras 4 and 5 map Component_16x9 to DVI and the VGA tokens to VGA. S-Video
				// tokens, DVI_16x9 and Unknown change nothing.
				if ( forcedOperation.indexOf("Component_16x9") >=0 )
	{
					setConfigVar( "camerainputsignal3", "DVI", true, objUI);
					setConfigVar( "cameraaspectratio3", "16:9", true, objUI);
		}
				else if (forcedOperation.indexOf("VGA_4x3")>=0 )
	{
					setConfigVar( "camerainputsignal3", "VGA", true, objUI);
					setConfigVar( "cameraaspectratio3", "4:3", true, objUI);
		}
				else if (forcedOperation.indexOf("VGA_16x9") >=0 || forcedOperation.indexOf("ComponentVGA_16x9") >=0 )
				{
					setConfigVar( "camerainputsignal3", "VGA", true, objUI);
					setConfigVar( "cameraaspectratio3", "16:9", true, objUI);
		}
			}
			else if(sVarName.equals("modelcamera5"))
			{
				if( forcedOperation.indexOf("Component_16x9") >=0 )
				{
					setConfigVar( "camerainputsignal4", "DVI", true, objUI);
					setConfigVar( "cameraaspectratio4", "16:9", true, objUI);
				}
				else if (forcedOperation.indexOf("VGA_4x3")>=0 )
				{
					setConfigVar( "camerainputsignal4", "VGA", true, objUI);
					setConfigVar( "cameraaspectratio4", "4:3", true, objUI);
				}
				else if (forcedOperation.indexOf("VGA_16x9") >=0 || forcedOperation.indexOf("ComponentVGA_16x9") >=0 )
				{
					setConfigVar( "camerainputsignal4", "VGA", true, objUI);
					setConfigVar( "cameraaspectratio4", "16:9", true, objUI);
				}
			}
	}
	}

    /**
     * Applies the video standard. PAL, in any letter case, selects the PAL lists, and any other
     * non-empty value selects the NTSC lists. Power frequency choices are swapped on every system
     * type, but the two system types compared here return before the resolution lists are touched.
     */
    protected void handleCameraTypeChange(String sVarValue,IConfigUserFeedback objUI)
    {
        if(sVarValue.length() <= 0)
        {
            return;
        }

		if( sVarValue.equalsIgnoreCase("PAL") )
		{
			ConfigurationChoice.copyChoices("powerfrequency", "powerfrequencypal"  );
        }
		else
		{
			ConfigurationChoice.copyChoices("powerfrequency", "powerfrequencyntsc"  );
		}

        if((SystemType.getType() == SystemType.HDX4000HD) ||
           (SystemType.getType() == SystemType.HDX4000))
		{
			return;
		}

		int index = 0;
		if( sVarValue.equalsIgnoreCase("PAL") )
        {
			// For each index, the base variable's choices are replaced by the PAL list and the
			// stored resolution is rechecked with the inherited isValid. If it is no longer
			// allowed, it is deleted, the value getConfigVar then returns is stored again, and the
			// change is announced. Example: dviresolution holding a value missing from
			// dviresolution_pal gets reset.
			for( index = 0; index < dviResolutionFiles.length; index++ )
			{
				ConfigurationChoice.copyChoices(dviResolutionFiles[index], palDVIResolutionFiles[index] );

				String sResolution = getConfigVar(dviResolutionFiles[index]);

				if( super.isValid(dviResolutionFiles[index], sResolution, objUI) == false )
				{
					Configuration.delete(dviResolutionFiles[index]);
					sResolution = getConfigVar(dviResolutionFiles[index]);
					Configuration.set(dviResolutionFiles[index], sResolution);

					getManager().postVarChangedMsg(dviResolutionFiles[index],sResolution);
				}
			}

			// Same steps for the four VGA resolution variables.
			for( index = 0; index < vgaResolutionFiles.length; index++ )
			{
				ConfigurationChoice.copyChoices(vgaResolutionFiles[index], palVGAResolutionFiles[index] );
				String sResolution = getConfigVar(vgaResolutionFiles[index]);

				if( super.isValid(vgaResolutionFiles[index], sResolution, objUI) == false )
				{
					Configuration.delete(vgaResolutionFiles[index]);
					sResolution = getConfigVar(vgaResolutionFiles[index]);
					Configuration.set(vgaResolutionFiles[index], sResolution);

					getManager().postVarChangedMsg(vgaResolutionFiles[index],sResolution);
				}
			}

			// Same steps for the four component resolution variables.
			for( index = 0; index < componentResolutionFiles.length; index++ )
			{
				ConfigurationChoice.copyChoices(componentResolutionFiles[index], palComponentResolutionFiles[index] );
				String sResolution = getConfigVar(componentResolutionFiles[index]);

				if( super.isValid(componentResolutionFiles[index], sResolution, objUI) == false )
				{
					Configuration.delete(componentResolutionFiles[index]);
					sResolution = getConfigVar(componentResolutionFiles[index]);
					Configuration.set(componentResolutionFiles[index], sResolution);

					getManager().postVarChangedMsg(componentResolutionFiles[index],sResolution);
				}
			}
        }
        else
        {
			// The NTSC branch repeats the three loops with the _ntsc lists.
			for( index = 0; index < dviResolutionFiles.length; index++ )
            {
				ConfigurationChoice.copyChoices( dviResolutionFiles[index], ntscDVIResolutionFiles[index]);

				String sResolution = getConfigVar(dviResolutionFiles[index]);
				if( super.isValid(dviResolutionFiles[index], sResolution, objUI) == false )
                {
					Configuration.delete(dviResolutionFiles[index]);
					sResolution = getConfigVar(dviResolutionFiles[index]);
					Configuration.set(dviResolutionFiles[index], sResolution);

					getManager().postVarChangedMsg(dviResolutionFiles[index],sResolution);
                }
            }

			for( index = 0; index < vgaResolutionFiles.length; index++ )
            {
				ConfigurationChoice.copyChoices(vgaResolutionFiles[index], ntscVGAResolutionFiles[index]);
				String sResolution = getConfigVar(vgaResolutionFiles[index]);

				if( super.isValid(vgaResolutionFiles[index], sResolution, objUI) == false )
                {
					Configuration.delete(vgaResolutionFiles[index]);
					sResolution = getConfigVar(vgaResolutionFiles[index]);
					Configuration.set(vgaResolutionFiles[index], sResolution);

					getManager().postVarChangedMsg(vgaResolutionFiles[index],sResolution);
            }
			}

			for( index = 0; index < componentResolutionFiles.length; index++ )
            {
				ConfigurationChoice.copyChoices(componentResolutionFiles[index], ntscComponentResolutionFiles[index]);
				String sResolution = getConfigVar(componentResolutionFiles[index]);

				if( super.isValid(componentResolutionFiles[index], sResolution, objUI) == false )
                {
					Configuration.delete(componentResolutionFiles[index]);
					sResolution = getConfigVar(componentResolutionFiles[index]);
					Configuration.set(componentResolutionFiles[index], sResolution);

					getManager().postVarChangedMsg(componentResolutionFiles[index],sResolution);
            }
        }
        }
    }


	/**
	 * Works out the camera number from the variable name, defaulting to 1 for modelcamera1 and for
	 * any unmatched name. It then applies per-model input limits, and models not listed are
	 * allowed on every camera.
	 */
	private boolean isModelSupportedOnThisInput(String sVarName, String sVarValue, IConfigUserFeedback objUI)
	{
		boolean bResults = true;

		int cameraNumber = 1;
		if(sVarName.equals("modelcamera2"))
		{
			cameraNumber = 2;
		}
		else if(sVarName.equals("modelcamera3"))
		{
			cameraNumber = 3;
		}
		else if(sVarName.equals("modelcamera4"))
		{
			cameraNumber = 4;
		}
		else if(sVarName.equals("modelcamera5"))
		{
			cameraNumber = 5;
		}
		// This model is allowed on cameras 1 and 2 only when the system is 1080 capable, never on
		// camera 3, and freely on cameras 4 and 5.
		if(sVarValue.equals("Sony BRC-H700"))
		{
			if(cameraNumber == 1 || cameraNumber == 2)
			{
				bResults = FeatureSet.is1080Capable();
			}
			else if(cameraNumber == 3)
			{
				bResults = false;
			}
		}
		else if(sVarValue.equals("Rallavex EagleEye 1080") ||
				sVarValue.equals("Rallavex EagleEye View"))
		{
			if(!(cameraNumber == 1 || cameraNumber == 2))
			{
				bResults = false;
			}
		}
		else if(sVarValue.equals("Sony EVI-HD1"))
		{
			// This model is refused on cameras 4 and 5.
			if( cameraNumber > 3 )
			{
				bResults = false;
			}
		}
		// show a message to inform the user that this device is not supported on this input
		if(bResults == false && ConfigurationManager.isRunningOOB() == false )
	{
			showNotSupportedMessage( sVarName, sVarValue, Integer.toString(cameraNumber), objUI );
		}

		return bResults;
	}

	/**
	 * Maps a model variable to its input-signal variable with shifted numbering, for example
	 * modelcamera3 to camerainputsignal1. Any other name, including modelcamera1, falls back to
	 * camerainputsignal.
	 */
	private String getInputSignalVarName(String sVarName)
	{
		if(sVarName.equals("modelcamera2"))
		{
			return "camerainputsignal2";
		}
		else if(sVarName.equals("modelcamera3"))
		{
			return "camerainputsignal1";
		}
		else if(sVarName.equals("modelcamera4"))
		{
			return "camerainputsignal3";
		}
		else if(sVarName.equals("modelcamera5"))
		{
			return "camerainputsignal4";
		}
		return "camerainputsignal";
	}

	private void showNotSupportedMessage(String sVarName,
										 String model,
										 String camNumber,
										 IConfigUserFeedback objUI )
	{
		// Fills the translated CAMERA_NOT_SUPPORTED format with the model first and the camera
		// number second, then shows it in the shared popup frame.
		String message = LanguageBuilder.translateTag("CAMERA_NOT_SUPPORTED");
		PrintfFormat pFormat = new PrintfFormat(message);
		String[] values = new String[2];
		values[0] = model;
		values[1] = camNumber;
		String displayText = pFormat.sprintf(values);

		PopupFrame.getInstance().showMessageBox(displayText);
	}

	/**
	 * Returns a token naming the signal and aspect ratio to force, which callers match by
	 * substring. The S-Video group gives SVideo_16x9 only when the input is already S_Video, and
	 * SVideo_4x3 otherwise. Unrecognised models give Unknown, which only camera 2's fallback
	 * branch acts on.
	 */
	private String getForcedVideoInputAfterCameraDetection(String cameraModel, String strInputSignal)
	{
		String operation = "Unknown";

		// This model gives DVI_16x9 when the input is already DVI, and Component_16x9 for any
		// other input.
		if(cameraModel.equals("Rallavex Eagle Eye"))
		{
			if(strInputSignal.equals("DVI"))
			{
				operation = "DVI_16x9";
			}
			else
			{
				operation = "Component_16x9";
			}
		}
		else if(cameraModel.equals("Rallavex Eagle Eye SD") ||
				cameraModel.equals("Rallavex Eagle Eye III") ||
				cameraModel.equals("Rallavex EagleEye View"))
		{
			if(strInputSignal.equals("S_Video"))
			{
				operation = "SVideo_16x9";
		}
		else
		{
				operation = "SVideo_4x3";
		}
		}
		else if(cameraModel.equals("Sony EVI-D30") ||
				cameraModel.equals("Sony EVI-D31") ||
				cameraModel.equals("Sony EVI-D70") ||
				cameraModel.equals("Elmo PTC-100S") ||
				cameraModel.equals("Elmo PTC-110R") ||
				cameraModel.equals("Elmo PTC-150S"))
					{
			operation = "SVideo_4x3";
		}
		else if(cameraModel.equals("Sony EVI-D100") ||
				cameraModel.equals("Sony BRC-300") ||
				cameraModel.equals("Rallavex PowerCam") ||
				cameraModel.equals("Rallavex PowerCamPlus"))
					{
			operation = "SVideo_Only";
		}
		else if(cameraModel.equals("Sony BRC-H700"))
		{
			// The token depends on 1080 capability: ComponentVGA_16x9 when capable, VGA_4x3
			// otherwise.
			if(FeatureSet.is1080Capable())
			{
				operation = "ComponentVGA_16x9";
			}
			else
			{
				operation = "VGA_4x3";
			}
		}
		else if(cameraModel.equals("Sony EVI-HD1") ||
				cameraModel.equals("Rallavex EagleEye 1080"))
		{
			operation = "Component_16x9";
		}
		else
		{
			operation = "Unknown";
				}
		return operation;
	}

    /**
     * cameracontentN controls source Camera(N+1). That source is removed when the camera carries
     * People and added for any other value, so setting cameracontent2 to Content adds Camera3.
     */
    protected void handleCameraPeopleContentChange(
                         String sVarName,
                         String sVarValue,
                         IConfigUserFeedback objUI )
    {
        if("cameracontent1".equals(sVarName))
        {
            if("People".equals(sVarValue))
            {
                this.removeWeathermanBGsource("Camera2", objUI);
            }
            else
            {
                this.addWeathermanBGsource("Camera2", objUI);
                }
            }

        else if("cameracontent2".equals(sVarName))
        {
            if("People".equals(sVarValue))
            {
                this.removeWeathermanBGsource("Camera3", objUI);
            }
            else
            {
                this.addWeathermanBGsource("Camera3", objUI);
            }

        }

        else if("cameracontent3".equals(sVarName))
        {
            if("People".equals(sVarValue))
            {
                this.removeWeathermanBGsource("Camera4", objUI);
            }
            else
            {
                this.addWeathermanBGsource("Camera4", objUI);
            }
            }


        else if("cameracontent4".equals(sVarName))
        {
            if("People".equals(sVarValue))
            {
                this.removeWeathermanBGsource("Camera5", objUI);
            }
            else
            {
                this.addWeathermanBGsource("Camera5", objUI);
            }

        }

    }

    /**
     * Does nothing when the source is not listed. None fills an emptied list, so the get(0) below
     * always finds an element. A failed save is only traced, and the current selection is still
     * moved to the first entry if it is gone.
     */
    protected void removeWeathermanBGsource(String szSource, IConfigUserFeedback objUI)
    {

        PVector currentSources = ConfigurationChoice.getChoices("weathermanmediasource");

        if(currentSources.contains(szSource))
        {
            //remove the source from the current list
            currentSources.removeElement(szSource);

            //check to make sure that all the options aren't gone
            //if they are, then make it none
            if(currentSources.isEmpty())
            {
                currentSources.addElement("None");
            }

            //try and update the choices
            if(!ConfigurationChoice.saveChoices("weathermanmediasource", currentSources))
            {
                Trace.traceDebug(this, "Unable to update weatherman media sources");
            }

            //check to see if the current choice is valid
            //if not, then set to whatever one is the first in the new list
            String szCurrent = getConfigVar("weathermanmediasource");
            if(!currentSources.contains(szCurrent))
            {
                szCurrent = (String) currentSources.get(0);
                setConfigVar("weathermanmediasource", szCurrent, false, objUI);
            }
       }
    }

    /**
     * The inverse of removal, where None is dropped once a real source is present. Example:
     * choices [None] with None current; adding Camera2 gives [None, Camera2], then [Camera2], and
     * the selection becomes Camera2.
     */
    protected void addWeathermanBGsource(String szSource, IConfigUserFeedback objUI)
    {
        PVector currentSources = ConfigurationChoice.getChoices("weathermanmediasource");
        if(!currentSources.contains(szSource))
        {
            //add the new source to the current list
            currentSources.addElement(szSource);

            //remove the None option if it is in the list
            if(currentSources.contains("None"))
            {
                currentSources.removeElement("None");
            }

            //try and update the choices
            if(!ConfigurationChoice.saveChoices("weathermanmediasource", currentSources))
            {
                Trace.traceDebug(this, "Unable to update weatherman media sources");
            }

            //check to see if the current choice is valid
            //if not, then set to whatever one is the first in the new list
            String szCurrent = getConfigVar("weathermanmediasource");
            if(!currentSources.contains(szCurrent))
            {
                szCurrent = (String) currentSources.get(0);
                setConfigVar("weathermanmediasource", szCurrent, false, objUI);
        }
    }
	}

	/**
	 * Narrows a variable's choices to the given value, so no other value can be picked, then
	 * stores it. A failed save is only logged, the value is still set, and the result of
	 * setConfigVar is returned.
	 */
	private final boolean setConfigVarReadOnly(String sName,
											   String sDefaultValue,
											   boolean bPostUpdateMsg,
											   IConfigUserFeedback objUI)
	{

		//set the available choices for the given config var to be only this result
		PVector vecChoices = new PVector();
		vecChoices.add(sDefaultValue);
		// the same choice is added a second time
		vecChoices.add(sDefaultValue);

		if( ConfigurationChoice.saveChoices(sName, vecChoices) == false )
		{
			Trace.traceError(this, "setConfigVarReadOnly Error whlie setting the file " + sName
																   + "to value " + sDefaultValue );
		}
		return setConfigVar( sName, sDefaultValue, bPostUpdateMsg, objUI );
	}
}
