package blackboard.platform.plugin;

/** Stand-in for Blackboard Learn's PlugInManagerFactory: gives the one PlugInManager. */
public final class PlugInManagerFactory {

    private static final PlugInManager INSTANCE = new PlugInManager();

    private PlugInManagerFactory() {
    }

    public static PlugInManager getInstance() {
        return INSTANCE;
    }
}
