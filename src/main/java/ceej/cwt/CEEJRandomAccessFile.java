package ceej.cwt;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A random access file of the device's file system.
 */
public class CEEJRandomAccessFile extends RandomAccessFile
{
	public CEEJRandomAccessFile(String name, String mode) throws FileNotFoundException
	{
		super(name, mode);
	}
}
