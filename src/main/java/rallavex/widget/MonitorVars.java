package rallavex.widget;

import rallavex.constants.FeatureSet;

/** MonitorVars evaluates widget variables that depend on the various
 * monitor setting configuration variables so that the control panel can easily
 * show/hide controls that depend on those configuration values.
 * 
 * Vars are monitoroutputsignal, monitoroutputsignal1, monitoroutputsignal3, monitor2display
 */
final class MonitorVars extends DefaultVarHandler {
	
	/**
	 * Maps a widget variable name to its attributes, reading the config vars each time it is
	 * called. Names match exactly and are case-sensitive. Each branch sets only visibility, except
	 * readonlyifmon1isvga, which sets read-only. An unrecognized name returns a new
	 * WidgetVarAttributes with nothing set.
	 */
	public WidgetVarAttributes get(String sVarName){		
		WidgetVarAttributes result = new WidgetVarAttributes();
		if (sVarName.equals("showifmon2ison")) {
			boolean bShow = true;
			// Hides only when monitor2display equals "Off", ignoring case.
			String sMon2Setting = getConfigVar("monitor2display");
			if(sMon2Setting.equalsIgnoreCase("Off"))
				bShow = false;
			result.setVisible(bShow);
		}

		// Hide/Show if Mon2 is off
		else if (sVarName.equals("showifmon2isoff")) {
			boolean bShow = false;
			// This is the exact inverse of showifmon2ison. It uses the same "Off" test, ignoring
			// case.
			String sMon2Setting = getConfigVar("monitor2display");
			if(sMon2Setting.equalsIgnoreCase("Off"))
				bShow = true;
			result.setVisible(bShow);
		}
		
		// Show if the system is Visual Concert capable, Mon2 is on and neither Mon1 nor Mon2 output is VGA
		else if (sVarName.equals("showifmon1and2notvga")) {
			boolean bShow = false;
			String sSigType1 = getConfigVar("monitoroutputsignal");
			String sSigType2 = getConfigVar("monitoroutputsignal1");
			// From here on, Mon2 counts as off only when monitor2display equals "Off" exactly and
			// case-sensitively, unlike the case-insensitive test above.
			String sMon2Setting = getConfigVar("monitor2display");
			
			// All four conditions must hold. Visual Concert capability comes from FeatureSet, not
			// from a config var, so register watches only the three config vars.
			if (FeatureSet.isSystemEmbeddedVisualConcertCapable() && !sSigType1.equalsIgnoreCase("VGA") && !sMon2Setting.equals("Off") && !sSigType2.equalsIgnoreCase("VGA"))
				bShow = true;
			
			result.setVisible(bShow);
		}

		// Hide/Show if Mon1 is VGA and mon2 is on
		else if (sVarName.equals("showifmon1isvgaandmon2ison")) {
			boolean bShow = false;
			String sSigType1 = getConfigVar("monitoroutputsignal");
			String sMon2Setting = getConfigVar("monitor2display");

			if(sSigType1.equalsIgnoreCase("VGA") && !sMon2Setting.equals("Off"))
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Hide/Show if Mon1 is Not VGA and mon2 is on
		else if (sVarName.equals("showifmon1notvgaandmon2ison")) {
			boolean bShow = false;
			String sSigType1    = getConfigVar("monitoroutputsignal");
			String sMon2Setting = getConfigVar("monitor2display");

			if(!sSigType1.equalsIgnoreCase("VGA") && !sMon2Setting.equals("Off"))
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Hide/Show if Mon1 or Mon2 is VGA and Mon2 isOn
		else if (sVarName.equals("showifmon1or2vgaandmon2on")) {
			boolean bShow = false;
			String sSigType1 = getConfigVar("monitoroutputsignal");
			String sSigType2 = getConfigVar("monitoroutputsignal1");
			String sMon2Setting = getConfigVar("monitor2display");

			if((sSigType1.equalsIgnoreCase("VGA") || sSigType2.equalsIgnoreCase("VGA")) && !sMon2Setting.equals("Off"))
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Show if VGA is available (Mon1 is Not VGA and Mon2 is Not VGA or Mon2 isOff)
		else if (sVarName.equals("showifvgaavailable")) {
			boolean bShow = false;
			String sSigType1 = getConfigVar("monitoroutputsignal");
			String sSigType2 = getConfigVar("monitoroutputsignal1");
			String sMon2Setting = getConfigVar("monitor2display");
			
			// Mon2's signal type is ignored while Mon2 is off. Example: Mon1 "DVI", Mon2 "VGA" and
			// monitor2display "Off" shows. The same with monitor2display "On" hides. Mon1 "VGA"
			// always hides.
			if(!sSigType1.equalsIgnoreCase("VGA") && (!sSigType2.equalsIgnoreCase("VGA") || sMon2Setting.equals("Off")) )
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Hide/Show if Mon2 is on and output is VGA 
		else if (sVarName.equals("showifmon2isonandvga")) {
			boolean bShow = false;
			String sSigType2 = getConfigVar("monitoroutputsignal1");
			String sMon2Setting = getConfigVar("monitor2display");
			
			if(sSigType2.equalsIgnoreCase("VGA") && !sMon2Setting.equals("Off"))
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Hide/Show if Mon2 is on and output is not VGA
		else if (sVarName.equals("showifmon2isonandnotvga")) {
			boolean bShow = false;
			String sSigType2 = getConfigVar("monitoroutputsignal1");
			String sMon2Setting = getConfigVar("monitor2display");
			
			if(!sSigType2.equalsIgnoreCase("VGA") && !sMon2Setting.equals("Off"))
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Hide/Show if Mon2 is on, its output is VGA and the system is Visual Concert capable
		else if (sVarName.equals("showifmon2contentnotfromvc")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			String sMon2Setting = getConfigVar("monitor2display");

			// This branch requires a Visual Concert capable system.
			if(!sMon2Setting.equals("Off") && sSigType.equalsIgnoreCase("VGA") && FeatureSet.isSystemEmbeddedVisualConcertCapable())
				bShow = true;
				
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 is on, its output is VGA and the system is not Visual Concert capable
		else if (sVarName.equals("showifmon2contentfromvc")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			String sMon2Setting = getConfigVar("monitor2display");
			
			if(!sMon2Setting.equals("Off") && sSigType.equalsIgnoreCase("VGA") && !FeatureSet.isSystemEmbeddedVisualConcertCapable())
				bShow = true;
			
			result.setVisible(bShow);
		}
		
		// Hide/Show if Mon1 signal type is VGA
		else if (sVarName.equals("showifmon1isvga")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.equalsIgnoreCase("VGA"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 signal type is Not VGA
		else if (sVarName.equals("showifmon1isnotvga")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(!sSigType.equalsIgnoreCase("VGA"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Makes controls where the contents are derived from the monitoroutputsignal
		// read only if the output is VGA
		else if (sVarName.equals("readonlyifmon1isvga")) {
			// This sets read-only rather than visibility, so the control stays visible but locked
			// while Mon1 is VGA.
			boolean bReadOnly = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.equalsIgnoreCase("VGA"))
				bReadOnly = true;
			result.setReadOnly(bReadOnly);
		}
		// Hide/Show if Mon1 signal type is VGA
		else if (sVarName.equals("showifmon1signaltypeisvga")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.equalsIgnoreCase("VGA"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 signal type is DVI
		else if (sVarName.equals("showifmon1signaltypeisdvi")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.equalsIgnoreCase("DVI"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 signal type is Component
		else if (sVarName.equals("showifmon1signaltypeiscomponent")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			// Component and HDMI are matched as case-sensitive substrings, so any value containing
			// "Component" matches. VGA and DVI need the whole value to match, ignoring case.
			if(sSigType.indexOf("Component") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 signal type is HDMI		
		else if (sVarName.equals("showifmon1signaltypeishdmi")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.indexOf("HDMI") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 signal type is VGA
		else if (sVarName.equals("showifmon2signaltypeisvga")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			if(sSigType.equalsIgnoreCase("VGA"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 signal type is DVI
		else if (sVarName.equals("showifmon2signaltypeisdvi")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			if(sSigType.equalsIgnoreCase("DVI"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 signal type is Component
		else if (sVarName.equals("showifmon2signaltypeiscomponent")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			if(sSigType.indexOf("Component") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon4 signal type is DVI
		else if (sVarName.equals("showifmon4signaltypeisdvi")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal3");
			if(sSigType.equalsIgnoreCase("DVI"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon4 signal type is Component
		else if (sVarName.equals("showifmon4signaltypeiscomponent")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal3");
			if(sSigType.indexOf("Component") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon4 signal type is VGA
		else if (sVarName.equals("showifmon4signaltypeisvga")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal3");
			// Unlike the Mon1 and Mon2 VGA tests, Mon4 VGA is a case-sensitive substring match on
			// monitoroutputsignal3.
			if(sSigType.indexOf("VGA") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 resolution is VGA
		else if (sVarName.equals("showismon1isvgaresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.equalsIgnoreCase("VGA"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 resolution is DVI or HDMI
		else if (sVarName.equals("showismon1isdviresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			// For Mon1, the DVI resolution controls also show for HDMI, while the Mon2 counterpart
			// checks DVI only.
			if(sSigType.equalsIgnoreCase("DVI") || sSigType.equalsIgnoreCase("HDMI") )
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 resolution is HDMI
		else if (sVarName.equals("showismon1ishdmiresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.equalsIgnoreCase("HDMI") )
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon1 resolution is Component
		else if (sVarName.equals("showismon1iscomponentresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal");
			if(sSigType.indexOf("Component") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 resolution is VGA
		else if (sVarName.equals("showismon2isvgaresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			if(sSigType.equalsIgnoreCase("VGA"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 resolution is DVI
		else if (sVarName.equals("showismon2isdviresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			if(sSigType.equalsIgnoreCase("DVI"))
				bShow = true;
			result.setVisible(bShow);
		}
		// Hide/Show if Mon2 resolution is Component
		else if (sVarName.equals("showismon2iscomponentresolution")) {
			boolean bShow = false;
			String sSigType = getConfigVar("monitoroutputsignal1");
			if(sSigType.indexOf("Component") >= 0)
				bShow = true;
			result.setVisible(bShow);
		}
		return result;
	}
	
	/**
	 * Passes to ctrlOwner each config var that get reads for the same name, so the two methods
	 * must list the same vars when a name is added or changed. Always returns true, including for
	 * unknown names, which register nothing.
	 */
	public boolean register(Widget ctrlOwner, String sVarName) {
		if (sVarName.equals("showifmon2ison")) {
			ctrlOwner.monitorConfigVar("monitor2display");
		}
		else if (sVarName.equals("showifmon2isoff")) {
			ctrlOwner.monitorConfigVar("monitor2display");
		}
		else if (sVarName.equals("showifmon1isvga") || sVarName.equals("showifmon1isnotvga")) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showifmon1and2notvga") || sVarName.equals("showifmon1or2vgaandmon2on") || sVarName.equals("showifvgaavailable")) {
			// showifmon1and2notvga also depends on FeatureSet in get, which has no config var to
			// register.
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
			ctrlOwner.monitorConfigVar("monitor2display");
		}
		else if (sVarName.equals("showifmon1isvgaandmon2ison") || sVarName.equals("showifmon1notvgaandmon2ison")) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
			ctrlOwner.monitorConfigVar("monitor2display");
		}
		else if (sVarName.equals("showifmon2contentnotfromvc") || sVarName.equals("showifmon2contentfromvc") || sVarName.equals("showifmon2isonandvga") || sVarName.equals("showifmon2isonandnotvga")) {
			ctrlOwner.monitorConfigVar("monitor2display");
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}
		else if (sVarName.equals("readonlyifmon1isvga") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showifmon1signaltypeisvga") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showifmon1signaltypeisdvi") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showifmon1signaltypeishdmi") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showifmon1signaltypeiscomponent") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showifmon2signaltypeisvga") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}
		else if (sVarName.equals("showifmon2signaltypeisdvi") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}
		else if (sVarName.equals("showifmon2signaltypeiscomponent") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}     
		else if (sVarName.equals("showifmon4signaltypeisdvi") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal3");
		}
		else if (sVarName.equals("showifmon4signaltypeiscomponent") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal3");
		}
		else if (sVarName.equals("showifmon4signaltypeisvga") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal3");
		}
		else if (sVarName.equals("showismon1isvgaresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showismon1isdviresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showismon1ishdmiresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showismon1iscomponentresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal");
		}
		else if (sVarName.equals("showismon2isvgaresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}
		else if (sVarName.equals("showismon2isdviresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}
		else if (sVarName.equals("showismon2iscomponentresolution") ) {
			ctrlOwner.monitorConfigVar("monitoroutputsignal1");
		}		
		
		return true;
	}	
	

}
