package rallavex.softupdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.constants.SystemPath;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/** Implements interface that our system uses to access configuration variables.
 */
public final class ConfigurationManager implements IConfigManager
{
	private static ConfigurationManager	ms_instance = null;

	/** Singleton private constructor */
	private ConfigurationManager()
	{
	}

	/** Singleton public static instance getter
		Registers itself in the interface store when there is no instance already.
	 */
	public static synchronized ConfigurationManager getInstance()
	{
		if( null == ms_instance )
		{
			ms_instance = new ConfigurationManager();
			InterfaceStore.getInstance().set( "IConfigManager", ms_instance );
		}

		return( ms_instance );
	}

	/** Retrieves a single valued configuration variable.
		Reads the dat file named after the variable and returns its first
		element, falling back to a configuration choice lookup. Returns an
		empty string if the variable name is invalid or no value is found.
	 */
	public String getConfigVar( String sVarName )
	{
		String sResult = "";

		if( null != sVarName && sVarName.length() > 0 )
		{
			ListSource list = new ListSource( SystemPath.DAT, sVarName + ".dat" );
			list.translatedText( false );

			if( list.getDataCount() > 0 )
			{
				sResult = (String) list.getData( 0 );
				list = null;
			}
			else // check for config choice = dat file and attempt that lookup
			{
				ConfigurationChoice choice = new ConfigurationChoice( sVarName );
				sResult = choice.getFirst();
				choice = null;
			}

			if( null == sResult ) sResult = "";
		}

		return( sResult );
	}

	/** Retrieves a single valued instance of a multi-valued configuration
		variable; the instance number is appended to the variable name.
		Returns an empty string if the variable name is null.
	 */
	public String getConfigVar( String sVarName, int nInstance )
	{
		if( null == sVarName ) return( "" );

		sVarName += nInstance;
		return( getConfigVar( sVarName ) );
	}

	/** Retrieves a configuration variable; the boolean argument is ignored.
	 */
	public String getConfigVar( String sVarName, boolean bIgnored )
	{
		return( getConfigVar( sVarName ) );
	}

	/** Retrieves a single boolean-valued configuration variable.
		A boolean value is 0=false 1=true.
	 */
	public boolean getConfigVarBoolean( String sVarName )
	{
		String sResult = getConfigVar( sVarName );
		return( rallavex.util.Math.atoiBoolean( sResult ) );
	}

	/** Retrieves a single integer-valued configuration variable.
	 */
	public int getConfigVarInt( String sVarName )
	{
		String sResult = getConfigVar( sVarName );
		return( rallavex.util.Math.atoi( sResult ) );
	}

	/** Specifies a multiple line configuration variable.
		An entire vector is written to the lower-cased dat file.
	 */
	public final boolean setMultiConfigVar( String sVarName, PVector vecValues )
	{
		boolean bResult = false;

		if( null == sVarName || sVarName.equals( "null" ) || null == vecValues )
			return( bResult );

		String sFileName = SystemPath.DAT + sVarName + ".dat";
		sFileName = sFileName.toLowerCase();

		bResult = BigBadMama.generateFile( sFileName, vecValues );

		if( !bResult )
			Trace.traceDebug( this, "Unable to create multi line dat file: " + sFileName );

		return( bResult );
	}

	/** Stores a configuration variable value into its dat file; the boolean argument is ignored.
	 */
	public boolean setConfigVar( String sVarName, String sVarValue, boolean bAlwaysStore )
	{
		boolean bResult = true;

		if( BigBadMama.isValidVarName( sVarName ) )
		{
			if( sVarName.length() > 0 )
			{
				String sFileName = SystemPath.DAT + sVarName + ".dat";

				PrintStream out = null;

				try
				{
					FileOutputStream clStream = new FileOutputStream( sFileName, false );

					out = new PrintStream( clStream );

					out.println( sVarValue );
				}
				catch( IOException e )
				{
					bResult = false;
				}
				finally
				{
					if( null != out )
					{
						out.close();
						out = null;
					}
				}
				
				return( bResult );
			}
		}

		return( false );
	}

	public boolean setConfigVar( String sVarName, int nInstance, String sVarValue, boolean bAlwaysStore )
	{
		if( null == sVarName ) return( false );

		sVarName += nInstance;
		return( setConfigVar( sVarName, sVarValue, bAlwaysStore ) );
	}
	
	/** Stores a configuration variable value into a dat file in the given directory.
	 */
	public boolean setConfigVar( String sDir, String sVarName, String sVarValue )
	{
		boolean bResult = true;

		if( BigBadMama.isValidVarName( sVarName ) )
		{
			if( sVarName.length() > 0 )
			{
				File datFile = new File( sDir, sVarName + ".dat" );

				PrintStream out = null;

				try
				{
					FileOutputStream clStream = new FileOutputStream( datFile );

					out = new PrintStream( clStream );

					out.println( sVarValue );
				}
				catch( IOException e )
				{
					bResult = false;
				}
				finally
				{
					if( null != out )
					{
						out.close();
						out = null;
					}
				}
				
				return( bResult );
			}
		}

		return( false );
	}

	public boolean isUsingTouchscreen()
	{
		return( false );
	}
}
