/*
 * Abstract base for building menus and tool bars from ActionDefinition and MenuItemDefinition
 * data. The AWT subclass is created directly and the Swing subclass is loaded by name.
 * createToolBarComponents hands each button to the subclass's createToolBarComponent and records
 * it in a map keyed by the action's listener. Subclasses reach that map and a second one for menu
 * items through getButtonMap and getMenuItemMap.
 */
package ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ItemListener;
import java.util.HashMap;

public abstract class ActionManager
{
    protected static final boolean DEBUG = false;

    public static ActionManager createInstance(final boolean useAWT)
        throws ClassNotFoundException, IllegalAccessException,
               InstantiationException
    {
        final ActionManager actionManager;
        
        if (useAWT)
        {
            actionManager = new ui.awt.ActionManager();
        }
        else
        {
            // Loading by name keeps a compile-time reference to the Swing implementation out of
            // this class. A missing class shows up as ClassNotFoundException.
            final Class swingActionManagerClass = Class.forName("ui.swing.ActionManager");
            actionManager = (ActionManager)swingActionManagerClass.newInstance();
        }
        
        return actionManager;
        
    }

    // Removes a one-character marker such as "(F)" from the label.
    protected static String getStrictLabel(final String label)
    {
        String result = label;
        final int closePosition, openPosition;
        // Both parentheses must come after the first character and be exactly one character apart.
        // So "Open(O)" gives "Open", while "(O)" at position 0 and "Save (As)" stay unchanged.
        if ((closePosition = label.lastIndexOf(')')) > 0 &&
            (openPosition = result.lastIndexOf('(')) > 0 &&
            closePosition - openPosition == 2)
        {
            result = label.substring(0, openPosition) + label.substring(closePosition + 1);
        }
        
        return result;
        
    }


    /**
     * One map per instance, reachable by subclasses only through the getters below.
     */
    private final java.util.Map menuItemMap = new HashMap();
    private final java.util.Map buttonMap = new HashMap();


    protected ActionManager()
    {
    }

    public abstract void buildMenu(final String name,
                                   final int menuItemType,
                                   final MenuItemDefinition[] menuItemDefinitions,
                                   final Frame ownerFrame);

    public abstract void setEnable(final java.util.EventListener listener,
                                   final boolean enable);
    
    public abstract void setCheckStatus(ItemListener listener,
                                        boolean on
    );


    /**
     * Components come back in the same order as the definitions. If two definitions share a
     * listener, the map keeps only the later component.
     */
    public final Component[] createToolBarComponents(final ActionDefinition[] actionDefinitions)
    {
        final Component[] components = new Component[actionDefinitions.length];
        
        Component component;
        for (int i = 0; i < actionDefinitions.length; i++)
        {
            component = createToolBarComponent(actionDefinitions[i]);
            components[i] = component;
            getButtonMap().put(actionDefinitions[i].listener, component);
        }
        
        return components;
        
    }

    protected java.util.Map getMenuItemMap()
    {
        return this.menuItemMap;
        
    }

    protected java.util.Map getButtonMap()
    {
        return this.buttonMap;
        
    }

    protected abstract Component createToolBarComponent(
            final ActionDefinition actionDefinition
    );

}
