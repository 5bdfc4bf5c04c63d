package com.ralnoro.atk.command;

import com.ralnoro.atk.util.AtkJFCOp;

import java.awt.Component;
import java.awt.Container;

/**
 * Gets the selection from a Swing container.
 * The object being acted upon should be a <code>Container</code>, such as
 * a <code>JPanel</code> that contains an <code>AtkJList</code>
 * <code>AtkJComboBox</code>, or <code>JTree</code>.
 * <br><br>
 * Refer to the <i>ATK Overview of Classes and Interfaces</i> javadoc
 * for additional requirements, functionality and usage restrictions.
 * @see com.ralnoro.atk.visual.AtkJList
 * @see com.ralnoro.atk.visual.AtkJComboBox
 * @see com.ralnoro.atk.visual.AtkJTree
 */
public class AtkJGetSelectionCmd extends AtkGetSelectionCmd {

/**
 * Returns the top-level container that contains the specified component.
 */
protected Container topLevelContainerFromComponent(Component component) {
	// Uses the Swing-aware lookup so the search starts from the Swing hierarchy of the component.
	return AtkJFCOp.topLevelContainerFromComponent(component);
}

}
