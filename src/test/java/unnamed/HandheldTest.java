/*
 * Sets microedition.configuration before starting, so that EnvInfo.getInstance picks
 * ZaurusJ2MEInfo. The test then checks the resulting AWT window: a text field at index 8 of the
 * input panel, a frame as large as the screen, and no icon image.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import environment.EnvInfo;
import environment.ZaurusJ2MEInfo;

import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The handheld J2ME environment, told by microedition.configuration. */
public class HandheldTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aJ2meVmGetsTheFullScreenAwtViewWithAOneLineArgumentField() throws Exception {
        // This only takes effect if no EnvInfo instance was created earlier in the same VM,
        // because getInstance chooses only once. The property is not cleared afterwards.
        System.setProperty("microedition.configuration", "CDC-1.0");
        Frame frame = Gui.start(tmp.newFolder("home"));
        assertTrue(EnvInfo.getInstance() instanceof ZaurusJ2MEInfo);
        assertEquals("view.awt.MainFrameImp", frame.getClass().getName());
        Container input = (Container) ((Container) frame.getComponent(1)).getComponent(1);
        assertTrue(input.getComponent(8) instanceof TextField);
        assertEquals(frame.getToolkit().getScreenSize(), frame.getSize());
        assertNull(frame.getIconImage());
    }
}
