/*
 * Builds AWT menus and toolbar buttons from action definitions, and later enables, disables or
 * checks menu items by their listener. buildMenu fills one Menu per call and appends it to the
 * frame's menu bar. It records each item in the inherited listener-to-item map. setEnable and
 * setCheckStatus look items up in that same map, so they only reach items whose menus were built
 * first. createToolBarComponent makes standalone buttons that are not recorded in the map.
 */
package ui.awt;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.Map;

import ui.ActionDefinition;
import ui.MenuItemDefinition;

public final class ActionManager
       extends    ui.ActionManager
{
	public final void buildMenu(
		String title,
		int flags,
		MenuItemDefinition[] definitions,
		Frame frame)
	{
		// An existing menu bar is reused, so repeated calls put menus side by side; a bar is
		// created only when the frame has none.
		MenuBar menuBar = frame.getMenuBar();
		if(menuBar == null) {
			menuBar = new MenuBar();
			frame.setMenuBar(menuBar);
		}
		Menu menu = new Menu(ui.ActionManager.getStrictLabel(title));
		if(definitions == null) {
			menuBar.add(menu);
			return;
		}
		Map menuItemMap = getMenuItemMap();
		for(int i = 0; i < definitions.length; i++) {
			MenuItemDefinition definition = definitions[i];
			// Separators are recognised by identity with the shared SEPARATOR instance, not by
			// content.
			if(definition == MenuItemDefinition.SEPARATOR) {
				menu.addSeparator();
				continue;
			}
			ActionDefinition action = definition.action;
			MenuItem item;
			// The style decides both the item class and the listener interface: CHECK needs an
			// ItemListener and NORMAL an ActionListener, and a mismatch fails the cast. Any other
			// style throws before this menu is attached to the bar, though items already built
			// stay in the map.
			if(action.style == ActionDefinition.Style.CHECK) {
				CheckboxMenuItem checkItem =
				new CheckboxMenuItem(ui.ActionManager.getStrictLabel(action.label));
				item = checkItem;
				checkItem.addItemListener((ItemListener)action.listener);
			}
			else if(action.style == ActionDefinition.Style.NORMAL) {
				item = new MenuItem(ui.ActionManager.getStrictLabel(action.label));
				item.addActionListener((ActionListener)action.listener);
			}
			else {
				throw new IllegalArgumentException();
			}
			// 65535 marks an item without a keyboard shortcut
			if(definition.accelerator != 65535) {
				item.setShortcut(new MenuShortcut(definition.accelerator));
			}
			menu.add(item);
			// Keyed by listener: if two items share a listener, the later one replaces the
			// earlier, and only the later one is reached by setEnable and setCheckStatus.
			menuItemMap.put(action.listener, item);
		}
		menuBar.add(menu);
	}

	public final void setEnable(EventListener listener, boolean flag) {
		Map menuItemMap = getMenuItemMap();
		// Listeners with no built menu item are ignored silently.
		if(menuItemMap.containsKey(listener)) {
			MenuItem item = (MenuItem)menuItemMap.get(listener);
			item.setEnabled(flag);
		}
	}

	public final void setCheckStatus(ItemListener listener, boolean flag) {
		Map menuItemMap = getMenuItemMap();
		if(menuItemMap.containsKey(listener)) {
			// The cast assumes the item came from a CHECK definition.
			CheckboxMenuItem checkItem = (CheckboxMenuItem)menuItemMap.get(listener);
			checkItem.setState(flag);
		}
	}

	protected final Component createToolBarComponent(ActionDefinition definition) {
		if(definition == null) {
			throw new NullPointerException();
		}
		if(definition.style != ActionDefinition.Style.NORMAL) {
			throw new IllegalArgumentException();
		}
		Button button;
		// An image gives an ImageButton with no text; otherwise the label becomes the button text.
		if(definition.image != null) {
			button = new ImageButton(definition.image);
		}
		else {
			button = new Button(ui.ActionManager.getStrictLabel(definition.label));
		}
		button.addActionListener((ActionListener)definition.listener);
		return button;
	}
}
