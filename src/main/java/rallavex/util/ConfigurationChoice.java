package rallavex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import rallavex.constants.SystemPath;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 * The choice lists of configuration variables: one value a line in choice/&lt;var&gt;.choice,
 * overridden by a generated list in choice.gen/&lt;var&gt;.choice. A variable's own values (a
 * multi-line variable) are the lines of dat/&lt;var&gt;.dat. Blank lines are skipped and values are
 * trimmed.
 */
public class ConfigurationChoice
{
    private PVector m_vecChoices;
    private int m_nIndex = 0;

    /**
     * Open the choice list of a variable for getFirst()/getNext().
     */
    public ConfigurationChoice(String sVarName)
    {
        m_vecChoices = getChoices(sVarName);
    }

    /**
     * The first choice, null when the list is empty.
     */
    public String getFirst()
    {
        m_nIndex = 0;
        return getNext();
    }

    /**
     * The next choice, null after the last.
     */
    public String getNext()
    {
        return (m_nIndex < m_vecChoices.size()) ? m_vecChoices.toString(m_nIndex++) : null;
    }

    public int getNumChoices()
    {
        return m_vecChoices.size();
    }

    /**
     * The choices of a variable (the generated list when there is one); empty when there is none.
     */
    public static PVector getChoices(String sVarName)
    {
        if (sVarName == null)
        {
            return new PVector(1);
        }
        return readLines(SystemPath.resolveChoicePath(sVarName));
    }

    /**
     * The values of a multi-line variable: the lines of dat/&lt;var&gt;.dat; empty when there is no
     * file.
     */
    public static PVector getChoiceFromDat(String sVarName)
    {
        if (sVarName == null || sVarName.length() == 0)
        {
            return new PVector(1);
        }
        return readLines(SystemPath.getDatPath(sVarName));
    }

    /**
     * Write the generated choice list of a variable (choice.gen/), which then overrides choice/.
     */
    public static boolean saveChoices(String sVarName, PVector vecChoices)
    {
        if (sVarName == null || sVarName.length() == 0 || vecChoices == null)
        {
            return false;
        }
        File folder = new File(SystemPath.getChoiceGenPath(""));
        if (!folder.exists())
        {
            folder.mkdirs();
        }
        return BigBadMama.generateFile(SystemPath.getChoiceGenPath(sVarName), vecChoices);
    }

    /**
     * Write the generated choice list of instance nSlot of a variable (slot 0 is the variable
     * itself, slot n is &lt;var&gt;n).
     */
    public static boolean saveChoices(String sVarName, int nSlot, PVector vecChoices)
    {
        return saveChoices((nSlot > 0) ? sVarName + nSlot : sVarName, vecChoices);
    }

    /**
     * Make the choices of sSourceVar the generated choice list of sTargetVar.
     */
    public static boolean copyChoices(String sTargetVar, String sSourceVar)
    {
        return saveChoices(sTargetVar, getChoices(sSourceVar));
    }

    /**
     * Drop the generated choice list of a variable, so its list is choice/ again.
     *
     * @return true when no generated list is left
     */
    public static boolean rollbackChoices(String sVarName)
    {
        if (sVarName == null || sVarName.length() == 0)
        {
            return false;
        }
        return BigBadMama.deleteFile(SystemPath.getChoiceGenPath(sVarName));
    }

    /**
     * Tell the listeners that the choice list of a variable changed: posts (4,22) {var}.
     */
    public static void postChoiceUpdateMsg(String sVarName)
    {
        Message msg = MessageFactory.getInstance().getMessage(4, 22, sVarName);
        if (msg != null)
        {
            MessageRegistrar.getInstance().post(msg);
        }
    }

    /**
     * The largest number among the choices of a variable; Integer.MAX_VALUE when none is a
     * number (no limit).
     */
    public static int getMaxChoiceValue(String sVarName)
    {
        PVector vecChoices = getChoices(sVarName);
        int nMax = Integer.MIN_VALUE;
        for (int nIndex = 0; nIndex < vecChoices.size(); nIndex++)
        {
            String sChoice = vecChoices.toString(nIndex);
            if (sChoice.length() > 0 && (Character.isDigit(sChoice.charAt(0)) || sChoice.charAt(0) == '-'))
            {
                nMax = java.lang.Math.max(nMax, Math.atoi(sChoice));
            }
        }
        return (nMax == Integer.MIN_VALUE) ? Integer.MAX_VALUE : nMax;
    }

    /**
     * The non-blank lines of a file, trimmed; empty when it cannot be read.
     */
    private static PVector readLines(String sPath)
    {
        PVector vecLines = new PVector(16);
        if (sPath == null)
        {
            return vecLines;
        }
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(sPath), "UTF-8"));
            String sLine;
            while ((sLine = reader.readLine()) != null)
            {
                sLine = sLine.trim();
                if (sLine.length() > 0)
                {
                    vecLines.addElement(sLine);
                }
            }
        }
        catch (IOException e)
        {
            // no file: no choices
        }
        finally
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
        return vecLines;
    }
}
