package blackboard.servlet.renderer.external;

import java.io.Writer;

/** Stand-in for Blackboard Learn's RendererTemplate: a loaded renderer template and its parameters. */
public interface RendererTemplate {

    /** Sets a parameter the template can read. */
    void setParameter(String name, Object value);

    /** Evaluates the template with its parameters into the writer. */
    void evaluate(Writer w);
}
