/*
 * Checks that numeric resource ids written in the code are real. It scans every .java file under
 * src/main/java for ten-digit literals starting with 21 and treats each one as a resource id. For
 * each id it compares the type its type byte predicts with the type Robolectric's Resources
 * reports. The TreeMaps keep a failure's diff sorted by id, and a last assert pins one id to its
 * entry name.
 */
package com.brilerix.internet;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    /** Every resource id the code writes as a number names a resource of the type its type byte gives. */
    @Test
    public void literalIdsInTheCodeResolveToResourcesOfTheirType() throws Exception {
        // Maps type bytes to type names. A type byte missing from this map yields a null
        // expectation, which can never equal a reported type name.
        Map<Integer, String> types = Map.of(0x03, "array", 0x04, "attr", 0x06, "color", 0x08, "drawable",
                0x0a, "id", 0x0d, "layout", 0x0f, "menu", 0x10, "mipmap", 0x13, "string", 0x14, "style");
        Map<Integer, String> expected = new TreeMap<>();
        Map<Integer, String> found = new TreeMap<>();
        // The \b anchors take only whole ten-digit tokens, so a literal inside a longer number is
        // not matched.
        Pattern literal = Pattern.compile("\\b21[0-9]{8}\\b");
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = literal.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    int id = Integer.parseInt(m.group());
                    // The type byte is bits 16–23 of the id. For example, an id of the form
                    // 0xPP13EEEE gives 0x13, so "string" is expected.
                    expected.put(id, types.get((id >> 16) & 0xff));
                    // getResourceTypeName throws Resources.NotFoundException for an id that names
                    // no resource, so such a literal fails the test with that exception.
                    found.put(id, resources.getResourceTypeName(id));
                }
            }
        }
        // Comparing the whole maps reports every mismatching id in one failure message.
        assertEquals(expected, found);
        assertEquals("wait_message", resources.getResourceEntryName(2131951977));
    }
}
