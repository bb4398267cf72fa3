package rallavex.api.status;

import rallavex.constants.SystemConstraint;

/**
 * isdevsim: True when the program runs without the conferencing subsystem (a simulation).
 */
final class IsSim extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        return toBoolean(!SystemConstraint.m_bHasSubSystem);
    }
}
