/*
 * Translates JDBC escape clauses into Informix SQL for one connection. getSupportLevel answers per
 * escape type code, partly from the connection's date format, server version and server type. The
 * translate methods rewrite scalar functions, date, time and timestamp literals, procedure calls
 * and outer joins into Informix syntax, using the connection for server type and date formatting
 * and the settings for the database name.
 */
package gartetec.jdbc.informix;

import java.sql.Date;

import gartetec.jdbc.informixbase.DateTimeLiteral;
import gartetec.jdbc.informixbase.EscapeFunction;
import gartetec.jdbc.informixbase.EscapeTranslator;
import gartetec.jdbc.informixbase.OuterJoinTables;
import gartetec.jdbc.informixbase.ProcedureCall;

public class ExpressionFormatter
	extends EscapeTranslator
{
    private static String footprint = "$Revision: #1 $";

    ConnectionSettings settings;
    InformixImplConnection connection;

    ExpressionFormatter(InformixImplConnection connection, ConnectionSettings settings)
    {
        this.connection = connection;
        this.settings = settings;
    }

    @Override
    public int getSupportLevel(int escapeType)
    {
        switch (escapeType)
        {
            case 8193:
				break;
            case 8194:
				if (connection.dateFormat!=null)
				{
					return 2;
				}
				break;
            case 8208:
				// From version 9020 up this returns 1; below it the case falls into default and
				// returns 2.
				if (connection.serverVersion>=9020)
				{
					return 1;
				}
            default:
				return 2;
			case 8212:
				return 1;
	    }
		// Only 8193, and 8194 without a date format, get here: server type 0 gives 1, any other
		// gives 2.
		if (connection.serverInfo.getServerType()==0)
		{
			return 1;
		}
	    return 2;
    }


    @Override
    public String translateProcedureCall(ProcedureCall proc)
    {
        return "execute procedure "+proc.getName()+"("+proc.getArguments()+")";
    }

    @Override
    public String translateFunction(EscapeFunction node)
    {
        // Starts from the escape's original text, which unhandled codes and unsupported date parts
        // return; the listed codes return null, and every other result gets a trailing space.
        String result = node.getOriginalText();
        switch (node.getFunctionCode())
        {
            case 2 :
            case 8 :
            case 26 :
            case 32 :
            case 33 :
            case 36 :
            case 52 :
            case 54 :
            case 60 :
            case 61 :
            case 68 :
                return null;
            case 7:
            case 50:
            case 51:
            case 58:
                return null;
            case 11:
                result=node.getArgument(1)+ "||" + node.getArgument(2);
            break;
            case 14:
                result="(1/tan("+node.getArgumentList()+"))";
            break;
            case 15:
                result="today";
            break;
            case 19:
                result="current hour to second";
            break;
            case 20:
                result="'"+settings.database+"'";
            break;
            case 22:
                result="day("+node.getArgumentList()+")";
            break;
            case 23:
                result="(weekday("+node.getArgumentList()+")+1)";
            break;
            case 29:
                result="trunc("+node.getArgument(1)+",0)";
            break;
            case 34:
                // Uses Informix bracket subscripts, taking characters 1 through the second
                // argument.
                result=node.getArgument(1)+ "[1,"+node.getArgument(2)+"]";
            break;
            case 37:
                result="logn("+node.getArgumentList()+")";
            break;
            case 39:
                result="trim(leading from "+node.getArgument(1)+")";
            break;
            case 44:
                result="current";
            break;
            case 46:
                result="3.14159";
            break;
            case 48:
                result="pow("+node.getArgumentList()+")";
            break;
            case 56:
                result="trim(trailing from "+node.getArgument(1)+")";
            break;
            case 63:
                result="substr("+node.getArgument(1)+","+node.getArgument(2)+","+node.getArgument(3)+")";
            break;
            case 65:  /* (part, interval, stamp) -> stamp */
                {
					// The part is the first argument's text from index 8 on; only DAY, MONTH and
					// YEAR become date arithmetic with "units", and any other part breaks out and
					// keeps the original text.
					String part=node.getArgument(1).toString().substring(8);
					if (!part.equals("DAY") && !part.equals("MONTH") && !part.equals("YEAR"))
					{
						break;
					}
                    result="(date("+node.getArgument(3)+") + "+node.getArgument(2)+" units "+part.toLowerCase() +")";
                }
            break;
            case 66:  /* (part, stamp, stamp) -> int */
                {
					String part=node.getArgument(1).toString().substring(8);
                    // The span is whole days divided by a fixed 1, 30 or 365 and truncated, e.g.
                    // 400 days with YEAR gives trunc(400/365) = 1; date() drops the time of day
                    // first.
                    int daysPerPart=-1;
					if (part.equals("DAY"))
                    {
						daysPerPart=1;
                    }
                    else if (part.equals("MONTH"))
                    {
						daysPerPart=30;
					}
					else if (part.equals("YEAR"))
					{
						daysPerPart=365;
					}
					else
					{
						break;
					}
                    result="trunc((date("+node.getArgument(3)+")-date("+node.getArgument(2)+"))/"+daysPerPart+")";
                }
            break;
            case 67:
                result="trunc("+node.getArgumentList()+")";
            break;
            case 69:
                result="user";
            break;
        }
        return result + " ";
    }

	@Override
	public String translateDateTimeLiteral(DateTimeLiteral literal)
    {
        if (literal.getLiteralType()==8194)
        {
            return connection.formatDateLiteral(null, literal);
        }
        if (literal.getLiteralType()==8193)
        {
			String value = literal.getTimeText();
            if (value!=null)
			{
				String date=null;
				// Server type 1 gets a fixed date part, any other server today's date in
				// yyyy-mm-dd form from java.sql.Date.
				if (connection.serverInfo.getServerType()==1)
				{
					date="1970-01-01";
				}
				else
				{
					date=new Date(System.currentTimeMillis()).toString();
				}
				int len=value.length();
				// An 8-character time (hh:mm:ss) maps to whole seconds; longer text is cut to 14
				// characters (hh:mm:ss.fffff) to fit fraction(5).
				if (len==8)
				{
					return "DATETIME ("+date+" "+value+") YEAR TO SECOND";
				}
				if (len>14)
				{
					value=value.substring(0, 14);
				}
				return "DATETIME ("+date+" "+value+") YEAR TO FRACTION(5)";
			}
			return value;
        }
		String value = literal.getTimestampText();
		if (value!=null)
		{
			// A shorter timestamp is completed from the padding at its own length; e.g. 21
			// characters (one fraction digit) take the last 4 padding characters to reach the 25
			// of YEAR TO FRACTION(5). Exactly 19 characters stay YEAR TO SECOND, and anything over
			// 25 is cut.
			String padding="1900-01-01 00:00:00.00000";
			int len=value.length();
			if (len==19)
			{
				return "DATETIME ("+value+") YEAR TO SECOND";
			}
			if (len<25)
			{
				value=value+padding.substring(len);
			}
			else
			{
				value=value.substring(0, 25);
			}
			return "DATETIME ("+value+") YEAR TO FRACTION(5)";
		}
		return value;
    }

    @Override
    public String translateOuterJoin(OuterJoinTables tables)
    {
        // The first table is written plainly; a later table of join type 1035 is appended as ",
        // outer(name)", while any other type goes in front and wraps all text so far, e.g. A then
        // B gives "B, outer(A)".
        StringBuilder buf = new StringBuilder();
        while (tables.next())
        {
            int type = tables.getJoinType();
            String name = tables.getTableName();
            String alias = tables.getAlias();
            if (alias!=null)
            {
                name+=" "+alias;
            }
            if (buf.length()==0)
            {
                buf.append(name);
            }
            else
            {
                if (type==1035)
                {
                    buf.append(", outer(");
                    buf.append(name);
                    buf.append(')');
                }
                else
                {
                    buf.insert(0, ", outer(");
                    buf.insert(0, name);
                    buf.append(')');
                }
            }
        }
        return buf.toString();
    }

    @Override
    public boolean supportsEscapes()
    {
        return true;
    }

    @Override
    public void completeTranslation(StringBuilder sql, int pos)
    {
	}
}
