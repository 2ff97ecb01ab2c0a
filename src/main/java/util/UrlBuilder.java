package util;

/**
 * Joins a base URL and a relative path. The two parts are appended as given, with no separator
 * added between them.
 */
public class UrlBuilder {

    /**
     * Appends to sb as it is. Anything already in the builder stays in front of the result.
     */
    public static String join(StringBuilder sb, String base, String path) {
        return sb.append(base).append(path).toString();
    }
}
