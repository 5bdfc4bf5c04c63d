package com.ralnoro.atk.visual;

import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkFactoryException;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.text.Message;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.MessageFormat;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * This view provides a high level view of a model to a user.  It consists
 * of the following parts: message, view panel, and button bar.
 *
 * The view component panel is displayed in the
 * center; if not specified then a blank placeholder is used.  The bottom
 * button bar holds a Close button.
 */

public class AtkJDefaultView extends AtkJWindowFactory
{
  private Container _panel;
  private Class     _panelClass;
  private String    _panelName;
  private JLabel    _messageLabel;
  private Container _toolBar;
  // The blank placeholder shown while there is no panel.
  private JLabel    _blankLabel;

  private String    _message;

  /**
   * The AtkJDefaultView constructor.
   */

  public AtkJDefaultView(Frame parent)
  {
    super(parent);
  }

  protected  void showTitle(String title)
  {
    String newTitle = title;
    if (_panel != null) {
      try {
        // The title is used as a MessageFormat pattern with the panel's model as argument {0}; if
        // the panel has no getModel or formatting fails, the raw title is kept.
        Object panelModel = AtkReflectOp.runMethod(_panel,"getModel");
        Object[] formatArgs = new Object[] {panelModel};
        newTitle = MessageFormat.format(title,formatArgs);
      }
      catch (Exception ex) { }
    }
    super.showTitle(newTitle);
  }

  protected void updatePanel(Container c,Container oldPanel,Container newPanel)
  {
    if (c != null) {
      if (oldPanel != null)
        c.remove(oldPanel);

      // The panel goes into grid row 2 with full weight in both directions so it takes the spare
      // space; rows 0, 3 and 4 hold message, spacer and buttons.
      if (newPanel != null)
        AtkGridBag.addTo(c,newPanel,0,2,1,1,1.0,1.0);
    }
  }

  /**
   * Creates the panel which holds the buttons.
   *
   *@return     A panel with the buttons.
   */

  protected JPanel createButtonPanel(JComponent []buttons)
  {
    // Create the grid containing the buttons.
    JPanel    container = new JPanel();
    // One row with a column per button and 4-pixel gaps makes all buttons equal width; the flow
    // layout around it keeps them at preferred size and centred.
    container.setLayout(new GridLayout(1,buttons.length,4,4));

   // Create the button panel, also holding contents.
    JPanel    panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    panel.add(container);

    for (int i = 0;i < buttons.length;i++)
      container.add(buttons[i]);

    return panel;
  }

  /**
   * Message listener for change of model.  Passes the model on to the
   * panel, shows the message if one is set and refreshes the title.
   */

  protected void modelChanged(Object model)
  {
    super.modelChanged(model);

    // Without a panel there is nothing to pass the model to, and the title is not refreshed here.
    if (_panel == null)
      return;
    
    try {
      Object        params[] = {model};

      AtkReflectOp.runMethod(_panel,"setModel",params);
      AtkReflectOp.runMethod(_panel,"getModel");
      // An empty or null message clears the one shown before.
      _messageLabel.setText(_message);
    }
    catch (Exception ex) {
      AtkDebug.printStackTrace(ex);
    }
    // The title is refreshed after the panel has the new model so the formatted title reflects it.
    showTitle(getTitle());
  }


  public Container createContent(Object model)
  {
    Border        padding = null;

    // Define Main container
    JPanel conPane = new JPanel();

    padding = BorderFactory.createEmptyBorder(8,8,8,8);
    conPane.setBorder(padding);

    // Define Message label
    JLabel           label = null;

    padding = BorderFactory.createEmptyBorder(4,4,4,4);
    _messageLabel = new JLabel();
    _messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
    _messageLabel.setBorder(padding);

    //Add label at (0,0)
    AtkGridBag.addTo(conPane,_messageLabel,0,0,1,1,1.0,0.0);

    // Define Model Pane (Center)
    if(_panel == null) {
      label = _blankLabel = new JLabel(" ");
      label.setBorder(padding);
      updatePanel(conPane,null,label);
    }
    else {
      updatePanel(conPane,null,_panel);
    }

    // Add spacer row
    label = new JLabel(" ");
    label.setBorder(padding);
    AtkGridBag.addTo(conPane,label,0,3,1,1,1.0,0.0);

    // Define Buttons
    JButton[]         buttons = new JButton[1];
    JButton           button = null;
    String            btnStr = null;

    // Read properties file to assign resources
    try {
      btnStr = RB.getStringResource("AtkJDefaultView.Close.txt");
    }
    catch (MissingResourceException e) {btnStr = "";};

    button = new JButton(btnStr);
    button.setActionCommand("close");
    buttons[0] = button;

    // Set ActionListeners for buttons
    button.addActionListener(getActionListener());

    // Define Button Panel
    JPanel            buttonPane = createButtonPanel(buttons);

    // Add Button Panel
    AtkGridBag.addTo(conPane,buttonPane,0,4,1,1,1.0,0.0);
    return conPane;
  }
  
  /**
   * Associates a panel with this view and updates the view.
   *
   *@param      panel       The panel for the view
   */

  public void setPanel(Container panel)
  {
    // Setting the same panel again does nothing, avoiding a needless remove and re-add.
    if (!AtkObjectOp.equals(_panel,panel)) {
      // The content is updated before the field changes so the old panel is still known for
      // removal.
      updatePanel(getContent(),(_panel != null) ? _panel : _blankLabel,panel);
      _panel = panel;
      modelChanged(getModel());
    }
  }

  /**
   * Creates a panel of the given class and associates it with this view.
   *
   *@param      panelClass  The class of the panel for the view
   */

  public void setPanelClass(Class panelClass)
  {
    // Null is ignored, as is the class already set.
    if (panelClass != null && !AtkObjectOp.equals(_panelClass,panelClass)) {
      _panelClass = panelClass;

      try {
        Object obj = AtkReflectOp.newObject(_panelClass);
        if (!(obj instanceof Container)) {
          String errStr = null;

          try {
            errStr = Message.format(RB.getResources(),
				    "AtkJDefaultView.invalidPanel.ex.fmt.txt",
				    _panelClass);
          }
          catch (MissingResourceException e) {errStr = "";};

          throw new RuntimeException(errStr);
        }
        setPanel((Container)obj);
      }
      catch (Exception ex) {
        String errStr = null;
        
        try {
          errStr = Message.format(RB.getResources(),
				  "AtkJDefaultView.invalidPanel.ex.fmt.txt",
				  _panelClass);
        }
        catch (MissingResourceException e) {errStr = "";};
        
        // The failed class is not kept, so setting it again tries again.
        _panelClass = null;
        throw new RuntimeException(errStr);
      }
    }
  }

  /**
   * Creates a panel through the factory by name and associates it with
   * this view.
   *
   *@param      panelName   The factory name of the panel for the view
   */

  public void setPanelName(String panelName)
  {
    if (panelName != null && !AtkStringOp.equals(_panelName,panelName)) {
      _panelName = panelName;

      try {
        Object obj = AtkFactory.getInstance().newObject(_panelName);
        if (!(obj instanceof Container)) {
          String errStr = null;

          try {
            errStr = Message.format(RB.getResources(),
				    "AtkJDefaultView.invalidPanel.ex.fmt.txt",
				    _panelName);
          }
          catch (MissingResourceException e) {errStr = "";};

          throw new RuntimeException(errStr);
        }
        setPanel((Container)obj);
      }
      catch (AtkFactoryException ex) {
        String errStr = null;

        try {
          errStr = Message.format(RB.getResources(),
				  "AtkJDefaultView.invalidPanel.ex.fmt.txt",
				  _panelName);
        }
        catch (MissingResourceException e) {errStr = "";};

        throw new RuntimeException(errStr);
      }
    }
  }

  /**
   * Sets the message shown above the panel and updates the view.
   *
   *@param      message     The message for the view
   */

  public void setMessage(String message)
  {
    if (!AtkStringOp.equals(_message,message)) {
      _message = message;
      modelChanged(getModel());
    }
  }
}
