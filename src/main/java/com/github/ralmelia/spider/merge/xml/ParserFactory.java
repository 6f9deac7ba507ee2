/*
 * Builds XmlPullParser instances from a class list read from a bundled resource. load reads the
 * resource, drops whitespace, splits it on commas, and sorts each loadable class into parser class
 * or factory; the first factory instance found is reused, otherwise a plain one is made.
 * createParser then tries the stored parser classes in order and returns the first that
 * instantiates, applying each feature that enableFeature stored as true. A factory built only
 * through the constructor has no parser classes, so createParser on it throws.
 */
package com.github.ralmelia.spider.merge.xml;

import com.github.ralmelia.spider.merge.Delimiters;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public final class ParserFactory {
    static final Class loaderClass;
    protected Vector parserClasses;
    protected String source;
    protected Hashtable features = new Hashtable();

    protected ParserFactory() {
    }

    public static ParserFactory load() throws WrappedException {
        Class loader = loaderClass;
        String stringBuffer2;
        // Reads a comma-separated list of class names from a resource, skipping whitespace.
        try {
            InputStream resourceAsStream = loader.getResourceAsStream(Delimiters.decode(""));
            if (resourceAsStream == null) {
                throw new WrappedException(Delimiters.decode(""));
            }
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                // Keeps only bytes above 32, so spaces, tabs and line breaks vanish: a resource
                // reading "a.P, b.Q\n" becomes "a.P,b.Q". Each byte is cast straight to a char.
                int read = resourceAsStream.read();
                if (read < 0) {
                    break;
                } else if (read > 32) {
                    stringBuffer.append((char) read);
                }
            }
            resourceAsStream.close();
            stringBuffer2 = stringBuffer.toString();
        } catch (Exception e) {
            throw new WrappedException(e);
        }
        StringBuffer stringBuffer3 = new StringBuffer();
        stringBuffer3.append(Delimiters.decode(""));
        stringBuffer3.append(stringBuffer2);
        stringBuffer3.append(Delimiters.decode(""));
        ParserFactory parserFactory = null;
        String str = stringBuffer3.toString();
        Vector vector = new Vector();
        int i = 0;
        while (i < stringBuffer2.length()) {
            // Splits on comma, character code 44; the last name runs to the end of the text. An
            // empty piece, as between ",,", fails Class.forName and is skipped.
            int indexOf = stringBuffer2.indexOf(44, i);
            if (indexOf == -1) {
                indexOf = stringBuffer2.length();
            }
            String substring = stringBuffer2.substring(i, indexOf);
            Object obj = null;
            Object obj2 = null;
            try {
                Class cls = Class.forName(substring);
                obj = cls;
                obj2 = cls.newInstance();
            } catch (Exception unused) {
            }
            if (obj != null) {
                boolean z = obj2 instanceof XmlPullParser;
                if (z) {
                    vector.addElement(obj);
                }
                if (obj2 instanceof ParserFactory) {
                    // Keeps only the first factory entry; later factory classes are instantiated
                    // and then dropped.
                    if (parserFactory == null) {
                        parserFactory = (ParserFactory) obj2;
                    }
                    z = true;
                }
                if (!z) {
                    StringBuffer stringBuffer4 = new StringBuffer();
                    stringBuffer4.append(Delimiters.decode(""));
                    stringBuffer4.append(substring);
                    throw new WrappedException(stringBuffer4.toString());
                }
            }
            i = indexOf + 1;
        }
        if (parserFactory == null) {
            parserFactory = new ParserFactory();
        }
        // Assigned after the loop so that a factory taken from the resource gets the collected
        // parser classes; source, wrapped in fixed text, later goes into the createParser error
        // messages.
        parserFactory.parserClasses = vector;
        parserFactory.source = str;
        return parserFactory;
    }

    public final XmlPullParser createParser() throws WrappedException {
        if (this.parserClasses != null) {
            if (this.parserClasses.size() == 0) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(Delimiters.decode(""));
                stringBuffer.append(this.source);
                throw new WrappedException(stringBuffer.toString());
            }
            StringBuffer stringBuffer2 = new StringBuffer();
            int i = 0;
            while (i < this.parserClasses.size()) {
                Class cls = (Class) this.parserClasses.elementAt(i);
                try {
                    XmlPullParser xmlPullParser = (XmlPullParser) cls.newInstance();
                    Enumeration keys = this.features.keys();
                    while (keys.hasMoreElements()) {
                        String str = (String) keys.nextElement();
                        Boolean bool = (Boolean) this.features.get(str);
                        // Only features stored as true are set; a false entry is skipped rather
                        // than applied as false.
                        if (bool != null && bool.booleanValue()) {
                            xmlPullParser.setFeature(str, true);
                        }
                    }
                    return xmlPullParser;
                } catch (Exception e) {
                    // Records the class name and error text and moves to the next class; the
                    // combined text is thrown only when every class has failed.
                    stringBuffer2.append(cls.getName());
                    stringBuffer2.append(Delimiters.decode(""));
                    stringBuffer2.append(e.toString());
                    stringBuffer2.append(Delimiters.decode(""));
                    i++;
                }
            }
            StringBuffer stringBuffer3 = new StringBuffer();
            stringBuffer3.append(Delimiters.decode(""));
            stringBuffer3.append(stringBuffer2);
            throw new WrappedException(stringBuffer3.toString());
        }
        StringBuffer stringBuffer4 = new StringBuffer();
        stringBuffer4.append(Delimiters.decode(""));
        stringBuffer4.append(this.source);
        throw new WrappedException(stringBuffer4.toString());
    }

    static {
        loaderClass = ParserFactory.class;
    }

    /**
     * Stores one fixed feature key as true; it affects parsers from later createParser calls, not
     * ones already returned.
     */
    public final void enableFeature() {
        Hashtable hashtable = this.features;
        Boolean bool = new Boolean(true);
        hashtable.put(Delimiters.decode(""), bool);
    }
}
