package ceej.net.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads a local file, or lists a directory (one name per line, as text/plain). A host other than
 * empty or "localhost" names a share: the path then starts with //host.
 */
public class FileURLConnection extends URLConnection {

    File file;
    InputStream in;

    public FileURLConnection(URL url) {
        super(url);
        String path = decode(url.getFile());
        String host = url.getHost();
        if (host != null && host.length() > 0 && !host.equalsIgnoreCase("localhost")) {
            path = "//" + host + path;
        }
        file = new File(path);
    }

    /**
     * Replaces each %xx escape by its byte, read as UTF-8.
     */
    static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try {
                    bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape; kept as it is
                }
            }
            byte[] b;
            try {
                b = String.valueOf(c).getBytes("UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                b = new byte[] { (byte) c };
            }
            bytes.write(b, 0, b.length);
        }
        try {
            return bytes.toString("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Throws FileNotFoundException when the file does not exist or cannot be read.
     */
    public void connect() throws IOException {
        if (connected) {
            return;
        }
        if (file.isDirectory()) {
            String[] names = file.list();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; names != null && i < names.length; i++) {
                sb.append(names[i]).append('\n');
            }
            in = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
        } else {
            in = new FileInputStream(file);
        }
        connected = true;
    }

    public InputStream getInputStream() throws IOException {
        connect();
        return in;
    }

    public int getContentLength() {
        return (file.isFile()) ? (int) file.length() : -1;
    }

    public String getContentType() {
        if (file.isDirectory()) {
            return "text/plain";
        }
        String type = guessContentTypeFromName(file.getName());
        return (type != null) ? type : "content/unknown";
    }

    public long getLastModified() {
        return file.lastModified();
    }
}
