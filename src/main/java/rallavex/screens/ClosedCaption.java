package rallavex.screens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.control.PLabel;
import rallavex.control.ScrollPanel;
import rallavex.message.AsyncEvent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

/** 
 * This Class describes the ClosedCapation panel
 */ 
public final class ClosedCaption
	extends ScrollPanel
	implements IMessageListener, ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;
	private final static int NUM_LINES_DISPLAYED = 4;
	private final static String UNICODE_IDENTIFIER = "/u"; 
	private final static String CARRIAGE_RETURN_STR = "\r";
	private final static String LINEFEED_STR = "\n";
	private final static String MORE_TO_COME_IDENTIFIER = "<^>"; 
	/**
	 * The hide timer is restarted after every line, so the panel hides this long after the last
	 * line of a batch is shown.
	 */
	private final static int CC_DISPLAY_WAIT				= 15000; // time in ms the caption stays displayed
	
	// This determines the max no of consecutive characters we will allow displaying
	private final static int    MAX_CLOSED_CAPTION_LENGTH   = 32;
	
	private PVector m_vCaptionString 				= null;
	private String  m_strCaptionLanguage     		= null;			
	private boolean m_bClosedCaptionInProgress      = false;
	private int m_hideClosedCaptionTimerID			= -1;
	private int m_iClosedCaptionLocation 			= 0;
	
	private String m_strAccumulatedText             = "";
		
	/**
	* This Method construct Closed Caption object
	*/
	public ClosedCaption()
	{
		super();
		// Registers for command 23, the only command update(Message) acts on. removeAll() drops
		// this subscription.
		MessageRegistrar.getInstance().subscribe(5, 23, this);
		// The argument is ignored. The panel always gets four label rows.
		setLineText(NUM_LINES_DISPLAYED); 
	}
	
	protected void threadRepaint()
	{
		new AsyncEvent(this)
        { 
			public void processAsynchEvent()
			{
				formatClosedCaptionData();
				displayCaption(true);
			} 
        };
	}
	
	
    protected void startScrollingData()
	{
		if(this != null)
		{
			// we must first be visible before we determine how many lines we can display
			setVisible(true);
			setEnabled(false);

			if(m_vCaptionString != null && m_vCaptionString.size() > 0)
			{
				try
				{
					// Set before formatting starts. It is cleared only by displayCaption(false),
					// which runs when the hide timer fires.
					m_bClosedCaptionInProgress = true;
					threadRepaint();
				}
				catch(Exception e)
				{
				}
			}
		}
	}
	
	/**
	 * this method splits the caption strings into lines no longer than
	 * the max display length
	 */
    final void formatClosedCaptionData()
    {
		try
		{
			if(m_vCaptionString != null && m_vCaptionString.size() > 0)
			{
				int i = 0;
				int pos = -1;
				String ccText = null;
				String nextStr = null;
				String captionText = null;
				PVector tempVector = new PVector();
				
				// size() is read on every pass, so the remainders added below are cut again later
				// in the same loop. For example, a 70-character string with no breaks or spaces
				// yields lines of 32, 32 and 6.
				for(i = 0; i < m_vCaptionString.size(); i++)
				{
					captionText = (String)m_vCaptionString.get(i);
					captionText = convertUnicodeToAscii(captionText);
					ccText = captionText;
					
					if(captionText != null && captionText.length() > 0)
					{
						INTREF nextIndex = new INTREF();
						captionText = getMaxLengthCCText(captionText, nextIndex);
					
						if(captionText != null)
						{
							if(captionText.length() > 0)
								tempVector.add(captionText);
						
							// nextIndex indexes the converted text, so the remainder is taken from
							// ccText and not from the raw entry.
							if(ccText != null && nextIndex.m_i > 0)
							{
								if(i+1 < m_vCaptionString.size())
								{
									nextStr = (String)m_vCaptionString.get(i+1);
									// The leftover text is placed in front of the next caption, so
									// it is shown before that caption's own text.
									nextStr = new StringBuffer().append(ccText.substring(nextIndex.m_i,ccText.length())).append(nextStr).toString();
									
									// replace the previous text with the cut
									m_vCaptionString.removeElementAt(i+1);
									m_vCaptionString.insertElementAt(nextStr, i+1);
								}
								else
								{
									// add the truncated text
									nextStr = ccText.substring(nextIndex.m_i,ccText.length());
									m_vCaptionString.add(nextStr);
								}
							}
						}
					}
				}
				
				m_vCaptionString = null;
				// Only the cut lines are kept. Entries that trim to empty are dropped.
				m_vCaptionString = (PVector)tempVector.clone();
			}
		}
		catch(Exception e){}
   }
   
   /**
    * This Method shows the Closed Caption
    *
    * @param	bShow			Closed Caption visibility flag
    */
    public void setLabelsVisible(boolean bShow)
	{
		if(m_labels != null)
		{
			for(int index = 0; index < NUM_LINES_DISPLAYED; index++)
			{
				if(m_labels[index] != null)
				{
					if(bShow)
					{
						// Empty rows stay hidden, so no black bar is painted for them.
						if(m_labels[index].getText().length() > 0)
						{
							m_labels[index].repaint();
							m_labels[index].setVisible(true);
						}
						else
						{
							m_labels[index].setVisible(false);
							m_labels[index].repaint();
						}
					}
					else
					{	// reset labels
						// Hiding also clears the text, so the next batch starts from blank rows.
						m_labels[index].setText("");
						m_labels[index].setVisible(bShow);
						m_labels[index].repaint();
					}
				}
			}
		}
	}
   

	/**
	 * This method searches for carriage return characters and gets the text up until
	 * the 1st found or up until it reaches max length characters for display. If no carriage
	 * return characters are found it will do a space search and get the text up until it reaches
	 * max length characters.
	 */
	private String getMaxLengthCCText(String text, INTREF nextIndex)
	{
		int pos = -1;
		nextIndex.m_i = -1;
		String rtrnString = "";
		
		if(text != null && text.length() > 0)
		{
			// A carriage return is preferred. If it is at index 0 or past the limit, a line feed
			// is tried instead.
			pos = text.indexOf(CARRIAGE_RETURN_STR);
			if(pos <= 0 || pos > MAX_CLOSED_CAPTION_LENGTH)
				pos = text.indexOf(LINEFEED_STR);
			
			if(pos > 0 && pos <= MAX_CLOSED_CAPTION_LENGTH)
			{
				// The break character is skipped. For "HELLO\rWORLD", pos is 5, "HELLO" is
				// returned and the next line starts at index 6.
				nextIndex.m_i = (pos + 1);
				rtrnString = text.substring(0, pos).trim();
			}
			else if(text.length() > MAX_CLOSED_CAPTION_LENGTH)
			{
				int endIndex = MAX_CLOSED_CAPTION_LENGTH;
				
				// Word wrap is used only when a space occurs before index 32. Otherwise the text
				// is cut hard at 32 characters.
				if(text.indexOf(' ') != -1 && text.indexOf(' ') < MAX_CLOSED_CAPTION_LENGTH)
				{
					// The scan starts at index 32, which exists because the text is longer than
					// 32. With spaces at 20 and 30, endIndex stops at 30 and the rest begins at
					// 31.
					while(endIndex >= 0 && (!Character.isSpaceChar(text.charAt(endIndex))))
					{
						endIndex--;
					}
					nextIndex.m_i = (endIndex + 1);
					
					rtrnString = text.substring(0, endIndex).trim();
				}
				else // no space or word max length exceeds max, cut w/o looking for spaces
				{
					nextIndex.m_i = MAX_CLOSED_CAPTION_LENGTH;
					rtrnString = text.substring(0, endIndex).trim();
				}
			}
			else
				rtrnString = text.trim();
		}
		
		// A value of -1 means nothing is left to carry into the next line.
		if(nextIndex.m_i >= text.length())
			nextIndex.m_i = -1;
		
		return(rtrnString);
	}
	
	
	/**
    * This Method replaces /uXXXX escape sequences with the characters they denote
    *
    * @param	unicode			A String holding escaped unicode characters
    *
    * @return	String with the escapes replaced, or the input if none were replaced
    */
    private String convertUnicodeToAscii(String unicode)
	{
		boolean bUnicode = false;
		String strStore = unicode;
		String resultString = "";
		try
		{
			if(unicode != null && unicode.length() > 0)
			{
				int pos = -1;
				int intValue = -1;
				char ch = 0;
				String str = null;
				int from = 0;
				
				int parsedLength = unicode.length();
				resultString = unicode;
				for(int i=0; i<parsedLength; i++)
				{
					pos = resultString.indexOf(UNICODE_IDENTIFIER, from);
					if(pos!=-1)
					{
						// A "/u" must be followed by exactly four hex digits. For example,
						// "/u0041" parses 0x41 = 65 and becomes 'A'.
						str = resultString.substring(pos+2, pos+6);
						intValue = -1;
						try
						{
							// converts character to int
							intValue = Integer.parseInt(str, 16);
						}
						catch(NumberFormatException e){}
						if(intValue!=-1)
						{
							// converts from int to char
							ch = (char)intValue;
							bUnicode = true;
							String firstPart = resultString.substring(0, pos);
							String lastPart = "";
							if((pos+6)<resultString.length())
								lastPart = resultString.substring((pos+6), resultString.length());
							resultString = new StringBuffer().append(firstPart).append(ch).append(lastPart).toString();
							// The scan resumes after the replaced escape. The loop stays bounded
							// by the length of the input.
							i=pos+6;
							from = pos+1;
						}
						else
						{
							from = pos+2;
						}
					}
					else
					{
						i = unicode.length();
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		
		// If no escape was replaced, including when an exception ends the scan first, the original
		// string is returned.
		if(bUnicode)
			return resultString;
		else
			return strStore;
	}
   
	/**
	* This Method is used to notify ClosedCaptionPanel to 
	*   display the closed caption text
	*/
	public void displayCaption(boolean bShow)
	{
		try
		{
			this.setVisible(bShow);
			
			if(!bShow)
			{
				m_bClosedCaptionInProgress = false;
				setLabelsVisible(bShow);
			}
			else
			{
				if(m_vCaptionString != null && m_vCaptionString.size() > 0)
				{
					Message msg = null;
					MessageFactory factory = MessageFactory.getInstance();
				
					for(int i=0; i < m_vCaptionString.size(); i++)
					{
						// Each line is posted as message 13/61 before it is drawn on the panel.
						msg = factory.getMessage(13, 61, 
							(String)m_vCaptionString.get(i));
						MessageRegistrar.getInstance().post(msg);
					
						this.addText((String)m_vCaptionString.get(i));
						setLabelsVisible(bShow);
						this.scroll(); 
						
						// pause for a small amount of time, so they can read the caption text
						synchronized(this){try{this.wait(700);}catch(InterruptedException ie){}}
						
						if(m_hideClosedCaptionTimerID != -1)
						{
							ThreadTimer.getInstance().unsubscribe(this, m_hideClosedCaptionTimerID);
							m_hideClosedCaptionTimerID = -1;
						}
						
						m_hideClosedCaptionTimerID = 
							ThreadTimer.getInstance().subscribe(this, CC_DISPLAY_WAIT, true);
					}
				}
				// The batch is consumed. New captions start a fresh vector in update(Message).
				m_vCaptionString = null;
			}
		}
		catch(Exception e)
		{
		}
	}

   /**
	* This Method finishes the scroll only while the Closed Caption is visible
	*/
	public void scrollFinish()
	{
		// Scrolling that ends while the panel is hidden does not finish in the superclass.
		if(!isVisible())
		{
			return;
		}
		super.scrollFinish();
	}
	
	/**
	* This Method returns Closed Caption data as PVector
	*
	* @return	closed caption data as PVector
	*/
	public PVector getCCDataVector()
	{
		return(m_vCaptionString);
	}
	
	/**
	* This Method returns Closed Caption status
	*
	* @return	closed caption status
	*/
	public boolean isClosedCaptionInProgress()
    {
    	return (m_bClosedCaptionInProgress);
    }
	
	/**
	* This Method sets the Closed Caption location
	*
	* @param	location		location of Closed Caption
	*/
    public void setClosedCaptionLocation(int location)
    {
    	m_iClosedCaptionLocation = location;
    }
    
    /**
	* This Method returns Closed Caption location
	*
	* @return	location of Closed Caption
	*/
    public int getClosedCaptionLocation()
    {
    	return m_iClosedCaptionLocation;
    }
	
	/**
	* This Method creates the labels that display the caption lines
	*
	* @param	length		not used
	*/
	public void setLineText(int length)
	{
        setLayout(new GridLayout(NUM_LINES_DISPLAYED,1));
		
		// allocate the labels to display the captioning text
		m_labels = new PLabel[NUM_LINES_DISPLAYED];

		for(int index=0; index < NUM_LINES_DISPLAYED; index++)
		{
			m_labels[index] = new PCustomLabel(this);

			m_labels[index].setEnabled(false);
			m_labels[index].setFont(GUIFont.getFont(GUIFont.getBaselineSize()+
			8, Font.BOLD));
			m_labels[index].setAlignment(LabelJustification.LEFT);
			m_labels[index].setDoNotRepaintParent(true);
			m_labels[index].setBackground(Color.black);
			m_labels[index].setForeground(Color.white);
			add(m_labels[index]);
		}
	}
	
	/**
	* This Method Sets the Closed Caption panels properties to be default  
	*/
	public void resetClosedCaption()
	{
		if(m_hideClosedCaptionTimerID != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_hideClosedCaptionTimerID);
			m_hideClosedCaptionTimerID = -1;
		}
		// Pending lines are dropped, but m_strAccumulatedText is kept, so a partial "<^>" fragment
		// survives a reset.
		m_vCaptionString = null;
		if(m_labels != null)
		{
			for(int index=0; index<NUM_LINES_DISPLAYED; index++)
			{
				m_labels[index].setText("");
			}
		}
	}
	
	/**
	* This Method Removes all components from Closed Caption panel  
	*/
	public void removeAll()
	{
		// The message and timer subscriptions are released before the components are removed.
		MessageRegistrar.getInstance().unsubscribe(5, 23, this);
		if(m_hideClosedCaptionTimerID != -1)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_hideClosedCaptionTimerID);
			m_hideClosedCaptionTimerID = -1;
		}
		super.removeAll();
	}
	
    /**
     * The update method for the screen
     * @param id the id of the timer that just fired
     * @return true if the timer should fire again, false if it should be removed.
     */
	public boolean update(int id)
	{
		boolean rc = false;
		boolean bScrollFinish = false;
		
		
		// The hide timer hides the panel, clears the labels and cancels itself.
		if(id == m_hideClosedCaptionTimerID)
		{
			displayCaption(false);
			resetClosedCaption();
			if(m_hideClosedCaptionTimerID != -1)
			{
				ThreadTimer.getInstance().unsubscribe(this, m_hideClosedCaptionTimerID);
				m_hideClosedCaptionTimerID = -1;
			}
		}
		else
		{
			if(m_smoothScrollTimerID == id)
			{
				if(m_smoothScrollImage != null)
				{
					if(m_smoothScrollUp)
					{
						//start of buffer is past the stop point.
						if(m_smoothScrollPointCurrnet.y <= m_smoothScrollPointStop.y)
						{
							// The scroll has reached its stop point. The buffer is released and
							// false is returned, so the timer is removed.
							m_smoothScrollTimerID = -1;
							m_smoothScrollImage.flush();
							m_smoothScrollImage = null;
							m_smoothScrollPointCurrnet = null;
							scrollFinish();
							bScrollFinish = true;
						}
						else
						{
							// Moves the buffer by m_scrollOffset on each tick. Returning true
							// keeps the timer firing.
							m_smoothScrollPointCurrnet.y -= m_scrollOffset;
							rc = true;
						}
					}
					else
					{
						//start of buffer is past the stop point.
						if(m_smoothScrollPointCurrnet.y > m_smoothScrollPointStop.y)
						{
							m_smoothScrollTimerID = -1;
							m_smoothScrollImage.flush();
							m_smoothScrollImage = null;
							m_smoothScrollPointCurrnet = null;
							scrollFinish();
							bScrollFinish = true;
						}
						else
						{
							m_smoothScrollPointCurrnet.y += m_scrollOffset;
							rc = true;
						}
					}
				}
				else
				{
					m_smoothScrollTimerID = -1;
				}

				// After scrollFinish() the panel is not repainted again from here.
				if(!bScrollFinish)
				{
					// only repaint the caption panel
					repaint(1l);
				}
			}
		}
		
	
		return rc;
    }
	
	 /**
	 * updates from Messages
	 */
	public void update(Message msg)
	{

		if (null != msg)
		{
			int iCommand = msg.getIdentifier();
			switch(iCommand)
			{		
				case 23:
					String confId = null;
					if(msg.parameterCount() > 1)
					{
						if(msg.parameterAt(0) != null)
							confId = msg.parameterAt(0);
							
						if(msg.parameterAt(1) != null)
						{
							if(msg.parameterAt(1).equals("cc"))
							{
								if(msg.parameterAt(2) != null)
								{
									confId = msg.parameterAt(2);
									
									if(msg.parameterAt(3) != null && msg.parameterAt(3).length() > 0)
									{
										if(m_vCaptionString == null)
											m_vCaptionString = new PVector();
											
										if(m_vCaptionString != null)
										{
											String appendStr = null;
										
											String captionText = msg.parameterAt(3);
											// A trailing "<^>" means more text follows. For
											// example, "HEL<^>" and then "LO" queue the single
											// line "HELLO".
											boolean bThisStrHasIdentifier = captionText.endsWith(MORE_TO_COME_IDENTIFIER);
											if(bThisStrHasIdentifier)
												captionText = captionText.substring(0, captionText.length() - MORE_TO_COME_IDENTIFIER.length());

											m_strAccumulatedText = new StringBuffer().append(m_strAccumulatedText).append(captionText).toString();
											
											// Scrolling starts only once a fragment without the
											// marker completes the line.
											if(!bThisStrHasIdentifier)
											{
												m_vCaptionString.add(m_strAccumulatedText);
												m_strAccumulatedText = "";
												
												startScrollingData();
											}
										}
									}
								}
							}
							else if(msg.parameterAt(1).equals("ccLanguage"))
							{
								if(msg.parameterAt(2) != null && msg.parameterAt(2).length() > 0)
								{
									// The language is stored only when the value is non-empty.
									m_strCaptionLanguage 	= msg.parameterAt(2);
									
								}
							}
						}
					}
				break;
				
				default:
				break;
			}
		}
    }


	// ------------   custom panel class ----------------------
	public static class PCustomLabel
		extends PLabel
	{
		private final ClosedCaption closedCaption;

		public PCustomLabel(ClosedCaption closedCaption)
		{
			super();

			this.closedCaption = closedCaption;
		}

		public void paintBackground(Graphics g)
		{
			Dimension dim = getSize();

			// get the text width
			Dimension textDim = getTextDim(getFont(), m_text);

			// shrink the background to the text length plus a margin
			dim.width = textDim.width + 36;

			Color backColor = getBackground();
			int lx = 0;

			// outline when focused, otherwise fill only behind non-empty text
			if(hasFocus())
			{
				outlineBackground(g, lx, 0, dim.width, dim.height,
				GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
				GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND());
			}
			else
			{
				// Empty labels paint no background at all.
				if(textDim.width > 0)
				{
					g.setColor(backColor);
					g.fillRect( 0, 0, dim.width, dim.height);
				}
			}
		}


		public void paint(Graphics g)
		{
			try
			{
				if(!isVisible())
					return;

				Color color = getForeground();

				Dimension dim = getSize();

				// The 18 px left inset is half of the 36 px margin, so the text sits centered
				// inside its bar.
				Rectangle rect = new Rectangle(18,0,dim.width-3,dim.height-3*2);

				if (dim.width != 0)
				{
					paintBackground(g);

	                if(m_text != null && m_text.length() > 0)
					{
						if(m_preferredLines <= 1)
						{
							drawText(g, rect, m_text, m_justification, 2, color, -1);
						}
						else
						{
						   drawText(g, rect, m_text, m_justification, 2, color, m_preferredLines);
						}
					}
				}
			}
			catch (Exception _e)
			{
			}
		}
	
	}
    
   
	
	/**
	 * An out-parameter holding the index where the remaining text starts, or -1 if none remains.
	 */
	class INTREF
	{
		private int m_i;
		
		INTREF()
		{
		}
	}
}
