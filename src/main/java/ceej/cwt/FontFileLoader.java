package ceej.cwt;

import java.io.IOException;

/**
 * Keeps a font file open so the native font engine can read it on demand instead of holding all
 * of it in memory.
 */
public class FontFileLoader extends FontLoader
{
	CEEJRandomAccessFile file;
	int length;

	/**
	 * Throws FileNotFoundException when the file cannot be opened.
	 */
	public FontFileLoader(String fileName) throws IOException
	{
		file = new CEEJRandomAccessFile(fileName, "r");
		length = (int) file.length();
	}
}
