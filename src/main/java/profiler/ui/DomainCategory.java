/*
 * Holds one category as an int name and a float share, with value equality over both fields.
 */
package profiler.ui;


public final class DomainCategory {
	public final int name;
	public final float percentage;

	public DomainCategory(int name, float percentage) {
		this.name = name;
		this.percentage = percentage;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("DomainCategory(name=");
		builder = builder.append(name).append(", percentage=");
		builder = builder.append(percentage).append(")");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// For name 3 the hash is 93 plus the share's bit pattern, wrapping on int overflow.
		int result = name * 31;
		// floatToIntBits matches equals, which uses Float.compare, so NaN equals NaN while 0.0f
		// and -0.0f differ.
		int percentageBits = Float.floatToIntBits(percentage);
		result = percentageBits + result;
		return result;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else {
			if (other instanceof DomainCategory) {
				DomainCategory category = (DomainCategory) other;
				if (name == category.name && Float.compare(percentage, category.percentage) == 0) {
					return true;
				}
			}

			return false;
		}
	}
}
