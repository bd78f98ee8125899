package blackboard.servlet.renderer.external;

/**
 * Stand-in for Blackboard Learn's BaseB2RendererTemplateFactory: loads a building block's renderer templates
 * through the template loader class it names.
 */
public class BaseB2RendererTemplateFactory {

    private final String _loaderBinaryClassName;

    public BaseB2RendererTemplateFactory(String loaderBinaryClassName) {
        _loaderBinaryClassName = loaderBinaryClassName;
    }

    /** The template with the given name. */
    public RendererTemplate loadTemplate(String templateName) {
        throw new UnsupportedOperationException("BaseB2RendererTemplateFactory.loadTemplate");
    }
}
