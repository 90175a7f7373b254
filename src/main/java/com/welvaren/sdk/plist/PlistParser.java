package com.welvaren.sdk.plist;

import android.util.Base64;
import android.util.Xml;

import com.welvaren.sdk.plist.model.PlistType;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * XML格式plist的解析器，解析事件交给PlistBuilder
 */
public class PlistParser {

    private PlistBuilder builder;

    public void setBuilder(PlistBuilder builder) {
        this.builder = builder;
    }

    public PlistBuilder getBuilder() {
        return builder;
    }

    public void parse(InputStream input) throws IOException, IllegalStateException {
        if (builder == null)
            throw new IllegalStateException("no PlistBuilder set");
        builder.startDocument();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    startTag(parser);
                } else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if ("dict".equals(name)) {
                        builder.endDict();
                    } else if ("array".equals(name)) {
                        builder.endArray();
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new IOException("bad plist: " + e.getMessage());
        }
    }

    private void startTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if ("plist".equals(name)) {
            return;
        } else if ("dict".equals(name)) {
            builder.startDict();
        } else if ("array".equals(name)) {
            builder.startArray();
        } else if ("key".equals(name)) {
            builder.key(parser.nextText());
        } else if ("string".equals(name)) {
            builder.value(PlistType.STRING, parser.nextText());
        } else if ("integer".equals(name)) {
            builder.value(PlistType.INTEGER, Long.valueOf(parser.nextText().trim()));
        } else if ("real".equals(name)) {
            builder.value(PlistType.REAL, Double.valueOf(parser.nextText().trim()));
        } else if ("true".equals(name)) {
            builder.value(PlistType.BOOLEAN, Boolean.TRUE);
        } else if ("false".equals(name)) {
            builder.value(PlistType.BOOLEAN, Boolean.FALSE);
        } else if ("date".equals(name)) {
            builder.value(PlistType.DATE, parser.nextText().trim());
        } else if ("data".equals(name)) {
            builder.value(PlistType.DATA, Base64.decode(parser.nextText().trim(), Base64.DEFAULT));
        } else {
            throw new IllegalStateException("unknown plist element: " + name);
        }
    }
}
