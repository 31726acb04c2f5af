/*
 * Builds Swing menus from arrays of MenuItemDefinition and appends them to a JFrame's menu bar.
 * Each created item is recorded in the inherited menu item map, keyed by its listener. setEnable
 * and setCheckStatus later find items through that same map, so they only reach items built here
 * and silently ignore unknown listeners. createToolBarComponent separately turns a NORMAL action
 * definition into a JButton.
 */
package ui.swing;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import ui.ActionDefinition;
import ui.MenuItemDefinition;

/**
 * ActionManagerクラス。
 * 
 */
public final class ActionManager extends ui.ActionManager {

	/**
	 * メニューを構築して、フレームのメニューバーに追加します。
	 * 
	 * @param label メニューに関する表示ラベル
	 * @param mnemonic ニーモニックキー
	 * @param itemDefinitions メニュー項目を規定する配列
	 * @param frame 表示対象となるフレーム
	 * 
	 * @throws NullPointerException itemDefinitionsがnullの場合、あるいは
	 * itemDefinitionsの要素がnullの場合
	 * @throws IllegalArgumentException アクション定義のスタイルがNORMALでもCHECKでも
	 * ない場合
	 * 
	 */
	public final void buildMenu(String label, int mnemonic, MenuItemDefinition[] itemDefinitions, Frame frame) {
		JMenuBar menuBar;
		// The frame is cast to JFrame, so a plain AWT Frame throws ClassCastException. An existing
		// bar is reused, so each call appends one more menu to the right of earlier ones.
		if ((menuBar = ((JFrame) frame).getJMenuBar()) == null) {
			menuBar = new JMenuBar();
			((JFrame) frame).setJMenuBar(menuBar);
		}
		JMenu menu = new JMenu(label);
		for (int i = 0; i < itemDefinitions.length; i++) {
			MenuItemDefinition itemDefinition;
			// The separator is matched by identity against the shared SEPARATOR constant, not by
			// content.
			if ((itemDefinition = itemDefinitions[i]) == MenuItemDefinition.SEPARATOR) {
				menu.addSeparator();
			} else {
				ActionDefinition definition;
				JMenuItem menuItem;
				// The listener must match the style: CHECK needs an ItemListener and NORMAL an
				// ActionListener, otherwise the cast throws ClassCastException.
				if ((definition = itemDefinition.action).style == ActionDefinition.Style.CHECK) {
					JCheckBoxMenuItem checkBoxItem = new JCheckBoxMenuItem(definition.label);
					checkBoxItem.addItemListener((ItemListener) definition.listener);
					menuItem = checkBoxItem;
				} else if (definition.style == ActionDefinition.Style.NORMAL) {
					menuItem = new JMenuItem(definition.label);
					menuItem.addActionListener((ActionListener) definition.listener);
				} else {
					throw new IllegalArgumentException();
				}
				menuItem.setMnemonic(itemDefinition.mnemonic);
				// 65535はアクセラレータ未指定を表す
				if (itemDefinition.accelerator != 65535) {
					// The key code is combined with Ctrl, so an accelerator of KeyEvent.VK_E
					// becomes Ctrl+E.
					menuItem.setAccelerator(KeyStroke.getKeyStroke(itemDefinition.accelerator, Event.CTRL_MASK));
				}
				if (definition.image != null) {
					menuItem.setIcon(new ImageIcon(definition.image));
				}
				menu.add(menuItem);
				// Because the key is the listener, a listener used for two items keeps only the
				// last item in the map.
				this.getMenuItemMap().put(definition.listener, menuItem);
			}
		}
		menu.setMnemonic(mnemonic);
		menuBar.add(menu);
	}

	/**
	 * 指定されたリスナーに対応するメニュー項目の有効状態を設定します。
	 * 
	 * @param listener リスナー
	 * @param isEnabled 設定する有効状態
	 * 
	 */
	public final void setEnable(EventListener listener, boolean isEnabled) {
		Map map;
		if ((map = this.getMenuItemMap()).containsKey(listener)) {
			((JMenuItem) map.get(listener)).setEnabled(isEnabled);
		}
	}

	/**
	 * 指定されたCheckの状態を設定します。
	 * 
	 * @param listener リスナー
	 * @param checkStatus チェック状態
	 * 
	 */
	public final void setCheckStatus(ItemListener listener, boolean checkStatus) {
		Map map;
		if ((map = this.getMenuItemMap()).containsKey(listener)) {
			JCheckBoxMenuItem checkBoxItem = (JCheckBoxMenuItem) map.get(listener);
			// doClick is used instead of setState so that the item listener fires as if the user
			// clicked. Asking for the state the item already has does nothing.
			if (checkBoxItem.getState() != checkStatus) {
				checkBoxItem.doClick();
			}
		}
	}

	/**
	 * アクション定義に対して、ツールバー項目のコンポーネントを生成して返します。
	 * 
	 * @param definition アクション定義
	 * @return 生成されたコンポーネント
	 * 
	 */
	protected final Component createToolBarComponent(ActionDefinition definition) {
		if (definition == null) {
			throw new NullPointerException();
		}
		if (definition.style != ActionDefinition.Style.NORMAL) {
			throw new IllegalArgumentException();
		}
		AbstractButton button;
		// With an image, the button shows only the icon and the label moves to the tooltip.
		// Without one, the label becomes the button text.
		if (definition.image != null) {
			button = new JButton(new ImageIcon(definition.image));
			button.setToolTipText(ActionManager.getStrictLabel(definition.label));
		} else {
			button = new JButton(ActionManager.getStrictLabel(definition.label));
		}
		button.addActionListener((ActionListener) definition.listener);
		return button;
	}

}
