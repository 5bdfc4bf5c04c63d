package com.ralnoro.atk.visual;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

/**
 * AtkJRootPane is the root pane of the ATK driver. Beside the parts of a JRootPane it can hold a
 * title bar, a strip shown across the top above the menu bar and the content pane, as an applet
 * shows its banner.
 */
public class AtkJRootPane extends JRootPane {

    private JComponent _titleBar;

    /**
     * Places titleBar at the top of this root pane, in place of any title bar before it; null
     * removes the title bar.
     */
    public void setTitleBar(JComponent titleBar) {
        if (_titleBar != null) {
            getLayeredPane().remove(_titleBar);
        }
        _titleBar = titleBar;
        if (titleBar != null) {
            getLayeredPane().add(titleBar, JLayeredPane.FRAME_CONTENT_LAYER);
        }
        revalidate();
        repaint();
    }

    protected LayoutManager createRootLayout() {
        return new TitleBarLayout();
    }

    /**
     * The root layout with the title bar's height taken off the top of the menu bar and content.
     */
    protected class TitleBarLayout extends RootLayout {

        private int titleHeight() {
            return (_titleBar == null) ? 0 : _titleBar.getPreferredSize().height;
        }

        public Dimension preferredLayoutSize(Container parent) {
            Dimension size = super.preferredLayoutSize(parent);
            size.height += titleHeight();
            return size;
        }

        public Dimension minimumLayoutSize(Container parent) {
            Dimension size = super.minimumLayoutSize(parent);
            size.height += titleHeight();
            return size;
        }

        public void layoutContainer(Container parent) {
            super.layoutContainer(parent);
            int height = titleHeight();
            if (height == 0) {
                return;
            }
            int width = layeredPane.getWidth();
            _titleBar.setBounds(0, 0, width, height);
            if (menuBar != null) {
                menuBar.setLocation(menuBar.getX(), menuBar.getY() + height);
            }
            contentPane.setBounds(contentPane.getX(), contentPane.getY() + height,
                                  contentPane.getWidth(), Math.max(0, contentPane.getHeight() - height));
        }
    }
}
