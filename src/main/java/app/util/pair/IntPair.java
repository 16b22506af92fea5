/*
 * Immutable pair of ints compared by value.
 */
package app.util.pair;

public final class IntPair
{
	public final int first;
	public final int second;
	
	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		else if(o instanceof IntPair)
		{
			final IntPair that = (IntPair) o;
			// Equal only when both components match in order, so (1, 2) differs from (2, 1).
			return this.first == that.first && this.second == that.second;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public final int hashCode()
	{
		// Example: (1, 2) hashes to (16337 + 1) * 31 + 2 = 506480.
		return (16337 + this.first) * 31 + this.second;
	}
}
