/*
 * Turns a configuration variable named inside the query into one formatted string. encode.multivar
 * gives a delimited list, encode.jsarray a quoted comma-separated list, and encode.choice the
 * variable's allowed choices as a delimited list. The variable name comes from component 2 of the
 * query name and an optional delimiter from component 3. The multivar and jsarray forms mask
 * protected or password variables instead of reading them.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * Encodes variables for output.  Formatted strings lets the client
 * query multiple lines without having to get each element and 
 * encode it themselves.  See DefaultHandler for a detailed explanation
 * of encoding.
 * 
 * @see DefaultHandler
 */
final class EncodeValue extends DefaultHandler
{
    //---------------------------------------------------------------------
    //  Operations
    //---------------------------------------------------------------------
    
    public String getValue( String sVarName )
    {
        String sResult = "";

        if( sVarName.toLowerCase().startsWith( "encode.multivar" ) )
        {
            String sConfigVar = getComponent( sVarName, 2 );
            String sDelimitter = getComponent( sVarName, 3 );
            // With no component 3 the delimiter defaults to a vertical bar.
            if( null == sDelimitter ) sDelimitter = "|";
            
            // An empty variable name yields an empty string.
            if( sConfigVar.length() <= 0 )
            {
                return "";
            }
            
            // Protected or password variables return a single asterisk instead of their values.
            if( ConfigNames.isProtectedOrPasswordVar( sConfigVar ) )
            {
                return "*";
            }
            
            PVector vecLines = ConfigurationManager.getInstance().getMultiConfigVar( sConfigVar );
            
            if( null != vecLines )
            {
                sResult = vecLines.toListString( sDelimitter );
            }
        }
        else if( sVarName.toLowerCase().startsWith( "encode.jsarray" ) )
        {
            String sConfigVar = getComponent( sVarName, 2 );
            
            if (sConfigVar.length() <= 0)
                return "";
            
            // Masked the same way, but quoted so the result still reads as one array element.
            if (ConfigNames.isProtectedOrPasswordVar( sConfigVar ))
                return "\"*\"";
            
            PVector vecLines = ConfigurationManager.getInstance().getMultiConfigVar( sConfigVar );
            
            if( null != vecLines )
            {
                int nSize = vecLines.size();
                final String FIRST_VAL_TEMPLATE    = "\"{0}\"";
                final String NON_FIRST_VAL_TEMPLATE = ", \"{0}\"";
                final int BUFF_SIZE = 256;
                StringBuffer buffRes   = new StringBuffer( BUFF_SIZE );
                
                // Each line is trimmed and blank lines are dropped. For stored lines x and y the
                // result is "x", "y".
                for( int i = 0; i < nSize; ++i )
                {
                    String sLine = vecLines.toString( i ).trim();
                    
                    if( sLine.length() > 0 )
                    {
                        // Backslashes are doubled before quotes are escaped, so the backslashes
                        // added in front of quotes are not doubled again. Example: a"b becomes
                        // a\"b.
                        sLine = BigBadMama.replaceString( BigBadMama.replaceString( sLine, "\\", "\\\\" ), "\"", "\\\"" );
                        // Testing the buffer length rather than i keeps a leading comma out when
                        // the first lines are blank.
                        if( buffRes.length() == 0 )
                        {
                            sLine = BigBadMama.replaceString( FIRST_VAL_TEMPLATE, "{0}", sLine );
                        }
                        else
                        {
                            sLine = BigBadMama.replaceString( NON_FIRST_VAL_TEMPLATE, "{0}", sLine );
                        } // END IF-ELSE:

                        buffRes.append( sLine );
                    } // END IF:
                } // END FOR:
                
                sResult = buffRes.toString();
            }
        }
        else if( sVarName.toLowerCase().startsWith( "encode.choice" ) )
        {
            String sConfigVar = getComponent( sVarName, 2 );
            String sDelimitter = getComponent( sVarName, 3 );
            
            if (null == sDelimitter)
            {
                sDelimitter = "|";
            }
            
            if( sConfigVar.length() <= 0 )
            {
                return "";
            }
            
            // Choices are read from ConfigurationChoice with no protected-variable check, unlike
            // the two branches above.
            PVector vecLines = ConfigurationChoice.getChoices( sConfigVar );
            
            if( null != vecLines )
            {
                sResult = vecLines.toListString( sDelimitter );
            }
        }

        // Names matching none of the three prefixes return an empty string.
        return( sResult );
    } // END getValue()
    
} // END CLASS EncodeValue
