/*
 * Adds three tree selection listeners to an AtkJEventQueue, removes the middle one, and checks
 * that a forwarded selection event still reaches the first and the last, in that order.
 */
package com.ralnoro.atk.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class AtkJEventQueueTest
{
	@Test
	public void removingTheMiddleOfThreeListenersKeepsTheOthers()
	{
		final List<String> heard = new ArrayList<String>();
		TreeSelectionListener[] listeners = new TreeSelectionListener[3];
		for (int i = 0; i < 3; i++) {
			final String name = "l" + i;
			listeners[i] = new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) { heard.add(name); }
			};
		}
		AtkJEventQueue queue = new AtkJEventQueue();
		for (TreeSelectionListener l : listeners)
			queue.addTreeSelectionListener(l);
		queue.removeTreeSelectionListener(listeners[1]);
		// valueChanged is called directly, with no tree involved, so only the queue's forwarding
		// to its remaining listeners is tested.
		queue.valueChanged(new TreeSelectionEvent(this, new TreePath("x"), true, null, null));
		assertEquals("[l0, l2]", heard.toString());
	}
}
