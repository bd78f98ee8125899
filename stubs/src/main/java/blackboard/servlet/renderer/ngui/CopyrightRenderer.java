package blackboard.servlet.renderer.ngui;

import blackboard.servlet.renderer.BaseRenderer;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for Blackboard Learn's CopyrightRenderer: the copyright footer of a brand theme. */
public class CopyrightRenderer extends BaseRenderer {

    private final String _themeName;

    public CopyrightRenderer(String themeName) {
        _themeName = themeName;
    }

    @Override
    public void render(Writer w) throws IOException {
        throw new UnsupportedOperationException("CopyrightRenderer.render");
    }
}
