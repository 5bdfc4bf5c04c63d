/*
 * Tests AtkFactory's loading of configuration text, the literal and macro parsing of
 * AtkFactoryMacros, constructor choice in AtkReflectOp, and the one-instance rule of an
 * AtkSingleton subclass. A driver core is built once before the tests so that the factory
 * singleton exists. Each test loads its own configuration into that shared factory under the name
 * "test", so names defined by one test stay in the factory for the tests that follow. getObject
 * hands back a cached instance and newObject a fresh one.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkSingleton;

import org.junit.BeforeClass;
import org.junit.Test;

public class AtkFactoryTest
{
	/**
	 * Shared by every test and set once in register.
	 */
	private static AtkFactory factory;

	@BeforeClass
	public static void register()
	{
		// The driver core registers this program with the factory and the other singletons.
		new AtkDriverCore(null);
		factory = AtkFactory.getInstance();
	}

	private static void load(String config) throws Exception
	{
		// Encodes the text as UTF-8 and reads it back with the same charset, so the reader sees
		// exactly the characters of config.
		factory.load(new InputStreamReader(new ByteArrayInputStream(config.getBytes("UTF-8")), "UTF-8"), "test");
	}

	@Test
	public void templatesMacrosAndLiteralsBuildObjects() throws Exception
	{
		// Each line after $Class calls addElement on the new Vector. The arguments are a quoted
		// string whose comma stays inside it, an int, a double, a boolean, a char, another
		// section's object, and a macro result.
		load("# a comment\n"
		   + "[list]\n$Class=java.util.Vector\n"
		   + "addElement(\"a,b\")\naddElement(12)\naddElement(1.5)\naddElement(true)\naddElement('c')\n"
		   + "addElement(%getObject(inner))\naddElement(%toInteger(\"7\"))\n"
		   + "[inner]\n$Class=java.util.Vector\naddElement(java.lang.String)\n");
		Vector list = (Vector) factory.getObject("list");
		assertEquals("a,b", list.get(0));
		assertEquals(12, list.get(1));
		assertEquals(1.5, list.get(2));
		assertEquals(Boolean.TRUE, list.get(3));
		assertEquals('c', list.get(4));
		// %getObject(inner) hands over the same cached object that getObject returns, not a copy.
		assertSame(factory.getObject("inner"), list.get(5));
		// A bare class name as an argument becomes the Class object itself, here String.class.
		assertEquals(String.class, ((Vector) list.get(5)).get(0));
		assertEquals(7, list.get(6));
		// Repeated getObject calls return one instance, while newObject builds another from the
		// same template.
		assertSame(list, factory.getObject("list"));
		assertNotSame(list, factory.newObject("list"));
	}

	@Test
	public void aLastAtkFactorySectionIsAppliedToTheFactory() throws Exception
	{
		// An [AtkFactory] section calls its methods on the factory itself. Here addObject
		// registers an alias for thing's cached instance.
		load("[thing]\n$Class=java.util.Vector\n[AtkFactory]\naddObject(\"alias\", %getObject(thing))\n");
		assertSame(factory.getObject("thing"), factory.getObject("alias"));
	}

	@Test
	public void arraysEndingInAMacroOrANestedArrayAreArrays() throws Exception
	{
		// Commas inside braces belong to the array, so the string yields three values: an array
		// ending in a macro, an array of two nested arrays, and an empty array.
		Object[] values = AtkFactoryMacros.processString("{1,%toInteger(\"3\")}, {{1,2},{3,4}}, {}",
				AtkFactoryMacros.class, true);
		assertArrayEquals(new Object[] {1, 3}, (Object[]) values[0]);
		assertArrayEquals(new Object[] {new Object[] {1, 2}, new Object[] {3, 4}}, (Object[]) values[1]);
		assertEquals(0, ((Object[]) values[2]).length);
	}

	@Test
	public void literalsOfEachKind() throws Exception
	{
		// A suffix chooses the type: L gives a Long and f a Float. Text that is not a number,
		// quote or macro stays a string, inner space included.
		assertEquals(10L, AtkFactoryMacros.processString("10L", AtkFactoryMacros.class, true)[0]);
		assertEquals(1.5f, AtkFactoryMacros.processString("1.5f", AtkFactoryMacros.class, true)[0]);
		assertEquals("Hello World", AtkFactoryMacros.processString("Hello World", AtkFactoryMacros.class, true)[0]);
		Object[] values = AtkFactoryMacros.processString("%toColor(\"#00ff00\"), %toFont(\"Helvetica-Bold-14\")",
				AtkFactoryMacros.class, true);
		assertEquals(java.awt.Color.GREEN, values[0]);
		assertEquals(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 14), values[1]);
	}

	@Test
	public void macroArgumentsSplitAtCommasWhenTheValuesDoNot() throws Exception
	{
		// Neither quoted number holds a comma, so the macro gets the two arguments 480 and 320;
		// the trailing x is a separate value.
		Object[] values = AtkFactoryMacros.processString("%toDimension(\"480\", \"320\"), x",
				AtkFactoryMacros.class, false);
		assertEquals(new java.awt.Dimension(480, 320), values[0]);
	}

	@Test
	public void aConstructorThatFitsTheArgumentsIsChosen() throws Exception
	{
		// The argument is a TreeNode, so the JTree(TreeNode) constructor is the fit, and the
		// tree's root is the given node.
		javax.swing.JTree tree = (javax.swing.JTree) AtkReflectOp.newObject(javax.swing.JTree.class,
				new Object[] {new javax.swing.tree.DefaultMutableTreeNode("root")});
		assertEquals("root", tree.getModel().getRoot().toString());
	}

	/** A singleton as AtkSingleton documents it: a second instance in a thread group is refused. */
	static class OnlyOne extends AtkSingleton
	{
		OnlyOne()
		{
			if (getEntry() != null)
				throw new IllegalStateException("one already");
			addProgramID(this);
		}
	}

	@Test
	public void aSingletonHasOneInstanceInAThreadGroup()
	{
		// The first instance registers itself for this thread group; the second finds that entry
		// in its constructor and throws.
		new OnlyOne();
		try {
			new OnlyOne();
			fail("a second instance");
		}
		catch (IllegalStateException expected) { }
	}

	@Test
	public void aMissingImageAliasIsReportedAsSuch()
	{
		try {
			// Only the message prefix of the exception is checked.
			AtkFactoryMacros.getImageResource("noSuchAlias");
		}
		catch (RuntimeException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("No resource alias"));
			return;
		}
		// Reached only when getImageResource returned without throwing.
		throw new AssertionError("no exception");
	}
}
