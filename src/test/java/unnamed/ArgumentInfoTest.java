/*
 * ArgumentInfo treats arguments that start with - or / as options. The name ends at the first
 * colon and the rest is the value, while an option without a colon has the empty value. The
 * boolean flag makes names case-insensitive, so a later duplicate replaces the earlier value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArgumentInfoTest {

    @Test
    public void optionsSplitAtTheFirstColonAndOtherArgumentsAreNoOptions() {
        ArgumentInfo info = new ArgumentInfo(false, new String[] {"-out:a.txt", "/v", "-k:a:b", "file"});
        assertEquals("a.txt", info.getOptionValue("out"));
        assertEquals("", info.getOptionValue("v"));
        assertEquals("a:b", info.getOptionValue("k"));
        assertFalse(info.hasOption("file"));
        assertFalse(info.hasOption("Out"));
    }

    @Test
    public void caseInsensitiveOptionsAreOneKeyAndTheLaterValueWins() {
        ArgumentInfo info = new ArgumentInfo(true, new String[] {"-Out:1", "-out:2"});
        assertTrue(info.hasOption("OUT"));
        assertEquals("2", info.getOptionValue("out"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMissingOptionHasNoValue() {
        // Asking for an option that is absent throws instead of returning a value.
        new ArgumentInfo(true, new String[] {"-awt"}).getOptionValue("SwingFrame");
    }
}
