/*
 * Checks MainFrame.getSystemPropertiesInfo: there is one entry for each system property, the
 * entries are sorted, and each one is the name, a colon and a line separator, followed by the
 * value and another line separator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import environment.EnvInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class MainFrameTest {

    @Test
    public void systemPropertiesAreListedSortedWithEmptyValuesAndTheLineSeparatorInHex() {
        String nl = EnvInfo.NEWLINE;
        // An empty property and a CRLF line separator bring out the two special renderings: (no
        // value) for an empty value, and each separator character in hex, joined by +.
        System.setProperty("test.empty", "");
        System.setProperty("line.separator", "\r\n");
        String[] info;
        try {
            info = MainFrame.getSystemPropertiesInfo();
        } finally {
            // line.separator is restored even if the call fails. The separator inside the entries
            // equals EnvInfo.NEWLINE, which was fixed when EnvInfo loaded, not the property
            // changed here.
            System.setProperty("line.separator", nl);
        }
        List<String> sorted = new ArrayList<String>(Arrays.asList(info));
        sorted.sort(null);
        assertEquals(sorted, Arrays.asList(info));
        List<String> keys = new ArrayList<String>();
        for (String entry : info) {
            keys.add(entry.substring(0, entry.indexOf(":" + nl)));
        }
        assertEquals(System.getProperties().stringPropertyNames(), new HashSet<String>(keys));
        assertTrue(sorted.contains("test.empty:" + nl + "(no value)" + nl));
        assertTrue(sorted.contains("line.separator:" + nl + "0x0d+0x0a" + nl));
    }
}
