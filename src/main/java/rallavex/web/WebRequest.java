/*
 * Holds the data of one request as given to the constructor: the base name, parallel parameter and
 * value arrays, a PHashtable of parameter values, request attributes and an output PrintStream.
 * The getters hand back the stored references themselves. Only the base name has a setter.
 */
package rallavex.web;

import java.io.PrintStream;
import java.util.Properties;

import rallavex.util.PHashtable;

public final class WebRequest
{
	private String[] m_sParams = null;
	private String[] m_sValues = null;
	private PHashtable m_hashParamValues = null;
	private String m_sBaseName = null;
	private PrintStream	m_out = null;
	private Properties m_attribs = null;

	public WebRequest (String sBaseName, String[] sParams, String[] sValues, PHashtable hashParamValues,
	                    Properties attribs, PrintStream out)
	{
		m_sBaseName = sBaseName;
		m_sParams = sParams;
		m_sValues = sValues;
		m_hashParamValues = hashParamValues;
		m_attribs = attribs;
		m_out = out;
	}

	public String getBaseName()
	{
		return m_sBaseName;
	}

	public void setBaseName(String sName)
	{
		m_sBaseName = sName;
	}

	public String[] getParams()
	{
		return m_sParams;
	}

	public String[] getValues()
	{
		return m_sValues;
	}

	public PHashtable getParamValues()
	{
		return m_hashParamValues;
	}

	public PrintStream getOutputStream()
	{
		return m_out;
	}

	public Properties getReqAttributes()
	{
		return m_attribs ;
	}

	/**
	* Method name			: reset
	* Description			:
	*							This method peforms cleanup of allocated memory made previsouly
	*						: in this object.
	*/
	public void reset()
	{
		//
		// Release memory allocated for parameters and values
		//
		m_sValues	= null ;
		// After reset, every getter except getBaseName returns null, because the base name is left
		// as it was.
		m_sParams	= null ;

		// Remove all elements from hashtable
		if( null != m_hashParamValues)
		{
		    // The table is the object passed to the constructor, so anyone else holding it also
		    // sees this call.
		    m_hashParamValues.removeAllElements();
		    m_hashParamValues = null ;
		}

		m_attribs	= null ;
		m_out		= null ;
	}

}
