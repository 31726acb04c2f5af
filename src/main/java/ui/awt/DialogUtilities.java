/*
 * Small factories for dialog pieces: OK and Cancel buttons labelled from the shared label set, a
 * key listener that admits only digits and control characters, and a one-row panel for the
 * response buttons. The message dialog and directory chooser combine these pieces and pass
 * themselves as the button listener.
 */
package ui.awt;

import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ui.CommonLabelManager;

public final class DialogUtilities
{
	public static Button createOkButton(ActionListener listener) {
		if(listener == null) {
			throw new NullPointerException();
		}
		Button button = new Button(CommonLabelManager.getLabel(CommonLabelManager.OK));
		button.addActionListener(listener);
		return button;
	}

	public static Button createCancelButton(ActionListener listener) {
		if(listener == null) {
			throw new NullPointerException();
		}
		Button button = new Button(CommonLabelManager.getLabel(CommonLabelManager.CANCEL));
		button.addActionListener(listener);
		return button;
	}

	/**
	 * The listener may be null, in which case events are only filtered. Press and release events
	 * are never filtered.
	 */
	public static KeyListener createNumberKeyListener(final KeyListener listener) {
		return new KeyListener() {
			// Printable characters other than digits are consumed with a beep. Control characters
			// such as backspace, and digits, reach the listener.
			public final void keyTyped(KeyEvent event) {
				if(!Character.isISOControl(event.getKeyChar())
					&& !Character.isDigit(event.getKeyChar())) {
					// Consuming the typed event keeps the character out of the text component this
					// listener is attached to.
					event.consume();
					Toolkit.getDefaultToolkit().beep();
				}
				else if(listener != null) {
					listener.keyTyped(event);
				}
			}
			public final void keyPressed(KeyEvent event) {
				if(listener != null) {
					listener.keyPressed(event);
				}
			}
			public final void keyReleased(KeyEvent event) {
				if(listener != null) {
					listener.keyReleased(event);
				}
			}
		};
	}

	public static Container createResponseButtonContainer(Button[] buttons) {
		if(buttons == null) {
			throw new NullPointerException();
		}
		else if(buttons.length == 0) {
			throw new IllegalArgumentException();
		}
		Container container = new Container();
		// A one-row GridLayout gives every button the same cell size, sized to the largest button,
		// so OK and Cancel line up at equal width.
		container.setLayout(new GridLayout(1, buttons.length));
		for(int i = 0; i < buttons.length; i++) {
			container.add(buttons[i]);
		}
		return container;
	}

	/**
	 * Only static factories; no instances are made.
	 */
	private DialogUtilities() {}
}
