/*
 * Checks that replaceHTMLCode turns numeric entities such as &#38; and &#233; into their
 * characters and leaves accented letters as they are.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WebPageDataTest
{
    @Test
    public void feedTextKeepsAccentsAndGetsNumericEntitiesAsCharacters() throws Exception
    {
        assertEquals("Cr\u00e8me br\u00fbl\u00e9e & caf\u00e9",
            WebPageData.replaceHTMLCode("Cr\u00e8me br\u00fbl\u00e9e &#38; caf&#233;"));
    }
}
