package com.ralnoro.atk.command;

import java.awt.Container;

/**
 * Used by command implemenations that track the current selection. To
 * properly use the get/setCurrentSelection methods, the source (in AtkData)
 * should be set to the frame (usually JFrame) that is considered to be ON TOP.
 * The current selection can be kept track of for many JFrame's a user has open.
 * However when the current selection is requested, it is unknown which current
 * selection the user might have in mind when asking. Therefore the user should
 * always make sure the desired JFrame is ON TOP when calling get/set current
 * selection.
 */
public interface AtkTrackCommand
	extends AtkCommand
{
		/**
		 * Get the current selection.
		 * @return object
		 */
		public Object getCurrentSelection();

		/**
		 * Get the current selection for container.
		 * @return object
		 */
		public Object getCurrentSelection(Container container);

		/**
		 * Set the current selection.
		 * @param object
		 */
		public void setCurrentSelection(Object object);

		/**
		 * Set the current selection for container. Note: you can specify the
		 * component in container you want to convey information about in
		 * selection. For example the source of the selection.
		 * @param object
		 */
		public void setCurrentSelection(Container container, Object object);
}
