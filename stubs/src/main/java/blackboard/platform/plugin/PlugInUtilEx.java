package blackboard.platform.plugin;

import java.util.concurrent.Callable;

/** Stand-in for Blackboard Learn's PlugInUtilEx. */
public final class PlugInUtilEx {

    private PlugInUtilEx() {
    }

    /**
     * Runs the callable on behalf of the installed plug-in (vendor, handle) with the class loader as the thread's
     * context class loader (bundles are found through it), then puts the previous one back.
     */
    public static <T> T callWithCurrentPlugInAndContextClassLoader(Callable<T> callable, String vendorId,
            String handle, ClassLoader classLoader) throws Exception {
        if (PlugInManagerFactory.getInstance().getPlugIn(vendorId, handle) == null) {
            throw new IllegalArgumentException("No plug-in " + vendorId + "-" + handle);
        }
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(classLoader);
        try {
            return callable.call();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
