package json;

import com.nimbusds.jose.shaded.json.parser.ParseException;

public class LazyJsonParser {
    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    public static int defaultParseFlags = System.getProperty("JSON_SMART_SIMPLE") != null ? 4032 : -1;
    public JsonSmartParser parser;
    public int parseFlags;

    public LazyJsonParser(int flags) {
        parseFlags = flags;
    }

    /**
     * Created on the first parse with the constructor's flags, then reused.
     */
    public final JsonSmartParser getParser() {
        if (parser == null)
            parser =  new JsonSmartParser(parseFlags);
        return parser;
    }
    public Object parse(String s) throws ParseException {
        return getParser().parse(s);
    }
}
