package mjh.util;

/**
 * Debug output on System.out, shown while the level is above 0.
 */
public class Debug {
	private static int level = 0;

	public static void set(Object who, int level) {
		Debug.level = level;
	}

	public static void message(Object who, String text) {
		if (level > 0)
			System.out.println(who.getClass().getSimpleName() + ": " + text);
	}
}
