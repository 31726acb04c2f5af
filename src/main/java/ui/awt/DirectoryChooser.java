/*
 * A dialog for picking a directory by typing a path, listing its subdirectories and stepping into
 * or up from them. The text field is the working state: List and Up read it, selecting a list
 * entry overwrites it, and double-clicking an entry also lists that entry. The dialog itself
 * listens to the OK and Cancel buttons. Only OK copies the field into path and sets result, so
 * after Cancel or a window close getPath still returns the starting path and getResult returns
 * false.
 */
package ui.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class DirectoryChooser
       extends    Dialog
       implements ActionListener
{
	private boolean result;
	private String path;
	private TextField pathField;
	private List list;
	private Button okButton, cancelButton;

	public DirectoryChooser(
		Frame frame, String title, boolean modal, String path)
	{
		super(frame, title, modal);
		// A null or empty path becomes the empty string, which leaves the list empty at first
		// because refreshList ignores an empty field.
		if(path != null && path.length() > 0) {
			this.path = path;
		}
		else {
			this.path = "";
		}
		layoutComponents();
	}

	public final boolean getResult() {
		return result;
	}

	public final String getPath() {
		return path;
	}

	private void layoutComponents() {
		addWindowListener(
		new WindowAdapter() {
			public final void windowClosing(WindowEvent event) {
				close();
			}
		});
		Container container = new Container();
		container.setLayout(new BorderLayout());
		container.add(new Label("Path:"), BorderLayout.WEST);
		pathField = new TextField(30);
		pathField.setText(path);
		container.add(pathField, BorderLayout.CENTER);
		Container subContainer = new Container();
		subContainer.setLayout(new GridLayout(1, 2));
		Button button = new Button("List");
		button.addActionListener(
		new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				refreshList();
			}
		});
		subContainer.add(button);
		button = new Button("Up");
		button.addActionListener(
		new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				goUp();
			}
		});
		subContainer.add(button);
		container.add(subContainer, BorderLayout.EAST);
		add(container, BorderLayout.NORTH);
		list = new List(10);
		// The action event comes from a double-click or Enter on an entry; it copies the entry and
		// immediately lists its subdirectories.
		list.addActionListener(
		new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				useSelection();
				refreshList();
			}
		});
		list.addItemListener(
		new ItemListener() {
			public final void itemStateChanged(ItemEvent event) {
				useSelection();
			}
		});
		add(list, BorderLayout.CENTER);
		okButton = DialogUtilities.createOkButton(this);
		cancelButton = DialogUtilities.createCancelButton(this);
		container = new Container();
		container.setLayout(new FlowLayout(FlowLayout.RIGHT));
		container.add(
			DialogUtilities.createResponseButtonContainer(
				new Button[] {okButton, cancelButton}));
		add(container, BorderLayout.SOUTH);
		pack();
		// The initial listing needs pathField and list to exist, so it runs after all components
		// are built.
		refreshList();
	}

	private void refreshList() {
		String path = pathField.getText();
		if(path.length() == 0) {
			return;
		}
		File directory = new File(path);
		// A missing path or a plain file beeps and keeps the previous list.
		if(!directory.exists() || !directory.isDirectory()) {
			getToolkit().beep();
			return;
		}
		list.removeAll();
		File[] files = directory.listFiles();
		if(files == null) {
			// the directory could not be read
			files = new File[0];
		}
		// Only subdirectories are listed, as absolute paths, sorted in String order, which is
		// case-sensitive.
		ArrayList subDirList = new ArrayList();
		for(int i = 0; i < files.length; i++) {
			if(files[i].isDirectory()) {
				subDirList.add(files[i].getAbsolutePath());
			}
		}
		Object[] subDirs = subDirList.toArray();
		Arrays.sort(subDirs);
		for(int i = 0; i < subDirs.length; i++) {
			list.add((String)subDirs[i]);
		}
	}

	private void useSelection() {
		pathField.setText(list.getSelectedItem());
	}

	private void goUp() {
		String path = pathField.getText();
		if(path.length() == 0) {
			return;
		}
		int index = path.lastIndexOf(File.separatorChar);
		if(index >= 0) {
			// The path is cut at the last separator, but that separator is kept when it is the
			// only one, so the root survives. For example, "/usr/local" becomes "/usr", "/usr"
			// becomes "/", and "/" stays "/", which the comparison below treats as no change. With
			// backslash separators, "C:\dir" becomes "C:\".
			int previousIndex = path.lastIndexOf(File.separatorChar, index - 1);
			if(previousIndex < 0) {
				index++;
			}
			path = path.substring(0, index);
			if(path.compareToIgnoreCase(pathField.getText()) != 0) {
				pathField.setText(path);
				refreshList();
			}
		}
		else {
			// A path with no separator has no parent to go to.
			getToolkit().beep();
		}
	}

	private void close() {
		hide();
		dispose();
	}

	public final void actionPerformed(ActionEvent event) {
		// Only OK and Cancel register this listener, so any source other than OK counts as cancel.
		result = event.getSource() == okButton;
		if(result) {
			path = pathField.getText();
		}
		close();
	}
}
