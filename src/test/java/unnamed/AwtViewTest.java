/*
 * Drives the program's AWT main window end to end through Gui, after starting it once for the
 * whole class with -awt in an empty temporary home folder. The frame, its page chooser and the
 * input panel are looked up once and shared, so tests see one another's effects on the same
 * window. Components of the input panel are reached by child index, which ties these tests to that
 * panel's layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.MenuBar;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The AWT view, started with -awt and an empty home folder. */
public class AwtViewTest {

    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    private static Frame frame;
    private static Choice pages;
    private static Container input;

    @BeforeClass
    public static void start() throws Exception {
        frame = Gui.start(tmp.newFolder("home"), "-awt");
        pages = Gui.find(frame, Choice.class, 0);
        // The input panel is the second child of the frame's second child. In these tests, index
        // 10 holds the text that appears as the entry's name in the run list, and index 1 holds
        // the program path.
        input = (Container) ((Container) frame.getComponent(1)).getComponent(1);
    }

    @Test
    public void startOpensTheAwtWindowWithItsMenusAndPageChooser() {
        assertEquals("view.awt.MainFrameImp", frame.getClass().getName());
        assertEquals("StompBox/Kick Ver.1.4", frame.getTitle());
        MenuBar bar = frame.getMenuBar();
        assertEquals(3, bar.getMenuCount());
        assertEquals(Arrays.asList("Regist", "Edit", "View"), Arrays.asList(bar.getMenu(0).getLabel(),
                bar.getMenu(1).getLabel(), bar.getMenu(2).getLabel()));
        assertTrue(Gui.menuItem("View", "Status bar") instanceof CheckboxMenuItem);
        // With no entries saved yet, the window opens on the Input page.
        assertEquals(5, pages.getItemCount());
        assertEquals("Input", pages.getSelectedItem());
    }

    @Test
    public void registWithoutAProgramShowsTheMessageDialog() throws Exception {
        Gui.edt(() -> ((TextField) input.getComponent(10)).setText("n"));
        Gui.click(Gui.button(input, "Regist"));
        // Regist with only a name shows a message, registers nothing and stays on Input.
        assertTrue(Gui.answer("OK").contains("登録に必要な情報が不足しています。"));
        assertEquals(0, ((List) Gui.find(frame, List.class, 0)).getItemCount());
        assertEquals("Input", pages.getSelectedItem());
    }

    @Test
    public void classPathAddUsesTheDirectoryChooserAndDeleteRemovesTheSelectedPath()
            throws Exception {
        File dir = tmp.newFolder("lib");
        List classPath = (List) input.getComponent(4);
        // The same folder is added twice, and the list keeps it only once.
        for (int i = 0; i < 2; i++) {
            Gui.click(Gui.button(input, "Add..."));
            Dialog chooser = Gui.dialog();
            Gui.edt(() -> Gui.find(chooser, TextField.class, 0).setText(dir.getPath()));
            Gui.answer("OK");
        }
        assertEquals(Arrays.asList(dir.getPath()), Arrays.asList(classPath.getItems()));
        // Delete removes the selected path. The item x is added without being selected, so a
        // second Delete removes nothing.
        assertEquals(0, classPath.getSelectedIndex());
        Gui.click(Gui.button(input, "Delete"));
        assertEquals(0, classPath.getItemCount());
        Gui.edt(() -> classPath.add("x"));
        Gui.click(Gui.button(input, "Delete"));
        assertEquals(1, classPath.getItemCount());
    }

    @Test
    public void deleteRemovesTheEntryOnlyWhenTheConfirmationIsAnsweredOk() throws Exception {
        List runList = Gui.find(frame, List.class, 0);
        // Registering a program and a name moves the window to the Select page and puts the new
        // entry in the run list.
        Gui.edt(() -> {
            ((TextField) input.getComponent(1)).setText("/bin/sh");
            ((TextField) input.getComponent(10)).setText("d");
        });
        Gui.click(Gui.button(input, "Regist"));
        assertEquals("Select", pages.getSelectedItem());
        Gui.edt(() -> runList.select(0));
        Gui.click(Gui.menuItem("Regist", "Delete"));
        Dialog confirm = Gui.dialog();
        // The window's close control is no confirmation.
        Gui.edt(() -> confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)));
        // Waits for the dialog to go away, then drains the event queue so that any handling of the
        // close has run before the list is checked.
        Gui.waitFor(() -> !confirm.isShowing());
        Gui.edt(() -> { });
        assertEquals(Arrays.asList("d"), Arrays.asList(runList.getItems()));
        Gui.click(Gui.menuItem("Regist", "Delete"));
        // Only OK in the confirmation removes the entry, and the dialog names the entry it is
        // about to delete.
        assertTrue(Gui.answer("OK").contains("実行情報「d」を削除します。"));
        assertEquals(0, runList.getItemCount());
    }
}
