package blackboard.platform.extension.service;

import java.util.Collection;

/** Stand-in for Blackboard Learn's ExtensionRegistry (what ExtensionRegistryFactory gives). */
public class ExtensionRegistry {

    ExtensionRegistry() {
    }

    /** The implementations registered for the extension point. */
    public <T> Collection<T> getExtensions(String extensionPoint) {
        throw new UnsupportedOperationException("ExtensionRegistry.getExtensions");
    }
}
