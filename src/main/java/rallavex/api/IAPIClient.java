package rallavex.api;

/**
 * A source of API commands (telnet or serial session, web, internal client). Handlers write their
 * replies to it; flush sends what was gathered when no command is waiting for it.
 */
public interface IAPIClient
{
    /** Adds one reply line; a silent command writes nothing. cmdInfo may be null (events). */
    void writeResponse(CommandInfo cmdInfo, String sResponse);

    /** Sends the gathered reply lines now if no command is waiting for them. */
    void flush(CommandInfo cmdInfo);

    /** Writes the line, then flushes. */
    void flush(CommandInfo cmdInfo, String sResponse);

    /** Collects the configuration feedback of this client's setconfig commands. */
    APIClientUI getConfigFeedbackObject();

    /** The command line being processed, or null when none is. */
    String getLastCmdRequest();

    /** Client specific request, e.g. APIConstants.ADD_COMMAND_TO_AUTOEXEC with the command. */
    void onClientCommand(String sClientCmd, String sCmd);

    String getName();
}
