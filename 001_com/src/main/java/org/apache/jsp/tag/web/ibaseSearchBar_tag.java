/*
 * Writes the search bar form. The query box is prefilled from the search form's query property,
 * and hidden fields carry vtbe, course_id and content_id so the paging action keeps the page's
 * context. Course and content ids come from the Blackboard context when it has them, otherwise
 * from request parameters. The editor flag comes from the vtbe parameter or, failing that, from
 * the isVtbe attribute set by SearchAction. Every written value goes through TextFormat.escape.
 */
package org.apache.jsp.tag.web;

import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.util.TextFormat;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;

/**
 * The tag file /WEB-INF/tags/ibaseSearchBar.tag, written by hand in place of
 * the class Jasper would generate: a search box that submits by GET to the
 * <code>paging</code> action, relative to the page.
 */
public final class ibaseSearchBar_tag extends SimpleTagSupport
{
  private Context _ctx;
  private ActionForm _searchForm;

  public void setCtx(Context ctx)
  {
    _ctx = ctx;
  }

  public void setSearchForm(ActionForm searchForm)
  {
    _searchForm = searchForm;
  }

  @Override
  public void doTag() throws JspException, IOException
  {
    JspContext jspContext = getJspContext();
    // The request can only be reached through a PageContext; in any other JspContext it is null,
    // and every parameter lookup below then gives null.
    ServletRequest request = (jspContext instanceof PageContext) ? ((PageContext) jspContext).getRequest() : null;

    String courseId = _ctx == null ? null : externalString(_ctx.getCourseId());
    String contentId = _ctx == null ? null : externalString(_ctx.getContentId());
    if (courseId == null)
    {
      courseId = parameter(request, "course_id");
    }
    if (contentId == null)
    {
      contentId = parameter(request, "content_id");
    }
    String vtbe = parameter(request, "vtbe");
    // Only a Boolean.TRUE attribute turns the flag on; a missing or false attribute leaves vtbe
    // null when no parameter was sent.
    if (vtbe == null && request != null && Boolean.TRUE.equals(request.getAttribute("isVtbe")))
    {
      vtbe = "true";
    }

    JspWriter out = jspContext.getOut();
    out.write("<form id=\"ibaseSearchBar\" class=\"ibaseSearchBar\" method=\"get\" action=\"paging\">\n");
    out.write("<label for=\"ibaseSearchQuery\">Search</label>\n");
    out.write("<input type=\"text\" id=\"ibaseSearchQuery\" name=\"query\" value=\"" + TextFormat.escape(searchQuery()) + "\"/>\n");
    writeHidden(out, "vtbe", vtbe);
    writeHidden(out, "course_id", courseId);
    writeHidden(out, "content_id", contentId);
    out.write("<input type=\"submit\" value=\"Go\"/>\n");
    out.write("</form>\n");
  }

  /**
   * @return the search form's <code>query</code> property, or "" when there is
   *         no form or it has no such property
   */
  private String searchQuery() throws JspException
  {
    // The property is read by reflection, so any ActionForm with a readable query property works;
    // a form without one, or no form at all, leaves the box empty.
    if (_searchForm == null || !PropertyUtils.isReadable(_searchForm, "query"))
    {
      return "";
    }
    try
    {
      Object query = PropertyUtils.getProperty(_searchForm, "query");
      return query == null ? "" : query.toString();
    }
    catch (ReflectiveOperationException e)
    {
      // A reflection failure becomes a JspException carrying the cause, so the render stops
      // instead of silently showing an empty query.
      throw new JspException("Cannot read the query of the search form", e);
    }
  }

  private static String externalString(Id id)
  {
    return id == null ? null : id.getExternalString();
  }

  private static String parameter(ServletRequest request, String name)
  {
    return request == null ? null : request.getParameter(name);
  }

  private static void writeHidden(JspWriter out, String name, String value) throws IOException
  {
    out.write("<input type=\"hidden\" name=\"" + name + "\" value=\"" + TextFormat.escape(value) + "\"/>\n");
  }
}
