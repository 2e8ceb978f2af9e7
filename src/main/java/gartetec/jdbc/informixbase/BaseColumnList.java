package gartetec.jdbc.informixbase;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a statement or result, numbered from 1 as in JDBC.
 */
public class BaseColumnList
{
	private static String footprint = "$Revision: #1 $";

	private final List<BaseColumn> columns = new ArrayList<BaseColumn>();

	public void addColumn(BaseColumn column)
	{
		// Column numbers follow the order of addColumn calls.
		columns.add(column);
	}

	public BaseColumn getColumn(int i)
	{
		// i counts from 1, so 0 or a number past the last column throws IndexOutOfBoundsException.
		return columns.get(i-1);
	}
}
