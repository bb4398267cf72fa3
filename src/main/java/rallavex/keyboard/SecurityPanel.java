package rallavex.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTextField;

/** 
* Wrapper for text field that implements the security field aspects
*/
public class SecurityPanel extends PPanel
{        
	// member variables for the security panel
	private SecurityEditBox m_entryField = null;
	
	/**
	* Create a security panel for title and edit field of control
	*/
	public SecurityPanel(String titleLangTag, boolean useEchoChar) 
	{
		setLayout(new GridLayout(6, 1));  //make room for lable and text field
	    
		PLabel titleLabel = new PLabel(titleLangTag);
		titleLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
		add( titleLabel );
		
		
		// now add edit box field
		m_entryField = new SecurityEditBox(this, useEchoChar); 
		add( m_entryField );

	}
	public SecurityPanel(String titleLangTag, boolean useEchoChar, int maxChars) 
	{
		this(titleLangTag, useEchoChar);
		m_entryField.setMaxChar(maxChars);
	}


	/** 
	* Return text string from the text feild
	*/
    public String getText()
    {
		return m_entryField.getText();
    }
		
	/** 
	* Edit text field with security behavior
	*/
	public static class SecurityEditBox extends PTextField
	{
		/** 
		private variable to hold the security behavior
		*/
		boolean m_useEchoChar;
        
		final private SecurityPanel parent;
		
		/** 
		* Constructor for security text field
		* @param parent the owning security panel
		* @param useEchoChar whether the text is masked
		*/
		public SecurityEditBox(SecurityPanel parent, boolean useEchoChar)
		{
			super(32);
			this.parent = parent;
			
			// default to echo char on
			m_useEchoChar = true;
			// clear out pass word
			setText( "" );
			// get control for echo char
 
			m_useEchoChar = useEchoChar;
			
			if ( m_useEchoChar )
				m_echoChar = '*';
			else
				m_echoChar = '\u0000';
           
		}	
		
		/**
		* Clear out the field as a security measure on the field gaining focus
		*/
		public void focusGained(FocusEvent e)
		{
			// clear out pass word
			setText( "" );
			super.focusGained(e);
		}
		
		/**
		* Paint the text, masked when an echo character is used
		* @param g Graphics buffer for painting into
		*/  
		protected void paintForeground(Graphics g)
		{
			int x = 6;
			int y;

			// prepare for string draw
			Dimension dimText = null;

			String displayCurrentText = null;
			StringBuffer displayBuffer = new StringBuffer();

			if ( m_textCurrentValue != null )
			{
				if ( m_useEchoChar )
				{
					// manufacturer a string of the same length filled with echocharacters
					for ( int i = 0; i < m_textCurrentValue.length(); i++ )
						displayBuffer.append( '*' );
				}
				else
					displayBuffer.append( m_textCurrentValue );

				displayCurrentText = displayBuffer.toString();
				dimText = getDisplayTextDim( displayCurrentText );
				// pick up the font metrics required for the string height
				y = (( getSize().height / 2 ))  + (( dimText.height / 2 )) - g.getFontMetrics().getMaxDescent();
				Color color = getForeground();

				// skip the part of the text scrolled off to the left
				String displayText;  

				if ( m_textOffset > 0 )
				{
					displayText = displayCurrentText.substring( m_textOffset );             
				}
				else
				{
					displayText = displayCurrentText;
				}

				if ( m_echoChar == '\u0000' )
					drawText(g, displayText, x, y, color);
				else
				{
					//display with an echo char.
					//display the same num. echoChars as characters in displayText
					//construct the str of echo chars
					String tempStr = "";

					while ( tempStr.length() < displayText.length() )
					{
						tempStr = tempStr + m_echoChar;
					}

					drawText(g, tempStr, x, y, color);
				}
			}
		}
	}
	
}
