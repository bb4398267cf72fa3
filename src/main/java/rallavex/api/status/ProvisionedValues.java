/*
 * Builds a list of the names in the provisioned-info table, in the table's key order, each name in
 * double quotes and separated by a comma and a space, so keys a and b give "a", "b"; when there is
 * no table the result is an empty string.
 */
package rallavex.api.status;

import java.util.Enumeration;

import rallavex.configuration.ProvisionInfo;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

/**
 * Return the names of what is provisioned
 */

final class ProvisionedValues extends DefaultHandler
{
public String getValue(String sVarName) 
	{
	String sResult = "";

	PHashtable provInfo = ProvisionInfo.getInstance().getProvisionedInfo();
	if (null != provInfo)
		{	    
        final String FIRST_VAL_TEMPLATE = "\"{0}\"" ;
        final String NON_FIRST_VAL_TEMPLATE = ", \"{0}\"" ;

        StringBuffer    buffRes;
        Enumeration     values;
        String          sLine;
        
        buffRes = new StringBuffer(256);
        values = provInfo.keys();
        while (values.hasMoreElements())
            {
            sLine = values.nextElement().toString();
            // Empty keys and keys mapped to null are skipped, so they add neither a quoted name
            // nor a separator.
            if (sLine.length() > 0 && provInfo.get(sLine) != null)
                {
                // An empty buffer means no name has been written yet, so only the first kept name
                // goes in without the leading comma.
                if (buffRes.length() == 0)
                    {
                    sLine = BigBadMama.replaceString(FIRST_VAL_TEMPLATE, "{0}", sLine) ;
                    }
                else
                    {
                    sLine = BigBadMama.replaceString(NON_FIRST_VAL_TEMPLATE, "{0}", sLine) ;
                    }                                              

                // Add the name of the provisioned variable
                buffRes.append(sLine);
                }
            }
            sResult = buffRes.toString();
        }
    return sResult ;
    }
}
