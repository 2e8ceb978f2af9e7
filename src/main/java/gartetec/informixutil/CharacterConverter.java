package gartetec.informixutil;

import java.nio.charset.Charset;

/**
 * Decodes text in the character set it was made for.
 */
public class CharacterConverter
{
	private static String footprint = "$Revision: #1 $";

	private final Charset charset;

	public CharacterConverter(String charsetName)
	{
		// Charset.forName throws on an unknown or unsupported name, so a bad name fails here
		// rather than at decode.
		this.charset = Charset.forName(charsetName);
	}

	public String decode(byte[] bytes, int offset, int length)
	{
		// The String constructor checks offset and length against the array and throws when they
		// fall outside it.
		return new String(bytes, offset, length, charset);
	}
}
