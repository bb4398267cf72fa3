package rallavex.gms;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import rallavex.message.Message;
import rallavex.message.MessageFactory;

/**
 * One scheduled call: the directory entry to call, the message that places the call (SchedulerEdit
 * builds a (7,35) dial message whose parameter is the "~" site info), when, how often and for how
 * many minutes.
 *
 * Stored in config variable schedulertask, one task a line, as fields separated by ';':
 * number;yyyy-MM-dd HH:mm;repeat;duration;category;identifier;parameter...
 * (repeat as its choice text, see REPEAT_NAMES; duration in minutes).
 */
public class ScheduleInfo {

    /** Repeat choices (choice list schedulerepeat), by the number repeatToInt gives them. */
    private static final String[] REPEAT_NAMES = { "Once", "Daily", "Weekdays", "Weekly", "Monthly" };

    private static final String SEPARATOR = ";";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private String m_number;
    private Message m_message;
    private Calendar m_calendar;
    private int m_repeat;
    private int m_duration;
    private int m_dayOfMonth;

    public ScheduleInfo(String number, Message msg, Calendar scheduleCal, int repeat, int duration) {
        m_number = number;
        m_message = msg;
        m_calendar = scheduleCal;
        m_repeat = repeat;
        m_duration = duration;
    }

    /**
     * @return the number of a repeat choice ("Once", "Daily", "Weekdays", "Weekly", "Monthly",
     *         any case); anything else is 0, once
     */
    public static int repeatToInt(String repeat) {
        if (repeat != null) {
            for (int i = 0; i < REPEAT_NAMES.length; i++) {
                if (REPEAT_NAMES[i].equalsIgnoreCase(repeat.trim())) {
                    return i;
                }
            }
        }
        return 0;
    }

    String getNumber() {
        return m_number;
    }

    Message getMessage() {
        return m_message;
    }

    Calendar getCalendar() {
        return m_calendar;
    }

    int getDuration() {
        return m_duration;
    }

    /**
     * Moves the call to its next time by its repeat choice.
     *
     * @return false for a call that does not repeat
     */
    boolean advance() {
        switch (m_repeat) {
            case 1:
                m_calendar.add(Calendar.DATE, 1);
                return true;
            case 2:
                do {
                    m_calendar.add(Calendar.DATE, 1);
                } while (m_calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                         || m_calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
                return true;
            case 3:
                m_calendar.add(Calendar.DATE, 7);
                return true;
            case 4:
                if (m_dayOfMonth == 0) {
                    m_dayOfMonth = m_calendar.get(Calendar.DAY_OF_MONTH);
                }
                m_calendar.set(Calendar.DAY_OF_MONTH, 1);
                m_calendar.add(Calendar.MONTH, 1);
                m_calendar.set(Calendar.DAY_OF_MONTH,
                        Math.min(m_dayOfMonth, m_calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                return true;
            default:
                return false;
        }
    }

    /** The line stored in schedulertask. */
    public String toTaskString() {
        StringBuffer buff = new StringBuffer();
        buff.append(m_number).append(SEPARATOR);
        buff.append(new SimpleDateFormat(DATE_FORMAT).format(m_calendar.getTime())).append(SEPARATOR);
        buff.append(REPEAT_NAMES[(m_repeat >= 0 && m_repeat < REPEAT_NAMES.length) ? m_repeat : 0]).append(SEPARATOR);
        buff.append(m_duration).append(SEPARATOR);
        buff.append(m_message.getCategory()).append(SEPARATOR);
        buff.append(m_message.getIdentifier());
        for (int i = 0; i < m_message.parameterCount(); i++) {
            buff.append(SEPARATOR).append(m_message.parameterAt(i));
        }
        return buff.toString();
    }

    /**
     * @return the task of a schedulertask line, or null when the line does not hold one
     */
    static ScheduleInfo fromTaskString(String task) {
        if (task == null) {
            return null;
        }
        StringTokenizer tokens = new StringTokenizer(task, SEPARATOR);
        if (tokens.countTokens() < 6) {
            return null;
        }
        try {
            String number = tokens.nextToken().trim();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat(DATE_FORMAT).parse(tokens.nextToken().trim()));
            int repeat = repeatToInt(tokens.nextToken());
            int duration = Integer.parseInt(tokens.nextToken().trim());
            int category = Integer.parseInt(tokens.nextToken().trim());
            int identifier = Integer.parseInt(tokens.nextToken().trim());
            String[] params = new String[tokens.countTokens()];
            for (int i = 0; i < params.length; i++) {
                params[i] = tokens.nextToken();
            }
            Message msg = MessageFactory.getInstance().getMessage(category, identifier, params);
            return new ScheduleInfo(number, msg, cal, repeat, duration);
        } catch (ParseException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
