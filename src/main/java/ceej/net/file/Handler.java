package ceej.net.file;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    /**
     * Fixed once at class load; it only enables the drive-letter test in parseURL, so "C:" after
     * "//" is treated as a path only on Windows.
     */
    private static boolean isWindows = File.separatorChar == '\\';

    protected URLConnection openConnection(URL url) throws IOException {
        return new FileURLConnection(url);
    }

    /** 
     * Parses the string representation of a file URL into a URL object.
     *
     * <p>A leading "//" introduces an authority part, which is taken as
     * the host unless the remainder already starts with a separator or,
     * on Windows, with a drive letter.
     *
     * @param url the URL to receive the result of parsing the spec.
     * @param spec the <code>String</code> representing the URL that must be parsed.
     * @param start the character position to start parsing at.  This is just past the ':'.
     * @param limit the character position to stop parsing at.
     */ 
    protected void parseURL(URL url, String spec, int start, int limit) {
        String ref = null;
        String path = spec.substring(start, limit);

        // Strip off the reference part
        int refStart = path.indexOf('#');
        // Everything after the first '#' becomes the ref, including any later '#'.
        if (refStart != -1) {
            ref = path.substring(refStart + 1);
            path = path.substring(0, refStart);
        }

        boolean hasAuthority = false;
        if (path.startsWith("//")) {
            hasAuthority = true;
            path = path.substring(2);
        }

        String host = "";
        // With an authority, the text up to the next separator is the host. For example,
        // "//srv/share/a" gives host "srv" and path "/share/a". "///a" keeps an empty host and
        // path "/a", and on Windows "//C:/a" keeps path "C:/a".
        if (hasAuthority && path.length() > 0) {
            char first = path.charAt(0);
            boolean hasDriveLetter = isWindows && path.length() >= 2 && path.charAt(1) == ':';
            if (first != '/' && first != '\\' && !hasDriveLetter) {
                int slash = path.indexOf('/');
                int backslash = path.indexOf('\\');
                int sep = (slash == -1 || (backslash != -1 && backslash < slash)) ? backslash : slash;
                if (sep != -1) {
                    host = path.substring(0, sep);
                    path = path.substring(sep);
                    // A trailing colon is dropped from the host; no port is parsed.
                    if (host.endsWith(":")) {
                        host = host.substring(0, host.length() - 1);
                    }
                } else {
                    // No separator follows the authority, so all of it is the host and the path is
                    // empty.
                    host = path;
                    path = "";
                }
            }
        }

        // The port is always -1 for file URLs.
        setURL(url, url.getProtocol(), host, -1, path, ref);
    }
    
    /**
     * Converts a URL to a String.
     *
     * @param url the URL.
     * @return a string representation of the URL argument.
     */
    protected String toExternalForm(URL url) {
        String s = "file:";
        // "//host" is written only for a non-empty host, so a hostless URL prints as "file:/a".
        if (url.getHost() != null && url.getHost().length() > 0) {
            s += "//" + url.getHost();
        }
        if (url.getFile() != null) {
            s += url.getFile();
        }
        if (url.getRef() != null) {
            s += "#" + url.getRef();
        }
        return s;
    }
}
