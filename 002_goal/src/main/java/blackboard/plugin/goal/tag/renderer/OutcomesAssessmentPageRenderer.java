/*
 * Renders the outcomes assessment page shell from outcomesAssessmentPage.vm around caller-supplied
 * HTML fragments and tool links. Before the page itself, render evaluates toolLinkCss.vm over the
 * same tool links into a string. It registers that string as a CSS block with the thread's
 * resource collector, then fills the page template and writes it to the given writer.
 */
package blackboard.plugin.goal.tag.renderer;

import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.plugin.goal.tag.OutcomesAssessmentToolLink;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.util.StringUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

/**
 * Renders the assessment tool page
 */
public class OutcomesAssessmentPageRenderer extends AbstractRenderer {

  private final String _breadcrumbBarHtml;
  private final String _pageTabsHtml;
  private final String _pageHeaderHtml;
  private final String _inlineReceiptHtml;
  private final String _actionControlBarHtml;
  private final String _bodyHtml;
  private final String _pageClass;
  private final String _containerClass;
  private final boolean _wrapper;
  private final boolean _hasFullActionBar;
  private final String _drawerHtml;
  private final String _copyrightHtml;
  private final boolean _lightbox;
  private final String _activeToolLinkHandle;
  private final List<OutcomesAssessmentToolLink> _toolLinks;

  /**
   * The parameter order differs from the field order, with the body HTML first, so check positions
   * when calling.
   */
  public OutcomesAssessmentPageRenderer(final String bodyHtml, final String breadcrumbBarHtml, final String pageTabsHtml,
      final String pageHeaderHtml, final String inlineReceiptHtml, final String actionControlBarHtml,
      final String drawerHtml, final String copyrightHtml, final String pageClass, final String containerClass,
      final boolean wrapper, final boolean hasFullActionBar, final boolean lightbox,
      final List<OutcomesAssessmentToolLink> toolLinks, final String activeToolLinkHandle) {
    _bodyHtml = bodyHtml;
    _breadcrumbBarHtml = breadcrumbBarHtml;
    _pageTabsHtml = pageTabsHtml;
    _pageHeaderHtml = pageHeaderHtml;
    _inlineReceiptHtml = inlineReceiptHtml;
    _actionControlBarHtml = actionControlBarHtml;
    _pageClass = pageClass;
    _wrapper = wrapper;
    _containerClass = containerClass;
    _hasFullActionBar = hasFullActionBar;
    _drawerHtml = drawerHtml;
    _copyrightHtml = copyrightHtml;
    _lightbox = lightbox;
    _activeToolLinkHandle = activeToolLinkHandle;
    _toolLinks = toolLinks;
  }

  public void render(Writer w) throws IOException {
    // Runs first, so the tool-link CSS is registered with the collector before any page markup is
    // written.
    addToolLinkCss();

    final RendererTemplate t = loadTemplate("outcomesAssessmentPage.vm");

    // These four are always set, even when null. The fragments below are set only when non-empty,
    // so the template can test whether they are present.
    t.setParameter("breadcrumbBarHtml", _breadcrumbBarHtml);
    t.setParameter("pageHeaderHtml", _pageHeaderHtml);
    t.setParameter("bodyHtml", _bodyHtml);
    t.setParameter("drawerHtml", _drawerHtml);

    if (StringUtil.notEmpty(_pageTabsHtml)) {
      t.setParameter("pageTabsHtml", _pageTabsHtml);
    }

    if (StringUtil.notEmpty(_copyrightHtml)) {
      t.setParameter("copyrightHtml", _copyrightHtml);
    }

    if (StringUtil.notEmpty(_inlineReceiptHtml)) {
      t.setParameter("inlineReceiptHtml", _inlineReceiptHtml);
    }

    if (StringUtil.notEmpty(_actionControlBarHtml)) {
      t.setParameter("actionControlBarHtml", _actionControlBarHtml);
    }
    if (StringUtil.notEmpty(_pageClass)) {
      t.setParameter("pageClass", _pageClass);
    }
    if (StringUtil.notEmpty(_containerClass)) {
      t.setParameter("containerClass", _containerClass);
    }

    // Flags and tool-link data are always passed; activeToolLinkHandle names the link the template
    // marks as current.
    t.setParameter("wrapper", _wrapper);
    t.setParameter("hasFullActionBar", _hasFullActionBar);
    t.setParameter("isLightbox", _lightbox);
    t.setParameter("activeToolLinkHandle", _activeToolLinkHandle);
    t.setParameter("toolLinks", _toolLinks);

    t.evaluate(w);
  }

  private void addToolLinkCss() {
    // The CSS is evaluated into a buffer rather than the page writer, so it reaches the page only
    // through the collector.
    final StringWriter sw = new StringWriter();
    final RendererTemplate t = loadTemplate("toolLinkCss.vm");
    t.setParameter("toolLinks", _toolLinks);
    t.evaluate(sw);

    JspResourceIncludeUtil.getThreadInstance().addCssBlock(sw.toString());
  }
}
