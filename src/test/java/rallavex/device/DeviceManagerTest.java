/*
 * Creates the configuration and device manager singletons against a temporary dat directory, with
 * host commands answered in-process, and only then allows notifications. Each call to notify
 * pushes one host line, then blocks until a marker async event queued after it has run, so the
 * device state can be read right away. The test attaches an audio mixer with an info line and
 * detaches it with a state line, looking it up with getDevice(9) both times.
 */
package rallavex.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.AsyncEvent;
import rallavex.nativeaccess.NativeAccess;

/**
 * Devices the host lists in answer to "device max" ("SYS device info ...") are created and
 * attached; a "detached" state removes them.
 */
public class DeviceManagerTest
{
    private static File ms_datDir;

    @BeforeClass
    public static void startDevices() throws Exception
    {
        // createTempFile reserves a unique name, which delete and mkdirs then turn into a
        // directory.
        ms_datDir = File.createTempFile("devdat", "");
        ms_datDir.delete();
        ms_datDir.mkdirs();
        System.setProperty("rallavex.datdir", ms_datDir.getPath() + File.separator);
        SystemPath.initPaths();
        // Host answers are set up before the singletons that send commands are created.
        ProgramInProcess.answerHostCommands(null);
        ConfigurationManager.getInstance();
        DeviceManager.getInstance();
        NativeAccess.allowNotifications();
    }

    @AfterClass
    public static void removeDatDir()
    {
        File[] files = ms_datDir.listFiles();
        for (int i = 0; null != files && i < files.length; i++)
        {
            files[i].delete();
        }
        ms_datDir.delete();
    }

    private static void notify(String sText) throws InterruptedException
    {
        NativeAccess.System_Notification(NativeAccess.NC_NOTIFY_STR, new Object[] { sText.getBytes() });
        // A marker queued after the notification; its running ends the wait.
        final boolean[] done = { false };
        new AsyncEvent(done)
        {
            public void processAsynchEvent()
            {
                synchronized (done)
                {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        };
        synchronized (done)
        {
            // Waits at most about five seconds; a timeout does not throw.
            for (int i = 0; i < 50 && !done[0]; i++)
            {
                done.wait(100);
            }
        }
    }

    @Test
    public void listedAudioMixerIsAttachedThenRemoved() throws Exception
    {
        notify("SYS device info mixer0 audiomixer 2.0");
        // The cast fails if the device in that slot is not an AudioMixerDevice.
        AudioMixerDevice mixer = (AudioMixerDevice) DeviceManager.getInstance().getDevice(9);
        assertEquals("mixer0", mixer.getDeviceID());
        assertEquals("audiomixerattached", mixer.getAttachedState());
        assertEquals("2.0", mixer.getVersion());

        notify("SYS device state mixer0 detached audiomixer 2.0");
        // The reference kept from before reports the detached state, even though the manager no
        // longer returns the device.
        assertEquals("audiomixerdetached", mixer.getAttachedState());
        assertNull(DeviceManager.getInstance().getDevice(9));
    }
}
