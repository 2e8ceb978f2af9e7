package gartetec.jdbc.informixbase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tables of an {oj ...} escape, stepped over with next().
 */
public class OuterJoinTables
{
	private static String footprint = "$Revision: #1 $";

	/**
	 * The whitespace around each match belongs to it, so only whole words split the text.
	 */
	private static final Pattern JOIN = Pattern.compile("(?i)\\s+(left|right)\\s+outer\\s+join\\s+");
	private static final Pattern ON = Pattern.compile("(?i)\\s+on\\s+");

	private final List<String> tableNames = new ArrayList<String>();
	private final List<String> aliases = new ArrayList<String>();
	private final List<Integer> joinTypes = new ArrayList<Integer>();
	/** The ON conditions joined with " and ". */
	final String conditions;
	private int current = -1;

	/** text: "t1 [alias] LEFT|RIGHT OUTER JOIN t2 [alias] ON condition ..." */
	OuterJoinTables(String text)
	{
		List<String> on = new ArrayList<String>();
		Matcher join = JOIN.matcher(text);
		int start = 0;
		int joinType = 0;
		boolean more;
		do
		{
			more = join.find();
			// Only the first ON splits, so a condition that contains " on " stays whole.
			String[] table = ON.split(text.substring(start, more ? join.start() : text.length()), 2);
			// The first table has no ON part; later ones may.
			if (table.length>1)
			{
				on.add(table[1].trim());
			}
			String[] words = table[0].trim().split("\\s+");
			tableNames.add(words[0]);
			// A second word is the alias, and any words after it are dropped.
			aliases.add(words.length>1 ? words[1] : null);
			// Each table gets the type of the join before it, 0 for the first table.
			joinTypes.add(joinType);
			if (more)
			{
				// JOIN matches only left or right, so anything that is not left is right.
				joinType = join.group(1).equalsIgnoreCase("left") ? 1035 : 1036;
				start = join.end();
			}
		}
		while (more);
		// Example: "t1 left outer join t2 on a = b right outer join t3 on c = d" gives t1, t2, t3
		// with join types 0, 1035, 1036 and conditions "a = b and c = d".
		conditions = String.join(" and ", on);
	}

	public boolean next()
	{
		// current starts at -1, so next() must be called before the first getter; once it answers
		// false the getters throw.
		return ++current<tableNames.size();
	}

	public String getTableName()
	{
		return tableNames.get(current);
	}

	/** The table's alias, null when it has none. */
	public String getAlias()
	{
		return aliases.get(current);
	}

	/** 1035 for a LEFT, 1036 for a RIGHT outer join of this table to those before it. */
	public int getJoinType()
	{
		return joinTypes.get(current);
	}
}
