/*
 * Turns a screen name into a ContentPanel ready for display. A singleton keeps a table from screen
 * names to Builder objects, filled once in the private constructor. getContentPanel checks the
 * screen controller, then asks the matching builder to create a panel subclass and load its
 * definition file (SCREEN_DEF + name + ".txt"). When no builder is registered, it falls back to a
 * plain or out-of-box panel read straight from that file. A builder may instead call redirect, and
 * getContentPanel retries with the new name. A per-model mapping table, read from a screenmappings
 * file, rewrites definition names for some screens; update rebuilds it on message (4, 19), since
 * the constructor subscribes this instance to "model" configuration updates.
 */
package rallavex.screens;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionInfo;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.ScreenNames;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IScreenControl;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.content.ContentManager;
import rallavex.screens.adminsetting.IconMenu;
import rallavex.screens.adminsetting.network.CallPreference;
import rallavex.screens.adminsetting.network.NetworkPreference;
import rallavex.screens.audio.AllAudioMeter;
import rallavex.screens.audio.AudioInputMeter;
import rallavex.screens.audio.AudioMeter;
import rallavex.screens.audio.AudioOutputMeter;
import rallavex.screens.audio.MicMeter;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.audio.StereoMeter;
import rallavex.screens.audio.VCRInOutMeter;
import rallavex.screens.callhistory.CallHistory;
import rallavex.screens.directory.DirectoryLookup;
import rallavex.screens.directory.DirectoryServers;
import rallavex.screens.directory.EditCategory;
import rallavex.screens.directory.MultiSiteDirectoryEntryPanel;
import rallavex.screens.directory.SingleDirectoryEntryPanel;
import rallavex.screens.makeacall.HomeScreenBuddyList;
import rallavex.screens.makeacall.MakeACall;
import rallavex.screens.makeacall.MakeACallClassic;
import rallavex.screens.makeacall.MarqueeBackground;
import rallavex.screens.networkstatus.AdvancedNetworkStats;
import rallavex.screens.networkstatus.ContentStats;
import rallavex.screens.networkstatus.EAPStatsUpdater;
import rallavex.screens.networkstatus.NetworkStats;
import rallavex.screens.outofbox.OOBAdminPasswordFIPS;
import rallavex.screens.outofbox.OOBBRINumberScreen;
import rallavex.screens.outofbox.OOBBRISPIDSScreen;
import rallavex.screens.outofbox.OOBBaseContentPanel;
import rallavex.screens.outofbox.OOBLAN8021XScreen;
import rallavex.screens.outofbox.OOBLANProvisioning8021XScreen;
import rallavex.screens.outofbox.OOBLanProperties;
import rallavex.screens.outofbox.OOBLanguage;
import rallavex.screens.outofbox.OOBLastScreen;
import rallavex.screens.outofbox.OOBProvisioningServerPanel;
import rallavex.screens.outofbox.OOBServer;
import rallavex.screens.outofbox.OOBSystemName;
import rallavex.screens.outofbox.OOBUserPasswordFIPS;
import rallavex.screens.outofbox.OOBV35449SlotCallProfile;
import rallavex.screens.utility.FileView;
import rallavex.screens.utility.GraphScreen;
import rallavex.screens.utility.SchedulerEdit;
import rallavex.screens.utility.SchedulerEditPage2;
import rallavex.screens.utility.SchedulerView;
import rallavex.screens.utility.TicTacToe;
import rallavex.screens.videoscreen.VideoScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Singleton dispatcher: all state lives on the one instance returned by getInstance. Every builder
 * is a non-static inner class, so it can reach that instance's configuration manager, conference
 * stats and model mapping table. One builder object is often registered under several names, so
 * its inherited payload and model-mapping flag are shared by all of those names.
 */
public final class ScreenBuilder implements IMessageListener
{
	// Programming Section Begin
	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Unchecked exception used as control flow. Builder.redirect throws it from inside get, and it
	 * unwinds through getContentPanelReal, skipping setScreenName and profiling. getContentPanel
	 * catches it and starts over with getScreenName as the newly requested screen.
	 */
	class ScreenRedirectException extends RuntimeException
	{
		/**
		 * Starts empty but is always replaced by the constructor argument, which is kept as given,
		 * null included.
		 */
		private String m_sScreen = "";
		
		/**
		 * @param sTargetScreen
		 */
		public ScreenRedirectException(String sTargetScreen)
		{
			m_sScreen = sTargetScreen;
		}

		public String getScreenName()
		{
			return m_sScreen;
		}
	}

	// Singleton control
	private static ScreenBuilder ms_instance = null;
	
	// Specific screen Builder Hash
	private final PHashtable m_builderHashTable = new PHashtable ();
	
	// Hashtable of mapping one screen to another based on model
	private PHashtable m_hashModelBasedScreens = null;
	
	// Various Information to determine the Correct screen
	private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();
	/**
	 * Read by the builders that take configuration variables through m_configMang rather than
	 * calling ConfigurationManager.getInstance() themselves.
	 */
	private final ConfigurationManager m_configMang = ConfigurationManager.getInstance();

	// Profiling
	private long m_totalScreenRetrievedCount = 0;
	/**
	 * Together with m_totalScreenRetrievedCount, this accumulates milliseconds spent in
	 * getContentPanelReal. Calls refused by isAllowed, calls whose builder returns null and calls
	 * that end in a redirect are not counted. Time divided by count is therefore the average over
	 * calls that reach the end of getContentPanelReal.
	 */
	private long m_totalScreenRetrievedTime = 0;

	// Screen Controller
	private IScreenControl m_screenController = new DummyScreenControl();
	
	// Programming Section End
		
	// Public Section Begin
	/**
	 * Access Method of singleton
	 */
	public static final ScreenBuilder getInstance()
	{
		// Created lazily on first access. That first call also runs the constructor, which
		// registers every builder, reads the model mapping file and subscribes to configuration
		// updates.
		if (null == ms_instance)
		{
			ms_instance = new ScreenBuilder ();
		}
		
		return ms_instance;
	}
	
	// {
	// Checks the current platform and creates a hashtable which contains all the
	// special mappings which want redirect to different models screen
	// }
	public PHashtable getModelBasedHash()
	{
		PHashtable table = null;
		// VSX7000 systems never read a mapping file and get an empty table, so no screen is
		// remapped on them.
		if (SystemType.getType() != SystemType.VSX7000)
		{
			String sMapFile = SystemPath.SCREEN_DEF + "screenmappings"+SystemType.getSuffix()+".txt";
			// The whole path, directory included, is lowercased, so the name looked up is all
			// lowercase whatever case getSuffix returns; getFullPath does no such lowercasing for
			// screen definitions.
			sMapFile = sMapFile.toLowerCase ();
			// Built with ':' as the separator. getModelBasedScreendef later reads the values as
			// replacement definition names, keyed by the requested definition name.
			table = BigBadMama.buildHashFromFile (sMapFile, ':');
		}
		
		// Gives a non-null table even when buildHashFromFile yields null, so
		// m_hashModelBasedScreens is never null after the constructor or update.
		if (null == table)
			table = new PHashtable (1);
		
		return table;
	}
	
	/**
	 * Accesses the Model Based Hash and tries to look for a different screen for the
	 * given
	 * 
	 * @param sScreenDef
	 * @return
	 */
	private String getModelBasedScreendef(String sScreenDef)
	{
		// Falls back to the input, so a screen without a mapping loads its own file. With an entry
		// "x" to "y", load("x") reads y.txt and records "y" as the definition name, while
		// getContentPanelReal still sets the screen name to "x".
		String sResult = (String) m_hashModelBasedScreens.get (sScreenDef);
		if (null == sResult)
			sResult = sScreenDef;
		
		return sResult;
	}

	// {
	// This function does the actual registration with the builder hash so
	// basically must get called before it gets checked in so super-set hash
	// so anything which looks at their will be forced to a special builder
	// }
	private int doModelScreenRegistration()
	{
		// Must run after every builder is in m_builderHashTable. For each mapped screen name, it
		// either installs the shared ModelTypeBuilder where no builder exists or turns on model
		// mapping in the existing builder. Run earlier, a later put could overwrite the
		// ModelTypeBuilder or leave a new builder unflagged. Returns the number of mapped names
		// visited, 0 for an empty table.
		int nCount = 0;
		if (null != m_hashModelBasedScreens)
		{
			// Scanning Hash to replace the builders accordingly
			Enumeration list = m_hashModelBasedScreens.keys();
			// One instance serves every name added here; doModelScreenUnregistration recognises
			// these entries with instanceof ModelTypeBuilder and removes them.
			ModelTypeBuilder modelTypeBuilder = new ModelTypeBuilder();
			while (list.hasMoreElements())
			{
				nCount ++;
				String sScreen = (String) list.nextElement ();
				Builder builder = (Builder) m_builderHashTable.get (sScreen);
				if (null == builder)
				{
					// After this put, isValidScreen also reports the mapped name as valid, and
					// getContentPanelReal uses ModelTypeBuilder instead of its default-file
					// fallback.
					m_builderHashTable.put (sScreen, modelTypeBuilder);
				}
				else
				{
					// The flag belongs to the builder object, not to the name. A builder
					// registered under several names, such as the one system status builder behind
					// eight names, therefore applies mapping to all of them. Names without a table
					// entry still map to themselves in getModelBasedScreendef.
					builder.setUseModelBasedHashFlag (true);
				}
			}			
		}
		
		return nCount;
	}
	
	// {
	// This function does the actual unregister of the builder hash to go back to the normal
	// builders. Just dont forget to call get model hash to get the new hash like when message
	// gets signalled that the model is changed.
	// }
	private int doModelScreenUnregistration()
	{
		// Undoes doModelScreenRegistration for the names in the current table, so it must run
		// before m_hashModelBasedScreens is replaced. Run afterwards, names found only in the old
		// table would keep their ModelTypeBuilder entries and flags. Returns the number of names
		// visited.
		int nCount = 0;
		if (null != m_hashModelBasedScreens)
		{
			// Scanning Hash to replace the builders accordingly
			Enumeration list = m_hashModelBasedScreens.keys();
			ModelTypeBuilder modelTypeBuilder = new ModelTypeBuilder();
			while (list.hasMoreElements())
			{
				nCount ++;
				String sScreen = (String) list.nextElement ();
				Builder builder = (Builder) m_builderHashTable.get (sScreen);
				if (null != builder)
				{
					// Clears the flag even on builders that set it in their own constructor, such
					// as MakeACallBuilderClassic. After an update, such a builder maps only if its
					// name is in the new table.
					builder.setUseModelBasedHashFlag (false);
					// Only entries added for the mapping are removed; builders from the
					// constructor stay registered with mapping switched off.
					if (builder instanceof ModelTypeBuilder)
						m_builderHashTable.remove (sScreen);
				}
			}			
		}
		
		return nCount;
	}
	
	/**
	 * Set a Screen Controller
	 * 
	 * @param controller
	 */
	public void setScreenController(IScreenControl controller)
	{
		// A non-null controller replaces the current one. Null restores an allow-everything
		// DummyScreenControl, creating a new one only when the current controller is not already a
		// dummy, so m_screenController is never null.
		if (null != controller)
		{
			m_screenController = controller;
		}
		else if (!(m_screenController instanceof DummyScreenControl))
		{
			m_screenController = new DummyScreenControl();	
		}
	}
	
	/**
	 * Returns a screen controller
	 * @return
	 */
	public IScreenControl getScreenController()
	{
		return m_screenController;
	}
	
	public void update(Message aMessage)
	{
		// Rebuild order matters: unregister with the old table's keys, read the new table, then
		// register its keys. This way no builder keeps a mapping flag or ModelTypeBuilder entry
		// from the previous model.
		if (aMessage.isMatch (4, 19))
		{
			// The model may have changed, so rebuild the model based mappings
			doModelScreenUnregistration ();
			m_hashModelBasedScreens = getModelBasedHash ();
			doModelScreenRegistration ();
		}
	}

	/**
	 * Function creates a refresh panel, to be used when the panel for the particular screen needs a refresh
	 * @param strScreenDef	the name of the panel which has to be refreshed
	 * @param payload			the object which holds the screen data
	 * @return				new refreshed contentPanel if succesful or null if refresh failed
	 */
	public final ContentPanel getContentPanel(String strScreenDef, Object payload)
	{
		// Drives getContentPanelReal and follows redirects, passing the same payload to every
		// target. Exceptions other than ScreenRedirectException propagate to the caller.
		ContentPanel panel = null;
		int nRedirects = 0;
		String sScreen = strScreenDef;
		while (true)
		{
			try
			{
				panel = getContentPanelReal (sScreen, payload);
			}
			catch (ScreenRedirectException redirect)
			{
				// The redirect target becomes the next requested screen, so the controller check,
				// builder lookup and setScreenName all use the new name.
				sScreen = redirect.getScreenName ();
				// Simple check to prevent endless loops
				if (++nRedirects < 25)
					continue;

				// At most 24 redirects are followed. The counter goes 1, 2, and so on; on the 25th
				// redirect ++nRedirects equals 25, fails the test and reaches this trace. panel is
				// still null here because the throwing call never assigned it, so null is
				// returned.
				Trace.traceError ("Error! Screen " + strScreenDef + " probably resulted in end less redirections. Please check its navigation data");
			}

			break;
		}

		return panel;
	}
	
	private final ContentPanel getContentPanelReal(String strScreenDef, Object payload) throws ScreenRedirectException
	{
		// Resolution order: controller veto, then a registered builder, then, for unregistered
		// names, an "oob" panel or the plain definition file. A builder returning null ends the
		// request with null and skips both the file fallback and profiling; the screen saver and
		// capture builders use this to show nothing.
		ContentPanel panel = null;
		
		long startTime = System.currentTimeMillis();
		
		// check to see if we are allowed to deliver this guy...
		if (!m_screenController.isAllowed(strScreenDef)) return null;

		// if message is specific, return response
		Builder builder = (Builder) m_builderHashTable.get (strScreenDef);
		if (null != builder)
		{
			// The payload stays on the builder after this call and is overwritten by the next
			// request for any name the builder serves, so builders read it inside get.
			builder.setPayload (payload);
			
			// A builder returning null means no screen is to be shown
			panel = builder.get (strScreenDef);
			if (null == panel)
				return panel;
		}
		else
		{
			// Only names without a builder reach here. The "oob" test is case sensitive, and
			// getDefaultOOBScreen always returns a panel, so an unregistered "oob" name never
			// falls through to getDefaultPanel.
			if (strScreenDef.startsWith ("oob"))
			{
				panel = getDefaultOOBScreen (strScreenDef);
			}
		}

		// defaults
		if (null == panel)
		{
			// Lookup definition in local dir
			panel = getDefaultPanel (strScreenDef);
		}
		
		// setScreenName receives the requested name, which can differ from the definition a
		// builder loaded. For example, "generatetone" on a stereo-enabled system keeps the screen
		// name "generatetone" but is defined by generatetonestereo.
		if (null != panel)
		{
			panel.setScreenName (strScreenDef);
		}

		// profile
		long endTime = System.currentTimeMillis () - startTime;
		m_totalScreenRetrievedCount ++;
		m_totalScreenRetrievedTime += endTime;
		
		return panel;
	}
	
	/**
	 * Creates the Full path of a screen
	 * @param strDefination
	 * @return
	 */
	protected final static String getFullPath(String strDefination)
	{
		// For example, "callstatus" becomes SCREEN_DEF + "callstatus.txt"; the name is used as
		// given, with no case change.
		return SystemPath.SCREEN_DEF + strDefination+".txt";
	}
	
	private final static ContentPanel getDefaultPanel(String strScreenDef)
	{
		// Unlike getDefaultOOBScreen and Builder.load, this inspects the widgets loadDefination
		// returns. It gives null when the result is null or empty, so an unknown screen name
		// yields no panel rather than an empty one.
		ContentPanel panel = new ContentPanel ();
		PVector vectorWidgets = null;

		//widgets defined in screen
		vectorWidgets = panel.loadDefination (getFullPath (strScreenDef));

		//panel is valid only if it has some widgets defined
		if (null == vectorWidgets || vectorWidgets.size () == 0)
		{
			return null;
		}
		panel.setDefName (strScreenDef);
		
		return panel;
	}

	private final ContentPanel getDefaultOOBScreen(String def)
	{
		// Ignores what loadDefination returns and never returns null, so getContentPanelReal
		// always gets a panel for an unregistered "oob" name.
		ContentPanel panel = new OOBBaseContentPanel ();
		//widgets defined in screen
		panel.loadDefination (getFullPath (def));
		panel.setDefName (def);

		return panel;
	}
	
	public final boolean isValidScreen(String sScreen)
	{
		// Checks run in order: a registered builder (including ModelTypeBuilder entries added for
		// mappings), then an existing definition file, then three names with no file. The screen
		// controller is not consulted, so a valid screen may still be refused by getContentPanel.
		boolean bResult = (null != m_builderHashTable.get (sScreen));
		if (!bResult)
		{
			// try and check it being a simple text
			String sFullName = SystemPath.SCREEN_DEF + sScreen + ".txt";
			
			bResult = FileAccess.getInstance().isValidFile (sFullName);
			if (!bResult)
			{
				// these screen names have no definition file but are still valid
				if (sScreen.equals ("home") ||
					sScreen.equals ("near") ||
					sScreen.equals ("far"))
				{
					// "near" and "far" also have VideoScreenBuilder entries from the constructor,
					// so with those registrations only "home" actually depends on this literal
					// check.
					bResult = true;
				}
			}
		}
		
		return bResult;
	}
	// Public Section End

	// All supported special screen builders be shown here
	
	/**
	 * Interface Template design of each builder
	 */
	public abstract class Builder
	{
		/**
		 * Set by getContentPanelReal just before each get. It is the raw object passed to
		 * getContentPanel, may be null, and is shared by every name a builder instance serves.
		 */
		protected Object m_payload = null;
		/**
		 * When true, load replaces the definition name through the model mapping table.
		 * doModelScreenRegistration sets it, doModelScreenUnregistration clears it, and some
		 * constructors force it on.
		 */
		protected boolean m_bUseModelBasedHash = false;
		/**
		 * Contract with getContentPanelReal: return a loaded panel, return null to show nothing at
		 * all, or call redirect to hand the request to another screen name.
		 */
		public abstract ContentPanel get(String def);
		
		public void setPayload(Object payload)
		{
			m_payload = payload;
		}

		public void setUseModelBasedHashFlag(boolean bUse)
		{
			m_bUseModelBasedHash = bUse;
		}

		// {
		// Each and every builder uses this function to load the defination and all
		// have the same operation to be done, so this can be used to with its own
		// ContentPanel to load the file definition
		// }
		protected final ContentPanel load(ContentPanel panel, String def)
		{
			// The mapping is applied to whatever definition name the builder chose, which may
			// already differ from the requested name. A rewritten name without its own table entry
			// maps to itself.
			if (m_bUseModelBasedHash)
			{
				def = getModelBasedScreendef (def);
			}
			
			String fullPath = ScreenBuilder.getFullPath (def);
			// The return value of loadDefination is ignored, so a builder always gets back a panel
			// even when the definition yields no widgets, unlike ScreenBuilder.getDefaultPanel.
			panel.loadDefination (fullPath);
			panel.setDefName (def);
			
			// Returns the same object passed in, so callers can keep a typed reference to the
			// panel, as SystemStatusBuilder does, and still return the loaded result.
			return panel;
		}
		
		/**
		 * Smartly decides which actual panel (OOB, normal) will be used to handle the screen
		 * @param sScreen
		 */
		public final ContentPanel getPanel(String sScreen)
		{
			// The "oob" prefix test is case sensitive, while OOBSkipPageBuilder lowercases the
			// name before its own prefix test.
			if(sScreen.startsWith ("oob"))
				return load (new OOBBaseContentPanel (), sScreen);
			else
				return load (new ContentPanel (), sScreen);
		}
		
		/** 
		 * call this method only when standard get calls getPanel return a null
		 * 
		 * @param sScreen
		 * @return
		 */
		public final ContentPanel getDefaultPanel(String sScreen)
		{
			// This is just getPanel and never returns null; it is a different method from the
			// static ScreenBuilder.getDefaultPanel, which can.
			return getPanel(sScreen);
		}
		
		public ContentPanel redirect(String sNewScreen) throws ScreenRedirectException
		{
			// Declared to return ContentPanel so builders can write "return redirect(x)"; it
			// always throws and never returns normally.
			ScreenRedirectException expRedirect = new ScreenRedirectException (sNewScreen); 
			throw expRedirect;
		}
	}

	/**
	 * Installed by doModelScreenRegistration for mapped names that have no builder of their own.
	 * It loads a plain ContentPanel whose definition comes from the mapped name.
	 */
	public class ModelTypeBuilder extends Builder
	{
		public ModelTypeBuilder()
		{
			super();
			setUseModelBasedHashFlag (true);
		}
		
		public ContentPanel get(String def)
		{
			return load (new ContentPanel (), def);
		}
	}
	
	public class MakeACallBuilderClassic extends Builder
	{
		public MakeACallBuilderClassic()
		{
			super ();
			// Turned on here so the classic call screen is remapped whenever its name has a table
			// entry. doModelScreenUnregistration clears it during an update, and only
			// doModelScreenRegistration can set it again.
			setUseModelBasedHashFlag (true);
		}
		
		public final ContentPanel get(String sScreen)
		{
			return load (new MakeACallClassic (), sScreen);
		}
	}
	
	public class MakeACallBuilder extends Builder
	{
		public MakeACallBuilder()
		{
			super ();
		}
		
		public final ContentPanel get(String sScreen)
		{
			return load (new MakeACall (), sScreen);
		}
	}

	public class CallProgressBuilder extends Builder
	{
		public CallProgressBuilder()
		{
			super ();
		}

		public ContentPanel get(String def)
		{
			CallProgress panel = new CallProgress ();
			// The requested name is ignored; the definition name comes from the CallProgress
			// instance itself through getScreenDef.
			return load (panel, panel.getScreenDef ());
		}
	}

	public class CallStatisticsBuilder extends Builder
	{
		public CallStatisticsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// Slot 0 and no focus override are passed to the call status panel.
			int slot = 0;

			// Resets the call status page flag before choosing a panel, on both paths.
			ConfigurationManager.getInstance().setCallStatusPageNumberTo4(false);
			
			// Both paths ignore the requested name: amIConference() returning 0 gives the call
			// status page, and any other value gives the network statistics page.
			if(m_conferenceStats.amIConference() == 0)
			{
					return load(new CallStatus(slot, false), "callstatus");
			}

			return load(new NetworkStats(), "networkstats");
		}
	}
	
	public class CallStatusBuilder extends Builder
	{
		public CallStatusBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			int slot = 0;
			
			boolean overRideFocus = false;
			String currentScreen = ScreenManager.getInstance().currentScreen();
			String homeScreen = ScreenManager.getInstance().getCurrentHomeScreen();
			
			// A null home screen leaves the override off; otherwise it is on only while the
			// current screen is the home screen.
			if(homeScreen!=null && homeScreen.equals(currentScreen)) {
				// forcing call status to be redrawn
				overRideFocus = true;; 
			}
			
			return load(new CallStatus(slot, overRideFocus), def);
		}
	}

	public class NetworkStatsBuilder extends Builder
	{
		public NetworkStatsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new NetworkStats(), def);
		}
	}

	public class AdvancedNetworkStatsBuilder extends Builder
	{
		public AdvancedNetworkStatsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new AdvancedNetworkStats(), def);
		}
	}
	
	public class ContentStatsBuilder extends Builder
	{
		public ContentStatsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new ContentStats(), def);
		}
	}
	
	public class CallHistoryBuilder extends Builder
	{
		public CallHistoryBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new CallHistory(), def);
		}
	}

	public class ErrorStatusBuilder extends Builder
	{
		public ErrorStatusBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new ErrorStatus(), def);
		}
	}
	
	public class MicPlacementBuilder extends Builder
	{
		public MicPlacementBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new MicPlacement(), def);
		}
	}
	
	public class SystemStatusBuilder extends Builder
	{
		public SystemStatusBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			//if there are errors
			if(!def.equals("systemstatuspage2") && SystemSetting.getSystemErrors() > 0)
			{
				// Any name except page 2 is replaced by the error status panel while SystemSetting
				// reports errors. The screen name set afterwards is still the requested one.
				return load(new ErrorStatus(), "errorstatus");
			}
			
			ContentPanel statusHandler = null;
			ContentPanel result = null;
			
			// Every name registered for this builder has a branch below. An unknown name would
			// leave result null, which getContentPanelReal treats as show nothing.
			if (def.equals("systemstatus"))
			{
				statusHandler = new SystemStatus();
				result = load(statusHandler, def);
			} else if (def.equals("systemstatusb"))
			{
				statusHandler = new SystemStatusB();
				result = load(statusHandler, def);
			} else if (def.equals("systemstatuspage2"))
			{
				// A page of its own (a title and Back), without the status widgets.
				result = getPanel(def);
			} else if (def.equals("systemstatus_alert"))
			{
				statusHandler = new SystemStatus();
				result = load(statusHandler, def);
			} else if (def.equals("systemstatusb_alert"))
			{
				statusHandler = new SystemStatusB();
				result = load(statusHandler, def);
			} else if (def.equals("systemstatus_sysinfo"))
			{
				statusHandler = new SystemStatus();
				result = load(statusHandler, def);
				result.setPageSequence("sysinfo","sysinfo"); // set the pageSequence to enable the left and right keys
			} else if (def.equals("systemstatusb_sysinfo"))
			{
				statusHandler = new SystemStatusB();
				result = load(statusHandler, def);
				result.setPageSequence("sysinfo","sysinfo");  // set the pageSequence to enable the left and right keys
			} else if (def.equals("systemstatuslastpage"))
			{
				// Kept as a typed reference so setShowNextButtonFlag can be called after load. The
				// last page reuses the systemstatus definition with Next turned off.
				SystemStatus mystatusHandler = new SystemStatus();
				result = load(mystatusHandler, "systemstatus");
				mystatusHandler.setShowNextButtonFlag(false);  // disable the Next key
				result.setPageSequence("sysinfo","sysinfo"); // set the pageSequence to enable the left and right keys
			
			}
			
			return result;
		}
	}
	
	public class V35StatusBuilder extends Builder
	{
		public V35StatusBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new V35Status(), def);
		}
	}
	
	public class ViewColorBarsBuilder extends Builder
	{
		public ViewColorBarsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new ViewColorBars(), def);
		}
	}
	
	public class LocalizationBuilder extends Builder
	{
		public LocalizationBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new Localization(), def);
		}
	}

	
	public class ColorBarsBuilder extends Builder
	{
		public ColorBarsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new ColorBars(), def);
		}
	}
	
	public class GenerateToneBuilder extends Builder
	{
		public GenerateToneBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			 // Only "generatetone" is rewritten; "stereospeakertest", which shares this builder,
			 // always loads its own definition. With a valid stereo key and stereoenable true,
			 // "generatetone" loads generatetonestereo.
			 if(def.equals("generatetone"))
			 {
				 //make sure that it is a case that stereo is enabled on the box
				 ConfigurationManager manager = m_configMang;

				 //if we have vaild key and stereo is also enabled...
				 if(
					 ConfigurationManager.isStereoKeyValidEnabled() &&
					 m_configMang.getConfigVarBoolean("stereoenable")
				 )
				 {
					 def = "generatetonestereo"; //showing the mono/stereo selection based on configvar value
				 }
			 }
			 
			 return load(new GenerateTone(), def);
		}
	}
	
	public class MainHelpBuilder extends Builder
	{
		public MainHelpBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new MainHelp(), def);
		}
	}
	
	public class PRISlotStatusBuilder extends Builder
	{
		public PRISlotStatusBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new PRISlotStatus(), def);
		}
	}
	
	public class SitesBuilder extends Builder
	{
		public SitesBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// The requested name is ignored; the definition is always "sites".
			return load(new Sites(), "sites");
		}
	}
	
	public class SecurityBuilder extends Builder
	{
		public SecurityBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// Each security name picks its panel class and definition, and FIPS support chooses
			// between the FIPS panel and the nofips definition. For example, "passwords" without
			// FIPS loads SecurityNoFIPS from passwordsnofips. Every registered name has a branch;
			// any other name falls back to a plain passwordsnofips panel.
			if(def.equals("passwordsuser")) {
				if(SystemSetting.IsFIPSSupported()) {
					return load(new SecurityFIPSUser(), "passwordsuser");
				} else {
					return load(new SecurityNoFIPSUser(), "passwordsusernofips");
				}

			} else if(def.equals("passwordsuseronly")) {
				return load(new SecurityFIPSUserOnly(), "passwordsuseronly");
			} else if(def.equals("lansettingspage3")) {
					return load(new LAN8021X(), def);				
			} else if(def.equals("sipsettings")){
				return load(new SIPSettings(), def);
			} else if(def.equals("passwords")) {
				if(SystemSetting.IsFIPSSupported()) {
					return load(new SecurityFIPS(), "passwords");
				} else {
					return load(new SecurityNoFIPS(), "passwordsnofips");
				}
			}
			return getPanel("passwordsnofips");
		}
	}
	
	public class LoginBuilder extends Builder
	{
		public LoginBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new LoginScreen(), def);
		}
	}
	
	public class UserSettingsBuilder extends Builder
	{
		public UserSettingsBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new UserSetup(), def);
		}
	}
	
	public class DirectoryLookupBuilder extends Builder
	{
		public DirectoryLookupBuilder()
		{
			super();
		}

		/**
		 * Both registered names, "directory" and "directorylookup", load the directorylookup
		 * definition; a payload of any type other than Integer is not passed on.
		 */
		public ContentPanel get(String def)
		{			
			// an Integer payload is handed on to the lookup panel
			if (m_payload != null && m_payload instanceof Integer)
				return load(new DirectoryLookup((Integer)m_payload), "directorylookup");
			else
				return load(new DirectoryLookup(), "directorylookup");
		}
	}
	
	public class DirectoryMultiSiteBuilder extends Builder
	{
		public DirectoryMultiSiteBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// The payload is handed to the panel as it is, null included.
			return load(new MultiSiteDirectoryEntryPanel(m_payload), def);
		}
	}

	public class DirectoryEditScreen1Builder extends Builder
	{
		public DirectoryEditScreen1Builder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			//Note: A correct directoryentry must be set as payload
			return load(new SingleDirectoryEntryPanel(m_payload), def);
		}
	}
	
	public class DirectoryCategoryBuilder extends Builder
	{
		public DirectoryCategoryBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new EditCategory(), def);
		}
	}
	
	public class YahooServerBuilder extends Builder
	{
		public YahooServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new YahooServerRegistration(), def);
		}
	}
	
	public class MicrosoftLCSServerBuilder extends Builder
	{
		public MicrosoftLCSServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new MicrosoftLCSServerRegistration(), def);
		}
	}

	public class TMSServerBuilder extends Builder
	{
		public TMSServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new TMSServerRegistration(), def);
		}
	}

	public class GlobalServicesBuilder extends Builder
	{
		public GlobalServicesBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			ContentPanel retValue = new ContentPanel();
			//dod
			String securityProfileType = m_configMang.getConfigVar("enablesecureprofile");
			// When enablesecureprofile is exactly "DoD DSN", both registered names,
			// "globalservices" and "globalservicesnp", load globalservicesnpdsn. Otherwise each
			// loads its own definition, and a null value also takes the else path.
			if(securityProfileType != null && securityProfileType.equals("DoD DSN"))
			{
				retValue = super.load(retValue, "globalservicesnpdsn");
			}
			else
				retValue = super.load(retValue, def);
		  
		  return retValue;
		}
	}

	public class NortelServerBuilder extends Builder
	{
		public NortelServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new NortelServerRegistration(), def);
		}
	}
	
	public class GDSServerBuilder extends Builder
	{
		public GDSServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new Server(), def);
		}
	}
	
	public class LDAPServerBuilder extends Builder
	{
		public LDAPServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new LDAPDirectoryServer(), def);
		}
	}
	
	public class OOBGDSServerBuilder extends Builder
	{
		public OOBGDSServerBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new OOBServer(), def);
		}
	}
	
	public class SlideServerLoginBuilder extends Builder
	{
		public SlideServerLoginBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new SlideServerLogin(), def);
		}
	}
	
	public class SlideServerPreviewBuilder extends Builder
	{
		public SlideServerPreviewBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new SlideServerPreview(), def);
		}
	}
	
	public class ScreenSaverBuilder extends Builder
	{
		public ScreenSaverBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// The null return makes getContentPanelReal show nothing, with no fallback to the
			// definition file.
			if(ConferenceStats.getInstance().amIConference() > 0 &&
			   ConferenceStats.getInstance().amIConference() != ConferenceStats.getInstance().amIAudioConference())
			{
				//  Don't give the screensaver in video conferences
				return null;
			}
			
			// These navigation resets run only when the screen saver is actually produced, and the
			// back screen is left alone while out-of-box setup runs. Both "screensaver" and
			// "logout" load the screensaver definition.
			ScreenManager.getInstance().resetPrevSelected();
			
			if(!ConfigurationManager.isRunningOOB())
			{
				ScreenManager.getInstance().resetBackScreen();
			}
			return load(new ScreenSaver(), "screensaver");
		}
	}
	
	public class ConnectionChoiceBuilder extends Builder
	{
		public ConnectionChoiceBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new ConnectionChoice(), def);
		}
	}
	
	public class ProvisioningBuilder extends Builder
	{
		public ProvisioningBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new Provisioning(), def);
		}
	}
	
	public class OOBLangaugesBuilder extends Builder
	{
		public OOBLangaugesBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new OOBLanguage(), def);
		}
	}

	public class OOBProv8021XBuilder extends Builder
	{
		public OOBProv8021XBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new OOBLANProvisioning8021XScreen(), def);
		}
	}
	
	public class OOB8021XBuilder extends Builder
	{
		public OOB8021XBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// Shows the 802.1X page only when isProvisioned reports these eight variables as not
			// provisioned, the system is on the LAN, and EAP is not authenticated. Otherwise the
			// request moves on to "oobbrinetwork", which OOBSkipPageBuilder resolves. This builder
			// is registered under "ooblansettingspage3", so OOBSkipPageBuilder's redirects to that
			// name end up here.
			String[] lan802ConfigNames = {
					"dot1xenabled",
					"dot1xid",
					"dot1xpwd",
					"vlanmode",
					"vlanid",
					"cosvideo",
					"cosaudio",
					"coscontrol"};

			if (!ProvisionInfo.getInstance().isProvisioned(lan802ConfigNames) &&
					SystemSetting.isConnectedToLAN() && !EAPStatsUpdater.getInstance().isEAPAuthenticated())
				return (load(new OOBLAN8021XScreen(), def));
			else   //if we are already authenticated then skip this page.
				return redirect("oobbrinetwork");
		}
	}
	
	public class OOBSystemNameBuilder extends Builder
	{
		public OOBSystemNameBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// Redirects to "ooblanproperties", which OOBSkipPageBuilder may in turn skip.
			if(ProvisionInfo.getInstance().isProvisioned("sysname"))
			{
				// skip the screen if provisioned
				return redirect("ooblanproperties");
			}
			else
			{
				return (load(new OOBSystemName(), def));
			}
		}
	}

	public class NetDiagBuilder extends Builder
	{
		public NetDiagBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			String sInterface;
			// The interface is read from slot 0 when it is active, otherwise from slot 1 without
			// checking that slot 1 is active.
			if (SystemSetting.isSlotActive(0))
				sInterface = SystemSetting.getInterfaceInSlot(0);
			else
				sInterface = SystemSetting.getInterfaceInSlot(1);
			
			String tempNetDiagScreendef;
			String tempNetDiagNoPingScreendef;
			// Check to see if I am hooked on the v.35 line
			if (sInterface != null && sInterface.equals("V35_RS449"))
			{
				  tempNetDiagScreendef = "networkdiagnosticsv35";
				  tempNetDiagNoPingScreendef = "networkdiagnosticsnopingv35";
			}
			else
			{
				// For example, an HDX7000 whose interface is not V35_RS449 loads
				// networkdiagnosticsroosevelt when on the LAN with the port active, and
				// networkdiagnosticsnoping otherwise.
				if(SystemType.getType() == SystemType.HDX9006 ||
				   SystemType.getType() == SystemType.HDX9004 ||
				   SystemType.getType() == SystemType.HDX9003 ||
				   SystemType.getType() == SystemType.HDX9002 ||
				   SystemType.getType() == SystemType.HDX9001 ||
				   SystemType.getType() == SystemType.HDX8000HD ||
				   SystemType.getType() == SystemType.HDX4000HD ||
				   SystemType.getType() == SystemType.HDX8000 ||
				   SystemType.getType() == SystemType.HDX4000 ||
				   SystemType.getType() == SystemType.HDX7000 ||
				   SystemType.getType() == SystemType.HDX7000HD ||
				   SystemType.getType() == SystemType.HDX6000HD)
				{
					tempNetDiagScreendef = "networkdiagnosticsroosevelt";
				}
				else
					tempNetDiagScreendef = "networkdiagnostics";
				
				tempNetDiagNoPingScreendef = "networkdiagnosticsnoping";
			}
			
			// The ping-capable variant is used only when both LAN checks pass; the requested name
			// is discarded.
			if (SystemSetting.isConnectedToLAN() && SystemSetting.isLANPortActive())
				def = tempNetDiagScreendef;
			else
				def = tempNetDiagNoPingScreendef;

			return load(new NetworkDiagnostics(), def);
		}
	}

	public class CallSummaryBuilder extends Builder
	{
		public CallSummaryBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// These flags must be computed before def is overwritten below, because the page
			// sequence depends on which name was requested.
			boolean bIsPage5 = def.equals("callsummarypage5");
			boolean bIsSysInfo = def.equals("callsummary_sysinfo");
			boolean bIsAlert = def.equals("callsummary_alert");
			boolean bErrorStatus = SystemSetting.getSystemErrors() > 0;
			
			int nInterface;
			if (SystemSetting.isSlotActive(0))
				nInterface = SystemSetting.getInterfaceEnum(0);
			else
				nInterface = SystemSetting.getInterfaceEnum(1);
				
			// Only the alert page keeps its name; every other name is replaced by the
			// interface-based definition. For example, "callsummarypage5" with a V35 interface
			// loads callsummaryv35 and gets the callstats sequence.
			if (!bIsAlert)
			{
				if (nInterface == SystemSetting.INTERFACE_TYPE_V35) {
					def = "callsummaryv35";
				} else if (nInterface == SystemSetting.INTERFACE_TYPE_NONE) {
					def = "callsummarynonic";
				} else {
					def = "callsummary";
				}
			}
			
			ContentPanel result = getPanel(def);
			
			// At most one page sequence is set: sysinfo first, then page 5, then the error
			// sequence when errors exist.
			if (bIsSysInfo)
			{
				result.setPageSequence("sysinfo","sysinfo");
			}
			else if (bIsPage5)
			{
				result.setPageSequence ("callstats", "callstats");
			}
			// Show the problem status if there were errors. This setPageSequence sets up
			// all the up, down and back navigation.
			else if (bErrorStatus)
			{
				result.setPageSequence ("errstatus", "errstatus");
			}
			
			return result;
		}
	}
	
	public class BTAudioAddInBuilder extends Builder
	{
		public BTAudioAddInBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new BluetoothAudioAddIn(), def);
		}
	}

	public class PingBuilder extends Builder
	{
		public PingBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{			
			return load(new PingPanel(), def);
		}
	}

	public class OOBBRINumScreenBuilder extends Builder
	{
		public OOBBRINumScreenBuilder()
		{
			super();
		}
		
		public final ContentPanel get(String sScreen)
		{
			// Always tests slot 0, even for "oobbrinetworkslot2page2". QBRI and SBRI interfaces
			// select fixed definitions; any other interface keeps the requested name.
			short nInterface = SystemSetting.getInterfaceEnum (0);
			if (nInterface == SystemSetting.INTERFACE_TYPE_QBRI)
				sScreen = "oobbrinetworkpage2";
			else if (nInterface == SystemSetting.INTERFACE_TYPE_SBRI)
				sScreen = "oobbrinetworkpage2tahoe";

			return load (new OOBBRINumberScreen (), sScreen);
		}
	}

	/**
	 * One instance is registered under every out-of-box name it serves, so its fields persist
	 * across those requests for the life of the singleton. get first resolves the name through
	 * getScreen, which may skip several pages, then loads, redirects or returns home.
	 */
	public class OOBSkipPageBuilder extends Builder
	{
		private boolean m_bVisitedAdminScreen = false;
		/**
		 * Set when ISDN configuration is entered after out-of-box setup through
		 * "slot1cfgisdnafteroob" or "slot2cfgisdnafteroob". The next resolution that reaches
		 * "oobadminpassword" clears it and goes to "home" instead.
		 */
		private boolean m_bAfterOOBISDNConfig = false;
		private ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

		public OOBSkipPageBuilder()
		{
			super();
		}

		public final boolean isStaticIP()
		{
			// True when the first character of dhcp_flg is 'O'; the value must be non-empty
			// because charAt(0) is read.
			return ConfigurationManager.getInstance().getConfigVar("dhcp_flg", false).charAt(0) == 'O';
		}

		public final boolean isStaticIPv6()
		{
			// Same test as isStaticIP, applied to ipv6dhcp_flg.
			return ConfigurationManager.getInstance().getConfigVar("ipv6dhcp_flg", false).charAt(0) == 'O';
		}

		public final ContentPanel get(String sScreen)
		{
			sScreen = getScreen (sScreen);
			
			// Identity comparison: it matches the "home" literal assigned in getScreen, because
			// Java interns string literals.
			if (sScreen == "home")
			{
				// Posts message (8, 39) carrying "home" and returns the ScreenManager's current
				// panel rather than building one.
				Message msg = MessageFactory.getInstance().getMessage(
						8,
						39,
						sScreen);
				MessageRegistrar.getInstance().post (msg);
				return ScreenManager.getInstance().getContentPanel();
			}
			else if(sScreen.equals("ooblanproperties"))
			{
				ProvisionInfo provisionInfo = ProvisionInfo.getInstance();
				String[] lanConfigNames = {
						"dhcp_flg",
						"ipaddress",
						"ipv6dhcp_flg",
						"subnetmask",
						"defaultgateway"
						};

				// The page is skipped when DHCP is in use and dhcp_flg is provisioned, or when
				// isProvisioned accepts the whole LAN list. The IPv6 check below does the same
				// with ipv6dhcp_flg.
				if((!isStaticIP() && provisionInfo.isProvisioned("dhcp_flg"))
					|| (provisionInfo.isProvisioned(lanConfigNames)))
				{
					return redirect("ooblansettingspage2");
				}

				if((!isStaticIPv6() && provisionInfo.isProvisioned("ipv6dhcp_flg"))
					|| (provisionInfo.isProvisioned(lanConfigNames)))
				{
					return redirect("ooblansettingspage2");
				}
				return load (new OOBLanProperties (), "ooblanproperties");
			}
			else if (sScreen.equals ("ooblansettingspage2"))
			{
				String[] lan2ConfigNames = {
						"connecttomylan",
						"hostname",
						"domainname",
						"dnsserver",
						"dnsserver1",
						"dnsserver2",
						"dnsserver3",
						"lanportspeed",
						"landuplexmode"
						};
				// Skipping goes to "ooblansettingspage3", which the table routes to
				// OOB8021XBuilder.
				if (ProvisionInfo.getInstance().isProvisioned (lan2ConfigNames))
				{
					return redirect ("ooblansettingspage3");
				}
				else
				{
					return getPanel ("ooblansettingspage2");
				}
			}
			else if (sScreen.equals ("oobcountry"))
			{
				// Country is skipped when provisioned, continuing at "oobsystemname", which
				// OOBSystemNameBuilder itself skips when the name is provisioned.
				if (ProvisionInfo.getInstance ().isProvisioned ("country"))
				{
					return redirect ("oobsystemname");
				}
				else
				{
					return getPanel ("oobcountry");
				}
			} 
			else if(sScreen.equals("oobadminpassword"))
			{
				// FIPS-capable systems get a dedicated panel class; others get a plain panel from
				// the nofips definition.
				if(SystemSetting.IsFIPSSupported()) {
					return load (new OOBAdminPasswordFIPS (), sScreen);
				} else {
					return getPanel ("oobadminpasswordnofips");
				}
			} 
			else if(sScreen.equals("oobuserpassword"))
			{
				if(SystemSetting.IsFIPSSupported()) {
					return load (new OOBUserPasswordFIPS (), sScreen);
				} else {
					return getPanel ("oobuserpasswordnofips");
				}
			}	
			else if(sScreen.equals("oobregistration"))
			{
				// Requests for "oobregistration", and for "oobdirectoryservices", which getScreen
				// rewrites to it, end here with OOBLastScreen.
				return load (new OOBLastScreen (), sScreen);
			}
			else if (sScreen.equals ("oobbrinetworkpage3") || sScreen.equals ("oobbrinetworkslot2page3") || sScreen.equals("oobbrinetworkpage3tahoe") || sScreen.equals("oobbrinetworkslot2page3tahoe"))
			{
				return load (new OOBBRISPIDSScreen (), sScreen);
			}
			else if(sScreen.equals("oobdirectoryservices"))
			{
				return load (new OOBServer (), sScreen);
			}
			else if(sScreen.equals("oobv35449slot1config"))
			{
				return load (new OOBBRINumberScreen (), sScreen);
			}
			else if (sScreen.equals ("oobprovisioning"))
			{
				String ldapUser = cfgMgr.getConfigVar("ldapuserid");
				String ldapPassword = cfgMgr.getConfigVar("dummyldappassword");

				boolean auth = false;
				if (auth)
				{
					String sMsg = LanguageBuilder.translateTag ("VC2_STATUS_INFO_GOOD");
					PopupFrame.getInstance ().showMessage (sMsg, 10000);
					
					return redirect ("oobcountry");
				}
				else
				{
					return (load (new OOBProvisioningServerPanel (), sScreen));
				}
			}
			else if(sScreen.equals("ooblansettingspage3"))
			{
				// Not a loop: the table maps "ooblansettingspage3" to OOB8021XBuilder. This hands
				// the page to that builder once getScreen has decided not to skip it.
				return redirect(sScreen);
			}
			else if (sScreen.toLowerCase().startsWith ("oob"))
			{
				// Lowercased before the prefix test, so any remaining out-of-box name in any case
				// gets an OOBBaseContentPanel.
				return load (new OOBBaseContentPanel (), sScreen);
			}
			else
			{
				return getPanel (sScreen);
			}
		}
		
		/**
		 * Resolves skips recursively, and every chain ends at a name with no further rewrite.
		 * Example: "ooblansettingspage2" while off the LAN becomes getScreen("oobbrinetwork").
		 * With no active slot, or on HuangHe, that becomes getScreen("oobadminpassword"), which
		 * gives "home" if m_bAfterOOBISDNConfig is set and "oobadminpassword" otherwise.
		 * Comparisons mix equals and equalsIgnoreCase, so case matters for some branches.
		 */
		public final String getScreen(String sScreenName)
		{
			if (sScreenName.equalsIgnoreCase ("ooblansettingspage2"))
			{
				if (!SystemSetting.isConnectedToLAN())
				{
					sScreenName = getScreen ("oobbrinetwork");
				}
				else if(!isStaticIP())
				{
					// On the LAN with a static address the name stays page 2; with DHCP the page
					// is skipped.
					sScreenName = ("ooblansettingspage3");
				}
			}
			else if (sScreenName.equalsIgnoreCase ("ooblansettingspage3"))
			{
				// Page 3 is skipped when off the LAN or once EAP authentication has succeeded.
				if (!SystemSetting.isConnectedToLAN() || EAPStatsUpdater.getInstance().isEAPAuthenticated())
				{
					sScreenName = getScreen ("oobbrinetwork");
				}
			}
			else if (sScreenName.equals ("slot1cfgisdnafteroob"))
			{
				// Set before getNICConfigScreen runs. For an unknown or unsupported interface that
				// call resolves "oobadminpassword" at once, consuming the flag and going straight
				// to "home".
				m_bAfterOOBISDNConfig = true;
				sScreenName = getNICConfigScreen (0);
			}
			else if (sScreenName.equals ("slot2cfgisdnafteroob"))
			{
				m_bAfterOOBISDNConfig = true;
				sScreenName = getNICConfigScreen (1);
			}
			else if (sScreenName.equalsIgnoreCase ("oobbrinetwork"))
			{
				// The no-argument isSlotActive() gates the whole NIC step, and HuangHe systems
				// always skip it; slot 0 is preferred over slot 1.
				if (SystemSetting.isSlotActive() && !SystemType.isHuangHe ())
				{
					if (SystemSetting.isSlotActive (0))
					{
						sScreenName = getNICConfigScreen (0);
					}
					else
					{
						sScreenName = getNICConfigScreen (1);
					}
				}
				else
				{
					sScreenName = getScreen ("oobadminpassword");
				}
			}
			else if (sScreenName.equalsIgnoreCase ("oobbrinetworkpage3") ||
				sScreenName.equalsIgnoreCase ("oobbrinetworkpage3tahoe"))
			{
				// SPID pages are skipped when SPIDs do not apply to the slot, continuing at the
				// admin password page.
				if (!ConfigurationManager.areSPIDSApplicable (0))
				{
					sScreenName = getScreen ("oobadminpassword");
				}
			}
			else if (sScreenName.equalsIgnoreCase ("oobbrinetworkslot2page3") ||
				sScreenName.equalsIgnoreCase ("oobbrinetworkslot2page3tahoe"))
			{
				if (!ConfigurationManager.areSPIDSApplicable (1))
				{
					sScreenName = getScreen ("oobadminpassword");
				}
			}
			else if (sScreenName.equals ("oobprislot1t1setup") ||
				sScreenName.equals ("oobprislot2t1setup"))
			{
				// The slot comes from the name: only "oobprislot2t1setup" selects slot 1.
				int nSlot = 0;
				if (sScreenName.equals ("oobprislot2t1setup"))
					nSlot = 1;

				sScreenName = getPRIPage2 (nSlot);
			}
			else if (sScreenName.equalsIgnoreCase ("oobadminpassword"))
			{
				if (m_bAfterOOBISDNConfig)
				{
					m_bAfterOOBISDNConfig = false;
					sScreenName = "home";
				}
			}
			else if(sScreenName.equals("oobdirectoryservices"))
			{
				sScreenName = "oobregistration";
			}
			else if(sScreenName.equals("oobtvmonitors"))
			{
				// The TV monitors step continues at the BRI network step.
				sScreenName = getScreen ("oobbrinetwork");
			}

			return sScreenName;
		}

		/**
		 * Maps the interface in a slot to the first out-of-box page for it. nSlot indexes the
		 * ScreenNames page arrays, so it must be a valid index for them, and the interface string
		 * must be non-empty because charAt(0) is read. If the first character is 'U', it polls the
		 * native configuration for up to about ten seconds behind a wait popup before giving up.
		 */
		public final String getNICConfigScreen(int nSlot)
		{
			String sScreenName = ScreenNames.OOB_BRI_START_PAGES[nSlot];
			String sInterface = SystemSetting.getInterfaceInSlot(nSlot);
			ConfigurationManager configMgr = ConfigurationManager.getInstance();
			char ch = sInterface.charAt(0);
			
			// We have an unknown NIC if, by chance at this point, we had a problem getting
			// the interface type during detection...
			if (ch == 'U')
			{
				String sMsg = LanguageBuilder.translateTag ("INFO_WAIT_NIC_DETECTION");
				PopupPanel panel = PopupFrame.getInstance ().showMessage (sMsg, 10000);
				
				// Let's wait a bit and see if we can solve the mystery...
				int nNumTrials = 0;
				while (nNumTrials < 10)
				{
					try
					{
						// wait requires holding this object's monitor. It serves as a pause of up
						// to one second, and an interruption only shortens that pause while still
						// counting as a trial.
						synchronized (this)
						{
							wait (1000);
						}
					}
					catch (InterruptedException expIgnore)
					{
					}

					nNumTrials++;
					String sValue = getNonCachedConfigValue("interface", nSlot);
					// An empty reply still counts toward the ten trials but leaves sInterface and
					// ch unchanged.
					if (sValue.length() == 0)
						continue;
					sInterface = sValue;
					ch = sInterface.charAt(0);

					// Break out of the loop if we didn't fail.
					if (ch != 'U')
					{
						break;
					}
				}
				
				// The popup is hidden whether or not detection succeeded; the error message
				// appears only when the last value still starts with 'U'.
				PopupFrame.getInstance ().hideMessage (panel);

				// We tried and we didn't get it. Give up.
				if (ch == 'U')
				{
					sMsg = LanguageBuilder.translateTag ("ERROR_NO_NET_INTERFACE");
					PopupFrame.getInstance ().showMessage (sMsg, 3000);
				}
			}

			// The (3, 14) message is sent with the last interface value read, even when it still
			// starts with 'U'.
			String[] paramStrings = {"interface", String.valueOf (nSlot), sInterface};
			Message msg = MessageFactory.getInstance().getMessage(3, 14, paramStrings);
			MessageRegistrar.getInstance().send(msg);

			// If unknown just proceed to next page.
			if (ch == 'U') {
				// An unknown interface skips the NIC pages entirely and resolves the admin
				// password step, which may return "home".
				sScreenName = getScreen("oobadminpassword");

			} else if (sInterface.equals("ISDN_QUAD_BRI")) {
				sScreenName = ScreenNames.OOB_BRI_START_PAGES[nSlot];
				
			} else if (sInterface.equals("ISDN_PRI_T1") || sInterface.equals("ISDN_PRI_E1")) {
				sScreenName = ScreenNames.OOB_PRI_START_PAGES[nSlot];
				
			} else if (sInterface.equals("V35_RS449")) {
				sScreenName = ScreenNames.OOB_V35_START_PAGES[nSlot]; 
				
			} else if (sInterface.equals("ISDN_SINGLE_BRI")) {
				//launch the single bri screen..
				sScreenName = ScreenNames.OOB_SBRI_START_PAGES[nSlot];
				
			} else {
				sScreenName = getScreen("oobadminpassword");
			}
			

			return sScreenName;
		}

		/**
		 * Without H.320 the PRI second page is skipped. With it, a T1 interface selects the T1
		 * page and any other interface selects the E1 page for that slot.
		 */
		public String getPRIPage2(int nSlot)
		{
			String sScreenName = null;
			if(SystemSetting.isH320Enabled()) {
				short nInterface = SystemSetting.getInterfaceEnum (nSlot);
				if (nInterface == SystemSetting.INTERFACE_TYPE_T1)
					sScreenName = ScreenNames.OOB_PRI_T1_PAGE_2 [nSlot];
				else
					sScreenName = ScreenNames.OOB_PRI_E1_PAGE_2 [nSlot];
			} else {
				// no H.320, bypassing this page
				sScreenName = getScreen("oobadminpassword");
			}
			
			return sScreenName;
		}
		
		/**
		 * This call gets the specified config synchronously from the native side,
		 * bypassing the ConfigurationManager's cache.
		 *
		 * @param sVarName,   String 
		 * @param nInstance,  int
		 * @return a String.
		 */
		private String getNonCachedConfigValue(String sVarName, int nInstance)
		{
			// Reads one variable straight from the native side. The name is normalized for the
			// instance and the request text is "config <name> 0". On a zero result the last
			// space-separated token of the reply is returned, so a reply "a b c" gives "c"; any
			// non-zero result gives "".
			String retValue = "";

			sVarName = Configuration.getNormalizedVarName(sVarName, nInstance);

			StringBuffer strBuf = new StringBuffer();
			int nResult = NativeAccess.sendMsgWithResponse ("config " + sVarName + " 0", strBuf);
			if (nResult == 0)
			{
				String[] res = BigBadMama.split(strBuf.toString(), ' ');
				retValue = res[res.length-1];
			}

			return retValue;
		}
	}
	
	public class MACMarqueeBuilder extends Builder
	{
		public MACMarqueeBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// "marquee" gets MarqueeBackground; every other name this builder serves, in practice
			// "tictactoe", gets TicTacToe with the payload.
			if ( "marquee".equals(def) )
				return load(new MarqueeBackground(), def);
			else
				return load(new TicTacToe(m_payload), def);
		}
	}

	public class DialingSpeedBuilder extends Builder
	{
		public DialingSpeedBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new DialingSpeeds(), def);
		}
	}

	public class GatewaySetupBuilder extends Builder
	{
		public GatewaySetupBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			ContentPanel result = null;
			// Each of the three registered names has a branch; any other name gives null.
			if (def.equals ("gatewaysetup"))
			{
				result = load (new GatewaySetup (), def);
			}
			else if (def.equals ("alternategatekeeper"))
			{
				// gatekeeperenable must be non-empty. When its first character is 'O',
				// "alternategatekeeper" loads the gatewaynumber definition through getPanel,
				// without the path navigator check in the next branch.
				char chGKSetting = m_configMang.getConfigVar("gatekeeperenable").charAt(0);
				if (chGKSetting == 'O')
					def = "gatewaynumber";
				result = getPanel(def);
			}
			else if (def.equals ("gatewaynumber"))
			{
				if (GatekeeperStatus.isPathNavigatorAvailable ())
				{
					// With the path navigator available, the same screen uses the
					// gatewaynumbernonext definition.
					result = load (new ContentPanel (), "gatewaynumbernonext");
				}
				else
				{
					result = getPanel (def);
				}
			}
			return result;
		}
	}

	public class DirectoryServerBuilder extends Builder
	{
		public DirectoryServerBuilder()
		{
			super();
		}

		public ContentPanel get(String sScreen)
		{
			if (sScreen.equals("serversetup"))
			{
				 // The request is handed to the "directoryservers" entry, which the constructor
				 // maps to DirectoryServersBuilder.
				 return redirect("directoryservers");
			}
			else
			{
				 return getPanel(sScreen);
			}
		}
	}

	public class GKPageBuilder extends Builder
	{
		public GKPageBuilder()
		{
			super();
		}

		public ContentPanel get(String sScreen)
		{
			// Only "gatekeeper" is handled; any other name returns null and no screen is shown.
			// "pinspecify" is matched case-insensitively and switches to the PIN panel and
			// definition.
			String sGKSetting = m_configMang.getConfigVar("gatekeeperenable");
			if (sScreen.equals ("gatekeeper"))
			{
				if(SystemType.isHuangHe ()) {}
				
				if (sGKSetting.equalsIgnoreCase ("pinspecify"))
				{
					sScreen = "gatekeeperpin"; // load the PIN panel
					return load (new GKPINSetting (), sScreen);
				}
				else
				{
					return getPanel (sScreen);
				}
			}
			return null;
		}
	}

	public class V35CallProfileBuilder extends Builder
	{
		public V35CallProfileBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			int slot = 0;

			// Both slot-2 names select slot 1, all others slot 0. The panel class depends only on
			// whether out-of-box setup is running, not on the "oob" prefix of the name.
			if ("v35449slot2callprofile".equals(def) || "oobv35449slot2callprofile".equals(def))
			{
				slot = 1;
			}

			if (ConfigurationManager.isRunningOOB())
			{
				return load(new OOBV35449SlotCallProfile(slot), def);
			}
			else
			{				
				return load(new V35449SlotCallProfile(slot), def);
			}
		}
	}

	public class AudioMeterBuilder extends Builder
	{
		public AudioMeterBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// For example, "audiometer" on an HDX7000 with a mixer attached loads AllAudioMeter
			// from audiometeraudiomixer. On a model outside the list it loads AudioMeter from
			// audiometer.
			if ("audiograph".equals (def))
			{
				return load(new GraphScreen(), def);
			}
			// these models use the combined audio meter, with a mixer variant
			else if ((SystemType.getType() == SystemType.HDX9006 ||
				SystemType.getType() == SystemType.HDX9004 ||
				SystemType.getType() == SystemType.HDX9003 ||
				SystemType.getType() == SystemType.HDX9002 ||
				SystemType.getType() == SystemType.HDX9001 ||
				SystemType.getType() == SystemType.HDX8000HD ||
				SystemType.getType() == SystemType.HDX4000HD ||
				SystemType.getType() == SystemType.HDX8000 ||
				SystemType.getType() == SystemType.HDX4000 ||
				SystemType.getType() == SystemType.HDX7000 ||
				SystemType.getType() == SystemType.HDX7000HD ||
				SystemType.getType() == SystemType.HDX6000HD ||
				SystemType.isHuangHe ()))
			{
				if (SystemSetting.isAudioMixerAttached ())
				{
					def = def + "audiomixer";
				}
				return load(new AllAudioMeter(), def);
			}
			else
			{
				return load(new AudioMeter(), def);
			}
		}
	}
	
	public class TVMonitorsVCRBuilder extends Builder
	{
		public TVMonitorsVCRBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new TVMonitorsVCR(), def);
		}
	}

	public class GroupRebootBuilder extends Builder
	{
		public GroupRebootBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// GroupReboot is created with a null argument.
			return load(new GroupReboot(null), def);
		}
	}

	public class VideoScreenBuilder extends Builder
	{
		/**
		 * The view name passed as the second argument to loadDefination; both constructor branches
		 * store the given param.
		 */
		private String m_param = "near";
		
		VideoScreenBuilder(String param)
		{
			super();
			
			if ((param.equals("near")) && (SystemType.getType() == SystemType.V500))
			{
				m_param = "near";
			}
			else
			{
				m_param = param;
			}
		}
		
		public ContentPanel get(String def)
		{
			VideoScreenManager panel = new VideoScreenManager();
			// The payload must be a ButtonPressed or null, since it is cast without a check. A
			// valid press with button function 6 switches m_param to "back". The field is
			// overwritten, so later requests through this builder instance also pass "back";
			// nothing else in this class assigns it.
			if (m_payload != null)
			{
				ButtonPressed button = (ButtonPressed) m_payload;
				if (button != null && button.isValid () && button.getButtonFunction() == 6) {
					m_param = "back";
				}
			}
			// Every video-screen name loads the single videoscreen definition with its own view
			// parameter. load is bypassed, so model mapping does not apply here.
			panel.loadDefination (getFullPath("videoscreen"), m_param);
			panel.setDefName("videoscreen");
			
			return panel;
		}
	}

	public class LoopbackScreenBuilder extends Builder
	{
		private String m_param = "nearloopback";

		LoopbackScreenBuilder(String param)
		{
			super();
			m_param = param;
		}

		public ContentPanel get(String def)
		{
			LoopbackScreen panel = new LoopbackScreen();
			// Same pattern as VideoScreenBuilder: one loopback definition, the view chosen by
			// m_param, and no model mapping.
			panel.loadDefination (getFullPath("loopback"), m_param);
			panel.setDefName("loopback");
			
			return panel;
		}
	}

	public final class DateTimeBuilder extends Builder
	{
		public DateTimeBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreen)
		{
			short nFormat = SystemSetting.getDateFormat();
			String sLang = ConfigurationManager.getInstance().getConfigVar("language");
			// Any format other than the two named ones uses datetime3; the requested name is
			// discarded.
			if(nFormat == SystemSetting.DATE_MM_DD_YYYY) {
				sScreen = "datetime";
			} else if(nFormat == SystemSetting.DATE_DD_MM_YYYY) {
				sScreen = "datetime2";
			} else {
				sScreen = "datetime3";
			}

			return load(new DateTime(), sScreen);
		}
	}
	
	public final class ISDNPageBuilder extends Builder
	{
		public ISDNPageBuilder()
		{
			super();
		}
		
		public final ContentPanel get(String sScreenName)
		{
			// The resolved name decides the panel: v35449slot1config gets BRINumberScreen, and
			// anything else gets a plain or out-of-box panel.
			sScreenName = getScreen(sScreenName);
			
			if (sScreenName.equals("v35449slot1config"))
			{
				return load(new BRINumberScreen(), sScreenName);
			} else {
				return getPanel(sScreenName);
			}
		}

		public String getScreen(String sScreen)
		{
			ConfigurationManager myMgr = m_configMang;
			// connecttomylan decides whether the IP-based variants below apply.
			boolean haveIP = ConfigurationManager.getInstance().getConfigVarBoolean("connecttomylan");

			if(sScreen.equals("adminsettings")) {
				 if (!haveIP) {
					 sScreen = "adminsettingsnoip";
				 } else {
					 sScreen = "adminsettings";
				 }
	
			} else if(sScreen.equals("videonetwork")){
				 // Checks run in order: no IP, then no active slot, then a V35 interface in slot
				 // 0. For example, with IP on and no active slot the result is
				 // "videonetworknoisdn".
				 if (!haveIP) {
					 sScreen = "videonetworknoip";
				 }  else if (!SystemSetting.isSlotActive()){
					 sScreen = "videonetworknoisdn";
				 } else if(SystemSetting.getInterfaceEnum(0)== SystemSetting.INTERFACE_TYPE_V35){
						sScreen = "videonetworkv35"; 
				 } else {
					 sScreen = "videonetwork";
				 }
	
			} else if(sScreen.equals("brislot1isdnsetup")) {
				// The first active slot decides the NIC start screen; with no active slot it falls
				// back to the resolved videonetwork page.
				if (SystemSetting.isSlotActive(0))
				{
					sScreen = getNICStartScreen(0);
				} 
				else if (SystemSetting.isSlotActive(1))
				{
					sScreen = getNICStartScreen(1);
				}
				else
				{
					sScreen = getScreen ("videonetwork");
				}
			} 
			else if(sScreen.equals("prislot1t1setup")) {
				String sInterface = SystemSetting.getInterfaceInSlot(0);
				// Any interface name not ending in "T1" selects the E1 setup page.
				if(sInterface.endsWith("T1")) {
					sScreen = "prislot1t1setup";
				} else {
					sScreen = "prislot1e1setup";
				}
			}
			else if(sScreen.equals("prislot2t1setup")) {
				String sInterface = SystemSetting.getInterfaceInSlot(1);
				if(sInterface.endsWith("T1")) {
					sScreen = "prislot2t1setup";
				} else {
					sScreen = "prislot2e1setup";
				}
			}

			return sScreen;
		}

		/**
		 * Works like OOBSkipPageBuilder.getNICConfigScreen, with these differences: it polls five
		 * times through ConfigurationManager instead of the native side, writes a detected value
		 * back, sends no message, and falls back to "videonetwork" for unknown or unsupported
		 * interfaces. Each polled value must be non-empty, since charAt(0) is read on it.
		 */
		public final String getNICStartScreen(int nSlot)
		{
			String sScreenName = ScreenNames.BRI_START_SCREENS[nSlot];
			String sInterface = SystemSetting.getInterfaceInSlot(nSlot);
			ConfigurationManager configMgr = null;
			char ch = sInterface.charAt(0);
			
			// We have an unknown NIC if, by chance at this point, we had a problem getting
			// the interface type during detection...
			if (ch == 'U')
			{
				String sMsg = LanguageBuilder.translateTag ("INFO_WAIT_NIC_DETECTION");
				PopupPanel panel = PopupFrame.getInstance ().showMessage (sMsg, 10000);
				
				// Let's wait a bit and see if we can solve the mystery...
				configMgr = ConfigurationManager.getInstance();
				int nNumTrials = 0;
				while (nNumTrials < 5)
				{
					try
					{
						synchronized (this)
						{
							wait (1000);
						}
					}
					catch (InterruptedException expIgnore)
					{
					}

					nNumTrials++;
					sInterface = configMgr.getConfigVar("interface", nSlot);
					ch = sInterface.charAt(0);

					// Break out of the loop if we didn't fail.
					if (ch != 'U')
					{
			            configMgr.setConfigVar("interface", nSlot, sInterface, true);   // true forces it to the local cache and DDV
			            break;
					}
				}
				
				PopupFrame.getInstance ().hideMessage (panel);

				// We tried and we didn't get it. Give up.
				if (ch == 'U')
				{
					sMsg = LanguageBuilder.translateTag ("ERROR_NO_NET_INTERFACE");
					PopupFrame.getInstance ().showMessage (sMsg, 3000);
				}
			}
			
			 if (ch == 'U')
			 {
					sScreenName = "videonetwork";
			 }
			 else if(sInterface.equals("ISDN_QUAD_BRI"))
			 {
					sScreenName = ScreenNames.BRI_START_SCREENS[nSlot];
			 }
			 else if(sInterface.equals("ISDN_PRI_T1") || sInterface.equals("ISDN_PRI_E1"))
			 {
				 sScreenName = ScreenNames.PRI_START_SCREENS[nSlot];
			 }
			 else if(sInterface.equals("V35_RS449"))
			 {
					sScreenName = ScreenNames.V35_START_SCREENS[nSlot];
			 } 
			 else if (sInterface.equals("ISDN_SINGLE_BRI"))
			{
				 //launch the single bri screen..
				sScreenName = ScreenNames.SBRI_START_SCREENS[nSlot];			 
			}
			else
			{
				 sScreenName = "videonetwork";
			}
			
			return sScreenName;
		}
	}
	
	public final class ISDNNumBuilder extends Builder
	{
		public ISDNNumBuilder()
		{
			super();
		}

		public ContentPanel get(String sScreenName)
		{
			sScreenName = getScreen(sScreenName);
			
			return load(new BRINumberScreen(), sScreenName);
		}

		public String getScreen(String sScreen)
		{
			// For example, slot 0 with an SBRI interface and SPIDs not applicable gives
			// "brislot1linesnonexttahoe", while QBRI with SPIDs applicable stays "brislot1lines".
			// Other interface types keep the requested name.
			if (sScreen.equals ("brislot1lines"))
			{
				String[] sQBRInSBRIVersions = null;
				int nInterface = SystemSetting.getInterfaceEnum (0);
				if (nInterface == SystemSetting.INTERFACE_TYPE_QBRI)
					sQBRInSBRIVersions = new String[] {"brislot1lines", "brislot1linesnonext"};
				else if (nInterface == SystemSetting.INTERFACE_TYPE_SBRI)
					sQBRInSBRIVersions = new String[] {"brislot1linestahoe", "brislot1linesnonexttahoe"};

				if (null != sQBRInSBRIVersions)
				{
					if (ConfigurationManager.areSPIDSApplicable (0))
						sScreen = sQBRInSBRIVersions[0];
					else
						sScreen = sQBRInSBRIVersions[1];
				}
			}
			else if (sScreen.equals ("brislot2lines"))
			{
				String[] sQBRInSBRIVersions = null;
				int nInterface = SystemSetting.getInterfaceEnum (1);
				if (nInterface == SystemSetting.INTERFACE_TYPE_QBRI)
					sQBRInSBRIVersions = new String[] {"brislot2lines", "brislot2linesnonext"};
				else if (nInterface == SystemSetting.INTERFACE_TYPE_SBRI)
					sQBRInSBRIVersions = new String[] {"brislot2linestahoe", "brislot2linesnonexttahoe"};

				if (null != sQBRInSBRIVersions)
				{
					if (ConfigurationManager.areSPIDSApplicable (1))
						sScreen = sQBRInSBRIVersions[0];
					else
						sScreen = sQBRInSBRIVersions[1];
				}
			}
			return sScreen;
		}
	}
	
	public final class ISDNSpidsBuilder extends Builder
	{
		public ISDNSpidsBuilder()
		{
			super();
		}

		public ContentPanel get(String sScreenName)
		{
			return load(new BRISPIDSScreen(), sScreenName);
		}
	}

	public class SwitchPageBuilder extends Builder
	{
		public SwitchPageBuilder()
		{
			super();
		}

		public final ContentPanel get(String sScreenName)
		{
			sScreenName = getScreen(sScreenName);
			// "dialingspeeds" is redirected so DialingSpeedBuilder, registered under that name,
			// builds it.
			if (sScreenName.equals("dialingspeeds"))
			{				
				return redirect(sScreenName);
			}
			else
			{
				return getPanel(sScreenName);
			}
		}
		
		public String getScreen(String sScreen)
		{
			if (sScreen.equals("preferredspeeds")) {		
				// With no active slot, the preferred speeds page is replaced by dialing speeds.
				if (!SystemSetting.isSlotActive())
				{
					sScreen = "dialingspeeds";
					return (sScreen);
				}
			} else if (sScreen.equals("privatenetslot1")) {
				short nInterface = SystemSetting.getInterfaceEnum(0);
				// A T1 or E1 interface in slot 0 selects the PRI variant of the private network
				// page.
				if ((nInterface == SystemSetting.INTERFACE_TYPE_T1) ||
						(nInterface == SystemSetting.INTERFACE_TYPE_E1)) 
				{
					sScreen = "privatenetslot1_pri";
				} 
			} else if (sScreen.equals("networkdiagnostics")) {
				if (!SystemSetting.isConnectedToLAN() || !SystemSetting.isLANPortActive())
				{
					sScreen = "networkdiagnosticsnoping";
				}
			}
			return sScreen;
		}
	}
		
	public class SystemSetupBuilder extends Builder
	{
		public SystemSetupBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// allowusersetup chooses systemsetup or systemsetup_a. The panel is loaded in place,
			// so returning it directly is the same as returning load's result.
			boolean bAllowUserSetup = m_configMang.getConfigVarBoolean ("allowusersetup");
			ContentPanel panel = new SystemSetup();
			if (bAllowUserSetup)
			{
				load (panel, "systemsetup");				
			}
			else
			{
				load (panel, "systemsetup_a");
			}
			
			return panel;
		}
	}
	
	public class SecuritySettingsBuilder extends Builder
	{
		public SecuritySettingsBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreenName)
		{
			return getPanel(sScreenName);
		}
	}

	public class CameraIconSelectBuilder extends Builder
	{
		public CameraIconSelectBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			// Screen N selects config variable cameraicon(N-1), except camera 1, which uses
			// "cameraicon"; for example, "cameraicon3select" passes "cameraicon2". All five load
			// the shared cameraiconselect definition.
			String cameraIconVar = "cameraicon";
			if (def.equals("cameraicon1select"))
			{
				cameraIconVar = "cameraicon";
			}
			else if (def.equals("cameraicon2select"))
			{
				cameraIconVar = "cameraicon1";
			}
			else if (def.equals("cameraicon3select"))
			{
				cameraIconVar = "cameraicon2";				
			}
			else if (def.equals("cameraicon4select"))
			{
				cameraIconVar = "cameraicon3";				
			}
			else if (def.equals("cameraicon5select"))
			{
				cameraIconVar = "cameraicon4";				
			}
			return load(new CameraIconSelect(cameraIconVar), "cameraiconselect");
		}
	}
	
	public class CameraNamesBuilder extends Builder
	{
		public CameraNamesBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new CameraNames(), def);
		}
	}
	
	public class CamerasSettingBuilder extends Builder
	{
		public CamerasSettingBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new CamerasSetting(), def);
		}
	}

	public class RS232screenBuilder extends Builder
	{
		public RS232screenBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			Trace.traceDebug (this, " RS232screenBuilder :: def = " + def);
			return load(new RS232screen(), def);
		}
	}

	public class SplashBuilder extends Builder
	{
		public SplashBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new SplashScreen(), def);
		}
	}
	
	public class SysInfoPageBuilder extends Builder
	{
		public SysInfoPageBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreen)
		{
			// For example, "systeminformation" with connecttomylan on and a usenataddress value
			// not starting with 'O' loads systeminformationwithwan; usenataddress must be
			// non-empty.
			if (sScreen.equals("systeminformationpage2"))
			{
				// Page 2 is replaced by page 3 when slot 0 is inactive.
				if (!SystemSetting.isSlotActive(0)) {
					sScreen = "systeminformationpage3";					
				}
			} else if (sScreen.equals("systeminformation")){
				boolean haveIP = ConfigurationManager.getInstance().getConfigVarBoolean("connecttomylan");
				if (!haveIP) {
					 sScreen = "systeminformationnoip";
				} else {
					String sUseNAT = ConfigurationManager.getInstance()
							.getConfigVar("usenataddress");
					if (sUseNAT.charAt(0) != 'O') {
						sScreen = "systeminformationwithwan";
					}
				}
			}

			return getPanel(sScreen);
		}
	}

	public class OptionsPageBuilder extends Builder
	{
		public OptionsPageBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new Options(), def);
		}
	}
	
	public final class GeneralSetupBuilder extends Builder
	{
		public GeneralSetupBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreen)
		{
			//if bluetooth is enabled, then show the bluetooth select device screen.
			if(SystemSetting.isBluetoothEnabled())
				sScreen = "generalsetupbluetooth";
			return load(new ContentPanel(), sScreen);
		}
	}

	public final class H323FinderBuilder extends Builder
	{
		public H323FinderBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new H323FinderScreen(), def);
		}
	}

	public final class TraceRouteBuilder extends Builder
	{
		public TraceRouteBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new TraceRouteScreen(), def);
		}
	}

	public final class CaptureBuilder extends Builder
	{
		public CaptureBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			// A non-empty captureserver starts a new thread running ScreenCapture on every
			// request. null is always returned, so no panel is shown.
			String sServer = ConfigurationManager.getInstance().
				getConfigVar("captureserver");

			if (sServer.length() > 0)
			{
				ScreenCapture captureTool = new ScreenCapture(sServer);
				Thread captureThread = new Thread(captureTool);
				captureThread.start();
			}
			
			return null;
		}
	}

	public final class VGAInputBuilder extends Builder
	{
		public VGAInputBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new VGAInput(), def);
		}
	}

	public final class AutoCameraTrackBuilder extends Builder
	{
		public AutoCameraTrackBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new AutoCameraTrack(), def);
		}
	}

	public final class WeathermanCalibrateBuilder extends Builder
	{
		public WeathermanCalibrateBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new WeathermanCalibration(), def);
		}
	}

	public final class CalendarScreenBuilder extends Builder
	{
		public CalendarScreenBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new CalendarScreen(), def);
		}
	}

	public final class SchedulerBuilder extends Builder
	{
		public SchedulerBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			// Any name other than the two tested, in practice "schedulereditpage2", gets
			// SchedulerEditPage2 with the payload.
			if ("scheduleredit".equals(def))
				return load(new SchedulerEdit(m_payload), def);
			else if ("schedulerview".equals(def))
				return load(new SchedulerView(), def);
			else
				return load(new SchedulerEditPage2(m_payload), def);
		}
	}

	public final class StreamingPageBuilder extends Builder
	{
		public StreamingPageBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreenName)
		{
			ContentPanel panelResult = null;
			
			// The requested name is discarded; allowstreaming alone picks utilities or
			// utilities_a.
			boolean bAllowStreaming = m_configMang.getConfigVarBoolean("allowstreaming");
			boolean showForward = false;
		
			if (bAllowStreaming)
			{
				sScreenName = "utilities";
			} 
			else
			{
				sScreenName = "utilities_a";
			}
			
			panelResult = getPanel(sScreenName);
			
			return panelResult;
		}
	}

	public final class StereoMeterBuilder extends Builder
	{
		public StereoMeterBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new StereoMeter(), def);
		}
	}
	
	public final class AudioOutputMeterBuilder extends Builder
	{
		public AudioOutputMeterBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			// With a mixer attached, "audiopage3" is served by the audiopage4 definition and
			// VCRInOutMeter.
			if(SystemSetting.isAudioMixerAttached())
			{
				def = "audiopage4";
				return load(new VCRInOutMeter(), def);
			} 
			else
			{
				return load(new AudioOutputMeter(), def);
			}
		}
	}
	
	public final class VCRInOutMeterBuilder extends Builder
	{
		public VCRInOutMeterBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new VCRInOutMeter(), def);
		}
	}

	public final class MicMeterBuilder extends Builder
	{
		public MicMeterBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new MicMeter(), def);
		}
	}

	public final class MicMeterArbitraryBuilder extends Builder
	{
		public MicMeterArbitraryBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new MicMeterArbitrary(), def);
		}
	}

	public final class TelephoneNetworkBuilder extends Builder
	{
		public TelephoneNetworkBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			// Suffixes append in a fixed order: "angel" first, then "vtx" or "speakerphone", with
			// vtx taking precedence. For example, a POTS-capable system with a speakerphone and no
			// VTX loads "telephonynetworkangelspeakerphone".
			if (FeatureSet.isPOTSCapable())
				def += "angel";
			
			if (SystemSetting.isVTXAttached())
				def += "vtx";	
			else if (SystemSetting.isSpeakerphoneAttached())
				def += "speakerphone";
			
			return load(new ContentPanel(), def.toLowerCase ());
		}
	}

	public final class NetworkPreferenceBuilder extends Builder
	{
		public NetworkPreferenceBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			ContentPanel rc = null;
			// For example, "callpreference" on an HDX8000 with a V35 interface in slot 0 becomes
			// "callpreferenceangelv35". On a listed model with no interface it becomes
			// "callpreferenceangelnone". The v35 suffix applies on any model.
			if (def.startsWith("callpreference"))
			{				
				if (SystemType.getType() == SystemType.VSX8000 ||
					SystemType.getType() == SystemType.VSX7000e ||
					SystemType.getType() == SystemType.VSX8000A ||
					SystemType.getType() == SystemType.HDX9006 ||
					SystemType.getType() == SystemType.HDX9004 ||
					SystemType.getType() == SystemType.HDX9003 ||
					SystemType.getType() == SystemType.HDX9002 ||
					SystemType.getType() == SystemType.HDX9001 ||
					SystemType.getType() == SystemType.HDX8000HD ||
					SystemType.getType() == SystemType.HDX4000HD ||
					SystemType.getType() == SystemType.HDX8000 ||
					SystemType.getType() == SystemType.HDX4000
				)
				{
					def += "angel";
					if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_NONE)
					{
						def += "none";
					}
				}
				
				
				if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35)
					def += "v35";
				
				rc = load(new CallPreference(), def);
			}
			else
			{
				rc = load(new NetworkPreference(), def);
			}
			return rc;
		}
	}
	
	public final class AudioSequenceBuilder extends Builder
	{
		public AudioSequenceBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreenName)
		{
			// Only "audiopage2" is rewritten; "audiostereo" goes straight to getPanel.
			if (sScreenName.equals("audiopage2"))
			{
				int systemType = SystemType.getType();
				// with an audio mixer attached these models show the combined in/out meter
				if (SystemType.getType() == SystemType.HDX9002 ||
					SystemType.getType() == SystemType.HDX9001)
				{
					if (SystemSetting.isAudioMixerAttached())
					{
						return load(new VCRInOutMeter(), "audiopage4");
					}
					else
					{
						return load(new AudioInputMeter(), "audiopage2");
					}
				}
				else if (SystemType.getType() == SystemType.HDX9006 ||
                        SystemType.getType() == SystemType.HDX9004 ||
						SystemType.getType() == SystemType.HDX9003 ||
						SystemType.getType() == SystemType.HDX8000HD ||
						SystemType.getType() == SystemType.HDX4000HD ||
						SystemType.getType() == SystemType.HDX8000 ||
						SystemType.getType() == SystemType.HDX4000 ||
						SystemType.getType() == SystemType.HDX7000 ||
						SystemType.getType() == SystemType.HDX7000HD ||
						SystemType.getType() == SystemType.HDX6000HD ||
					  SystemType.isHuangHe ())
				{
					return load(new AudioInputMeter(), "audiopage2");
				}
				else if ((systemType != SystemType.VSX8000) &&
					(systemType != SystemType.VSX7000e) &&
					(SystemType.getType() != SystemType.VSX8000A) &&
					(SystemType.getType() != SystemType.HDX9006) &&
                    (SystemType.getType() != SystemType.HDX9004) &&
					(SystemType.getType() != SystemType.HDX9003) &&
					(SystemType.getType() != SystemType.HDX9002) &&
					(SystemType.getType() != SystemType.HDX9001) &&
					(SystemType.getType() != SystemType.HDX4000HD) &&
					(SystemType.getType() != SystemType.HDX8000HD) &&
					(SystemType.getType() != SystemType.HDX4000) &&
					(SystemType.getType() != SystemType.HDX8000) &&
					(SystemType.getType() != SystemType.HDX7000) &&
					(SystemType.getType() != SystemType.HDX7000HD) &&
					(SystemType.getType() != SystemType.HDX6000HD) &&
					isStereoEnabled())
				{
					// Earlier branches already took the HDX models and HuangHe, so this path in
					// effect excludes only VSX8000, VSX7000e and VSX8000A and requires stereo. For
					// example, a VSX3000 with stereo loads audiopage2stereoreno; otherwise
					// audiopage2 loads as a plain panel.
					sScreenName = "audiopage2stereo";
					if (systemType == SystemType.VSX3000 || systemType == SystemType.VSX3000A)
					{
						sScreenName += "reno";
					}
				}
			}
			
			return getPanel(sScreenName);
		}
		
		/**
		 * True only with a valid stereo key and stereoenable set, the same test
		 * GenerateToneBuilder applies.
		 */
		public boolean isStereoEnabled() {
			boolean bResult = false;
			ConfigurationManager manager = m_configMang;

			//if stereo key is valid and sterio is enabled on the box
			if(
			 ConfigurationManager.isStereoKeyValidEnabled() &&
			 m_configMang.getConfigVarBoolean("stereoenable")
			)
			{
				bResult = true;
			}
			return bResult;
		}
	}

	public final class PasswordsConfigNavBuilder extends Builder
	{
		public PasswordsConfigNavBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreenName)
		{
			// Either registered name ends up at the page chosen by useroompassword alone.
			boolean useRoomAsRemotePassword = m_configMang.getConfigVarBoolean("useroompassword");
			if (useRoomAsRemotePassword)
			{
				sScreenName = "passwordsconfignavuseroomasremote";
			} 
			else
			{
				sScreenName = "passwordsconfignav";
			}
			
			return getPanel(sScreenName);
		}
	}
	
	public final class CameraSequenceBuilder extends Builder
	{
		public CameraSequenceBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreenName)
		{
			// Without weatherman the request goes to "cameras", which, depending on the model, may
			// have a CamerasSettingBuilder or load from its definition file.
			if (sScreenName.equals("cameranavigation"))
			{
				if (!ConfigurationManager.isWeathermanEnabled())
				{
					sScreenName = "cameras";
					return redirect(sScreenName);
				}
				else
				{
					sScreenName = "cameranavigationw";
				}
			}			
			
			return getPanel(sScreenName);
		}
	}
	
	public final class FileViewBuilder extends Builder
	{
		public FileViewBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new FileView(), def);
		}
	}

	public final class IconMenuBuilder extends Builder
	{
		public IconMenuBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new IconMenu(), def);
		}
	}

	public class SoftupdateBuilder extends Builder 
	{
		public SoftupdateBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			// The USB notification shares the softupdatenotify definition.
			if (def.equals ("softupdateusbnotify"))
			{
				def = "softupdatenotify";
			}
			return load (new SoftupdateInit (), def);
		}
	}
	
	public final class TelephoneFeatureBuilder extends Builder
	{
		public TelephoneFeatureBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreen)
		{
			// H.323 wins over SIP, and with H.323 an available Avaya gatekeeper picks the avaya
			// suffix. For example, "callfeatures" with H.323 and Avaya gives "callfeaturesavaya";
			// with neither protocol the name is unchanged.
			if (sScreen.equals("sipcallfeatures") && SIPRegistrarStatus.isNortelAvailable())
			{
				sScreen = ("sipcallfeaturesnortel");
			}
			else if (sScreen.equals("callforwarding"))
			{
				if (SystemSetting.canDialH323())
				{				
					if (GatekeeperStatus.isAvayaAvailable())
						sScreen += "avaya";	
					else	
						sScreen += "h323";	
				}
				else if (SystemSetting.canDialSIP())
				{
					sScreen += "sip";	
				}
			}
			else if (sScreen.equals("callfeatures"))
			{
				if (SystemSetting.canDialH323())
				{
					if (GatekeeperStatus.isAvayaAvailable())
						sScreen += "avaya";	
					else	
						sScreen += "h323";	
				}
				else if (SystemSetting.canDialSIP())
				{
					sScreen += "sip";	
				}
			}
			return getPanel(sScreen);
		}
	}
	
	public class HomeScreenBuddyListBuilder extends Builder
	{
		public HomeScreenBuddyListBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new HomeScreenBuddyList(), def);
		}
	}
	
	public class DirectoryServersBuilder extends Builder
	{
		public DirectoryServersBuilder()
		{
			super();
		}

		public ContentPanel get(String def)
		{
			return load(new DirectoryServers(), def);
		}
	}

	public final class GraphicsScreenSequenceBuilder extends Builder
	{
		public GraphicsScreenSequenceBuilder()
		{
			super();
		}
		
		public ContentPanel get(String sScreenName)
		{
			ContentManager	contentMgr = ContentManager.getInstance();
			// The graphics definition is used only while visual concert is running; otherwise
			// graphicsnonext.
			sScreenName = "graphicsnonext";
			if (contentMgr.isVisualConcertRunning())
			{
				sScreenName = "graphics";
			}

			return getPanel(sScreenName);
		}
	}
	public class SelfTestResultBuilder extends Builder 
	{
		public SelfTestResultBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{			
			return load(new SelfTestResult(), def);
		}
	}

	public class RpxTestPatternBuilder extends Builder
	{
		public RpxTestPatternBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new RpxTestPattern(), def);
		}
	}
	
	public class MulticastBuilder extends Builder
	{
		public MulticastBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			return load(new Multicast(), def);
		}
	}
		
	public class IPNetworkBuilder extends Builder
	{
		public IPNetworkBuilder()
		{
			super();
		}
		
		public ContentPanel get(String def)
		{
			// securemode replaces the page with the no-multicast variant.
			if (ConfigurationManager.getInstance().getConfigVarBoolean("securemode"))
				def = "ipnetwork_nomulticast";
			
			return getPanel(def);
		}
	}

	// Default controller which allows every screen
	final class DummyScreenControl implements IScreenControl
	{
		/**
		 * Default when no controller is set or null is passed: every screen is allowed.
		 */
		public boolean isAllowed(String sScreen)
		{
			return true;
		}
	}
	
	// Constructor is hidden, so allow only statically referred access
	private ScreenBuilder()
	{
	    // Builders registered under several names share one instance, so their payload and model
	    // flag are shared too. Some registrations depend on the system type at construction and
	    // stay fixed for the life of the singleton. The model mapping is applied last.
	    m_builderHashTable.put ("homescreenbuddylist", new HomeScreenBuddyListBuilder ());
		
		// Register supported builder screens, some default builders be used
		m_builderHashTable.put ("makeacall",            new MakeACallBuilder ());
		m_builderHashTable.put ("makeacall_classic",    new MakeACallBuilderClassic ());
		m_builderHashTable.put ("directorylookup",		new DirectoryLookupBuilder ());
		m_builderHashTable.put ("directory",			new DirectoryLookupBuilder ());
		m_builderHashTable.put ("multisitedirectoryentrypanel",     new DirectoryMultiSiteBuilder ());
		m_builderHashTable.put ("directorysingleentry",     new DirectoryEditScreen1Builder ());
		m_builderHashTable.put ("category",				new DirectoryCategoryBuilder ());

		m_builderHashTable.put ("server",                     	new GDSServerBuilder ());
		m_builderHashTable.put ("serversetup",			new DirectoryServerBuilder ());
		m_builderHashTable.put ("yahooserver",                     	new YahooServerBuilder ());
		m_builderHashTable.put ("microsoftlcs",               new MicrosoftLCSServerBuilder ());
		
		// Nortel Dir registration
		m_builderHashTable.put ("norteldirectoryserver", new NortelServerBuilder ());
		
		// TMS Dir registration
		m_builderHashTable.put ("tmsserver", new TMSServerBuilder ());

		// common builder for globalservices for normal and NP case
		m_builderHashTable.put ("globalservices", new GlobalServicesBuilder ());
		m_builderHashTable.put ("globalservicesnp", new GlobalServicesBuilder ());

		// LDAP Dir registration
		Builder LDAPBuilder = new LDAPServerBuilder ();
		m_builderHashTable.put ("ldapdirectoryserver", LDAPBuilder);		
		      
		m_builderHashTable.put ("provisioning", new ProvisioningBuilder());

		m_builderHashTable.put ("callprogress", new CallProgressBuilder());
		m_builderHashTable.put ("splashscreen", new SplashBuilder());

		m_builderHashTable.put ("callstatistics", new CallStatisticsBuilder ());
		m_builderHashTable.put ("networkstats", new NetworkStatsBuilder ());
		m_builderHashTable.put ("advancednetworkstats", new AdvancedNetworkStatsBuilder ());
		m_builderHashTable.put ("contentstats", new ContentStatsBuilder ());
		
		m_builderHashTable.put ("recentcalls",new CallHistoryBuilder ());
		m_builderHashTable.put ("errorstatus", new ErrorStatusBuilder());
		m_builderHashTable.put ("micplacement", new MicPlacementBuilder());
		m_builderHashTable.put ("ping", new PingBuilder());
		// One instance serves all eight system status names, and its get branches on the name.
		Builder sysStatusBuilder = new SystemStatusBuilder();
		m_builderHashTable.put ("systemstatus", sysStatusBuilder);
		m_builderHashTable.put ("systemstatusb", sysStatusBuilder);
		m_builderHashTable.put ("systemstatuspage2", sysStatusBuilder);
		// Support for "last page" used for OOB sceen navigation and alert screens
		m_builderHashTable.put ("systemstatuslastpage", sysStatusBuilder);
		m_builderHashTable.put ("systemstatus_alert", sysStatusBuilder);
		m_builderHashTable.put ("systemstatusb_alert", sysStatusBuilder);
		m_builderHashTable.put ("systemstatus_sysinfo", sysStatusBuilder);
		m_builderHashTable.put ("systemstatusb_sysinfo", sysStatusBuilder);
		m_builderHashTable.put ("v35status", new V35StatusBuilder());
		m_builderHashTable.put ("viewcolorbars", new ViewColorBarsBuilder());
		m_builderHashTable.put ("colorbars", new ColorBarsBuilder());
		Builder genToneBldr = new GenerateToneBuilder ();
		m_builderHashTable.put("generatetone", genToneBldr);		
		m_builderHashTable.put("stereospeakertest", genToneBldr);
		m_builderHashTable.put("mainhelp", new MainHelpBuilder());
		m_builderHashTable.put ("prislotstatus", new PRISlotStatusBuilder());
		m_builderHashTable.put ("sites", new SitesBuilder());
 
		m_builderHashTable.put ("slideserverlogin", new SlideServerLoginBuilder() );
		m_builderHashTable.put ("slideserverviewer", new SlideServerPreviewBuilder() );
		
		Builder screenSaverBuilder = new ScreenSaverBuilder();
		m_builderHashTable.put("screensaver", screenSaverBuilder);
		m_builderHashTable.put("logout", screenSaverBuilder);

		m_builderHashTable.put("connectionchoice", new ConnectionChoiceBuilder());
		
		m_builderHashTable.put("ooblanguage", new OOBLangaugesBuilder());
		m_builderHashTable.put("oobsystemname",	new OOBSystemNameBuilder());
		m_builderHashTable.put("networkdiagnostics", new NetDiagBuilder());
		
		m_builderHashTable.put("bluetoothaudioaddin",	new BTAudioAddInBuilder());
		// Four call summary names share one builder whose get branches on the name.
		CallSummaryBuilder callSummaryBuilder = new CallSummaryBuilder();
		m_builderHashTable.put("callsummary", callSummaryBuilder);
		m_builderHashTable.put("callsummarypage5", callSummaryBuilder);
		m_builderHashTable.put("callsummary_sysinfo", callSummaryBuilder);
		m_builderHashTable.put("callsummary_alert", callSummaryBuilder);

		// Target of OOBSkipPageBuilder's redirects for "ooblansettingspage3".
		OOB8021XBuilder oob8021XBuilder = new OOB8021XBuilder();
		m_builderHashTable.put("ooblansettingspage3",	oob8021XBuilder);

		OOBProv8021XBuilder oobProv8021XBuilder = new OOBProv8021XBuilder();
		m_builderHashTable.put("ooblanprovisioning8021x", oobProv8021XBuilder);

		// A single instance means m_bAfterOOBISDNConfig, once set by a "slotNcfgisdnafteroob"
		// request, is still set when a later out-of-box name resolves "oobadminpassword".
		Builder builderSkipPages;
		builderSkipPages = new OOBSkipPageBuilder();

		m_builderHashTable.put("oobcountry", builderSkipPages); 
		m_builderHashTable.put("ooblanproperties", builderSkipPages);
		m_builderHashTable.put("ooblansettingspage2", builderSkipPages);
		m_builderHashTable.put("oobbrinetwork", builderSkipPages);
		m_builderHashTable.put("oobbrinetworkslot2", builderSkipPages);
		m_builderHashTable.put("oobbrinetworkpage3", builderSkipPages);
		m_builderHashTable.put("oobbrinetworkslot2page3", builderSkipPages);
		m_builderHashTable.put("oobbrinetworkpage3tahoe", builderSkipPages);
		m_builderHashTable.put("oobbrinetworkslot2page3tahoe", builderSkipPages);
		m_builderHashTable.put("oobprislot1t1setup", builderSkipPages);
		m_builderHashTable.put("oobprislot2t1setup", builderSkipPages);
		m_builderHashTable.put("slot1cfgisdnafteroob", builderSkipPages);
		m_builderHashTable.put("slot2cfgisdnafteroob", builderSkipPages);
	
		m_builderHashTable.put("oobadminpassword", builderSkipPages);
		m_builderHashTable.put("oobuserpassword", builderSkipPages);
	
		m_builderHashTable.put("oobdirectoryservices", builderSkipPages);
		m_builderHashTable.put("oobregistration", builderSkipPages);
		m_builderHashTable.put("oobtvmonitors", builderSkipPages);
		m_builderHashTable.put("oobprovisioning", builderSkipPages);
		
		Builder builderBRINumScreen = new OOBBRINumScreenBuilder ();
		m_builderHashTable.put("oobbrinetworkpage2", builderBRINumScreen);
		m_builderHashTable.put("oobbrinetworkslot2page2", builderBRINumScreen);

		m_builderHashTable.put("dialingspeeds",	new DialingSpeedBuilder());

		Builder builder323;

		builder323 = new GatewaySetupBuilder();
		m_builderHashTable.put ("gatewaysetup", builder323);
		m_builderHashTable.put ("alternategatekeeper", builder323);
		m_builderHashTable.put ("gatewaynumber", builder323);

		{
			Builder builderGK = new GKPageBuilder ();
			m_builderHashTable.put ("gatekeeper", builderGK); // handler for GK setting page 
		}

		// Each name gets its own instance; slot and panel class are derived from the name at get
		// time.
		m_builderHashTable.put("v35449slot1callprofile", new V35CallProfileBuilder());
		m_builderHashTable.put("v35449slot2callprofile", new V35CallProfileBuilder());
		m_builderHashTable.put("oobv35449slot1callprofile", new V35CallProfileBuilder());
		m_builderHashTable.put("oobv35449slot2callprofile", new V35CallProfileBuilder());
		
		TVMonitorsVCRBuilder	tvMonVCR = new TVMonitorsVCRBuilder();
		m_builderHashTable.put("tvmonitorspage3", tvMonVCR);

		AudioMeterBuilder	audio = new AudioMeterBuilder();
		m_builderHashTable.put("audiometer",		audio);
		m_builderHashTable.put("audiograph",		audio);

		m_builderHashTable.put("callstatus", new CallStatusBuilder());		
		MACMarqueeBuilder	macBuilder = new MACMarqueeBuilder();
		m_builderHashTable.put("marquee",			macBuilder);
		m_builderHashTable.put("tictactoe",		macBuilder);
		// Each video name gets its own instance carrying its view parameter; "videoscreen" starts
		// with "back".
		m_builderHashTable.put("camera", new VideoScreenBuilder("camera"));
		m_builderHashTable.put("graphicsbutton", new VideoScreenBuilder("graphicsbutton"));
		m_builderHashTable.put("speakerphone_content", new VideoScreenBuilder("speakerphone_content"));
		m_builderHashTable.put("sendpcbutton", new VideoScreenBuilder("sendpcbutton"));
		m_builderHashTable.put("far", new VideoScreenBuilder("far"));
		m_builderHashTable.put("near", new VideoScreenBuilder("near"));
		m_builderHashTable.put("preset", new VideoScreenBuilder("preset"));
		m_builderHashTable.put("viewpc", new VideoScreenBuilder("viewpc"));
		m_builderHashTable.put("auto", new VideoScreenBuilder("auto"));
		m_builderHashTable.put("videoscreen", new VideoScreenBuilder("back"));

		m_builderHashTable.put("datetime", new DateTimeBuilder());
		m_builderHashTable.put("systemsetup", new SystemSetupBuilder());
		m_builderHashTable.put("securitysettings", new SecuritySettingsBuilder());
		
		m_builderHashTable.put("snapshot", new VideoScreenBuilder("snapshot"));
		
	    // Forward Screens Handler
		Builder builderISDNPages = new ISDNPageBuilder ();
		// These names are resolved by ISDNPageBuilder.getScreen before loading.
		m_builderHashTable.put("adminsettings", builderISDNPages);
		
		m_builderHashTable.put("videonetwork", builderISDNPages);
		m_builderHashTable.put("prislot1t1setup", builderISDNPages);
		m_builderHashTable.put("prislot2t1setup", builderISDNPages);
		m_builderHashTable.put("brislot1isdnsetup", builderISDNPages);
		Builder isdnNumBuilder = new ISDNNumBuilder ();
		m_builderHashTable.put("brislot1lines", isdnNumBuilder);
		m_builderHashTable.put("brislot2lines", isdnNumBuilder);

		Builder isdnSPIDsBuilder = new ISDNSpidsBuilder();
		m_builderHashTable.put("brislot1spids", isdnSPIDsBuilder);
		m_builderHashTable.put("brislot2spids", isdnSPIDsBuilder);
		m_builderHashTable.put("brislot1spidstahoe", isdnSPIDsBuilder);
		m_builderHashTable.put("brislot2spidstahoe", isdnSPIDsBuilder);

		Builder builderSwitchPages = new SwitchPageBuilder ();
		m_builderHashTable.put("preferredspeeds",builderSwitchPages);
		m_builderHashTable.put("privatenetslot1", builderSwitchPages);

		m_builderHashTable.put("nearloopback", new LoopbackScreenBuilder("nearloopback"));
		m_builderHashTable.put("farloopback", new LoopbackScreenBuilder("farloopback"));

		Builder cameraIconSelect = new CameraIconSelectBuilder();
		m_builderHashTable.put("cameraicon1select", cameraIconSelect);
		m_builderHashTable.put("cameraicon2select", cameraIconSelect);
		m_builderHashTable.put("cameraicon3select", cameraIconSelect);
		m_builderHashTable.put("cameraicon4select", cameraIconSelect);
		m_builderHashTable.put("cameraicon5select", cameraIconSelect);

		Builder camerasSetting = new CamerasSettingBuilder();
		// Camera page names are registered only for the model detected now; on other models those
		// names fall back to their definition files.
		if((SystemType.getType() == SystemType.HDX9006) ||
		   (SystemType.getType() == SystemType.HDX9004) ||
		   (SystemType.getType() == SystemType.HDX9003))
		{
			m_builderHashTable.put("cameras", camerasSetting);			
			m_builderHashTable.put("camerasroosevelt", camerasSetting);
			m_builderHashTable.put("cameraspage2roosevelt", camerasSetting);
			m_builderHashTable.put("cameraspage3roosevelt", camerasSetting);
			m_builderHashTable.put("cameraspage4roosevelt", camerasSetting);
			m_builderHashTable.put("cameraspage5roosevelt", camerasSetting);
			m_builderHashTable.put("cameraspage6roosevelt", camerasSetting);
		}
		else if((SystemType.getType() == SystemType.HDX9002) ||
			 (SystemType.getType() == SystemType.HDX9001) ||
			 (SystemType.getType() == SystemType.HDX8000HD) ||
			 (SystemType.getType() == SystemType.HDX8000))
		{
			m_builderHashTable.put("cameras", camerasSetting);			
			m_builderHashTable.put("camerastruman", camerasSetting);
			m_builderHashTable.put("cameraspage2truman", camerasSetting);
			m_builderHashTable.put("cameraspage3truman", camerasSetting);
			m_builderHashTable.put("cameraspage4truman", camerasSetting);
			m_builderHashTable.put("cameraspage5truman", camerasSetting);
		}
		else if((SystemType.getType() == SystemType.HDX7000) ||
				(SystemType.getType() == SystemType.HDX7000HD))
		{
			m_builderHashTable.put("cameras", camerasSetting);
			m_builderHashTable.put("cameraschurchill", camerasSetting);			
			m_builderHashTable.put("cameraspage2churchill", camerasSetting);			
			m_builderHashTable.put("cameraspage3churchill", camerasSetting);								
			m_builderHashTable.put("cameraspage4churchill", camerasSetting);								
		}
		else if ((SystemType.getType() == SystemType.HDX4000HD) ||
		  (SystemType.getType() == SystemType.HDX4000))
		{
			m_builderHashTable.put("cameras", camerasSetting);		
			m_builderHashTable.put("camerasreagan", camerasSetting);	
			m_builderHashTable.put("cameraspage2reagan", camerasSetting);	
			m_builderHashTable.put("cameraspage3reagan", camerasSetting);							
		}		
		else if (SystemType.getType() == SystemType.HDX6000HD)
		{
			m_builderHashTable.put("cameras", camerasSetting);		
			m_builderHashTable.put("camerasjfk", camerasSetting);	
			m_builderHashTable.put("cameraspage2jfk", camerasSetting);	
			m_builderHashTable.put("cameraspage3jfk", camerasSetting);
		}
		
		// HuangHe registers its own camera pages, putting "cameras" again with the same builder.
		// Camera names get a builder only on other systems.
		if (SystemType.isHuangHe ()) // HuangHe
		{
			m_builderHashTable.put("cameras", camerasSetting);		
			m_builderHashTable.put("camerashuanghe", camerasSetting);	
			m_builderHashTable.put("cameraspage2huanghe", camerasSetting);	
			m_builderHashTable.put("cameraspage3huanghe", camerasSetting);
			m_builderHashTable.put("cameraspage4huanghe", camerasSetting);
			m_builderHashTable.put("cameraspage5huanghe", camerasSetting);
			m_builderHashTable.put("cameraspage6huanghe", camerasSetting);
		}
		else
		{
			m_builderHashTable.put("cameranames", new CameraNamesBuilder());
		}

		Builder rs232screen = new RS232screenBuilder();
		m_builderHashTable.put("rs232", rs232screen);		
		m_builderHashTable.put("rs232page2roosevelt", rs232screen);		

		Builder cameraSequenceBldr = new CameraSequenceBuilder ();
		m_builderHashTable.put("cameranavigation", cameraSequenceBldr);

		Builder sysInfoBuilder = new SysInfoPageBuilder ();
		m_builderHashTable.put("systeminformation", sysInfoBuilder);
		m_builderHashTable.put("systeminformationpage2", sysInfoBuilder);

		m_builderHashTable.put("options", new OptionsPageBuilder ());
		m_builderHashTable.put("generalsetup", new GeneralSetupBuilder ());
		m_builderHashTable.put("h323finderscreen", new H323FinderBuilder ());
		m_builderHashTable.put("traceroute", new TraceRouteBuilder());
		m_builderHashTable.put("startcapture", new CaptureBuilder());
		m_builderHashTable.put("vgainput",	new VGAInputBuilder());
		m_builderHashTable.put("calendar",	new CalendarScreenBuilder());
		m_builderHashTable.put("autocameratrack", new AutoCameraTrackBuilder()); 
		m_builderHashTable.put("weathermancalibrate", new WeathermanCalibrateBuilder()); 
		Builder builderStreamer = new StreamingPageBuilder();
		m_builderHashTable.put("utilities", builderStreamer);
		
		Builder scheduler = new SchedulerBuilder ();
		m_builderHashTable.put("schedulerview", scheduler);
		m_builderHashTable.put("scheduleredit", scheduler);
		m_builderHashTable.put("schedulereditpage2", scheduler);
		
		m_builderHashTable.put("stereosettingspage2", new StereoMeterBuilder());

		//audio sequencing based on the builder
		Builder audioSequenceBldr = new AudioSequenceBuilder();
		m_builderHashTable.put("audiopage2", audioSequenceBldr);
		m_builderHashTable.put("audiostereo", audioSequenceBldr);
		
		m_builderHashTable.put("audiopage3", new AudioOutputMeterBuilder());
		
		m_builderHashTable.put("audiopage4", new VCRInOutMeterBuilder());
		m_builderHashTable.put("micidentity", new MicMeterBuilder());

		m_builderHashTable.put("micmeterarbitrary", new MicMeterArbitraryBuilder());

		Builder pwConfigNavBldr = new PasswordsConfigNavBuilder ();
		m_builderHashTable.put("passwordsconfignav", pwConfigNavBldr);
		m_builderHashTable.put("passwordsconfignavuseroomasremote", pwConfigNavBldr);
		
		GraphicsScreenSequenceBuilder graphics = new GraphicsScreenSequenceBuilder ();
		m_builderHashTable.put("graphics", graphics);		

		NetworkPreferenceBuilder	networkPref = new NetworkPreferenceBuilder();
		m_builderHashTable.put("networkdialing", networkPref);
		m_builderHashTable.put("callpreference", networkPref);

		m_builderHashTable.put("fileview", new FileViewBuilder ());
		m_builderHashTable.put("telephonynetwork", new TelephoneNetworkBuilder ());
				
		// icon menu for the site map
		m_builderHashTable.put("sitemap", new IconMenuBuilder());

		//call forwarding screens
		Builder teleFeatureBuilder = new TelephoneFeatureBuilder();
		m_builderHashTable.put("sipcallfeatures", teleFeatureBuilder);
		m_builderHashTable.put("callforwarding", teleFeatureBuilder);
		m_builderHashTable.put("callfeatures", teleFeatureBuilder);
		
		m_builderHashTable.put("selftestresults", new SelfTestResultBuilder ());
		
		// security screens for lan802.1x
		Builder securityBuilder = new SecurityBuilder();
		m_builderHashTable.put("passwords", securityBuilder);
		m_builderHashTable.put("lansettingspage3", securityBuilder);
		m_builderHashTable.put("passwordsuser", securityBuilder);
		m_builderHashTable.put("passwordsuseronly", securityBuilder);
		m_builderHashTable.put("sipsettings", securityBuilder);

		m_builderHashTable.put("usersetup", new UserSettingsBuilder());
		
		m_builderHashTable.put("loginscreen", new LoginBuilder());
		
		Builder softupdateBuilder = new SoftupdateBuilder();		
		m_builderHashTable.put("softupdatenotify", softupdateBuilder);
		m_builderHashTable.put("softupdateusbnotify", softupdateBuilder);
		m_builderHashTable.put("directoryservers", new DirectoryServersBuilder());
		m_builderHashTable.put("localization", new LocalizationBuilder());

		Builder rpxTestPatternBuilder = new RpxTestPatternBuilder();
		m_builderHashTable.put("display_align", rpxTestPatternBuilder);
		m_builderHashTable.put("tpx_cam_align", rpxTestPatternBuilder);
		m_builderHashTable.put("rpx_test_pattern", rpxTestPatternBuilder);
		m_builderHashTable.put("gray_field", rpxTestPatternBuilder);
		m_builderHashTable.put("rpx_cam_align", rpxTestPatternBuilder);
		
		Builder multicastBuilder = new MulticastBuilder();
		m_builderHashTable.put("multicast", multicastBuilder);
		
		Builder ipNetworkBuilder = new IPNetworkBuilder();
		m_builderHashTable.put("ipnetwork", ipNetworkBuilder);
		
		// Must follow all registrations above, because doModelScreenRegistration only fills gaps
		// and flags builders already present.
		m_hashModelBasedScreens = getModelBasedHash ();
		doModelScreenRegistration ();
		
		// This instance is the listener, and update acts on messages matching (4, 19) by
		// rebuilding the mapping.
		MessageRegistrar.getInstance().subscribeConfigUpdate ("model", this);
	}

}
