// Stand-in for the game engine's runtime: the value of an expression, an int or a String, that
// the host reads back as text.
package Expressions;

public class CValue
{
	Object value;

	public CValue(int i)
	{
		value = i;
	}

	public CValue(String s)
	{
		value = s;
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
