/*
 * Supplies the default dialog titles, keyed by dialog class name, through the ListResourceBundle
 * lookup.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * FrameTitleResourceクラス。
 * 
 */
public final class FrameTitleResource extends ListResourceBundle {

	static final Object[][] contents = new Object[][] {
		new Object[] { "SelectExecuteFileDialog", "実行ファイルの選択" },
		new Object[] { "AddClassPathDialog", "クラスパスの追加" },
		new Object[] { "CreateScriptFileDialog", "スクリプトファイルの作成" },
	};

	protected final Object[][] getContents() {
		return contents;
	}

}
