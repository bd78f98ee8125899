package blackboard.platform.resource;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stand-in for Blackboard Learn's TemplateLoader: a Velocity resource loader reading templates from a directory of
 * a plug-in (the plug-in's directory and the path below it).
 */
public class TemplateLoader extends ResourceLoader {

    private final File _dir;

    public TemplateLoader(File baseDir, String path) {
        _dir = new File(baseDir, path);
    }

    /** Nothing to configure: the directory is given to the constructor. */
    @Override
    public void init(ExtendedProperties configuration) {
    }

    @Override
    public InputStream getResourceStream(String source) {
        try {
            return new FileInputStream(new File(_dir, source));
        } catch (FileNotFoundException e) {
            throw new ResourceNotFoundException("No template " + source + " in " + _dir);
        }
    }

    @Override
    public boolean isSourceModified(Resource resource) {
        return getLastModified(resource) != resource.getLastModified();
    }

    @Override
    public long getLastModified(Resource resource) {
        return new File(_dir, resource.getName()).lastModified();
    }
}
