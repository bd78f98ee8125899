/*
 * Renders rowEndHtml.vm for a single learning standard, exposed to the template as
 * learningStandard and written to the supplied writer.
 */
package blackboard.plugin.goal.tag.renderer;

import blackboard.plugin.goal.LearningStandardVO;
import blackboard.servlet.renderer.external.RendererTemplate;

import java.io.IOException;
import java.io.Writer;

public class RowEndHtmlRenderer extends AbstractRenderer {

  private final LearningStandardVO _std;

  public RowEndHtmlRenderer(LearningStandardVO std) {
    _std = std;
  }

  public void render(Writer writer) throws IOException {
    RendererTemplate t = loadTemplate("rowEndHtml.vm");
    t.setParameter("learningStandard", _std);
    t.evaluate(writer);
  }
}
