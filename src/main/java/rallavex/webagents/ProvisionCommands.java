package rallavex.webagents;

/**
 * Provisioning commands of the web agents. Nothing in the program creates one or calls into it:
 * only ProvisionRebootEvent (itself never created) names it as the owner of the reboot that
 * follows a provisioning.
 */
class ProvisionCommands
{
}
