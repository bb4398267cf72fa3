package rallavex.device;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * DeviceManager class
 * 
 * responsible for dealing with connected devices
 * 
 * This class is a singleton and catches the messages which indicate a device
 * plugged into the system. It creates device objects if necessary and takes appropriate
 * action.
 */
public class DeviceManager implements IMessageListener
{
    /*************************************************************************
     * Constants/Member Variables
     *************************************************************************/
    private static final boolean DEBUG_OUTPUT = true;   // debug output
    
    /*************************************************************************
     * Singleton Values
     *************************************************************************/
    
    /** save off a static reference to the singleton instance */
    protected static DeviceManager ms_instance = null;

    /*************************************************************************
     * Member Variables
     *************************************************************************/
    
    /** reference to configuration manager */
    private ConfigurationManager m_configMgr = null;
    
    /**
     * Hash table containing key = deviceId and 
     *                       value = Device 
     */
    private PHashtable m_deviceTable = new PHashtable( 5 ); 

    /*************************************************************************
     * Public Methods
     *************************************************************************/

    /**
     * Singleton pattern usage only for construction
     */
    protected DeviceManager()
    {
        Trace.traceInfo( DEBUG_OUTPUT, "DeviceManager is  created." );
    }
    
    
    /**
     * Must be called to initialize instance
     */
    private void init()
    {
        /* initialize state */
        m_configMgr = ConfigurationManager.getInstance();
        
        /* listen for any device attachment messages */
        MessageRegistrar.getInstance().subscribe( 3, this);
        
        /* listen for config messages */
        MessageRegistrar.getInstance().subscribe( 5, 28, this);
        MessageRegistrar.getInstance().subscribe( 5, 30, this);
        MessageRegistrar.getInstance().subscribe( 5, 78, this);
        
        /* listen for configuration update to usenataddress parameter */
        MessageRegistrar.getInstance().subscribeConfigUpdate( "usenataddress", this);
        
        /* initialize the default device classes */
        VisualConcertDevice.initDefault();
        // The default device classes are set up before the gatekeeper and SIP registrar entries
        // are created below.
        VCLanDevice.initDefault();
        VTXDevice.initDefault();
        SpeakerphoneOnyx.initDefault();
        AudioMixerDevice.initDefault();

        
        // Gatekeeper and SIP registrar entries exist from the start under their fixed ids, so
        // their messages find a device without going through creation.
        GatekeeperDevice gkDevice = ( GatekeeperDevice )createNewDevice( "gatekeeper", GatekeeperDevice.GK_DEVICE_ID );
        SIPRegistrarDevice sipDevice = ( SIPRegistrarDevice)createNewDevice( "sipregistrar", SIPRegistrarDevice.SIP_REGISTRAR_DEVICE_ID );        
        // Asks the native side for the device count. The "max" reply is handled in
        // processDeviceMsg, which then requests info for each index.
        NativeAccess.sendMessage( "device max" );
    }


    /**
     * @return the singleton instance, creating if necessary
     */
    public static synchronized DeviceManager getInstance()
    {
        if ( ms_instance == null )
        {
            // ms_instance is assigned before init() runs. A getInstance() call reached during init
            // on the same thread, which synchronized allows, returns this instance instead of
            // building a second one.
            ms_instance = new DeviceManager();
            ms_instance.init();
        }
    
        return ms_instance; 
    }
   
    /**
     * Stop listening for device and config messages.
     */
    public void shutdown()
    {
        /* stop listening for device attached messages */
        MessageRegistrar.getInstance().unsubscribe( 3, this);
        /* stop listening for config messages */
        MessageRegistrar.getInstance().unsubscribe( 5, this);
    }          
    
    /*************************************************************************
     * Message update Methods
     *************************************************************************/

    /**
     * Message update
     */
    public void update( Message aMessage )
    {
        // Null messages are ignored.
        if( null != aMessage ) 
        {
            switch ( aMessage.getIdentifier() )
            {
                case 13:
                    processDeviceMsg( aMessage );
                    break;
                    
                case 85:
                    processHotplugMsg( aMessage );
                    break;
                    
                case 28:
                    processGatekeeperMsg( aMessage );
                    break;

                case 78:
                    // The count check must come first, because parameterAt(0) is only read when a
                    // parameter exists.
                    if( aMessage.parameterCount() > 0 &&
                        "speakerphone".equals( aMessage.parameterAt( 0 ) ) )
                    {
                        processSpeakerphoneMsg( aMessage );
                    }
                    break;

                case 30:
                    processSIPRegistrarMsg( aMessage );
                    break;
                    
                case 10: 
                    // If VTX is selected .. 
                    if( aMessage.parameterCount() >= 3 )  
                    {
                        // The count check above guards index 2. Only a third parameter of "vtx" is
                        // handled.
                        if( aMessage.parameterAt( 2 ).equals("vtx") )
                        {                            
                            processVTXButtonMsg( aMessage );
                        }
                    }
                    break;
                    
                case 11:
                    if( aMessage.parameterCount() > 0 &&
                        "startupComplete".equals( aMessage.parameterAt( 0 ) ) )
                    {
                        onSystemReady();
                    }
                    break;

                case 19:
                    // A config update needs both a type and a value, and both must be non-empty.
                    if ( aMessage.parameterCount() < 2 )
                        return;
                    
                    String messageType = aMessage.parameterAt( 0 );
                    String newConfigVal = aMessage.parameterAt( 1 );
                    if ( messageType == null || messageType.length() == 0
                            || newConfigVal == null
                            || newConfigVal.length() == 0 )
                    {
                        return;
                    }
                    if ( messageType.equalsIgnoreCase( "usenataddress" )
                            && newConfigVal != null )
                    {
                        // Check if UpnP is disabled, if so then remove the device
                        if ( !newConfigVal.equals( "UPnP" ) )
                        {
                            // Any value other than "UPnP" removes the type-4 device. It is
                            // detached first and then removed from the table by its own id, so
                            // later lookups for type 4 return null.
                            Device tempUpnpDevice = DeviceManager.getInstance()
                                    .getDevice( 4 );
                            if ( tempUpnpDevice != null )
                            {
                                tempUpnpDevice.onDeviceDetached();
                                String tempID = tempUpnpDevice.getDeviceID();
                                m_deviceTable.remove( tempID );
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Notify devices that system is ready to begin operation.
     */
    protected void onSystemReady()
    {
        Device device = null;
		// Only devices currently in the table are notified.
		for ( Enumeration e = m_deviceTable.elements(); e.hasMoreElements(); ) 
        {
		    device = ( Device )e.nextElement();
		    if( device != null )
		    {
		        device.onSystemReady();
		    }
        }
    }
    
    /**
     * Process hotplug messages
     */
    private void processHotplugMsg( Message aMessage )
    {
        if( aMessage.parameterCount() >= 3 )
        {
            // Parameter layout is state, type, mount point. The mount point serves as the device
            // id.
            final int addPos = 0;
            final int typePos = 1;
            final int mountPointPos = 2;

            String strState = aMessage.parameterAt( addPos );
            String strType = aMessage.parameterAt( typePos );
            String strMountPoint = aMessage.parameterAt( mountPointPos );

            Device device = createDevice( strMountPoint, strType );
            if( device == null )
            {
                Trace.traceInfo( DEBUG_OUTPUT, "processHotplugMsg can not create device.");
                return;
            }

            // Any state other than "add" is handled as a detach.
            if( strState.equals( "add" ) )
            {
                device.onDeviceAttached( aMessage );
            }
            else
            {
                device.onDeviceDetached();
            }
        }
    }

    /**
     * Process device messages
     */
    private void processDeviceMsg( Message aMessage )
    {
        if( aMessage.parameterCount() >= 2 )
        {
            Trace.traceInfo( "#### DeviceManager received message " + aMessage );

            String strState = aMessage.parameterAt( 0 );
            String strDeviceID = aMessage.parameterAt( 1 );

            if( strState.equals( "state" ) )
            {
                processDeviceStateMsg( aMessage );
            }
            else if( strState.equals( "max" ) )
            {
                // A count of n requests info for indices 0 to n-1. A count of zero or less sends
                // nothing.
                int numDevices = rallavex.util.Math.atoi( strDeviceID );

                for( int index = 0; index < numDevices; ++index )
                {
                    NativeAccess.sendMessage( "device info " + index );
                }
            }
            else if( strState.equals( "info" ) )
            {
                String strHardwareType = aMessage.parameterAt( 2 );
                String strSoftwareVersion = aMessage.parameterAt( 3 );
                Device device = null; 
                
                // For the Speakerphone types, we need to look at the version information 
                //  in order to find out whether it is ONYX
                if (strHardwareType.equals(Device.getDeviceTypeText(7)) 
                        || strHardwareType.equals(Device.getDeviceTypeText(9)))
                {
                    // Speakerphone types need the software version to pick the ONYX class.
                    device = createDevice(strDeviceID, strHardwareType, strSoftwareVersion);
                }
                // For other device types we just look at the strHardwareType
                else
                {
                    device = createDevice(strDeviceID, strHardwareType);                    
                }

                if( device != null )
                {
                    device.onDeviceAttached( aMessage );
                }
            }
        }
    }
    
    /**
     * Process device state messages
     */
    private void processDeviceStateMsg( Message aMessage )
    {
    	if (aMessage == null) {
    		return;
    	}
        Trace.traceDebug(DEBUG_OUTPUT,
                "#### DEVICE STATE MSG = " + aMessage.toString());
        // The layout is 1 device id, 2 connect state, 3 hardware type, and 4 version, status or
        // info type depending on the state.
        String strDeviceID = aMessage.parameterAt( 1 );
        String strConnectState = aMessage.parameterAt( 2 );
        String strHardwareType = aMessage.parameterAt( 3 );
        String strSoftwareVersion = null;

        Device device = null;
        // For the Speakerphone types, we need to look at the version information 
        //  in order to find out whether it is ONYX
        if (strHardwareType.equals(Device.getDeviceTypeText(7)) 
                || strHardwareType.equals(Device.getDeviceTypeText(9)))
        {
            // For the "info" state, parameter 4 is the info type rather than a version, so it is
            // not passed on as one.
            if (aMessage.parameterCount() >= 5 && !strConnectState.equals("info"))
            {
                strSoftwareVersion = aMessage.parameterAt(4);
                device = createDevice(strDeviceID, strHardwareType, strSoftwareVersion);
            }
            else 
            {
                device = createDevice(strDeviceID, strHardwareType);
            }
        }
        else 
        {
            device = createDevice(strDeviceID, strHardwareType);
        }
        if( device == null )
        {
            return;
        }

        if( strConnectState.equals( "attached" ) )
        {
            device.onDeviceAttached( aMessage );
        }
        else if( strConnectState.equals( "error" ) )
        {
          // An error for a device not yet attached attaches it first, so the device handles the
          // error in its attached state.
          if (!device.isAttached())
          {
              device.onDeviceAttached(aMessage);
          }
          device.onDeviceError(aMessage);
        }
        else if( strConnectState.equals( "status" ) )
        {
            String strStatusType = aMessage.parameterAt( 4 );
            device.onDeviceStatus( strStatusType );
        }
        else if( strConnectState.equals( "info" ) )
        {
            String strInfoType = aMessage.parameterAt( 4 );
            device.onDeviceInfo( strInfoType );
        }
        else
        {
            // Any other state is treated as a detach. The device is looked up by id, detached, and
            // removed from the table.
            device = getDevice( strDeviceID );
            if( device != null )
            {
                device.onDeviceDetached();
                /* remove the device from the table */
                m_deviceTable.remove( strDeviceID );
            }
        }
    }


    /**
     * Process gatekeeper messages
     */
    private void processGatekeeperMsg( Message aMessage )
    {
        // we use the device type to find the existing device
        GatekeeperDevice device = ( GatekeeperDevice)getDevice( 3 );
        
        // When missing, the device is created under the fixed gatekeeper id.
        if ( device == null )
        {
            // if we can't find the device, we need to create a new one
            device = ( GatekeeperDevice)createNewDevice( "gatekeeper", GatekeeperDevice.GK_DEVICE_ID );            
        }
            
        // pass the message to the device to process
        device.processGatekeeperUpdate( aMessage );

    }
    
    /**
     * Process speakerphone messages
     */
    private void processSpeakerphoneMsg( Message aMessage )
    {
        // we use the device type to find the existing device
        SpeakerphoneDevice device = ( SpeakerphoneDevice)getDevice( 7 );
        
        if ( device == null )
        {
            // if we can't find the device, we need to create a new one
            device = ( SpeakerphoneDevice)createNewDevice( "speakerphone", 
                                                           "speakerphone0" );            
        }
            
        if ( device == null )
        {
            Trace.traceInfo( DEBUG_OUTPUT, "processSpeakerphoneMsg can not create device.");
            return;
        }

        // pass the message to the device to process
        device.processSpeakerphoneUpdate( aMessage );

    }


    /**
     * Process SIP Registrar messages
     * 
     */
    private void processSIPRegistrarMsg(Message aMessage)
    {
        // we use the device type to find the existing device
        SIPRegistrarDevice device = ( SIPRegistrarDevice )getDevice( 6 );
        
        if ( device == null )
        {
            // if we can't find the device, we need to create a new one
            device = ( SIPRegistrarDevice )createNewDevice( "sipregistrar", SIPRegistrarDevice.SIP_REGISTRAR_DEVICE_ID );
        }
            
        // pass the message to the device to process
        device.processSIPRegistrarUpdate( aMessage );
    }


    private void processVTXButtonMsg( Message aMessage )
    {
        SpeakerphoneDevice speakerphoneDevice = ( SpeakerphoneDevice)getDevice( 7 );
     
        // While any speakerphone device exists, VTX button messages are ignored.
        if ( speakerphoneDevice != null )
        {
            return;
        }
        
        // we use the device type to find the existing device
        VTXDevice device = ( VTXDevice)getDevice( 2 );
        
        if ( device == null )
        {
            // if we can't find the device, we need to create a new one
            device = ( VTXDevice )createNewDevice( "vtx", 
                                                   "vtx0" );            
        }
            
        // pass the message to the device to process
        device.processVTXButtonUpdate( aMessage );

    }    
   
    /*************************************************************************
     * Private Methods
     *************************************************************************/
    /**
     * Create new device using device type text
     * 
     * @param strHardwareType
     * @param strDeviceID
     * @return the existing or newly created device, or null if the type is unknown
     */
    private Device createNewDevice( String strHardwareType, String strDeviceID )
    {
        // An entry with this id is returned unchanged, whatever hardware type is asked for.
        Device device = getDevice( strDeviceID );
        
        /* if the device already exists just return it */
        if( device != null )
        {
        	return device;
        }
        
        /* 
         * The type of device created is determined by the strHardwareType.
         * If it starts with what we think, then be it.
         */
        if( strHardwareType.startsWith( "Visual" ) )
        {
            // "Visual" matches none of the prefixes below, so the VisualConcertDevice stays
            // assigned.
            device = new VisualConcertDevice();
        }
        
        if ( strHardwareType.startsWith( "vclan" ) )
        {
            device = new VCLanDevice();
        }
        else if ( strHardwareType.startsWith( "vtx" ) )
        {
            device = new VTXDevice();
        }
        // handle the gatekeeper and its messages differently than other devices
        else if ( strHardwareType.startsWith( "gatekeeper" ) )
        {
            device = new GatekeeperDevice();
            // Only the gatekeeper subscribes for messages when it is created.
            device.doSubscribing();
        }
        else if ( strHardwareType.startsWith( "sipregistrar" ) )
        {
            device = new SIPRegistrarDevice();
        }
        else if ( strHardwareType.startsWith( "firewall" ) )
        {
            device = new UPnPGatewayDevice();            
        }
        else if( strHardwareType.startsWith( "storage" ) )
        {
            device = new StorageDevice();
        }
        
        // Unknown types return null and nothing is stored in the table.
        if( device != null )
        {
            device.setDeviceID( strDeviceID );
            /* add new device to table */
            m_deviceTable.put( strDeviceID, device );
        }
        
        return device;
    }

    
    /**
     * Create new device using device type text and software version
     * 
     * @param strHardwareType
     * @param strDeviceID
     * @param strSoftwareVersion
     * @return the existing or newly created device, or null if the type is unknown
     */
    private Device createNewDevice( String strHardwareType, String strDeviceID, String strSoftwareVersion )
    {
        Device device = getDevice( strDeviceID );
        
        /* if the device already exists just return it */
        if( device != null )
        {
        	return device;
        }
        
        // Only versions starting with "ONYX" create a speakerphone here. Other speakerphone
        // versions get null from this method.
        if( strHardwareType.startsWith( "speakerphone" )
                        && strSoftwareVersion != null
                        && strSoftwareVersion.startsWith("ONYX") ) 
        {
            device = new SpeakerphoneOnyx();
        }
        else if ( strHardwareType.startsWith( "audiomixer" )
                        && strSoftwareVersion != null ) 
        {
            // Any non-null version is enough for an audio mixer.
            device = new AudioMixerDevice();
        }
        
        if( device != null )
        {
            device.setDeviceID( strDeviceID );
            /* add new device to table */
            m_deviceTable.put( strDeviceID, device );
        }
        
        return device;
    }
    
    
    /**
     * @param nDeviceType the device type to look for
     * @return the first device of the associated type or null if not found
     */
    public Device getDevice( int nDeviceType )
    {
        Device device = null;
        
		// Returns the first match the enumeration yields. With several devices of one type, which
		// one is returned depends on that order.
		for ( Enumeration e = m_deviceTable.elements(); e.hasMoreElements(); ) 
	        {
		    device = ( Device )e.nextElement();
		    if( device != null &&
		        device.getDeviceType() == nDeviceType )
		    {
		        return device;
		    }
            }
            
        return null;
    }

    /**
     * @param strDeviceID the device id associated with the device
     * @return the associated device if found. null if not found.
     */
    public Device getDevice( String strDeviceID )
    {
        Object ob = m_deviceTable.get( strDeviceID );
        if( ob != null )
        {
            return( Device )ob;
        }
        
        return null;
        
    }
    
    
    /**
     * Create new device using device type text and device id info
     * 
     * @param strDeviceID
     * @param strHardwareType
     * @return the existing or newly created device, or null
     */
    private Device createDevice( String strDeviceID, String strHardwareType )
    {
        /* see if the device has already been created */
        Device device = getDevice( strDeviceID );
        
        /* if the device doesn't exist, create one */
        if( device == null )
        {
            device = createNewDevice( strHardwareType, strDeviceID );
        }
        
        return device;
    }

    /**
     * Create new device using device type text, device id and software version
     * 
     * @param strDeviceID
     * @param strHardwareType
     * @param strSoftwareVersion
     * @return the existing or newly created device, or null
     */
    private Device createDevice( String strDeviceID, String strHardwareType, String strSoftwareVersion )
    {
        /* see if the device has already been created */
        Device device = getDevice( strDeviceID );
        
        /* if the device doesn't exist, create one */
        if( device == null )
        {
            device = createNewDevice( strHardwareType, strDeviceID, strSoftwareVersion );
        }
        
        return device;
    }

    /**
     * Check to see if a particular device type exists in our device table
     * @param deviceType the device type to look for
     * @return true if the devices exists; false if it doesn't
     */
    public boolean isDeviceConnected( int deviceType )
    {
        // Checks only for presence in the table, not whether the device is attached.
        if ( getDevice( deviceType ) == null )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Check whether the given device type is ready to play.
     * Only visual concert and vclan devices are actually queried.
     * 
     * @return true if the device type is ready, false if not
     */
    public boolean isReadyToPlay( int deviceType )
    {
        boolean rc = false;
        
        // These types are always reported ready, without a device lookup.
        if( ( deviceType == 2 ) ||
            ( deviceType == 7 ) ||
            ( deviceType == 4 ) ||
            ( deviceType == 3 ) ||
            ( deviceType == 6 ) )
        {
            rc = true;
        }
        else if( deviceType == 1 )
        {
            VisualConcertDevice device = ( VisualConcertDevice )getDevice( deviceType );
            // Type 1 is not ready when no such device is in the table.
            if( device == null )
            {
                rc = false; // no device
            }
            else
            {
                rc = device.readyToPlay();
            }
        }
        else if ( deviceType == 5 )
        {
            VCLanDevice device = ( VCLanDevice)getDevice( deviceType );
            if ( device == null )
            {
                rc = false;
            }
            else
            {
                rc = device.readyToPlay();
            }
        }
        else
        {
            // Any type not listed above is also reported ready.
            rc = true;
        }
        
        return rc;
    }
}
