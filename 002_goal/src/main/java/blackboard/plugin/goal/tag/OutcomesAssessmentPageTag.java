/*
 * Page tag that can wrap the page body with a set of outcomes assessment tool links.
 * doSetupContent gathers available links from the extension registry, sorted by priority, unless
 * links are hidden. doFinishContent prepends rendering-hook content, then either falls back to the
 * generic page rendering or renders each page section and hands the HTML, links and active handle
 * to OutcomesAssessmentPageRenderer. The links are cleared after each finish so a reused instance
 * fetches them again.
 */
package blackboard.plugin.goal.tag;

import blackboard.platform.branding.BrandingUtil;
import blackboard.platform.extension.service.ExtensionRegistryFactory;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.plugin.goal.AssessmentToolManager;
import blackboard.plugin.goal.tag.renderer.OutcomesAssessmentPageRenderer;
import blackboard.plugin.goal.util.InitializationUtil;
import blackboard.servlet.renderer.Renderer;
import blackboard.servlet.renderer.ngui.CopyrightRenderer;
import blackboard.servlet.renderinghook.RenderingHookUtil;
import blackboard.servlet.tags.ngui.GenericPageTag;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

public final class OutcomesAssessmentPageTag extends GenericPageTag
{

  private static final long serialVersionUID = -9150681522396731496L;
  
  /**
   * Servlet context attribute holding the active tool link handle; it is looked at when no handle
   * was specified with the {@link #setActiveToolLinkHandle(String)} method.
   */
  public static final String ACTIVE_TOOL_LINK_ATTRIBUTE = OutcomesAssessmentPageTag.class.getCanonicalName() + ".activeToolLinkHandle";

  /**
   * When true, links are neither fetched nor shown; reset() sets it back to false.
   */
  private boolean _hideToolLinks = false;
  private String _activeToolLinkHandle;

  private List<OutcomesAssessmentToolLink> _toolLinks;

  public String getActiveToolLinkHandle()
  {
    return _activeToolLinkHandle;
  }

  public void setActiveToolLinkHandle(String activeToolLinkHandle)
  {
    _activeToolLinkHandle = activeToolLinkHandle;
  }

  /**
   * Clears this tag's own fields before the base class reset.
   */
  public void reset()
  {
    _hideToolLinks = false;
    _activeToolLinkHandle = null;
    super.reset();
  }

  @Override
  protected void doSetupContent() throws JspException
  {
    if (!_hideToolLinks)
    {
      _toolLinks = getToolLinks();
    }
    super.doSetupContent();
  }

  @Override
  protected Renderer doFinishContent(String bodyContents) throws JspException
  {
    // Hook content is prepended on both paths, with or without tool links.
    String body = RenderingHookUtil.getContent("tag.OutcomesAssessmentPage.start") + bodyContents;

    // Any failed condition in showToolLinks gives the generic page layout.
    if( !showToolLinks() )
    {
      return super.doFinishContent(body);
    }

    try
    {
      JspResourceIncludeUtil.getThreadInstance().addCssFile("/webapps/goal/css/outcomes_styles.css");
      // The right-to-left stylesheet is added after the base one only for locales that are not
      // left to right.
      if(!LocaleManagerFactory.getInstance().getLocale().getIsLeftToRight())
      {
        JspResourceIncludeUtil.getThreadInstance().addCssFile("/webapps/goal/css/outcomes_styles_rtl.css");
      }
      String inlineReceiptHtml = null;
      if (_inlineReceiptRenderer != null)
      {
        inlineReceiptHtml =  _inlineReceiptRenderer.render();
      }
      
      String actionControlBarHtml = null;
      boolean hasFullActionBar = false;
      if (_actionControlBarRenderer != null)
      {
        actionControlBarHtml =  _actionControlBarRenderer.render();
        hasFullActionBar = _actionControlBarRenderer.hasFullActionBar();
      }
      // No breadcrumb is rendered on this path; an empty string is passed.
      String breadcrumbBarHtml = "";
      String pageTabsHtml = null;
      if (_pageTabsRenderer != null)
      {
        pageTabsHtml =  _pageTabsRenderer.render();
      }
      String pageHeaderHtml = "";
      if (_pageHeaderRenderer != null)
      {
        pageHeaderHtml =  _pageHeaderRenderer.render();
      }
      String drawerHtml = "";
      if (_drawerRenderer != null)
      {
        drawerHtml =  _drawerRenderer.render();
      }
      
      String copyrightHtml = null;
      if (_outputCopyright) {
        String themeName = BrandingUtil.getCurrentBrandThemeName(pageContext.getRequest());
        copyrightHtml = new CopyrightRenderer(themeName).render();
      }
      
      return new OutcomesAssessmentPageRenderer( body, breadcrumbBarHtml, pageTabsHtml, pageHeaderHtml, 
          inlineReceiptHtml, actionControlBarHtml, drawerHtml, copyrightHtml, _pageClass, _containerClass, _wrapper, hasFullActionBar, _lightbox, _toolLinks, findActiveToolLinkHandle());
    }
    catch (Exception e)
    {
      throw new JspException(e);
    }
    finally
    {
      // Runs on success and failure alike, so links from one page never leak into the next use of
      // the tag.
      _toolLinks = null;
    }
  }

  private boolean showToolLinks()
  {
    // Requires at least two links, so a page with a single link uses the generic layout; an empty
    // or missing active handle also disables links.
    return InitializationUtil.isOutcomesAssessmentLicensed() && !_hideToolLinks && isAssessmentToolManagerEntitled() && _toolLinks != null && _toolLinks.size() > 1 && StringUtil.notEmpty(findActiveToolLinkHandle());
  }

  private String findActiveToolLinkHandle()
  {
    // An empty explicit handle falls back to the servlet context attribute, which may itself be
    // null.
    return StringUtil.notEmpty(_activeToolLinkHandle) ? _activeToolLinkHandle : (String) pageContext.getServletContext().getAttribute(ACTIVE_TOOL_LINK_ATTRIBUTE);
  }

  private List<OutcomesAssessmentToolLink> getToolLinks()
  {
    // Keeps only links reporting isAvailable, then sorts by ascending priority, e.g. priorities
    // 20, 5, 10 give 5, 10, 20; Collections.sort is stable, so equal priorities keep registry
    // order.
    final Collection<OutcomesAssessmentToolLink> links = ExtensionRegistryFactory.getInstance().getExtensions(OutcomesAssessmentToolLink.EXTENSION_POINT);

    final List<OutcomesAssessmentToolLink> toolLinks = new ArrayList<OutcomesAssessmentToolLink>();

    Iterator<OutcomesAssessmentToolLink> i = links.iterator();
    while (i.hasNext())
    {
      final OutcomesAssessmentToolLink link = i.next();
      if (link.isAvailable())
      {
        toolLinks.add(link);
      }
    }
    Collections.sort(toolLinks, new Comparator<OutcomesAssessmentToolLink>()
    {
      @Override
      public int compare(OutcomesAssessmentToolLink o1, OutcomesAssessmentToolLink o2)
      {
        return Integer.compare(o1.getPriority(), o2.getPriority());
      }
    });
    return toolLinks;
  }
  
  /**
   * True as soon as any manager is available; an empty collection gives false.
   */
  private boolean isAssessmentToolManagerEntitled()
  {
    Collection<AssessmentToolManager> atList = AssessmentToolManager.Factory.getInstances();
    for(AssessmentToolManager at : atList)
    {
      if(at.isAvailable())
      {
        return true;
      }
    }
    
    return false;
  }
}
