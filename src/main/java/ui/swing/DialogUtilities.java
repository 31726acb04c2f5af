/*
 * Puts dialog response buttons into one horizontal row inside a new panel, in array order. The
 * class is a static helper and cannot be instantiated.
 */
package ui.swing;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * DialogUtilitiesクラス。
 * 
 */
public final class DialogUtilities {

	/**
	 * 応答ボタンを横一列に並べたコンテナを返します。
	 * 
	 * @param buttons ボタンの配列
	 * @return 複数のボタンを含んだコンテナ
	 * 
	 * @throws NullPointerException buttonsがnullの場合
	 * @throws IllegalArgumentException buttonsが長さ0の場合
	 * 
	 */
	public static Container createResponseButtonContainer(JButton[] buttons) {
		if (buttons == null) {
			throw new NullPointerException();
		}
		if (buttons.length == 0) {
			throw new IllegalArgumentException();
		}
		Container container = new JPanel();
		// One row with one column per button gives every button the same width; for example, three
		// buttons produce a 1×3 grid.
		container.setLayout(new GridLayout(1, buttons.length));
		for (int i = 0; i < buttons.length; i++) {
			container.add(buttons[i]);
		}
		return container;
	}


	// コンストラクタ
	private DialogUtilities() {
	}

}
