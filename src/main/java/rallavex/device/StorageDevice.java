package rallavex.device;

import rallavex.configuration.USBSoftupdate;
import rallavex.control.PopupFrame;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.trace.Trace;

/**
 * Implementation of a storage device.
 *
 * A storage device is a USB memory stick that is attached to the VSX.
 * The storage device is used to allow the user to save software updates
 * to media and then update a VSX from the media.
 */
public class StorageDevice extends Device implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = true;
    /**
     * Set to true only by onDeviceAttached and to false only by onDeviceDetached.
     */
    private boolean m_attacted = false;
    /**
     * Empty until the first attach. It is not cleared on detach, so it keeps the last mount point.
     */
    private String m_szMountPoint = "";

    /**
     * Constructor to create a StorageDevice
     * Defaults the deviceType of the device to the storage type
     */
    public StorageDevice()
    {
        Trace.traceDebug(DEBUG_OUTPUT, "StorageDevice is created.");
        m_deviceType = 8;
    }

    /**
     * Override that is called when the underlying device for this Device
     * object has an error.
     *
     * @param deviceErrorMessage the Message that describes the error
     */
    public void onDeviceError(Message deviceErrorMessage)
    {
    }

    /**
     * Override that is called when an underlying device is attached.
     *
     * @param deviceAttachedMessage the Message object that describes the device
     */
    public void onDeviceAttached(Message deviceAttachedMessage)
    {
        m_attacted = true;
        // The mount point is taken from the third parameter (index 2) of the attach message.
        m_szMountPoint = deviceAttachedMessage.parameterAt(2);
    }

    /**
     *
     * @return returns a String object of the mount point
     */
    public String getMountPoint()
    {
        return this.m_szMountPoint;
    }

    /**
     *
     * @return returns true if the device is attached, false if otherwise
     */
    public boolean isAttached()
    {
        return this.m_attacted;
    }

    /**
     * Always returns false, so the detach popup in onDeviceDetached is never shown.
     */
    private boolean showMessages()
    {
        return false;
    }

    /**
     * Override that is called when an underlying device is detached.
     */
    public void onDeviceDetached()
    {
        Trace.traceDebug(DEBUG_OUTPUT, "Storate device detached (ID = " + m_strDeviceID + ").");
        if (showMessages())
            PopupFrame.getInstance().showMessageBox("USB device detached", null, null, 5000L);
        // Runs before the attached flag is cleared, so the update handler receives a device that
        // still reports attached.
        USBSoftupdate.getInstance().onStorageDetached(this);
        m_attacted = false;
    }

    /**
     * Used to update the state of the Device.
     *
     * @param message the Message that describes the device state
     */
    public void update(Message message)
    {
    }

}
