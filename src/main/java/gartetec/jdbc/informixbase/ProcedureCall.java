package gartetec.jdbc.informixbase;

/**
 * A {call name(args)} escape.
 */
public class ProcedureCall
{
	private static String footprint = "$Revision: #1 $";

	private final String name;
	private final String arguments;

	ProcedureCall(String name, String arguments)
	{
		// arguments is the text between the outer parentheses, untrimmed.
		this.name = name;
		this.arguments = arguments;
	}

	public String getName()
	{
		return name;
	}

	/** The text between the parentheses. */
	public String getArguments()
	{
		return arguments;
	}
}
