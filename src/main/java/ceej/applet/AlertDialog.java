package ceej.applet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows a message in a modal dialog, centered on the screen, as soon as it is created; it returns
 * once the user has closed it.
 */
public class AlertDialog extends Dialog implements ActionListener
{
  public AlertDialog(Frame parent, String message)
  {
    super(parent, Appletviewer.TITLE, true);
    setLayout(new BorderLayout());
    add("Center", new Label(message, Label.CENTER));
    Panel buttons = new Panel();
    Button ok = new Button("OK");
    ok.addActionListener(this);
    buttons.add(ok);
    add("South", buttons);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        close();
      }
    });
    pack();
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();
    setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    close();
  }

  void close()
  {
    setVisible(false);
    dispose();
    // The frame was made only to own the dialog.
    getOwner().dispose();
  }
}
