package gartetec.jdbc.informixbase;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the JDBC escapes in SQL text and has the server's side translate each.
 */
public abstract class EscapeTranslator
{
	private static String footprint = "$Revision: #1 $";

	/** The JDBC escape function names in alphabetical order: a function's code is its position. */
	private static final String[] FUNCTIONS = {
		"abs", "acos", "ascii", "asin", "atan", "atan2", "ceiling", "char", "char_length",
		"character_length", "concat", "convert", "cos", "cot", "curdate", "current_date",
		"current_time", "current_timestamp", "curtime", "database", "dayname", "dayofmonth",
		"dayofweek", "dayofyear", "degrees", "difference", "exp", "extract", "floor", "hour",
		"ifnull", "insert", "lcase", "left", "length", "locate", "log", "log10", "ltrim", "minute",
		"mod", "month", "monthname", "now", "octet_length", "pi", "position", "power", "quarter",
		"radians", "rand", "repeat", "replace", "right", "round", "rtrim", "second", "sign", "sin",
		"soundex", "space", "sqrt", "substring", "tan", "timestampadd", "timestampdiff", "truncate",
		"ucase", "user", "week", "year" };

	/** Quoted text, which is passed over, the characters that delimit escapes and arguments, and the word where. */
	static final Pattern TOKEN = Pattern.compile("'[^']*'?|\"[^\"]*\"?|[{}(),]|\\b(?i:(where))\\b");

	/**
	 * (.*) is greedy: the argument list runs to the last ')' of the body, keeping nested calls
	 * whole.
	 */
	private static final Pattern FUNCTION = Pattern.compile("(?is)fn\\s+(\\w+)\\s*\\((.*)\\)");
	/**
	 * Group 2 keeps the quotes, for a server that takes the literal as written; group 3 is the
	 * text inside them.
	 */
	private static final Pattern LITERAL = Pattern.compile("(?is)(d|t|ts)\\s*('(.*)')");
	private static final Pattern OUTER_JOIN = Pattern.compile("(?is)oj\\s+(.*)");
	private static final Pattern ESCAPE = Pattern.compile("(?is)escape\\s*'.*'");
	/**
	 * An optional "? =" is allowed before call; group 1 is the name, up to whitespace or '(', and
	 * group 2 the arguments.
	 */
	private static final Pattern CALL = Pattern.compile("(?is)(?:\\?\\s*=\\s*)?call\\s+([^\\s(]+)\\s*\\((.*)\\)");

	/** 1 when the server takes escapes of this kind as written. */
	public abstract int getSupportLevel(int escapeType);

	public abstract String translateProcedureCall(ProcedureCall call);

	/** null when the function has no translation. */
	public abstract String translateFunction(EscapeFunction function);

	public abstract String translateDateTimeLiteral(DateTimeLiteral literal);

	public abstract String translateOuterJoin(OuterJoinTables tables);

	public abstract boolean supportsEscapes();

	public abstract void completeTranslation(StringBuilder sql, int pos);

	/** The SQL with each escape replaced, innermost first. */
	public String translate(String sql)
		throws SQLException
	{
		// Without escape support the SQL comes back untouched, braces included.
		if (!supportsEscapes())
		{
			return sql;
		}
		StringBuilder buf = new StringBuilder(sql);
		// open is the last '{' seen, so the first '}' closes the innermost escape.
		int open = -1;
		// Quoted text is one match, so braces inside string literals are never taken for escapes.
		for (Matcher m = TOKEN.matcher(buf); m.find(); )
		{
			if (m.group().equals("{"))
			{
				open = m.start();
			}
			else if (m.group().equals("}") && open!=-1)
			{
				replaceEscape(buf, open, m.end());
				// look again from the start: the escape around this one can be translated now
				m.reset(buf);
				open = -1;
			}
		}
		return buf.toString();
	}

	private void replaceEscape(StringBuilder sql, int start, int end)
		throws SQLException
	{
		// The braces are dropped and the body trimmed, then the patterns are tried in this order.
		String body = sql.substring(start+1, end-1).trim();
		String text;
		String conditions = "";
		Matcher m;
		if ((m = FUNCTION.matcher(body)).matches())
		{
			// binarySearch needs FUNCTIONS sorted; an unlisted name gives a negative result, so
			// code ends up 0 or less. Example: abs is 1, concat 11, curdate 15.
			int code = Arrays.binarySearch(FUNCTIONS, m.group(1).toLowerCase())+1;
			text = code>0 ? translateFunction(new EscapeFunction(code, m.group(1), m.group(2))) : null;
			if (text==null)
			{
				throw new SQLException("Escape function not supported: "+m.group(1));
			}
		}
		else if ((m = LITERAL.matcher(body)).matches())
		{
			String kind = m.group(1).toLowerCase();
			// LITERAL allows only d, t and ts, so any kind that is neither d nor t is ts.
			int type = kind.equals("d") ? 8194 : kind.equals("t") ? 8193 : 8195;
			// At support level 1 the quoted literal stays as written, losing only the braces and
			// the keyword.
			text = getSupportLevel(type)==1 ? m.group(2) : translateDateTimeLiteral(new DateTimeLiteral(type, m.group(3)));
		}
		else if ((m = OUTER_JOIN.matcher(body)).matches())
		{
			if (getSupportLevel(8208)==1)
			{
				// The join text stays, losing only the braces and oj.
				text = m.group(1);
			}
			else
			{
				OuterJoinTables tables = new OuterJoinTables(m.group(1));
				text = translateOuterJoin(tables);
				// The ON conditions leave the join text and are placed into a WHERE clause below.
				conditions = tables.conditions;
			}
		}
		// an escape character that the server does not take has no translation
		else if (ESCAPE.matcher(body).matches() && getSupportLevel(8212)==1)
		{
			text = body;
		}
		else if ((m = CALL.matcher(body)).matches())
		{
			text = translateProcedureCall(new ProcedureCall(m.group(1), m.group(2)));
		}
		else
		{
			throw new SQLException("Escape not supported: {"+body+"}");
		}
		sql.replace(start, end, text);
		if (!conditions.isEmpty())
		{
			// into the WHERE clause that follows, or a new one right after the join
			int at = start+text.length();
			String where = " where "+conditions;
			// The search starts after the replaced join, so an earlier WHERE is not used; group 1
			// is set only for the word where, outside quotes.
			for (Matcher w = TOKEN.matcher(sql).region(at, sql.length()); w.find(); )
			{
				if (w.group(1)!=null)
				{
					at = w.end();
					where = " "+conditions+" and";
					break;
				}
			}
			// With no later WHERE, " where conditions" goes right after the join text.
			sql.insert(at, where);
		}
		// This runs after every escape and gets the position where the replacement starts.
		completeTranslation(sql, start);
	}
}
