package ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.WeakHashMap;

public abstract class LabelManager
{
    private static WeakHashMap cache = new WeakHashMap();

    protected static Properties getProperties(final String propertiesFileName)
    {
        Properties resource = null;

        if (cache.containsKey(propertiesFileName))
        {
            resource = (Properties) cache.get(propertiesFileName);
        }
        else
        {
            try
            {
                resource = new Properties();
                // Resources load relative to this class, so a bare file name is looked up in
                // package ui.
                // An IOException is printed to standard error and an empty Properties is returned.
                final InputStream stream = LabelManager.class.getResourceAsStream(propertiesFileName);
                try
                {
                    resource.load(stream);
                }
                finally
                {
                    stream.close();
                }
            }
            catch (final IOException ioe)
            {
                System.err.println(ioe.getMessage());
            }
        }

        return resource;

    }


    protected LabelManager()
    {
    }
}
