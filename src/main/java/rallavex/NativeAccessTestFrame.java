package rallavex;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;

/**
 * A frame for trying the subsystem by hand: a command typed in the field is sent as a synchronous
 * text command and its result code and reply are shown below it, together with every notification
 * the subsystem sends.
 */
public class NativeAccessTestFrame extends Frame
{
  private TextField m_command = new TextField();
  private TextArea  m_log     = new TextArea();

  private DefaultListener m_notificationListener = new DefaultListener()
  {
    public void processDefaultEvent( int cmdID, Object[] parms, long time )
    {
      if( cmdID == NativeAccess.NC_NOTIFY_STR && parms != null && parms.length > 0
          && parms[0] instanceof byte[] )
      {
        log( "N: " + new String( (byte[])parms[0] ) );
      }
    }
  };

  public NativeAccessTestFrame()
  {
    super( "NativeAccess test" );
    setLayout( new BorderLayout() );
    m_log.setEditable( false );
    add( m_command, BorderLayout.NORTH );
    add( m_log, BorderLayout.CENTER );

    m_command.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        final String sCommand = m_command.getText().trim();
        if( sCommand.length() == 0 )
        {
          return;
        }
        m_command.setText( "" );
        log( "S: " + sCommand );

        // Sent on its own thread: the reply may take up to the sync timeout.
        new Thread( "NativeAccessTest" )
        {
          public void run()
          {
            StringBuffer sResponse = new StringBuffer();
            int nResult = NativeAccess.sendMsgWithResponse( sCommand, sResponse );
            log( "R: " + nResult + ": " + sResponse );
          }
        }.start();
      }
    } );

    NativeAccess.addListener_immed( m_notificationListener );

    addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        NativeAccess.removeListener_immed( m_notificationListener );
        dispose();
      }
    } );
  }

  private void log( String sLine )
  {
    m_log.append( sLine + "\n" );
  }
}
