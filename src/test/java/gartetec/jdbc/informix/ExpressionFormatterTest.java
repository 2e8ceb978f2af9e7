/*
 * Checks how nativeSQL rewrites JDBC escape syntax into server SQL, comparing each result with
 * exact text. The two servers differ in type and version, so one escape can be checked against
 * both. assertRefused covers escapes that must fail with an SQLException naming the offending
 * text.
 */
package gartetec.jdbc.informix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

public class ExpressionFormatterTest
{
	/** Server type 1, version 9000; server type 0, version 9400. */
	static StandInServer server1, server0;

	@BeforeClass
	public static void start() throws Exception
	{
		server1 = new StandInServer(0, 1, 9000, "stores");
		server0 = new StandInServer(0, 0, 9400, "stores");
	}

	/**
	 * Opens a fresh connection per call; a null dateFormat changes how {d} literals come out.
	 */
	static String nativeSQL(StandInServer server, String dateFormat, String sql) throws SQLException
	{
		return ColumnTest.connect(server, dateFormat).nativeSQL(sql);
	}

	/**
	 * Passes only if nativeSQL throws and the message contains named; a normal return reaches
	 * fail(sql).
	 */
	static void assertRefused(String sql, String named)
	{
		try
		{
			nativeSQL(server1, null, sql);
			fail(sql);
		}
		catch (SQLException expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().contains(named));
		}
	}

	@Test
	public void translatesFunctions() throws Exception
	{
		assertEquals("select fname||lname  from customer",
			nativeSQL(server1, null, "select {fn concat(fname, lname)} from customer"));
		assertEquals("'stores' ", nativeSQL(server1, null, "{fn database()}"));
		assertEquals("(date(DATETIME (2024-01-01 10:00:00) YEAR TO SECOND) + 3 units day) ",
			nativeSQL(server1, null, "{fn timestampadd(SQL_TSI_DAY, 3, {ts '2024-01-01 10:00:00'})}"));
		// Escapes inside a quoted string stay untouched.
		assertEquals("select '{fn ucase(x)}'", nativeSQL(server1, null, "select '{fn ucase(x)}'"));
		assertEquals("like 'a!%' escape '!'", nativeSQL(server1, null, "like 'a!%' {escape '!'}"));
		// Unlike concat, ucase is refused on server1.
		assertRefused("{fn ucase(x)}", "ucase");
		assertRefused("{fn nosuch(x)}", "nosuch");
		assertRefused("{select 1}", "select 1");
	}

	@Test
	public void translatesDateTimeLiterals() throws Exception
	{
		// With a date format, 2024-03-01 becomes '03/01/2024'; without one, server1 gets a
		// DATETIME and server0 a quoted ISO date.
		assertEquals("'03/01/2024'", nativeSQL(server1, "MM/dd/yyyy", "{d '2024-03-01'}"));
		assertEquals("DATETIME (2024-03-01) YEAR TO DAY", nativeSQL(server1, null, "{d '2024-03-01'}"));
		assertEquals("'2024-03-01'", nativeSQL(server0, null, "{d '2024-03-01'}"));
		// A {t} literal gets the date 1970-01-01; fractions are cut, not rounded, to five digits
		// (.1234567 gives .12345) and padded (.1 gives .10000).
		assertEquals("DATETIME (1970-01-01 10:11:12) YEAR TO SECOND", nativeSQL(server1, null, "{t '10:11:12'}"));
		assertEquals("DATETIME (1970-01-01 10:11:12.12345) YEAR TO FRACTION(5)",
			nativeSQL(server1, null, "{t '10:11:12.1234567'}"));
		assertEquals("DATETIME (2024-01-01 10:00:00.10000) YEAR TO FRACTION(5)",
			nativeSQL(server1, null, "{ts '2024-01-01 10:00:00.1'}"));
	}

	@Test
	public void translatesOuterJoins() throws Exception
	{
		String sql = "select * from {oj customer c left outer join orders o on c.id = o.cust} where c.id > ?";
		// On server1 the on-condition joins the existing where with and; server0 keeps the ANSI
		// form.
		assertEquals("select * from customer c, outer(orders o) where c.id = o.cust and c.id > ?",
			nativeSQL(server1, null, sql));
		assertEquals("select * from customer c left outer join orders o on c.id = o.cust where c.id > ?",
			nativeSQL(server0, null, sql));
		// A right join puts the left table into outer(), and a where is added before order by.
		assertEquals("select * from orders o, outer(customer c) where c.id = o.cust order by 1",
			nativeSQL(server1, null, "select * from {oj customer c right outer join orders o on c.id = o.cust} order by 1"));
	}

	@Test
	public void translatesProcedureCalls() throws Exception
	{
		assertEquals("execute procedure add_item(?, ?)", nativeSQL(server1, null, "{call add_item(?, ?)}"));
		// The return placeholder is dropped, leaving only the argument parameters.
		assertEquals("execute procedure add_item(?)", nativeSQL(server1, null, "{? = call add_item(?)}"));
	}
}
