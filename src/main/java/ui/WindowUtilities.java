/*
 * Centers one window over another using their current sizes, so set the moving window's size
 * first. For example, a 200x100 dialog over an 800x600 frame at (0,0) lands at (300, 250).
 */
package ui;

import java.awt.Rectangle;
import java.awt.Window;

public final class WindowUtilities
{
    public static void moveWindowToCenter(
            final Window basis,
            final Window moving
    )
    {
        final Rectangle basisBounds = basis.getBounds();
        moving.setLocation(
            basisBounds.x + basisBounds.width / 2 - moving.getWidth() / 2,
            basisBounds.y + basisBounds.height / 2 - moving.getHeight() / 2
        );
        
    }


    private WindowUtilities()
    {
    }
}
