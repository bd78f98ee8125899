package blackboard.servlet.renderer;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/** Stand-in for Blackboard Learn's BaseRenderer: a renderer that can also hand its HTML back as a String. */
public abstract class BaseRenderer implements Renderer {

    @Override
    public abstract void render(Writer w) throws IOException;

    /** The HTML that {@link #render(Writer)} writes. */
    public String render() throws IOException {
        StringWriter sw = new StringWriter();
        render(sw);
        return sw.toString();
    }
}
