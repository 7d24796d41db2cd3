// Plain stand-in.
package one.engine.nx;

import one.core.OneEngine;

public abstract class SharedOneEngine implements OneEngine {

    private final Settings settings = new Settings();

    @Override
    public Settings getSettings() {
        return this.settings;
    }

}
