package ceej.cwt;

import java.io.File;

/**
 * A file of the device's file system.
 */
public class CEEJFile extends File
{
	public CEEJFile(String path)
	{
		super(path);
	}
}
