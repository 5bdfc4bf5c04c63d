package com.ralnoro.atk.command;

import com.ralnoro.atk.util.AtkJFCOp;

import java.awt.Component;
import java.awt.Container;

/**
 * Swing version of AtkTrackSelectionCmd.
 */
public class AtkJTrackSelectionCmd
  extends AtkTrackSelectionCmd
{

/**
 * Returns the top-level container of the component.
 * 
 * @param component The component.
 * @return The top-level container.
 */
protected Container topLevelContainerFromComponent( Component component )
{
	// Uses the Swing-aware lookup for the top-level container.
	return AtkJFCOp.topLevelContainerFromComponent(component);
}
}
