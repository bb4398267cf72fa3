/*
 * Toggles speaker test tones for a_speakertest.cgi. Whether each speaker is on is kept in fields
 * that persist across requests to this handler instance. It then sends a tone command through
 * NativeAccess and redirects to htmfile.
 */
package rallavex.webagents.cgi;

import java.io.PrintStream;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.web.FileRedirectException;

/**
 * Handle a_speakertest.cgi called by the speakertest pages.
 */
final class AudioHandler extends BaseCGIHandler {

    private boolean m_bRightSpeakerOn = false;
    private boolean m_bLeftSpeakerOn = false;

    public boolean execCGI(String sName, String[] sParams, PHashtable hashParamValues, final PrintStream out) {
        boolean bReturn = true;

        if ( sName.equalsIgnoreCase("a_speakertest.cgi") ) {
            final String LEFT = "left";
            final String RIGHT = "right";
            final String BOTH = "both";
            String sCommand = "tone ";
            // With no speaker parameter, both is assumed.
            String sSpeaker = hashParamValues.getString("speaker", BOTH);
            if ( sSpeaker.equalsIgnoreCase(BOTH) ) {
                // Both speakers turn on only when both are off. If either is on, both go off, e.g.
                // left on and right off gives "tone off".
                if ( !m_bRightSpeakerOn && !m_bLeftSpeakerOn ) {
                    // turn on both speakers
                    m_bRightSpeakerOn = true;
                    m_bLeftSpeakerOn = true;
                    sCommand += "on";
                }else {
                    // turn off both speakers
                    m_bRightSpeakerOn = false;
                    m_bLeftSpeakerOn = false;
                    sCommand += "off";

                }
            }else if ( sSpeaker.equalsIgnoreCase(LEFT) ) {
                // Example: with left off, this builds "tone on left" and then marks left as on.
                sCommand += ( (m_bLeftSpeakerOn)?"off ":"on " ) + LEFT;
                m_bLeftSpeakerOn = !m_bLeftSpeakerOn;
            } else if ( sSpeaker.equalsIgnoreCase(RIGHT) ) {
                sCommand += ( (m_bRightSpeakerOn)?"off ":"on " ) + RIGHT;
                m_bRightSpeakerOn = !m_bRightSpeakerOn;
            }
            // An unrecognised speaker value still sends the bare "tone " command and changes no
            // state.
            NativeAccess.sendMessage(sCommand);

            // NOTE: the exception is used to redirect the CGI request to the response file.

            throw new FileRedirectException(hashParamValues.getString("htmfile"));
        } else {
            bReturn = false;
        }
        return bReturn;
    }
}
