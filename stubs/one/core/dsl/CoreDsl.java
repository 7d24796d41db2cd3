// Plain stand-in.
package one.core.dsl;

import one.core.OneEngine;

public interface CoreDsl {

    OneEngine getDefaults();

}
