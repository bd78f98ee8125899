package blackboard.persist.impl.external;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;

/**
 * Stand-in for Blackboard Learn's ExternalQueryFactory: loads external queries by name. A plug-in's query names
 * start with {@link #formatPlugInQueryPrefix(String, String)}; the query {@code <prefix><path>} is the SQL file
 * {@code <plug-in dir>/resources/<path>.sql}. In the SQL, {@code :name} is the parameter value set under that name
 * and {@code {if name} ... {end}} (or {@code {if !name}}) a part kept only when the boolean variable is (not) set
 * true; "--" starts a comment.
 */
public class ExternalQueryFactory {

    private static final ExternalQueryFactory INSTANCE = new ExternalQueryFactory();
    private static final Pattern VARIABLE = Pattern.compile("\\{if (!?)(\\w+)\\}(.*?)\\{end\\}", Pattern.DOTALL);
    private static final Pattern PARAMETER = Pattern.compile(":(\\w+)");

    public static ExternalQueryFactory getInstance() {
        return INSTANCE;
    }

    /** The prefix of the query names of the plug-in, e.g. "plugin:bb-goal/". */
    public static String formatPlugInQueryPrefix(String vendorId, String handle) {
        return "plugin:" + vendorId + "-" + handle + "/";
    }

    public ExternalSelectQuery loadSelect(String name) {
        return new ExternalSelectQuery(name, load(name));
    }

    public ExternalModificationQuery loadModify(String name) {
        return new ExternalModificationQuery(name, load(name));
    }

    private static String load(String name) {
        PlugInManager manager = PlugInManagerFactory.getInstance();
        for (PlugIn plugIn : manager.getPlugIns()) {
            String prefix = formatPlugInQueryPrefix(plugIn.getVendorId(), plugIn.getHandle());
            if (name.startsWith(prefix)) {
                File file = new File(manager.getPlugInDir(plugIn), "resources/" + name.substring(prefix.length())
                        + ".sql");
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalArgumentException("No external query " + name, e);
                }
            }
        }
        throw new IllegalArgumentException("No external query " + name);
    }

    /** The SQL to run: comments and the parts of false variables dropped, each :name a ? whose value is added. */
    static String prepare(String name, String sql, Map<String, Object> values, Map<String, Boolean> variables,
            List<Object> params) {
        StringBuffer kept = new StringBuffer();
        Matcher v = VARIABLE.matcher(sql.replaceAll("--[^\n]*", ""));
        while (v.find()) {
            boolean on = variables.getOrDefault(v.group(2), false) != v.group(1).equals("!");
            v.appendReplacement(kept, on ? Matcher.quoteReplacement(v.group(3)) : "");
        }
        v.appendTail(kept);
        StringBuffer out = new StringBuffer();
        Matcher p = PARAMETER.matcher(kept);
        while (p.find()) {
            if (!values.containsKey(p.group(1))) {
                throw new IllegalArgumentException("No value for :" + p.group(1) + " in " + name);
            }
            params.add(values.get(p.group(1)));
            p.appendReplacement(out, "?");
        }
        return p.appendTail(out).toString();
    }
}
