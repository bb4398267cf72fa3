/*
 * Wraps a command string as a case-insensitive table key, keeping the original spelling for
 * getCommand and toString.
 */
package rallavex.api;

/**
 * Key of the command table: the command words, matched ignoring case.
 */
final class APICommand
{
    private String m_sCommand;
    private String m_sKey;

    APICommand(String sCommand)
    {
        setCommand(sCommand);
    }

    String getCommand()
    {
        return m_sCommand;
    }

    void setCommand(String sCommand)
    {
        m_sCommand = sCommand;
        // A null command gets an empty key, so equals and hashCode never fail, and "Play" equals
        // "PLAY".
        m_sKey = (null == sCommand) ? "" : sCommand.toLowerCase();
    }

    public boolean equals(Object obj)
    {
        return (obj instanceof APICommand) && m_sKey.equals(((APICommand) obj).m_sKey);
    }

    public int hashCode()
    {
        return m_sKey.hashCode();
    }

    public String toString()
    {
        return m_sCommand;
    }
}
