/*
 * Checks the SQL text AtkSQLModel builds from its clauses, the hidden password in its display
 * form, the fallback table used when no FROM is set, and the value reported for a row limit of
 * zero.
 */
package com.ralnoro.atk.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AtkSQLModelTest
{
	@Test
	public void buildsEveryClauseAndMasksThePassword()
	{
		AtkSQLModel sql = new AtkSQLModel();
		sql.setSelect(new Object[] {"NAME", "AGE"});
		sql.setDistinct(true);
		sql.setFrom(new Object[] {"LIB.A", "LIB.B"});
		sql.setPassword("abc");
		sql.setWhere("AGE>3");
		sql.setGroupBy("NAME");
		sql.setHaving("COUNT(*)>1");
		sql.setOrderBy("NAME");
		String tail = "WHERE AGE>3 GROUP BY NAME HAVING COUNT(*)>1 ORDER BY NAME ";
		assertEquals("SELECT DISTINCT NAME, AGE FROM LIB.A,LIB.B (PW=abc) " + tail, sql.getSQLString());
		// toString differs from getSQLString only in the password, which it shows as ***.
		assertEquals("SELECT DISTINCT NAME, AGE FROM LIB.A,LIB.B (PW=***) " + tail, sql.toString());
	}

	@Test
	public void aFallbackTableIsFollowedByTheNextClause()
	{
		AtkSQLModel sql = new AtkSQLModel();
		sql.setWhere("X=1");
		assertEquals("SELECT * FROM LIB.T WHERE X=1 ", sql.getSQLString("LIB.T"));
	}

	@Test
	public void noRowLimitReachesJdbcAsNoLimit()
	{
		AtkSQLModel sql = new AtkSQLModel();
		sql.setMaxRows(0);
		// 0 comes back despite the argument 1. To JDBC, a maximum row count of zero means no
		// limit.
		assertEquals(0, sql.getMaxRows(1));
	}
}
