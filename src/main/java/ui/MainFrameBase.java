/*
 * Base class that runs an application's main window. A subclass supplies the AWT or Swing frame
 * through createImplementor and finishes setup in initialize(ArgumentInfo). This class registers
 * itself as that frame's window listener and handles start-up, closing and shutdown. With
 * recordState, window position, size and subclass values live in a properties file in the user's
 * home directory. The file is loaded before the frame is created, applied after a successful
 * initialize and saved when the window closes. Closing first asks canExit; then windowClosed runs
 * prepareExit, saves state and ends the JVM.
 */
package ui;

import environment.EnvInfo;

import io.FileUtilities;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import unnamed.ArgumentInfo;

import util.Utilities;

public abstract class MainFrameBase extends WindowAdapter
{
    /**
     * Lets a menu item or button close the window through the same canExit check as the window's
     * close box. The event is not used, so null is passed.
     */
    public final ActionListener closeAction = new ActionListener()
    {
        public final void actionPerformed(final ActionEvent ae)
        {
            windowClosing(null);
            
        }
        
    };
    
    /**
     * Reads the bundle in English when the environment allows only basic Latin in window titles,
     * and in the default locale otherwise. A missing key throws MissingResourceException.
     */
    public static final String getFrameTitle(final String tagPart)
    {
        final ResourceBundle frameTitleBundle
                = ResourceBundle.getBundle(
                        "unnamed.FrameTitleResource",
                        EnvInfo.getInstance().isWindowTitleBasicLatinOnly()
                                ? Locale.ENGLISH
                                : Locale.getDefault()
        );
        
        
        return frameTitleBundle.getString(tagPart);
        
    }

    protected static boolean isToolkitAwt(final ArgumentInfo argumentInfo)
    {
        boolean answer;
        
        // An explicit awt option wins. Without it, AWT is chosen only when Swing is unavailable.
        if (argumentInfo.hasOption("awt"))
        {
            answer = true;
        }
        else
        {
            if (EnvInfo.getInstance().isSwingAvailable())
            {
                answer = false;
            }
            else
            {
                answer = true;
            }
        }
        
        return answer;
        
    }

    /**
     * Only with the SwingFrame option, this turns on look-and-feel window decorations for JFrame
     * and JDialog through reflection. Any failure is printed and the rest of the list is skipped.
     */
    public static void initSwing(final ArgumentInfo argumentInfo)
    {
        if (!argumentInfo.hasOption("SwingFrame"))
        {
            return;
        }
        
        final String[] frameClasses = {
            "javax.swing.JFrame",
            "javax.swing.JDialog"
        };
        
        try
        {
            for (int i = 0; i < frameClasses.length; i++)
            {
                final Class clazz = Class.forName(frameClasses[i]);
                
                final Method method = clazz.getMethod(
                        "setDefaultLookAndFeelDecorated",
                        new Class[]{ boolean.class }
                );
                if (method != null)
                {
                    // The method is static, so the target object is null.
                    method.invoke(null, new Object[]{ Boolean.TRUE });
                }
            }
        }
        catch (final ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
        }
        catch (final NoSuchMethodException nsme)
        {
            nsme.printStackTrace();
        }
        catch (final IllegalAccessException iae)
        {
            iae.printStackTrace();
        }
        catch (final InvocationTargetException ite)
        {
            ite.printStackTrace();
        }
    }


    private final java.util.Properties stateProperties;
    private Frame implementor;
    private Cursor savedCursor;


    /**
     * Without recordState there is no properties object, and the state getter and setter throw
     * IllegalStateException.
     */
    protected MainFrameBase(final boolean recordState)
    {
        this.stateProperties = recordState ? new Properties() : null;
        
    }

    /**
     * Opens a log file in the user's home directory, named from the path form of the app name, the
     * current date and a log extension. For an app named "app", the name is "app" followed by a
     * six-digit year and month (byMonth) or an eight-digit year, month and day. The caller owns
     * the writer and must close it. It is null only if UTF8 is unsupported.
     */
    public Writer getLogWriter(final boolean byMonth) throws FileNotFoundException
    {
        final StringBuffer fileNameBuffer = new StringBuffer();
        fileNameBuffer.append(EnvInfo.getInstance().getUserHomeDir());
        fileNameBuffer.append(java.io.File.separatorChar);
        fileNameBuffer.append(getAppName(true));
        
        java.text.DateFormat dateFormat;
        if (byMonth)
        {
            dateFormat = new SimpleDateFormat("yyyyMM");
        }
        else
        {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        fileNameBuffer.append(dateFormat.format(Calendar.getInstance().getTime()));
        
        // Append mode keeps earlier entries from the same month or day. A FileNotFoundException
        // from opening the file reaches the caller.
        final FileOutputStream fileOutputStream = new FileOutputStream(FileUtilities.combineNameAndExt(
                        fileNameBuffer.toString(),
                        "log"
                ),
                true
        );

        BufferedWriter answer;
        try
        {
            answer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF8"));
        }
        catch (final UnsupportedEncodingException e)
        {
            answer = null;
        }
        
        return answer;
    }

    /**
     * Returns false when no frame is created or when initialize(ArgumentInfo) rejects it; in the
     * second case the frame is disposed. State is loaded before createImplementor runs, so it is
     * already available to the subclass.
     */
    public final boolean initialize(final String[] args, final boolean isCaseInsensitive)
    {
        outputToError("Start.");
        if (args == null) { throw new NullPointerException(); }
        
        if (this.stateProperties != null)
        {
            loadStateProperties();
        }
        
        final ArgumentInfo argumentInfo = new ArgumentInfo(isCaseInsensitive, args);
        
        this.implementor = createImplementor(argumentInfo);
        if (this.implementor != null)
        {
            if (!initialize(argumentInfo))
            {
                this.implementor.dispose();
                this.implementor = null;
            }
            else
            {
                // The window listener is added only after initialize succeeds, so closing events
                // never reach a frame that was rejected.
                this.implementor.addWindowListener(this);
                // Runs after initialize, so getDefaultSize, which needs the frame, and the
                // subclass's restoreAdditionalState act on a fully set-up window.
                restoreWindowState();
            }
        }
        
        
        return this.implementor != null;
        
    }

    public final void show()
    {
        if (this.implementor == null) { throw new IllegalStateException(); }
        
        this.implementor.show();
        
    }

    public final void showMessage(final String message)
    {
        implementOperation().showMessage(message);
        
    }


    /**
     * The same path serves for both loading and storing: home directory, separator, path form of
     * the app name, then ".properties".
     */
    private String propertiesFilePath()
    {
        final StringBuffer buffer = new StringBuffer();
        
        buffer.append(EnvInfo.getInstance().getUserHomeDir());
        buffer.append(File.separatorChar);
        buffer.append(getAppName(true));
        buffer.append(".properties");
        
        return buffer.toString();
        
    }

    private void loadStateProperties()
    {
        FileInputStream fileInputStream = null;
        
        try
        {
            final File file  = new File(propertiesFilePath());
            // A missing file is not an error; the first run starts with empty state.
            if (file.exists())
            {
                fileInputStream = new FileInputStream(file);
                this.stateProperties.load(fileInputStream);
            }
        }
        catch (final IOException ioe)
        {
            outputToError("Cannot load propreties file.");
            outputExceptionInfo(ioe);
        }
        finally
        {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (final Exception ex)
                {
                    outputExceptionInfo(ex);
                }
            }
        }
        
    }

    /**
     * Position and size are recorded only when not full screen, so a full-screen session leaves
     * the earlier windowed values from the file in place. The subclass hook then adds its own
     * keys.
     */
    private void captureWindowState()
    {
        if (!EnvInfo.getInstance().showMainFrameAsFullScreen())
        {
            final Point point = this.implementor.getLocation();
            // Values are stored as strings because restoreWindowState reads them back with
            // getProperty and Integer.parseInt.
            this.stateProperties.put("MainFramePosX", new Integer(point.x).toString());
            this.stateProperties.put("MainFramePosY", new Integer(point.y).toString());
            
            final Dimension size = this.implementor.getSize();
            this.stateProperties.put("MainFrameWidth", new Integer(size.width).toString());
            this.stateProperties.put("MainFrameHeight", new Integer(size.height).toString());
        }
        
        setAdditionalStatePropreties();
        
    }

    private void storeStateProperties()
    {
        FileOutputStream fileOutputStream = null;
        
        try
        {
            // Overwrites the whole file, with the display form of the app name as the header
            // comment.
            fileOutputStream = new FileOutputStream(propertiesFilePath());
            this.stateProperties.store(fileOutputStream, getAppName(false));
        }
        catch (final IOException ioe)
        {
            outputToError("Cannot store propreties file.");
            outputExceptionInfo(ioe);
        }
        finally
        {
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (final Exception ex)
                {
                    outputExceptionInfo(ex);
                }
            }
        }
        
    }

    private void restoreWindowState()
    {
        final boolean fullscreen = EnvInfo.getInstance().showMainFrameAsFullScreen();
        
        final Dimension screenSize = this.implementor.getToolkit().getScreenSize();
        // Full screen uses the screen size; otherwise the default size is centered. For example, a
        // 1280x800 screen and an 800x600 default give location (240, 100).
        final Dimension defaultSize = fullscreen
                ? screenSize
                : getDefaultSize();
        final Point location = new Point(
                (screenSize.width - defaultSize.width) / 2,
                (screenSize.height - defaultSize.height) / 2
        );
        try
        {
            // Saved values replace the defaults key by key, so a file with only a width keeps the
            // default height and the centered location. A malformed number stops the later keys
            // from applying, but keeps the ones already read.
            if (this.stateProperties != null && !fullscreen)
            {
                if (this.stateProperties.containsKey("MainFrameWidth"))
                {
                    defaultSize.width = Integer.parseInt(this.stateProperties.getProperty("MainFrameWidth"));
                }
                if (this.stateProperties.containsKey("MainFrameHeight"))
                {
                    defaultSize.height = Integer.parseInt(this.stateProperties.getProperty("MainFrameHeight"));
                }
                if (this.stateProperties.containsKey("MainFramePosX"))
                {
                    location.x = Integer.parseInt(this.stateProperties.getProperty("MainFramePosX"));
                }
                if (this.stateProperties.containsKey("MainFramePosY"))
                {
                    location.y = Integer.parseInt(this.stateProperties.getProperty("MainFramePosY"));
                }
            }
        }
        catch (final Exception e)
        {
            outputToError("Can't restore frame location or size.");
            outputExceptionInfo(e);
        }
        
        this.implementor.setSize(defaultSize);
        this.implementor.setLocation(location);
        
        restoreAdditionalState();
        
    }

    /**
     * Callable only once the frame exists. Subclasses may override it to change the windowed
     * default.
     */
    protected Dimension getDefaultSize()
    {
        if (this.implementor == null) { throw new IllegalStateException(); }
        
        return EnvInfo.getInstance().getDefaultMainFrameSize(this.implementor);
        
    }

    /**
     * Hook called at the end of restoreWindowState; does nothing by default.
     */
    protected void restoreAdditionalState()
    {
    }

    /**
     * Hook called at the end of captureWindowState, before the file is written; subclasses add
     * keys here through setStatePropertyValue.
     */
    protected void setAdditionalStatePropreties()
    {
    }


    /**
     * Read-only view. Changes go through setStatePropertyValue, which rejects a null or empty key
     * and a null value.
     */
    protected final Map getStateProperties()
    {
        if (this.stateProperties == null) { throw new IllegalStateException(); }
        
        return Collections.unmodifiableMap(this.stateProperties);
        
    }

    protected final void setStatePropertyValue(final String key, final String value)
    {
        if (this.stateProperties == null) { throw new IllegalStateException(); }
        if (key == null) { throw new NullPointerException(); }
        if (key.length() == 0) { throw new IllegalArgumentException(); }
        if (value == null) { throw new NullPointerException(); }
        
        this.stateProperties.put(key, value);
        
    }


    /**
     * With pathPart true, returns the name form used in the log and properties file names. With
     * false, returns the form used in messages and the properties header.
     */
    protected abstract String getAppName(boolean pathPart);

    protected abstract Frame createImplementor(
            ArgumentInfo argumentInfo
    );

    protected abstract boolean initialize(ArgumentInfo argumentInfo);

    protected final void outputToError(final String message)
    {
        Utilities.reportToError(getAppName(false), message);
        
    }

    protected final void outputExceptionInfo(final Exception exception)
    {
        Utilities.reportException(getAppName(false), exception);
        
    }

    protected final Frame getImplementor()
    {
        return this.implementor;
        
    }

    /**
     * The frame from createImplementor must also implement ImplementOperationBase, or showMessage
     * throws ClassCastException.
     */
    private final ImplementOperationBase implementOperation()
    {
        return (ImplementOperationBase)this.implementor;
        
    }

    protected final Clipboard getSystemClipboard()
    {
        return this.implementor.getToolkit().getSystemClipboard();
        
    }

    /**
     * Does nothing when the environment needs no icon. The path is resolved against
     * MainFrameBase's class, so a leading slash means the classpath root.
     */
    protected final void setIcon(final String iconPath)
    {
        if (!EnvInfo.getInstance().isIconRequired())
        {
            return;
        }
        
        final URL url = MainFrameBase.class.getResource(iconPath);
        if (url != null)
        {
            this.implementor.setIconImage(
                    this.implementor.getToolkit().getImage(url)
            );
        }
        else
        {
            outputToError("No icon image file.(at Application#setIcon)");
        }
        
    }

    protected final void setIcon()
    {
        setIcon("/icon.png");
    }

    protected final void setTitle(final String title)
    {
        this.implementor.setTitle(title);
    }

    /**
     * Saves the current cursor before replacing it. Each call must be matched by restoreCursor: a
     * second call first throws IllegalStateException, while restoreCursor with nothing saved does
     * nothing.
     */
    protected final void setCursor(final int cursorType)
    {
        if (this.savedCursor != null) { throw new IllegalStateException(); }
        
        this.savedCursor = this.implementor.getCursor();
        this.implementor.setCursor(
                Cursor.getPredefinedCursor(cursorType)
        );
        
    }

    protected final void setWaitCursor()
    {
        setCursor(Cursor.WAIT_CURSOR);
        
    }

    protected final void restoreCursor()
    {
        if (this.savedCursor != null)
        {
            this.implementor.setCursor(this.savedCursor);
            this.savedCursor = null;
        }
        
    }

    protected final void beep()
    {
        this.implementor.getToolkit().beep();
        
    }

    protected final void showExceptionMessage(final Exception e)
    {
        String exceptionMessage;
        if ((exceptionMessage = e.getMessage()) == null)
        {
            exceptionMessage = e.getMessage();
        }
        
        final String message;
        // With no message, the text is the exception's toString. Otherwise it is "Exception
        // ocurred : " followed by the message and the class.
        if (exceptionMessage == null)
        {
            message = e.toString();
        }
        else
        {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("Exception ocurred : ");
            buffer.append(exceptionMessage);
            buffer.append("(" + e.getClass() + ")");
            message = buffer.toString();
        }
        
        implementOperation().showMessage(message);
        outputExceptionInfo(e);
        
    }


    protected abstract boolean canExit();

    protected abstract void prepareExit();


    public final void windowClosing(final WindowEvent e)
    {
        try
        {
            // The frame is disposed only when canExit agrees, and disposing fires windowClosed,
            // which does the actual shutdown. An exception from canExit is logged and the window
            // stays open.
            if (canExit())
            {
                this.implementor.dispose();
            }
        }
        catch (final Exception exception)
        {
            outputExceptionInfo(exception);
        }
    }

    public final void windowClosed(final WindowEvent e)
    {
        
        
        // A prepareExit failure is logged, so state is still saved and the process still exits.
        try
        {
            prepareExit();
        }
        catch (final Exception exception)
        {
            outputExceptionInfo(exception);
        }
        if (this.stateProperties != null)
        {
            // Capturing reads the frame's location and size, so it must run before implementor is
            // cleared.
            captureWindowState();
            storeStateProperties();
        }
        
        this.implementor = null;
        
        outputToError("End.");
        
        // Ends the whole JVM with status 0 whatever prepareExit did.
        System.exit(0);
        
    }

}
