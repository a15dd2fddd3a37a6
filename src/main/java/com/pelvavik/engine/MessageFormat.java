package com.pelvavik.engine;

public class MessageFormat {
    /**
     * Replaces {0}, {1} ... with the arguments as String.valueOf gives them, so numbers stay
     * without grouping.
     */
    public static String Format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Example: Format("{0} of {1}", 3, 10) gives "3 of 10". Placeholders with no argument
            // stay as written, and arguments are substituted in order.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
