/*
 * English dialog titles, picked by ResourceBundle for English locales. It uses the same keys as
 * the default bundle so lookups resolve the same way.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * FrameTitleResource_enクラス。
 * 
 */
public final class FrameTitleResource_en extends ListResourceBundle {

	static final Object[][] contents = new Object[][] {
		new Object[] { "SelectExecuteFileDialog", "Select execute file" },
		new Object[] { "AddClassPathDialog", "Add class path" },
		new Object[] { "CreateScriptFileDialog", "Script file name" },
	};

	protected final Object[][] getContents() {
		return contents;
	}

}
