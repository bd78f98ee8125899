package blackboard.platform.extension.service;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;

/**
 * Stand-in for Blackboard Learn's ExtensionRegistry (what ExtensionRegistryFactory gives): the extensions that the
 * installed plug-ins declare in their {@code webapp/WEB-INF/bb-manifest.xml} as
 * {@code <extension point="..." class="..."/>}. Each extension is made once (no-argument constructor), its class
 * loaded by the context class loader, when its point is first asked for.
 */
public class ExtensionRegistry {

    private final Map<String, List<Object>> _extensions = new ConcurrentHashMap<>();

    ExtensionRegistry() {
    }

    /** The implementations registered for the extension point, in plug-in order. */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> getExtensions(String extensionPoint) {
        return (Collection<T>) _extensions.computeIfAbsent(extensionPoint, ExtensionRegistry::load);
    }

    private static List<Object> load(String extensionPoint) {
        List<Object> extensions = new ArrayList<>();
        PlugInManager manager = PlugInManagerFactory.getInstance();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (PlugIn plugIn : manager.getPlugIns()) {
            File manifest = new File(manager.getPlugInDir(plugIn), "webapp/WEB-INF/bb-manifest.xml");
            try {
                NodeList declared = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest)
                        .getElementsByTagName("extension");
                for (int i = 0; i < declared.getLength(); i++) {
                    Element e = (Element) declared.item(i);
                    if (extensionPoint.equals(e.getAttribute("point"))) {
                        extensions.add(Class.forName(e.getAttribute("class"), true, loader)
                                .getDeclaredConstructor().newInstance());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load the extensions of " + extensionPoint + " in "
                        + manifest, e);
            }
        }
        return extensions;
    }
}
