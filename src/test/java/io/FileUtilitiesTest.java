/*
 * Pins how FileUtilities splits a file name at its last dot, joins a name and an extension back
 * together, and derives a backup file name.
 */
package io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class FileUtilitiesTest {

    @Test
    public void nameAndExtensionSplitAtTheLastDot() {
        // a.tar.gz splits only at the last dot. A name without a dot gets an empty extension, and
        // a leading dot leaves an empty name.
        assertArrayEquals(new String[] {"a.tar", "gz"}, FileUtilities.separateNameAndExt("a.tar.gz"));
        assertArrayEquals(new String[] {"README", ""}, FileUtilities.separateNameAndExt("README"));
        assertArrayEquals(new String[] {"", "profile"}, FileUtilities.separateNameAndExt(".profile"));
    }

    @Test
    public void combiningAddsTheDotOnlyWhenNeeded() {
        assertEquals("a.txt", FileUtilities.combineNameAndExt("a", "txt"));
        // An extension that already starts with a dot gets no second dot, and an empty extension
        // adds no dot at all.
        assertEquals("a.txt", FileUtilities.combineNameAndExt("a", ".txt"));
        assertEquals("a", FileUtilities.combineNameAndExt(new String[] {"a", ""}));
    }

    @Test(expected = IllegalArgumentException.class)
    public void combiningNeedsExactlyANameAndAnExtension() {
        // The array form needs a name and an extension, so a single element is rejected.
        FileUtilities.combineNameAndExt(new String[] {"a"});
    }

    @Test
    public void theBackUpFileNameAddsBak() {
        File dir = new File("dir");
        assertEquals(new File(dir, "a.txt.bak"), FileUtilities.makeBackUpFileName(new File(dir, "a.txt")));
    }
}
