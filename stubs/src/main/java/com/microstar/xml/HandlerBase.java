/*
 * Stand-in for com.microstar.xml.HandlerBase, the handler base class of an old event-driven XML
 * parser that no package registry serves. Only the callbacks the program's handlers override are
 * here; each does nothing by default. XmlParser (the matching stand-in) calls them.
 */
package com.microstar.xml;

public class HandlerBase
{
    /**
     * Returns null to read the entity from its system identifier, a String to read it from
     * another system identifier, or a Reader or InputStream to read it from.
     */
    public Object resolveEntity(String publicId, String systemId) throws Exception
    {
        return null;
    }

    /**
     * Called for each attribute of an element, before startElement of that element.
     */
    public void attribute(String aname, String value, boolean isSpecified) throws Exception
    {
    }

    public void startElement(String elname) throws Exception
    {
    }

    public void endElement(String elname) throws Exception
    {
    }

    public void charData(char[] ch, int start, int length) throws Exception
    {
    }
}
