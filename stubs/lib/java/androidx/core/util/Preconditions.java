/*
 * Stand-in for androidx.core.util.Preconditions (androidx.core:core, served only by Google's
 * repository): the two checks that the SDK's OMA code calls.
 */
package androidx.core.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
}
