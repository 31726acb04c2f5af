/*
 * Pairs an ActionDefinition with a mnemonic and an accelerator key code to describe one menu
 * entry. The two-argument constructor sets the accelerator to 65535, the value SEPARATOR uses for
 * both keys. The shared SEPARATOR is the only instance with a null action and marks a divider.
 */
package ui;

public final class MenuItemDefinition
{
    /**
     * Detect a separator by comparing with ==, since its action is null.
     */
    public static final MenuItemDefinition SEPARATOR
            = new MenuItemDefinition();
    
    public final ActionDefinition action;
    public final int accelerator;
    public final int mnemonic;
    
    
    public MenuItemDefinition(final ActionDefinition action,
                              final int mnemonic)
    {
        this(action, mnemonic, 65535);
    }

    public MenuItemDefinition(final ActionDefinition action,
                              final int mnemonic,
                              final int accelerator)
    {
        if (action == null) { throw new NullPointerException(); }
        
        this.action = action;
        this.mnemonic = mnemonic;
        this.accelerator = accelerator;
    }
    
    
    
    private MenuItemDefinition()
    {
        this.action = null;
        this.accelerator = 65535;
        this.mnemonic = 65535;
    }    
    
}
