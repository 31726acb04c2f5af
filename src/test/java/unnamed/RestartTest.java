/*
 * Tests what survives an exit and a restart. exitThenStartAgain writes a two-entry list into a
 * fresh home folder and runs Child in a second VM, where the program hides the status bar, selects
 * Nimbus and exits through its menu. It records the exit code, the list and the saved properties,
 * then starts the program again in this VM. The tests run in name order because the third one
 * reorders and deletes the entries that the second one expects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Exit and the next start: the program runs first in a child VM that hides the status bar,
 * chooses Nimbus and exits through its menu; then it starts here on the files that run left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestartTest {

    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    private static File list;
    private static List<String> lines;
    private static int exitCode;
    private static List<String> listAfterExit;
    /**
     * Loaded once from the properties file that the child VM left behind.
     */
    private static Properties stateAfterExit = new Properties();
    private static JFrame frame;
    private static JList runList;

    /** The child VM: starts as SBKick does and uses the menus. */
    public static final class Child {
        public static void main(String[] args) throws Exception {
            SBKick.main(args);
            Gui.click(Gui.menuItem("View", "Status bar"));
            Gui.click(Gui.menuItem("View", "Nimbus"));
            Gui.click(Gui.menuItem("Regist", "Exit"));
            // If the Exit menu item does not end the VM, the sleep and exit code 9 make the
            // parent's check for a zero exit code fail instead of hanging.
            Thread.sleep(20000);
            System.exit(9);
        }
    }

    @BeforeClass
    public static void exitThenStartAgain() throws Exception {
        File home = tmp.newFolder("home");
        Programs programs = new Programs(tmp.newFolder("programs"));
        list = new File(home, "sbkick.list");
        // Tabs separate the fields of each line: name, program file, arguments and class path. The
        // second entry has empty arguments and no class path field.
        lines = Arrays.asList(
                "first\t" + programs.helloClass + "\ta b\t" + programs.app + File.pathSeparator
                + programs.lib,
                "second\t" + programs.helloJar + "\t");
        Files.write(list.toPath(), lines);
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        // The child gets this VM's own JVM options and class path, so it can load both the program
        // and Child. user.home points it at the test's home folder.
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(Arrays.asList("-Duser.home=" + home, "-cp",
                System.getProperty("java.class.path"), Child.class.getName()));
        // inheritIO passes the child's output through, and waitFor blocks until the child exits.
        exitCode = new ProcessBuilder(command).inheritIO().start().waitFor();
        listAfterExit = Files.readAllLines(list.toPath());
        try (InputStream in = new FileInputStream(new File(home, "sbkick.properties"))) {
            stateAfterExit.load(in);
        }
        // The restart uses the same home folder, so it reads the files the child wrote.
        frame = (JFrame) Gui.start(home);
        runList = Gui.find(frame, JList.class, 0);
    }

    @Test
    public void test1ExitWritesTheListTheBoundsAndTheViewState() {
        assertEquals(0, exitCode);
        assertEquals(lines, listAfterExit);
        // The position only has to parse as an integer; parseInt throws if it is missing or is not
        // a number.
        for (String key : new String[] {"MainFramePosX", "MainFramePosY"}) {
            Integer.parseInt(stateAfterExit.getProperty(key));
        }
        // The saved size is compared with the size of the restarted frame, which shows that the
        // size is restored.
        assertEquals(frame.getWidth(), Integer.parseInt(stateAfterExit.getProperty("MainFrameWidth")));
        assertEquals(frame.getHeight(), Integer.parseInt(stateAfterExit.getProperty("MainFrameHeight")));
        assertEquals("false", stateAfterExit.getProperty("ViewStatusBar"));
        assertEquals("Nimbus", stateAfterExit.getProperty("LookAndFeel"));
    }

    @Test
    public void test2StartWithEntriesOpensTheSelectViewAndRestoresTheState() {
        // With entries saved, the window opens on the first tab.
        assertEquals(0, Gui.find(frame, JTabbedPane.class, 0).getSelectedIndex());
        assertEquals(Arrays.asList("first", "second"), Gui.elements(runList.getModel()));
        // The status bar is the content pane's second child, and it stays hidden after the
        // restart.
        assertFalse(((JLabel) frame.getContentPane().getComponent(1)).isVisible());
        assertFalse(((JCheckBoxMenuItem) Gui.menuItem("View", "Status bar")).getState());
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    }

    @Test
    public void test3PrepareExitWritesTheListInOrderAndRemovesItWhenEmpty() throws Exception {
        Gui.edt(() -> runList.setSelectedIndex(0));
        // Moving the first entry down swaps the two, and prepareExit writes the lines in the new
        // order, unchanged otherwise.
        Gui.click(Gui.button(frame, "Down"));
        MainFrame.getInstance().prepareExit();
        assertEquals(Arrays.asList(lines.get(1), lines.get(0)), Files.readAllLines(list.toPath()));
        for (int i = 0; i < 2; i++) {
            // Each round deletes the current first entry after answering OK. Once the list is
            // empty, prepareExit removes the file instead of writing an empty one.
            Gui.edt(() -> runList.setSelectedIndex(0));
            Gui.click(Gui.menuItem("Regist", "Delete"));
            Gui.answer("OK");
        }
        MainFrame.getInstance().prepareExit();
        assertFalse(list.exists());
    }
}
