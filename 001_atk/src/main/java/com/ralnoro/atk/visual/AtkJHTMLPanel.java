package com.ralnoro.atk.visual;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * AtkJHTMLPanel shows the page at the URL of its model, an AtkData whose AtkDataKey.URL value is
 * the page, as AtkViewHTMLCmd gives it. It is the panel of an AtkJDefaultView.
 */
public class AtkJHTMLPanel extends JScrollPane
{
  private final JEditorPane _page = new JEditorPane();
  private Object _model;

  public AtkJHTMLPanel()
  {
    _page.setEditable(false);
    setViewportView(_page);
  }

  public Object getModel()
  {
    return _model;
  }

  public void setModel(Object model) throws IOException
  {
    _model = model;
    // The view hands on its model, which is null until it has one.
    if (model != null)
      _page.setPage((URL) ((AtkData) model).getValue(AtkDataKey.URL));
  }
}
