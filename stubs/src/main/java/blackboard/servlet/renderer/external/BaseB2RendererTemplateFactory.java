package blackboard.servlet.renderer.external;

import java.io.Writer;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Stand-in for Blackboard Learn's BaseB2RendererTemplateFactory: loads a building block's renderer templates
 * through the template loader class it names (a Velocity 1.7 resource loader, made by Velocity through the context
 * class loader), one Velocity engine per factory.
 */
public class BaseB2RendererTemplateFactory {

    private final String _loaderBinaryClassName;
    private VelocityEngine _engine;

    public BaseB2RendererTemplateFactory(String loaderBinaryClassName) {
        _loaderBinaryClassName = loaderBinaryClassName;
    }

    /** The template with the given name (UTF-8), with no parameters set yet. */
    public RendererTemplate loadTemplate(String templateName) {
        final Template template = engine().getTemplate(templateName, "UTF-8");
        final VelocityContext parameters = new VelocityContext();
        return new RendererTemplate() {
            @Override
            public void setParameter(String name, Object value) {
                parameters.put(name, value);
            }

            @Override
            public void evaluate(Writer w) {
                template.merge(parameters, w);
            }
        };
    }

    private synchronized VelocityEngine engine() {
        if (_engine == null) {
            Properties props = new Properties();
            props.setProperty("resource.loader", "b2");
            props.setProperty("b2.resource.loader.class", _loaderBinaryClassName);
            props.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.JdkLogChute");
            VelocityEngine engine = new VelocityEngine(props);
            try {
                engine.init();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot start Velocity with " + _loaderBinaryClassName, e);
            }
            _engine = engine;
        }
        return _engine;
    }
}
