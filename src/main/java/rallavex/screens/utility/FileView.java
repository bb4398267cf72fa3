/*
 * Shows the lines of the most recently modified regular file in the log folder in a one-column
 * scrolling list. The list exists only if the layout asks for the FileList control through
 * getCustomControl. init then finds the file, reads it and fills the list.
 */
package rallavex.screens.utility;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemPath;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PListCtrl;
import rallavex.framework.ContentPanel;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * File viewer (star code 3867): the lines of the newest file in the log folder, newest last, in a
 * scrolling list (Custom FileList).
 */
public class FileView extends ContentPanel
{
	private static final String FILE_LIST = "FileList";
	private static final int VISIBLE_ROWS = 12;
	/** Only the end of a long file is shown. */
	private static final int MAX_LINES = 500;

	private PListCtrl m_list = null;

	public ICustom getCustomControl(String strVariable, Point point)
	{
		if (FILE_LIST.equals(strVariable))
		{
			m_list = new PListCtrl(VISIBLE_ROWS, 1, GUIColor.asConstant("null"), GUIColor.asConstant("TitleText"));
			m_list.setCurrentPanel(this);
			m_list.setFont(GUIFont.getFontSmall());
			return new CustomAdapter(m_list);
		}
		return super.getCustomControl(strVariable, point);
	}

	public void init()
	{
		super.init();
		// m_list is set only when getCustomControl built the list, so a layout without FileList
		// leaves init with nothing to fill.
		if (m_list != null)
		{
			m_list.setList(readLines(newestFile(new File(SystemPath.getLogPath()))));
			m_list.displayArrows();
		}
	}

	private static File newestFile(File dir)
	{
		File newest = null;
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable directory, and the loop then ends
		// with no file.
		for (int i = 0; files != null && i < files.length; i++)
		{
			// Directories are skipped. Because the comparison is strict, the first file listed
			// wins a tie in modification time.
			if (files[i].isFile() && (newest == null || files[i].lastModified() > newest.lastModified()))
			{
				newest = files[i];
			}
		}
		return newest;
	}

	private PVector readLines(File file)
	{
		PVector lines = new PVector();
		if (file == null)
		{
			lines.addElement("---");
			return lines;
		}
		BufferedReader in = null;
		try
		{
			in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine()) != null)
			{
				lines.addElement(line);
				if (lines.size() > MAX_LINES)
				{
					lines.removeElementAt(0);
				}
			}
		}
		catch (IOException e)
		{
			// After a read error, the lines read so far are still returned and shown.
			Trace.traceError(this, "FileView: " + e.toString());
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					// closing only
				}
			}
		}
		return lines;
	}
}
