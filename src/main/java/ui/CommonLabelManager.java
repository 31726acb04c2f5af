/*
 * Looks up shared labels such as OK and Cancel in CommonLabel.properties through LabelManager's
 * cached loader, and uses the key itself when loading fails.
 */
package ui;

import java.util.Properties;

public final class CommonLabelManager extends LabelManager
{

    public static Properties getProperties()
    {
        return LabelManager.getProperties("CommonLabel.properties");
        
    }

    public static String getLabel(final String key)
    {
        if (key == null) { throw new NullPointerException(); }
        if (key.length() == 0) { throw new IllegalArgumentException(); }
        
        String label;
        
        try
        {
            final Properties properties;
            // A key missing from the file yields null, not the key. The key comes back only for a
            // null Properties object or an exception.
            label = (properties = getProperties()) != null
                    ? properties.getProperty(key) : key;
        }
        catch (final Exception e)
        {
            label = key;
        }
        
        return label;
    }


    public static final String OK = "OK";
    public static final String CANCEL = "Cancel";


    private CommonLabelManager()
    {
    }

}
