/*
 * Shares one java.util.Random instance process-wide through a static field.
 */
package app.util.random;

import java.util.Random;

public class RandomHolder {
	public static final Random random = new Random();

}
