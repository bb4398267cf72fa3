package ceej.lang;

import ceej.util.NtpClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

/** <p>This class provides an interface to special low-level
* virtual machine and system operations.</p>
*
* <p>The methods of this class need to be considered as an <em>addition</em> to
* the standard Java&trade; Standard Libraries. They are <em>not</em> part of the standard
* Java API.</p>
*
*/
public class VMSupport {
	
	/** <p>Provides the property key for debug mode.</p>
    * 
    * <p>Debug mode is enabled by setting this property to
    * any value.</p>
    */
	public static final String PROP_SIEGE_DEBUG="SIEGE_DEBUG";
	
	/** <p>Provides the property key for verbose mode.</p>
    * 
    * <p>Verbose mode is enabled by setting this property to
    * any value.</p>
    */	
	public static final String PROP_SIEGE_VERBOSE="SIEGE_VERBOSE";

	/** <p>SiEGE is in debug mode.</p>    
    * <p>Debug mode is enabled by setting
    * {@link #PROP_SIEGE_DEBUG PROP_SIEGE_DEBUG} to
    * any value.</p>
    * 
    * @see #PROP_SIEGE_DEBUG
    */
	public static final boolean DEBUG=getSystemPropertyBool(PROP_SIEGE_DEBUG);

   	/** <p>SiEGE is in verbose mode.</p>    
    * <p>Verbose mode is enabled by setting
    * {@link #PROP_SIEGE_VERBOSE PROP_SIEGE_VERBOSE} to any value.</p>
    * 
    * @see #PROP_SIEGE_VERBOSE
    */  	
	public static final boolean VERBOSE=getSystemPropertyBool(PROP_SIEGE_VERBOSE);
	
	/**
	 * Holds WeakReferences, so registering does not keep a listener alive; callers must hold their
	 * own reference or notifications stop once it is collected. Cleared entries are skipped when
	 * notifying.
	 */
	static Vector sTimeChangeListenerList = new Vector();	// of WeakReferences to TimeChangedListeners

	// Thread priorities above Thread.MAX_PRIORITY.
	public static final int THREAD_MAX_PRIO_1 = 11;
	public static final int THREAD_MAX_PRIO_2 = 12;
	public static final int THREAD_MAX_PRIO_3 = 13;
    
    /** <p>Special internal use method to manage the finalization
     * of non-Java objects. The native virtual machine is notified
     * of the finalization of the object.</p>
     */
    public static void finalize(Object o) {
    	// Static and taking a parameter, so this does not override Object.finalize and the garbage
    	// collector never calls it by itself.
    	natFinalize(o);
    }

    private static native void natFinalize(Object o);

    //--------------------------------

    private static Vector deleteList;	// of String
    
    /** <p>Keeps a reference to the file name given and adds
     * it to an internal list. All files that are added
     * to that list through this method are deleted
     * by {@link #deleteOnExit() deleteOnExit()}.</p>
     * 
     * @param fileName contains the path and file
     * name of the file in the file system.
     */
    public static void addFileToDeleteOnExit(String fileName) {
    	// Created on first add; until then deleteOnExit does nothing.
    	if (deleteList==null)
    		deleteList = new Vector();
    	
    	deleteList.addElement(fileName);
    }
    
    /** <p>This method is called internally to delete all files
     * that the user added to the delete list by calling 
     * {@link #addFileToDeleteOnExit(String) addFileToDeleteOnExit()}.</p>
     * 
     * <p>Do <em>not</em> use this method under any circumstances. It is
     * for internal use only.</p>
     */
    static void deleteOnExit() {
    	if (deleteList != null) {
    		for (int i = 0; i < deleteList.size(); i++) {
    			String f = (String) deleteList.elementAt(i);

    			File file = new File(f);
    			// The result of delete is ignored: a missing or undeletable file is passed over
    			// and the loop goes on. A name added twice is tried twice.
    			file.delete();
    		}
    	}
    }
    
    /** <p>Internal JVM exit method. Do <em>not</em> use methods
     * of this class.</p>
     */
	static void shutdownHook() {
		// Cleanup on exit; errors are ignored.
		try {
			// Throwable is caught so that no error, not even an Error, leaves the exit path.
			deleteOnExit();
		} catch (Throwable t) { }
	}
	
	private static ThreadGroup systemThreadGroup;
	
    /** <p>Internal method that returns a ThreadGroup that can be
     * used in place of the ThreadGroup <code>System</code>.</p>
     * 
     * <p>Do <em>not</em> use methods
     * of this class.</p>    
     */
	public static ThreadGroup getSystemThreadGroup() {
		if (systemThreadGroup == null) {
			// Created on the first call and returned on every later one.
			systemThreadGroup = new ThreadGroup("CEEJ-SystemThreadGroup");
		}
		
		return systemThreadGroup;
	}

    /** <p>Internal method that returns the system properties without
     * checking the installed security manager.</p>
     * 
     * <p>Do <em>not</em> use methods
     * of this class</p>    
     */
    public static native Properties getSystemProperties_noSecurityManager();

    /**
     * Must stay without an initializer: DEBUG and VERBOSE fill this cache during class
     * initialization before this declaration is reached, and an explicit "= null" would discard
     * it.
     */
    private static Properties sSystemProperties;
    
    public static void flushCachedSystemProperties() {
    	// The next getSystemProperty call reloads the properties. DEBUG, VERBOSE and a cached OS
    	// type keep the values they already have.
    	sSystemProperties=null;
    }
    
    public static void addTimeChangeListener(TimeChangedListener tcl) {
        synchronized (sTimeChangeListenerList) {
        	// Add listener as a weak reference.
        	WeakReference wr = new WeakReference(tcl);
            // No duplicate check; adding the same listener twice makes it notified twice.
            sTimeChangeListenerList.add(wr);
        }
    }
    
    public static void removeTimeChangeListener(TimeChangedListener tcl) {
        synchronized (sTimeChangeListenerList) {
        	// Remove the reference that points to the listener.
        	for (int i = 0; i < sTimeChangeListenerList.size(); i++) {
        		WeakReference wr = (WeakReference) sTimeChangeListenerList.elementAt(i);
        		// Identity comparison, and only the first match is removed, so a listener added
        		// twice needs two calls.
        		if (wr.get() == tcl) {
        			sTimeChangeListenerList.removeElementAt(i);
        			break;
        		}
        	}
        }    	
    }
    
    public static void setCurrentTimeMillis(long timeMillis) {
    	// Taken before the native clock is changed; afterwards currentTimeMillis would already
    	// return the new time and the delta would be about zero.
    	long delta = timeMillis - System.currentTimeMillis();
    
    	// First notify the native virtual machine of the change
    	nativeSetCurrentTimeMillis(timeMillis);
    	
    	int i = 0;
    	Object[] listeners;
    	synchronized (sTimeChangeListenerList) {
    		listeners = sTimeChangeListenerList.toArray();
    	}
    	// Now notify all registered listeners.
    	while (i<listeners.length) {
        	WeakReference wr = (WeakReference) listeners[i];
        	// Try to get the listener.
        	Object o = wr.get();
        	
        	// Listeners run on the caller's thread after the clock has changed. delta is new minus old
        	// time, e.g. setting the clock 5000 ms ahead passes 5000, setting it back passes a
        	// negative value.
        	if (null != o) {
        		// Notify the listener about the changed time.
        		((TimeChangedListener)o).timeChanged(delta);
        	}
        	i++;
        }     
    }
    
    static native void nativeSetCurrentTimeMillis(long timeMillis);
    
    public static native void sysprofStart(int intervalMS);
    
    public static native void sysprofStop();
    
    public static native void sysprofReset();
    
    public static native void sysprofDump(String fileName);

	/** <p>Returns the execution time used by the current thread.</p>
	 * 
	 * @return number of micro seconds the current thread used the CPU.
	 */
	public static native long currentThreadUsedTimeMicros();
	
	public static native Class[] getCallingClasses();
	
	/** <p>Method returns true if virtual machine is in
	 * resumed state. <em>Do not use unless you know what you are doing!</em>
	 */
	public static native boolean isResumedState();
	
	/** <p>Suspends the virtual machine state; same as
	* {@link #suspendVMState(String) suspendVMState(null)}.</p>
	* 
	* <p><em>Do not use unless you know what you are doing!</em>
	*/	
	public static boolean suspendVMState() {
		return suspendVMState(null);
	}
		
	/** <p>Method suspends virtual machine and all of its
	* internal states.</p>
	* 
	* <p><em>Do not use unless you know what you are doing!</em>
	* 
	* @param outputFile contains the path where to store the state.
	*/
	public static native boolean suspendVMState(String outputFile);
	
	/** <p>This method ensures that the object
	* given is restored if it was in resume state.</p>
	* 
	* <p><em>Do not use unless you know what you are doing!</em></p>
	*
	* @param obj contains the object to check.
	*/
	public static native void ensureObjectRestored(Object obj);
	
	/**<p> Method returns the calling classloader.</p>
	* <p> <em>Do not use unless you know what you are doing!</em></p>
	* 
	* @return returns the classloader who requested the current method.
	*/
	public static native ClassLoader getCallingClassLoader();
	
	/** <p>Method returns the classloader who loaded the class
	 * given.</p>
	 * 
	 * <p><em>Do not use unless you know what you are doing!</em></p>	 
	 */
	public static native ClassLoader getClassLoader(Class c);
	
	/** <p>Similar to 
	 * <code>ClassLoader.getSystemResourceAsStream</code>,
	 * but this internal method loads the resource and returns it
	 * as a byte array.</p>
	 * 
	 * <p><em>Do not use unless you know what you are doing!</em></p>		
	 */
	public static native byte[] getSystemResourceAsArray(String name);

	/** <p>This method changes the priority of the thread
	 * given.</p>
	 * 
	 * @param t contains the thread which is modified
	 * @param priority contains the new priority.
	 */
	public static native void setPriority(Thread t, int priority);
	
	/** <p>Sets the stack size of the thread given.</p>
	 *  
	 * @param t contains the thread on which to set the 
	 * stack size
	 * @param stacksize contains the requested stacksize.
	 */
	public static native void setThreadStackSize(Thread t, long stacksize);
	
	/** <p>Sets the thread interrupt listener on the thread given.</p>
	 * 
	 * @param t contains the thread
	 * @param l contains the listener or <code>null</code> if no listener should be used.
	 */
	public static native void setThreadInterruptListener(Thread t, ThreadInterruptListener l);
	
	public static native void println(String s);
	
	/** <p>Method sets a specific value for a certain classloader
	 * and the key given.</p>
	 * 
	 *  <p><em>Do not use unless you know what you are doing!</em>
	 * 
	 * @param cl contains the ClassLoader.
	 * 
	 * @param key contains any Object that identifies the setting.
	 * 
	 * @param value contains the value for the classloader and key given.
	 */
	public static native Object setClassLoaderSpecific(ClassLoader cl, Object key, Object value);

	/** <p>Method gets the specific value for the classloader
	 * specified and for the key given.</p>
	 * 
	 *  <p><em>Do not use unless you know what you are doing!</em></p> 
	 * 
	 * @param cl the classloader of interest.
	 * @param key the key
	 */
	public static native Object getClassLoaderSpecific(ClassLoader cl, Object key);

	/** <p>Method reads an int value from the system properties.</p>
	 * 
	 * <p>Default is used if system property is not set or the number
	 * cannot be interpreted.</p>
	  */ 
	public static int getSystemPropertyInt(String key, int defVal) {
		// Get the system property for the key give.
		int value=defVal;
		try {
			// An unset key keeps defVal. A value that does not parse also gives defVal, e.g.
			// "12abc", " 5" (no trimming) or a number outside the int range.
			String content=getSystemProperty(key);
			if (null!=content)
				value=Integer.parseInt(content);
		} catch (NumberFormatException nfe) { }

		return(value);
	}

	public static long getSystemPropertyLong(String key, long defVal) {
		// Get the system property for the key give.
		long value=defVal;
		try {
			String content=getSystemProperty(key);
			if (null!=content)
				value=Long.parseLong(content);
		} catch (NumberFormatException nfe) { }

		return(value);
	}


    /** <p>Returns <code>true</code> if the system property
     * key is set to any value.</p>
     * 
     */
    public static boolean getSystemPropertyBool(String key) {
    	// Get the system property for the key given.
    	return getSystemProperty(key) != null;
    }

    /** <p>Read system property key and return
     * {@link java.lang.Boolean Boolean} representation of the
     * property, or the default if it is not set or empty.</p>
     * 
     */
	public static boolean getSystemPropertyBool(String key, boolean defVal) {
		// Get the system property for the key give.
		boolean value = defVal;

		// Only "true", in any case, gives true; any other non-empty value such as "yes" or "1"
		// gives false, not defVal.
		String content=getSystemProperty(key);
		if ((null!=content) && (content.length()>0))
			value=Boolean.valueOf(content).booleanValue();

		return value;
	}

	
	/** <p>Default for {@link #getSystemProperty(String, String)
	 * getSystemProperty()} with a default value of <code>null</code>.</p> 
	 */
	public static String getSystemProperty(String key) {
		return(getSystemProperty(key, null));
	}
	
	/** <p>Method returns value of the system property for the 
	 * &quot;key&quot; given.</p>
	 * 
	 * @param key contains the name of the system key that you want to query,
	 * not <code>null</code>.
	 * @param defVal contains an optional default value 
	 *         to be used if the system property is not set.
	 * @return String contains the system property value for the key given 
	 *          or the default value if no system property was found with that
	 *          key name.
	 */
	public static String getSystemProperty(String key, String defVal) {
		// Loaded once and reused until flushCachedSystemProperties clears it.
		if (sSystemProperties==null)
			sSystemProperties = getSystemProperties_noSecurityManager();

		// defVal is returned only when the key is absent, not when its value is empty.
		return(sSystemProperties.getProperty(key, defVal));
	}
    
    /** <p>Creates the URL that points to the resource given.</p>
	 * 
	 * <p><em>Do not use unless you know what you are doing!</em></p>		
     */
    public static native URL createResURL(String key, byte[] content) throws MalformedURLException;
    
    /** <p>Method creates new thread with the stack size given.</p>
     * 
     * <p><em>Note:</em> Do <em>not</em> use this method under normal
     * circumstances. Use a standard <code>Thread()</code> instead.</p>
     */
    public static native Thread createThread(ThreadGroup threadGroup,
    			Runnable runnable, String name, long stackSize);

    static boolean sCenturyInited;
    static int sStartOfCenturyWindow;
    
    /** <p>Same as
     * {@link #resolveYear(int, int) resolveYear(int y, int startOfCenturyWindow)}
     * with the century window starting 80 years before the current year.</p>
     * 
     * @param y is the passed year which might be a two-digit-year.
     */
    public static int resolveYear(int y) 
    {
    	// The window is computed once from the current calendar year and kept for the rest of the
    	// run.
    	if (!sCenturyInited)
    	{
    		// set start year to 80 years BEFORE the current year
    		sStartOfCenturyWindow=Calendar.getInstance().get(Calendar.YEAR)-80;

    		sCenturyInited=true;
    	}

    	return resolveYear(y, sStartOfCenturyWindow);
    }
	
    
    /** <p>Maps a two-digit-year into the hundred years starting at
     * startOfCenturyWindow. Values above 99 or below 0 are returned unchanged.</p>
     * 
     * @param y is the passed year which might be a two-digit-year.
     * 
     * @param startOfCenturyWindow is the first year of the century window.
     */
    public static int resolveYear(int y, int startOfCenturyWindow) 
    {
    	// Only 0 to 99 are mapped, so four-digit years such as 1999 and negative values pass
    	// through.
    	if (y>99)
    		return y;
    	if (y<0)
    		return y;
    	
    	// With startOfCenturyWindow 1946 the base is 1900 and the pivot 46: y=50 gives 1950, y=10
    	// is below 46 and gives 2010. Results always lie in 1946 to 2045.
    	return( startOfCenturyWindow - (startOfCenturyWindow % 100) + y + (y < (startOfCenturyWindow % 100) ? 100 : 0) );
    }
    
    /** <p>Method does a garbage collection run.</p>
     */
    public static void gc() {
        // Same native call as compactHeap, only without compaction.
        compactAndRunFinalizer(false);
    }
    
    /** <p>Method runs the garbage collection and
     * compacts the heap.</p> 
     */
    public static void compactHeap() {
        compactAndRunFinalizer(true);
    }
    
    private static native void compactAndRunFinalizer(boolean compact);

    /** <p>Prints information about existing threads to the
     * console or to the file given.</p>
     * 
     * @param fileName contains the name of the output file
     * 
     * @param showStackTraces prints the stack trace of each thread
     * if true or simply the thread overview information if false.
     */
	public static native void dumpThreads(String fileName, boolean showStackTraces);
	
	public static void dumpThreads(String fileName)
	{
		dumpThreads(fileName,false);
	}
	
	public static void dumpThreads() 
	{
		dumpThreads(null);
	}
	
	private static native void dumpHeap(boolean liveOnly, boolean xml);
	
	public static void dumpHeap() 
	{
		// Live objects only, not XML.
		dumpHeap(true,false);
	}
	
	public static void dumpHeap(boolean liveOnly) 
	{
		dumpHeap(liveOnly,false);
	}
	
	/** <p>Prints an XML dump of the heap.</p>
	 */
	public static void dumpHeapXML() 
	{
		// liveOnly is false here, so the XML dump is not limited to live objects.
		dumpHeap(false,true);
	}
	
	
	/** <p>Returns a long value for the internal status variable
	 * specified in statName.</p>
	 * 
	 * @return the value at the time of the call to this method.
	 */
	public static native long getVMStatus(String statName);
	
	/** <p>Returns the number of available processors.</p>
	 */
	public static native int availableProcessors();
	
	/** <p>Returns the maximum amount of memory available to the Java
	 * virtual machine.</p>
	 */	
	public static native long maxMemory();

	/**
	* @return long current available memory in bytes
	*/
	public static native long freeMemory();

	/**
	* @return long current available native memory in bytes
	*/
	public static native long freeNativeMemory();
			
	/** Provides the size of the largest free block in byte.
	*
	* @return long contains the bytelength of the largest free block.
	*/	
	public static native long largestFreeBlock();
	
	/** Provides the size of the largest free native block in byte.
	*
	* @return long contains the bytelength of the largest free native block.
	*/
	public static native long largestFreeNativeBlock();
		
	/** <p>This method sets a memory threshold that is used to inform 
	* the listener given.</p> 
	*
	* @param bytes contains the size of the threshold in bytes.
	* 
	* @param listener is notified of the memory events.
	*/
	public static native void setMemoryThreshold(int bytes, Object listener);
	
	/** <p>Sets the soft reference threshold.</p>
	*
	* @param size is the threshold in bytes.
	*/
	public static native void setSoftReferenceThreshold(int size);
	
	/** <p>This method clears all soft references.</p>
	*/
	public static native void clearSoftReferences();
	
	/** Method synchronizes the current time by an NTP server
	* or by the system properties <code>ceej.currenttimemillis</code>
	* or <code>ceej.currentdate</code> (MM-dd-yy).
	* 
	* @return <code>true</code> if the current time could
	* be synchronized successfully,
	* <code>false</code> if no time could be obtained.
	* @see ceej.util.NtpClient
	*/
	public static boolean synchronizeTime() {
		// Check first if we are allowed to synchronize the time using NTP.
		long timeMillis=0;	// Is used later on.
		
		// Any value enables NTP; the property fallbacks below are then never consulted, even if
		// NTP yields 0.
		if (getSystemPropertyBool("ceej.ntptime")) {
			String timeServer=getSystemProperty("ceej.ntptime.server");
			if (null!=timeServer) {
				// A result of 0 is treated below as no time obtained.
				timeMillis=NtpClient.getTime(timeServer);
			} else {
				// Use the default time server.
				timeMillis=NtpClient.getTime();
			}
		} else {
			// We are not allowed to use the time server.
			// Try to get the time from a system property instead.
			timeMillis=getSystemPropertyLong("ceej.currenttimemillis", 0);
			// 0 means the property is unset or did not parse as a long; only then is the date
			// property tried.
			if (0==timeMillis) {
				// Try to get the date as a system property (MM-dd-yy).
				String dateStr=getSystemProperty("ceej.currentdate");
				if (null!=dateStr) {
					try {
						// Two-digit years are resolved by SimpleDateFormat within 80 years before
						// and 20 after its creation. The result is midnight of that day in the
						// default time zone.
						SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd-yy");
						java.util.Date d = sdfDate.parse(dateStr);
						timeMillis=d.getTime();
					} catch (ParseException pe) {pe.printStackTrace();}
				}
			}
		}
		if (0!=timeMillis) {
			// Sets the clock directly, so registered TimeChangedListeners are not notified, unlike
			// setCurrentTimeMillis.
			nativeSetCurrentTimeMillis(timeMillis);
			return true;
		} else {
			// Nothing to synchronize the time with.
			return false;
		}
	}
	
	public static native void closeSocket(Thread t);
	
	// Used to test the parameter passing between Java and native code.
	private static native int assertParameterPassingToNative(
			int pi1,
			double pd1,
			int pi2,
			float pf1,
			long pl1,
			int pi3,
			int pi4,
			double pd1b,
			double pd2b,
			long pl1b, 
			int pi0b);
	
	// Returns the position of the first unexpected parameter, otherwise the result of the native check.
	private static int assertParameterPassingFromNative(
			int pi1,
			double pd1,
			int pi2,
			float pf1,
			long pl1,
			int pi3,
			int pi4,
			double pd1b,
			double pd2b,
			long pl1b, 
			int pi0b)
	{
		boolean err;
		
		// Each parameter is expected to equal its position, 1 to 11; the first mismatch returns
		// that position. The exact float and double comparisons hold because these small whole
		// numbers are exactly representable.
		err=(pi1!=1);
		if (err) {return 1;}
		err=(pd1!=2.0);
		if (err) {return 2;}
		err=(pi2!=3);
		if (err) {return 3;}
		err=(pf1!=4.0f);
		if (err) {return 4;}
		err=(pl1!=5);
		if (err) {return 5;}
		err=(pi3!=6);
		if (err) {return 6;}
		err=(pi4!=7);
		if (err) {return 7;}
		err=(pd1b!=8.0);
		if (err) {return 8;}
		err=(pd2b!=9.0);
		if (err) {return 9;}
		err=(pl1b!=10);
		if (err) {return 10;}
		err=(pi0b!=11);
		if (err) {return 11;}
		
		// All values matched; the same values are passed back to the native check and its result
		// is returned.
		return assertParameterPassingToNative(
				pi1,
				pd1,
				pi2,
				pf1,
				pl1,
				pi3,
				pi4,
				pd1b,
				pd2b,
				pl1b,
				pi0b);
	}


	/**
	 * Stays 0, which is OST_UNKNOWN, when os.name is missing or matches no name below.
	 */
	private static int sOSType;
	/**
	 * OST --> Operating system type.
	 */
	public static final int OST_UNKNOWN = 0;
	public static final int OST_LINUX = 1;
	public static final int OST_WINDOWS = 2;
	public static final int OST_MACOS = 3;
	public static final int OST_SOLARIS = 4;
	public static final int OST_NUCLEUS = 5;
	public static final int OST_WINDOWS_CE = 6;
	public static final int OST_FREEBSD = 7;
	public static final int OST_CHORUS  = 8;
	public static final int OST_DVITV   = 9;
	public static final int OST_PSOS    = 10;
	static private boolean sOSTypeInitialized;
	
	public final static int getOSType() {
		// Cached after the first call; flushCachedSystemProperties does not reset it.
		if (!sOSTypeInitialized) {
			// use property
			String osname = getSystemProperty("os.name");
			if (osname != null) {
				// Lower-cased so matching ignores case. The first match wins, so more specific
				// names must come before names they contain; "inux" matches "linux".
				osname = osname.toLowerCase();
				// we have to test for windows ce first because it
				// also contains windows
				if (osname.indexOf("windows ce") != -1)
					sOSType = OST_WINDOWS_CE;
				else if (osname.indexOf("windows") != -1)
					sOSType = OST_WINDOWS;
				else if (osname.indexOf("macos") != -1)
					sOSType = OST_MACOS;
				else if (osname.indexOf("solaris") != -1)
					sOSType = OST_SOLARIS;
				else if (osname.indexOf("inux") != -1)
					sOSType = OST_LINUX;
				else if (osname.indexOf("nucleus") != -1)
					sOSType = OST_NUCLEUS;
				else if (osname.indexOf("freebsd") != -1)
					sOSType = OST_FREEBSD;
				else if (osname.indexOf("dvitv") != -1)
					sOSType = OST_DVITV;
				else if (osname.indexOf("psos") != -1)
					sOSType = OST_PSOS;
				else if (osname.indexOf("macos") != -1)
					sOSType = OST_MACOS;				
			}
			
			// Set even when os.name is missing, so the lookup runs only once.
			sOSTypeInitialized = true;
		}
		
		return sOSType;
	}
}
