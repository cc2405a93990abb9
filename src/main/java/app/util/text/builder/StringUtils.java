/*
 * Starts a StringBuilder from text, so appends can be chained.
 */
package app.util.text.builder;

public final class StringUtils {
	/**
	 * A StringBuilder that starts with the given text.
	 */
	public static StringBuilder builder(String s) {
		return new StringBuilder(s);
	}
}
