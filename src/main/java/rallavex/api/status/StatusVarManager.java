/*
 * Keeps one lazily created instance, registered in InterfaceStore as "IStatusVarManager", that
 * maps lowercase status names and name prefixes to handler objects. getVar tries the full
 * lowercased name first and then ever shorter prefixes cut at dots, so the longest registered
 * prefix wins. It hands the matched handler the name and turns a null answer into an empty string.
 * setVar only uses the setters table and needs an exact name.
 */
package rallavex.api.status;

import rallavex.api.ExceptionNeedsMoreInfo;
import rallavex.api.ExceptionParamUndefined;
import rallavex.api.ExceptionTranslateValueExtension;
import rallavex.api.IAPIStatusVarHandler;
import rallavex.interfaces.IStatusVarManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * This class is responsible for responding to Status variable calls
 */

public final class StatusVarManager implements IStatusVarManager
{
/**
 * Declared volatile so that the unlocked read in getInstance sees the instance only once
 * createInstance has fully initialised it.
 */
private static volatile StatusVarManager ms_instance  = null;

/**
 * Keys must be lowercase because getVar lowercases the name before each lookup; several keys share
 * one handler instance.
 */
private PHashtable m_hashGetters = new PHashtable(24);
/**
 * Only names registered here can be written; init adds just "nearmutestatus".
 */
private PHashtable m_hashSetters = new PHashtable(24);

// Internal method for creating a single instance for this class
private static synchronized void createInstance()
    {
    // Checked again under the class lock because two threads can both see null in getInstance, and
    // only one of them may build the instance.
    if (ms_instance == null)
       {
       StatusVarManager instance = new StatusVarManager();
       // init fills the tables before the field is assigned, so no caller can get an instance with
       // half-built tables.
       instance.init();
       ms_instance = instance;
       InterfaceStore.getInstance().set("IStatusVarManager", ms_instance);
       }
    }

// Getter for instance
public static StatusVarManager getInstance()
    {
    if (ms_instance == null)
        {
        createInstance();
        }

    return ms_instance;
    }

/**
 * The longest matching key wins, so "status.gatekeeper.x" reaches GKStatusHandler while
 * "status.miccount" falls back to the "status" handler.
 */
private void init()
    {
    IAPIStatusVarHandler handlerAudio = new AudioHandler();
    m_hashGetters.put( "audio", handlerAudio );
    m_hashGetters.put( "hassubwoofer", handlerAudio );
    m_hashGetters.put( "farmutestatus", handlerAudio );

    m_hashGetters.put( "nearmutestatus", handlerAudio);
    m_hashSetters.put( "nearmutestatus", handlerAudio);

    IAPIStatusVarHandler handlerCalls = new CallHandler();
    m_hashGetters.put( "isinacall", handlerCalls ) ;
    m_hashGetters.put( "numconnections", handlerCalls ) ;
    m_hashGetters.put( "call", handlerCalls ) ;


    IAPIStatusVarHandler handlerSpeeds = new SpeedsHandler();
    m_hashGetters.put( "speeds", handlerSpeeds ) ;

    IAPIStatusVarHandler handlerPassword = new PasswordHandler();
    m_hashGetters.put( "password", handlerPassword ) ;

    IAPIStatusVarHandler nicHandler = new NicHandler();
    m_hashGetters.put( "hasbri", nicHandler);
    m_hashGetters.put( "haspri", nicHandler);

    IAPIStatusVarHandler miscHandler = new MiscHandler();
    m_hashGetters.put( "nummonitors", miscHandler);
    m_hashGetters.put( "chcomma", miscHandler);
    m_hashGetters.put( "chpipe", miscHandler);
    m_hashGetters.put( "chdollar", miscHandler);

    IAPIStatusVarHandler specCharHandler = new SpecialChar();
    m_hashGetters.put( "ch", specCharHandler);

    IAPIStatusVarHandler needMoreHandler = new StatusNeedsMoreInfo();
    m_hashGetters.put( "client", needMoreHandler);
    m_hashGetters.put( "processor", needMoreHandler);

    IAPIStatusVarHandler v35Handler = new StatusV35();
    m_hashGetters.put( "hasv35", v35Handler);
    m_hashGetters.put( "v35getprefix", v35Handler);
    m_hashGetters.put( "v35getsuffix", v35Handler);

    IAPIStatusVarHandler priType = new StatusPriTypePrefix();
    m_hashGetters.put("pritype", priType);

    IAPIStatusVarHandler isSim = new IsSim();
    m_hashGetters.put("isdevsim", isSim);

    IAPIStatusVarHandler hasNoArgs = new StatusHasNoArgs();
    m_hashGetters.put("hasnoargs", hasNoArgs);

    IAPIStatusVarHandler isNonNull = new VarNonNull();
    m_hashGetters.put("varnonnull", isNonNull);

    IAPIStatusVarHandler translateArgs = new TranslateArgs();
    m_hashGetters.put("transparam", translateArgs);
    m_hashGetters.put("transresult", translateArgs);
    m_hashGetters.put("transparamifexist", translateArgs);
    m_hashGetters.put("transresultifexist", translateArgs);
    m_hashGetters.put("transvalue", translateArgs);

    IAPIStatusVarHandler features = new FeatureSetHandler();
    m_hashGetters.put("feature", features);

    IAPIStatusVarHandler miscArgHandler = new MiscArgHandler();
    m_hashGetters.put("quote", miscArgHandler);
    m_hashGetters.put("quoteif", miscArgHandler);

    IAPIStatusVarHandler hasVC = new HasVisualConcert();
    m_hashGetters.put("hasvc", hasVC);

    IAPIStatusVarHandler isVCRunning = new VisualConcertRunning();
    m_hashGetters.put("vcrunning", isVCRunning);

    IAPIStatusVarHandler webuiHandler = new WebUIHandler();
    m_hashGetters.put("config", webuiHandler);
    m_hashGetters.put("sconfig", webuiHandler);

    IAPIStatusVarHandler webstatusHandler = new WebStatusHandler();
    m_hashGetters.put("status", webstatusHandler);

    IAPIStatusVarHandler gkstatusHandler = new GKStatusHandler();
    m_hashGetters.put("status.gatekeeper", gkstatusHandler);

    IAPIStatusVarHandler statusIncrDecr = new IncrVar();
    m_hashGetters.put("vardecr", statusIncrDecr);
    m_hashGetters.put("varincr", statusIncrDecr);

    IAPIStatusVarHandler statusInRange = new InRange();
    m_hashGetters.put("inrange", statusInRange);

    IAPIStatusVarHandler statusStrMatch = new StrMatch();
    m_hashGetters.put("strmatch", statusStrMatch);

    IAPIStatusVarHandler isEncryptionAFeature = new EncryptionAFeature();
    m_hashGetters.put("has-encryption", isEncryptionAFeature);

    IAPIStatusVarHandler isdnVars = new ISDNVars();
    m_hashGetters.put("isdn", isdnVars);
    
    IAPIStatusVarHandler compareNums = new CompareValues();
    m_hashGetters.put("comparenum", compareNums);
    
    IAPIStatusVarHandler encodeVals = new EncodeValue();
    m_hashGetters.put("encode", encodeVals);


    IAPIStatusVarHandler ProvVals = new ProvisionedValues();
    m_hashGetters.put("provisionedvalues", ProvVals);    
    }

// IStatusVarManager implementation
public String getVar( String sVarName )
    {
    // A null, empty or "None" name, in any case, reads as an empty string without any lookup.
    if (sVarName == null || sVarName.length() == 0 || sVarName.equalsIgnoreCase("None"))
        {
        return "";
        }

    String sVarNameLower = sVarName.toLowerCase();
    IAPIStatusVarHandler getter;
    boolean bUseLCaseVarName = true;
    String sResult = "";
    int nIndex;

    try
        {
        // Walk down the string looking for a match in our table of getter handlers
        nIndex = sVarName.length();
        getter = (IAPIStatusVarHandler) m_hashGetters.get(sVarNameLower);
          
        // Trace for "Speeds.Supported.,": the full lowercase name is not a key. lastIndexOf then
        // finds the dot at 16, and "speeds.supported" is not a key either. The dot at 6 gives
        // "speeds", which is found. With no dot left the loop ends and getter stays null.
        while (null == getter && nIndex - 1 >= 0)
            {
            // After any prefix step the handler receives the caller's original casing; only an
            // exact full-name match passes the lowercased name.
            bUseLCaseVarName = false;

            nIndex = sVarName.lastIndexOf('.', nIndex - 1);
            if (nIndex < 0)
                {
                break;
                }

            getter = (IAPIStatusVarHandler)m_hashGetters.get(sVarNameLower.substring(0, nIndex));
            }

        if (bUseLCaseVarName)
            {
            sVarName = sVarNameLower;
            }

        if (null != getter)
            {
            sResult = getter.getValue(sVarName);
            }

        // Handlers may answer null, as StatusV35 does for unknown names; callers always get a
        // string.
        if (null == sResult)
            {
            sResult = "";
            }
        }
    catch (ExceptionNeedsMoreInfo expStatus)
    	{
    	// rethrow and let the calling code handle this indication of a temporarily unavailable resource
    	throw expStatus;
    	}
    catch (ExceptionParamUndefined expStatus)
    	{
    	// rethrow and let the calling code handle this indication of a bad parameter
    	throw expStatus;
    	}
    catch (ExceptionTranslateValueExtension expTranslation)
        {
        // rethrow and let the calling code handle this indication of not being able to
        // translate a value
        throw expTranslation;
        }
    catch(Throwable err)
        {
        // Any other failure is traced and printed, and the method returns whatever sResult held
        // before, which is an empty string when getValue itself threw.
        Trace.traceError("Unexpected exception when getting status var " + sVarName);
        err.printStackTrace();
        }

    return sResult;
    }

//--------------------------------------------------------------------------------------
public boolean getVarBoolean(String sVarName)
    {
    // Converts the text answer from getVar, so any name that getVar resolves to an empty string
    // goes through the same conversion.
    return rallavex.util.Math.atoiBoolean(getVar(sVarName));
    }

//--------------------------------------------------------------------------------------
public int getVarInt(String sVarName)
    {
    return rallavex.util.Math.atoi(getVar(sVarName));
    }

//--------------------------------------------------------------------------------------
public boolean setVar( String sVarName, String sVarValue)
    {
    if (sVarName == null || sVarName.length() == 0 || sVarName.equalsIgnoreCase("None"))
        {
        return false;
        }

    // Unlike getVar, there is no prefix walk; the lowercased name must match a setter key exactly.
    sVarName = sVarName.toLowerCase();

    // A name with no setter reports true even though nothing is stored.
    boolean bResult = true;

    try
        {
        IAPIStatusVarHandler setter = (IAPIStatusVarHandler) m_hashSetters.get(sVarName);

        if (null != setter)
            {
            bResult = setter.setValue(sVarName, sVarValue);
            }
        }
    catch(Throwable err)
        {
        err.printStackTrace();

        // A failing setter is reported as false after its stack trace is printed.
        bResult = false;
        }
    return bResult;
    }
}
