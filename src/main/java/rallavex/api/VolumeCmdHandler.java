/*
 * Answers client commands for speaker volume and keyboard noise reduction by reading and writing
 * configuration values through the shared ConfigurationManager. onCommand matches the command name
 * and hands the request to one handler method. That method replies through the client's
 * writeResponse and returns whether the command succeeded. Volume commands pick their
 * configuration variable by whether the active loudspeaker is local: speakervolume when it is,
 * speakervolume1 otherwise. The up and down commands read the stored value, change it by one and
 * write it back to that same variable.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;

/**
 * Provides command handling for Volume and Keyboard Noise Reduction
 * type APIs.  See IAPICmdHandler for detailed API documentation.
 * 
 * @see IAPICmdHandler
 */
final class VolumeCmdHandler implements IAPICmdHandler
{
    //---------------------------------------------------------------------
    //  Operations
    //---------------------------------------------------------------------
    
    /**
     * CTOR
     */
    VolumeCmdHandler()
    {
    } // END CTOR()

    
    /**
     * Command names are compared with equals, so matching is exact and case-sensitive. Any name
     * not listed returns false, and no reply is written for it here.
     */
    public boolean onCommand( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        // Every branch below assigns bResult, so this starting value is never the one returned.
        boolean bResult = true;    // be optimistic.
        String sCmd = cmdInfo.getCustomCommand();

        if( sCmd.equals( "knrget" ) )
        {
            bResult = this.handleKeyboardNoiseReductionGet( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "knryes" ) )
        {
            bResult = this.handleKeyboardNoiseReductionYes( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "knrno" ) )
        {
            bResult = this.handleKeyboardNoiseReductionNo( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "volumeget" ) )
        {
            bResult = this.handleVolumeGet( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "volumeset" ) )
        {
            bResult = this.handleVolumeSet( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "volumeup" ) )
        {
            bResult = this.handleVolumeUp( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "volumedown" ) )
        {
            bResult = this.handleVolumeDown( processor, cmdInfo, objClient );
        }
        else if( sCmd.equals( "volumerange" ) )
        {
            bResult = this.handleVolumeRange( processor, cmdInfo, objClient );
        }
        else
        {
            bResult = false;
        } // END IF:

        return bResult;
    } // END onCommand()

    public boolean handleKeyboardNoiseReductionGet( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        // Reads the stored enabletapsuppression flag and reports it as yes or no. The method
        // returns true whatever the flag holds.
        if (mCfgMgr.getConfigVarBoolean("enabletapsuppression"))
            objClient.writeResponse( cmdInfo, "enablekeyboardnoisereduction yes" );
        else
            objClient.writeResponse( cmdInfo, "enablekeyboardnoisereduction no" );
        return true;
    }

    public boolean handleKeyboardNoiseReductionYes( CommandProcessor processor, CommandInfo cmdInfo,
            IAPIClient objClient )
    {
        // Stores the flag as the string True. The yes reply is sent whether or not the write
        // succeeded, so only the return value shows a failed write.
        boolean rc = mCfgMgr.setConfigVar("enabletapsuppression", "True",
                                                false, objClient.getConfigFeedbackObject());
        objClient.writeResponse( cmdInfo, "enablekeyboardnoisereduction yes" );
        return rc;
    }

    public boolean handleKeyboardNoiseReductionNo( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        // Same steps as the yes case, storing False. The no reply goes out even when setConfigVar
        // returns false.
        boolean rc = mCfgMgr.setConfigVar("enabletapsuppression", "False",
                                                false, objClient.getConfigFeedbackObject());
        objClient.writeResponse( cmdInfo, "enablekeyboardnoisereduction no" );
        return rc;
    }

    public boolean handleVolumeGet( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        // The local loudspeaker reads speakervolume and any other loudspeaker reads
        // speakervolume1. The stored string is sent unchanged after the word volume.
        if ( SystemSetting.isActiveLoudspeakerLocal() )
        {
            objClient.writeResponse( cmdInfo, "volume " +
                                     mCfgMgr.getConfigVar("speakervolume") );
        }
        else
        {
            objClient.writeResponse( cmdInfo, "volume " + 
                                     mCfgMgr.getConfigVar("speakervolume1") );
        }
        return true;
    }

    public boolean handleVolumeSet( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        boolean rc = false;
        
        // Only the first parameter is used; any further parameters are ignored.
        String[] sParams = cmdInfo.getParamsArray();
        String newVolume = sParams[0];

        // A null or empty value returns false at once, with no configuration write and no reply to
        // the client.
        if( (newVolume == null) || (newVolume.length() == 0) )
        {
            return rc;
        }
        if ( SystemSetting.isActiveLoudspeakerLocal() )
        {
            System.out.println( "#### Now writing local" );
            // The raw parameter text goes to setConfigVar unchanged. Its return value alone
            // decides between echoing the value and sending the illegal parameters error, and the
            // same value is returned.
            rc = mCfgMgr.setConfigVar("speakervolume", newVolume,
                                                false, objClient.getConfigFeedbackObject());
            if( rc ) 
            {
                objClient.writeResponse( cmdInfo, "volume " + newVolume );
            }
            else
            {
                objClient.writeResponse( cmdInfo, "error: command has illegal parameters" );
            }
        }
        else
        {
            System.out.println( "#### Now writing remote" );
            // Remote path with the same steps as the local one, writing speakervolume1.
            rc = mCfgMgr.setConfigVar("speakervolume1", newVolume,
                                                false, objClient.getConfigFeedbackObject());
            if( rc ) 
            {
                objClient.writeResponse( cmdInfo, "volume " + newVolume );
            }
            else
            {
                objClient.writeResponse( cmdInfo, "error: command has illegal parameters" );
            }        
        }
        return rc;
    }

    public boolean handleVolumeUp( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        boolean rc = false;
        // -1 marks that no new value was computed. It stays -1 when the stored volume parses to a
        // negative number.
        int newVolume = -1;

        if ( SystemSetting.isActiveLoudspeakerLocal() )
        {
            System.out.println( "#### Now writing local" );
            // Example: a stored speakervolume of 7 becomes 8, is written back as the string 8 and
            // is answered with volume 8. No upper limit is applied here, so whether a value above
            // the range is refused depends only on setConfigVar's return.
            int currentVolumeInt = rallavex.util.Math.atoi( 
                                mCfgMgr.getConfigVar("speakervolume") );
            
            if (currentVolumeInt >= 0)
                newVolume = ++currentVolumeInt;

            // When the current value was negative this block is skipped, so nothing is written, no
            // reply is sent and false is returned.
            if (newVolume >= 0)
            {
                rc = mCfgMgr.setConfigVar("speakervolume",
                                         Integer.toString(newVolume),
                                         false, objClient.getConfigFeedbackObject());
                if( rc ) 
                {
                    objClient.writeResponse( cmdInfo, "volume " + newVolume );
                }
                else
                {
                    objClient.writeResponse( cmdInfo, "error: command has illegal parameters" );
                }
            }
        }
        else
        {
            System.out.println( "#### Now writing remote" );
            
            // Remote path with the same read, increment and write steps, on speakervolume1.
            int currentVolumeInt = rallavex.util.Math.atoi( 
                                mCfgMgr.getConfigVar("speakervolume1") );
            
            if (currentVolumeInt >= 0)
                newVolume = ++currentVolumeInt;

            if (newVolume >= 0)
            {
                rc = mCfgMgr.setConfigVar("speakervolume1",
                                                Integer.toString(newVolume),
                                                false, objClient.getConfigFeedbackObject());
                if( rc ) 
                {
                    objClient.writeResponse( cmdInfo, "volume " + newVolume );
                }
                else
                {
                    objClient.writeResponse( cmdInfo, "error: command has illegal parameters" );
                }
            } // END IF:
        } // END IF-ELSE:
        
        return rc;
    }

    public boolean handleVolumeDown( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        boolean rc = false;
        // Stays -1 unless a non-negative current value was read.
        int newVolume = -1;

        if ( SystemSetting.isActiveLoudspeakerLocal() )
        {
            System.out.println( "#### Now writing local" );

            int currentVolumeInt = rallavex.util.Math.atoi( 
                                mCfgMgr.getConfigVar("speakervolume") );
            
            // Example: a stored value of 5 becomes 4. A stored 0 becomes -1 and fails the check
            // below, so the volume is not taken below zero; the call then returns false with no
            // reply.
            if (currentVolumeInt >= 0)
                newVolume = --currentVolumeInt;

            if (newVolume >= 0)
            {
                rc = mCfgMgr.setConfigVar("speakervolume",
                                         Integer.toString(newVolume),
                                         false, objClient.getConfigFeedbackObject());
                if( rc ) 
                {
                    objClient.writeResponse( cmdInfo, "volume " + newVolume );
                }
                else
                {
                    objClient.writeResponse( cmdInfo, "error: command has illegal parameters" );
                }
            } // END IF:
        }
        else
        {
            System.out.println( "#### Now writing remote" );
            
            // Remote path with the same read, decrement and write steps, on speakervolume1.
            int currentVolumeInt = rallavex.util.Math.atoi( 
                                mCfgMgr.getConfigVar("speakervolume1") );
            
            if (currentVolumeInt >= 0)
                newVolume = --currentVolumeInt;

            if (newVolume >= 0)
            {
                rc = mCfgMgr.setConfigVar("speakervolume1",
                                                Integer.toString(newVolume),
                                                false, objClient.getConfigFeedbackObject());
                if( rc ) 
                {
                    objClient.writeResponse( cmdInfo, "volume " + newVolume );
                }
                else
                {
                    objClient.writeResponse( cmdInfo, "error: command has illegal parameters" );
                }
            } // END IF:
        } // END IF-ELSE:

        return rc;
    }

    /**
     * Returns true in every case. The reply uses the local minimum and maximum whichever
     * loudspeaker is active, written as the minimum, two dots, then the maximum. For example,
     * bounds 0 and 10 give volume 0..10.
     */
    public boolean handleVolumeRange( CommandProcessor processor, CommandInfo cmdInfo, IAPIClient objClient )
    {
        // The bounds setConfigVar checks both speaker volume settings against.
        objClient.writeResponse( cmdInfo, "volume " + SystemSetting.getMinVolumeLocal() +
                                 ".." + SystemSetting.getMaxVolumeLocal() );
        return true;
    }

    //---------------------------------------------------------------------
    //  Attributes
    //---------------------------------------------------------------------

    final ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();
    
} // END CLASS VolumeCmdHandler
