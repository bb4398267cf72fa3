package rallavex.nativeaccess;

/**
 * Stands in for the subsystem when there is no connection to it, for testing and simulation
 * (NativeAccess.setSimulator). NativeAccess passes it every command it sends.
 */
public abstract class NativeAccessSimulator
{
    /**
     * @param cmdID   the NC_* command id
     * @param parms   the parameters (parms[0] a byte[] with the command text), may be null
     * @param results for a synchronous command the result to fill in, else null
     * @return 0 when the command was accepted
     */
    public abstract int sendSysMessage(int cmdID, Object [] parms, CmdResult results);
}
