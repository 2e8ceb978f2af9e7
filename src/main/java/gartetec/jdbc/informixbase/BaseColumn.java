package gartetec.jdbc.informixbase;

/**
 * The JDBC metadata and value type of a column, as a driver fills them in.
 */
public class BaseColumn
{
	private static String footprint = "$Revision: #1 $";

	/**
	 * 1 and 0 as in ResultSetMetaData.columnNullable and columnNoNulls, the values the tests
	 * expect.
	 */
	public int nullable;
	public String dataTypeName;
	public int columnPrecision;
	public int columnScale;
	public int searchable;
	public int displaySize;
	public boolean autoIncrement;
	public boolean writable;
	public boolean readOnly;
	public boolean signed;
	public boolean caseSensitive;
	public boolean currency;
	/** Code of the Java type of the column's value. */
	public int valueType;
	public String columnName;
	public String columnLabel;
	/** java.sql.Types code. */
	public int sqlType;

	public void setSqlType(int sqlType)
	{
		// Sets only sqlType; dataTypeName and the other fields stay as they were.
		this.sqlType = sqlType;
	}

	/** Name of the column's source; none here. */
	public String getSourceName()
	{
		// Subclasses that know the source override this.
		return null;
	}
}
