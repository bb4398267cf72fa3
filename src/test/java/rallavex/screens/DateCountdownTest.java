package rallavex.screens;

import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

/**
 * The deadline countdown of the splash screen and the make-a-call clock, from the deadline dates
 * given as properties.
 */
public class DateCountdownTest
{
    @After
    public void clearDeadline()
    {
        System.clearProperty("rallavex.deadline1");
    }

    /** A deadline that has passed shows no countdown. */
    @Test
    public void yesterdaysDeadlineShowsNoCountdown()
    {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        System.setProperty("rallavex.deadline1", yesterday);
        assertNull(DateCountdown.getFirstDeadlineString());
    }
}
