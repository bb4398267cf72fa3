/*
 * Answers the V.35 status names. hasv35 reports whether interface 0 is the V.35 type.
 * v35getprefix.<speed> and v35getsuffix.<speed> first check the speed against the supported speeds
 * with isValidSpeed, then read the second or third field of the matching entry in the "profiles"
 * configuration through getPrePostValue. An unsupported or missing speed raises
 * ExceptionParamUndefined, and any other name gives null.
 */
package rallavex.api.status;

import rallavex.api.ExceptionParamUndefined;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

//=======================================================================================
/**
 * Returns simple values for V.35 connection
 */

final class StatusV35 extends DefaultHandler
{
/**
 * Field indexes within a profile entry: field 0 holds the speed, field 1 the prefix and field 2
 * the suffix.
 */
private static final int PREFIX_OFFSET = 1;
private static final int SUFFIX_OFFSET = 2;
private static final String STRING_API_NO_VALUE = "<empty>";
/**
 * A field of exactly one space counts as empty, just like a zero-length field.
 */
private static final String EMPTY_VALUE = " ";

/**
 * True when sSpeed equals one of the configured supported speeds, ignoring case; a null speed is
 * false.
 */
protected boolean isValidSpeed(String sSpeed)
  {
  boolean     bResult = false ;
  
  if (null != sSpeed)
    {
    String[] aSpeeds = 
      ConfigurationManager.getInstance().getSpeedSupported() ;

    for ( int i = 0; i < aSpeeds.length; i++ )
      {
      if ( aSpeeds[ i ].equalsIgnoreCase( sSpeed ) )
        {
        bResult = true ;
        }
      }
    }

  return bResult ;
  }
    
/**
 * Uses the first profile choice whose first field is sSpeed and has a field at nPos. For
 * example, entry "384,A,B" gives "A" at position 1. An empty or single-space field, or no matching
 * entry, yields "<empty>".
 */
protected String getPrePostValue( String sSpeed, int nPos )
  {
  String sResults = STRING_API_NO_VALUE ;
  
  String sProfile = 
    ConfigurationManager.getInstance().getConfigVar( "profiles" ) ;

  PVector m_vecChoices = ConfigurationChoice.getChoiceFromDat( sProfile );

  for ( int i = 0; i < m_vecChoices.size(); i++ )
    {
    String sEntry = String.valueOf( m_vecChoices.elementAt( i ) );
    String[] sParts = BigBadMama.split( sEntry, ',' ) ;
    if (( sParts.length > 0 ) && sParts[ 0 ].trim().equals( sSpeed ))
      {

      if ( nPos < sParts.length ) 
        {
        if (( 0 == sParts[ nPos ].length() ) || ( sParts[ nPos ].equalsIgnoreCase( EMPTY_VALUE )))
          {
          return sResults ;
          }
        else
          {
          return sParts[ nPos ] ;
          }
        }
      }
    }
  return sResults ;
  }

public String getValue(String sVarName)
  {
  String sResult = null;

  final int     nDot = sVarName.indexOf( '.' ) ;
  String        sSpeed = null ;

  // The name is split only when a dot follows the first character and something comes after it.
  // For "V35GetPrefix.384" the speed is "384" and the name becomes "v35getprefix". The speed keeps
  // its case, so isValidSpeed ignores case while getPrePostValue compares the trimmed first field
  // exactly.
  if ((nDot > 0) && (nDot + 1 < sVarName.length()))
    {
    sSpeed = sVarName.substring( nDot + 1 );
    sVarName = sVarName.substring( 0, nDot ).toLowerCase() ;
    }

  if (sVarName.equals("v35getprefix"))
    {
    if (!isValidSpeed( sSpeed ))
      {
      ExceptionParamUndefined exception =
        new ExceptionParamUndefined( sVarName, sSpeed ) ;

      throw exception ;
      }

    sResult = getPrePostValue( sSpeed, PREFIX_OFFSET );
    }
  else if (sVarName.equals("v35getsuffix"))
    {
    if (!isValidSpeed(sSpeed))
      {
      ExceptionParamUndefined exception =
        new ExceptionParamUndefined(sVarName, sSpeed) ;

      throw exception ;
      }

    sResult = getPrePostValue( sSpeed, SUFFIX_OFFSET );
    }
  else if (sVarName.equals("hasv35"))
    {
    short sNicType = SystemSetting.getInterfaceEnum(0);
    if (sNicType == SystemSetting.INTERFACE_TYPE_V35)
      {
      sResult = "True";
      }
    else
      {
      sResult = "False";
      }
    }
  return sResult ;
  }
}
