/*
 * Contract for evaluating a named SSI expression, with parallel parameter name and value arrays,
 * into text.
 */
package rallavex.web;

public interface ISSIExprHandler
{
	String evalSSI(String sName, String[] sParams, String[] sValues);
}
