package com.ralnoro.atk.util;

public class AtkStringOp
{
	public final static boolean equals(String s1, String s2)
	{
		// Null-safe equality: two nulls are equal, and a null never equals a non-null string.
		return (s1 == s2) || ((s1 != null) && s1.equals(s2));
	}

	public final static boolean equalsIgnoreCase(String s1, String s2)
	{
		return (s1 == s2) || ((s1 != null) && s1.equalsIgnoreCase(s2));
	}

	public final static boolean isEmpty(String s1)
	{
		return (s1 == null || s1.length() == 0);
	}

	/**
	 * Drops only the space character; tabs, newlines and other whitespace are kept.
	 */
	public final static String removeBlanks(String source)
	{
		if (source == null)
			return null;

		char[] src = source.toCharArray();
		StringBuffer dest = new StringBuffer(src.length);

		for (int i = 0 ; i < src.length ; i++)
			if (src[i] != ' ')
				dest.append(src[i]);

		return dest.toString();
	}

	/**
	 * Width must be nonzero, because the initial buffer size divides by it. Breaks are made by
	 * overwriting the last seen whitespace with a newline, so no characters are inserted.
	 */
	public final static String wrap(String source, int width)
	{
		if (source == null)
			return null;

		char[] src = source.toCharArray();
		StringBuffer dest = new StringBuffer(src.length + src.length / width);
		int lineLength = 0;
		int lastSeparator = -1;

		for (int i = 0 ; i < src.length ; i++) {
			dest.append(src[i]);

			if (src[i] == ' ' || src[i] == '\t' || src[i] == '\n' || src[i] == '\r')
				lastSeparator = i;

			// The buffer and the source stay the same length, so lastSeparator indexes both. With
			// no whitespace yet seen, the line is not broken.
			if (lineLength >= width && lastSeparator >= 0) {
				dest.setCharAt(lastSeparator, '\n');
				// The new line starts after the separator. For example, a break at i=12 with the
				// separator at 9 leaves a line length of 3 before the increment below.
				lineLength = i - lastSeparator;
			}

			lineLength++;
		}

		return dest.toString();
	}

	public final static String trim(String string)
	{
		return (string == null) ? null : string.trim();
	}

	public final static String[] splitAndTrim(String inString, char delim)
	{
		String[] fields = split(inString, delim);
		int len = (fields == null) ? 0 : fields.length;

		for (int i = 0 ; i < len ; i++)
			fields[i] = fields[i].trim();

		return fields;
	}

	/**
	 * The escape-aware split removes the escapes, so an escaped delimiter stays in its field. A
	 * trailing escape character is dropped.
	 */
	public final static String[] splitAndTrim(String inString, char delim, char escape)
	{
		String[] fields = split(inString, delim, escape);
		int len = (fields == null) ? 0 : fields.length;

		for (int i = 0 ; i < len ; i++)
			fields[i] = fields[i].trim();

		return fields;
	}

	/**
	 * Returns one field more than the number of delimiters, so empty fields are kept. For example,
	 * "a,,b" gives {"a","","b"} and "" gives {""}. A null input gives an empty array.
	 */
	public final static String[] split(String inString, char delim)
	{
		if (inString == null)
			return new String[0];

		int fieldCount = 1;
		int newIndex = -1;

		// The first pass counts delimiters so the array can be sized exactly before the second
		// pass fills it.
		while ((newIndex = inString.indexOf(delim, newIndex + 1)) >= 0)
			fieldCount++;

		String[] values = new String[fieldCount];
		fieldCount = 0;

		int oldIndex = 0;
		while ((newIndex = inString.indexOf(delim, oldIndex)) >= 0) {
			if (newIndex > oldIndex)
				values[fieldCount++] = inString.substring(oldIndex, newIndex);
			else
				values[fieldCount++] = "";

			oldIndex = newIndex + 1;
		}

		if (inString.length() > oldIndex)
			values[fieldCount] = inString.substring(oldIndex);
		else
			values[fieldCount] = "";

		return values;
	}

	/**
	 * An escape character makes the next character literal, even if it is a delimiter. The
	 * counting loop skips that character in the same way, so the array size matches the fill loop.
	 */
	public final static String[] split(String inString, char delim, char escape)
	{
		if (inString == null)
			return new String[0];

		int fieldCount = 1;
		int len = inString.length();

		for (int idx = 0; idx < len; idx++) {

			if (inString.charAt(idx) == escape)
				++idx;

			else if (inString.charAt(idx) == delim)
				fieldCount++;
		}

		String[] values = new String[fieldCount];
		StringBuffer tmpstr = new StringBuffer();
		fieldCount = 0;

		for (int idx = 0; idx < len; idx++) {

			if (inString.charAt(idx) == escape) {
				// An escape at the very end of the input adds nothing to the field.
				if (++idx < len)
					tmpstr.append(inString.charAt(idx));
			}

			else if (inString.charAt(idx) == delim) {
				values[fieldCount++] = tmpstr.toString();
				tmpstr.setLength(0);
			}

			else {
				tmpstr.append(inString.charAt(idx));
			}
		}

		values[fieldCount] = tmpstr.toString();
		return values;
	}

	/**
	 * Only tab, newline, carriage return, backspace and backslash are escaped. Quotes pass through
	 * unchanged.
	 */
	public final static String escape(String inString)
	{
		if (inString == null)
			return null;

		int stringLen = inString.length();
		StringBuffer outString = new StringBuffer(stringLen);

		for (int idx = 0; idx < stringLen; idx++) {

			char c = inString.charAt(idx);

			switch(c) {

				case '\t': outString.append("\\t"); break;
				case '\n': outString.append("\\n"); break;
				case '\r': outString.append("\\r"); break;
				case '\b': outString.append("\\b"); break;
				case '\\': outString.append("\\\\"); break;

				default:
					outString.append(c);
			}
		}

		return outString.toString();
	}

	/**
	 * Replaces only the first occurrence of from. A null or empty from returns the input
	 * unchanged, and a null to deletes the match.
	 */
	public final static String substitute(String inString, String from, String to)
	{
		if (inString == null)
			return null;

		String s1 = (from == null) ? "" : from;
		String s2 = (to == null) ? "" : to;

		int stringLen = inString.length();
		StringBuffer outString = new StringBuffer(stringLen);

		int start = inString.indexOf(s1);
		int end = (start == -1) ? start : start + s1.length();

		if (isEmpty(s1) || start == -1)
			return inString;

		for (int i = 0; i < stringLen; i++) {

			if (i == start)
				outString.append(s2);

			else if (i <= start || i >= end)
				outString.append(inString.charAt(i));
		}

		return outString.toString();
	}

	/**
	 * Writes base-26 digits with the least significant first, so 27 gives "bb". Zero gives "a".
	 * Negative input produces characters below 'a'.
	 */
	public final static String nameFromInt(int num)
	{
		String result = "";

		do {
			result += (char)('a' + (num % 26));
			num /= 26;

		} while (num > 0);

		return result;
	}

	public final static String nameFromLong(long num)
	{
		String result = "";

		do {
			result += (char)('a' + (num % 26));
			num /= 26;

		} while (num > 0);

		return result;
	}

	/**
	 * Converts a literal-like string into an object. Quoted text becomes a String, a 'c' or '\c'
	 * form becomes a Character, and numbers become Integer, Long, Float or Double depending on the
	 * suffix and whether there is a dot. true and false become Boolean, and {a,b} becomes an
	 * Object[] parsed recursively. Otherwise a dotted name is tried as a class, and if that fails
	 * the trimmed string is returned.
	 */
	public final static Object parseObject(String str)
	{
		if (isEmpty(str))
			return null;

		String s = str.trim();
		int length = s.length();

		char firstChar = s.charAt(0);
		char lastChar = s.charAt(length - 1);

		switch (firstChar) {

		case '"':
			if (lastChar == '"')
				return s.substring(1, length - 1);
			break;

		case '\'':
			if (lastChar == '\'') {
				if (length == 3)
					return new Character(s.charAt(1));
				if ((length == 4) &&( s.charAt(1) == '\\'))
					return new Character(s.charAt(2));
			}
			break;

		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			if (s.indexOf('.') == -1) {
				if (lastChar == 'l'  ||  lastChar == 'L') {
					try { return new Long(s.substring(0, length - 1)); } catch (Exception ex) { break; }
				}
				else {
					try { return new Integer(s); } catch (Exception ex) { break; }
				}
			}
			else {
				if (lastChar == 'f'  ||  lastChar == 'F') {
					try { return new Float(s); } catch (Exception ex) { break; }
				}
				else {
					try { return new Double(s); } catch (Exception ex) { break; }
				}
			}

		// When a numeric parse succeeds it returns. When it fails it breaks out, and nothing falls
		// through here except the cases listed.
		case 'f':
		case 'F':
		case 't':
		case 'T':
			if (equalsIgnoreCase(s, "true"))
				return Boolean.TRUE;
			if (equalsIgnoreCase(s, "false"))
				return Boolean.FALSE;
			break;

		case '{':
			if (lastChar == '}') {
				// The elements are split on commas without regard to quotes, so nested braces or
				// quoted commas split too.
				String[] strArray = splitAndTrim(s.substring(1, length - 1), ',');
				Object[] objArray = new Object[strArray.length];
				for (int i = 0; i < strArray.length; i++)
					objArray[i] = parseObject(strArray[i]);
				return objArray;
			}
			break;

		default:
			break;
		}

		// Reached for any unconverted text containing a dot, including malformed numbers such as
		// "1.2.3".
		if (s.indexOf('.') != -1)
			try { return Class.forName(s); } catch (Exception ex) { }

  		return s;
	}
 
   /**
	* Verify if a string contains the pattern in the source array and return it position in the array.
	* The comparison is case sensitive. If not found, it returns -1 instead.
	* @param source String array that we are looking for a match.
	* @param str String (or pattern) that we are trying to match.
	* @return position of pattern, if found, -1 instead
	*/
   public static int contains(String[] source, String str) {
	   int index = -1;
	   if( (str == null) || (source == null))
		   return(index);
	   int cnt = source.length;
	   for( int i=0; i < cnt ; i++) {
		   // Matches a substring, not the whole element. Any null element throws.
		   if (source[i].indexOf(str) >= 0)
			   return(i);
	   }
	   return(-1);
	}
  
  /**
   * Verify if a string contains the pattern in the source array and return it position in the array.
   * The comparison is case insensitive. If not found, it returns -1 instead.
   * @param source String array that we are looking for a match.
   * @param str String (or pattern) that we are trying to match.
   * @return position of pattern, if found, -1 instead
   */
  public final static int containsIgnoreCase(String[] source, String str) {
		  if( (str == null) || (source == null))
			  return(-1);
		   // Upper-cases copies so the caller's array is left unchanged.
		   String[] source2 = new String[source.length];
		   for( int i=0; i < source.length ; i++)
		   	source2[i] = source[i].toUpperCase();
		   String str2 = str.toUpperCase();
		   return(contains(source2, str2));
	}

  /**
   * Verify if the source string ends with str
   * @param source source
   * @param str pattern
   * @return true if the source contains at its end the str
   */
  public final static boolean endsWith(String source, String str) {
	  if((source == null) || (str == null))
		  return(false);
	  return(source.endsWith(str));
	}
	
  /**
   * Verify if the source string ends with str, ignoring case
   * @param source source
   * @param str pattern
   * @return true if the source contains at its end the str
   */
  public final static boolean endsWithIgnoreCase(String source, String str) {
	  if((source == null) || (str == null))
		  return(false);
	  int sourceLen = source.length();
	  int strLen = str.length();
	  if(strLen > sourceLen)
		  return(false);
	  return(equalsIgnoreCase(source.substring(sourceLen-strLen), str));
	}
	
	/**
	* Verify if a string equals the pattern in the source array and return it position in the array.
	* The comparison is case sensitive. If not found, it returns -1 instead.
	* @param source String array that we are looking for a match.
	* @param str String (or pattern) that we are trying to match.
	* @return position of pattern, if found, -1 instead
	*/
	public final static int in(String[] source, String str) {
		if( (str == null) || (source == null))
			return(-1);
		for( int i=0; i < source.length ; i++) {
			if(source[i].equals(str))
			return(i);
		}
		return(-1);
	}
 
	/**
	* Verify if a string equals the pattern in the source array and return it position in the array.
	* The comparison is case insensitive. If not found, it returns -1 instead.
	* @param source String array that we are looking for a match.
	* @param str String (or pattern) that we are trying to match.
	* @return position of pattern, if found, -1 instead
	*/
	public final static int inIgnoreCase(String[] source, String str) {
		if( (str == null) || (source == null))
			return(-1);
		String[] source2 = new String[source.length];
		for( int i=0; i < source.length ; i++)
			source2[i] = source[i].toUpperCase();
		String str2 = str.toUpperCase();
		return(in(source2, str2));
	}
	
  /**
   * Verify if a string begins with the text in str
   * @param source String to look for
   * @param str pattern to match
   * @return true if string source starts with str
   */
  public final static boolean startsWith(String source, String str) {
	  if((source == null) || (str == null))
		  return(false);
	  return(source.startsWith(str));
  }
	
  /**
   * Verify if a string begins with the text in str, ignoring case
   * @param source String to look for
   * @param str pattern to match
   * @return true if string source starts with str
   */
  public final static boolean startsWithIgnoreCase(String source, String str) {
	  if((source == null) || (str == null))
		  return(false);
	  int sourceLen = source.length();
	  int strLen = str.length();
	  if(strLen > sourceLen)
		  return(false);
	  return(equalsIgnoreCase(source.substring(0,strLen), str));
  }
}
