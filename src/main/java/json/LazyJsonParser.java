/*
 * Defers building a JSONParser until the first parse call, then reuses that one instance with the
 * flags given to the constructor.
 */
package json;

import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

public class LazyJsonParser {
    /**
     * Fixed once at class load by whether the JSON_SMART_SIMPLE system property exists; the
     * constructor does not read it.
     */
    public static int defaultParseFlags = System.getProperty("JSON_SMART_SIMPLE") != null ? 4032 : -1;
    public JSONParser parser;
    public int parseFlags;

    public LazyJsonParser(int flags) {
        parseFlags = flags;
    }

    public final JSONParser getParser() {
        if (parser == null)
            parser =  new JSONParser(parseFlags);
        return parser;
    }
    public Object parse(String s) throws ParseException {
        return getParser().parse(s);
    }
}
