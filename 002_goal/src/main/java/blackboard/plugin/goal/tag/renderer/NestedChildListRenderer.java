/*
 * Writes nestedChildList.vm to the given writer, passing four DOM id strings and the nested row
 * data straight through as template parameters.
 */
package blackboard.plugin.goal.tag.renderer;

import blackboard.servlet.renderer.external.RendererTemplate;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class NestedChildListRenderer extends AbstractRenderer {

  private final String _ulId;
  private final String _ckboxId;
  private final String _radioId;
  private final String _liId;
  /**
   * The list is kept by reference, so changes the caller makes before render show up in the
   * output.
   */
  private final List<List<String>> _listData;

  public NestedChildListRenderer(String ulId, String ckboxId, String radioId, String liId,
      List<List<String>> listData) {
    _ulId = ulId;
    _ckboxId = ckboxId;
    _radioId = radioId;
    _liId = liId;
    _listData = listData;
  }

  public void render(Writer w) throws IOException {

    RendererTemplate t = loadTemplate("nestedChildList.vm");
    t.setParameter("ulId", _ulId);
    t.setParameter("ckboxId", _ckboxId);
    t.setParameter("radioId", _radioId);
    t.setParameter("liId", _liId);
    t.setParameter("listData", _listData);

    t.evaluate(w);

  }

}
