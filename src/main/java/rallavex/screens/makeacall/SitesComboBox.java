package rallavex.screens.makeacall;

import rallavex.control.PComboListBox;

/**
 * The sites list on make-a-call: a combo of the site names from which the site to dial is picked.
 * Unlike a settings combo, a list of one site is not read only: that one site can still be chosen
 * to dial it.
 */
public class SitesComboBox extends PComboListBox
{
	public SitesComboBox()
	{
		super();
	}

	public void setReadOnly(boolean bReadOnly)
	{
		if (getListDataSource() != null && getListDataSource().getDataCount() == 1)
		{
			setEnabled(!bReadOnly);
			repaint();
		}
		else
		{
			super.setReadOnly(bReadOnly);
		}
	}
}
