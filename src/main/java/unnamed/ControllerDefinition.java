/*
 * Defines the main window's three menus, registration, edit and view, with labels read from the
 * menu label properties. Each buildMenu call appends one menu, so the call order fixes the
 * left-to-right order on the bar. The method ends by setting the status bar check item to true.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Properties;

import ui.ActionDefinition;
import ui.ActionManager;
import ui.MenuItemDefinition;

import view.LabelManager;

/**
 * ControllerDefinitionクラス。
 * 
 */
public final class ControllerDefinition {

	/**
	 * 表示メニューを表す定数
	 * 
	 */
	public static final int MENU_VIEW = 2;

	/**
	 * The constructor is package-private, and all the work is done by the static buildMenus.
	 */
	ControllerDefinition() {
	}

	/**
	 * メニューを構築します。
	 * 
	 * @param controller コントローラ
	 * @param frame フレーム
	 * @param menuItemSet アクションマネージャ
	 * 
	 */
	static void buildMenus(MainFrame controller, Frame frame, ActionManager menuItemSet) {
		Properties properties = LabelManager.getMenuLabelProperties();
		// The edit and copy entries pass a second key code in addition to the mnemonic. Separators
		// split editing from script creation and from exit.
		MenuItemDefinition[] itemDefinitions = new MenuItemDefinition[] {
			new MenuItemDefinition(
				new ActionDefinition(
					controller.editAction, properties.getProperty(LabelManager.MENU_REGIST_EDIT),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_E, KeyEvent.VK_E),
			new MenuItemDefinition(
				new ActionDefinition(
					controller.deleteAction, properties.getProperty(LabelManager.MENU_REGIST_DELETE),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_D),
			MenuItemDefinition.SEPARATOR,
			new MenuItemDefinition(
				new ActionDefinition(
					controller.createScriptAction, properties.getProperty(LabelManager.MENU_REGIST_SCRIPT),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_C),
			MenuItemDefinition.SEPARATOR,
			new MenuItemDefinition(
				new ActionDefinition(
					controller.closeAction, properties.getProperty(LabelManager.MENU_REGIST_EXIT),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_X)
		};
		// The registration menu uses mnemonic R, and the view menu mnemonic V further down.
		menuItemSet.buildMenu(properties.getProperty(LabelManager.MENU_REGIST), KeyEvent.VK_R, itemDefinitions, frame);
		itemDefinitions = new MenuItemDefinition[] {
			new MenuItemDefinition(
				new ActionDefinition(
					controller.copyAction, properties.getProperty(LabelManager.MENU_EDIT_COPY),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_C, KeyEvent.VK_C)
		};
		menuItemSet.buildMenu(properties.getProperty(LabelManager.MENU_EDIT), KeyEvent.VK_E, itemDefinitions, frame);
		itemDefinitions = new MenuItemDefinition[] {
			new MenuItemDefinition(
				new ActionDefinition(
					controller.setStatusBarVisibleAction, properties.getProperty(LabelManager.MENU_VIEW_STATUSBAR),
					null, ActionDefinition.Style.CHECK),
				KeyEvent.VK_S)
		};
		// On an empty bar View is the third menu, at index MENU_VIEW.
		menuItemSet.buildMenu(properties.getProperty(LabelManager.MENU_VIEW), KeyEvent.VK_V, itemDefinitions, frame);
		// This runs only after every menu has been built, once the status bar item exists.
		controller.setStatusBarVisibleCheckStatus(true);
	}

}
