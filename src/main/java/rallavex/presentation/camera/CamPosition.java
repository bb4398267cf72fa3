package rallavex.presentation.camera;

import java.util.StringTokenizer;

/** A camera position: pan, tilt and zoom, as the camera reports it ("pan tilt zoom") and as
 *  "camera near moveto" takes it.
 */
public class CamPosition
{
    private int m_pan = 0;
    private int m_tilt = 0;
    private int m_zoom = 0;
    /** False until a position with all three values has been set; toString() is then "". */
    private boolean m_bValid = false;

    public CamPosition(String position)
    {
        setPosition(position);
    }

    /** Reads the first three tokens as pan, tilt and zoom; further tokens (such as the camera
     *  number stored after a preset) are ignored. A position with fewer than three numbers
     *  leaves this one unset.
     */
    public void setPosition(String position)
    {
        m_bValid = false;
        if (position == null)
        {
            return;
        }
        StringTokenizer tokens = new StringTokenizer(position);
        if (tokens.countTokens() < 3)
        {
            return;
        }
        try
        {
            int pan = Integer.parseInt(tokens.nextToken());
            int tilt = Integer.parseInt(tokens.nextToken());
            int zoom = Integer.parseInt(tokens.nextToken());
            setPosition(pan, tilt, zoom);
        }
        catch (NumberFormatException e)
        {
        }
    }

    public void setPosition(int pan, int tilt, int zoom)
    {
        m_pan = pan;
        m_tilt = tilt;
        m_zoom = zoom;
        m_bValid = true;
    }

    public int getPan()
    {
        return m_pan;
    }

    public int getTilt()
    {
        return m_tilt;
    }

    public int getZoom()
    {
        return m_zoom;
    }

    /** "pan tilt zoom", or "" when no position is set. */
    public String toString()
    {
        if (!m_bValid)
        {
            return "";
        }
        return new StringBuffer().append(m_pan).append(" ").append(m_tilt).append(" ").append(m_zoom).toString();
    }
}
