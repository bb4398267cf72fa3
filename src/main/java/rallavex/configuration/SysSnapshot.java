package rallavex.configuration;

import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/********************************************************************
 * static class to take snapshot of all the config variables.
 *******************************************************/
public final class SysSnapshot
{

    /**
     * Constructor
     */
    public SysSnapshot()
    {
        //no default
    }

    public static final String SPECIAL_CHOICES = "specialchoicefiles" ;

    /**
     * all variables
     */
    private PHashtable          m_hashVariables = new PHashtable(300) ;

    /**
     * info on files in choice folder that we need to keep tab on 
     */
    private PHashtable          m_hashChoiceFiles = new PHashtable(25) ;


    /**
     * take snapshot
     */
    public void takeSnapshot()
    {
        long nStart = System.currentTimeMillis() ;

        //reset
        m_hashVariables.removeAllElements() ;
        m_hashChoiceFiles.removeAllElements() ;

        //collect
        collectVariableInfo(m_hashVariables) ;
        collectChoiceFileInfo(m_hashChoiceFiles) ;

        Trace.traceInfo("Snapshot took " + (System.currentTimeMillis() - nStart) + "ms") ;
    } 

    /**
     * dump current snapshot to stream
     * @param out output stream handle
     * @return true if successful 
     */
    public boolean dump(java.io.OutputStream out)
    {
        if (null == out)
            return false ;

        java.io.PrintWriter writer = new java.io.PrintWriter(new java.io.BufferedWriter(new java.io.OutputStreamWriter(out), 2048)) ;
        boolean bResult = true ;

        //dump variables
        dumpHashtable(writer, m_hashVariables) ;

        writer.println("-------------------------------------------------------------") ;

        //dump choice files
        dumpHashtable(writer, m_hashChoiceFiles) ;

        writer.println("-------------------------------------------------------------") ;
        writer.flush() ;

        bResult = !writer.checkError() ;
        return bResult ;
    }

    /**
     * reset snapshot
     */
    public void reset()
    {
        //reset
        m_hashVariables.removeAllElements() ;
        m_hashChoiceFiles.removeAllElements() ;
    }

    /**
     * Collect variable info.
     * @param hashVars hashtable to get filled up for this context.
     */
    public static void collectVariableInfo(final PHashtable hashVars)
    {
        if (null == hashVars)
            return ;

        //get all the .dat files.
        String[] sDATFiles = rallavex.util.BigBadMama.getFilesOfFolder(".dat", rallavex.constants.SystemPath.DAT) ;
        if (null == sDATFiles)
            return ;

        //collect all files.
        FileAccess reader = FileAccess.getInstance() ;
        PVector vecData = null ;
        for (int i = 0; i < sDATFiles.length; i++)
        {
            vecData = reader.readTextFile(rallavex.constants.SystemPath.DAT + sDATFiles[i]) ;
            if (null == vecData)
                continue ;

            if (vecData.size() == 1)
                //single line.
                hashVars.put(sDATFiles[i], vecData.toString(0)) ;
            else if (vecData.size() == 0)
                //empty.
                hashVars.put(sDATFiles[i], "") ;
            else
                //multiline
                hashVars.put(sDATFiles[i], vecData) ;            
        }
    }

    /**
     * Collect choice file info.
     * @param hashChoices hashtable to get filled up for this context.
     */
    public static void collectChoiceFileInfo(final PHashtable hashChoices)
    {
        if (null == hashChoices)
            return ;

        //collect info on the special choice files
        PVector vecWritableChoices = rallavex.util.ConfigurationChoice.getChoices(SPECIAL_CHOICES) ;
        if (null == vecWritableChoices)
            return ;

        //collect information.
        FileAccess reader = FileAccess.getInstance() ;
        PVector vecData = null ;
        for (int i = 0; i < vecWritableChoices.size(); i++)
        {
            String sPath = rallavex.constants.SystemPath.resolveChoicePath(vecWritableChoices.toString(i)) ;
            vecData = reader.readTextFile(sPath) ;
            if (null != vecData)
                hashChoices.put(vecWritableChoices.toString(i), vecData) ;
        }
    }

    /**
     * dump hashtable to PrintWriter
     * @param out PrintWriter object
     * @param hashData hashtable data to dump to output stream
     */
    public static void dumpHashtable(java.io.PrintWriter out, final PHashtable hashData) 
    {
        if (null == out || null == hashData)
            return ;

        java.util.Enumeration variables = hashData.keys() ;
        while (variables.hasMoreElements())
        {
            String sVariable = (String)variables.nextElement() ;
            Object value = hashData.get(sVariable) ;

            String sLine = sVariable + '|' + getObjAsString(value, '|') ;
            out.println(sLine) ;
        }
    }

    /**
     * return string representation of obj
     * @param objData object to convert string
     * @param chSeparator separator character used.
     * @returns string representation of object
     */
    public static String getObjAsString(final Object objData, final char chSeparator)
    {
        if (objData == null)
            return "" ;

        if (objData instanceof String)
            return (String)objData ;

        String sResult = "" ;

        if (objData instanceof PVector)
        {
            PVector vecData = (PVector)objData ;
            for (int j = 0; j < vecData.size(); j++)
                sResult += vecData.toString(j) + chSeparator ;
        }
        else
            sResult = objData.toString() ;

        return sResult ;
    }

    /**
     * compare target and snapshot
     * @param target target object to check
     * @param source source object to check
     * @returns true if target and source are same
     */
    public static boolean areSame(final Object target, final Object source)
    {
        if (target instanceof PVector && source instanceof PVector)
        {
            PVector vecTarget = (PVector)target ;
            PVector vecSource = (PVector)source ;

            if (vecTarget.size() != vecSource.size())
                return false ;

            //check each item.
            for (int i = 0; i < vecTarget.size(); i++)
            {
                if (!vecTarget.get(i).equals(vecSource.get(i)))
                    return false ;
            }

            return true ;
        }

        return target.equals(source) ;
    }

    /**
     * compare target and snapshot
     * @param out output stream handle
     * @param target target snapshot object to compare.
     * @param source source snapshot object to compare.
     */
    public static void diff(final java.io.OutputStream out, final SysSnapshot target, final SysSnapshot source)
    {
        if (null == out || null == target || null == source)
            return ;

        java.io.PrintWriter writer = new java.io.PrintWriter(new java.io.BufferedWriter(new java.io.OutputStreamWriter(out), 2048)) ;

        //diff of dat files
        diffTables(writer, "Dat", target.m_hashVariables, source.m_hashVariables) ;

        //diff of choice files
        diffTables(writer, "Choice", target.m_hashChoiceFiles, source.m_hashChoiceFiles) ;

        writer.flush() ;
    } 

    /**
     * compare target and source hashtables 
     * @param writer PrintWriter object
     * @param sInfo information to print
     * @param target target hashtable to compare
     * @param source source hashtable to compare
     */
    public static void diffTables(java.io.PrintWriter writer, final String sInfo, final PHashtable target, final PHashtable source) 
    {
        PVector vecTargetOnly = new PVector(20) ;
        PVector vecSourceOnly = new PVector(20) ;

        writer.println("// Changed " + sInfo + " files") ;

        //go thru each snapshot.
        java.util.Enumeration variables = target.keys() ;
        while (null != variables && variables.hasMoreElements())
        {
            String sVariable = (String)variables.nextElement() ;
            Object objTargetValue = target.get(sVariable) ;
            Object objSourceValue = source.get(sVariable) ;

            if (objSourceValue != null)
            {
                //check if changed or not
                if (!areSame(objTargetValue, objSourceValue))
                {
                    //file changed.
                    String sLine = '*' + sVariable + '|' + getObjAsString(objTargetValue, '|') + '<' + getObjAsString(objSourceValue, '|') ;
                    writer.println(sLine) ;
                }
            }
            else
                //add to target only vector.
                vecTargetOnly.add(sVariable) ;
        }

        //deal with new ones
        if (vecTargetOnly.size() > 0)
        {
            writer.println("// New " + sInfo + " files") ;

            for (int i = 0; i < vecTargetOnly.size(); i++)
            {
                Object objTargetValue = target.get(vecTargetOnly.toString(i)) ;
                String sLine = '+' + vecTargetOnly.toString(i) + '|' + getObjAsString(objTargetValue, '|') ;
                writer.println(sLine) ;
            }
        }

        //check if any files are removed
        variables = source.keys() ;
        boolean bPrintedHeader = false ;

        while (null != variables && variables.hasMoreElements())
        {
            String sVariable = (String)variables.nextElement() ;
            if (null == target.get(sVariable))
            {
                if (!bPrintedHeader)
                {
                    writer.println("// Deleted " + sInfo + " files") ;
                    bPrintedHeader = true ;
                }

                Object objSourceValue = source.get(sVariable) ;
                String sLine = '-' + sVariable + '|' + getObjAsString(objSourceValue, '|') ;
                writer.println(sLine) ;
            }
        }
    } 
}
