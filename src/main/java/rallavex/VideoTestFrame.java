package rallavex;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import rallavex.control.PVideoComponent;

/**
 * A frame for trying the video window: the whole frame is a main video panel, so the engine's
 * main video shows wherever the frame is placed and follows it when it moves or is resized.
 */
public class VideoTestFrame extends Frame
{
  private PVideoComponent m_video = new PVideoComponent( 0 );

  public VideoTestFrame()
  {
    super( "Video test" );
    setLayout( new BorderLayout() );
    add( m_video, BorderLayout.CENTER );

    addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        dispose();
      }
    } );
  }
}
