/*
 * Builds radio menu items for the installed look-and-feels, each of which switches the given
 * frame's look and feel when clicked. addSelectMenuItem returns the record list that
 * select(String, List), getMenuItemState and setMenuItemState take as input, and every element
 * must be a JRadioButtonMenuItem. State is saved and restored through a Map under the key
 * "LookAndFeel", whose value is the item text (the look-and-feel display name).
 * setFontToComponents separately applies a font to a whole component tree.
 */
package ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * LookAndFeelUtilitiesクラス。
 * 
 */
public final class LookAndFeelUtilities {

	/**
	 * インストールされている全LookAndFeelに対応するJRadioButtonItemを、指定された
	 * JFrameの表示を切り替えるアクションリスナを付けて、ラジオボタンメニューを作成して返します。
	 * また、メニュー表示状態は現在選択されているLookAndFeelに同期されています。
	 * 
	 * @param frame 表示切り替えの対象となるフレーム
	 * @return JRadioButtonItemのリスト
	 * 
	 */
	public static List addSelectMenuItem(JFrame frame) {
		// Each item gets its own listener holding a class name and the frame. A failure to switch
		// is only printed, so the previous look and feel stays active.
		class Listener implements ActionListener {

			private final JFrame frame;
			private final String className;

			Listener(String className, JFrame frame) {
				this.frame = frame;
				this.className = className;
			}

			public final void actionPerformed(ActionEvent e) {
				try {
					LookAndFeelUtilities.select(this.className, this.frame);
				} catch (UnsupportedLookAndFeelException exception) {
					exception.printStackTrace();
				} catch (IllegalAccessException exception) {
					exception.printStackTrace();
				} catch (InstantiationException exception) {
					exception.printStackTrace();
				} catch (ClassNotFoundException exception) {
					exception.printStackTrace();
				}
			}

		}
		// All items share one ButtonGroup, so at most one item is selected at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
		LookAndFeel currentLookAndFeel = UIManager.getLookAndFeel();
		List recordList = new ArrayList();
		for (int i = 0; i < infos.length; i++) {
			try {
				LookAndFeel laf;
				// Each installed look-and-feel is instantiated only to ask isSupportedLookAndFeel.
				// Unsupported ones get no item, and ones that fail to load are printed and
				// skipped.
				if ((laf = (LookAndFeel) Class.forName(infos[i].getClassName()).newInstance()).isSupportedLookAndFeel()) {
					// When frames draw look-and-feel window decorations, look-and-feels that
					// cannot provide them are left out of the menu.
					if (JFrame.isDefaultLookAndFeelDecorated() && !laf.getSupportsWindowDecorations()) {
						continue;
					}
					AbstractButton itemButton = new JRadioButtonMenuItem(infos[i].getName());
					buttonGroup.add(itemButton);
					itemButton.addActionListener(new Listener(infos[i].getClassName(), frame));
					// The current look-and-feel is matched by display name, so the item whose name
					// equals it starts out selected.
					if ((currentLookAndFeel != null) && (currentLookAndFeel.getName().equals(infos[i].getName()))) {
						itemButton.setSelected(true);
					}
					recordList.add(itemButton);
				}
			} catch (IllegalAccessException exception) {
				exception.printStackTrace();
			} catch (InstantiationException exception) {
				exception.printStackTrace();
			} catch (ClassNotFoundException exception) {
				exception.printStackTrace();
			}
		}
		return recordList;
	}

	/**
	 * 指定されたLookAndFeelの名前、および作成されたメニュー項目の記録リストから該当
	 * するメニュー項目を選択して、その選択状態を設定します。
	 * 
	 * @param label LookAndFeelの名前
	 * @param recordList 選択するメニュー項目の記録リスト
	 * 
	 */
	public static void select(String label, List recordList) {
		Iterator iterator = recordList.iterator();
		while (iterator.hasNext()) {
			AbstractButton button;
			// Only the first item whose text equals the label is clicked, and no match changes
			// nothing. doClick runs the item's listener, so the look and feel really switches, not
			// just the selection.
			if ((button = (JRadioButtonMenuItem) iterator.next()).getText().equals(label)) {
				button.doClick();
				break;
			}
		}
	}

	/**
	 * 指定されたクラス名のLookAndFeelを設定して、フレームの表示を更新します。
	 * 
	 * @param className LookAndFeelのクラス名
	 * @param frame 表示を更新するフレーム
	 * 
	 */
	public static void select(String className, JFrame frame)
			throws UnsupportedLookAndFeelException, IllegalAccessException, InstantiationException, ClassNotFoundException {
		UIManager.setLookAndFeel(className);
		// Without updateComponentTreeUI, components already in the frame would keep the old
		// look-and-feel delegates.
		SwingUtilities.updateComponentTreeUI(frame);
	}

	/**
	 * 表示設定状態をMapに記憶して、返します。但し、対応するkeyが存在しない場合は
	 * Map自身に情報を記憶しません。格納されるkeyと値は、以下の通りです。
	 * <table border>
	 *   <tr align="left">
	 *     <td>LookAndFeel</td>
	 *     <td>現在選択されているLookAndFeel名</td>
	 *   </tr>
	 * </table>
	 * 
	 * @param recordList メニューアイテムのリスト
	 * @return 表示設定状態を記憶したMap
	 * 
	 */
	public static Map getMenuItemState(List recordList) {
		Map map = new HashMap();
		Iterator iterator = recordList.iterator();
		while (iterator.hasNext()) {
			AbstractButton button;
			// If no item is selected, the map is returned empty, and setMenuItemState with that
			// map then does nothing.
			if ((button = (JRadioButtonMenuItem) iterator.next()).isSelected()) {
				map.put("LookAndFeel", button.getText());
				break;
			}
		}
		return map;
	}

	/**
	 * 指定されたMapから、表示状態を設定します。
	 * 
	 * @param savedState 表示状態を記憶しているMap
	 * @param recordList メニューアイテムのリスト
	 * 
	 */
	public static void setMenuItemState(Map savedState, List recordList) {
		if (savedState.containsKey("LookAndFeel")) {
			LookAndFeelUtilities.select((String) savedState.get("LookAndFeel"), recordList);
		}
	}

	// 外見の更新
	// ---------------------------------------------------------------------------------
	public static void setFontToComponents(Font font, Container container) {
		// Recurses depth-first: each child gets the font before its own children do. The container
		// passed in is not changed itself.
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].setFont(font);
			if (components[i] instanceof Container) {
				LookAndFeelUtilities.setFontToComponents(font, (Container) components[i]);
			}
		}
	}

	private LookAndFeelUtilities() {
	}

}
