package blackboard.platform.extension.service;

/** Stand-in for Blackboard Learn's ExtensionRegistryFactory: gives the one ExtensionRegistry. */
public final class ExtensionRegistryFactory {

    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    private ExtensionRegistryFactory() {
    }

    public static ExtensionRegistry getInstance() {
        return INSTANCE;
    }
}
