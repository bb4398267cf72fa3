package rallavex.api;

/**
 * Translates parameters and results between the API's words and the internal values, per main
 * command. Untranslatable values come back as null.
 */
public interface IValueTranslator
{
    String[] translateParams(String sMainCmd, String[] sParams);

    String translateResult(String sMainCmd, String sValue);
}
