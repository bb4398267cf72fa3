package rallavex.widget;

    /**
     * Drives the VLAN and class-of-service widgets from the "vlanmode" ConfigVar; any other name
     * gets default attributes.
     */
    final class COSVarHandler extends DefaultVarHandler {

        /**
            Return widget attributes for the widget identified, as-is for
            ConfigVars.
        */
		public WidgetVarAttributes get(String sVarName)
		{
            WidgetVarAttributes result = new WidgetVarAttributes();
            
            // This name list must match the one in register, or a widget would change visibility
            // without being refreshed when "vlanmode" changes.
            if (sVarName.equals("vlanidlabel") || sVarName.equals("vlanidText") || sVarName.equals("cosvideolabel")
			 	|| sVarName.equals("cosvideoComboBox") ||  sVarName.equals("ecosaudiolabel") 
			 	|| sVarName.equals("cosaudioComboBox") ||  sVarName.equals("coscontrollabel") 
			 	|| sVarName.equals("coscontrolComboBox")) {
				
				// vlan mode setting
				boolean bShow = ms_mgrConfig.getConfigVarBoolean("vlanmode");
				result.setVisible(bShow);
			}

			return result;	
		}
		public boolean register(Widget ctrlOwner, String sVarName)
		{
				// If there is a dependancy between some other 
				// ConfigVar set in this handler then we will
				// want to register that dependancy here.

				if (sVarName.equals("vlanidlabel") || sVarName.equals("vlanidText") 
				    || sVarName.equals("cosvideolabel") || sVarName.equals("cosvideoComboBox")
				    || sVarName.equals("ecosaudiolabel") || sVarName.equals("cosaudioComboBox")
				    || sVarName.equals("coscontrollabel") || sVarName.equals("coscontrolComboBox")) {
					// registered for when used vlan check. the tags are enabled and disabled
					ctrlOwner.monitorConfigVar("vlanmode");					
				}
				
				// Always reports success, even for names it does not handle.
				return (true);
		}
	}
