package rallavex.web;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The front web server's side of FastCGI, for the tests: one request per connection (responder or
 * authorizer role), its parameters and body sent as records, the reply's FCGI_STDOUT gathered
 * until FCGI_END_REQUEST.
 */
final class FastCGIClient
{
    static final int RESPONDER = 1;
    static final int AUTHORIZER = 2;

    private final int m_port;
    private final Map<String, String> m_params = new LinkedHashMap<String, String>();

    FastCGIClient(int port)
    {
        m_port = port;
    }

    FastCGIClient param(String name, String value)
    {
        m_params.put(name, value);
        return this;
    }

    /** The HTTP_AUTHORIZATION header of a Digest answer (RFC 2617, qop=auth) to a nonce. */
    FastCGIClient digest(String user, String password, String nonce, String method, String uri) throws Exception
    {
        String ha1 = md5(user + ":this web site:" + password);
        String ha2 = md5(method + ":" + uri);
        String cnonce = "0a4f113b";
        String nc = "00000001";
        String response = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2);
        return param("HTTP_AUTHORIZATION", "Digest username=\"" + user + "\", realm=\"this web site\", nonce=\""
            + nonce + "\", uri=\"" + uri + "\", qop=auth, nc=" + nc + ", cnonce=\"" + cnonce
            + "\", response=\"" + response + "\"");
    }

    static String md5(String text) throws Exception
    {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash)
        {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Sends the request; the reply's standard output as text. */
    String send(int role, byte[] body) throws IOException
    {
        Socket sock = new Socket("localhost", m_port);
        try
        {
            sock.setSoTimeout(20000);
            OutputStream out = sock.getOutputStream();
            record(out, 1, new byte[] { 0, (byte) role, 0, 0, 0, 0, 0, 0 });
            ByteArrayOutputStream params = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : m_params.entrySet())
            {
                byte[] name = e.getKey().getBytes("UTF-8");
                byte[] value = e.getValue().getBytes("UTF-8");
                length(params, name.length);
                length(params, value.length);
                params.write(name);
                params.write(value);
            }
            record(out, 4, params.toByteArray());
            record(out, 4, new byte[0]);
            if (RESPONDER == role)
            {
                for (int off = 0; null != body && off < body.length; off += 32768)
                {
                    byte[] piece = new byte[Math.min(32768, body.length - off)];
                    System.arraycopy(body, off, piece, 0, piece.length);
                    record(out, 5, piece);
                }
                record(out, 5, new byte[0]);
            }
            out.flush();

            DataInputStream in = new DataInputStream(sock.getInputStream());
            ByteArrayOutputStream stdout = new ByteArrayOutputStream();
            while (true)
            {
                in.readUnsignedByte();
                int type = in.readUnsignedByte();
                in.readUnsignedShort();
                int length = in.readUnsignedShort();
                int padding = in.readUnsignedByte();
                in.readUnsignedByte();
                byte[] content = new byte[length];
                in.readFully(content);
                in.skipBytes(padding);
                if (6 == type)
                {
                    stdout.write(content);
                }
                else if (3 == type)
                {
                    break;
                }
            }
            return stdout.toString("UTF-8");
        }
        finally
        {
            sock.close();
        }
    }

    private static void length(ByteArrayOutputStream out, int n)
    {
        if (n < 128)
        {
            out.write(n);
        }
        else
        {
            out.write(0x80 | (n >>> 24));
            out.write(n >>> 16);
            out.write(n >>> 8);
            out.write(n);
        }
    }

    private static void record(OutputStream out, int type, byte[] content) throws IOException
    {
        int padding = (8 - content.length % 8) % 8;
        out.write(new byte[] { 1, (byte) type, 0, 1, (byte) (content.length >>> 8), (byte) content.length,
            (byte) padding, 0 });
        out.write(content);
        out.write(new byte[padding]);
    }
}
