/*
 * Test helpers that start the program in the test's own VM and then drive its real AWT or Swing
 * windows. Lookup works on the live component tree: all walks it depth-first, find and button pick
 * from that walk, and menuItem searches the main frame's Swing or AWT menu bar. Actions go through
 * the event dispatch thread: click queues the action and then drains the queue with edt. dialog,
 * answer and choose poll with waitFor until a window appears or closes, so a test can call them
 * one after another without sleeping itself.
 */
package unnamed;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.ListModel;

/** Drives the real windows from a test: finds components, clicks them and answers dialogs. */
final class Gui {

    /** Starts the program as SBKick does, in a home folder of the test's own. */
    static Frame start(File home, String... args) throws Exception {
        // user.home is set before initialize, so the program sees the test's folder as its home
        // from the start.
        System.setProperty("user.home", home.getPath());
        // A false result from initialize fails the test at once instead of waiting for a window
        // that never comes.
        if (!MainFrame.getInstance().initialize(args, true)) {
            throw new AssertionError("initialize failed");
        }
        MainFrame.getInstance().show();
        // The frame is polled until it is showing, within waitFor's time limit.
        waitFor(() -> frame() != null && frame().isShowing());
        return frame();
    }

    static Frame frame() {
        for (Frame f : Frame.getFrames()) {
            // The main frame is recognised by a class name ending in .MainFrameImp. Frames that
            // are no longer displayable are skipped, so a disposed window from an earlier start is
            // not returned.
            if (f.getClass().getName().endsWith(".MainFrameImp") && f.isDisplayable()) {
                return f;
            }
        }
        return null;
    }

    interface Task {
        void run() throws Exception;
    }

    static void edt(Task task) throws Exception {
        // An exception thrown on the event thread is kept in this one-element array and rethrown
        // on the caller's thread, so a failing step fails the test. invokeAndWait also blocks
        // until the task, and every event queued before it, has run.
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Checks the condition every 50 ms for at most 20 seconds, then fails with an assertion
        // error.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Visits the parent before its children, so find's index counts components in that order. The
     * starting component itself is included when it matches.
     */
    static <T> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    static List<Object> elements(ListModel model) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++) {
            list.add(model.getElementAt(i));
        }
        return list;
    }

    static <T> T find(Component c, Class<T> type, int index) {
        return all(c, type).get(index);
    }

    /**
     * Matches Swing buttons by their text and AWT buttons by their label, and returns the first
     * match in tree order.
     */
    static Component button(Component c, String text) {
        for (Component b : all(c, Component.class)) {
            if (b instanceof AbstractButton && text.equals(((AbstractButton) b).getText())
                    || b instanceof Button && text.equals(((Button) b).getLabel())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks a Swing or AWT button or menu item through its listeners, then lets the queue run. */
    static void click(Object target) throws Exception {
        // invokeLater is used because a click may open a modal dialog, and invokeAndWait would
        // then not return until the dialog closed. The empty edt call that follows waits only for
        // the events already queued.
        EventQueue.invokeLater(() -> {
            if (target instanceof AbstractButton) {
                ((AbstractButton) target).doClick();
            } else if (target instanceof MenuItem) {
                MenuItem m = (MenuItem) target;
                // AWT menu items and other components are triggered by dispatching an ActionEvent
                // to them directly. The command string is the label for a menu item and empty for
                // anything else.
                m.dispatchEvent(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getLabel()));
            } else {
                Component b = (Component) target;
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
            }
        });
        edt(() -> { });
    }

    static Object menuItem(String menu, String item) {
        Frame f = frame();
        // The frame's class decides which menu bar is searched: the Swing one for a JFrame, and
        // the AWT one otherwise.
        if (f instanceof JFrame) {
            JMenuBar bar = ((JFrame) f).getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu m = bar.getMenu(i);
                for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                    // A Swing menu's getItem returns null for separators, so those entries are
                    // skipped.
                    if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
                        return m.getItem(j);
                    }
                }
            }
        } else {
            MenuBar bar = f.getMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                Menu m = bar.getMenu(i);
                for (int j = 0; m.getLabel().equals(menu) && j < m.getItemCount(); j++) {
                    if (item.equals(m.getItem(j).getLabel())) {
                        return m.getItem(j);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + menu + "/" + item);
    }

    static Dialog dialog() throws Exception {
        // Returns the first showing dialog in Window.getWindows order, so callers rely on only one
        // dialog being open at a time.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    found[0] = (Dialog) w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the button of the showing dialog and returns the dialog's text. */
    static String answer(String buttonText) throws Exception {
        Dialog d = dialog();
        StringBuilder text = new StringBuilder();
        // Both Swing and AWT labels are collected, so the text works for either kind of message
        // dialog. It is read before the button closes the dialog.
        for (JLabel l : all(d, JLabel.class)) {
            text.append(l.getText() == null ? "" : l.getText());
        }
        for (Label l : all(d, Label.class)) {
            text.append(l.getText());
        }
        click(button(d, buttonText));
        // Waits for the dialog to close and drains the queue, so the effect of the answer is
        // visible to the next assertion.
        waitFor(() -> !d.isShowing());
        edt(() -> { });
        return text.toString();
    }

    /** Approves the showing file chooser with the file. */
    static void choose(File file) throws Exception {
        Dialog d = dialog();
        // The dialog must contain a JFileChooser. The file is set and approved on the event
        // thread, as if a user had picked it.
        JFileChooser chooser = find(d, JFileChooser.class, 0);
        edt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitFor(() -> !d.isShowing());
        edt(() -> { });
    }

    private Gui() {
    }
}
