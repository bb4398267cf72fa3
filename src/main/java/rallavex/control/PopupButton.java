package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.message.Message;

public final class PopupButton extends PLabel {
  // This button's appearance when it has focus.
  protected final Color m_focusForeground = GUIColor.getNAVIGATION_FOCUS_TEXT();
  protected final Color m_foreground = GUIColor.getNAVIGATION_NOFOCUS_TEXT();
  protected final Color m_focusBackground = GUIColor.asConstant( "SelectedLabelText" );
  protected final int m_preferredWidth = 100;

  // The index the button holds.
  protected int m_nIndex = -1;

  // This button's action message.
  private rallavex.message.Message m_msgAction = null;

   public PopupButton( String strText, rallavex.message.Message msg, int nIndex ) {
    super( strText, 1, 0 );
    m_msgAction = msg;
    m_nIndex = nIndex;
    m_skinBackground = new SkinImagePainterSimple( this, "Messagepad_nofocus" );
    m_skinBackgroundFocus = new SkinImagePainterSimple( this, "Messagepad_focus" );

    setBackground( GUIColor.asConstant( "InputTextBk" ) );
    setFocusTraversabled( true );
    setFont( GUIFont.getFontMedium() );
  }

  /*
   * Returns the message that will be fired when this button is activated.
   */
  public Message getMsgAction() {
    return m_msgAction;
  }

  public Dimension getPreferredSize() {
    Dimension rc = super.getPreferredSize();

    // Add a little padding to our width.
    rc.width = rc.width + ( rc.width / 5 );

    // Ensure we're at least preferred width units wide.
    rc.width = Math.max(  m_preferredWidth, rc.width );
    // Height always follows the unfocused skin image, whatever the text or font.
    rc.height = m_skinBackground.getHeight();

    return rc;
  }

  /*
   * Returns the index in popup window.
   */
  public int getIndex() {
    return m_nIndex;
  }

  /*
   * Provide a preferred background imge.
   */
  protected void paintBackground( Graphics g ) {
    // The focused skin replaces the plain one while the button holds focus.
    SkinImagePainter painter = hasFocus() ? m_skinBackgroundFocus : m_skinBackground;
    if ( painter != null ) {
      painter.fillBackground( g, size() );
    }
    else {
      paintBackgroundSolidColor( g );
    }
  }

  protected void paintBackgroundSolidColor( Graphics g ) {
    Dimension dim = getSize();

    Color colorOuter = GUIColor.asConstant( "NoVideoBleed" );

    // The unfocused inner colour comes from the focus painter.
    Color colorInner = hasFocus() ? GUIColor.asConstant( "SelectedLabelText" )
        : m_skinBackgroundFocus.IMAGE_BASE_COLOR;

    outlineBackground( g, 0, 0, dim.width, dim.height, colorOuter, colorInner );
  }
  
  /*
   * Returns the text color given the focus status of this component.
   */
  public Color getForeground() {
    // Text colour depends only on focus, so a colour passed to setForeground is not used for the
    // returned value.
    if ( hasFocus() ) {
      return m_focusForeground;
    }
    return m_foreground;
  }

  /*
   * Perform the requested action.
   */
  protected void onAction( String strCommand ) {
    updateActionListeners( strCommand );
  }
}
