package rallavex.api;

/**
 * A command line ends inside a double quoted token; the message is the text after the quote.
 */
public class ExceptionOpenQuotedString extends RuntimeException
{
    public ExceptionOpenQuotedString(String sOpenText)
    {
        super(sOpenText);
    }
}
