package rallavex.webagents;

import java.util.StringTokenizer;
import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.util.PVector;

public class SysCmdAgent  
    implements IMessageListener
{
	private static int ms_index = 0;
	
    private WebSystemStatus m_webStats = null;
    
    private String m_strGatwaySfxPfx;
    private String m_strSystemStatusXML;	 
 
 
    private String m_strV35CallStatusXML;

    
    private long m_systemStatusTimeStamp = 0;
    private boolean m_bSystemStatusReq = false;
    
  
    public  String getPossibleGatewaySfxPfx()
    {
    	
       PVector gatewaySpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector();
       String strGatewaySpeeds="" ;
       String delim = "|";
       
       strGatewaySpeeds = strGatewaySpeeds + gatewaySpeeds.size()+delim;
   		
       for(int i=0; i< gatewaySpeeds.size();i++)
	   		strGatewaySpeeds=strGatewaySpeeds + gatewaySpeeds.elementAt(i) +delim;
    
       return strGatewaySpeeds;
    }
    
 
    public  String getSizeOfPossibleGatwaySfxPfx()
    {
    	m_strGatwaySfxPfx = getPossibleGatewaySfxPfx();
    	return new Integer(m_strGatwaySfxPfx.length()).toString();
    }
    public String setDialingSpeeds(String strSelectedDialingSpeeds)
    {
    	PVector speeds = new PVector();
    	String delim = "|";
    	StringTokenizer tokens = new StringTokenizer
        	(strSelectedDialingSpeeds,delim);

    	while(tokens.hasMoreTokens())
    	{
    		String speed = tokens.nextToken();
    		speeds.add(speed);
    	}
    	
    	boolean bSuccess = ConfigurationManager.getInstance().handleSpeedChoice(speeds);
    	if(bSuccess == true)
    		return "True";
    	else
    		return "True";
    }

    
    public String setGatewayPfxSfx(String strSelectedGatewayPfxSfx)
    {
    	PVector speeds = new PVector();
    	String delim = "|";
    	StringTokenizer tokens = new StringTokenizer
        	(strSelectedGatewayPfxSfx,delim);

    	while(tokens.hasMoreTokens())
    	{
    		String speed = tokens.nextToken();
    		speeds.add(speed);
    	}
    	
    	boolean bSuccess = ConfigurationManager.getInstance().setMultiConfigVar("gatewayprepostfix", speeds);
    	if(bSuccess == true)
    		return "True";
    	else
    		return "False";
    }


    public String setV35GatewayProfile(String strSelectedGatewayProfile)
    {
    	
    	boolean bSuccess = ConfigurationManager.getInstance().setConfigVar("profiles", strSelectedGatewayProfile, false);
    	
    	if(bSuccess == true)
    		return "True";
    	else
    		return "True";
    }

    public String setV35GatewayPfxSfx(String strSelectedGatewayPfxSfx)
    {
    	PVector speeds = new PVector();
    	String delim = "|";
    	StringTokenizer tokens = new StringTokenizer
        	(strSelectedGatewayPfxSfx,delim);

    	String strV35GatewayProfile = "";
    	String strV35PBXPrefix = "";
    	
    	// first token is the PBX prefix, second the gateway profile, the rest are prefixes/suffixes
    	while(tokens.hasMoreTokens())
    	{
    		String speed = tokens.nextToken();
    		
    		if(ms_index==0)
    			strV35PBXPrefix = speed;
    		else
    		if(ms_index ==1)
    			strV35GatewayProfile = speed;
    		else
    			speeds.add(speed);
    		ms_index++;
    	}
    	
    	ConfigurationManager.getInstance().setConfigVar("pbxprefix", strV35PBXPrefix, false);
    	boolean bSuccess = ConfigurationManager.getInstance().setMultiConfigVar(strV35GatewayProfile, speeds);
    	ms_index = 0;
    	
    	if(bSuccess == true)
    		return "True";
    	else
    		return "False";
 
    }
    
    public  String getSizeOfV35CallStatusXML(boolean b , int iRep)
    {
    	m_strV35CallStatusXML = getV35CallStatusXML(b,iRep);
    	
		m_bSystemStatusReq = true;
		m_systemStatusTimeStamp = System.currentTimeMillis();

		return new Integer(m_strV35CallStatusXML.length()).toString();
    }
    public  String getV35CallStatusXML(boolean bTest, int testRepCount)
    {
    	boolean debug = bTest;

    	// reuse the XML built by the preceding size request if it is recent
    	if(true == m_bSystemStatusReq)
    	{
    		long current = System.currentTimeMillis();
    		if(current-m_systemStatusTimeStamp <2000)
    		{
    			m_bSystemStatusReq = false;
        		return m_strV35CallStatusXML;
    		}
    	}
    	
    	if (debug)
    	{
    		String debugStr = "";
    		debugStr += "<V35CALLSTATUS>";
    		if (testRepCount > 1000)
    			testRepCount = 1000;
    		else if (testRepCount < 0)
    			testRepCount = 1000;
    		for (int i = 0; i < testRepCount; ++i)
    		{
    			debugStr += "<DEBUGTAG>";
    			debugStr += " Debug text ";
    			debugStr += Integer.toString(i);
    			debugStr += "</DEBUGTAG>";
    		}
    		debugStr += "</V35CALLSTATUS>";
    		
    		return debugStr;
    	}
    	
    	String strV35CallStatus = "";

    	try
    	{
    	 
    		String strArrStatus[] = m_webStats.toStringArray();
    		
	    	//////start v35 call status
	    	{
	    		strV35CallStatus = "<V35CALLSTATUS>";
	    	

	    		
	    		strV35CallStatus += "<PORT1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[52]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += "off";
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</PORT1>";
	    		
	    		strV35CallStatus += "<DTR1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[56]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[72];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</DTR1>";	    		
	    		
	    		strV35CallStatus += "<RTS1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[57]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[73];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</RTS1>";	    		
	    		
	    		strV35CallStatus += "<CTS1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[58]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[75];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</CTS1>";	  
	    		
	    		strV35CallStatus += "<DSR1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[59]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[77];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</DSR1>";	
	    		
	    		strV35CallStatus += "<DCD1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[60]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[76];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</DCD1>";	 	    		
	    		   		
	    		strV35CallStatus += "<RI1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[61]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += strArrStatus[81];
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</RI1>";	 	 	   		
	    		
	    		strV35CallStatus += "<CLOCKSPEED1>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[53]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += "off";
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</CLOCKSPEED1>";    
	    		
	    		strV35CallStatus += "<CLOCKSPEED1VALUE>";
	    		strV35CallStatus += "<LABEL>";
	    		strV35CallStatus += webTranslateTag(strArrStatus[66]);
	    		strV35CallStatus += "</LABEL>";
	    		strV35CallStatus += "<STATE>";
	    		strV35CallStatus += "off";
	    		strV35CallStatus += "</STATE>";
	    		strV35CallStatus += "</CLOCKSPEED1VALUE>"; 
	    								
	    	}
	    	

	    	
	    	{
	    		if("True".equals(strArrStatus[63]))
	    		{
		    		strV35CallStatus += "<PORT2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[54]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += "off";
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</PORT2>";
		    		
		    		strV35CallStatus += "<DTR2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[56]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[84];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</DTR2>";	    		
		    		
		    		strV35CallStatus += "<RTS2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[57]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[85];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</RTS2>";	    		
		    		
		    		strV35CallStatus += "<CTS2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[58]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[87];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</CTS2>";	  
		    		
		    		strV35CallStatus += "<DSR2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[59]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[89];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</DSR2>";	
		    		
		    		strV35CallStatus += "<DCD2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[60]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[88];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</DCD2>";	 	    		
		    		   		
		    		strV35CallStatus += "<RI2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[61]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += strArrStatus[93];
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</RI2>";	 	 	   		
		    		
		    		strV35CallStatus += "<CLOCKSPEED2>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[55]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += "off";
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</CLOCKSPEED2>";    	
		    		
		    		strV35CallStatus += "<CLOCKSPEED2VALUE>";
		    		strV35CallStatus += "<LABEL>";
		    		strV35CallStatus += webTranslateTag(strArrStatus[67]);
		    		strV35CallStatus += "</LABEL>";
		    		strV35CallStatus += "<STATE>";
		    		strV35CallStatus += "off";
		    		strV35CallStatus += "</STATE>";
		    		strV35CallStatus += "</CLOCKSPEED2VALUE>";
	    		}
	    	}
	    	
	    	//////end v35 call status
	    	
	    	strV35CallStatus += "</V35CALLSTATUS>";
    	}
	    catch (Throwable t)
			{
				t.printStackTrace();
			
		    	strV35CallStatus = "<V35CALLSTATUS> ";
		    	strV35CallStatus += "</V35CALLSTATUS>";
			}    	
    	return strV35CallStatus;
    	
    }
    public  String getSizeOfSystemStatusXML(boolean b , int iRep)
    {
    	m_strSystemStatusXML = getSystemStatusXML(b,iRep);
    	
		m_bSystemStatusReq = true;
		m_systemStatusTimeStamp = System.currentTimeMillis();

		return new Integer(m_strSystemStatusXML.length()).toString();
    }
}
