/*
 * Sets the visibility of four monitor widgets from the output signal, aspect ratio and monitor
 * count ConfigVars. Register monitors exactly the ConfigVar that each name's get branch reads, and
 * both aspect ratio widgets share monitor1display.
 */
package rallavex.widget;

final class MonitorVarHandler extends DefaultVarHandler
{

	public WidgetVarAttributes get(String sVarName)
	{
        WidgetVarAttributes result = new WidgetVarAttributes();

		if( sVarName.equals("monitor2signal"))
		{
		    String sMarqueeSelection = getConfigVar("monitoroutputsignal1");
		    boolean bShow = false;
		    if( sMarqueeSelection.equalsIgnoreCase("VGA"))
		     {
				bShow = true;
			 }
			 result.setVisible( bShow);
		}
		else if( sVarName.equals("peoplemonitor1display"))
		{
		    String sMarqueeSelection = getConfigVar("monitor1display");
		    boolean bShow = false;
		    // 16:9 shows this widget and 4:3 shows the PIP one below, so any other display value
		    // hides both.
		    if( sMarqueeSelection.equalsIgnoreCase("16:9") )
		    {
				bShow = true;
			 }
			 result.setVisible( bShow);
		}
		else if( sVarName.equals( "monitor1displayforpipvisible"))
		{
			String sMarqueeSelection = getConfigVar("monitor1display");
			boolean bShow = false;
			if( sMarqueeSelection.equalsIgnoreCase("4:3") )
			{
				bShow = true;
			}
			result.setVisible( bShow);
		}else if( sVarName.equals( "monitor2visible"))
		{
			// parseInt throws NumberFormatException for a non-numeric or empty value.
			int numberOfMonitors = Integer.parseInt(getConfigVar("numberofmonitors"));

			boolean bShow = false;
			// Any count except 1 shows monitor 2: "2" shows it, "1" hides it, and "0" also shows
			// it.
			if( numberOfMonitors != 1 )
			{
				bShow = true;
			}
			result.setVisible( bShow);
		}

		return result;
	}

	public boolean register(Widget ctrlOwner, String sVarName)
	{
		if( sVarName.equals("monitor2signal"))
		{
		    ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}
		else if( sVarName.equals("peoplemonitor1display"))
		{
		    ctrlOwner.monitorConfigVar("monitor1display");
		}
		else if( sVarName.equals( "monitor1displayforpipvisible"))
		{
			ctrlOwner.monitorConfigVar("monitor1display");
		}else if( sVarName.equals( "monitor2visible"))
		{
			ctrlOwner.monitorConfigVar("numberofmonitors");
		}
		return (true);
	}
}
