// Stand-in for the boolean flag patterns of the measurement SDK (not served).
package app.flags;

import java.util.regex.Pattern;

public final class BooleanPatterns {
    public static Pattern TRUE_PATTERN;
    public static Pattern FALSE_PATTERN;
}
