/*
 * Operations that MainFrameBase's frame must also provide, because MainFrameBase casts the frame
 * to this type to show messages.
 */
package ui;

public interface ImplementOperationBase
{
    public abstract void initComponent();

    public abstract void showMessage(String message);

}
