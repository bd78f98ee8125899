package blackboard.util.resolver;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Blackboard Learn's Resolver: the resolver components attached to the current context, by key, and
 * the resolving of the tokens {@code @X@key.method@X@} (attributes follow the method, each after a '|':
 * {@code @X@key.method|attr1|attr2@X@}).
 */
public final class Resolver {

    private static final String COMPONENTS = Resolver.class.getName() + ".components";
    private static final Pattern TOKEN = Pattern.compile("@X@(.*?)@X@");

    private Resolver() {
    }

    /** The component of the given class attached to the current context, or null. */
    public static ResolverComponent findResolverInContext(Class<? extends ResolverComponent> type) {
        for (ResolverComponent component : components().values()) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        return null;
    }

    /** Attaches the component to the current context under each of its keys, in place of the one there before. */
    public static void attachResolverToContext(ResolverComponent component) {
        for (String key : component.getKeys()) {
            components().put(key, component);
        }
    }

    /** The text with its tokens resolved; a token that no attached component resolves is left as it is. */
    public static String resolve(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String[] parts = m.group(1).split("\\|", -1);
            int dot = parts[0].indexOf('.');
            ResolverComponent component = dot < 0 ? null : components().get(parts[0].substring(0, dot));
            String value = component == null ? null
                    : component.resolve(parts[0].substring(dot + 1), Arrays.copyOfRange(parts, 1, parts.length));
            m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        return m.appendTail(out).toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ResolverComponent> components() {
        Context context = ContextManagerFactory.getInstance().getContext();
        Map<String, ResolverComponent> components = (Map<String, ResolverComponent>) context.getAttribute(COMPONENTS);
        if (components == null) {
            components = new LinkedHashMap<>();
            context.setAttribute(COMPONENTS, components);
        }
        return components;
    }
}
