/*
 * Formats C printf-style strings in a single pass over the format. format copies literal text and
 * turns each % spec into a java.util.Formatter spec made from its flags, width and precision. It
 * picks the argument by explicit position or by a running counter and hands it to convert. convert
 * coerces the argument to a Long, a Double or text, then calls String.format. When String.format
 * rejects a spec, convert falls back to plain text. The sprintf overloads only wrap their argument
 * in an array.
 */
package rallavex.util;

import java.util.IllegalFormatException;

/**
 * C printf formatting of a format string (often a translated language string): the
 * conversions %s %d %i %u %x %X %o %c %f %e %E %g %G and %%, with flags, width, precision and
 * explicit argument positions (%1$s). Arguments are used in order; a numeric conversion of a
 * text argument reads the number from the text.
 */
public class PrintfFormat
{
    private String m_sFormat;

    public PrintfFormat(String sFormat)
    {
        // A null format becomes empty, so format never dereferences it and returns "".
        m_sFormat = (sFormat == null) ? "" : sFormat;
    }

    /**
     * Format with text arguments.
     */
    public String sprintf(String[] args)
    {
        return format(args);
    }

    /**
     * Format with one integer argument.
     */
    public String sprintf(int nValue)
    {
        return format(new Object[] { new Integer(nValue) });
    }

    /**
     * Format with one floating point argument.
     */
    public String sprintf(double dValue)
    {
        return format(new Object[] { new Double(dValue) });
    }

    private String format(Object[] args)
    {
        StringBuffer out = new StringBuffer(m_sFormat.length() + 32);
        int nNextArg = 0;
        int i = 0;
        while (i < m_sFormat.length())
        {
            char c = m_sFormat.charAt(i);
            if (c != '%')
            {
                out.append(c);
                i++;
                continue;
            }
            // parse %[pos$][flags][width][.precision][length]conversion
            int nStart = i;
            i++;
            // "%%" emits one percent sign and uses up no argument.
            if (i < m_sFormat.length() && m_sFormat.charAt(i) == '%')
            {
                out.append('%');
                i++;
                continue;
            }
            int nArg = -1;
            int nDigits = i;
            while (nDigits < m_sFormat.length() && Character.isDigit(m_sFormat.charAt(nDigits)))
            {
                nDigits++;
            }
            // Digits count as a position only when a '$' follows, so "%2$s" gives nArg 1. In "%5d"
            // the digits are left alone and are read below as the width.
            if (nDigits > i && nDigits < m_sFormat.length() && m_sFormat.charAt(nDigits) == '$')
            {
                nArg = Integer.parseInt(m_sFormat.substring(i, nDigits)) - 1;
                i = nDigits + 1;
            }
            StringBuffer spec = new StringBuffer("%");
            while (i < m_sFormat.length() && "-+ 0#".indexOf(m_sFormat.charAt(i)) >= 0)
            {
                spec.append(m_sFormat.charAt(i++));
            }
            // Width and precision are copied together as any run of digits and dots, so "%8.3f"
            // builds the spec "%8.3".
            while (i < m_sFormat.length() && (Character.isDigit(m_sFormat.charAt(i)) || m_sFormat.charAt(i) == '.'))
            {
                spec.append(m_sFormat.charAt(i++));
            }
            while (i < m_sFormat.length() && "hlLqjzt".indexOf(m_sFormat.charAt(i)) >= 0)
            {
                i++; // C length modifiers have no meaning here
            }
            // A format that ends inside a spec, such as "50%", copies that tail as it stands and
            // stops.
            if (i >= m_sFormat.length())
            {
                out.append(m_sFormat.substring(nStart));
                break;
            }
            char cConversion = m_sFormat.charAt(i++);
            // An explicit position does not advance nNextArg, so "%2$s %s" uses args[1] and then
            // args[0].
            if (nArg < 0)
            {
                nArg = nNextArg++;
            }
            // A missing argument becomes null, which convert renders as 0 for numeric conversions
            // and as empty text otherwise.
            Object arg = (args != null && nArg >= 0 && nArg < args.length) ? args[nArg] : null;
            out.append(convert(spec.toString(), cConversion, arg, m_sFormat.substring(nStart, i)));
        }
        return out.toString();
    }

    private static String convert(String sSpec, char cConversion, Object arg, String sOriginal)
    {
        try
        {
            switch (cConversion)
            {
                case 'd':
                case 'i':
                case 'u':
                    // Java's %d rejects a precision, so it is cut off: "%5.2d" becomes "%5d".
                    return String.format(stripPrecision(sSpec) + "d", new Object[] { toLong(arg) });
                case 'x':
                case 'X':
                case 'o':
                    return String.format(stripPrecision(sSpec) + cConversion, new Object[] { toLong(arg) });
                case 'c':
                {
                    // A Number is taken as a character code, so 65 gives "A". Text gives only its
                    // first character.
                    String s = (arg == null) ? "" : (arg instanceof Number) ? String.valueOf((char) ((Number) arg).intValue()) : arg.toString();
                    return String.format(stripPrecision(sSpec) + "s", new Object[] { (s.length() > 0) ? s.substring(0, 1) : "" });
                }
                case 'f':
                case 'e':
                case 'E':
                case 'g':
                case 'G':
                    return String.format(sSpec + cConversion, new Object[] { toDouble(arg) });
                case 's':
                // Any unknown conversion letter is formatted as %s.
                default:
                    return String.format(sSpec + "s", new Object[] { (arg == null) ? "" : arg.toString() });
            }
        }
        catch (IllegalFormatException e)
        {
            // For a spec that Java rejects, such as "%#d", the argument's text is returned. With
            // no argument, the spec itself is returned as written.
            return (arg == null) ? sOriginal : arg.toString();
        }
    }

    private static String stripPrecision(String sSpec)
    {
        int nDot = sSpec.indexOf('.');
        return (nDot < 0) ? sSpec : sSpec.substring(0, nDot);
    }

    private static Long toLong(Object arg)
    {
        if (arg instanceof Number)
        {
            return new Long(((Number) arg).longValue());
        }
        // Text is read leniently: "12px" gives 12, and text with no leading number gives 0.
        return new Long(Math.atoi((arg == null) ? null : arg.toString()));
    }

    private static Double toDouble(Object arg)
    {
        if (arg instanceof Number)
        {
            return new Double(((Number) arg).doubleValue());
        }
        // As with toLong, text with no leading number gives 0.0.
        return new Double(Math.atof((arg == null) ? null : arg.toString()));
    }
}
