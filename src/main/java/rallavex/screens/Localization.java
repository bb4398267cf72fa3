/*
 * Sets up the language selection screen: init finds the language_box choice box, appends up to
 * three wildcard languages from configuration with translated labels, then selects the language
 * stored in the language variable.
 */
package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PComboListBox;
import rallavex.framework.ContentPanel;
import rallavex.util.ListSource;
import rallavex.widget.Widget;

public class Localization extends ContentPanel 
{
	protected static final boolean DEBUG_OUTPUT = false;
	
	/* Form widgets */
	private String m_langbox = "language_box";

	/* List source */
	private ListSource m_listSource = null;
	
	private PComboListBox m_ComboList = null;
	/**
	 * Fetched once when the class loads and shared by every instance.
	 */
	private static final ConfigurationManager m_configmgr = ConfigurationManager.getInstance();
	/**
	 * Constructor
	 */
	public Localization()
	{
	}
	

	/**
	 * Fills the language list and selects the current language.
	 */
	public void init()
	{
		super.init();

		String strValue = null;
		
		Widget w = findWidgetVariable(m_langbox);
		String sCurrentLanguage = getConfigVar("language");		
		// A missing widget or one that is not a choice box leaves the list untouched and nothing
		// selected.
		if (w != null && w.getType() == WidgetType.CHOICEBOX)
		{
			m_ComboList = (PComboListBox)w.getComponent();

			m_listSource = m_ComboList.getListDataSource();
			// move the wildcard languages (if set) to the list as well

			strValue = m_configmgr.getConfigVar ("wildcard1");
			// The wildcards chain: wildcard2 is read only when wildcard1 is set and not "none",
			// and wildcard3 only when wildcard2 is too, so "none" in wildcard1 skips the other
			// two; each is appended at the current list size.
			if( strValue != null && ! strValue.equals( "none" ) )
			{
				m_listSource.addData(strValue, LanguageBuilder.translateChoice("language", strValue), m_listSource.getSize());

				strValue = m_configmgr.getConfigVar ("wildcard2");
				if( strValue != null && ! strValue.equals( "none" ) )
				{
					m_listSource.addData(strValue, LanguageBuilder.translateChoice("language", strValue), m_listSource.getSize());

					strValue = m_configmgr.getConfigVar ("wildcard3");
					if( strValue != null && ! strValue.equals( "none" ) )
					{
						m_listSource.addData(strValue, LanguageBuilder.translateChoice("language", strValue), m_listSource.getSize());
					}
				} // end wc2
			} // end wc1
			// Selection follows the appends, so the list already holds any wildcard entries when
			// the stored language is set.
			m_ComboList.setValue(sCurrentLanguage);
		}
	}
}
