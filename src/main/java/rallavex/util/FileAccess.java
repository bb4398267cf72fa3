package rallavex.util;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import rallavex.util.trace.Trace;

/**
 * Reads the program's files: text files, screen definitions and images.
 */
public final class FileAccess
{
    private static FileAccess ms_instance = null;

    /** Component images are loaded for when the caller gives none. */
    private Component m_parent = null;

    private FileAccess()
    {
    }

    public static synchronized FileAccess getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new FileAccess();
        }
        return ms_instance;
    }

    /**
     * Set the component images are loaded for when the caller gives none.
     */
    public void setParent(Component parent)
    {
        m_parent = parent;
    }

    /**
     * True when the path names an existing file.
     */
    public boolean isValidFile(String sPath)
    {
        return sPath != null && new File(sPath).isFile();
    }

    /**
     * The lines of a text file (UTF-8); null when it cannot be read.
     */
    public PVector readTextFile(String sPath)
    {
        if (sPath == null)
        {
            return null;
        }
        PVector vecLines = new PVector(64);
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(sPath), "UTF-8"));
            String sLine;
            while ((sLine = reader.readLine()) != null)
            {
                vecLines.addElement(sLine);
            }
        }
        catch (IOException e)
        {
            vecLines = null;
        }
        finally
        {
            close(reader);
        }
        return vecLines;
    }

    /**
     * Read a screen definition: one item a line, its fields separated by commas (a trailing comma
     * is allowed, empty fields inside the line are kept as ""). Fields are trimmed; blank lines
     * are skipped.
     *
     * @return a PVector holding a PVector of String fields per line; empty when the file cannot
     *         be read
     */
    public PVector readScreenDefinition(String sPath)
    {
        PVector vecResult = new PVector(32);
        PVector vecLines = readTextFile(sPath);
        if (vecLines == null)
        {
            Trace.traceDebug(this, "No screen definition " + sPath);
            return vecResult;
        }
        for (int nLine = 0; nLine < vecLines.size(); nLine++)
        {
            String sLine = vecLines.toString(nLine).trim();
            if (sLine.length() == 0)
            {
                continue;
            }
            String[] fields = BigBadMama.split(sLine, ',');
            int nCount = fields.length;
            if (nCount > 1 && fields[nCount - 1].trim().length() == 0)
            {
                nCount--; // trailing comma
            }
            PVector vecFields = new PVector(nCount);
            for (int i = 0; i < nCount; i++)
            {
                vecFields.addElement(fields[i].trim());
            }
            vecResult.addElement(vecFields);
        }
        return vecResult;
    }

    /**
     * Load an image file and wait until it is loaded, so its size is known at once. Never null:
     * an image that cannot be loaded reports a size of -1.
     */
    public Image getImage(String sPath, Component comp)
    {
        Image image = Toolkit.getDefaultToolkit().createImage((sPath == null) ? "" : sPath);
        waitForImage(image, comp);
        return image;
    }

    /**
     * Wait until the image is loaded; true when it loaded without error and has a size.
     */
    public boolean isValidImage(Image image, Component comp)
    {
        if (image == null)
        {
            return false;
        }
        boolean bLoaded = waitForImage(image, comp);
        return bLoaded && image.getWidth(null) > 0 && image.getHeight(null) > 0;
    }

    private boolean waitForImage(Image image, Component comp)
    {
        Component tracker = (comp != null) ? comp : m_parent;
        if (tracker == null)
        {
            tracker = new Canvas();
        }
        MediaTracker mediaTracker = new MediaTracker(tracker);
        mediaTracker.addImage(image, 0);
        try
        {
            mediaTracker.waitForID(0);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        boolean bOK = !mediaTracker.isErrorID(0);
        mediaTracker.removeImage(image, 0);
        return bOK;
    }

    private static void close(BufferedReader reader)
    {
        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
