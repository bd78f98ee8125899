package blackboard.util.resolver;

/**
 * Stand-in for Blackboard Learn's ResolverComponent: resolves the @X@key.method@X@ tokens of the keys
 * it names.
 */
public interface ResolverComponent {

    String[] getKeys();

    String resolve(String method, String[] attributes);
}
