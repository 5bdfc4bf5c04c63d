package com.ralnoro.atk.event;

import java.awt.AWTEventMulticaster;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
   The AtkJTextChangeAdapter handles change events for JTextComponent
   objects.  When the text of the JTextComponent's Document is inserted
   or removed, a TextEvent is passed on to all AWT TextListeners
   that are registered with this object. The updated value for a
   JTextComponent is always the text found in the Document (all text)
   from position 0 through getLength().
 */
public class AtkJTextChangeAdapter {
  private TextListener _l;
  private JTextComponent _component;

  private Document _document;
  private DocumentListener _listener = new DocumentListener() {
    public void insertUpdate(DocumentEvent event) {
      processDocumentEvent(event);
    }
    public void removeUpdate(DocumentEvent event) {
      processDocumentEvent(event);
    }
    public void changedUpdate(DocumentEvent event) {
      processDocumentEvent(event);
    }
  };

  /** The default implementation of the AWT addTextListener() method. */
  public final void addTextListener(TextListener l) {
    // AWTEventMulticaster chains the listeners, and _l stays null until a listener is added.
    _l = AWTEventMulticaster.add(_l, l);
  }

  /** The default implementation of the AWT removeTextListener() method. */
  public final void removeTextListener(TextListener l) {
    _l = AWTEventMulticaster.remove(_l, l);
  }

  /** The default implementation method responsible for passing a
    * TextEvent on to the registered TextListeners.
    */
  protected void processTextValueChanged(TextEvent e) {
    if (_l != null) {
      _l.textValueChanged(e);
    }
  }

  /** Responsible for setting a new JTextComponent's Document object. */
  protected void processPropertyChange(PropertyChangeEvent e) {
    // The component fires "document" when its Document is replaced. Following it keeps the
    // DocumentListener on the live document.
    if (e != null && "document".equals(e.getPropertyName())) {
      Document d = (Document)e.getNewValue();
      setDocument(d);
    }
  }

  /** Responsible for processing any Document changes to generate TextEvents. */
  protected void processDocumentEvent(DocumentEvent e) {
    // changedUpdate, which covers attribute-only changes, produces no TextEvent; only inserts and
    // removals do.
    if (e != null && (e.getType() == DocumentEvent.EventType.INSERT || e.getType() == DocumentEvent.EventType.REMOVE)) {
      // The TextEvent is deferred to the event queue, so listeners run after the document
      // notification has finished and getText() sees the updated text.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          processTextValueChanged(new TextEvent(AtkJTextChangeAdapter.this, TextEvent.TEXT_VALUE_CHANGED));
        }
      });
    }
  }

  /**
     Construct an adapter for a javax.swing.text.JTextComponent object.
     @param component the component to monitor for TextEvents.
  */
  public AtkJTextChangeAdapter(JTextComponent component) {
    _component = component;
    _component.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
        processPropertyChange(event);
      }
    });

    setDocument(component.getDocument());
  }

  /** Get the text component associated with this adapter. */
  public final JTextComponent getJTextComponent() {
    return _component;
  }

  /** Get the document associated with this text component. */
  public final Document getDocument() {
    return _document;
  }

  /** Set the document associated with this text component. */
  public final void setDocument(Document document) {
    if (_document != null) {
      // The listener is detached from the old document so its edits no longer raise TextEvents.
      _document.removeDocumentListener(_listener);
    }

    _document = document;
    // The document must not be null here, or this call throws.
    _document.addDocumentListener(_listener);

    // setDocument is called on the component only when the document differs. This avoids a
    // redundant "document" property change coming back into this method.
    if (_document != _component.getDocument()) {
      _component.setDocument(_document);
    }
  }

  /** Get the currently assigned text from document. */
  public final String getText() {
    String text = "";
    try {
      // The whole document, from 0 to getLength(), is the reported value. On BadLocationException
      // the empty string is returned.
      text = _document.getText(0, _document.getLength());
    } catch (BadLocationException ble) {
      ble.printStackTrace();
    }

    return text;
  }

}
