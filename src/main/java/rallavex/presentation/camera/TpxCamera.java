/*
 * Runs a camera setup script held in configuration whenever the camera named by tpxcameraconfig
 * becomes the active near camera. It listens for three messages: a camera-ready notice, an input
 * attached/detached notice, and a variable update for nearsource. Any of these can start the
 * script through applyCameraConfig or stop it through Script.stop. m_currentCamera tracks the last
 * known selected camera, starting from the primarycamera setting, so that a switch away from the
 * script's camera can be detected.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/*
 * tpxcameraconfig holds the camera number the script applies to;
 * tpxcameraconfig1, tpxcameraconfig2, ... hold the script entries,
 * terminated by an "END" entry.
 *
 * Increase MAX_CONFIG_ENTRIES if you need more than 20 script entries
 */

public class TpxCamera implements IMessageListener
{
    public static final int MAX_CONFIG_ENTRIES = 20;

    private static final boolean DEBUG_OUTPUT = false;

    private int m_currentCamera = -1;
    private Script m_script = null;

    protected TpxCamera()
    {
        m_script = new Script();
        String primaryCamera = ConfigurationManager.getInstance().getConfigVar("primarycamera");
        m_currentCamera = rallavex.util.Math.atoi(primaryCamera);

        MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
        msgRegistrar.subscribe(0, 0, this);
        msgRegistrar.subscribe(0, 79, this);
        msgRegistrar.subscribe(2, 9, this);
    }

    public void update(Message aMessage)
    {
        // The identifiers handled here match the second argument of the three subscriptions made
        // in the constructor.
        switch (aMessage.getIdentifier())
        {
            case 0:
            {
                this.processVidCameraMsg(aMessage);
                break;
            }
            case 79:
            {
                this.processVidInputMsg(aMessage);
                break;
            }
            case 9:
            {
                this.processVariableUpdateMsg(aMessage);
                break;
            }
        }
    }

    private void processVidCameraMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 2)
        {
            String strParam0 = aMessage.parameterAt(0);
            String strParam1 = aMessage.parameterAt(1);

            if (strParam0.equals("near"))
            {
                if (strParam1.equals("cameraready"))
                {
                    // The script reruns on every camera-ready notice while the script's camera is
                    // current; Script.start first stops whatever is already running.
                    if (CameraManager.getInstance().getCurrentCamera() == this.getTpxCamera())
                    {
                        this.applyCameraConfig();
                    }
                }
            }
        }
    }

    private void processVidInputMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 2)
        {
            String strName = aMessage.parameterAt(0);
            String strState = aMessage.parameterAt(1);

            // Attach and detach notices are acted on only when they concern the tracked current
            // camera and that camera is the script's camera.
            if (CamUtil.convertCameraNameToNumber(strName) == m_currentCamera &&
                    m_currentCamera == this.getTpxCamera())
            {
                if (strState.equals("attached"))
                {
                    this.applyCameraConfig();
                }
                else if (strState.equals("detached"))
                {
                    this.stopCameraConfig();
                }
            }
        }
    }

    private void processVariableUpdateMsg(Message aMessage)
    {
        if (aMessage.parameterCount() >= 1)
        {
            int cameraNumber = CameraManager.getInstance().getCurrentCamera();
            String strVarName = aMessage.parameterAt(0);

            // Only a nearsource change that actually moves to a different camera is handled; for
            // example, with m_currentCamera 1 and script camera 2, selecting 2 starts the script,
            // and then selecting 3 stops it.
            if (strVarName.equals("nearsource") && (cameraNumber != m_currentCamera))
            {
                int tpxCamera = this.getTpxCamera();
                if (cameraNumber == tpxCamera)
                {
                    this.applyCameraConfig();
                }
                else if (m_currentCamera == tpxCamera)
                {
                    this.stopCameraConfig();
                }

                // Recorded after the comparison, since the stop branch has to see the previous
                // camera.
                m_currentCamera = cameraNumber;
            }
        }
    }

    private void applyCameraConfig()
    {
        PVector configEntries = new PVector();
        boolean bError = true;

        ConfigurationManager configMgr = ConfigurationManager.getInstance();

        int index = 1;
        for (; index <= MAX_CONFIG_ENTRIES; ++index)
        {
            String strValue = configMgr.getConfigVar("tpxcameraconfig" + index);

            // A missing entry ends the scan as an error, so the entries gathered so far are not
            // run.
            if (strValue == null || strValue.length() == 0)
            {
                Trace.traceError(this, "unexpected end of script in tpxcameraconfig" +
                        index + " while looking for END statement.");
                break;
            }
            else if (strValue.equals("END"))
            {
                // The script starts only when END is found after at least one entry; for example,
                // tpxcameraconfig1 "x", 2 "sleep 100", 3 "END" gives two entries, while END at
                // index 1 runs nothing.
                bError = false;
                break;
            }
            else
            {
                configEntries.add(strValue);
            }
        }

        if (configEntries.size() > 0)
        {
            if (bError)
            {
                // If all 20 slots are filled without END, the loop exits with index 21 and this
                // extra error is traced.
                if (index > MAX_CONFIG_ENTRIES)
                {
                    Trace.traceError(this, "END statement not found in " +
                            MAX_CONFIG_ENTRIES + "entries. Need to increase MAX_CONFIG_ENTRIES.");
                }
            }
            else
            {
                m_script.start(configEntries);
            }
        }
    }

    private void stopCameraConfig()
    {
        m_script.stop();
    }

    private int getTpxCamera()
    {
        // Read on each call, so a change to tpxcameraconfig takes effect at the next message
        // without any subscription.
        return ConfigurationManager.getInstance().getConfigVarInt("tpxcameraconfig");
    }
}
