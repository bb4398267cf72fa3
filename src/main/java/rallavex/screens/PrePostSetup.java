package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PScrollingPrePost;
import rallavex.framework.ContentPanel;
import rallavex.util.ConfigurationChoice;

/**
 * Prepost config panel
 *
 */

public class PrePostSetup extends ContentPanel
{
    /** Have debug output for this class ? */
    private static final boolean DEBUG_OUTPUT = false;
    
    /** our pre post values */
    protected PScrollingPrePost m_prePostValues = null;
    /** name of the variable to hold the actual prepostdialing controls */
    protected String m_varaiblePrePostControl = null;
    /** name of the varaible holding the title controls */
    protected String m_varaibleTitleControl = null;
    /** choice string of the filename to create list with */
    protected String m_choiceFileName = null;
    /** number of rows per page */
    protected int m_rowCount = 8;
    

    /**
     * @see rallavex.framework.ContentPanel#getCustomControl(java.lang.String, java.awt.Point)
     */
    public ICustom getCustomControl(String variable, Point gridPoint)
    {
        // Both variable-name fields must be set before this runs, since equals is called on them.
        // An unknown variable returns null.
        ICustom rc = null;
        
        if (m_varaiblePrePostControl.equals(variable))
        {
                // constructing a new one of type pre post.
                m_prePostValues = new PScrollingPrePost(m_rowCount);
                m_prePostValues.setup(m_choiceFileName, ConfigurationManager.getInstance()
                        .getSpeedSupportedVector(),ConfigurationChoice.getChoiceFromDat(m_choiceFileName));

                m_prePostValues.addFocusListener(this);
                rc = new PrePostAdapter(m_prePostValues);
        }
        else if ( m_varaibleTitleControl.equals( variable ) )
        {
            final Color color = GUIColor.asConstant("LabelText");
            // The title row uses the same layout as the pre-post rows, with one line. Its labels
            // are added in the same column order: speed, prefix, then suffix.
            final int numLines = 1;
            
            PPanel panel = new PPanel();
            
            panel.setFont(GUIFont.getFontMedium());
            panel.setLayout(PScrollingPrePost.getPrePostLayout(numLines));
            
            PLabel label = new PLabel( LanguageBuilder.translateTag( "SPEED" ) , 1 , 0 );
            label.setPreferredNumberLines(1);
            label.setForeground(color);
            panel.add( label );
    
            label = new PLabel( LanguageBuilder.translateTag( "PREFIX1" ) , 1 , 0 );
            label.setPreferredNumberLines(1);
            label.setForeground(color);
            panel.add( label );
    
            label = new PLabel( LanguageBuilder.translateTag( "SUFFIX" ) , 1 , 0 );
            label.setPreferredNumberLines(1);
            label.setForeground(color);
            panel.add( label );
            
            rc = new PrePostAdapter(panel);
        }
        
        return rc;
    }

    /**
     * Saves the pre post values and removes the pre post control from the screen.
     */

    public void removeAll()
    {
        // Save the pre post values before removing the components.
        if ( m_prePostValues != null )
            m_prePostValues.save();
    
        super.removeAll();
    
        m_prePostValues = null;
    }

    /**
     * a custom control to use
     */
    public class PrePostAdapter extends CustomAdapter
    {
        /**
         * passing the custom componet along
         * 
         * @param comp  custom componet to use
         */
        public PrePostAdapter(Component comp)
        {
            super(comp);
        }

        /**
         * 
         * @return a 10*10 component size
         */
        public Dimension getComponentSize()
        {
            // Fixed size returned for every pre-post control and its title row.
            return new Dimension( 10, 10 );
        }
    }
}
