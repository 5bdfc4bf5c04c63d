package com.ralnoro.atk.visual;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Wrapper for building GridBagConstraints.  GridBagLayout requires
 * a large number of function calls to build the layout.
 * This class simplifies those calls.
 */
public class AtkGridBag
{
    /**
     * Adds the given component to the container with constraints built
     * from all the specified parameters. If the container does not use a
     * GridBagLayout, a new one is installed first.
     * @param container Container of the component
     * @param comp Component to be assigned and added
     * @param x The grid position of the component by x
     * @param y The grid position of the component by y
     * @param w The grid width of the component (cell-width wise)
     * @param h The grid height of the component (cell-height wise)
     * @param wx The horizontal gravity weight
     * @param wy The vertical gravity weight
     * @param anchor The anchor of the component within its cell
     * @param fill The fill flags of the component within its cell
     * @param insets The external padding of the component
     */
    public static void addTo(Container container, Component comp, int x, int y, int w, int h,
                             double wx, double wy,
                             int anchor, int fill, Insets insets) {

        // A fresh constraints object is built per call, since setConstraints stores a copy and
        // nothing is shared between components.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx     = x;          // Start position
        gbc.gridy     = y;
        gbc.gridwidth = w;          // Cell width
        gbc.gridheight= h;          // Cell height
        // Callers pass GridBagConstraints anchor and fill constants in that order.
        gbc.anchor    = anchor;
        gbc.fill      = fill;
        gbc.weightx   = wx;
        gbc.weighty   = wy;
        gbc.insets    = insets;

        // Any layout other than GridBagLayout, including none, is replaced, which discards the
        // container's previous layout for all its children.
        Object layout = container.getLayout();
        if (!(layout instanceof GridBagLayout)) {
            layout = new GridBagLayout();
            container.setLayout((GridBagLayout) layout);
        }

        ((GridBagLayout) layout).setConstraints(comp, gbc);

        // Constraints must be registered before adding; the plain add call carries no constraints
        // of its own.
        container.add(comp);
    }

    /**
     * See other published methods of "addTo"
     */
    public static void addTo(Container container, Component comp, int x, int y, int w, int h,
                             double wx, double wy,
                             int anchor, int fill) {

        // Zero insets mean the component touches its cell edges.
        addTo(container, comp, x, y, w, h, wx, wy, anchor, fill, new Insets(0,0,0,0));
    }

    /**
     * See other published methods of "addTo"
     */
    public static void addTo(Container container, Component comp, int x, int y, int w, int h,
                             double wx, double wy,
                             Insets insets) {

        // Defaults place the component at the top-left and stretch it to fill its whole cell in
        // both directions.
        addTo(container, comp, x, y, w, h, wx, wy,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.BOTH, insets);
    }

    /**
     * See other published methods of "addTo"
     */
    public static void addTo(Container container, Component comp, int x, int y, int w, int h,
                             double wx, double wy) {
        addTo(container, comp, x, y, w, h, wx, wy,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.BOTH, new Insets(0,0,0,0));
    }
}
