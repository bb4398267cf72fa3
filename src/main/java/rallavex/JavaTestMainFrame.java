/*
 * Replays a named list of message strings, loaded by ConfigurationChoice, on a thread called
 * "Tester" that starts only if the name is non-empty and the list has entries. run waits 30
 * seconds, then walks the list in order, wrapping around each pass. Each entry is parsed into a
 * Message and sent through MessageRegistrar; an entry that does not parse is treated as a command,
 * where a leading 'w' means a pause. Every entry is followed by a further one-second pause.
 */
package rallavex;

import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

public class JavaTestMainFrame extends Thread
{
  /**
   * Milliseconds paused after each entry, and also for a wait command given without a number.
   */
  private static final int m_waitTime = 1000;
  private PVector m_message = null;
  private boolean m_keepGoing = true;

  /*
   *
   */
  public JavaTestMainFrame( String filename )
  {
    super( "Tester" );
    if( 
	    ( filename != null )
	&&  ( filename.length() > 0 )
      )
    {
      m_message = ConfigurationChoice.getChoices( filename );
      if( 
	    ( m_message != null )
	&&  ( m_message.size() > 0 )
      )
      {
	// Proceed.
	start();
      }
      else
      {
	trace( "did not starting" );
	stop();		// do nothing.
      }
    }
    else
    {
      trace( "did not starting" );
      stop();		// do nothing.
    }
  }

  public void run()
  {
    int loopCount = 0;
    int index = 0;

    // Let the main thread's frame show up first.
    Mywait(30000);

    while( m_keepGoing )
    {
      // Wrapping index back to 0 makes the list replay; loopCount counts the passes started after
      // the first.
      if( index >= m_message.size() )
      {
	// Loop again
	index = 0;
	loopCount++;
	trace( "Loop count = " + loopCount );
      }

      String msgString = (String) m_message.get( index );

      trace( "Sending :" + msgString );

      // This will handle the parse of the string
      Message msg = MessageBuilder.parseMessage( msgString );

      if( msg != null )
      {
	try
	{
	  MessageRegistrar.getInstance().send( msg );
	}
	catch( Exception e )
	{
	  e.printStackTrace();
	}
      }
      else
      {
	// Process tokens based on our definition.
	if( 
	      ( msgString != null )
	  &&  ( msgString.length() > 0 )
	)
	{
	  // Lowercasing lets both "Wait" and "wait" act as pause commands.
	  char firstLetter = msgString.toLowerCase().charAt(0);

	  switch( firstLetter )
	  {
	    case 'w':		// wait command
	    {
	      Mywait( msgString );
	      break;
	    }

	    default:
	    {
	      break;
	    }
	  }
	}
      }

      //
      // Now wait our default amount of time.
      //

      Mywait( m_waitTime );

      index++;
    }
  }

  /**
   * Uses the second space-separated token as milliseconds, e.g. "wait 500" gives a 500 ms pause;
   * with one token it pauses m_waitTime.
   */
  private synchronized boolean Mywait( String timeStr )
  {
    String[] params =
	   BigBadMama.getTokens( timeStr, " " );

    int time = m_waitTime;

    if(
	  ( params != null  )
      &&  ( params.length > 1 )
    )
    {
      // params[ 0 ] -- command token
      // params[ 1 ] -- numeric string.
      time = rallavex.util.Math.atoi( params[ 1 ] );
    }

    return Mywait( time );
  }

  private synchronized boolean Mywait( int time )
  {
    boolean rc = true;

    // Zero or negative times return at once, since Object.wait(0) would block until notified.
    if( time < 1 )
    {
      return true;
    }

    trace( "wait(" + time + ")" );

    try
    {
      // Object.wait needs this object's monitor, which is why the method is synchronized; any
      // exception makes it return false.
      wait( time );
    }
    catch( Exception e )
    {
      e.printStackTrace();
      rc = false;
    }

    return rc;
  }

  /*
   * Tracing is disabled.
   */

  private final void trace( String line )
  {
  }
}
