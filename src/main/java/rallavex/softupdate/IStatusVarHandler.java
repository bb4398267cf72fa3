package rallavex.softupdate;

/** Gets/Sets status variables for our special-purpose softupdate SSI/CGI handlers.
 */
interface IStatusVarHandler
{
	/** Retrieves a status variable */
	String getVar( String sVarName );

	/** Stores a status variable */
	boolean setVar( String sVarName, String sVarValue );
}
