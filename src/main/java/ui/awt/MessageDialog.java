/*
 * Modal message boxes owned by a frame or by another dialog. Report messages have only OK; confirm
 * messages add Cancel and return whether OK was chosen. Each static helper beeps, builds a dialog
 * through a private constructor and shows it. Because the dialog is modal, show returns only after
 * it closes, and the result is read then. setup lays out the message and buttons, copies the
 * owner's title and centres the dialog over the owner.
 */
package ui.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ui.CommonLabelManager;
import ui.WindowUtilities;

public final class MessageDialog
       extends    Dialog
       implements ActionListener
{
	/**
	 * Decides both whether a Cancel button exists and how actionPerformed reads the event source.
	 */
	private final boolean withCancel;
	private boolean result;
	private Button okButton, cancelButton;

	public static void showReportMessage(Frame frame, String message) {
		if(frame == null || message == null) {
			throw new NullPointerException();
		}
		frame.getToolkit().beep();
		// The result is not read; a report dialog only waits for the user to acknowledge it.
		new MessageDialog(frame, message, false).show();
	}

	public static void showReportMessage(Dialog dialog, String message) {
		if(dialog == null || message == null) {
			throw new NullPointerException();
		}
		dialog.getToolkit().beep();
		new MessageDialog(dialog, message, false).show();
	}

	public static boolean showConfirmMessage(Frame frame, String message) {
		if(frame == null || message == null) {
			throw new NullPointerException();
		}
		frame.getToolkit().beep();
		MessageDialog dialog = new MessageDialog(frame, message, true);
		dialog.show();
		return dialog.getResult();
	}

	public static boolean showConfirmMessage(Dialog dialog, String message) {
		if(dialog == null || message == null) {
			throw new NullPointerException();
		}
		dialog.getToolkit().beep();
		MessageDialog messageDialog = new MessageDialog(dialog, message, true);
		messageDialog.show();
		return messageDialog.getResult();
	}

	private MessageDialog(Frame frame, String message, boolean withCancel) {
		// Frame owners accept modality in the constructor; the Dialog-owner constructor below sets
		// it with setModal instead.
		super(frame, true);
		this.withCancel = withCancel;
		setup(frame, message, frame.getTitle());
	}

	private MessageDialog(Dialog dialog, String message, boolean withCancel) {
		super(dialog);
		this.setModal(true);
		this.withCancel = withCancel;
		setup(dialog, message, dialog.getTitle());
	}

	public final boolean getResult() {
		return result;
	}

	private void setup(Window window, String message, String title) {
		// Dialog's default layout is BorderLayout, which this cast relies on; the gaps put 4
		// pixels between the message and the buttons.
		BorderLayout layout = (BorderLayout)getLayout();
		layout.setHgap(4);
		layout.setVgap(4);
		setTitle(title);
		addWindowListener(
		new WindowAdapter() {
			public final void windowClosing(WindowEvent event) {
				close();
			}
		});
		add(new Label(message), BorderLayout.CENTER);
		Container container = new Container();
		container.setLayout(new FlowLayout(FlowLayout.RIGHT));
		CommonLabelManager.getProperties();
		okButton = DialogUtilities.createOkButton(this);
		// With Cancel, both buttons share one grid so they get equal width; alone, OK keeps its
		// own size.
		if(withCancel) {
			cancelButton = DialogUtilities.createCancelButton(this);
			Button[] buttons = {okButton, cancelButton};
			container.add(
				DialogUtilities.createResponseButtonContainer(buttons));
		}
		else {
			container.add(okButton);
		}
		add(container, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		// Centring happens after pack, since the final size is only known then.
		WindowUtilities.moveWindowToCenter(window, this);
		// The result starts as false and only the OK button sets it true. Closing the window
		// therefore counts as cancellation.
		result = false;
	}

	private void close() {
		hide();
		dispose();
	}

	public final void actionPerformed(ActionEvent event) {
		// Any source other than Cancel, meaning OK, confirms; without a Cancel button every event
		// confirms.
		if(withCancel && event.getSource() == cancelButton) {
			result = false;
		}
		else {
			result = true;
		}
		close();
	}
}
