package rallavex.presentation.camera;

import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.ProgramInProcess;
import rallavex.message.Message;
import rallavex.message.MessageFactory;

/**
 * The host's far camera notifications ("vidcamera far added|deleted ...") keep the far end's
 * camera state of the connection.
 */
public class VidCameraHelperTest
{
    private static ProgramInProcess ms_program;

    @BeforeClass
    public static void startCameras() throws Exception
    {
        ms_program = new ProgramInProcess("camdat");
        ProgramInProcess.answerHostCommands(null);
        ProgramInProcess.startContentDirector();
        CameraManager.getInstance().getRemoteConnectionVector().add(new RemoteConnection(7));
    }

    @AfterClass
    public static void stop()
    {
        ms_program.tearDown();
    }

    private static void notify(String text)
    {
        Message message = MessageFactory.getInstance().getMessage(0, 0, text.split(" "));
        VidCameraHelper.processVidCameraMsg(message);
    }

    @Test
    public void farCameraLeftAfterOtherIsDeletedStaysAvailable()
    {
        // far transmit (camera 0) and two fixed cameras
        notify("far added source 0 F 7 1");
        notify("far added source 1 F 7 1");
        notify("far added source 2 F 7 1");
        notify("far deleted source 2 7");
        // camera 1 still receives, so as with both cameras the far end is not steered by its
        // transmit capability alone
        assertFalse(CameraManager.getInstance().isCameraControllable("far", 7));
    }
}
