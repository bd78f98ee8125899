package blackboard.platform.resource;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for Blackboard Learn's TemplateLoader: a Velocity resource loader reading templates from a directory of
 * a plug-in (the plug-in's directory and the path below it).
 */
public class TemplateLoader extends ResourceLoader {

    private final File _baseDir;
    private final String _path;

    public TemplateLoader(File baseDir, String path) {
        _baseDir = baseDir;
        _path = path;
    }

    @Override
    public void init(ExtendedProperties configuration) {
        throw new UnsupportedOperationException("TemplateLoader.init");
    }

    @Override
    public InputStream getResourceStream(String source) {
        throw new UnsupportedOperationException("TemplateLoader.getResourceStream");
    }

    @Override
    public boolean isSourceModified(Resource resource) {
        throw new UnsupportedOperationException("TemplateLoader.isSourceModified");
    }

    @Override
    public long getLastModified(Resource resource) {
        throw new UnsupportedOperationException("TemplateLoader.getLastModified");
    }
}
