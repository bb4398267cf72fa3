/*
 * Registers one global key-event post-processor per window, so it sees each key event after normal
 * dispatch, including events no control consumed. On an arrow key's release it checks that the
 * event came from its own window. It then tries the PComponent source's preferred target and falls
 * back to a geometric search over the window's focusable components. The search flattens the
 * container tree, treating each PComponent as a leaf, and compares centres in screen coordinates.
 * The processor unregisters itself when the window closes.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Moves the focus inside a window with the arrow keys. Like the controls, it acts when the key is
 * released: an arrow key that no component consumed goes first to the focused component's preferred navigation for that direction, otherwise to the
 * nearest focusable component that way.
 */
public class KeyboardNavigation implements KeyEventPostProcessor
{
    private final Window m_window;

    public KeyboardNavigation(Window window)
    {
        m_window = window;
        // The post-processor is global to the focus manager, so it receives key events of every
        // window; isInWindow filters them later.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
        window.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent e)
            {
                // Without this the focus manager would keep this object and its closed window
                // reachable and keep calling it.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(KeyboardNavigation.this);
            }
        });
    }

    /**
     * A component can take the focus when it is showing, enabled and focus traversable.
     */
    public static boolean isFocusable(Component comp)
    {
        // A null argument gives false, so a missing preferred navigation falls through to the
        // geometric search.
        return comp != null && comp.isVisible() && comp.isShowing() && comp.isEnabled() && comp.isFocusTraversable();
    }

    public boolean postProcessKeyEvent(KeyEvent e)
    {
        // A consumed release means a control already used the key. PListBox, for example, consumes
        // Up and Down only when its selection moved, so focus leaves the list only at its ends.
        if (e.getID() != KeyEvent.KEY_RELEASED || e.isConsumed())
        {
            return false;
        }
        int direction = e.getKeyCode();
        if (direction != KeyEvent.VK_UP && direction != KeyEvent.VK_DOWN
                && direction != KeyEvent.VK_LEFT && direction != KeyEvent.VK_RIGHT)
        {
            return false;
        }
        Component source = e.getComponent();
        // Events from other windows are left for their own KeyboardNavigation instance.
        if (source == null || !isInWindow(source))
        {
            return false;
        }

        Component target = null;
        if (source instanceof PComponent)
        {
            target = ((PComponent) source).getPreferredNavigation(direction);
        }
        if (!isFocusable(target))
        {
            target = findNearest(source, direction);
        }
        if (target != null)
        {
            // Consuming the event and returning true tells the focus manager that the key was
            // handled here.
            target.requestFocus();
            e.consume();
            return true;
        }
        return false;
    }

    private boolean isInWindow(Component comp)
    {
        Component c = comp;
        // Climbs parents up to the top-level window that holds the component.
        while (c != null && !(c instanceof Window))
        {
            c = c.getParent();
        }
        return c == m_window;
    }

    /**
     * The focusable component whose centre lies in the direction given and is closest, counting
     * the sideways offset twice.
     */
    private Component findNearest(Component source, int direction)
    {
        Point from = centre(source);
        Component best = null;
        long bestDistance = Long.MAX_VALUE;
        // The component list is rebuilt on every key press, so components added or hidden since
        // the last press are taken into account.
        Component[] all = collect(m_window, new java.util.Vector<Component>()).toArray(new Component[0]);
        for (int index = 0; index < all.length; index++)
        {
            Component comp = all[index];
            if (comp == source || !isFocusable(comp))
            {
                continue;
            }
            Point to = centre(comp);
            long along;
            long across;
            switch (direction)
            {
                // along is how far the candidate lies ahead in the pressed direction and across is
                // its sideways offset. Example for Down from (100,100): (100,150) scores 50, while
                // (130,120) scores 20 + 2*30 = 80, so the first wins.
                case KeyEvent.VK_UP:    along = from.y - to.y; across = to.x - from.x; break;
                case KeyEvent.VK_DOWN:  along = to.y - from.y; across = to.x - from.x; break;
                case KeyEvent.VK_LEFT:  along = from.x - to.x; across = to.y - from.y; break;
                default:                along = to.x - from.x; across = to.y - from.y; break;
            }
            // Components level with or behind the source are never chosen, so pressing Up on a row
            // ignores the rest of that row.
            if (along <= 0)
            {
                continue;
            }
            long distance = along + 2 * Math.abs(across);
            // Strict comparison means that, on a tie, the component met first in container order
            // wins.
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = comp;
            }
        }
        return best;
    }

    private static java.util.Vector<Component> collect(Container container, java.util.Vector<Component> out)
    {
        Component[] comps = container.getComponents();
        for (int index = 0; index < comps.length; index++)
        {
            Component comp = comps[index];
            // PComponents are treated as single targets even when they are containers. An
            // invisible container is skipped together with everything inside it.
            if (comp instanceof Container && !(comp instanceof PComponent))
            {
                if (comp.isVisible())
                {
                    collect((Container) comp, out);
                }
            }
            else
            {
                out.addElement(comp);
            }
        }
        return out;
    }

    private static Point centre(Component comp)
    {
        // Screen coordinates make components in different containers comparable. Candidates reach
        // this only after isFocusable has checked isShowing, which getLocationOnScreen requires.
        Point p = comp.getLocationOnScreen();
        return new Point(p.x + comp.getWidth() / 2, p.y + comp.getHeight() / 2);
    }
}
