/*
 * Checks LocalizedText. It reads texts nested under a "text" object or given as a plain language
 * map, and looks them up by a tag's two-letter language part, so fr-DZ finds fr. A missing
 * language gives null, while a too-short tag or unparseable input gives an empty string. The test
 * also checks that a toJson/fromJson round trip keeps the texts.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalizedTextTest {

    @Test
    public void readsTextsByTwoLetterLanguageAndPlainLanguageMaps() throws Exception {
        LocalizedText wrapped = LocalizedText.parse("{\"text\":{\"fr\":\"Bonjour\",\"ar\":\"مرحبا\"}}");
        assertEquals("Bonjour", wrapped.getText("fr-DZ"));
        assertEquals("مرحبا", wrapped.getText("ar"));
        assertNull(wrapped.getText("en"));
        assertEquals("", wrapped.getText("f"));

        LocalizedText plain = LocalizedText.parse("{\"fr\":\"Salut\"}");
        assertEquals("Salut", plain.getText("fr"));

        LocalizedText back = LocalizedText.fromJson(LocalizedText.toJson(wrapped));
        assertEquals("Bonjour", back.getText("fr"));
        assertEquals("", LocalizedText.parse("not json").getText("fr"));
    }
}
