/*
 * Gathers written bytes into text lines, one char per byte. Carriage returns are dropped, and each
 * newline hands the finished line to write(String) and starts a new one.
 */
package rallavex.util;

import java.io.IOException;
import java.io.OutputStream;

public class SerialStream extends OutputStream {
    String m_line = "";
    boolean m_traceDebug = false;

    public SerialStream(boolean use_traceDebug) {
        m_traceDebug = use_traceDebug;
    }

    public void write(int b) throws IOException {

        char ch;
        ch = (char)b;
        switch (ch) {
        case '\r':
            break;
        case '\n':
            write(m_line);
            m_line = "";
            break;
        default:
            m_line += ch;
            break;
        }
    }

    public void write(String line) {
        if (m_traceDebug) {
        }
    }
}
