/*
 * Starts the application: it takes the MainFrame instance, initializes it with the command-line
 * arguments and shows it. If initialization returns false, or any exception escapes, it exits with
 * status 1, reporting the exception first.
 */
package unnamed;

import ui.MainFrameBase;

import util.Utilities;

/**
 * プログラム起動クラス(MainFrame にデリゲート） <br>
 * 
 * 
 */
public final class SBKick {

    public final static void main(String[] args) {
        try {
            final MainFrameBase frame = MainFrame.getInstance();
            if (frame.initialize(args, true)) {
                frame.show();
            } else {
                System.exit(1);
            }
        } catch (final Exception e) {
            Utilities.reportException("StompBox/Kick", e);
            System.exit(1);
        }
    }
}
