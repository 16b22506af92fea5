/*
 * Fixed set of content kind constants, plus a lookup that tests a raw string against their names.
 */
package app.json;

public enum ContentType {
    image,
    contact,

    service,
    item,

    none,

    scoop,
    boukalat,

    recipe,
    joke,
    quote,
    complaint_service,
    prayer

    ;

    /**
     * Compares against each constant's exact name, case-sensitive, so "Image" or null gives false
     * rather than the exception Enum.valueOf would throw.
     */
    public static boolean contains(String paramString) {
        byte b = 0;
        ContentType[] arrayOfContentType = values();
        int i = arrayOfContentType.length;
        while (b < i) {
            ContentType contentType = arrayOfContentType[b];
            if (contentType.name().equals(paramString))
                return true;
            b++;
        }
        return false;
    }
}
