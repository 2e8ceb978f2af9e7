/*
 * Stores and reads per-column values on the ColumnDescriptor entries of a column list: each method
 * fetches the descriptor by index through getColumn, setters write a value object plus its numeric
 * value type, and getters rebuild text or an int from the stored object's toString.
 */
package gartetec.jdbc.informix;

import gartetec.jdbc.informixbase.BaseColumnList;

public class ColumnBinder
    extends BaseColumnList
{
        private static String footprint = "$Revision: #1 $";

    // value type codes: 4 for integers, 10 for strings
    public void setInt(int i, int val)
        {
            ColumnDescriptor col= (ColumnDescriptor) getColumn(i);
            col.value = new Integer(val);
            col.valueType=4;
        }

    public void setString(int i, String val)
    {
        setValue(i, val, 10);
    }

    /**
     * The column must already hold a value; a null value makes trim throw.
     */
    public void trimValue(int i)
        {
            // The trimmed text is always stored as type 10, so trimming a column set by setInt
            // leaves a string-typed value.
            setValue(i, getString(i).trim(), 10);
        }

    public void setValue(int i, Object value, int type)
        {
            ColumnDescriptor col= (ColumnDescriptor) getColumn(i);
            col.value = value;
            col.valueType=type;
        }

    public int getInt(int i)
        {
            ColumnDescriptor col= (ColumnDescriptor) getColumn(i);
            // Parses the text form of whatever is stored, so a String "42" works, while
            // non-numeric text throws NumberFormatException.
            return Integer.parseInt(col.value.toString());
        }

    public String getString(int i)
		{
			ColumnDescriptor col= (ColumnDescriptor) getColumn(i);
			return col.value==null ? null : col.value.toString();
		}

}
