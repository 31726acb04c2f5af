/*
 * Drives the Swing main window end to end through the Gui helper. start opens one window on a
 * fresh home folder for the whole class, then finds the tab pane, the input fields, the run list,
 * the result area and the status label by type and index. Every test uses that same window and run
 * list, so entries pile up from test to test. Positions are therefore worked out from the list's
 * current size, never from an empty list. The helpers fill the Input tab, register and select
 * entries, and read process output from the Result tab.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the Swing view, started with an empty home folder. */
public class SwingViewTest {

    /**
     * The home folder and both program folders live under this folder, which lasts for every test
     * in the class.
     */
    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The result and info areas end their lines with the platform separator, so the expected texts
     * are built with it.
     */
    private static final String NL = System.lineSeparator();

    private static File home;
    private static Programs programs;
    /**
     * A second set of sample programs in a folder whose name holds a space. Runs and scripts are
     * checked with these paths as well.
     */
    private static Programs spaced;
    private static JFrame frame;
    private static JTabbedPane tabs;
    /**
     * Read straight after start, before any test changes the tab, to record which tab the window
     * opens on.
     */
    private static int firstTab;
    private static JList runList;
    private static Container input;
    private static JTextField programField;
    private static JTextField nameField;
    private static JTextArea argumentArea;
    private static JList classPathList;
    private static JTextArea result;
    private static JLabel status;

    /**
     * Tabs are found by position: 0 Select, 1 Input, 2 Result, 4 Info. On the Input tab the
     * program field is the first text field and the name field the second. The status label is the
     * content pane's second child.
     */
    @BeforeClass
    public static void start() throws Exception {
        home = tmp.newFolder("home");
        programs = new Programs(tmp.newFolder("programs"));
        spaced = new Programs(tmp.newFolder("with space"));
        frame = (JFrame) Gui.start(home);
        tabs = Gui.find(frame, JTabbedPane.class, 0);
        firstTab = tabs.getSelectedIndex();
        runList = Gui.find(tabs.getComponentAt(0), JList.class, 0);
        input = (Container) tabs.getComponentAt(1);
        programField = Gui.find(input, JTextField.class, 0);
        nameField = Gui.find(input, JTextField.class, 1);
        argumentArea = Gui.find(input, JTextArea.class, 0);
        classPathList = Gui.find(input, JList.class, 0);
        result = Gui.find(tabs.getComponentAt(2), JTextArea.class, 0);
        status = (JLabel) frame.getContentPane().getComponent(1);
    }

    /**
     * Sets every input field in one Gui.edt call but presses no button. The class-path model is
     * cleared first so that paths left by an earlier test don't carry over.
     */
    private static void fill(String name, String program, String argument, File... classPath)
            throws Exception {
        Gui.edt(() -> {
            tabs.setSelectedIndex(1);
            nameField.setText(name);
            programField.setText(program);
            argumentArea.setText(argument);
            DefaultListModel model = (DefaultListModel) classPathList.getModel();
            model.clear();
            for (File f : classPath) {
                model.addElement(f.getPath());
            }
        });
    }

    /**
     * Returns the last index of the list, which relies on Regist appending the new entry at the
     * end. For example, with 4 entries already present the new one is at index 4.
     */
    private static int register(String name, File program, String argument, File... classPath)
            throws Exception {
        fill(name, program.getPath(), argument, classPath);
        Gui.click(Gui.button(input, "Regist"));
        return names().size() - 1;
    }

    private static List<Object> names() {
        return Gui.elements(runList.getModel());
    }

    /**
     * Switches to the Select tab as well as selecting the entry. The copy test shows that
     * Edit/Copy acts on whatever the current tab shows.
     */
    private static void select(int index) throws Exception {
        Gui.edt(() -> {
            tabs.setSelectedIndex(0);
            runList.setSelectedIndex(index);
        });
    }

    private static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                .getData(DataFlavor.stringFlavor);
    }

    /**
     * Builds the expected command: the java binary of the JRE running the tests, then -classpath,
     * the paths, the main class and its arguments, each separated by one space.
     */
    private static String javaCommand(String classPath, String mainAndArguments) {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator
                + "java -classpath " + classPath + " " + mainAndArguments;
    }

    /**
     * Separator entries come back as null items and are recorded as "-" so menus can be compared
     * as plain lists.
     */
    private static List<String> texts(JMenu menu) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            list.add(menu.getItem(i) == null ? "-" : menu.getItem(i).getText());
        }
        return list;
    }

    @Test
    public void startOpensTheSwingWindowOnTheInputViewWithAnEmptyList() {
        assertEquals("view.swing.MainFrameImp", frame.getClass().getName());
        assertEquals("StompBox/Kick Ver.1.4", frame.getTitle());
        assertEquals(1, firstTab);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        assertEquals(Arrays.asList("Select", "Input", "Result", "JRE", "Info"), titles);
        assertEquals(3, frame.getJMenuBar().getMenuCount());
        assertEquals(Arrays.asList("Edit", "Delete", "-", "Create script", "-", "Exit"),
                texts(frame.getJMenuBar().getMenu(0)));
        assertEquals(Arrays.asList("Copy"), texts(frame.getJMenuBar().getMenu(1)));
        List<String> view = texts(frame.getJMenuBar().getMenu(2));
        // The look-and-feel items after the separator depend on the platform, so only a few common
        // names are required.
        assertEquals(Arrays.asList("Status bar", "-"), view.subList(0, 2));
        assertTrue(view.containsAll(Arrays.asList("Metal", "CDE/Motif", "GTK+")));
    }

    @Test
    public void registAddsAnEntryAtTheEndAndRefusesAnEmptyProgramOrName() throws Exception {
        int size = names().size();
        // Two refused attempts, one without a name and one without a program. Each must raise a
        // dialog and leave the list size unchanged.
        for (String[] fields : new String[][] {{"", programs.helloClass.getPath()}, {"r", ""}}) {
            fill(fields[0], fields[1], "");
            Gui.click(Gui.button(input, "Regist"));
            assertTrue(Gui.answer("OK").contains("登録に必要な情報が不足しています。"));
            assertEquals(size, names().size());
        }
        // A successful registration lands at the old size and moves the view to the Select tab.
        assertEquals(size, register("r", programs.helloClass, "a"));
        assertEquals("r", names().get(size));
        assertEquals(0, tabs.getSelectedIndex());
    }

    @Test
    public void editLoadsTheEntryAndUpdateReplacesItOnlyAfterConfirmation() throws Exception {
        int index = register("e", programs.helloJar, "x y", programs.lib);
        select(index);
        Gui.click(Gui.menuItem("Regist", "Edit"));
        assertEquals(1, tabs.getSelectedIndex());
        assertEquals("e", nameField.getText());
        assertEquals(programs.helloJar.getPath(), programField.getText());
        assertEquals("x y", argumentArea.getText());
        assertEquals(Arrays.asList(programs.lib.getPath()), Gui.elements(classPathList.getModel()));
        // The first Update is cancelled and must leave the old name. The second is confirmed and
        // replaces the entry in place, keeping its index and selection.
        Gui.edt(() -> nameField.setText("e2"));
        Gui.click(Gui.button(input, "Update"));
        assertTrue(Gui.answer("Cancel").contains("実行情報「e」を更新します。"));
        assertEquals("e", names().get(index));
        Gui.click(Gui.button(input, "Update"));
        Gui.answer("OK");
        assertEquals("e2", names().get(index));
        assertEquals(0, tabs.getSelectedIndex());
        assertEquals(index, runList.getSelectedIndex());
    }

    @Test
    public void moveSwapsTheEntryWithItsNeighbourAndNothingMovesAtTheEnds() throws Exception {
        // m1 and m2 end up as the last two entries, with last the index of m2.
        register("m1", programs.helloClass, "");
        int last = register("m2", programs.helloClass, "");
        Container select = (Container) tabs.getComponentAt(0);
        select(last - 1);
        // Down swaps m1 with its lower neighbour, and the selection follows m1. A second Down at
        // the end of the list changes nothing.
        Gui.click(Gui.button(select, "Down"));
        assertEquals(Arrays.asList("m2", "m1"), names().subList(last - 1, last + 1));
        assertEquals(last, runList.getSelectedIndex());
        Gui.click(Gui.button(select, "Down"));
        assertEquals(Arrays.asList("m2", "m1"), names().subList(last - 1, last + 1));
        Gui.click(Gui.button(select, "Up"));
        assertEquals(Arrays.asList("m1", "m2"), names().subList(last - 1, last + 1));
        assertEquals(last - 1, runList.getSelectedIndex());
        List<Object> before = names();
        // Up on the first entry changes neither the order nor the selection.
        select(0);
        Gui.click(Gui.button(select, "Up"));
        assertEquals(before, names());
        assertEquals(0, runList.getSelectedIndex());
    }

    @Test
    public void deleteRemovesTheSelectedEntryAfterConfirmation() throws Exception {
        int index = register("d", programs.helloClass, "");
        select(index);
        Gui.click(Gui.menuItem("Regist", "Delete"));
        // The cancelled delete must keep the entry. After the confirmed one the list is one
        // shorter, so the old index equals the new size.
        assertTrue(Gui.answer("Cancel").contains("実行情報「d」を削除します。"));
        assertEquals("d", names().get(index));
        Gui.click(Gui.menuItem("Regist", "Delete"));
        Gui.answer("OK");
        assertEquals(index, names().size());
        assertFalse(names().contains("d"));
    }

    /**
     * Result lines carry a run id before the colon, and the start line repeats it after "as id:".
     * For example "2:->Start 'cls' as id:2" must be followed by "2:O>" for standard output,
     * "2:E>err" for standard error and "2:->Exit(Code=3)". The samples print hello, their
     * arguments and a word from the class path, write err to standard error, and exit with 3.
     */
    private static void assertRun(String name, String output) throws Exception {
        Pattern start = Pattern.compile("(\\d+):->Start '" + name + "' as id:(\\d+)");
        Gui.waitFor(() -> start.matcher(result.getText()).find());
        Matcher m = start.matcher(result.getText());
        m.find();
        String id = m.group(1);
        assertEquals(id, m.group(2));
        Gui.waitFor(() -> result.getText().contains(id + ":->Exit(Code=3)" + NL));
        assertTrue(result.getText().contains(id + ":O>" + output + NL));
        assertTrue(result.getText().contains(id + ":E>err" + NL));
    }

    @Test
    public void executeRunsAClassFileAndAJarWithTheirClassPathAndArguments() throws Exception {
        // Execute on the Select tab runs the selected entry, while Execute on the Input tab runs
        // the filled fields without registering them. Both switch to the Result tab. The trailing
        // "lib" in the output shows the class path was passed.
        select(register("cls", programs.helloClass, "a b", programs.lib));
        Gui.click(Gui.button(tabs.getComponentAt(0), "Execute"));
        assertEquals(2, tabs.getSelectedIndex());
        assertRun("cls", "hello a b lib");
        fill("jar", programs.helloJar.getPath(), "x", programs.lib);
        Gui.click(Gui.button(input, "Execute"));
        assertEquals(2, tabs.getSelectedIndex());
        assertRun("jar", "hello x lib");
        fill("spaced", spaced.helloJar.getPath(), "x", spaced.lib);
        Gui.click(Gui.button(input, "Execute"));
        assertRun("spaced", "hello x lib");
    }

    @Test
    public void executeShowsWhyAnEntryCannotRunAndRunsNothing() throws Exception {
        // A missing program and a missing class-path folder each bring up their own message. The
        // view stays on the Input tab and no run starts.
        fill("gone", new File(tmp.getRoot(), "gone.jar").getPath(), "");
        Gui.click(Gui.button(input, "Execute"));
        assertTrue(Gui.answer("OK").contains("実行用に指定されたファイルは存在しません。"));
        fill("nocp", programs.helloClass.getPath(), "", new File(tmp.getRoot(), "nolib"));
        Gui.click(Gui.button(input, "Execute"));
        assertTrue(Gui.answer("OK").contains("クラスパスに存在しないパスが指定されています。"));
        assertEquals(1, tabs.getSelectedIndex());
        assertFalse(result.getText().contains("Start 'nocp'"));
    }

    @Test
    public void copyPutsTheCommandLineOrTheResultOnTheClipboard() throws Exception {
        // For a class file, the expected class path is programs.app followed by the entry's class
        // path, with Hello as the main class. For a jar, the jar alone is the class path.
        select(register("copy", programs.helloClass, "a b", programs.lib));
        Gui.click(Gui.menuItem("Edit", "Copy"));
        assertEquals(javaCommand(programs.app + File.pathSeparator + programs.lib, "Hello a b"),
                clipboard());
        assertEquals("コマンドラインをコピーしました。", status.getText());
        fill("copy2", programs.helloJar.getPath(), "");
        Gui.click(Gui.menuItem("Edit", "Copy"));
        assertEquals(javaCommand(programs.helloJar.getPath(), "Hello"), clipboard());
        // Appending to the result area makes sure there is result text to copy once the Result tab
        // is current.
        Gui.edt(() -> {
            tabs.setSelectedIndex(2);
            result.append("result text" + NL);
        });
        Gui.click(Gui.menuItem("Edit", "Copy"));
        assertEquals(result.getText(), clipboard());
        assertEquals("結果をコピーしました。", status.getText());
    }

    @Test
    public void createScriptWritesAnExecutableScriptThatRunsTheEntry() throws Exception {
        // The script has exactly two lines, a shebang and the entry's command, and must be made
        // executable. The same file is then written again for the spaced entry to check paths
        // holding a space.
        select(register("script", programs.helloClass, "s", programs.lib));
        File script = new File(home, "run.sh");
        Gui.click(Gui.menuItem("Regist", "Create script"));
        Gui.choose(script);
        assertEquals(Arrays.asList("#!/bin/sh",
                javaCommand(programs.app + File.pathSeparator + programs.lib, "Hello s")),
                Files.readAllLines(script.toPath()));
        assertTrue(script.canExecute());
        assertEquals("スクリプトファイル" + script + "を作成しました。", status.getText());
        assertScriptRuns(script);
        fill("spaced", spaced.helloJar.getPath(), "s", spaced.lib);
        Gui.click(Gui.menuItem("Regist", "Create script"));
        Gui.choose(script);
        assertScriptRuns(script);
    }

    private static void assertScriptRuns(File script) throws Exception {
        // Reads only the first line of standard output, then checks the exit code the sample
        // returns.
        Process process = new ProcessBuilder(script.getPath()).start();
        assertEquals("hello s lib",
                new BufferedReader(new InputStreamReader(process.getInputStream())).readLine());
        assertEquals(3, process.waitFor());
    }

    @Test
    public void infoViewListsTheSortedPropertiesThenTheFonts() throws Exception {
        // The expected text is the sorted property entries from MainFrame.getSystemPropertiesInfo,
        // then the font family names in the order the graphics environment gives them. The last
        // check expects the line separator's value shown as a hex code on the line after its key.
        JTextArea info = Gui.find(tabs.getComponentAt(4), JTextArea.class, 0);
        Gui.edt(() -> tabs.setSelectedIndex(4));
        StringBuilder expected = new StringBuilder("System properties" + NL);
        for (String entry : MainFrame.getSystemPropertiesInfo()) {
            expected.append(entry).append(NL);
        }
        expected.append("Fonts" + NL);
        for (String font : GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames()) {
            expected.append(font).append(NL);
        }
        assertEquals(expected.toString(), info.getText());
        assertTrue(info.getText().contains("line.separator:" + NL + "0x0a" + NL));
    }

    @Test
    public void statusBarMenuHidesAndShowsTheStatusLine() throws Exception {
        // The status bar starts shown. Toggling twice puts it back, so the shared window stays as
        // the other tests expect.
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) Gui.menuItem("View", "Status bar");
        assertTrue(item.getState());
        Gui.click(item);
        assertFalse(status.isVisible());
        Gui.click(item);
        assertTrue(status.isVisible());
    }

    @Test
    public void classPathAddAppendsAPathOnceAndDeleteRemovesTheSelectedOne() throws Exception {
        // Adding the same folder twice keeps one entry, and the added path is left selected.
        // Delete removes the selected path. The "x" added through the model is not selected, so
        // Delete leaves it in place.
        fill("cp", "", "");
        for (int i = 0; i < 2; i++) {
            Gui.click(Gui.button(input, "Add..."));
            Gui.choose(programs.lib);
        }
        assertEquals(Arrays.asList(programs.lib.getPath()), Gui.elements(classPathList.getModel()));
        assertEquals(0, classPathList.getSelectedIndex());
        Gui.click(Gui.button(input, "Delete"));
        assertEquals(0, classPathList.getModel().getSize());
        Gui.edt(() -> ((DefaultListModel) classPathList.getModel()).addElement("x"));
        Gui.click(Gui.button(input, "Delete"));
        assertEquals(1, classPathList.getModel().getSize());
    }

    @Test
    public void browsePutsTheChosenFileInTheProgramField() throws Exception {
        fill("b", "", "");
        Gui.click(Gui.button(input, "Browse..."));
        Gui.choose(programs.helloJar);
        assertEquals(programs.helloJar.getPath(), programField.getText());
    }

    @Test
    public void viewMenuSwitchesTheLookAndFeel() throws Exception {
        // The look and feel is held by UIManager for the whole JVM, so it stays switched for any
        // test that runs afterwards.
        Gui.click(Gui.menuItem("View", "Nimbus"));
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    }
}
