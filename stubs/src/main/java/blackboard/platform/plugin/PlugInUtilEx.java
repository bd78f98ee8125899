package blackboard.platform.plugin;

import java.util.concurrent.Callable;

/** Stand-in for Blackboard Learn's PlugInUtilEx. */
public final class PlugInUtilEx {

    private PlugInUtilEx() {
    }

    /** Runs the callable with the given plug-in as the current one and the class loader as the context one. */
    public static <T> T callWithCurrentPlugInAndContextClassLoader(Callable<T> callable, String vendorId,
            String handle, ClassLoader classLoader) throws Exception {
        throw new UnsupportedOperationException("PlugInUtilEx.callWithCurrentPlugInAndContextClassLoader");
    }
}
