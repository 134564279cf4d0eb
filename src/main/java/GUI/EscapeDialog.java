/*
 * Base dialog that closes on Escape and runs an overridable hook on Enter, wherever focus sits
 * inside it. It registers itself as the key listener on every component in its tree and as the
 * container listener on every container. As a result, components added or removed later gain or
 * lose the key listener too. Subclasses customize the behavior through performEnterAction and
 * warningDialog.
 */
package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

public class EscapeDialog extends JDialog implements ContainerListener, KeyListener
{
	private int msgDiaVisible;
		
	public EscapeDialog(Frame mainScreen)
	{
		// The owner passed is null and the modality is modeless; the mainScreen argument is not
		// used for either.
		super((Frame)null, Dialog.ModalityType.MODELESS);
		addKeyAndContainerListenerRecursively(this);
		this.msgDiaVisible = msgDiaVisible;
	}

	private void addKeyAndContainerListenerRecursively(Component c)
	{
		// Removing before adding keeps a component from holding this listener twice when it is
		// registered again, for example after being re-added to a container.
		c.removeKeyListener(this);
		c.addKeyListener(this);
				
		if (c instanceof Container)
		{
			Container container = (Container) c;
			container.removeContainerListener(this);
			container.addContainerListener(this);
			
			Component[] children = container.getComponents();
			for (int i=0;i<children.length;i++)
			{
				addKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}

	private void removeKeyAndContainerListenerRecursively(Component c)
	{
		c.removeKeyListener(this);
		if (c instanceof Container)
		{
			Container container = (Container) c;
			container.removeContainerListener(this);
			
			Component[] children = container.getComponents();
			for (int i=0;i<children.length;i++)
			{
				removeKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}

	public void setMsgDiaVisible(int msgDiaVisible)
	{
		this.msgDiaVisible=msgDiaVisible;
	}
	
	// ContainerListener methods.
    public void componentAdded(ContainerEvent e)
    {
    	addKeyAndContainerListenerRecursively(e.getChild());
    }
    
    public void componentRemoved(ContainerEvent e)
    {
    	removeKeyAndContainerListenerRecursively(e.getChild());
    }

    // KeyListener methods
    public void keyPressed(KeyEvent e)
    {
    	int key = e.getKeyCode();
		if(key==KeyEvent.VK_ESCAPE)
		{
			closeOpt();
		}
		if(key==KeyEvent.VK_ENTER)
		{
			performEnterAction();
		}		
	}
	
	protected void performEnterAction(){};

	public void keyReleased(KeyEvent e){}

	public void keyTyped(KeyEvent e){}
	
    protected boolean warningDialog(){return true;}
    
    /**
     * warningDialog returns true by default, so Escape disposes at once; an override returning
     * false keeps the dialog open.
     */
    public void closeOpt()
    {
    	if(warningDialog())
			dispose();
    }    
}
