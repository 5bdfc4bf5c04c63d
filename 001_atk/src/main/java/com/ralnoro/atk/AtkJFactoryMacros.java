package com.ralnoro.atk;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Provides Factory macros that turn image resources
 * into Swing icons.
 */
public class AtkJFactoryMacros extends AtkFactoryMacros {
  /**
   * Returns the named image resource as a javax.swing.Icon.
   */
  public static Icon getIconResource(String rule)
  {
    Image image = getImageResource(rule);
    try {
      // A missing image resource makes ImageIcon throw NullPointerException; that is turned into a
      // message naming the rule.
      return new ImageIcon(image);
    }
    catch( NullPointerException ex ) {
      Object[] exArgs = {rule};
      throw new RuntimeException(AtkRB.formatString("MissingImageEx", exArgs));
    }
  }
  /**
   * toIcon returns the image associated with a
   * resource key as an ImageIcon.
   * @param str java.lang.String
   */
  public static Icon toIcon(String str) throws AtkFactoryException {
    try {
      // As in getIconResource, a null image from the resource table is reported as an
      // AtkFactoryException naming the key.
      return new ImageIcon(AtkResourceTable.getInstance().getImage(str));
    }
    catch( NullPointerException ex ) {
      Object[] exArgs = {str};
      throw new AtkFactoryException(ex, AtkRB.formatString("MissingImageEx", exArgs));
    }
  }
}
