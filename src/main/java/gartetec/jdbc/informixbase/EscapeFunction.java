package gartetec.jdbc.informixbase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * A {fn name(args)} escape.
 */
public class EscapeFunction
{
	private static String footprint = "$Revision: #1 $";

	private final int functionCode;
	private final String name;
	private final String argumentList;
	private final List<String> arguments = new ArrayList<String>();

	EscapeFunction(int functionCode, String name, String argumentList)
	{
		this.functionCode = functionCode;
		this.name = name;
		this.argumentList = argumentList;
		// split at the commas outside parentheses and quotes
		int depth = 0;
		int start = 0;
		// TOKEN matches a quoted string as a single token, so commas and parentheses inside quotes
		// never reach the checks below.
		for (Matcher m = EscapeTranslator.TOKEN.matcher(argumentList); m.find(); )
		{
			String token = m.group();
			if (token.equals("("))
			{
				depth++;
			}
			else if (token.equals(")"))
			{
				// A stray ')' makes depth negative, and commas after it are not split on.
				depth--;
			}
			else if (token.equals(",") && depth==0)
			{
				arguments.add(argumentList.substring(start, m.start()).trim());
				start = m.end();
			}
		}
		// The last argument is added after the loop. Example: "fname, lname" gives "fname" and
		// "lname"; an empty list gives one argument, "".
		arguments.add(argumentList.substring(start).trim());
	}

	/** Position of the name among the JDBC escape function names in alphabetical order, from 1. */
	public int getFunctionCode()
	{
		return functionCode;
	}

	/** Argument n, from 1. */
	public String getArgument(int n)
	{
		// n counts from 1, so a number past the last argument throws IndexOutOfBoundsException.
		return arguments.get(n-1);
	}

	/** The text between the parentheses. */
	public String getArgumentList()
	{
		return argumentList;
	}

	public String getOriginalText()
	{
		// The name and argument list are joined again, so any space before the parenthesis is
		// lost.
		return name+"("+argumentList+")";
	}
}
