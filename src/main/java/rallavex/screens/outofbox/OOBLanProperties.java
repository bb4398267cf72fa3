/*
 * Network properties step of the wizard. When "enableprovisioning" is set, init subscribes to
 * remote-control messages of kind 6 and hides the back action button before base initialisation
 * runs; removeAll drops that subscription.
 */
package rallavex.screens.outofbox;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.RemoteControlManager;
import rallavex.widget.Widget;

public class OOBLanProperties extends OOBBaseContentPanel implements IMessageListener
{
	public void init() {
		ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
		if (cfgMgr.getConfigVarBoolean("enableprovisioning"))	{
	        RemoteControlManager.getInstance().subscribe(6, this);

	        //hide back button
	    	Widget w = findWidgetVariable("backButton");
	    	if (w!=null && w.getType() == 3 && w.isValid()) {
	    		w.setVisible(false);
	    	}
		}

		// Base init runs last, after the provisioning-only setup above.
		super.init();

	}

	public void update(Message aMessage) {
		// Every message returns at once, so the base panel's "outofbox" handling never runs on
		// this screen.
		switch (aMessage.getIdentifier()) {

			default:
				return;
		}
	}


	/**
     *  Removes all widgets and unsubscribes from remote control messages.
     */
	public void removeAll() {
        super.removeAll();
        RemoteControlManager.getInstance().unsubscribe(this);
    }
}
