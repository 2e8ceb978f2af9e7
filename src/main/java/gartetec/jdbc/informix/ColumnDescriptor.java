/*
 * Holds one result column's Informix metadata and current value, filling the JDBC-facing fields of
 * BaseColumn. A descriptor is filled either from the wire, where readDescriptor or
 * readDescriptorExtended reads fixed-order fields from the protocol's PacketReader, or from a type
 * name, where parseTypeName sets typeCode, subtype and encodedLength and then calls applyTypeCode.
 * applyTypeCode turns the code into SQL type, type name, precision, scale, display size and flags,
 * unpacking decimal precision, scale and datetime qualifiers from encodedLength. decodeName pulls
 * the column name out of a byte buffer at dataOffset, and getSourceName caches a lazily loaded
 * name on the shared Protocol.
 */
package gartetec.jdbc.informix;

import java.sql.SQLException;
import java.sql.Types;

import gartetec.informixutil.CharacterConverter;
import gartetec.informixutil.Diagnostics;
import gartetec.informixutil.PacketReader;
import gartetec.informixutil.UtilException;
import gartetec.jdbc.informix.sqli.Protocol;
import gartetec.jdbc.informixbase.BaseColumn;
import gartetec.jdbc.informixbase.ExceptionFactory;
import gartetec.jdbc.informixbase.TypeHandle;

/**
 * The ColumnDescriptor class represents a column item as described
 * by Informix.
 *
 */

public class ColumnDescriptor
    extends BaseColumn
{
        private static String footprint = "$Revision: #2 $";

	/** Type information */
	public TypeHandle typeHandle;
	/** Data type of column */
	public int typeCode;
	/** Encoded length; for decimals (precision << 8) + scale. */
	public int encodedLength;
	/** Subtype code. */
	public int subtype;
	/** Name of the type. */
	public String typeName;
	/** Precision of column, if known. */
	public int precision;
	/** Scale of column, if known. */
	public int scale;
	/** Auxiliary information. */
	public int auxInfo;
	public boolean variableLength = true;

	/** Offset of the data in the buffer. */
	public int dataOffset;
	/** Length of the data. */
	public int byteLength;
	/** Length information from an extended descriptor. */
	public int lengthInfo;

	/** Java object for holding value. */
	public Object value;

	ExceptionFactory connection; // creates exceptions for this column
	Protocol source; // protocol the column was read from

	/**
	 * Reads strictly in sequence from the shared reader, so adding or reordering a read shifts
	 * every later field. Precision and scale land in this class's own fields; the base-class
	 * precision and scale for decimals come later from encodedLength in applyTypeCode.
	 */
	public void readDescriptor(Protocol protocol)
		throws UtilException
	{
		PacketReader reader = protocol.getReader ();

		dataOffset = reader.readShort();
		byteLength = reader.readInt();
		short packedType = reader.readShort();
		// Bit 0x100 flags a column without nulls: clear gives nullable 1, set gives 0, and the low
		// byte is the type code, so 0x102 yields nullable 0 and typeCode 2 (integer).
		super.nullable = (packedType & 0x100)==0 ? 1 : 0;
		typeCode = packedType & 0xFF;
		subtype = reader.readInt();
		typeName = protocol.readString();
		super.dataTypeName = protocol.readString();
		precision = reader.readShort();
		scale = reader.readShort();
		auxInfo = reader.readInt();
		encodedLength = reader.readInt();
		typeHandle = TypeHandle.forServer(protocol.getConnection().serverInfo);
		// Keeping the protocol's exception factory and the protocol itself lets applyTypeCode
		// raise errors and getSourceName find the source name.
		connection = protocol.exceptions;
		source = protocol;
	}

	/**
	 * In this layout nullability arrives as its own byte and precision and scale go straight into
	 * the base-class fields. The connection resolves the type handle from this descriptor, so that
	 * call comes only after typeCode, subtype and lengthInfo are read.
	 */
	public void readDescriptorExtended(Protocol protocol)
		throws SQLException, UtilException
	{
		PacketReader reader = protocol.getReader();

        super.nullable = reader.readByte();
        // Only the low byte of the short is kept as the type code, as in readDescriptor.
        typeCode = reader.readShort()&0xFF;
        subtype = reader.readInt();
        lengthInfo = reader.readInt();
        super.columnPrecision = reader.readShort();
        super.columnScale = reader.readShort();
        typeHandle = protocol.getConnection().getTypeHandle(null, this);
        connection = protocol.exceptions;
        source = protocol;
	}

    /**
     * Sets the base-class metadata from typeCode, with encodedLength supplying lengths, decimal
     * precision and scale, and datetime qualifiers. charMode reports nchar and nvarchar as CHAR
     * and VARCHAR instead of NCHAR and NVARCHAR. Extended codes 40 and 41 are refined by subtype
     * and overwrite typeCode; unmatched subtypes change nothing, and unlisted codes only reach
     * Diagnostics.
     */
    public void applyTypeCode(boolean charMode)
    	throws SQLException
    {
        String prefix=null;
        switch (typeCode)
        {
            // Code 10 sets the prefix and falls into the shared qualifier block; code 14 reaches
            // it with prefix still null and is rejected with UNSUPPORTED_TYPE.
            case 10 :
                prefix="datetime"; // fall to interval code
            case 14:
            {
                if (prefix==null)
                {
                    String args[]={"interval"};
                    throw connection.createException(InformixLocalMessages.UNSUPPORTED_TYPE, args);
                }

                // qualifier codes derived from encodedLength
                int startField=(encodedLength&0xff)-(encodedLength>>8);
                // endField works out to encodedLength>>8, and each start case adds an offset so
                // both switches share one field numbering. E.g. encodedLength 0x0804 (2052):
                // startField 4-8 = -4 (year), endField 8 (day), giving "datetime year to day",
                // DATE, precision 25-15 = 10.
                int endField=(encodedLength&0xff)-startField;

                // The start precision is the character width from that field through fraction(5),
                // e.g. 25 for year ("yyyy-mm-dd hh:mm:ss.fffff") and 14 for hour; an unmatched
                // startField leaves SQL type, name and precision as they were.
                switch (startField)
                {
                    case -4: /* year */
                        setSqlType(Types.TIMESTAMP);
                        super.dataTypeName=prefix+" year";
                        endField += 0;
                        super.columnPrecision=25;
                        break;
                    case 32: /* month */
                        setSqlType(Types.TIMESTAMP);
                        super.dataTypeName=prefix+" month";
                        endField += 4;
                        super.columnPrecision=20;
                        break;
                    case 66: /* day */
                        setSqlType(Types.TIMESTAMP);
                        super.dataTypeName=prefix+" day";
                        endField += 6;
                        super.columnPrecision=17;
                        break;
                    case 100: /* hour */
                        setSqlType(Types.TIME);
                        super.dataTypeName=prefix+" hour";
                        endField += 8;
                        super.columnPrecision=14;
                        break;
                    case 134: /* minute */
                        setSqlType(Types.TIME);
                        super.dataTypeName=prefix+" minute";
                        endField += 10;
                        super.columnPrecision=11;
                        break;
                    case 168: /* second */
                        setSqlType(Types.TIME);
                        super.dataTypeName=prefix+" second";
                        endField += 12;
                        super.columnPrecision=8;
                        break;
                    case 202: /* fraction */
                        setSqlType(Types.TIME);
                        super.dataTypeName=prefix+" fraction";
                        endField += 14;
                        super.columnPrecision=5;
                        break;
                }
                // The end case subtracts the width of the fields after it; e.g. encodedLength
                // 0x066A (1642) gives startField 106-6 = 100 (hour), endField 6+8 = 14 (second)
                // and precision 14-6 = 8. A fraction(n) end also sets scale n.
                switch (endField)
                {
                    case 4: /* year */
                        super.dataTypeName=super.dataTypeName+" to year";
                        super.columnPrecision-=21;
                        super.columnScale=0;
                        break;
                    case 6: /* month */
                        super.dataTypeName=super.dataTypeName+" to month";
                        super.columnPrecision-=18;
                        super.columnScale=0;
                        break;
                    case 8: /* day */
                        super.dataTypeName=super.dataTypeName+" to day";
                        super.columnPrecision-=15;
                        super.columnScale=0;
                        // Only a year start ending at day switches to DATE; every other year start
                        // stays TIMESTAMP.
                        if (startField==-4)
                        {
                            setSqlType(Types.DATE);
                        }
                        break;
                    case 10: /* hour */
                        super.dataTypeName=super.dataTypeName+" to hour";
                        super.columnPrecision-=12;
                        super.columnScale=0;
                        break;
                    case 12: /* minute */
                        super.dataTypeName=super.dataTypeName+" to minute";
                        super.columnPrecision-=9;
                        super.columnScale=0;
                        break;
                    case 14: /* second */
                        super.dataTypeName=super.dataTypeName+" to second";
                        super.columnPrecision-=6;
                        super.columnScale=0;
                        break;
                    case 15: /* fraction */
                        super.dataTypeName=super.dataTypeName+" to fraction(1)";
                        super.columnPrecision-=4;
                        super.columnScale=1;
                        break;
                    case 16: /* fraction */
                        super.dataTypeName=super.dataTypeName+" to fraction(2)";
                        super.columnPrecision-=3;
                        super.columnScale=2;
                        break;
                    case 17: /* fraction */
                        super.dataTypeName=super.dataTypeName+" to fraction(3)";
                        super.columnPrecision-=2;
                        super.columnScale=3;
                        break;
                    case 18: /* fraction */
                        super.dataTypeName=super.dataTypeName+" to fraction(4)";
                        super.columnPrecision-=1;
                        super.columnScale=4;
                        break;
                    case 19: /* fraction */
                        super.dataTypeName=super.dataTypeName+" to fraction(5)";
                        super.columnPrecision-=0;
                        super.columnScale=5;
                        break;
                }
			signed = false;
			break;
			}
            // Text and byte columns report Integer.MAX_VALUE as precision and display size rather
            // than anything taken from encodedLength.
            case 12 :
                super.dataTypeName="text";
                setSqlType(Types.LONGVARCHAR);
                super.searchable = 1;
                super.columnPrecision = Integer.MAX_VALUE;
                super.displaySize = Integer.MAX_VALUE;
			signed = false;
			break;
            case 11 :
                super.dataTypeName="byte";
                setSqlType(Types.LONGVARBINARY);
                super.searchable = 1;
                super.columnPrecision = Integer.MAX_VALUE;
                super.displaySize = Integer.MAX_VALUE;
			signed = false;
			break;
            case 17 :
                setSqlType(Types.BIGINT);
                super.dataTypeName = "INT8";
			break;
            case 18 :
                super.dataTypeName="serial8";
                setSqlType(Types.BIGINT);
                // Serial types are flagged auto-increment, not writable and read-only, exactly as
                // serial8 above.
                super.autoIncrement=true;
                writable = false;
                readOnly = true;
			break;
            case 6 :
                super.dataTypeName="serial";
                setSqlType(Types.INTEGER);
                super.autoIncrement=true;
                writable = false;
                readOnly = true;
			break;
            case 2 :
                super.dataTypeName="integer";
                setSqlType(Types.INTEGER);
			break;
            case 1 :
                super.dataTypeName="smallint";
                setSqlType(Types.SMALLINT);
			break;
            case 4 :
                super.dataTypeName="smallfloat";
                setSqlType(Types.REAL);
			break;
            case 3 :
                super.dataTypeName="float";
                setSqlType(Types.FLOAT);
			break;
            case 15:
                super.dataTypeName="nchar";
		// charMode picks between the plain and the national JDBC type; the type name stays nchar
		// either way.
		if (charMode)
		{
			setSqlType(Types.CHAR);
		}
		else
		{
			setSqlType(Types.NCHAR);
		}
                // For character types encodedLength is the declared length, used as both display
                // size and precision, e.g. char(20) gives 20.
                super.displaySize = encodedLength;
                super.columnPrecision = encodedLength;
                super.caseSensitive = true;
			signed = false;
            break;
            case 13 :
                super.dataTypeName="varchar";
                setSqlType(Types.VARCHAR);
                super.displaySize = encodedLength;
                super.columnPrecision = encodedLength;
			signed = false;
                super.caseSensitive = true;
            break;
            case 16:
                super.dataTypeName="nvarchar";
		if (charMode)
		{
			setSqlType(Types.VARCHAR);
		}
		else
		{
			setSqlType(Types.NVARCHAR);
		}
                super.displaySize = encodedLength;
                super.columnPrecision = encodedLength;
                super.caseSensitive = true;
			signed = false;
            break;
            case 0 :
                super.dataTypeName="char";
                setSqlType(Types.CHAR);
                super.displaySize = encodedLength;
                super.columnPrecision = encodedLength;
			signed = false;
                super.caseSensitive = true;
            break;
            case 5 :
                super.dataTypeName="decimal";
                setSqlType(Types.DECIMAL);
			// encodedLength is (precision << 8) | scale
                super.columnPrecision = (encodedLength >> 8) & 0xFF; // precision
                super.columnScale = encodedLength & 0xFF; // scale
                // Display size is precision plus 3; e.g. decimal(10,2) arrives as encodedLength
                // 0x0A02 (2562), giving precision 10, scale 2 and display size 13.
                super.displaySize = super.columnPrecision + 3;
            break;
            case 7 :
                super.dataTypeName="date";
                setSqlType(Types.DATE);
			signed = false;
            break;
            case 8 :
                super.dataTypeName="money";
                setSqlType(Types.DECIMAL);
			// encodedLength is (precision << 8) | scale
                super.columnPrecision = (encodedLength >> 8) & 0xFF; // precision
                super.columnScale = encodedLength & 0xFF; // scale
                super.displaySize = super.columnPrecision + 3;
                // Money unpacks exactly like decimal and differs only in the type name and the
                // currency flag.
                super.currency = true;
            break;
            case 45 :
                super.dataTypeName="boolean";
                setSqlType(Types.BIT);
		super.columnPrecision = 1;
		super.columnScale = 0;
			signed = false;
            break;
            case 41 : // extended internal code
				// Subtype 5 becomes typeCode 45, so a later call takes the plain boolean case;
				// subtypes 10 and 11 become typeCode 44 as BLOB or CLOB, and any other subtype
				// leaves everything unchanged.
				if (subtype==5) // boolean
				{
					super.dataTypeName="boolean";
					typeCode = 45;
					setSqlType(Types.BIT);
					super.columnPrecision = 1;
					super.columnScale = 0;
					signed = false;
				}
                else if (subtype==10) // binary lob
                {
					super.dataTypeName="blob";
					typeCode = 44;
					setSqlType(Types.BLOB);
					super.columnPrecision = Integer.MAX_VALUE;
					super.displaySize = Integer.MAX_VALUE;
					signed = false;
                }
                else if (subtype==11) // text lob
                {
					super.dataTypeName="clob";
					typeCode = 44;
					setSqlType(Types.CLOB);
					super.columnPrecision = Integer.MAX_VALUE;
					super.displaySize = Integer.MAX_VALUE;
					signed = false;
                }
            break;
            case 40 : // extended internal code
				if (subtype==1) // varying length char
				{
					// Subtype 1 becomes lvarchar with typeCode 43, a fixed display size of 2048
					// and value type 10, the same code ColumnBinder uses for string values.
					super.dataTypeName="lvarchar";
					typeCode = 43;
					setSqlType(Types.LONGVARCHAR);
					super.displaySize = 2048;
					super.valueType = 10;
					signed = false;
				}
            break;
            default :
		// Unknown codes are reported without throwing, so the metadata keeps whatever it held
		// before.
		Diagnostics.report("Informix type "+typeCode+" not supported.",false);
		break;
          
        }
    }

	/** Decode a column name. */
	public void decodeName(CharacterConverter coder, byte[] dataBuffer)
	{
		// Both names start empty, so a failed decode, whose exception is swallowed below, leaves
		// empty strings rather than null.
		super.columnName = "";
		super.columnLabel = "";

        int end=0;
        // The name runs from dataOffset to the first zero byte; e.g. dataOffset 4 with a zero at
        // index 9 decodes 5 bytes.
        for (int j=dataOffset; j<dataBuffer.length; j++)
        {
            if (dataBuffer[j]==0)
            {
                end=j;
                break;
            }
        }
        try
        {
            super.columnLabel=coder.decode(dataBuffer, dataOffset, end-dataOffset);
            super.columnName = super.columnLabel;
        }
        catch (Exception ex) {}

        // A name beginning with '(' is blanked, so such a column reports an empty name and label.
        if (super.columnName.length()>0 && super.columnName.charAt(0)=='(')
        {
            super.columnName = "";
            super.columnLabel = "";
        }
	}

    /**
     * The high field is the text between index 9 and the "to" searched from index 8, the low field
     * is what follows "to"; the high field sets SQL type and full-width precision, the low field
     * subtracts the trailing width using the same numbers as applyTypeCode. A name without "to"
     * gives pos -1 and substring throws. typeCode is left untouched.
     */
    final void parseDatetimeName(String typeName)
    {
        super.dataTypeName=typeName;
        int pos=typeName.indexOf("to",8);
        String highField=typeName.substring(9,pos).trim();
        String lowField=typeName.substring(pos+2).trim();

        if (highField.equals("year"))
        {
            setSqlType(Types.TIMESTAMP);
            super.columnPrecision=25;
            // Year to day has no time part, so it reports DATE; the day field below sets precision
            // and scale.
            if (lowField.equals("day"))
            {
                setSqlType(Types.DATE);
            }
        }
        else if (highField.equals("month"))
        {
            setSqlType(Types.TIMESTAMP);
            super.columnPrecision=20;
        }
        else if (highField.equals("day"))
        {
            setSqlType(Types.TIMESTAMP);
            super.columnPrecision=17;
        }
        else if (highField.equals("hour"))
        {
            setSqlType(Types.TIME);
            super.columnPrecision=14;
        }
        else if (highField.equals("minute"))
        {
            setSqlType(Types.TIME);
            super.columnPrecision=11;
        }
        else if (highField.equals("second"))
        {
            setSqlType(Types.TIME);
            super.columnPrecision=8;
        }
        else if (highField.equals("fraction"))
        {
            setSqlType(Types.TIME);
            super.columnPrecision=5;
        }

        if (lowField.startsWith("fraction"))
        {
            int subStart=lowField.indexOf('(');
            if (subStart==-1) // default to 3 decimals
            {
                super.dataTypeName+="(3)";
                super.columnPrecision -= 2;
                super.columnScale = 3;
            }
            else
            {
                // "fraction(n)" gives scale n and lowers precision by 5-n; e.g. "datetime hour to
                // fraction(2)" goes TIME, 14, then 14-3 = 11.
                super.columnScale = Integer.parseInt(lowField.substring(subStart+1, lowField.indexOf(')')));
                super.columnPrecision -= 5-super.columnScale;
            }
        }
        else if (lowField.equals("second"))
        {
            // Whole-field ends subtract the width of the fields after them, e.g. year to second
            // gives 25-6 = 19, the length of "yyyy-mm-dd hh:mm:ss".
            super.columnPrecision-=6;
            super.columnScale = 0;
        }
        else if (lowField.equals("minute"))
        {
            super.columnPrecision-=9;
            super.columnScale = 0;
        }
        else if (lowField.equals("hour"))
        {
            super.columnPrecision-=12;
            super.columnScale = 0;
        }
        else if (lowField.equals("day"))
        {
            super.columnPrecision-=15;
            super.columnScale = 0;
        }
        else if (lowField.equals("month"))
        {
            super.columnPrecision-=18;
            super.columnScale = 0;
        }
        else if (lowField.equals("year"))
        {
            super.columnPrecision-=21;
            super.columnScale = 0;
        }
    }

    /** Parse a type name such as char(n) or decimal(p,s). */
    public void parseTypeName(String name, boolean charMode)
    	throws SQLException
    {
        int pos=0, closePos=0, commaPos=0;
        name = name.toLowerCase(); // just in case we're mixed case!
        if (name.startsWith("char"))
        {
            pos = name.indexOf('(')+1;
            // The number in the parentheses becomes encodedLength, which applyTypeCode copies into
            // display size and precision; a name lacking the parentheses throws.
            encodedLength =  Integer.parseInt(name.substring(pos, name.indexOf(')')));
            super.dataTypeName="char";
        }
        else if (name.startsWith("varchar"))
        {
            pos = name.indexOf('(');
            commaPos = name.indexOf(',');
            closePos = name.indexOf(')');
            // Only the first number is kept, so varchar(40,10) gives encodedLength 40.
            if (commaPos == -1)
            {
                encodedLength =  Integer.parseInt(name.substring(pos+1, closePos));
            }
            else
            {
                encodedLength =  Integer.parseInt(name.substring(pos+1, commaPos));
            }
            super.dataTypeName="varchar";
        }
        else if (name.startsWith("decimal"))
        {
            pos = name.indexOf('(');
            commaPos = name.indexOf(',');
            closePos = name.indexOf(')');
            super.columnPrecision = 0;
            super.columnScale = 0;
            if (pos!=-1 || closePos!=-1)	// if no precision declared, leave at 0,0
            {
                if (commaPos==-1)
                {
                    super.columnPrecision =  Integer.parseInt(name.substring(pos+1, closePos));
                }
                else
                {
                    super.columnPrecision =  Integer.parseInt(name.substring(pos+1, commaPos));
                    super.columnScale =  Integer.parseInt(name.substring(commaPos+1, closePos));
                }
            }
            // Packs the values in the layout applyTypeCode unpacks, e.g. decimal(10,2) gives
            // (10<<8)+2 = 2562, and decimal without parentheses gives 0.
            encodedLength = (super.columnPrecision << 8) + super.columnScale;
            super.dataTypeName="decimal";
        }
        else if (name.startsWith("references"))
        {
			// first four letters of the referenced type
            super.dataTypeName=name.substring(10).trim().substring(0, 4);
        }
		else if (name.startsWith("datetime"))
		{
			// Datetime names return here, skipping both the type-code mapping and applyTypeCode,
			// so typeCode keeps its earlier value.
			parseDatetimeName(name);
			return;
		}
	    else
	    {
		// The type name is the text before the first space, e.g. "integer not null" becomes
		// "integer".
		pos = name.indexOf(' ');
		if (pos==-1)
		{
		    super.dataTypeName = name;
		}
		else
		{
			super.dataTypeName = name.substring(0, pos);
		}
	    }

        // map the type name to its Informix type code
        if (super.dataTypeName.equals("char"))
        {
            typeCode =  0;
        }
        else if (super.dataTypeName.equals("varchar"))
        {
            typeCode =  13;
        }
        else if (super.dataTypeName.equals("nchar"))
        {
            typeCode = 15;
        }
        else if (super.dataTypeName.equals("nvarchar"))
        {
            typeCode =  16;
        }
        else if (super.dataTypeName.equals("smallint"))
        {
            typeCode =  1;
        }
        else if (super.dataTypeName.equals("integer") || super.dataTypeName.equals("int"))
        {
            typeCode =  2;
        }
        else if (super.dataTypeName.equals("serial"))
        {
            typeCode =  6;
        }
        else if (super.dataTypeName.equals("int8"))
        {
            typeCode =  17;
        }
        else if (super.dataTypeName.equals("serial8"))
        {
            typeCode =  18;
        }
        else if (super.dataTypeName.equals("smallint"))
        {
            typeCode =  4;
        }
        else if (super.dataTypeName.equals("float"))
        {
            typeCode =  3;
        }
        else if (super.dataTypeName.equals("decimal"))
        {
            typeCode =  5;
        }
        else if (super.dataTypeName.equals("money"))
        {
            typeCode =  8;
        }
        else if (super.dataTypeName.equals("text"))
        {
            typeCode =  12;
        }
        else if (super.dataTypeName.equals("byte"))
        {
            typeCode =  11;
        }
        else if (super.dataTypeName.equals("boolean"))
        {
            typeCode =  45;
        }
        else if (super.dataTypeName.equals("clob"))
        {
            // Clob, blob and lvarchar get the code and subtype that applyTypeCode's extended cases
            // expect; there they end as typeCode 44 or 43.
            typeCode =  41;
            subtype = 11;
        }
        else if (super.dataTypeName.equals("blob"))
        {
            typeCode =  41;
            subtype = 10;
        }
        else if (super.dataTypeName.equals("date"))
        {
            typeCode =  7;
        }
        else if (super.dataTypeName.equals("smallfloat"))
        {
            typeCode =  4;
        }
        else if (super.dataTypeName.equals("lvarchar"))
        {
            typeCode =  40;
			subtype = 1;
        }
        // A name matching no check keeps the previous typeCode, so applyTypeCode then works on
        // that older code.
        applyTypeCode(charMode);
    }

	@Override
	public String getSourceName()
	{
		// The name is loaded once per Protocol and cached on it, so every descriptor read from the
		// same protocol shares it; a descriptor never read from a protocol returns null.
		if (source==null)
		{
			return null;
		}
		if (source.sourceName==null)
		{
			source.sourceName=source.loadSourceName();
		}
		return source.sourceName;
	}

	final boolean isCharacter()
	{
		// Judged by sqlType alone, so the answer reflects only what setSqlType last stored; CLOB
		// counts as character while BLOB does not.
		if (super.sqlType==Types.CHAR ||
			super.sqlType==Types.LONGVARCHAR ||
			super.sqlType==Types.VARCHAR ||
			super.sqlType==Types.NCHAR ||
			super.sqlType==Types.NVARCHAR ||
			super.sqlType==Types.LONGNVARCHAR ||
			super.sqlType==Types.CLOB)
		{
			return true;
		}
		return false;
	}
}
