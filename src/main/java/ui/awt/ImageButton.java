/*
 * An AWT button that shows an image instead of a text label. It draws a margin around the image,
 * shifts it one pixel while pressed under the pointer, and looks dimmed or crossed out when
 * disabled. getPreferredSize waits for the image to load, then fixes the margin and image size
 * once; paint uses those cached values. The button listens to its own mouse events to track hover
 * and press state.
 */
package ui.awt;

import environment.EnvInfo;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public final class ImageButton
       extends    Button
       implements MouseListener
{
  private final Image image;
  private int padding = -1;
  private Dimension imageSize;
  private boolean hovered, pressed;
  /**
   * Shared by all instances and chosen once when the class loads: a translucent control colour, or
   * black where alpha drawing is restricted.
   */
  private static Color disabledColor;

  static {
    if(EnvInfo.getInstance().isAlphaCompositeRestricted()) {
      disabledColor = Color.black;
    }
    else {
      Color color = SystemColor.control;
      // Alpha 192 of 255 covers the image with mostly the control colour, so it looks greyed out.
      disabledColor =
        new Color(color.getRed(), color.getGreen(), color.getBlue(), 192);
    }
  }

  public ImageButton(Image image) throws HeadlessException {
    super();
    if(image == null) {
      throw new NullPointerException();
    }
    this.image = image;
    addMouseListener(this);
  }

  public final void paint(Graphics g) {
    // Nothing is drawn until the image is fully prepared; passing this as observer lets the
    // component be notified as loading progresses.
    if(!prepareImage(image, this)) {
      return;
    }
    int realPadding = padding;
    // The offset only applies while the pointer is still over the button, so dragging off a
    // pressed button draws it raised again.
    if(hovered && pressed) {
      realPadding++;
    }
    g.drawImage(image, realPadding, realPadding, this);
    if(!isEnabled()) {
      g.setColor(disabledColor);
      // Without alpha, the disabled state is drawn as two black diagonals across the image instead
      // of an overlay.
      if(EnvInfo.getInstance().isAlphaCompositeRestricted()) {
        g.drawLine(
            padding, padding,
            padding + imageSize.width, padding + imageSize.height);
        g.drawLine(
            padding + imageSize.width, padding,
            padding, padding + imageSize.height);
      }
      else {
        g.fillRect(padding, padding, imageSize.width, imageSize.height);
      }
    }
  }

  public final Dimension getPreferredSize() {
    Dimension size = null;
    // This blocks until the image loads; if interrupted, the plain button size is returned, and
    // the margin and image size stay unset.
    if(!prepareImage(image, this)) {
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(image, 0);
      try {
        tracker.waitForAll();
      }
      catch(InterruptedException exception) {
        size = super.getPreferredSize();
      }
    }
    if(size == null) {
      // The margin is half the smaller side of the default button size, worked out once. A 40 by
      // 24 default gives 12, so a 16 by 16 image yields a 40 by 40 button.
      if(padding < 0) {
        Dimension defaultSize = super.getPreferredSize();
        padding = ((defaultSize.width < defaultSize.height) ?
                    defaultSize.width : defaultSize.height) / 2;
      }
      if(imageSize == null) {
        imageSize = new Dimension(image.getWidth(this), image.getHeight(this));
      }
      size = new Dimension();
      size.setSize(
          imageSize.width + padding * 2,
          imageSize.height + padding * 2);
    }
    return size;
  }

  public final void mouseClicked(MouseEvent event) {}
  public final void mouseEntered(MouseEvent event) {hovered = true; repaint();}
  public final void mouseExited(MouseEvent event) {hovered = false; repaint();}
  public final void mousePressed(MouseEvent event) {pressed = true; repaint();}
  public final void mouseReleased(MouseEvent event) {pressed = false; repaint();}
}
