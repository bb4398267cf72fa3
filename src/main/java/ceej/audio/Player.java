/*
 * Plays audio through native code and reports when playback ends. The static initializer tries to
 * load a native library, ignoring any failure, then initializes the native side and starts one
 * daemon thread. Every play overload reads its source fully into a byte array and passes it to
 * native_play, which returns a player ID, or AUDIO_FAILED (0) for failure. The thread loops
 * forever: it takes a player ID from native_nextEvent, tells every registered listener that the ID
 * stopped playing, and then releases it with native_cleanup.
 */
package ceej.audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

public class Player extends Thread
{
  public final static int AUDIO_FAILED = 0;
  public final static int AUDIO_OK = 1;
  private final static String ResourceDir = "snd";
  
  private static Player sPlayerThread;
  private static Vector sWaitQueue;
  private static Vector sListener;
  
  static
  {
    try {
      Runtime.getRuntime().loadLibrary("SiegeGUI");
    } catch (Throwable x) {
    }
    native_initialize();
    sWaitQueue = new Vector();
    sListener = new Vector();
    sPlayerThread = new Player();
    sPlayerThread.start();
  }
  
  
  private Player()
  {
    super("ceej.audio.Player");
    // Daemon, so the endless event loop in run does not keep the VM alive.
    setDaemon(true);
  }
  
  
  // Add the given object as a listener of Player events
  public static void addListener(PlayerListener listener)
  {
    sListener.addElement(listener);
  }
  
  // Remove the given object as a listener of Player events
  public static void removeListener(PlayerListener listener)
  {
    sListener.removeElement(listener);
  }
  
  public static int play(byte[] array, boolean bRepeat)
  {
    return native_play( array, bRepeat);
  }
  
  public static int play(File f, boolean bRepeat)
  {
    FileInputStream is = null;
    int playerID = AUDIO_FAILED;
    try {
      is = new FileInputStream(f);
      // read may return fewer bytes than asked, so the loop repeats until len bytes are filled.
      // Reaching end of stream early returns AUDIO_FAILED, and finally still closes the stream.
      int len = (int)f.length();
      byte array[] = new byte[len];
      for (int pos=0; pos < len; ) {
        int read = is.read(array, pos, (len - pos));
        if (read == -1)
          return AUDIO_FAILED;
        pos += read;
      }
      playerID = play(array, bRepeat);
    } catch (Exception ex) {
      
    } finally {
      if (null != is) {
        try {
          is.close();
        } catch (IOException iox) {
        }
      }
    }
    // Any exception while reading leaves playerID at AUDIO_FAILED.
    return playerID;
  }
  
  public static int playResource(String resName, boolean bRepeat)
  {
    // The name is resolved against Player's class under "snd", so "beep.wav" becomes
    // "snd/beep.wav". A missing resource gives a null URL, and play(URL) returns AUDIO_FAILED for
    // it.
    return play(((playerClass == null) ? (playerClass=classForName("ceej.audio.Player")) : playerClass).getResource(ResourceDir + "/" + resName), bRepeat);
  }
  
  
  
  // Cached class used for resource lookup
  static Class playerClass;
  
  public static int play(URL u, boolean bRepeat)
  {
    if (null == u)
      return AUDIO_FAILED;
    
    InputStream is = null;
    ByteArrayOutputStream bos = null;
    try {
      is = u.openStream();
      bos = new ByteArrayOutputStream();
      int b;
      // The whole stream is copied into memory one byte at a time before playing.
      while (-1 != (b = is.read())) {
        bos.write(b);
      }
      return play(bos.toByteArray(),  bRepeat);
    } catch (IOException iox) {
      return AUDIO_FAILED;
    } finally {
      if (null != is) {
        try {
          is.close();
        } catch (IOException iox) {
        }
        is = null;
      }
      if (null != bos) {
        try {
          bos.close();
        } catch (IOException iox) {
        }
        bos = null;
      }
    }
  }
  
  
  private static int nextEvent()
  {
    return native_nextEvent();
  }

  public static void stop(int playerID)
  {
    native_stop(playerID);
  }
  
  public void run()
  {
    
    while (true) {
      int playerID =  nextEvent();
      // Listeners are notified before cleanup releases the native resources for this ID.
      notifyListener(playerID);
      cleanup(playerID);  
    }
  }
  private static void cleanup(int iPlayer)
  {
    native_cleanup(iPlayer);
  }
  
  private void notifyListener(int playerID)
  {
    // Iterating over a copy lets listeners add or remove listeners during notification.
    Object[] listeners = sListener.toArray();
    for (int i=0; i < listeners.length; i++) {
      PlayerListener pl = (PlayerListener) listeners[i];
      pl.stoppedPlaying( playerID);
    }
  }
  
  
  private static native int native_initialize();
  private static native int native_nextEvent();
  private static native void native_stop(int playerID);
  private static native int native_play(byte[] array, boolean bRepeat);
  private static native void native_cleanup(int playerID);
  
  static Class classForName(String classname)
  {
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
