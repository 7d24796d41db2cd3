// Plain stand-in.
package one.common;

import one.core.dsl.CoreDsl;

public class One {

    private static CoreDsl dsl;

    public static CoreDsl getDsl() {
        return dsl;
    }

    public static void setDsl(final CoreDsl newDsl) {
        dsl = newDsl;
    }

}
