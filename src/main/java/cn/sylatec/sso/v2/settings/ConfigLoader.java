/*
 * Reads name/value pairs from the SSOConfig.xml asset into a static map on the first getNode call,
 * then serves lookups from that map. getNode opens the asset and readStream sets up the pull
 * parser, closing the stream in a finally block. parseConfig walks the children of the SSOConfig
 * root, and skipElement passes over any child that is not a node. The map is shared by every
 * instance, so whichever context loads it first decides its contents.
 */
package cn.sylatec.sso.v2.settings;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigLoader
{
	private Context context;
	private static final String namespace = null;
	/**
	 * If the asset holds no node entries this stays empty, and every getNode call reads the file
	 * again.
	 */
	private static Map nodes = new HashMap();

	public ConfigLoader(Context context)
	{
		this.context = context;
	}

	private void readStream(InputStream in)
		throws IOException, XmlPullParserException
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			parser.setInput(in, null);
			parser.nextTag();
			parseConfig(parser);
		}
		finally
		{
			in.close();
		}
	}

	private void parseConfig(XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        // 2 and 3 are XmlPullParser's START_TAG and END_TAG. The root must be named SSOConfig; a
        // null namespace matches any namespace.
        parser.require(2, namespace, "SSOConfig");
        do
        {
            if(parser.next() == 3)
                break;
            if(parser.getEventType() == 2)
                if(parser.getName().equals("node"))
                {
                    String tmpName = parser.getAttributeValue(null, "name");
                    String tmpValue = parser.getAttributeValue(null, "value");
                    // Only the name and value attributes are kept, and a repeated name replaces
                    // the earlier entry.
                    nodes.put(tmpName, new ConfigNode(tmpName, tmpValue));
                    parser.next();
                    parser.next();
                } else
                {
                    skipElement(parser);
                }
        } while(true);
        parser.require(3, namespace, "SSOConfig");
    }

    // Skips the current element including all nested elements
    private void skipElement(XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        if(parser.getEventType() != 2)
            throw new IllegalStateException();
        // Depth counting example: for <a><b/></a> starting at a, b's start tag makes 2, its end
        // tag makes 1 and a's end tag makes 0, which leaves the parser on a's end tag.
        int depth = 1;
        while(depth != 0)
            switch(parser.next())
            {
            case 3: // '\003'
                depth--;
                break;

            case 2: // '\002'
                depth++;
                break;
            }
    }

    public ConfigNode getNode(String key)
        throws IOException, XmlPullParserException
    {
        if(nodes.isEmpty())
        {
            // A missing asset throws IOException to the caller.
            InputStream in = context.getAssets().open("SSOConfig.xml");
            readStream(in);
        }
        // Unknown keys return null.
        if(nodes.containsKey(key))
            return (ConfigNode)nodes.get(key);
        else
            return null;
    }
}
