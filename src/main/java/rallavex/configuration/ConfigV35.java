package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.ConfigurationChoice;
import rallavex.util.PVector;

/**
 * Handles apiv35addprepost and apiv35delprepost. Each profile entry is held as
 * "speed,prefix,suffix".
 */
public final class ConfigV35 extends ConfigDefaultItem
{
    /**
     * These are field indices in a split entry. Index 0 is the speed, which serves as the key.
     */
    private static final int PREFIX_OFFSET = 1;
    private static final int SUFFIX_OFFSET = 2;

    private static final String STRING_API_NO_VALUE = "<empty>";
	/**
	 * Appended after a speed to make a default entry with blank prefix and suffix, for example
	 * "384" becomes "384, , ".
	 */
	private static final String EMPTY_PRE_POST_FIX_VALUES = ", , "; 
	private static final char DELIM = ',';
	/**
	 * A single space marks a blank field. mergeRecords() treats it, like an empty string, as "keep
	 * the old value".
	 */
	private static final String EMPTY_VALUE = " ";
	
    /** The current number of valid parts expected when an update
     *  of this variable is requested.  This is of course currently
     *  tuned to the V.35 configuration needs.
     */
    private static final int VALID_PARTS_COUNT = 3;



    /** This method select the appropriate configuration variable
     *  for this item (variable name) and updates the supplied
     *  configuration variable name entry to the supplied value.
     */
    public boolean set( String sVarName, String sVarValue )
    {
        boolean bResult = false;

        if( sVarName.equals( "apiv35addprepost" ) )
        {
            String[] sParts = BigBadMama.split( sVarValue, DELIM );

            // Any count other than exactly three parts changes nothing and returns false.
            if( VALID_PARTS_COUNT == sParts.length )
            {
                ConfigurationManager cfg = ConfigurationManager.getInstance();
                String sProfile = cfg.getConfigVar( "profiles" );

                if( null != sProfile )
                {
                    PVector pvecSpeeds = ConfigurationChoice.getChoiceFromDat( sProfile );

                    if( null != pvecSpeeds )
                    {
                        pvecSpeeds = normalizeToSupportedSpeeds( pvecSpeeds );

                        for( int i=0; (null != pvecSpeeds) && (i<pvecSpeeds.size()); i++ )
                        {
                            String sValue = String.valueOf( pvecSpeeds.elementAt( i ) );

                            // The match is on the leading speed field, so the first entry whose
                            // speed equals the key is the one updated.
                            if( BigBadMama.split( sValue, DELIM )[0].trim().equals( sParts[0].trim() ) )
                            {
                                String sNewValue = mergeRecords( sParts, sValue );

                                if( null == sNewValue )
                                {
                                    return false;
                                }

                                pvecSpeeds.setElementAt( sNewValue, i );
                                // The whole list is written back under the name read from
                                // "profiles", not under "profiles" itself.
                                cfg.setMultiConfigVar( sProfile, pvecSpeeds );

                                // Only the first match is changed. If nothing matches, the method
                                // falls through and returns false.
                                return true; // yes, buried return ...
                            } // end if
                        } // end for
                    }
                }
                else
                {
                    bResult = false;
                }
            }
        }
        else if( sVarName.equals( "apiv35delprepost" ) )
        {
            // The delete command does not check the part count here. deleteMergeRecords() picks
            // its behaviour from the count.
            String[] sParts = BigBadMama.split( sVarValue, DELIM );

            ConfigurationManager cfg = ConfigurationManager.getInstance();

            String sProfile = cfg.getConfigVar( "profiles" );

            if( null != sProfile )
            {
                PVector pvecSpeeds = ConfigurationChoice.getChoiceFromDat( sProfile );

                if( null != pvecSpeeds )
                {

                    pvecSpeeds = normalizeToSupportedSpeeds( pvecSpeeds );

                    for( int i=0; (null != pvecSpeeds) && (i<pvecSpeeds.size()); i++ )
                    {
                        String sValue = String.valueOf( pvecSpeeds.elementAt( i ) );

                        if( BigBadMama.split( sValue, DELIM )[0].trim().equals( sParts[0].trim() ) )
                        {
                            String sNewValue = deleteMergeRecords( sParts, sValue );

                            if( null == sNewValue )
                            {
                                return false;
                            }

                            pvecSpeeds.setElementAt( sNewValue, i );
                            cfg.setMultiConfigVar( sProfile, pvecSpeeds );

                            return true; // yes, buried return ...
                        }// end if
                    }// end for
                }
            }
            else
            {
                bResult = false;
            }
        }
        return bResult;
    }


    /** This method will take the current profiles variable array
     *  of speeds and normalize them against the currently supported
     *  speeds, and add the defaults for pre/post
     */
    protected PVector normalizeToSupportedSpeeds( PVector pvecSpeeds )
    {
        PVector bResults = null;

        // A null or empty list yields null, not an empty list.
        if( (null != pvecSpeeds ) && (0 != pvecSpeeds.size()) )
        {
            ConfigurationManager cfg = ConfigurationManager.getInstance();
            String[] saSpeeds = cfg.getSpeedSupported();

            if( null == saSpeeds )
            {
                return bResults;
            }

            int nSize = saSpeeds.length;

            // When the counts already agree, the list is returned without checking its contents
            // against the supported speeds.
            if( nSize == pvecSpeeds.size() )
            {
                return pvecSpeeds;
            }

            PVector pvecNewSpeeds = new PVector( nSize );
            cfg = ConfigurationManager.getInstance();
    
            if( null == cfg )
            {
                return bResults;
            }
    
            // missing entries get the speed with empty prefix and suffix
            // (format:   Text<DELIM><PREFIX><DELIM><SUFFIX>)
            StringBuffer sbValue = new StringBuffer( 16 );
            int nCurrentCount = 0;

            // Existing entries are consumed in order. Once they run out, the list reference is
            // dropped and that and later iterations add default entries.
            for( int i=0; i<nSize; i++ )
            {
                if( null != pvecSpeeds )
                {
                    if( nCurrentCount < pvecSpeeds.size() )
                    {
                        sbValue.setLength( 0 );
                        sbValue.append( String.valueOf( pvecSpeeds.elementAt( nCurrentCount ) ) );

                        // if the value matches then keep the value; otherwise add
                        // the default values
                        if( sbValue.toString().indexOf( saSpeeds[nCurrentCount] ) >= 0 )
                        {
                            pvecNewSpeeds.add( sbValue.toString() );
                        }
                        else
                        {
                            // A mismatched entry is replaced by the supported speed with blank
                            // prefix and suffix. Its old prefix and suffix are lost.
                            sbValue.setLength( 0 );
                            sbValue.append( (new StringBuffer())
                                            .append( saSpeeds[i] )
                                            .append( EMPTY_PRE_POST_FIX_VALUES ).toString() );

                            pvecNewSpeeds.add( sbValue.toString() );
                        }
                        nCurrentCount++;
                    } // end if
                    else
                    {
                        pvecSpeeds = null;
                        pvecNewSpeeds.add( saSpeeds[i] + EMPTY_PRE_POST_FIX_VALUES );
                    }
                } // end if ( null != pvecSpeed )
                else
                {
                    sbValue.setLength( 0 );
                    sbValue.append( (new StringBuffer())
                                    .append( saSpeeds[i] )
                                    .append( EMPTY_PRE_POST_FIX_VALUES ).toString() );

                    pvecNewSpeeds.add( sbValue.toString() );
                }
            }

            bResults = pvecNewSpeeds;
        }
        return bResults;
    } // end normalizeToSupportedSpeeds()


    /** This method will merge the new values into the pre-existing entry with
     *  the exception of the speed value.
     *  It is assumed that the strings pulled from the configuration manager has
     *  been normalized from prior testing.
     *
     * Merge command:
     * apiv35addprepost param=300,#2,
     * careful of stomping prefix index values with no data (i.e. 300,,! )
     *
     */
    protected String mergeRecords( String[] saNew, String sOld )
    {
        String bResult = null;

        // Returns null unless both the request and the stored entry split into exactly three
        // fields.
        if( (VALID_PARTS_COUNT == saNew.length) && (sOld != null) )
        {
            String[] saOld = BigBadMama.split( sOld, DELIM );

            if( VALID_PARTS_COUNT == saOld.length )
            {
                StringBuffer sBuffer = new StringBuffer( 64 );

                // as this is the key, the speed will be the same in both
                sBuffer.append( saNew[0] );
                sBuffer.append( DELIM );

                // merging prefix ...
                if( (!saNew[PREFIX_OFFSET].equalsIgnoreCase( EMPTY_VALUE )) &&
                    (0 != saNew[PREFIX_OFFSET].length()) )
                {
                    // A blank or single-space prefix keeps the old one. For example, new {"384","
                    // ","#9"} over "384,#1,#2" gives "384,#1,#9".
                    sBuffer.append( saNew[PREFIX_OFFSET] );
                }
                else
                {
                    sBuffer.append( saOld[PREFIX_OFFSET] );
                }
                sBuffer.append( DELIM );

                // merging suffix ...
                if( (!saNew[SUFFIX_OFFSET].equalsIgnoreCase( EMPTY_VALUE )) &&
                    (0 != saNew[SUFFIX_OFFSET].length()) )
                {
                    sBuffer.append( saNew[SUFFIX_OFFSET] );
                }
                else
                {
                    sBuffer.append( saOld[SUFFIX_OFFSET] );
                }

                return sBuffer.toString();
            }
        }
        return bResult;
    }

	/** This method will reset part of the old value to an empty value when the
	 *  delete command applies: a request with VALID_PARTS_COUNT - 1 parts clears
	 *  the prefix, a request with VALID_PARTS_COUNT parts clears the suffix.
	*/
	protected String deleteMergeRecords( String[] saNew, String sOld )
    {
        String bResult = null;

        if( sOld != null )
        {
            String[] saOld = BigBadMama.split( sOld, DELIM );

            if( VALID_PARTS_COUNT == saOld.length )
            {
                StringBuffer sBuffer = new StringBuffer( 64 );

                // as this is the key, the speed will be the same in both
                sBuffer.append( saNew[0] );
                sBuffer.append( DELIM );

				// For example, with stored "384,#1,#2": {"384","x"} gives "384, ,#2" and
				// {"384","#1","y"} gives "384,#1, ". In the three-part case the prefix is taken
				// from the request. Any other count leaves just "384,".
				if ( saNew.length == (VALID_PARTS_COUNT -1))
				{
					sBuffer.append( EMPTY_VALUE );
					sBuffer.append( DELIM );
                	sBuffer.append( saOld[SUFFIX_OFFSET] );
				}
				else if ( saNew.length == (VALID_PARTS_COUNT ))
				{
	               	sBuffer.append( saNew[PREFIX_OFFSET] );
					sBuffer.append( DELIM );
					sBuffer.append( EMPTY_VALUE );
				}
                return sBuffer.toString();
            }
        }
        return bResult;
    }


}  // end class ConfigV35
