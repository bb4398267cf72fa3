package rallavex.presentation.camera;

import java.net.URL;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;

/** Class that extends CamSourceInfo and represents a source for the far camera.
 */
public class FarCamSourceInfo extends CamSourceInfo
{
    private String m_fileName;
    /**
     * Combined with the camera number to name the config variable, so camera 2 uses
     * "camernameiconfar2".
     */
    private static final String ICONFILE = "camernameiconfar";
    private static final boolean DEBUG_OUTPUT = false;

    /** Default constructor. Sets a default icon, and sets an icon
     * in the config file.
     */

    protected FarCamSourceInfo( int camNumber )
    {
        m_camNumber = camNumber;
        // default selection bar icon is mainlg
        m_icon = "CameraSelection_Mainlg.png";
        // Setting the icon here replaces any icon name already stored for this camera with the
        // default.
        m_fileName = new StringBuffer().append( ICONFILE ).append( camNumber ).toString();
        // update config
        ConfigurationManager.getInstance().setConfigVar( m_fileName, m_icon, false );
    }

    protected void setIcon( String icon )
    {
        // Check to see if we can read the image.
        // If so, set it and update config.
        String strImagePath = new StringBuffer().append( SystemPath.IMAGE ).append( icon ).toString();
        // Backslashes are turned into slashes and a leading "/" is added, so getResource looks the
        // path up from the classpath root.
        String strFullPath = new StringBuffer().append( "/" ).append( strImagePath.replace( '\\', '/' ) ).toString();
        
        // The image resource is looked up by its lowercase path.
        URL urlImagePath = this.getClass().getResource( strFullPath.toLowerCase() );
	
        // If the image can't be found, both the icon and the config stay unchanged.
        if ( null != urlImagePath )
        {
            m_icon = icon;
            // update config
            ConfigurationManager.getInstance().setConfigVar( m_fileName, m_icon, false );
        }
    }

   
}
