package rallavex.web;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SSIPageTest
{
    private static String serve(String sPage) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FCGIHandler.handleSSIRequest(new ByteArrayInputStream(sPage.getBytes("UTF-8")), out, ".");
        return out.toString("UTF-8");
    }

    @Test
    public void execDirectiveWithoutCommandIsSkippedAndThePageGoesOn() throws Exception
    {
        // the directive lacks cgi="...": it gives no text, and the rest of the page is sent as written
        assertEquals("<p>A</p><a href=\"home.htm\">Home</a><!-- end -->",
            serve("<p>A</p><!--#exec menu --><a href=\"home.htm\">Home</a><!-- end -->"));
    }
}
