/*
 * Decorates a renderer's JLabel for each cell it paints. On a RENDER_INFORMATION property change,
 * whose source is the label and whose new value is an AtkJRendererItem, it sets the icon, text,
 * border, alignments and tool tip. Icons come from a registry template chosen by the data type of
 * an AtkData value, which may be wrapped in a tree node; otherwise they fall back to UIManager
 * icons named by the primary or secondary property names. Layout attributes are optional: null
 * fields use overridable default methods, and per-item hooks can vary them by cell. A focus
 * listener on the rendering component repaints the area whose border depends on focus.
 */
package com.ralnoro.atk.visual;

import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkRegistry;
import com.ralnoro.atk.AtkRegistryTemplate;
import com.ralnoro.atk.AtkResourceTable;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataType;
import com.ralnoro.atk.model.AtkTreeNode;

import java.awt.Component;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * SwingConstants is implemented so that CENTER, LEFT and RIGHT can be used unqualified.
 */
public class AtkJCellDecoder implements PropertyChangeListener,
				       SwingConstants
{
  /**
   * If set to null, the getters return these same default names.
   */
  private String  _primaryIconName   = "PrimaryIconName";
  private String  _secondaryIconName = "SecondaryIconName";
  private boolean _showIcon = true;
  private boolean _showText = true;
  private boolean _showFocus= true;
  /**
   * Set while the tool-tip section of propertyChange runs, so a nested propertyChange call made
   * during that section skips it.
   */
  private boolean _decoding;

  // OPTIONAL Properties: If Null, use reasonable defaults
  private Integer _hAlignment;
  /**
   * Each stays null until its setter is called, and the getters then use the getDefault methods
   * instead.
   */
  private Integer _hPosition;
  private Integer _gap;
  private Integer _vAlignment;
  private Integer _vPosition;

  /**
   * One static instance is shared by every label.
   */
  protected static final Border _noFocusBorder =
    new EmptyBorder(1, 2, 1, 2);

  /**
   * Gaining and losing focus are handled the same way, because either one changes the focus border
   * and needs a repaint.
   */
  protected FocusListener _focusListener =
    new FocusListener()
    {
      public void focusGained(FocusEvent event)
      {
        processFocusEvent(event); 
      }
      
      public void focusLost(FocusEvent event)
      { 
        processFocusEvent(event); 
      }
    };
    
  public final void setPrimaryIconName(String name)
  {
    _primaryIconName = name;
  }

  public final String getPrimaryIconName()
  {
    return _primaryIconName == null ? "PrimaryIconName" : _primaryIconName;
  }

  public final void setSecondaryIconName(String name)
  {
    _secondaryIconName = name;
  }

  public final String getSecondaryIconName()
  {
    return _secondaryIconName == null ? "SecondaryIconName" : _secondaryIconName;
  }

  public final void setShowIcon(boolean show)
  {
    _showIcon = show;
  }

  public final boolean isShowIcon()
  {
    return _showIcon;
  }

  public final void setShowText(boolean show)
  {
    _showText = show;
  }

  public final boolean isShowText()
  {
    return _showText;
  }

  public final void setShowFocus(boolean show)
  {
    _showFocus = show;
  }

  public final boolean isShowFocus()
  {
    return _showFocus;
  }

  /*
   * Unset values fall back to the reasonable defaults (see below)
   */
  public final void setHorizontalAlignment(int alignment)
  {
    // Boxed so that null can mean unset. Once a value is set, no method here resets it to null, so
    // the default no longer applies.
    _hAlignment = new Integer(alignment);
  }

  public final int getHorizontalAlignment()
  {
    return _hAlignment == null ? getDefaultHorizontalAlignment() : _hAlignment.intValue();
  }

  public final void setHorizontalTextPosition(int position)
  {
    _hPosition = new Integer(position);
  }

  public final int getHorizontalTextPosition()
  {
    return _hPosition == null ? getDefaultHorizontalTextPosition(): _hPosition.intValue();
  }

  public final void setIconTextGap(int gap)
  {
    _gap = new Integer(gap);
  }

  public final int getIconTextGap()
  {
    return _gap == null ? getDefaultIconTextGap() : _gap.intValue();
  }

  public final void setVerticalAlignment(int alignment)
  {
    _vAlignment = new Integer(alignment);
  }

  public final int getVerticalAlignment()
  {
    return _vAlignment == null ? getDefaultVerticalAlignment() : _vAlignment.intValue();
  }

  public final void setVerticalTextPosition(int position)
  {
    _vPosition = new Integer(position);
  }

  public final int getVerticalTextPosition()
  {
    return _vPosition == null ? getDefaultVerticalTextPosition() : _vPosition.intValue();
  }
    
  /*
   * Defaults for possible null attributes
   */
  protected int getDefaultHorizontalAlignment()
  {
    // Icon-only cells are centred and others are left-aligned, e.g. showIcon true and showText
    // false gives CENTER.
    return isShowIcon() && !isShowText() ? CENTER : LEFT;
  }

  protected int getDefaultVerticalAlignment()
  {
    return CENTER;
  }

  protected int getDefaultHorizontalTextPosition()
  {
    return RIGHT;
  }

  protected int getDefaultVerticalTextPosition()
  {
    return CENTER;
  }

  protected int getDefaultIconTextGap()
  {
    return 4;
  }
    
  /**
   * Repaints only the area whose look depends on focus. For a table this is the whole selected
   * row, because getBorder draws the focus border across all of its cells; e.g. with 3 columns it
   * is the union of the rectangles of cells 0 to 2. For a tree it is the lead selection row, and
   * for any other component its whole area.
   */
  protected void processFocusEvent(FocusEvent event)
  {
    Component c     = event.getComponent();
    Rectangle bounds= null;

    // Tables and Trees need special processing, others not.
    if (c instanceof JTable) {
      JTable table = (JTable)c;
      int row      = table.getSelectedRow();

      // With no selection (-1), bounds stays null and nothing is repainted.
      if (row != -1) {
	int  i = 0;
	int  count = table.getColumnCount();

	bounds = table.getCellRect(row,0,false);
	for (i = 1;i < count;i++)
	  bounds = bounds.union(table.getCellRect(row,i,false));
      }
    }
    else if (c instanceof JTree) {
      JTree tree  = (JTree)c;
      int   row   = tree.getLeadSelectionRow();
      
      if (row != -1)
	bounds = tree.getRowBounds(row);
    }
    else {
      // The repaint area is in the component's own coordinates.
      bounds = new Rectangle(c.getSize());
    }
    // An empty rectangle, such as one for a component of zero size, is not repainted.
    if (bounds != null && !bounds.isEmpty())
      c.repaint(bounds.x,bounds.y,bounds.width,bounds.height);
  }

  /**
   * Any exception is printed and swallowed, so one bad cell does not stop the painting of the
   * others.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    try {
      // Other property names are ignored.
      if (AtkJRendererItem.RENDER_INFORMATION.equals(event.getPropertyName())) {
	AtkJRendererItem item   = (AtkJRendererItem)event.getNewValue();
	JLabel           label  = (JLabel)event.getSource();
	JComponent       c      = (JComponent)item.getComponent();
	boolean          tippable = (c != null);
	// The icon is computed once. Text is hidden only when showText is false and an icon exists, so
	// a cell without an icon always shows its text.
	Icon             icon   = getIcon(label,item);
	    
	// Icon Handling
	if (isShowIcon() && icon != null)
	  label.setIcon(icon);
	else
	  label.setIcon(null);

	// Text Handling
	if (!isShowText() && icon != null)
	  label.setText(null);
	else
	  label.setText(getText(item));

	// Border Handling
	label.setBorder(getBorder(label,item));

	// Alignment Handling
	label.setHorizontalAlignment(getHorizontalAlignment(label,item));
	// Each alignment setting, like the horizontal alignment above, goes through a per-item hook,
	// so subclasses can vary it by cell; table cells holding numbers are right-aligned this way.
	label.setHorizontalTextPosition(getHorizontalTextPosition(label,item));
	label.setIconTextGap(getIconTextGap(label,item));
	label.setVerticalAlignment(getVerticalAlignment(label,item));
	label.setVerticalTextPosition(getVerticalTextPosition(label,item));
	// Tool tip support; parameterized cells (ie;JComboBox) have a null
	// component, so it must be verified first
	if (tippable && !_decoding) {
	  _decoding = true;

	  // The listener is removed before it may be added again, so repeated renders do not stack
	  // duplicate listeners. If showFocus is off, it stays removed.
	  c.removeFocusListener(_focusListener);
	  if (isShowFocus())
	    c.addFocusListener(_focusListener);
	    
	  // The component is registered again with the shared tool-tip manager on every render.
	  ToolTipManager.sharedInstance().unregisterComponent(c);
	  ToolTipManager.sharedInstance().registerComponent(c);
	  // The cell rectangle is in component coordinates and is moved into the parent's coordinates.
	  // compBounds then becomes the parent's area at (0,0), or stays the component's own bounds if
	  // there is no parent. The tip is cleared only if text is shown, the cell is at least as wide
	  // as the label's preferred width, and the cell lies fully inside that area. E.g. a cell 80
	  // wide for a label that prefers 120 gets a tip. So does a cell at y = 20 in a table at y =
	  // -40, since it moves to y = -20, outside the parent.
	  Rectangle cellBounds= getCellBounds(item);
	  Rectangle compBounds= c.getBounds();
	  cellBounds.translate(compBounds.x,compBounds.y);
	  Component parent = c.getParent();
	  if (parent != null)
	    compBounds = new Rectangle(parent.getSize());
		
	  // No tip needed when the whole text is visible
	  if (isShowText() &&
	      cellBounds.width >= label.getPreferredSize().width &&
	      cellBounds.union(compBounds).equals(compBounds)) {
	    label.setToolTipText(null);
	  }
	  else {
	    label.setToolTipText(getToolTipText(item));
	  }

	  // Cleared so that the next render runs the tool-tip section again.
	  _decoding = false;
	}
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /*
   * Attribute Section
   */

  protected int getHorizontalAlignment(JLabel         label,
				       AtkJRendererItem item)
  {
    // Table cells whose value is a Number are right-aligned whatever alignment is configured, e.g.
    // Integer 42 gives RIGHT.
    int    alignment = getHorizontalAlignment();
    if (item instanceof AtkJTableCellRenderer.Item) {
      Object value = item.getValue();
      alignment = (value instanceof Number) ? RIGHT : alignment;
    }
    return alignment;
  }

  protected int getHorizontalTextPosition(JLabel          label,
					  AtkJRendererItem item)
  {
    return getHorizontalTextPosition();
  }

  protected int getIconTextGap(JLabel         label,
			       AtkJRendererItem item)
  {
    return getIconTextGap();
  }

  protected int getVerticalAlignment(JLabel         label,
				     AtkJRendererItem item)
  {
    return getVerticalAlignment();
  }

  protected int getVerticalTextPosition(JLabel          label,
					AtkJRendererItem item)
  {
    return getVerticalTextPosition();
  }

  protected Border getBorder(JLabel label,AtkJRendererItem item)
  {
    // Starts with the label's current border, which is kept unless one of the cases below applies.
    Border border = label.getBorder();

    if (isShowFocus() && item instanceof AtkJTableCellRenderer.Item) {
      AtkJTableCellRenderer.Item i = (AtkJTableCellRenderer.Item)item;
      JTable       table= (JTable)item.getComponent();
      int          row = i.getRow();

      // The look-and-feel focus border is used for the focused table cell when the row case below
      // does not apply.
      border = UIManager.getBorder("Table.focusCellHighlightBorder");

      // SPECIAL CASE for JTABLE: the focused row gets a custom border spanning its cells
      if (table.hasFocus() && table.getSelectedRow() == row && table.getEditingRow() == -1) {
	// The row is focused, selected and not being edited, so each cell gets top and bottom lines,
	// the first column a left line and the last column a right line, and the row reads as one box.
	// With 3 columns, column 0 gets TOP, BOTTOM and LEFT, column 1 gets TOP and BOTTOM, and column
	// 2 gets TOP, BOTTOM and RIGHT. A single column gets all four sides.
	int          column = i.getColumn();
	int          count = table.getColumnCount();
	// A new border is built on each render, taking its line colour from the look-and-feel focus
	// border.
	AtkJCellBorder b   = new AtkJCellBorder();

	b.addCellSide(AtkJCellBorder.TOP);
	b.addCellSide(AtkJCellBorder.BOTTOM);
	b.setLineColor(((LineBorder)border).getLineColor());
	if (count > 1) {
	  if (column == 0)
	    b.addCellSide(AtkJCellBorder.LEFT);
	  else if (column == table.getColumnCount() - 1)
	    b.addCellSide(AtkJCellBorder.RIGHT);
	}
	else {
	  b.addCellSide(AtkJCellBorder.LEFT);	      
	  b.addCellSide(AtkJCellBorder.RIGHT);
	}
	border = b;
      }
      else if (!i.hasFocus()) {
	  // Cells of a focusable table row that are not focused get the empty padding border, as
	  // wide as the focus border, so their content does not shift.
	  border = _noFocusBorder;
      }
    }

    // RAISED HEADERS support 
    if (item instanceof AtkJHeaderCellRenderer.Item) {
      // Header cells override any earlier choice: lowered bevel when selected, raised bevel
      // otherwise.
      AtkJHeaderCellRenderer.Item i = (AtkJHeaderCellRenderer.Item)item;
      if (i.isSelected())
	border = BorderUIResource.getLoweredBevelBorderUIResource();
      else
	border = BorderUIResource.getRaisedBevelBorderUIResource();
    }

    return border;
  }

  protected String getText(AtkJRendererItem item)
  {
    // Starts with the item's own text. An AtkData value, whether direct, inside an AtkTreeNode or
    // the user object of a DefaultMutableTreeNode, replaces it with getText(AtkData, item). Only
    // one level of wrapping is unwrapped.
    Object value= item.getValue();
    String text = item.getText();

    if (value instanceof AtkData)
      text = getText((AtkData)value,item);
    else if (value instanceof AtkTreeNode)
      {
	value = ((AtkTreeNode)value).getData();
	if (value instanceof AtkData)
	  text = getText((AtkData)value,item);
      }
    else if (value instanceof DefaultMutableTreeNode)
      {
	value = ((DefaultMutableTreeNode)value).getUserObject();
	if (value instanceof AtkData)
	  text = getText((AtkData)value,item);
      }

    return text;
  }

  protected Icon getIcon(JLabel label,AtkJRendererItem item)
  {
    // Starts with the label's current icon, which is kept for values that are not AtkData. Values
    // are unwrapped the same way as in getText.
    Object value  = item.getValue();
    Icon   icon   = label.getIcon();

    if (value instanceof AtkData)
      icon = getIcon((AtkData)value,item);
    else if (value instanceof AtkTreeNode)
      {
	value = ((AtkTreeNode)value).getData();
	if (value instanceof AtkData)
	  icon = getIcon((AtkData)value,item);
      }
    else if (value instanceof DefaultMutableTreeNode)
      {
	value = ((DefaultMutableTreeNode)value).getUserObject();
	if (value instanceof AtkData)
	  icon = getIcon((AtkData)value,item);
      }
   
    // If there is still no icon, a UIManager icon is looked up by property name. The name is null
    // for components other than tables and trees, and then the icon stays null.
    if (icon == null) {
      String prop = getIconProperty(item);

      if (prop != null)
	icon = UIManager.getIcon(prop);
    }
    return icon;
  }

  protected String getIconProperty(AtkJRendererItem item)
  {
    // Tables always use the primary name, trees use the secondary name for selected items, and any
    // other component gets null.
    Component component = item.getComponent();
    String    property= null;

    if (component instanceof JTable)
      property = getPrimaryIconName();
    else if (component instanceof JTree) {
      property = item.isSelected() ? getSecondaryIconName() : getPrimaryIconName();
    }

    return property;
  }

  protected String getToolTipText(AtkJRendererItem item)
  {
    // Empty or null text gives null, which clears the label's tool tip.
    String text = getText(item);
    return (text != null && text.length() > 0) ? text : null;
  }

  protected Rectangle getCellBounds(AtkJRendererItem item)
  {
    // Always returns a non-null rectangle, which stays (0,0,0,0) when the component is missing or
    // not showing, an index is negative, or the item type is not handled.
    Rectangle  r = new Rectangle();
    Rectangle  bounds = null;
    Component  component = item.getComponent();

    if (component != null && component.isShowing()) {
      if (item instanceof AtkJTableCellRenderer.Item) {
	AtkJTableCellRenderer.Item i = (AtkJTableCellRenderer.Item)item;
	int        row = i.getRow();
	int        col = i.getColumn();
	
	if (row > -1 && col > -1) {
	  JTable table = (JTable)component;
	  bounds = table.getCellRect(row,col,false);
	}
      }
      else if (item instanceof AtkJTreeCellRenderer.Item) {
	AtkJTreeCellRenderer.Item i = (AtkJTreeCellRenderer.Item)item;
	int        row = i.getRow();

	if (row > -1) {
	  JTree tree  = (JTree)component;
	  bounds = tree.getRowBounds(row);
	}
      }
      // A header cell's rectangle comes from the table's header. A table without a header leaves
      // bounds unchanged.
      if (item instanceof AtkJHeaderCellRenderer.Item) {
	AtkJHeaderCellRenderer.Item i = (AtkJHeaderCellRenderer.Item)item;
	int        col = i.getColumn();

	if (col > -1) {
	  JTable    table   = (JTable)component;
	  JTableHeader header= table.getTableHeader();

	  if (header != null)
	    bounds = header.getHeaderRect(col);
	}
      }
      else if (item instanceof AtkJListCellRenderer.Item) {
	AtkJListCellRenderer.Item i = (AtkJListCellRenderer.Item)item;
	int        index = i.getIndex();

	if (index > -1) {
	  JList  list  = (JList)component;
	  bounds = list.getCellBounds(index,index);
	}
      }
    }

    // The found rectangle is copied into r.
    if (bounds != null) {
      r.x     = bounds.x;
      r.y     = bounds.y;
      r.width = bounds.width;
      r.height= bounds.height;
    }

    return r;
  }

  protected String getText(AtkData data,AtkJRendererItem item)
  {
    // Null data gives an empty string.
    return (data == null) ? "" : data.toString();
  }

  protected Icon getIcon(AtkData data,AtkJRendererItem item)
  {
    Icon         icon = null;
    // The calls in this class pass only values that passed an instanceof check, so data is not
    // null there.
    AtkDataType  type = data.getType();
    AtkFactory   factory = AtkFactory.getInstance();

    try {
      // The registry comes from the factory on each call. Its template for the data type maps the
      // icon property name to an image name in the resource table. Any failure is printed and
      // gives null, so getIcon falls back to UIManager.
      AtkRegistry reg = (AtkRegistry)factory.getObject("AtkRegistry");
      AtkRegistryTemplate tmpl = reg.getTemplate(type);

      if (tmpl != null) {
	AtkResourceTable resource = AtkResourceTable.getInstance();
	String prop = getIconProperty(data,item);
	String iconName = (String)tmpl.getProperty(prop);
	  
	if (iconName != null) {
	  Image image = resource.getImage(iconName);
	  if (image != null)
	    icon = new ImageIcon(image);
	}
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return icon;
  }

  protected String getIconProperty(AtkData data,AtkJRendererItem item)
  {
    // Uses the same rule as getIconProperty(item), as a separate hook that also receives the data.
    Component component = item.getComponent();
    String    property= null;

    if (component instanceof JTable)
      property = getPrimaryIconName();
    else if (component instanceof JTree) {
      property = item.isSelected() ? getSecondaryIconName() : getPrimaryIconName();
    }

    return property;
  }
}
