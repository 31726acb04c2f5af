/*
 * Immutable description of one user action: its listener, label, optional image and display style.
 * ActionManager and MenuItemDefinition use it to build tool-bar components and menu entries. The
 * shorter constructors default the image to null and the style to NORMAL.
 */
package ui;

import java.awt.Image;
import java.util.EventListener;

public final class ActionDefinition
{
    /**
     * Type-safe enumeration of how an action is shown: as a plain command, a check item or a radio
     * item. Compare values with ==.
     */
    public static final class Style
    {
        public static final Style NORMAL = new Style("Normal");
        public static final Style CHECK = new Style("Check");
        public static final Style RADIO = new Style("Radio");
        
        private final String name;
        
        private Style(final String name)
        {
            this.name = name;
        }

        public final String toString()
        {
            return this.name;
            
        }
        
    }

    /**
     * ActionManager.createToolBarComponents also uses the listener as the key for the component it
     * creates.
     */
    public final EventListener listener;
    public final String label;
    public final Image image;
    public final Style style;


    public ActionDefinition(final EventListener listener,
                            final String label,
                            final Image image,
                            final Style style)
    {
        this.listener = listener;
        this.label = label;
        this.image = image;
        this.style = style;
    }

    public ActionDefinition(final EventListener listener,
                            final String label,
                            final Image image)
    {
        this(listener, label, image, Style.NORMAL);
    }

    public ActionDefinition(final EventListener listener, final String label)
    {
        this(listener, label, null, Style.NORMAL);
    }

    public ActionDefinition(final EventListener listener,
                            final String label,
                            final Style style)
    {
        this(listener, label, null, style);
    }
}
