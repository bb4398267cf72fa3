/*
 * Holds a camera input's name, signal type and resolution. updateInputSource sets all four at
 * once, while the setters change width, height and signal type one at a time; the name can only be
 * set through updateInputSource.
 */
package rallavex.presentation.camera;

/**
 * InputSource holds the name, signal type, width and height of a camera input.
 */
public class InputSource {

    /**
     * -1 and null mark values not yet set; stored values are not checked.
     */
    protected int m_nWidth = -1;
    protected int m_nHeight = -1;
    protected String m_strSignalType = null;
    protected String m_strCamName = null;


   public void updateInputSource(String camName, String SignalType, int width, int height)
   {
       m_strCamName = camName;
       m_strSignalType = SignalType;
       m_nWidth = width;
       m_nHeight = height;
   }

   public void setWidth(int width) {
       m_nWidth = width;
   }

   public int  getWidth() {
       return m_nWidth;
   }

   public void setHeight( int height) {
       m_nHeight = height;
   }

   public int  getHeight() {
       return m_nHeight;
   }

   public void setSignalType( String signaltype) {
       m_strSignalType = signaltype;
   }

   public String  getSignalType() {
       return m_strSignalType;
   }

   public String getCamName()
   {
       return m_strCamName;
   }
}
