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
		Properties properties;
		// A missing property key yields a null label.
		properties = LabelManager.getMenuLabelProperties();
		MenuItemDefinition[] itemDefinitions = new MenuItemDefinition[] {
			new MenuItemDefinition(
				new ActionDefinition(
					controller.editAction, properties.getProperty("Menu_Regist_Edit"),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_E, KeyEvent.VK_E),
			new MenuItemDefinition(
				new ActionDefinition(
					controller.deleteAction, properties.getProperty("Menu_Regist_Delete"),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_D),
			MenuItemDefinition.SEPARATOR,
			new MenuItemDefinition(
				new ActionDefinition(
					controller.createScriptAction, properties.getProperty("Menu_Regist_Script"),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_C),
			MenuItemDefinition.SEPARATOR,
			new MenuItemDefinition(
				new ActionDefinition(
					controller.closeAction, properties.getProperty("Menu_Regist_Exit"),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_X)
		};
		// Menus appear on the bar in call order: Regist, Edit, then View.
		menuItemSet.buildMenu((String) properties.getProperty("Menu_Regist"), KeyEvent.VK_R, itemDefinitions, frame);
		itemDefinitions = new MenuItemDefinition[] {
			new MenuItemDefinition(
				new ActionDefinition(
					controller.copyAction, properties.getProperty("Menu_Edit_Copy"),
					null, ActionDefinition.Style.NORMAL),
				KeyEvent.VK_C, KeyEvent.VK_C)
		};
		menuItemSet.buildMenu((String) properties.getProperty("Menu_Edit"), KeyEvent.VK_E, itemDefinitions, frame);
		// CHECK style requires setStatusBarVisibleAction to be an ItemListener.
		itemDefinitions = new MenuItemDefinition[] {
			new MenuItemDefinition(
				new ActionDefinition(
					controller.setStatusBarVisibleAction, properties.getProperty("Menu_View_StatusBar"),
					null, ActionDefinition.Style.CHECK),
				KeyEvent.VK_S)
		};
		// On an empty bar View is the third menu, at index 2.
		menuItemSet.buildMenu((String) properties.getProperty("Menu_View"), KeyEvent.VK_V, itemDefinitions, frame);
		// Runs after the View menu is built, so its check item is already registered with
		// menuItemSet.
		controller.setStatusBarVisibleCheckStatus(true);
		return;
	}

}
