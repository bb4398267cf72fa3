/*
 * Stand-in for com.microstar.xml.XmlParser, an old event-driven XML parser that no package
 * registry serves, written over the JDK's SAX parser. It keeps the call order the program's
 * handlers rely on: every attribute of an element is reported through attribute() before
 * startElement(); text between two tags is reported as one charData() call whose start is 0.
 */
package com.microstar.xml;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser
{
    private HandlerBase m_handler = null;

    public void setHandler(HandlerBase handler)
    {
        m_handler = handler;
    }

    /**
     * Parses the document at a URL (a plain file name is taken as a file). A null encoding lets
     * the document's declaration decide.
     */
    public void parse(String systemId, String publicId, String encoding) throws Exception
    {
        URL url = toURL(systemId);
        InputStream in = url.openStream();
        try
        {
            InputSource source = (null == encoding) ? new InputSource(in) : new InputSource(new InputStreamReader(in, encoding));
            source.setSystemId(url.toString());
            source.setPublicId(publicId);
            parse(source);
        }
        finally
        {
            in.close();
        }
    }

    public void parse(String systemId, String publicId, Reader reader) throws Exception
    {
        InputSource source = new InputSource(reader);
        if (null != systemId)
        {
            source.setSystemId(toURL(systemId).toString());
        }
        source.setPublicId(publicId);
        parse(source);
    }

    private static URL toURL(String systemId) throws Exception
    {
        // "file:" names written with Windows separators are read as paths
        if (systemId.startsWith("file:"))
        {
            return new File(systemId.substring(5).replace('\\', '/')).toURI().toURL();
        }
        URI uri = new URI(systemId);
        return (null == uri.getScheme()) ? new File(systemId).toURI().toURL() : uri.toURL();
    }

    private void parse(InputSource source) throws Exception
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(false);
        try
        {
            factory.newSAXParser().parse(source, new Adapter());
        }
        catch (SAXException e)
        {
            // a handler's own exception comes out as itself
            if (null != e.getException())
            {
                throw e.getException();
            }
            // A parse error comes out here as the JDK's SAXException; the real com.microstar.xml
            // parser instead passes it to the handler's error callback, which by default throws
            // XmlException.
            throw e;
        }
    }

    /**
     * Passes SAX events on to the handler in this parser's order.
     */
    private final class Adapter extends DefaultHandler
    {
        private final StringBuilder m_text = new StringBuilder();

        private void flushText() throws Exception
        {
            if (m_text.length() > 0)
            {
                char[] ch = new char[m_text.length()];
                m_text.getChars(0, ch.length, ch, 0);
                m_text.setLength(0);
                m_handler.charData(ch, 0, ch.length);
            }
        }

        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
        {
            try
            {
                flushText();
                for (int i = 0; i < atts.getLength(); i++)
                {
                    boolean bSpecified = !(atts instanceof Attributes2) || ((Attributes2) atts).isSpecified(i);
                    m_handler.attribute(atts.getQName(i), atts.getValue(i), bSpecified);
                }
                m_handler.startElement(qName);
            }
            catch (Exception e)
            {
                throw wrap(e);
            }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException
        {
            try
            {
                flushText();
                m_handler.endElement(qName);
            }
            catch (Exception e)
            {
                throw wrap(e);
            }
        }

        public void characters(char[] ch, int start, int length)
        {
            m_text.append(ch, start, length);
        }

        public void endDocument() throws SAXException
        {
            try
            {
                flushText();
            }
            catch (Exception e)
            {
                throw wrap(e);
            }
        }

        public InputSource resolveEntity(String publicId, String systemId) throws SAXException
        {
            Object resolved;
            try
            {
                resolved = m_handler.resolveEntity(publicId, systemId);
            }
            catch (Exception e)
            {
                throw wrap(e);
            }
            InputSource source = null;
            if (resolved instanceof Reader)
            {
                source = new InputSource((Reader) resolved);
            }
            else if (resolved instanceof InputStream)
            {
                source = new InputSource((InputStream) resolved);
            }
            else if (resolved instanceof String)
            {
                source = new InputSource((String) resolved);
            }
            if (null != source)
            {
                source.setPublicId(publicId);
                if (null == source.getSystemId())
                {
                    source.setSystemId(systemId);
                }
            }
            return source;
        }

        private SAXException wrap(Exception e)
        {
            return (e instanceof SAXException) ? (SAXException) e : new SAXException(e);
        }
    }
}
