package gartetec.jdbc.informixbase;

import java.sql.Date;

/**
 * A {d 'v'}, {t 'v'} or {ts 'v'} escape: literal type 8194, 8193 or 8195.
 */
public class DateTimeLiteral
{
	private static String footprint = "$Revision: #1 $";

	private final int literalType;
	private final String text;

	/**
	 * text is what stood between the quotes, without the quotes.
	 */
	DateTimeLiteral(int literalType, String text)
	{
		this.literalType = literalType;
		this.text = text;
	}

	public int getLiteralType()
	{
		return literalType;
	}

	public String getTimeText()
	{
		return text;
	}

	public String getTimestampText()
	{
		// Both getters answer the same unparsed text.
		return text;
	}

	/** The date of a {d 'yyyy-mm-dd'} literal. */
	public Date getDate()
	{
		// A t or ts literal's text does not fit yyyy-mm-dd, and Date.valueOf throws
		// IllegalArgumentException on it.
		return Date.valueOf(text);
	}
}
