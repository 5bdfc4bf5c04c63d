package com.ralnoro.atk.event;

import com.ralnoro.atk.util.AtkDebug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * AtkCoreEventQueue class maintains the list of all AWT listeners associated
 * with a component and forwards the events to them and to any AtkEvent
 * listeners.
 */
public class AtkCoreEventQueue extends AtkEventQueue
                               implements ActionListener,
                                          AdjustmentListener,
                                          ComponentListener,
                                          ContainerListener,
                                          FocusListener,
                                          ItemListener,
                                          KeyListener,
                                          MouseListener,
                                          MouseMotionListener,
                                          TextListener,
                                          WindowListener {
    /**
     * Transient, so none of these chains are serialized. A deserialized queue starts with no AWT
     * listeners until they are added again.
     */
    private transient ActionListener         _actionL;
    private transient AdjustmentListener     _adjustmentL;
    private transient ComponentListener      _componentL;
    private transient ContainerListener      _containerL;
    private transient FocusListener          _focusL;
    private transient ItemListener           _itemL;
    private transient KeyListener            _keyL;
    private transient MouseListener          _mouseL;
    private transient MouseMotionListener    _mouseMotionL;
    private transient TextListener           _textL;
    private transient WindowListener         _windowL;

    /**
     * The whole chain is passed as the listener to remove, which matches the field itself, so each
     * loop empties its field in one pass. Every removal is logged when event debugging is on.
     */
    protected void finalize() throws Throwable {
        while (_actionL != null)
            removeActionListener(_actionL);
        while (_adjustmentL != null)
            removeAdjustmentListener(_adjustmentL);
        while (_componentL != null)
            removeComponentListener(_componentL);
        while (_containerL != null)
            removeContainerListener(_containerL);
        while (_focusL != null)
            removeFocusListener(_focusL);
        while (_itemL != null)
            removeItemListener(_itemL);
        while (_keyL != null)
            removeKeyListener(_keyL);
        while (_mouseL != null)
            removeMouseListener(_mouseL);
        while (_mouseMotionL != null)
            removeMouseMotionListener(_mouseMotionL);
        while (_textL != null)
            removeTextListener(_textL);
        while (_windowL != null)
            removeWindowListener(_windowL);
        super.finalize();
    }

    /**
     * Add an ActionListener to the component.
     * @param l listener to add.
     */
    public void addActionListener(ActionListener l) {
        // This is logged before the add, so a null listener is logged too. AWTEventMulticaster.add
        // with a null argument leaves the chain unchanged.
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addActionListener(" + l + ")");
        }
        // The chain is rebuilt, not changed in place. Adding the same listener twice makes it
        // receive each event twice.
        _actionL = AWTEventMulticaster.add(_actionL, l);
    }

    /**
     * Add an AdjustmentListener to the component
     * The listener will receive an AdjustmentEvent when:
     * Increment, Decrement, Range Change
     * @param l listener to add.
     */
    public void addAdjustmentListener(AdjustmentListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addAdjustmentListener(" + l + ")");
        }
        _adjustmentL = AWTEventMulticaster.add(_adjustmentL, l);
    }

    /**
     * Add a ComponentListener to the component.
     * The listener will receive an ComponentListener when:
     * The component's Showing changes
     * The component's Position changes
     * The component's Size changes
     * @param l listener to add.
     */
    public void addComponentListener(ComponentListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addComponentListener(" + l + ")");
        }
        _componentL = AWTEventMulticaster.add(_componentL, l);
    }

    /**
     * Add a ContainerListener to the component.
     * The listener will receive an ContainerListener when:
     * Child components get added and removed
     * @param l listener to add.
     */
    public void addContainerListener(ContainerListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addContainerListener(" + l + ")");
        }
        _containerL = AWTEventMulticaster.add(_containerL, l);
    }

    /**
     * Add a FocusListener to the component.
     * The listener will receive an FocusEvent when:
     * The component's focus is gained or lost
     * @param l listener to add.
     */
    public void addFocusListener(FocusListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addFocusListener(" + l + ")");
        }
        _focusL = AWTEventMulticaster.add(_focusL, l);
    }

    /**
     * Add a ItemListener to the component.
     * The listener will receive an ItemEvent when:
     * checkbox, check box group, choice selections
     * @param l listener to add.
     */
    public void addItemListener(ItemListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addItemListener(" + l + ")");
        }
        _itemL = AWTEventMulticaster.add(_itemL, l);
    }

    /**
     * Add a KeyListener to the component.
     * The listener will receive an KeyEvent when:
     * Key events are dispatched to the listener.
     * @param l listener to add.
     */
    public void addKeyListener(KeyListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addKeyListener(" + l + ")");
        }
        _keyL = AWTEventMulticaster.add(_keyL, l);
    }

    /**
     * Add a MouseListener to the component.
     * The listener will receive an MouseEvent when:
     * Mouse events are dispatched to the listener.
     * @param l listener to add.
     */
    public void addMouseListener(MouseListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addMouseListener(" + l + ")");
        }
        _mouseL = AWTEventMulticaster.add(_mouseL, l);
    }

    /**
     * Add a MouseMotionListener to the component.
     * The listener will receive an MouseMotionListener when:
     * Mouse motion events are dispatched to the listener.
     * @param l listener to add.
     */
    public void addMouseMotionListener(MouseMotionListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addMouseMotionListener(" + l + ")");
        }
        _mouseMotionL = AWTEventMulticaster.add(_mouseMotionL, l);
    }

    /**
     * Add a TextListener to the component.
     * The listener will receive an TextListener when:
     * The text of this text component is changed.
     * @param l listener to add.
     */
    public void addTextListener(TextListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addTextListener(" + l + ")");
        }
        _textL = AWTEventMulticaster.add(_textL, l);
    }

    /**
     * Add a WindowListener to the component.
     * The listener will receive an WindowListener when:
     * A window's state change events are dispatched to
     * the listener.
     * @param l listener to add.
     */
    public void addWindowListener(WindowListener  l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "addWindowListener(" + l + ")");
        }
        _windowL = AWTEventMulticaster.add(_windowL, l);
    }

    /**
     * Interface implementation that will get invoked when the component's ActionListener sends the event.
     */
    public final void actionPerformed(ActionEvent e) {
        // The debug message is written only when an AWT listener exists. An event that goes only
        // to AtkEvent listeners is not logged.
        if (_actionL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "actionPerformed(" + e + ")");
            }
            _actionL.actionPerformed(e);
        }
        // The AtkEvent is allocated only when someone listens for it. It is built on the same AWT
        // event object, after the AWT listeners have seen it.
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.ACTION_PERFORMED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's AdjustmentListener sends the event.
     * i.e. Increment, Decrement, Range Change
     */
    public final void adjustmentValueChanged(AdjustmentEvent e) {
        if (_adjustmentL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "adjustmentValueChanged(" + e + ")");
            }
            _adjustmentL.adjustmentValueChanged(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.ADJUSTMENT_VALUE_CHANGED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ComponentListener sends the event.
     * i.e. The component's Showing changes
     */
    public final void componentHidden(ComponentEvent e) {
        if (_componentL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "componentHidden(" + e + ")");
            }
            _componentL.componentHidden(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.COMPONENT_HIDDEN));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ComponentListener sends the event.
     * i.e. The component's Position changes
     */
    public final void componentMoved(ComponentEvent e) {
        if (_componentL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "componentMoved(" + e + ")");
            }
            _componentL.componentMoved(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.COMPONENT_MOVED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ComponentListener sends the event.
     * i.e. The component's Size changes
     */
    public final void componentResized(ComponentEvent e) {
        if (_componentL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "componentResized(" + e + ")");
            }
            _componentL.componentResized(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.COMPONENT_RESIZED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ComponentListener sends the event.
     * i.e. The component's Showing changes
     */
    public final void componentShown(ComponentEvent e) {
        if (_componentL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "componentShown(" + e + ")");
            }
            _componentL.componentShown(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.COMPONENT_SHOWN));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ContainerListener sends the event.
     * i.e. Child components get added
     */
    public final void componentAdded(ContainerEvent e) {
        if (_containerL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "componentAdded(" + e + ")");
            }
            _containerL.componentAdded(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.COMPONENT_ADDED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ContainerListener sends the event.
     * i.e. Child components get removed
     */
    public final void componentRemoved(ContainerEvent e) {
        if (_containerL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "componentRemoved(" + e + ")");
            }
            _containerL.componentRemoved(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.COMPONENT_REMOVED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's FocusListener sends the event.
     * i.e. The component's focus is gained
     */
    public final void focusGained(FocusEvent e) {
        if (_focusL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "focusGained(" + e + ")");
            }
            _focusL.focusGained(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.FOCUS_GAINED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's FocusListener sends the event.
     * i.e. The component's focus is lost
     */
    public final void focusLost(FocusEvent e) {
        if (_focusL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "focusLost(" + e + ")");
            }
            _focusL.focusLost(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.FOCUS_LOST));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's ItemListener sends the event.
     * i.e. checkbox, check box group, choice selections
     */
    public final void itemStateChanged(ItemEvent e) {
        if (_itemL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "itemStateChanged(" + e + ")");
            }
            _itemL.itemStateChanged(e);
        }
        // Any state change other than SELECTED, including DESELECTED, is sent as ITEM_DESELECTED.
        if (hasAtkEventListener()) {
            e.getItem();
            boolean selected = e.getStateChange() == ItemEvent.SELECTED;
            String message = null;
            if (selected) {
                message = AtkEvent.ITEM_SELECTED;
            }
            else {
                message = AtkEvent.ITEM_DESELECTED;
            }
            atkEventFired(new AtkEvent(e, message));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's KeyListener sends the event.
     * i.e. Key pressed.
     */
    public final void keyPressed(KeyEvent e) {
        if (_keyL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "keyPressed(" + e + ")");
            }
            _keyL.keyPressed(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.KEY_PRESSED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's KeyListener sends the event.
     * i.e. Key released.
     */
    public final void keyReleased(KeyEvent e) {
        if (_keyL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "keyReleased(" + e + ")");
            }
            _keyL.keyReleased(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.KEY_RELEASED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's KeyListener sends the event.
     * i.e. Key typed.
     */
    public final void keyTyped(KeyEvent e) {
        if (_keyL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "keyTyped(" + e + ")");
            }
            _keyL.keyTyped(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.KEY_TYPED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseListener sends the event.
     * i.e. Mouse has been clicked in the component.
     */
    public final void mouseClicked(MouseEvent e) {
        if (_mouseL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mouseClicked(" + e + ")");
            }
            _mouseL.mouseClicked(e);
        }
        if (hasAtkEventListener()) {
            // MOUSE_CLICKED is always fired before POPUP_REQUESTED, so listeners see the plain
            // mouse event first.
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_CLICKED));
            // Which mouse event sets the popup trigger depends on the platform, so clicked,
            // pressed and released all check it. One gesture may therefore produce POPUP_REQUESTED
            // more than once.
            if (e.isPopupTrigger()) {
                atkEventFired(new AtkEvent(e, AtkEvent.POPUP_REQUESTED));
            }
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseListener sends the event.
     * i.e. Mouse has gone into the component.
     */
    public final void mouseEntered(MouseEvent e) {
        if (_mouseL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mouseEntered(" + e + ")");
            }
            _mouseL.mouseEntered(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_ENTERED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseListener sends the event.
     * i.e. Mouse is not within the component.
     */
    public final void mouseExited(MouseEvent e) {
        if (_mouseL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mouseExited(" + e + ")");
            }
            _mouseL.mouseExited(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_EXITED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseListener sends the event.
     * i.e. Mouse pressed.
     */
    public final void mousePressed(MouseEvent e) {
        if (_mouseL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mousePressed(" + e + ")");
            }
            _mouseL.mousePressed(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_PRESSED));
            // This is the same popup check as in mouseClicked. It runs after MOUSE_PRESSED has
            // been fired.
            if (e.isPopupTrigger()) {
                atkEventFired(new AtkEvent(e, AtkEvent.POPUP_REQUESTED));
            }
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseListener sends the event.
     * i.e. Mouse released.
     */
    public final void mouseReleased(MouseEvent e) {
        if (_mouseL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mouseReleased(" + e + ")");
            }
            _mouseL.mouseReleased(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_RELEASED));
            // This is the same popup check as in mouseClicked. It runs after MOUSE_RELEASED has
            // been fired.
            if (e.isPopupTrigger()) {
                atkEventFired(new AtkEvent(e, AtkEvent.POPUP_REQUESTED));
            }
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseMotionListener sends the event.
     * i.e. Mouse is dragged.
     */
    public final void mouseDragged(MouseEvent e) {
        if (_mouseMotionL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mouseDragged(" + e + ")");
            }
            _mouseMotionL.mouseDragged(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_DRAGGED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's MouseMotionListener sends the event.
     * i.e. Mouse is moved.
     */
    public final void mouseMoved(MouseEvent e) {
        if (_mouseMotionL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "mouseMoved(" + e + ")");
            }
            _mouseMotionL.mouseMoved(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.MOUSE_MOVED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's TextListener sends the event.
     * i.e. Text changed.
     */
    public final void textValueChanged(TextEvent e) {
        if (_textL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "textValueChanged(" + e + ")");
            }
            _textL.textValueChanged(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.TEXT_VALUE_CHANGED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. When the window is set to be the active Window.
     */
    public final void windowActivated(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowActivated(" + e + ")");
            }
            _windowL.windowActivated(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_ACTIVATED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. When a window has been closed as the result
     * of calling dispose on the window.
     */
    public final void windowClosed(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowClosed(" + e + ")");
            }
            _windowL.windowClosed(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_CLOSED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. User attempts to close the window
     * from the window's system menu.
     */
    public final void windowClosing(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowClosing(" + e + ")");
            }
            _windowL.windowClosing(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. When a Window is no longer the active Window.
     */
    public final void windowDeactivated(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowDeactivated(" + e + ")");
            }
            _windowL.windowDeactivated(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_DEACTIVATED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. When a window is transitioned from a minimized
     * to a normal state.
     */
    public final void windowDeiconified(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowDeiconified(" + e + ")");
            }
            _windowL.windowDeiconified(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_DEICONIFIED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. When a window is transitioned from a normal
     * to minimized state.
     */
    public final void windowIconified(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowIconified(" + e + ")");
            }
            _windowL.windowIconified(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_ICONIFIED));
        }
    }

    /**
     * Interface implementation that will get invoked when the component's WindowListener sends the event.
     * i.e. When a window has been opened as the result of calling show or setVisible(true) on the window.
     */
    public final void windowOpened(WindowEvent e) {
        if (_windowL != null) {
            if (AtkDebug.event()) {
                AtkDebug.msg(this, "windowOpened(" + e + ")");
            }
            _windowL.windowOpened(e);
        }
        if (hasAtkEventListener()) {
            atkEventFired(new AtkEvent(e, AtkEvent.WINDOW_OPENED));
        }
    }

    /**
     * Removes ActionListener from component
     */
    public void removeActionListener(ActionListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeActionListener(" + l + ")");
        }
        // Passing the current whole chain as the listener sets the field to null. finalize relies
        // on this.
        _actionL = AWTEventMulticaster.remove(_actionL, l);
    }

    /**
     * Removes AdjustmentListener from component
     */
    public void removeAdjustmentListener(AdjustmentListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeAdjustmentListener(" + l + ")");
        }
        _adjustmentL = AWTEventMulticaster.remove(_adjustmentL, l);
    }

    /**
     * Removes ComponentListener from component
     */
    public void removeComponentListener(ComponentListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeComponentListener(" + l + ")");
        }
        _componentL = AWTEventMulticaster.remove(_componentL, l);
    }

    /**
     * Removes ContainerListener from component
     */
    public void removeContainerListener(ContainerListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeContainerListener(" + l + ")");
        }
        _containerL = AWTEventMulticaster.remove(_containerL, l);
    }

    /**
     * Removes FocusListener from component
     */
    public void removeFocusListener(FocusListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeFocusListener(" + l + ")");
        }
        _focusL = AWTEventMulticaster.remove(_focusL, l);
    }

    /**
     * Removes ItemListener from component
     */
    public void removeItemListener(ItemListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeItemListener(" + l + ")");
        }
        _itemL = AWTEventMulticaster.remove(_itemL, l);
    }

    /**
     * Removes KeyListener from component
     */
    public void removeKeyListener(KeyListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeKeyListener(" + l + ")");
        }
        _keyL = AWTEventMulticaster.remove(_keyL, l);
    }

    /**
     * Removes MouseListener from component
     */
    public void removeMouseListener(MouseListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeMouseListener(" + l + ")");
        }
        _mouseL = AWTEventMulticaster.remove(_mouseL, l);
    }

    /**
     * Removes MouseMotionListener from component
     */
    public void removeMouseMotionListener(MouseMotionListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeMouseMotionListener(" + l + ")");
        }
        _mouseMotionL = AWTEventMulticaster.remove(_mouseMotionL, l);
    }

    /**
     * Removes TextListener from component
     */
    public void removeTextListener(TextListener l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeTextListener(" + l + ")");
        }
        _textL = AWTEventMulticaster.remove(_textL, l);
    }

    /**
     * Removes WindowListener from component
     */
    public void removeWindowListener(WindowListener  l) {
        if (AtkDebug.event()) {
            AtkDebug.msg(this, "removeWindowListener(" + l + ")");
        }
        _windowL = AWTEventMulticaster.remove(_windowL, l);
    }
}
