package rallavex.web;

import java.util.Properties;

/**
 * Lists some functions that will generally determine application specific role
 * of a web client
 */
public interface IAuthClient
{
    boolean doAccessChecks(
            String sUser
        ,   String sBaseName
        ,   Properties attribs
        );
}
