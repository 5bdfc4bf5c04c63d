/*
 * Draws a cell border made of single lines on any chosen set of the four edges, with an empty
 * margin inside them. The outer class builds a CompoundBorder from the inner EdgeBorder, which
 * draws the lines, and an EmptyBorder margin made from the same insets, then forwards the three
 * Border calls to it. The side mask and line colour are stored on the EdgeBorder and changed
 * through the outer setters, so a change shows on the next paint.
 */
package com.ralnoro.atk.visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class AtkJCellBorder implements Border
{
  /**
   * Each side is a separate bit, so sides can be OR-ed together, e.g. TOP | BOTTOM is 0x0A.
   */
  public static final int TOP    = 0x02;
  public static final int LEFT   = 0x04;
  public static final int BOTTOM = 0x08;
  public static final int RIGHT  = 0x10;

  private Border      _border;
  private EdgeBorder  _edge;
  private EmptyBorder _margin;

  class EdgeBorder extends AbstractBorder
  {
    /**
     * Bit mask of the side flags. It starts at 0, so a new border draws no lines until a side is
     * added.
     */
    private int    _side;
    private Color  _lineColor;
    private Insets _insets;

    EdgeBorder(Insets insets)
    {
      _insets = insets;
    }

    public Insets getBorderInsets(Component c)
    {
      // Returns a new copy on each call, so a caller that changes the result leaves the stored
      // insets unchanged.
      return new Insets(_insets.top,_insets.left,_insets.bottom,_insets.right);
    }

    /**
     * Fills the caller's Insets object in place and returns that same object.
     */
    public Insets getBorderInsets(Component c,Insets insets) 
    {
      Insets i = getBorderInsets(c);
      insets.left  = i.left;
      insets.top   = i.top;
      insets.right = i.right;
      insets.bottom= i.bottom;
      return insets;
    }

    public void paintBorder(Component c,Graphics g,
			    int             x,
			    int             y,
			    int             width,
			    int             height)
    {
      // The previous colour is restored at the end, so the line colour does not affect later
      // painting with this Graphics.
      Color clr = g.getColor();
      g.setColor(_lineColor);
      // Lines sit on the outermost pixels, and drawLine includes both end points, hence width - 1;
      // e.g. x = 0 and width = 50 draws the top line from 0 to 49.
      if ((_side & TOP) != 0)
	g.drawLine(x,y,x + (width - 1),y);
      if ((_side & LEFT) != 0)
	g.drawLine(x,y,x,y + (height - 1));
      if ((_side & BOTTOM) != 0)
	g.drawLine(x,y + (height - 1),x + (width - 1),y + (height - 1));
      if ((_side & RIGHT ) != 0)
	g.drawLine(x + (width - 1),y,x + (width - 1),y + (height - 1));
      g.setColor(clr);
    }
  }

  public AtkJCellBorder()
  {
    this(null);
  }

  public AtkJCellBorder(int top, int left, int bottom, int right)
  {
    this(new Insets(top,left,bottom,right));
  }

  public AtkJCellBorder(Insets insets)
  {
    // Null means 1 pixel per side. The lines and the margin both use these insets, so the total
    // inset is twice each value, e.g. 2 pixels per side by default.
    insets = (insets == null) ? new Insets(1,1,1,1) : insets;
    _edge   = new EdgeBorder(insets);
    _margin = new EmptyBorder(insets);
    // The edge is the outer border, so lines are painted in the outer band and content starts
    // inside the margin.
    _border = new CompoundBorder(_edge,_margin);
  }

  public final void addCellSide(int side)
  {
    // Adding a side that is already set changes nothing.
    _edge._side |= side;
  }

  public final void removeCellSide(int side)
  {
    // Clears only the given bits and keeps the other sides.
    _edge._side &= ~side;
  }

  public final void setCellSide(int side)
  {
    // Replaces the whole mask, unlike addCellSide.
    _edge._side = side;
  }

  public final int getCellSide()
  {
    return _edge._side;
  }
  
  public final void setLineColor(Color c)
  {
    _edge._lineColor = c;
  }

  public final Color getLineColor()
  {
    return _edge._lineColor;
  }

  // Border interface delegates all calls to the real border
  public Insets getBorderInsets(Component c)
  {
    return _border.getBorderInsets(c);
  }

  public boolean isBorderOpaque()
  {
    return _border.isBorderOpaque();
  }

  public void paintBorder(Component c,Graphics g,
			  int             x,
			  int             y,
			  int             width,
			  int             height)
  {
    _border.paintBorder(c,g,x,y,width,height);
  }
}
