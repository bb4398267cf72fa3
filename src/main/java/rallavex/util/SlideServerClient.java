/*
 * Talks to a slide server with a text protocol of fields separated by semicolons, over one TCP
 * socket. It logs in, runs a slide-show render with progress callbacks, and downloads slides and
 * thumbnails into local PNG files. A single shared instance holds the socket, a 1024-byte read
 * buffer and the list of downloaded files. login must succeed first; startSlideShow then sets the
 * slide count that getSlide, getThumb and ftpSlide need. Read and write failures and shutDown all
 * go through close(), which also deletes every recorded file and resets state.
 */
package rallavex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

import rallavex.util.trace.Trace;

/*
 * Client class to allow the users to send requests to the slide server and
 * get data returned by the server.
 * 
 * The following requests are sent
 * 
 *    <name>;<password>;   (login)
 *    getslide;<index>;
 *    getthumb;<index>;
 *    ftpslide;<address>;<password>;<index>;
 *    show;<path>;<width>;<height>;PNG;
 *    dir;<path>;
 *    exit;
 *    
 * Requests are terminated with the token ";"
 * A successful login reply starts with "Login;"
 */
public class SlideServerClient {
   /**
    * Field separator for every request and reply; saveFile also searches for it in the raw bytes
    * of a length header.
    */
   public static final String COMMAND_TOKEN = ";";
   public static final String SLIDE_EXTENSION = ".png";

   /**
    * Created lazily by getInstance, so every caller and the slide-show thread share one socket and
    * one buffer.
    */
   private static SlideServerClient ms_instance = null;
   private static final boolean DEBUG = true;

   private Socket m_socket;
   private InputStream m_streamInput;
   private OutputStream m_streamOutput;
   private int m_nSlideCount;
   /**
    * Server reply kept when a login is refused, for getLastResponse.
    */
   private String m_strLastResponce;
   /**
    * Names of local files fetched or recorded in this session; close() deletes each one, and
    * fileDownloaded uses the list as a cache.
    */
   private PVector m_vectorFileName = new PVector();
   /**
    * Used by every socket read and also as the lock taken by read and saveFile, so a file transfer
    * is not interleaved with another read.
    */
   private byte[] m_byteStreamBuffer = new byte[1024];
   /**
    * Byte count of the latest read(); saveFile uses it to find file data that arrived in the same
    * chunk as the length header.
    */
   private int m_nBufferCount = 0;

   private SlideServerClient() {
      init();
      Trace.traceDebug(this, "SlideServerClient.SlideServerClient()");
   }

   /**
    * Synchronized so two first callers cannot create two instances.
    */
   public final static synchronized SlideServerClient getInstance() {
      if (ms_instance == null) {
         ms_instance = new SlideServerClient();
      }
      return ms_instance;
   }

   /**
    * Only resets fields and empties the file list. It releases nothing, so close() calls it after
    * closing streams and deleting files.
    */
   private void init() {
      m_socket = null;
      m_streamInput = null;
      m_streamOutput = null;
      m_strLastResponce = null;
      m_nSlideCount = 0;
      m_vectorFileName.removeAllElements();
   }

   /**
    * Any existing connection is dropped first. With an empty address or user name, or a port of 0
    * or less, no socket is opened and the result is false. Success needs a reply to the
    * credentials that starts with "Login;". A refusal closes the connection and keeps the reply
    * for getLastResponse.
    */
   public boolean login(
      String strAddress, 
      int nPort, 
      String strUserName, 
      String strPassword) 
   {
      boolean bRC = false;
      
      close();
      if (strAddress != null && strAddress.length() > 0 
            && nPort > 0 && strUserName != null && strUserName.length() > 0) {
         try {
            m_socket = new Socket(strAddress, nPort);
            m_streamInput = m_socket.getInputStream();
            m_streamOutput = m_socket.getOutputStream();
         } catch (Exception e) {
            Trace.traceDebug(this, "SlideServerClient.login()");
            Trace.traceDebug(this, "   error = " + e);
            m_socket = null;
            close();
         }
      }
      if (m_socket != null) {
         String strServerReply = null;

         // The server's first message after connecting is read and discarded before the
         // credentials are sent.
         strServerReply = read();
         // UserName;password;
         send(strUserName + COMMAND_TOKEN + strPassword + COMMAND_TOKEN);
         strServerReply = read();
         if (strServerReply != null && strServerReply.startsWith("Login;")) {
            Trace.traceDebug(this, "SlideServerClient.login() logged in");
            bRC = true;
         } else if (strServerReply != null && strServerReply.startsWith("Max client reached")) {
            close();
            m_strLastResponce = strServerReply;
            bRC = false;
         } else {
            close();
            m_strLastResponce = strServerReply;
            bRC = false;
         }
      }
      return bRC;
   }

   protected void finalize() {
      close();
      try {
         super.finalize();
      } catch (Throwable e) {
      };
   }

   public String getLastResponse() {
      return m_strLastResponce;
   }

   /**
    * Reports only whether a socket is held; read and send clear it on failure, so true does not
    * prove the link is still up.
    */
   public boolean isConnected() {
      boolean bRC = false;
      if (m_socket == null) {
         bRC = false;
      } else {
         bRC = true;
      }
      return bRC;
   }

   /**
    * Does one blocking read of up to 1024 bytes and returns it as trimmed text in the default
    * charset. A single socket read may not hold a whole reply. End of stream or an error yields
    * null and drops the connection through close().
    */
   private String read() {
      String strRC = null;

      Trace.traceDebug(this, "SlideServerClient.read() waiting");
      if (isConnected()) {
         synchronized (m_byteStreamBuffer) {
            if (m_streamInput != null) {
               int nReadRC = 0;

               try {
                  nReadRC = m_streamInput.read(m_byteStreamBuffer);
                  m_nBufferCount = nReadRC;
                  if (nReadRC > 0) {
                     strRC = new String(m_byteStreamBuffer, 0, nReadRC);
                  }
               } catch (Exception e) {
                  Trace.traceDebug(this, "SlideServerClient.read()");
                  Trace.traceDebug(this, "  error = " + e);
               }
            }
         }
      }
      if (strRC != null) {
         strRC = strRC.trim();
      } else {
         m_socket = null;
         close();
      }
      Trace.traceDebug(this, "SlideServerClient.read() = " + strRC);
      return strRC;
   }

   /**
    * Writes in the platform default encoding. When not connected, nothing is sent and the result
    * is false. Null is refused, an empty string is sent as a lone ";", and a write failure drops
    * the connection.
    */
   public boolean send(String strResponse) {

      boolean bRC = false;
      if (isConnected()) {
         if (strResponse == null) {
            return false;
         }
         if (strResponse.length() == 0) {
            strResponse = COMMAND_TOKEN;
         }
         try {
            m_streamOutput.write(strResponse.getBytes());
            bRC = true;
         } catch (Exception e) {
            Trace.traceDebug(this, "SlideServerClient.getReply()");
            Trace.traceDebug(this, "  error = " + e);
            m_socket = null;
            close();
            bRC = false;
         }
      }
      return bRC;
   }

   /**
    * Sends "exit;" if connected, then releases everything, which also deletes the downloaded
    * files.
    */
   public void shutDown() {
      if (this.isConnected()) {
         send("exit;");
      }
      this.close();
   }

   
   /**
    * Closes output, input and socket in separate try blocks, so one failure does not skip the
    * others. It then deletes each recorded file and resets all state with init().
    */
   private void close() {

      try {
         if (m_streamOutput != null) {
            m_streamOutput.close();
         }
      } catch (Exception e) {
         Trace.traceDebug(this, "SlideServerClient.close()");
         Trace.traceDebug(this, "   error = " + e);
      }
      try {
         if (m_streamInput != null) {
            m_streamInput.close();
         }
      } catch (Exception e) {
         Trace.traceDebug(this, "SlideServerClient.close()");
         Trace.traceDebug(this, "   error = " + e);
      }

      try {
         if (m_socket != null) {
            m_socket.close();
         }
      } catch (Exception e) {
         Trace.traceDebug(this, "SlideServerClient.close()");
         Trace.traceDebug(this, "   error = " + e);
      }
      if (m_vectorFileName != null && m_vectorFileName.size() > 0) {
         int nSize = m_vectorFileName.size();
         int nIndex = 0;
         String strFileName = null;
         File file = null;

         for (nIndex = 0; nIndex < nSize; ++nIndex) {
            strFileName = (String)m_vectorFileName.elementAt(nIndex);
            if (strFileName != null && strFileName.length() > 0) {
               file = new File(strFileName);
               if (file != null) {
                  Trace.traceDebug(this, "SlideServerClient.close() deleting file");
                  file.delete();
               } else {
                  Trace.traceDebug(this, "SlideServerClient.close() could get File deleting file");
               }
               file = null;
            }
         }
      }
      init();
   }

   /**
    * Uses StringTokenizer, which skips empty fields: "SlideExport;3;" gives {"SlideExport", "3"},
    * and "a;;b" gives {"a", "b"}. Text with no fields, such as "" or ";;", comes back as a
    * one-element array holding that text; null gives null.
    */
   public static String[] parseResponse(String strRawData) {
      String[] strRC = null;
      if (strRawData != null) {
         StringTokenizer token = new StringTokenizer(strRawData, ";");
         int nCount = token.countTokens();
         if (nCount > 0) {
            int nIndex = 0;

            strRC = new String[nCount];
            while (token.hasMoreTokens()) {
               strRC[nIndex] = token.nextToken();
               ++nIndex;
            }
         } else if (nCount == 0) {
            strRC = new String[1];
            strRC[0] = strRawData;
         }
      }

      return strRC;
   }

   /**
    * Returns the server's listing for strPath split into fields. The result is null when not
    * connected or when the reply read fails.
    */
   public String[] directory(String strPath) {

      String[] strRC = null;

      if (isConnected()) {

         send("dir;" + strPath + ";");
         strRC = parseResponse(read());
      }
      return strRC;
   }


   /**
    * Runs startSlideShow on a new thread named "SHOW" and returns true at once; progress reaches
    * the caller only through the response callbacks.
    */
   public boolean startSlideShowThread(
         String strSlideShowPath, 
         int nSlideWidth,
         int nSlideHeight,
         ISlideResponse response)
   {
      Thread thread = new StartSlideShowThread(
         this,
         strSlideShowPath,
         nSlideWidth,
         nSlideHeight,
         response);
      thread.start();
      return true;
   }
   /**
    * Asks the server to render the show at the given size, then blocks until it reports completion
    * or the connection drops. The first reply's second field is the slide count. Later replies are
    * read as tag/value pairs. Each "SlideExport" whose index is in 0..count-1 passes that index
    * text to response.handleResponse. "SlideExportDone" sends "done" and makes the result true.
    */
   public boolean startSlideShow(
      String strSlideShowPath, 
      int nSlideWidth,
      int nSlideHeight,
      ISlideResponse response) 
   {
      boolean bRC = false;
      
      // Resetting the count means a failed start leaves slideCount() at 0, which getThumb,
      // getSlide and ftpSlide check.
      m_nSlideCount = 0;
      m_vectorFileName.removeAllElements();

      if (strSlideShowPath != null && strSlideShowPath.length() > 0
            && isConnected()) {
         send("show;" + strSlideShowPath + ";"
               + nSlideWidth + ";"
               + nSlideHeight + ";"
               + "PNG" + ";");
         if (isConnected()) {
            String[] strReply = null;

            strReply = parseResponse(read());
            if (strReply != null && strReply.length > 1 && isConnected()) {
               // Example: a reply with fields {tag, "12"} gives 12 slides. A non-numeric count
               // gives 0, and no progress is read.
               m_nSlideCount = atoi(strReply[1]);

               if (m_nSlideCount > 0) {
                  boolean bDone = false;
                  int nSlideNumber = -1;
                  
                  Trace.traceDebug(this, "SlideServerClient.startSlideShow("
                        + strSlideShowPath + ") has " + m_nSlideCount
                        + " Slides");
                  strReply = parseResponse(read());
                  while (bDone == false && strReply != null && isConnected()) {
                     int nIndex = 0;
                     // Fields are taken two at a time, so one chunk holding several messages, such
                     // as "SlideExport;0;SlideExport;1;", is handled in a single pass.
                     for (nIndex = 0; nIndex < strReply.length && bDone == false; nIndex += 2) {
                        if (strReply[nIndex] != null 
                              && strReply[nIndex].length() > 0) {
                           // The Done tag is tested first because it also starts with
                           // "SlideExport".
                           if (strReply[nIndex].startsWith("SlideExportDone")) {
                              response.handleResponse("done");
                              Trace.traceDebug(this, "SlideShowDone");
                              bDone = true;
                              bRC = true;
                           } else if (strReply[nIndex].startsWith("SlideExport")) {
                              if (nIndex + 1 < strReply.length) {
                                 nSlideNumber = atoi(strReply[nIndex + 1]);
                                 if (nSlideNumber >= 0 
                                       && nSlideNumber < m_nSlideCount) {
                                    response.handleResponse(strReply[nIndex + 1]);
                                    Trace.traceDebug(this, "SlideServerClient.startSlideShow(" + strSlideShowPath + ")");
                                    Trace.traceDebug(this, "    Slides "
                                          + (nSlideNumber + 1)
                                          + " of "
                                          + m_nSlideCount
                                          + " Done");
                                 }
                              }
                           }
                        }
                     }
                     if (!bDone) {
                        strReply = parseResponse(read());
                     }
                  }
               }
            }
         }
      }
      return bRC;
   }


   public int slideCount() {
      return m_nSlideCount;
   }


   /**
    * Must follow a request that makes the server send a file: a decimal length, ";", then the
    * data. Example: a first 1024-byte read starting "5000;" puts its other 1019 bytes into the
    * file. Reads then go on until at least 5000 bytes are written. On success the name is recorded
    * for deletion at close(). On an I/O error or end of stream, the file is closed, the connection
    * dropped and false returned. A length of 0 or less writes nothing.
    */
   public boolean saveFile(String strFileName) {
      String strReply = null;
      boolean bRC = false;

      strReply = read();
      if (strReply != null && strReply.length() > 0 && isConnected()) {
         int nLength = atoi(strReply);

         if (nLength > 0) {
            FileOutputStream clStream = null;
            int nTotalRC = 0;
            int nReadRC = 0;

            Trace.traceDebug(this, "SlideServerClient.saveFile(" + strFileName + ") with a length " + nLength);
            synchronized (m_byteStreamBuffer) {
               try {
                  bRC = true;
                  clStream = new FileOutputStream(strFileName, false);
                  // the read of the length may also hold the first data bytes, after its ";"
                  int nDataStart = ByteUtils.indexOf(m_byteStreamBuffer, 0, m_nBufferCount, COMMAND_TOKEN) + 1;
                  if (nDataStart > 0 && nDataStart < m_nBufferCount) {
                     nTotalRC = m_nBufferCount - nDataStart;
                     clStream.write(m_byteStreamBuffer, nDataStart, nTotalRC);
                  }
                  while (nTotalRC < nLength) {
                     nReadRC = m_streamInput.read(m_byteStreamBuffer);
                     if (nReadRC < 0) {
                        throw new IOException("end of stream");
                     }
                     nTotalRC += nReadRC;
                     clStream.write(m_byteStreamBuffer, 0, nReadRC);
                  }
                  clStream.close();
                  m_vectorFileName.add(strFileName);
               } catch (IOException e) {
                  Trace.traceDebug(this, "  error = " + e);
                  bRC = false;
                  if (clStream != null) {
                     try {
                        clStream.close();
                     } catch (IOException e2) {
                     }
                  }
                  // The stream position is unknown after a failed transfer, so the connection is
                  // dropped rather than reused.
                  m_socket = null;
                  nTotalRC = 0;
                  close();
               }
            }
            Trace.traceDebug(this, " Server size = " + nLength + " read = " + nTotalRC);
         }
      }
      return bRC;
   }

   /**
    * Requests thumbnail nIndex and saves it as Thumb_<index>.png in the working directory,
    * returning that name or null. It needs a slide count above 0 but checks no index range and
    * never reuses an earlier download.
    */
   public String getThumb(int nIndex) {
      String strRC = null;

      if (m_nSlideCount > 0 && isConnected()) {
         String strRequest = "";
         String strReply = null;

         strRequest = "getthumb;" + nIndex + ";";
         send(strRequest);
         strRC = "Thumb_";
         strRC += nIndex + SLIDE_EXTENSION;
         if (!saveFile(strRC)) {
            strRC = null;
         }
      }
      return strRC;
   }


   /**
    * Linear search of the recorded names; this list is the only cache that getSlide and ftpSlide
    * consult.
    */
   private boolean fileDownloaded(String strFileName) {
      boolean bRC = false;
      int nSize = m_vectorFileName.size();
      String strName = null;

      for (int nIndex = 0; nIndex < nSize && !bRC; ++nIndex) {
         strName = (String)m_vectorFileName.elementAt(nIndex);
         if (strFileName.equals(strName)) {
            bRC = true;
         }
      }
      return bRC;
   }

   /**
    * Asks the server to deliver slide nIndex to strAddress instead of this client. A positive
    * leading number in the reply counts as success. Slide_<index>.png is then recorded as
    * downloaded, so later getSlide or ftpSlide calls for that index return the name without
    * contacting the server. The result is null for an index outside 0..slideCount()-1, when not
    * connected, or on failure.
    */
   public String ftpSlide(
      String strAddress,
      String strPW,
      int nIndex) 
   {
      String strRC = null;
      // ftpslide;<route address>;<pw>;<index>;
      if (nIndex >= 0 && nIndex < m_nSlideCount && isConnected()) {
         String strFileName = "Slide_" + nIndex
               + SLIDE_EXTENSION;

         if (!fileDownloaded(strFileName)) {
            String strCommand = null;
            String [] strReply = null;
            boolean bRC = false;

            // A null or empty password is sent as one space, so that field of the request is never
            // empty.
            if (strPW == null || strPW.length() == 0) {
               strPW = " ";
            }
            strCommand = "ftpslide;"
                  + strAddress + ";"
                  + strPW + ";"
                  + nIndex + ";";
            Trace.traceDebug(this, "SlideServerClient.ftpSlide() is waiting");
            send(strCommand);
            Trace.traceDebug(this, "SlideServerClient.ftpSlide() is done");
            strReply = parseResponse(read());
            if (strReply != null && strReply.length > 0 && atoi(strReply[0]) > 0) {
               bRC = true;
            }
            Trace.traceDebug(this, "SlideServerClient.ftpSlide() = " + (bRC ? "True" : "False"));
            if (bRC) {
               strRC = strFileName;
               m_vectorFileName.add(strFileName);
            }
         } else {
            strRC = strFileName;
         }
      }
      return strRC;
   }

   /**
    * Returns Slide_<index>.png and fetches it with "getslide" only when it is not already
    * recorded. The result is null for an index outside 0..slideCount()-1 or when the download
    * fails.
    */
   public String getSlide(int nIndex) {
      String strRC = null;

      if (nIndex >= 0 && nIndex < m_nSlideCount) {
         strRC = "Slide_";
         strRC += nIndex + SLIDE_EXTENSION;
         if (!fileDownloaded(strRC)) {
            if (m_nSlideCount > 0 && nIndex < m_nSlideCount && isConnected()) {
               String strRequest = "";
               String strReply = null;

               strRequest = "getslide;" + nIndex + ";";
               send(strRequest);
               if (!saveFile(strRC)) {
                  strRC = null;
               }
            }
         }
      }
      return strRC;
   }


   /**
    * Parses the first ";"-separated field as an int: "12;abc" gives 12. Null, empty or non-numeric
    * input gives 0, which callers treat as failure or as no slides.
    */
   public static int atoi(String strNumber) {

      int nRC = 0;

      if (strNumber != null && strNumber.length() > 0) {
         String[] strArray = parseResponse(strNumber);
         try {
            nRC = Integer.parseInt(strArray[0]);
         } catch (NumberFormatException e) {
            Trace.traceError("SlideServerClient.atoi(" + strNumber + ")");
            Trace.traceError("  error = " + e);
            nRC = 0;
         }
      }

      return nRC;
   }

   /**
    * Carries the startSlideShow arguments to a separate thread; the constructor always replaces
    * the 800 by 600 defaults.
    */
   public static class StartSlideShowThread extends Thread {
      SlideServerClient m_client = null;
      String m_strSlideShowPath = null;
      int m_nSlideWidth = 800;
      int m_nSlideHeight = 600;
      ISlideResponse m_response = null;
      
      StartSlideShowThread(
            SlideServerClient client,
            String strSlideShowPath, 
            int nSlideWidth,
            int nSlideHeight,
            ISlideResponse response) 
      {
         super("SHOW");
         m_client = client;
         m_strSlideShowPath = strSlideShowPath;
         m_nSlideWidth = nSlideWidth;
         m_nSlideHeight = nSlideHeight;
         m_response = response;
      }
   
      public synchronized void run() {
         Trace.traceDebug(this, "ClientThread.run() begin");
         m_client.startSlideShow(
               m_strSlideShowPath,
               m_nSlideWidth,
               m_nSlideHeight,
               m_response);
         Trace.traceDebug(this, "ClientThread.run() end");
      }
   }
   

}
