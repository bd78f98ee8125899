package blackboard.util.resolver;

/** Stand-in for Blackboard Learn's Resolver: the resolver components attached to the current context. */
public final class Resolver {

    private Resolver() {
    }

    /** The component of the given class attached to the current context, or null. */
    public static ResolverComponent findResolverInContext(Class<? extends ResolverComponent> type) {
        throw new UnsupportedOperationException("Resolver.findResolverInContext");
    }

    public static void attachResolverToContext(ResolverComponent component) {
        throw new UnsupportedOperationException("Resolver.attachResolverToContext");
    }
}
