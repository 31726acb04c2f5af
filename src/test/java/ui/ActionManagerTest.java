/*
 * getStrictLabel removes a single character in parentheses, such as (F). It keeps a label that is
 * nothing but that marker, and a label whose parentheses hold more than one character.
 */
package ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ActionManagerTest {

    @Test
    public void theStrictLabelDropsAOneCharacterMarker() {
        assertEquals("File...", ActionManager.getStrictLabel("File(F)..."));
        assertEquals("(F)", ActionManager.getStrictLabel("(F)"));
        assertEquals("Open(AB)", ActionManager.getStrictLabel("Open(AB)"));
        assertEquals("Exit", ActionManager.getStrictLabel("Exit"));
    }
}
