/*
 * Holds one source-selection entry: a number button showing sphere images and an icon button over
 * a focus/no-focus background, plus the source's name, ID and type. The constructor maps an index
 * from 1 to 6 to a pair of number images and a configuration key, and ConfigurationManager
 * resolves that key to the icon name. The bGraphics flag selects a second key mapping that depends
 * on SystemType.isHuangHe, which also decides m_type. The remaining methods get and set name, ID
 * and type, or forward icon changes to the icon button.
 */
package rallavex.screens.videoscreen;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.util.trace.Trace;

/**
 * Class for handling details of Source Buttons
 */

public class SourceSelectionData {

	/**
	 * Each number pair is passed to setImage in (no focus, focus) order, as is the background
	 * pair.
	 */
	public static final String   NUM_1_IMAGE_FOCUS = "CamSel_Spheres01_Focus.png";

	public static final String   NUM_1_IMAGE_NO_FOCUS = "CamSel_Spheres01_NoFocus.png";

    public static final String   NUM_2_IMAGE_FOCUS = "CamSel_Spheres02_Focus.png";

    public static final String   NUM_2_IMAGE_NO_FOCUS = "CamSel_Spheres02_NoFocus.png";

    public static final String   NUM_3_IMAGE_FOCUS = "CamSel_Spheres03_Focus.png";

    public static final String   NUM_3_IMAGE_NO_FOCUS = "CamSel_Spheres03_NoFocus.png";

    public static final String   NUM_4_IMAGE_FOCUS = "CamSel_Spheres04_Focus.png";

    public static final String   NUM_4_IMAGE_NO_FOCUS = "CamSel_Spheres04_NoFocus.png";

    public static final String   NUM_5_IMAGE_FOCUS = "CamSel_Spheres05_Focus.png";

    public static final String   NUM_5_IMAGE_NO_FOCUS = "CamSel_Spheres05_NoFocus.png";

    public static final String   NUM_6_IMAGE_FOCUS = "CamSel_Spheres06_Focus.png";

    public static final String   NUM_6_IMAGE_NO_FOCUS = "CamSel_Spheres06_NoFocus.png";
   
    public static final String   SEL_BACKGROUND_FOCUS = "CamSel_Focus.png";

    public static final String   SEL_BACKGROUND_NO_FOCUS = "CamSel_NoFocus.png";
    
 
    protected PButton m_iconButton;//button which displays the camera icon.
    protected PButton m_numButton;//button which displays the camera's number.

    /**
     * Stays 0 until setID is called.
     */
    protected int       m_id = 0;
    
    protected String    m_name;

    /**
     * 0 by default; only the bGraphics constructor on a HuangHe system sets 1, and setType can
     * overwrite it.
     */
    private int		    m_type = 0;

    /**
     * Constructor
     * 
     */
     public SourceSelectionData(int index) {
        // Delegates to the two-argument constructor with bGraphics false.
        this(index, false);
    }
     
      public SourceSelectionData(int index, boolean bGraphics) {
    	  
          if( bGraphics == false ) {
              m_iconButton = new PButton();
              m_iconButton.setImage(SEL_BACKGROUND_NO_FOCUS, SEL_BACKGROUND_FOCUS);
              
             m_numButton = new PButton();
              
              m_type = 0;
        	  String num_image_focus = NUM_1_IMAGE_FOCUS;
        	  String num_image_no_focus = NUM_1_IMAGE_NO_FOCUS;
        	  String icon_image = "cameraicon";
              // Indexes outside 1 to 6 fall back to sphere 1 and "cameraicon"; for example, index
              // 2 gives the NUM_2 images and the key "cameraicon1".
              switch(index) {
                  case 1:
                      num_image_focus = NUM_1_IMAGE_FOCUS;
            	      num_image_no_focus = NUM_1_IMAGE_NO_FOCUS;
                      icon_image = "cameraicon";
                      break;
                  case 2:
                	  num_image_focus = NUM_2_IMAGE_FOCUS;
                      num_image_no_focus = NUM_2_IMAGE_NO_FOCUS;
                	  icon_image = "cameraicon1";
                      break;
                  case 3:
                	  num_image_focus = NUM_3_IMAGE_FOCUS;
                      num_image_no_focus = NUM_3_IMAGE_NO_FOCUS;
                      icon_image = "cameraicon2";
                      break;
                  case 4:
                	  num_image_focus = NUM_4_IMAGE_FOCUS;
                      num_image_no_focus = NUM_4_IMAGE_NO_FOCUS;
                      icon_image = "cameraicon3";
                      break;
                  case 5:
                     num_image_focus = NUM_5_IMAGE_FOCUS;
                     num_image_no_focus = NUM_5_IMAGE_NO_FOCUS;
                     icon_image = "cameraicon";
                     break;
                 case 6:
                     num_image_focus = NUM_6_IMAGE_FOCUS;
                     num_image_no_focus = NUM_6_IMAGE_NO_FOCUS;
                     icon_image = "cameraicon";
                     break;
                  default:
                      num_image_focus = NUM_1_IMAGE_FOCUS;
                      num_image_no_focus = NUM_1_IMAGE_NO_FOCUS;
                      icon_image = "cameraicon";
                      break;
              }
              
              // The key is looked up in configuration, and the returned value becomes the icon
              // name.
              String img_name = ConfigurationManager.getInstance().getConfigVar(icon_image);
              m_numButton.setImage(num_image_no_focus, num_image_focus);
              
              m_iconButton.setIcon(img_name);
              // Clears the mouse-over icon, so hover shows no alternate icon until setIconOver is
              // called.
              m_iconButton.setIconOver(null);
              // The name stays empty until setName is called.
              m_name = "";
          }
          else {
              m_iconButton = new PButton();
              m_iconButton.setImage(SEL_BACKGROUND_NO_FOCUS, SEL_BACKGROUND_FOCUS);
             
             m_numButton = new PButton();
              
              m_type = SystemType.isHuangHe()?1:0;
              String num_image_focus = NUM_1_IMAGE_FOCUS;
              String num_image_no_focus = NUM_1_IMAGE_NO_FOCUS;
              String icon_image = SystemType.isHuangHe()?"cameraicon":"cameraicon1";
              // The keys shift with the system type: index 2 gives "cameraicon1" on HuangHe and
              // "cameraicon2" otherwise. The default branch keeps sphere 1 and the initial key
              // chosen above.
              switch(index) {
                  case 1:
                      num_image_focus = NUM_1_IMAGE_FOCUS;
                      num_image_no_focus = NUM_1_IMAGE_NO_FOCUS;
                      icon_image = SystemType.isHuangHe()?"cameraicon":"cameraicon1";
                      break;
                  case 2:
                      num_image_focus = NUM_2_IMAGE_FOCUS;
                      num_image_no_focus = NUM_2_IMAGE_NO_FOCUS;
                      icon_image = SystemType.isHuangHe()?"cameraicon1":"cameraicon2";
                      break;
                  case 3:
                      num_image_focus = NUM_3_IMAGE_FOCUS;
                      num_image_no_focus = NUM_3_IMAGE_NO_FOCUS;
                      icon_image = SystemType.isHuangHe()?"cameraicon2":"cameraicon3";
                      break;
                  case 4:
                      num_image_focus = NUM_4_IMAGE_FOCUS;
                      num_image_no_focus = NUM_4_IMAGE_NO_FOCUS;
                      icon_image = SystemType.isHuangHe()?"cameraicon3":"cameraicon";
                      break;
                  case 5:
                     num_image_focus = NUM_5_IMAGE_FOCUS;
                     num_image_no_focus = NUM_5_IMAGE_NO_FOCUS;
                     icon_image = SystemType.isHuangHe()?"cameraicon4":"cameraicon";
                     break;
                 case 6:
                     num_image_focus = NUM_6_IMAGE_FOCUS;
                     num_image_no_focus = NUM_6_IMAGE_NO_FOCUS;
                     icon_image = "cameraicon";
                     break;
                  default:
                      break;
              }
              
              String img_name = ConfigurationManager.getInstance().getConfigVar(icon_image);
              m_numButton.setImage(num_image_no_focus, num_image_focus);
              
              m_iconButton.setIcon(img_name);
              m_iconButton.setIconOver(null);
              m_name = "";
          }
       }
      
      public PButton getNumButton() {
    	  return m_numButton;
      }
      
      public PButton getIconButton() {
    	  return m_iconButton;
      }
      
    
    /**
     * Get Source Name
     * 
     * @return String source name
     */
    public String getName() {
    	// Logs the name through Trace on every call.
    	Trace.traceDebug(this, "getName = "+m_name);
        return m_name;
    }

    /**
     * Set Source Icon
     * 
     * @param name icon name
     */
    public void setIcon(String name) {   
        // Forwards to the icon button only; the number button's images are unchanged.
        m_iconButton.setIcon(name);
    }

    /**
     * Set Source Icon shown on mouse over
     * 
     * @param name icon name
     */
    public void setIconOver(String name) {   
        m_iconButton.setIconOver(name);
    }    

    
    /**
     * Set Source Name
     * 
     * @param sourceName source name
     */
    public void setName(String sourceName) {
    	m_name = sourceName;
    }

    /**
     * Set Source Display ID
     * 
     * @param sourceNum source ID
     */
    public void setID(int sourceNum) {
    	m_id = sourceNum;
    }

    /**
     * Get Source ID
     * 
     * @return int source ID
     */
    public int getID() {
        return m_id;
    }
    
    /**
     * Set Source Type
     * 
     * @param sourceType source type
     */
    public void setType(int sourceType) {
    	m_type = sourceType;
    }

    /**
     * Get Source Type
     * 
     * @return int source type
     */
    public int getType() {
        return m_type;
    }
    
}
