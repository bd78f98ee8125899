package blackboard.servlet.renderer;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for Blackboard Learn's Renderer: something that writes a piece of HTML. */
public interface Renderer {

    /** Writes the HTML to the writer. */
    void render(Writer w) throws IOException;
}
