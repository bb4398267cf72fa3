/*
 * Run-time guards whose one-argument form passes no message to the message form.
 */
package rallavex.util;

/**
 * Run-time checks: a failed check throws a RuntimeException.
 */
public final class Assert
{
    private Assert()
    {
    }

    public static void test(boolean bCondition)
    {
        test(bCondition, null);
    }

    public static void test(boolean bCondition, String sMessage)
    {
        if (!bCondition)
        {
            // A null message gives plain "Assertion failed" instead of adding the word null.
            throw new RuntimeException((sMessage == null) ? "Assertion failed" : "Assertion failed: " + sMessage);
        }
    }
}
