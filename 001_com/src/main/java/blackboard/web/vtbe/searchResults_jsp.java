/*
 * Renders a popup page that lists search results and lets the user pick one, by driving JSP tag
 * handlers that write HTML in a fixed order. _jspService writes the doctype, opens a generic page
 * tag and then calls the process helpers one after another. Message helpers first store localized
 * strings in page variables, which later helpers read through EL, so the call order matters.
 * Stylesheets and scripts come next, then breadcrumbs or a cancel button depending on isVtbe, a
 * page header, a search bar, a hidden-field paging form, and a three-way branch that shows a
 * no-results message, nothing, or the result list. Pooled classic tags come from pools built in
 * _jspInit, and a helper returns true when a tag's doEndTag asks to skip the rest of the page, so
 * each caller stops at once.
 */
package blackboard.web.vtbe;

import blackboard.platform.context.Context;
import blackboard.servlet.tags.ngui.GenericPageTag;
import blackboard.servlet.util.TagUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.jstl.fmt.LocalizationContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;

/**
 * The HTTP servlet for this page. Through the three getters below it exposes static sets, filled
 * in the static initializer, that list the resources the page depends on and the packages it
 * imports.
 */
public final class searchResults_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Returns the static map filled in the static initializer, which holds five resource paths, each
   * with a long timestamp. The same map instance is returned on every call, so a caller that
   * changed it would change what every later caller sees.
   */
  public Map<String, Long> getDependants() {
    return dependants;
  }

  /**
   * Returns the static set of three javax.servlet package names added in the static initializer.
   */
  public Set<String> getPackageImports() {
    return packageImports;
  }

  /**
   * classImports is assigned null in the static initializer, so this always returns null and
   * callers must be ready for that rather than for an empty set.
   */
  public Set<String> getClassImports() {
    return classImports;
  }

  /**
   * Lazily builds the EL ExpressionFactory with double-checked locking. The outer null test skips
   * locking once the field is set, and the inner test under synchronized(this) stops two threads
   * that both saw null from assigning twice. The field is volatile, so a thread that reads it
   * without the lock still sees a fully published reference. The processSet helpers call this to
   * build value expressions.
   */
  public javax.el.ExpressionFactory _jsp_getExpressionFactory() {
    if( _el_expressionfactory == null ) {
      synchronized (this) {
        if( _el_expressionfactory == null ) {
          // Needs getServletConfig, so it only works after the servlet has been initialized. The
          // factory comes from the JspApplicationContext tied to this servlet's ServletContext.
          _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        }
      }
    }
    return _el_expressionfactory;
  }

  /**
   * Lazily fetches the InstanceManager with the same double-checked, volatile pattern as
   * _jsp_getExpressionFactory. The simple-tag helpers call it before and after each tag so that
   * every unpooled handler is registered and later destroyed through the container.
   */
  public org.apache.tomcat.InstanceManager _jsp_getInstanceManager() {
    if( _jsp_instancemanager == null ) {
      synchronized (this) {
        if( _jsp_instancemanager == null ) {
          // The manager is looked up from this servlet's config, so, like the expression factory,
          // it can only be fetched after initialization.
          _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
        }
      }
    }
    return _jsp_instancemanager;
  }

  /**
   * Creates one TagHandlerPool for each distinct combination of tag and attribute names this page
   * uses, seventeen in all. It must run before _jspService, because every pooled helper calls get
   * on one of these fields and a null pool would throw a NullPointerException on the first
   * request.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005fng_005fgenericPage_0026_005fctxId_005fbodyClass = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    // Kept apart from the previous pool because these message tags also set a bundle.
    // processMessage1 is the only helper that draws from it.
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_005fbundle_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fbreadcrumbBar_0026_005fenvironment = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle_005fhref = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fpageHeader_0026_005finstructions = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fpageTitleBar_0026_005ftitle_005ficonUrl_005ficonAlt = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fform_0026_005fmethod_005faction_005fid_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    // Two hidden-element pools exist: this one for tags that set an id as well as name and value,
    // and the next for tags that set only name and value. Each helper must use the pool that
    // matches the attributes it sets.
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    // The choose and otherwise pools carry no attribute suffix because those tags take no
    // attributes.
    _005fjspx_005ftagPool_005fc_005fchoose = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fotherwise = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases exactly the seventeen pools created in _jspInit. Adding a pool field means adding it
   * both there and here, or its handlers are never released.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005fng_005fgenericPage_0026_005fctxId_005fbodyClass.release();
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.release();
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_005fbundle_nobody.release();
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.release();
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar.release();
    _005fjspx_005ftagPool_005fng_005fbreadcrumbBar_0026_005fenvironment.release();
    _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle_005fhref.release();
    _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle.release();
    _005fjspx_005ftagPool_005fng_005fpageHeader_0026_005finstructions.release();
    _005fjspx_005ftagPool_005fng_005fpageTitleBar_0026_005ftitle_005ficonUrl_005ficonAlt.release();
    _005fjspx_005ftagPool_005fng_005fform_0026_005fmethod_005faction_005fid_nobody.release();
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.release();
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.release();
    _005fjspx_005ftagPool_005fc_005fchoose.release();
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.release();
    _005fjspx_005ftagPool_005fc_005fotherwise.release();
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.release();
  }

  /**
   * Serves one request. It checks the HTTP method, obtains a page context, writes the doctype, and
   * runs the generic page tag whose body calls every helper in order. When a helper returns true
   * because a tag returned SKIP_PAGE, the method returns at once, and the finally block still
   * releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served on a normal dispatch, and any method is let through when
    // the request arrives as an ERROR dispatch. For example, a PUT request gets a 405 with the
    // message below, while the same PUT forwarded to this page as an error dispatch renders
    // normally.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    // out is not final because it is swapped for a BodyContent whenever a tag asks for its body to
    // be buffered, and swapped back when that body is popped.
    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    try {
      response.setContentType("text/html");
      // getPageContext is called with no error page URL, session participation on, an
      // 8192-character buffer and autoflush on. Output stays in the buffer and the response is not
      // committed until that buffer fills, which is what the catch block checks through
      // isCommitted.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // The doctype is written in two pieces so that the public identifier between them can be
      // left out.
      out.write("<!DOCTYPE HTML ");

// When the request attribute is absent, the doctype gets the HTML 4.01 Transitional public
// identifier. When it holds any non-null value, the output is the bare HTML5 form; for example, an
// attribute set to Boolean.TRUE yields "<!DOCTYPE HTML >".
if(request.getAttribute("blackboard.jsp.HTML5") == null) {

      out.write("PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"");
}
      out.write('>');

      // Writes an HTML comment naming the page's path into the output, ahead of the page wrapper,
      // where it shows in the page source.
      out.write("<!-- bb-mashups-infobase/web/vtbe/searchResults.jsp -->\n");

      // The generic page tag wraps everything else, and each top-level helper receives it as its
      // parent. ctxId "ctx" is the attribute name under which the tag exposes the request Context,
      // and bodyClass sets the popup styling.
      GenericPageTag _jspx_th_ng_005fgenericPage_005f0 = (GenericPageTag) _005fjspx_005ftagPool_005fng_005fgenericPage_0026_005fctxId_005fbodyClass.get(GenericPageTag.class);
      _jspx_th_ng_005fgenericPage_005f0.setPageContext(pageContext);
      _jspx_th_ng_005fgenericPage_005f0.setParent(null);
      _jspx_th_ng_005fgenericPage_005f0.setCtxId("ctx");
      _jspx_th_ng_005fgenericPage_005f0.setBodyClass("popup");
      // doStartTag returns SKIP_BODY to skip the body entirely, EVAL_BODY_INCLUDE to have the body
      // written straight to out, or a buffered result, in which case the body is captured in a
      // BodyContent that the tag can read in doAfterBody or doEndTag.
      int _jspx_eval_ng_005fgenericPage_005f0 = _jspx_th_ng_005fgenericPage_005f0.doStartTag();
      if (_jspx_eval_ng_005fgenericPage_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        Context ctx = null;
        if (_jspx_eval_ng_005fgenericPage_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // pushBody makes a new BodyContent the page context's current writer. Helpers fetch out
          // with getOut, so they write into this buffer as well until it is popped.
          out = pageContext.pushBody();
          _jspx_th_ng_005fgenericPage_005f0.setBodyContent((BodyContent) out);
          _jspx_th_ng_005fgenericPage_005f0.doInitBody();
        }
        // findAttribute searches page, request, session and application scope in that order and
        // returns null if none holds "ctx". The helpers do not use this local; their EL
        // expressions such as ${ctx.courseId.externalString} look the attribute up again
        // themselves.
        ctx = (Context) pageContext.findAttribute("ctx");
        // The body calls the helpers in a strict order, because the message helpers store page
        // variables (pageTitle, cancelStr and others) that later helpers read through EL. Moving a
        // reader ahead of its writer would leave that value null, which EL renders as an empty
        // string.
        do {
          if (processMessage0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage1(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage2(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage3(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage4(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage5(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage6(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage7(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage8(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage9(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage10(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage11(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage13(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage14(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processMessage15(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          // The base stylesheet is added before processIf0, so the right-to-left sheet that
          // processIf0 may add comes after it.
          if (processCssFile0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processIf0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processJsFile0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processJsFile1(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          // ctxPath holds the request's context path, written as the body of c:set
          org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
          _jspx_th_c_005fset_005f0.setPageContext(_jspx_page_context);
          _jspx_th_c_005fset_005f0.setParent(_jspx_th_ng_005fgenericPage_005f0);
          _jspx_th_c_005fset_005f0.setVar("ctxPath");
          // c:set is given a var but no value attribute, so it stores its body content as the
          // value, trimmed, in page scope. If the application is deployed at the root, the context
          // path is empty and ctxPath becomes "", which makes processJsFile2's script path start
          // directly with the slash.
          int _jspx_eval_c_005fset_005f0 = _jspx_th_c_005fset_005f0.doStartTag();
          if (_jspx_eval_c_005fset_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            // A body-buffered result is expected here, because SetTag has to capture the text
            // written inside it rather than let that text reach the response.
            if (_jspx_eval_c_005fset_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_c_005fset_005f0.setBodyContent((BodyContent) out);
              _jspx_th_c_005fset_005f0.doInitBody();
            }
            do {
              // The context path goes into the pushed BodyContent, not into the page, and SetTag
              // reads it from there in doEndTag.
              out.print(request.getContextPath());
              int evalDoAfterBody = _jspx_th_c_005fset_005f0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
            // Popping restores the enclosing writer before doEndTag, which is when SetTag reads
            // the captured body and stores ctxPath.
            if (_jspx_eval_c_005fset_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
          // The handler is returned to its pool before the early return, so a SKIP_PAGE does not
          // lose it from the pool.
          if (_jspx_th_c_005fset_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            _005fjspx_005ftagPool_005fc_005fset_0026_005fvar.reuse(_jspx_th_c_005fset_005f0);
            return;
          }
          _005fjspx_005ftagPool_005fc_005fset_0026_005fvar.reuse(_jspx_th_c_005fset_005f0);
          // Has to follow the c:set above, because its script href is built from ${ctxPath}.
          if (processJsFile2(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          // processIf1 and processIf2 test opposite values of isVtbe, so each request gets either
          // the breadcrumb bar or the cancel button, never both.
          if (processIf1(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processPageHeader0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processSearchBar0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          // The paging form is written before the result branch, so its hidden fields precede the
          // list or the no-results text in the markup.
          if (processForm0(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processChoose1(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          if (processIf2(_jspx_th_ng_005fgenericPage_005f0, _jspx_page_context))
            return;
          // If the page tag returns EVAL_BODY_AGAIN, the whole helper sequence runs again. ctx is
          // re-read after each pass so the local stays in step with the attribute.
          int evalDoAfterBody = _jspx_th_ng_005fgenericPage_005f0.doAfterBody();
          ctx = (Context) _jspx_page_context.findAttribute("ctx");
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        // When the body was buffered, the enclosing writer is restored so doEndTag runs with the
        // page's own writer current.
        if (_jspx_eval_ng_005fgenericPage_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          _jspx_page_context.popBody();
      }
      // Whether or not doEndTag returns SKIP_PAGE, the handler goes back to its pool exactly once,
      // and the page only returns early when it asks to skip.
      if (_jspx_th_ng_005fgenericPage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _005fjspx_005ftagPool_005fng_005fgenericPage_0026_005fctxId_005fbodyClass.reuse(_jspx_th_ng_005fgenericPage_005f0);
        return;
      }
      _005fjspx_005ftagPool_005fng_005fgenericPage_0026_005fctxId_005fbodyClass.reuse(_jspx_th_ng_005fgenericPage_005f0);
    }
      catch( Throwable t ) {
        // A SkipPageException means a tag deliberately ended the page, so it is swallowed and
        // whatever has been written stays as it is. Any other throwable goes to the page context's
        // handlePageException, or, if getPageContext itself failed and no page context exists, is
        // wrapped in a ServletException.
        if( !(t instanceof SkipPageException)) {
          out = _jspx_out;
          // When a writer with a buffer is available, output already committed is flushed and
          // uncommitted output is discarded so error output starts clean. An IOException here is
          // ignored so that the original throwable is what gets reported.
          if( out != null && out.getBufferSize() != 0 )
            try {
              if( response.isCommitted() ) {
                out.flush();
              }
              else {
                out.clearBuffer();
              }
            } catch( java.io.IOException e ) {}
          if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
          else throw new ServletException(t);
        }
      }
      finally {
        // Runs on every exit from the try block, including the early SKIP_PAGE returns. The 405
        // return happens before the try, before any page context exists, so it does not reach this
        // line.
        _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }

  /**
   * Stores the localized text for key add.breadcrumb in the page variable addBreadcrumbStr instead
   * of writing it out; processBreadcrumb0 later reads it as a breadcrumb title. The tag has no
   * body, so the doStartTag result is not checked and doEndTag does the lookup. Returns true only
   * when doEndTag asks to skip the page.
   */
  private boolean processMessage0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f0 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f0.setVar("addBreadcrumbStr");
    _jspx_th_fmt_005fmessage_005f0.setKey("add.breadcrumb");
    int _jspx_eval_fmt_005fmessage_005f0 = _jspx_th_fmt_005fmessage_005f0.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f0);
    return false;
  }

  /**
   * Stores the text for key action.cancel in cancelStr, taken from the bundle that
   * ${bundles.common} resolves to rather than the page's default localization context. processIf2
   * reads it as the cancel button's label.
   */
  private boolean processMessage1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessageWithBundle_005f0 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_005fbundle_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessageWithBundle_005f0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessageWithBundle_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessageWithBundle_005f0.setVar("cancelStr");
    _jspx_th_fmt_005fmessageWithBundle_005f0.setKey("action.cancel");
    // The EL result is coerced to a LocalizationContext before being handed to setBundle, so
    // whatever is stored under bundles.common must be of that type.
    _jspx_th_fmt_005fmessageWithBundle_005f0.setBundle((LocalizationContext) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bundles.common}", LocalizationContext.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_fmt_005fmessageWithBundle_005f0 = _jspx_th_fmt_005fmessageWithBundle_005f0.doStartTag();
    if (_jspx_th_fmt_005fmessageWithBundle_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_005fbundle_nobody.reuse(_jspx_th_fmt_005fmessageWithBundle_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_005fbundle_nobody.reuse(_jspx_th_fmt_005fmessageWithBundle_005f0);
    return false;
  }

  /**
   * Stores the text for key results.pageTitle in pageTitle. It is read twice later: as the last
   * breadcrumb's title and as the title bar text.
   */
  private boolean processMessage2(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f1 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f1.setVar("pageTitle");
    _jspx_th_fmt_005fmessage_005f1.setKey("results.pageTitle");
    int _jspx_eval_fmt_005fmessage_005f1 = _jspx_th_fmt_005fmessage_005f1.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f1);
    return false;
  }

  /**
   * Stores pageTitleInstructions for key search.pageTitle.instructions; processPageHeader0 passes
   * it to the header as its instructions.
   */
  private boolean processMessage3(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f2 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f2.setVar("pageTitleInstructions");
    _jspx_th_fmt_005fmessage_005f2.setKey("search.pageTitle.instructions");
    int _jspx_eval_fmt_005fmessage_005f2 = _jspx_th_fmt_005fmessage_005f2.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f2);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f2);
    return false;
  }

  /**
   * Stores searchResultsNoResults; processWhen1 writes it out when there is no error and no result
   * entries.
   */
  private boolean processMessage4(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f3 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f3.setVar("searchResultsNoResults");
    _jspx_th_fmt_005fmessage_005f3.setKey("search.results.noResults");
    int _jspx_eval_fmt_005fmessage_005f3 = _jspx_th_fmt_005fmessage_005f3.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f3);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f3);
    return false;
  }

  /**
   * Stores the text for key search.result.preview in the page variable searchResultsPreview,
   * following the same store-not-write pattern as the other message helpers.
   */
  private boolean processMessage5(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f4 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f4.setVar("searchResultsPreview");
    _jspx_th_fmt_005fmessage_005f4.setKey("search.result.preview");
    int _jspx_eval_fmt_005fmessage_005f4 = _jspx_th_fmt_005fmessage_005f4.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f4);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f4);
    return false;
  }

  /**
   * Stores searchResultsSelect, the link text for each result's select link written in the
   * fragment.
   */
  private boolean processMessage6(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f5 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f5.setVar("searchResultsSelect");
    _jspx_th_fmt_005fmessage_005f5.setKey("search.result.select");
    int _jspx_eval_fmt_005fmessage_005f5 = _jspx_th_fmt_005fmessage_005f5.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f5);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f5);
    return false;
  }

  /**
   * Stores searchResultsDuration from the undotted key "duration"; the fragment writes it in bold
   * before each result's runtime.
   */
  private boolean processMessage7(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f6 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f6.setVar("searchResultsDuration");
    _jspx_th_fmt_005fmessage_005f6.setKey("duration");
    int _jspx_eval_fmt_005fmessage_005f6 = _jspx_th_fmt_005fmessage_005f6.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f6);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f6);
    return false;
  }

  /**
   * Stores searchResultsUser, the bold label that precedes each result's producer in the fragment.
   */
  private boolean processMessage8(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f7 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f7.setVar("searchResultsUser");
    _jspx_th_fmt_005fmessage_005f7.setKey("search.result.user");
    int _jspx_eval_fmt_005fmessage_005f7 = _jspx_th_fmt_005fmessage_005f7.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f7);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f7);
    return false;
  }

  private boolean processMessage9(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f8 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f8.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f8.setVar("searchResultsAdded");
    _jspx_th_fmt_005fmessage_005f8.setKey("search.result.added");
    int _jspx_eval_fmt_005fmessage_005f8 = _jspx_th_fmt_005fmessage_005f8.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f8);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f8);
    return false;
  }

  /**
   * Stores the text for key search.result.votes in searchResultsVotes in page scope.
   */
  private boolean processMessage10(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f9 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f9.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f9.setVar("searchResultsVotes");
    _jspx_th_fmt_005fmessage_005f9.setKey("search.result.votes");
    int _jspx_eval_fmt_005fmessage_005f9 = _jspx_th_fmt_005fmessage_005f9.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f9);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f9);
    return false;
  }

  /**
   * Stores the text for key search.result.viewCount in searchResultsViewCount in page scope.
   */
  private boolean processMessage11(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f10 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f10.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f10.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f10.setVar("searchResultsViewCount");
    _jspx_th_fmt_005fmessage_005f10.setKey("search.result.viewCount");
    int _jspx_eval_fmt_005fmessage_005f10 = _jspx_th_fmt_005fmessage_005f10.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f10);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f10);
    return false;
  }

  /**
   * Stores the text for key search.result.rating in searchResultsRating in page scope.
   */
  private boolean processMessage13(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f11 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f11.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f11.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f11.setVar("searchResultsRating");
    _jspx_th_fmt_005fmessage_005f11.setKey("search.result.rating");
    int _jspx_eval_fmt_005fmessage_005f11 = _jspx_th_fmt_005fmessage_005f11.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f11);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f11);
    return false;
  }

  /**
   * Stores poweredByInfobase, which processPageTitleBar0 uses as the alt text of the title bar
   * icon.
   */
  private boolean processMessage14(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f12 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f12.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f12.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f12.setVar("poweredByInfobase");
    _jspx_th_fmt_005fmessage_005f12.setKey("page.powered.by.infobase");
    int _jspx_eval_fmt_005fmessage_005f12 = _jspx_th_fmt_005fmessage_005f12.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f12);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f12);
    return false;
  }

  /**
   * Stores the text for key display.embeddedVideoPlayer in strEmbeddedVideoPlayer in page scope.
   */
  private boolean processMessage15(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    MessageTag _jspx_th_fmt_005fmessage_005f13 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.get(MessageTag.class);
    _jspx_th_fmt_005fmessage_005f13.setPageContext(_jspx_page_context);
    _jspx_th_fmt_005fmessage_005f13.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_fmt_005fmessage_005f13.setVar("strEmbeddedVideoPlayer");
    _jspx_th_fmt_005fmessage_005f13.setKey("display.embeddedVideoPlayer");
    int _jspx_eval_fmt_005fmessage_005f13 = _jspx_th_fmt_005fmessage_005f13.doStartTag();
    if (_jspx_th_fmt_005fmessage_005f13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f13);
      return true;
    }
    _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody.reuse(_jspx_th_fmt_005fmessage_005f13);
    return false;
  }

  /**
   * Adds the base stylesheet through a simple tag. Simple tags are not pooled: each call creates a
   * new handler, registers it with the InstanceManager, runs doTag once and destroys it. The
   * method always returns false; if doTag throws SkipPageException, that exception travels up to
   * _jspService, which swallows it.
   */
  private boolean processCssFile0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.CssFileTag _jspx_th_ng_005fcssFile_005f0 = new blackboard.servlet.tags.ngui.CssFileTag();
    // newInstance lets the container run its lifecycle processing on the handler before any setter
    // is called.
    _jsp_getInstanceManager().newInstance(_jspx_th_ng_005fcssFile_005f0);
    _jspx_th_ng_005fcssFile_005f0.setJspContext(_jspx_page_context);
    _jspx_th_ng_005fcssFile_005f0.setParent(_jspx_parent);
    _jspx_th_ng_005fcssFile_005f0.setHref("../css/infobase.css");
    _jspx_th_ng_005fcssFile_005f0.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_ng_005fcssFile_005f0);
    return false;
  }

  /**
   * Adds the right-to-left stylesheet only when the locale is not left-to-right. isLeftToRightFn
   * resolves bbNG:isLeftToRight to the no-argument TagUtil.isLeftToRight, and the negated result
   * is coerced to boolean. For example, with a right-to-left locale the function returns false,
   * the test is true, and the body runs once.
   */
  private boolean processIf0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_005fif_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fif_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_c_005fif_005f0.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!bbNG:isLeftToRight()}", boolean.class, (PageContext)_jspx_page_context, isLeftToRightFn));
    int _jspx_eval_c_005fif_005f0 = _jspx_th_c_005fif_005f0.doStartTag();
    if (_jspx_eval_c_005fif_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // c:if only includes its body or skips it, and its doAfterBody does not ask for another
      // pass, so this loop runs at most once.
      do {
        if (processCssFile1(_jspx_th_c_005fif_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fif_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fif_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f0);
    return false;
  }

  /**
   * Adds the right-to-left stylesheet; it runs only inside processIf0's body, after the base sheet
   * has been added.
   */
  private boolean processCssFile1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.CssFileTag _jspx_th_ng_005fcssFile_005f1 = new blackboard.servlet.tags.ngui.CssFileTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_ng_005fcssFile_005f1);
    _jspx_th_ng_005fcssFile_005f1.setJspContext(_jspx_page_context);
    _jspx_th_ng_005fcssFile_005f1.setParent(_jspx_parent);
    _jspx_th_ng_005fcssFile_005f1.setHref("../css/infobase_rtl.css");
    _jspx_th_ng_005fcssFile_005f1.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_ng_005fcssFile_005f1);
    return false;
  }

  /**
   * Adds a script by a page-relative path.
   */
  private boolean processJsFile0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.JavascriptFileTag _jspx_th_ng_005fjsFile_005f0 = new blackboard.servlet.tags.ngui.JavascriptFileTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_ng_005fjsFile_005f0);
    _jspx_th_ng_005fjsFile_005f0.setJspContext(_jspx_page_context);
    _jspx_th_ng_005fjsFile_005f0.setParent(_jspx_parent);
    _jspx_th_ng_005fjsFile_005f0.setHref("js/infobaseSearch.js");
    _jspx_th_ng_005fjsFile_005f0.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_ng_005fjsFile_005f0);
    return false;
  }

  /**
   * Adds a script by a root-relative path, unlike the page-relative path in processJsFile0.
   */
  private boolean processJsFile1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.JavascriptFileTag _jspx_th_ng_005fjsFile_005f1 = new blackboard.servlet.tags.ngui.JavascriptFileTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_ng_005fjsFile_005f1);
    _jspx_th_ng_005fjsFile_005f1.setJspContext(_jspx_page_context);
    _jspx_th_ng_005fjsFile_005f1.setParent(_jspx_parent);
    _jspx_th_ng_005fjsFile_005f1.setHref("/javascript/dwr/engine.js");
    _jspx_th_ng_005fjsFile_005f1.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_ng_005fjsFile_005f1);
    return false;
  }

  /**
   * The script href is built from ctxPath, so this needs the c:set in _jspService to have run
   * first. With a context path of "/app", the href becomes
   * "/app/dwr_open/interface/MashupDWRFacade.js".
   */
  private boolean processJsFile2(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.JavascriptFileTag _jspx_th_ng_005fjsFile_005f2 = new blackboard.servlet.tags.ngui.JavascriptFileTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_ng_005fjsFile_005f2);
    _jspx_th_ng_005fjsFile_005f2.setJspContext(_jspx_page_context);
    _jspx_th_ng_005fjsFile_005f2.setParent(_jspx_parent);
    _jspx_th_ng_005fjsFile_005f2.setHref((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctxPath}/dwr_open/interface/MashupDWRFacade.js", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fjsFile_005f2.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_ng_005fjsFile_005f2);
    return false;
  }

  /**
   * Shows the breadcrumb bar only when isVtbe is false. If no scope holds isVtbe, EL coerces null
   * to false, so !isVtbe is true and the breadcrumbs appear, while processIf2's cancel button
   * stays hidden.
   */
  private boolean processIf1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_005fif_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fif_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_c_005fif_005f1.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${!isVtbe}", boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_005fif_005f1 = _jspx_th_c_005fif_005f1.doStartTag();
    if (_jspx_eval_c_005fif_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (processBreadcrumbBar0(_jspx_th_c_005fif_005f1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fif_005f1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fif_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f1);
    return false;
  }

  /**
   * Renders a breadcrumb bar with environment COURSE that holds two breadcrumbs, each given the
   * bar as its parent tag. When doStartTag asks for buffering, the breadcrumbs' output is captured
   * in a pushed BodyContent that is popped before doEndTag.
   */
  private boolean processBreadcrumbBar0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.BreadcrumbBarTag _jspx_th_ng_005fbreadcrumbBar_005f0 = (blackboard.servlet.tags.ngui.BreadcrumbBarTag) _005fjspx_005ftagPool_005fng_005fbreadcrumbBar_0026_005fenvironment.get(blackboard.servlet.tags.ngui.BreadcrumbBarTag.class);
    _jspx_th_ng_005fbreadcrumbBar_005f0.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fbreadcrumbBar_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fbreadcrumbBar_005f0.setEnvironment("COURSE");
    int _jspx_eval_ng_005fbreadcrumbBar_005f0 = _jspx_th_ng_005fbreadcrumbBar_005f0.doStartTag();
    if (_jspx_eval_ng_005fbreadcrumbBar_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ng_005fbreadcrumbBar_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ng_005fbreadcrumbBar_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_ng_005fbreadcrumbBar_005f0.doInitBody();
      }
      do {
        // The two breadcrumbs run in order, the link back to the create page first and the current
        // page's title second, and either can stop the page by returning true.
        if (processBreadcrumb0(_jspx_th_ng_005fbreadcrumbBar_005f0, _jspx_page_context))
          return true;
        if (processBreadcrumb1(_jspx_th_ng_005fbreadcrumbBar_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_ng_005fbreadcrumbBar_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ng_005fbreadcrumbBar_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ng_005fbreadcrumbBar_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fbreadcrumbBar_0026_005fenvironment.reuse(_jspx_th_ng_005fbreadcrumbBar_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fbreadcrumbBar_0026_005fenvironment.reuse(_jspx_th_ng_005fbreadcrumbBar_005f0);
    return false;
  }

  /**
   * The first breadcrumb links back to the create page with the course and content ids from ctx.
   * With course id _12_1 and content id _34_1, the href becomes
   * "create?course_id=_12_1&content_id=_34_1"; if ctx is missing, both ids render as empty
   * strings.
   */
  private boolean processBreadcrumb0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.BreadcrumbTag _jspx_th_ng_005fbreadcrumb_005f0 = (blackboard.servlet.tags.ngui.BreadcrumbTag) _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle_005fhref.get(blackboard.servlet.tags.ngui.BreadcrumbTag.class);
    _jspx_th_ng_005fbreadcrumb_005f0.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fbreadcrumb_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fbreadcrumb_005f0.setTitle((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${addBreadcrumbStr}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fbreadcrumb_005f0.setHref((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("create?course_id=${ctx.courseId.externalString}&content_id=${ctx.contentId.externalString}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fbreadcrumb_005f0.doStartTag();
    if (_jspx_th_ng_005fbreadcrumb_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle_005fhref.reuse(_jspx_th_ng_005fbreadcrumb_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle_005fhref.reuse(_jspx_th_ng_005fbreadcrumb_005f0);
    return false;
  }

  /**
   * The second breadcrumb has a title but no href, so it comes from the title-only pool rather
   * than the title-and-href pool used by processBreadcrumb0.
   */
  private boolean processBreadcrumb1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.BreadcrumbTag _jspx_th_ng_005fbreadcrumb_005f1 = (blackboard.servlet.tags.ngui.BreadcrumbTag) _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle.get(blackboard.servlet.tags.ngui.BreadcrumbTag.class);
    _jspx_th_ng_005fbreadcrumb_005f1.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fbreadcrumb_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fbreadcrumb_005f1.setTitle((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageTitle}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fbreadcrumb_005f1.doStartTag();
    if (_jspx_th_ng_005fbreadcrumb_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle.reuse(_jspx_th_ng_005fbreadcrumb_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle.reuse(_jspx_th_ng_005fbreadcrumb_005f1);
    return false;
  }

  /**
   * Renders the page header with pageTitleInstructions as its instructions, and runs the title bar
   * as the header's body so the title bar gets the header as its parent.
   */
  private boolean processPageHeader0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.PageHeaderTag _jspx_th_ng_005fpageHeader_005f0 = (blackboard.servlet.tags.ngui.PageHeaderTag) _005fjspx_005ftagPool_005fng_005fpageHeader_0026_005finstructions.get(blackboard.servlet.tags.ngui.PageHeaderTag.class);
    _jspx_th_ng_005fpageHeader_005f0.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fpageHeader_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fpageHeader_005f0.setInstructions((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageTitleInstructions}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_ng_005fpageHeader_005f0 = _jspx_th_ng_005fpageHeader_005f0.doStartTag();
    if (_jspx_eval_ng_005fpageHeader_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ng_005fpageHeader_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ng_005fpageHeader_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_ng_005fpageHeader_005f0.doInitBody();
      }
      do {
        if (processPageTitleBar0(_jspx_th_ng_005fpageHeader_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_ng_005fpageHeader_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ng_005fpageHeader_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ng_005fpageHeader_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fpageHeader_0026_005finstructions.reuse(_jspx_th_ng_005fpageHeader_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fpageHeader_0026_005finstructions.reuse(_jspx_th_ng_005fpageHeader_005f0);
    return false;
  }

  /**
   * The title bar takes pageTitle as its text, a page-relative icon image and poweredByInfobase as
   * the icon's alt text. All three must already be set, which the earlier message helpers do.
   */
  private boolean processPageTitleBar0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.PageTitleBarTag _jspx_th_ng_005fpageTitleBar_005f0 = (blackboard.servlet.tags.ngui.PageTitleBarTag) _005fjspx_005ftagPool_005fng_005fpageTitleBar_0026_005ftitle_005ficonUrl_005ficonAlt.get(blackboard.servlet.tags.ngui.PageTitleBarTag.class);
    _jspx_th_ng_005fpageTitleBar_005f0.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fpageTitleBar_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fpageTitleBar_005f0.setTitle((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${pageTitle}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fpageTitleBar_005f0.setIconUrl("../images/powered_by_infobase.gif");
    _jspx_th_ng_005fpageTitleBar_005f0.setIconAlt((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${poweredByInfobase}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fpageTitleBar_005f0.doStartTag();
    if (_jspx_th_ng_005fpageTitleBar_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fpageTitleBar_0026_005ftitle_005ficonUrl_005ficonAlt.reuse(_jspx_th_ng_005fpageTitleBar_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fpageTitleBar_0026_005ftitle_005ficonUrl_005ficonAlt.reuse(_jspx_th_ng_005fpageTitleBar_005f0);
    return false;
  }

  /**
   * Runs the search bar as a tag-file handler, with one new instance per call managed by the
   * InstanceManager. It receives the searchForm attribute coerced to an ActionForm and the ctx
   * attribute as a Context; a missing attribute arrives as null.
   */
  private boolean processSearchBar0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.jsp.tag.web.ibaseSearchBar_tag _jspx_th_tag_005fibaseSearchBar_005f0 = new org.apache.jsp.tag.web.ibaseSearchBar_tag();
    _jsp_getInstanceManager().newInstance(_jspx_th_tag_005fibaseSearchBar_005f0);
    _jspx_th_tag_005fibaseSearchBar_005f0.setJspContext(_jspx_page_context);
    _jspx_th_tag_005fibaseSearchBar_005f0.setParent(_jspx_parent);
    _jspx_th_tag_005fibaseSearchBar_005f0.setSearchForm((org.apache.struts.action.ActionForm) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm}", org.apache.struts.action.ActionForm.class, (PageContext)_jspx_page_context, null));
    _jspx_th_tag_005fibaseSearchBar_005f0.setCtx((blackboard.platform.context.Context) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx}", blackboard.platform.context.Context.class, (PageContext)_jspx_page_context, null));
    _jspx_th_tag_005fibaseSearchBar_005f0.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_tag_005fibaseSearchBar_005f0);
    return false;
  }

  /**
   * Writes a form with id filterForm that submits by GET to the relative URL paging. Its body is
   * the hidden fields that carry the search state, followed by a choice of totalResults value.
   */
  private boolean processForm0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.FormTag _jspx_th_ng_005fform_005f0 = (blackboard.servlet.tags.ngui.FormTag) _005fjspx_005ftagPool_005fng_005fform_0026_005fmethod_005faction_005fid_nobody.get(blackboard.servlet.tags.ngui.FormTag.class);
    _jspx_th_ng_005fform_005f0.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fform_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    // id, action and method are passed as dynamic attributes with no namespace rather than through
    // dedicated setters.
    _jspx_th_ng_005fform_005f0.setDynamicAttribute(null, "id", "filterForm");
    _jspx_th_ng_005fform_005f0.setDynamicAttribute(null, "action", "paging");
    _jspx_th_ng_005fform_005f0.setDynamicAttribute(null, "method", "GET");
    int _jspx_eval_ng_005fform_005f0 = _jspx_th_ng_005fform_005f0.doStartTag();
    if (_jspx_eval_ng_005fform_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ng_005fform_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ng_005fform_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_ng_005fform_005f0.doInitBody();
      }
      // The hidden fields are written in this order, and any helper returning true unwinds through
      // the form without reaching its doEndTag.
      do {
        if (processHiddenElement0(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement1(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement2(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement3(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement4(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement5(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement6(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement7(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement8(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processHiddenElement9(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        if (processChoose0(_jspx_th_ng_005fform_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_ng_005fform_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ng_005fform_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ng_005fform_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fform_0026_005fmethod_005faction_005fid_nobody.reuse(_jspx_th_ng_005fform_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fform_0026_005fmethod_005faction_005fid_nobody.reuse(_jspx_th_ng_005fform_005f0);
    return false;
  }

  /**
   * Hidden field limit with an empty value. Unlike most fields it also gets the id ytLimit, so it
   * can be found in the page by id, and that is why it comes from the pool for tags that set an
   * id.
   */
  private boolean processHiddenElement0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f0 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f0.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f0.setId("ytLimit");
    _jspx_th_ng_005fhiddenElement_005f0.setName("limit");
    _jspx_th_ng_005fhiddenElement_005f0.setValue("");
    _jspx_th_ng_005fhiddenElement_005f0.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f0);
    return false;
  }

  /**
   * Hidden field sortBy with an empty value and the id ytSortBy, drawn from the same id-setting
   * pool as processHiddenElement0.
   */
  private boolean processHiddenElement1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f1 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f1.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f1.setId("ytSortBy");
    _jspx_th_ng_005fhiddenElement_005f1.setName("sortBy");
    _jspx_th_ng_005fhiddenElement_005f1.setValue("");
    _jspx_th_ng_005fhiddenElement_005f1.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f1);
    return false;
  }

  /**
   * Hidden field course_id holds the external string of the context's course id. If ctx or the id
   * is null, EL coerces the result to an empty string rather than failing.
   */
  private boolean processHiddenElement2(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f2 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f2.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f2.setName("course_id");
    _jspx_th_ng_005fhiddenElement_005f2.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx.courseId.externalString}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f2.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f2);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f2);
    return false;
  }

  /**
   * Hidden field content_id holds the context's content id in external form, and is empty when
   * that is null.
   */
  private boolean processHiddenElement3(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f3 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f3.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f3.setName("content_id");
    _jspx_th_ng_005fhiddenElement_005f3.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx.contentId.externalString}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f3.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f3);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f3);
    return false;
  }

  /**
   * Hidden field vtbe copies the form's vtbe value, so the paging request keeps it.
   */
  private boolean processHiddenElement4(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f4 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f4.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f4.setName("vtbe");
    _jspx_th_ng_005fhiddenElement_005f4.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.vtbe}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f4.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f4);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f4);
    return false;
  }

  /**
   * Hidden field nextPageToken copies the current form's token for moving to the following page of
   * results.
   */
  private boolean processHiddenElement5(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f5 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f5.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f5.setName("nextPageToken");
    _jspx_th_ng_005fhiddenElement_005f5.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.nextPageToken}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f5.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f5);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f5);
    return false;
  }

  /**
   * Hidden field prevPageToken copies the current form's token for moving back a page.
   */
  private boolean processHiddenElement6(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f6 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f6.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f6.setName("prevPageToken");
    _jspx_th_ng_005fhiddenElement_005f6.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.prevPageToken}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f6.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f6);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f6);
    return false;
  }

  /**
   * Hidden field resultsPerPage; the form's value is coerced to a String, so 10 becomes "10".
   */
  private boolean processHiddenElement7(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f7 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f7.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f7.setName("resultsPerPage");
    _jspx_th_ng_005fhiddenElement_005f7.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.resultsPerPage}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f7.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f7);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f7);
    return false;
  }

  /**
   * Hidden field query carries the current search text into the paging request.
   */
  private boolean processHiddenElement8(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f8 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f8.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f8.setName("query");
    _jspx_th_ng_005fhiddenElement_005f8.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.query}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f8.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f8);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f8);
    return false;
  }

  /**
   * Hidden field countryCode carries the form's country code into the paging request.
   */
  private boolean processHiddenElement9(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f9 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f9.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f9.setName("countryCode");
    _jspx_th_ng_005fhiddenElement_005f9.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.countryCode}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f9.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f9);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f9);
    return false;
  }

  /**
   * Picks the totalResults hidden field: processWhen0 writes "0" when errorInList is not empty,
   * and otherwise processOtherwise0 writes the feed's total. Under c:choose only the first when
   * whose test is true renders, and otherwise renders only if no when did, so exactly one
   * totalResults field is written.
   */
  private boolean processChoose0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _005fjspx_005ftagPool_005fc_005fchoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_005fchoose_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fchoose_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    int _jspx_eval_c_005fchoose_005f0 = _jspx_th_c_005fchoose_005f0.doStartTag();
    if (_jspx_eval_c_005fchoose_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (processWhen0(_jspx_th_c_005fchoose_005f0, _jspx_page_context))
          return true;
        if (processOtherwise0(_jspx_th_c_005fchoose_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fchoose_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fchoose_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fchoose.reuse(_jspx_th_c_005fchoose_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fchoose.reuse(_jspx_th_c_005fchoose_005f0);
    return false;
  }

  /**
   * The error branch of the totalResults choice, taken when errorInList holds anything.
   */
  private boolean processWhen0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_005fwhen_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fwhen_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    // empty is true for null, an empty string, and an empty collection, map or array. For example,
    // an errorInList holding one message makes this test true, while an absent errorInList makes
    // it false.
    _jspx_th_c_005fwhen_005f0.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${not empty errorInList}", boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_005fwhen_005f0 = _jspx_th_c_005fwhen_005f0.doStartTag();
    if (_jspx_eval_c_005fwhen_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (processHiddenElement10(_jspx_th_c_005fwhen_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fwhen_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f0);
    return false;
  }

  /**
   * On an error the total is written as the literal "0" instead of being read from the feed.
   */
  private boolean processHiddenElement10(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f10 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f10.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f10.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f10.setName("totalResults");
    _jspx_th_ng_005fhiddenElement_005f10.setValue("0");
    _jspx_th_ng_005fhiddenElement_005f10.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f10);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f10);
    return false;
  }

  /**
   * Runs only when processWhen0 did not, so the feed's total is written only when there is no
   * error.
   */
  private boolean processOtherwise0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _005fjspx_005ftagPool_005fc_005fotherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_005fotherwise_005f0.setPageContext(_jspx_page_context);
    _jspx_th_c_005fotherwise_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    int _jspx_eval_c_005fotherwise_005f0 = _jspx_th_c_005fotherwise_005f0.doStartTag();
    if (_jspx_eval_c_005fotherwise_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (processHiddenElement11(_jspx_th_c_005fotherwise_005f0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fotherwise_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f0);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f0);
    return false;
  }

  /**
   * Writes the feed's total as a string: 42 becomes "42", and a null feed gives an empty value.
   */
  private boolean processHiddenElement11(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag _jspx_th_ng_005fhiddenElement_005f11 = (blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag) _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.get(blackboard.servlet.tags.ngui.datacollection.fields.HiddenElementTag.class);
    _jspx_th_ng_005fhiddenElement_005f11.setPageContext(_jspx_page_context);
    _jspx_th_ng_005fhiddenElement_005f11.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_ng_005fhiddenElement_005f11.setName("totalResults");
    _jspx_th_ng_005fhiddenElement_005f11.setValue((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${feed.totalSearchResults}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fhiddenElement_005f11.doStartTag();
    if (_jspx_th_ng_005fhiddenElement_005f11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f11);
      return true;
    }
    _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody.reuse(_jspx_th_ng_005fhiddenElement_005f11);
    return false;
  }

  /**
   * The main result branch. processWhen1 shows the no-results message, processWhen2 renders
   * nothing when there are errors, and processOtherwise1 renders the list. For example, no errors
   * and a null feed pick processWhen1; an error picks processWhen2; no errors and a feed with
   * entries fall through to processOtherwise1.
   */
  private boolean processChoose1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f1 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _005fjspx_005ftagPool_005fc_005fchoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_005fchoose_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fchoose_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    int _jspx_eval_c_005fchoose_005f1 = _jspx_th_c_005fchoose_005f1.doStartTag();
    if (_jspx_eval_c_005fchoose_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (processWhen1(_jspx_th_c_005fchoose_005f1, _jspx_page_context))
          return true;
        if (processWhen2(_jspx_th_c_005fchoose_005f1, _jspx_page_context))
          return true;
        if (processOtherwise1(_jspx_th_c_005fchoose_005f1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fchoose_005f1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fchoose_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fchoose.reuse(_jspx_th_c_005fchoose_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fchoose.reuse(_jspx_th_c_005fchoose_005f1);
    return false;
  }

  private boolean processWhen1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f1 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_005fwhen_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fwhen_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    // empty feed is tested first, so when feed is null the || short-circuits and feed.entries is
    // never evaluated. For example, a feed whose entries list is empty also makes this true and
    // shows the message.
    _jspx_th_c_005fwhen_005f1.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${empty errorInList && (empty feed || empty feed.entries) }", boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_005fwhen_005f1 = _jspx_th_c_005fwhen_005f1.doStartTag();
    if (_jspx_eval_c_005fwhen_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        // The stored no-results string is written straight to the current writer.
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchResultsNoResults}", java.lang.String.class, (PageContext)_jspx_page_context, null));
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fwhen_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f1);
    return false;
  }

  /**
   * When there are errors, this branch wins the choice and its body is empty, so neither the
   * message nor the list is written and the otherwise branch is skipped.
   */
  private boolean processWhen2(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f2 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_005fwhen_005f2.setPageContext(_jspx_page_context);
    _jspx_th_c_005fwhen_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_c_005fwhen_005f2.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${not empty errorInList}", boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_005fwhen_005f2 = _jspx_th_c_005fwhen_005f2.doStartTag();
    if (_jspx_eval_c_005fwhen_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fwhen_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f2);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest.reuse(_jspx_th_c_005fwhen_005f2);
    return false;
  }

  /**
   * Reached only when both when tests are false, that is, with no errors and a feed that has at
   * least one entry; the body renders the result list.
   */
  private boolean processOtherwise1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f1 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _005fjspx_005ftagPool_005fc_005fotherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_005fotherwise_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fotherwise_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    int _jspx_eval_c_005fotherwise_005f1 = _jspx_th_c_005fotherwise_005f1.doStartTag();
    if (_jspx_eval_c_005fotherwise_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (processSearchResultList0(_jspx_th_c_005fotherwise_005f1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fotherwise_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f1);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fotherwise.reuse(_jspx_th_c_005fotherwise_005f1);
    return false;
  }

  /**
   * Renders the result list through a simple tag created for this one call. The list gets the feed
   * entries, the row variable name, the filters, a script hook for filter submission, the paging
   * base URL and paging numbers, and the Helper fragment as the per-item body.
   */
  private boolean processSearchResultList0(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    blackboard.servlet.tags.ngui.list.SearchResultListTag _jspx_th_ng_005fsearchResultList_005f0 = new blackboard.servlet.tags.ngui.list.SearchResultListTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_ng_005fsearchResultList_005f0);
    _jspx_th_ng_005fsearchResultList_005f0.setJspContext(_jspx_page_context);
    _jspx_th_ng_005fsearchResultList_005f0.setParent(_jspx_parent);
    // The fragment's markup reads entry, the name handed to setVar, so it relies on the list tag
    // exposing each item under that name before the body is invoked.
    _jspx_th_ng_005fsearchResultList_005f0.setItems((java.util.List) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${feed.entries}", java.util.List.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fsearchResultList_005f0.setVar("entry");
    _jspx_th_ng_005fsearchResultList_005f0.setFilters((java.util.List) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${filters}", java.util.List.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fsearchResultList_005f0.setOnFilterSubmit("return InfobaseSearch.onFilterChange();");
    _jspx_th_ng_005fsearchResultList_005f0.setBasePagingUrl((java.lang.String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${basePagingUrl}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    // These three values are coerced to int, so a null total or page index becomes 0. For example,
    // a feed total of 57 with pageIndex 2 and resultsPerPage 10 passes 57, 2 and 10.
    _jspx_th_ng_005fsearchResultList_005f0.setTotalResults((java.lang.Integer) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${feed.totalSearchResults}", int.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fsearchResultList_005f0.setCurrentPage((java.lang.Integer) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.pageIndex}", int.class, (PageContext)_jspx_page_context, null));
    _jspx_th_ng_005fsearchResultList_005f0.setResultsPerPage((java.lang.Integer) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchForm.resultsPerPage}", int.class, (PageContext)_jspx_page_context, null));
    // Paging is set as not editable by the user for this list.
    _jspx_th_ng_005fsearchResultList_005f0.setAllowEditPaging(false);
    // The fragment body is a Helper with discriminator 0, the page context, and the list tag as
    // its parent. The push-body count is null here.
    _jspx_th_ng_005fsearchResultList_005f0.setJspBody(new Helper( 0, _jspx_page_context, _jspx_th_ng_005fsearchResultList_005f0, null ));
    _jspx_th_ng_005fsearchResultList_005f0.doTag();
    _jsp_getInstanceManager().destroyInstance(_jspx_th_ng_005fsearchResultList_005f0);
    return false;
  }

  /**
   * The list's per-item body. Helper is an inner class so that it can call the outer class's
   * private processSet helpers and use its static function mappers.
   */
  private class Helper
      extends org.apache.jasper.runtime.JspFragmentHelper
  {
    private javax.servlet.jsp.tagext.JspTag _jspx_parent;
    private int[] _jspx_push_body_count;

    /**
     * The discriminator, context and parent go to JspFragmentHelper; the parent is also kept here
     * so the processSet helpers can adapt it into a classic parent tag.
     */
    public Helper( int discriminator, JspContext jspContext, javax.servlet.jsp.tagext.JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    /**
     * Writes one result item. runtime, added and searchUrl are set first because the select link
     * reads added and searchUrl. Next comes the item markup, then escapedTitle, escapedDashesTitle
     * and uniqueId, then a hidden div. The processSet helpers never return true; they signal a
     * skip by throwing SkipPageException, which invoke passes on unchanged.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      if (processSet1(_jspx_parent, _jspx_page_context))
        return true;
      if (processSet2(_jspx_parent, _jspx_page_context))
        return true;
      if (processSet4(_jspx_parent, _jspx_page_context))
        return true;
      // Text that comes from the entry is run through bbNG:HtmlEscape, which htmlEscapeFn maps to
      // TextFormat.escape, while the stored label strings are written as they are.
      out.write("<div class=\"mashups-searchResults-itemContainerDiv clearfix\">\n");
      out.write("\t\t\t\t<h3 class=\"mashups-searchResults-videoTitleDiv\">");
      // The item title is escaped so characters such as < in the title cannot open markup inside
      // the h3.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.titlename)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write("</h3>\n");
      out.write("\t\t\t\t<div class=\"mashups-searchResults-videoMetaDataDiv\">\n");
      out.write("\t\t\t\t\t<strong>");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchResultsDuration}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</strong> (");
      // The runtime written here is the entry's own value, escaped, placed in parentheses after
      // the duration label.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.runtime)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write(")\n");
      out.write("\t\t\t\t\t<br/><strong>");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchResultsUser}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</strong> ");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.producer)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write("&nbsp;<br/><strong>");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchResultsAdded}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</strong>\n");
      out.write("\t\t\t\t\t");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.copyright)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write("</a>\n");
      out.write("\t\t\t\t</div>\n");
      out.write("\t\t\t\t<div class=\"mashups-searchResults-videoDescriptionDiv\">");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.description)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write("</div>\n");
      out.write("\t\t\t\t<div class=\"mashups-searchResults-imageDiv\">\n");
      out.write("\t\t\t\t\t<div>\n");
      out.write("\t\t\t\t\t\t<img src=\"");
      // The thumbnail URL is escaped before going into the src attribute, and the image is given a
      // fixed size of 120 by 90.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.thumbnailurl)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write("\" height=\"90\"\n");
      out.write("\t\t\t\t\t\t\twidth=\"120\" alt=\"");
      // The alt text goes through bbNG:EncodeHtml, which encodeHtmlFn maps to
      // JsResource.encodeHTML, a different function from the HtmlEscape used for the other fields.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:EncodeHtml( entry.titlename )}", String.class, (PageContext)_jspx_page_context, encodeHtmlFn));
      out.write("\">\n");
      out.write("\t\t\t\t\t</div>\n");
      out.write("\t\t\t\t\t<div>\n");
      out.write("\t\t\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\"\n");
      out.write("\t\t\t\t\t\t\tclass=\"mashups-searchResults-imageOptionsTable\">\n");
      out.write("\t\t\t\t\t\t\t\n");
      out.write("\t\t\t\t\t\t\t<tr>\n");
      out.write("\t\t\t\t\t\t\t\t<td class=\"mashups-searchResults-selectButton\"><a\n");
      // The select link is built from query parameters, each value passed through bbFN:urlEncode,
      // which urlEncodeFn maps to EncodeUtility.urlEncode. Encoding stops characters inside a
      // value from breaking the query; for example, a producer of "A & B" cannot start a new
      // parameter at its ampersand.
      out.write("\t\t\t\t\t\t\t\t\thref=\"createMashup?searchUrl=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(searchUrl)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&videoId=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.exttitleid)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&loId=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.loid)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&runtime=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.runtime)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&user=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.username)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&producer=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.producer)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&copyright=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.copyright)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&added=");
      // added is the page variable that processSet2 set earlier in this same call.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(added)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&infobaseUrl=");
      // watchUrl is not set anywhere in this page; it is read from whichever scope holds it.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(watchUrl)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&nativeTitle=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(entry.title)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write("&content_id=");
      // content_id and course_id are inserted as EL returns them, without urlEncode.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx.contentId.externalString}", String.class, (PageContext)_jspx_page_context, null));
      out.write("&course_id=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${ctx.courseId.externalString}", String.class, (PageContext)_jspx_page_context, null));
      out.write("&vtbe=");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbFN:urlEncode(searchForm.vtbe)}", String.class, (PageContext)_jspx_page_context, urlEncodeFn));
      out.write('"');
      out.write('>');
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${searchResultsSelect}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</a></td>\n");
      out.write("\t\t\t\t\t\t\t</tr>\n");
      out.write("\t\t\t\t\t\t</table>\n");
      out.write("\t\t\t\t\t</div>\n");
      out.write("\t\t\t\t</div>\n");
      out.write("\t\t\t\t");
      // These three sets run after the item markup, so escapedTitle, escapedDashesTitle and
      // uniqueId are not yet set for the current item when the markup above is written.
      if (processSet5(_jspx_parent, _jspx_page_context))
        return true;
      if (processSet6(_jspx_parent, _jspx_page_context))
        return true;
      if (processSet7(_jspx_parent, _jspx_page_context))
        return true;
      // The hidden div's id is a fixed prefix followed by the escaped entry id, so an entry id of
      // 17 yields the prefix followed by 17.
      out.write("<div id=\"myInfoBase");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(entry.id)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
      out.write("\" style=\"display: none;\"></div>\n");
      out.write("\t\t\t</div>\n");
      out.write("\t\t");
      return false;
    }
    /**
     * Runs the fragment. A non-null writer is pushed as the current output so the body goes to the
     * caller's writer, and a null writer means the context's current out is used. The JspContext
     * stored in the ELContext is saved, replaced with this fragment's context while the body runs,
     * then put back. SkipPageException is rethrown as is and any other throwable is wrapped in a
     * JspException.
     */
    public void invoke( java.io.Writer writer )
      throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        Object _jspx_saved_JspContext = this.jspContext.getELContext().getContext(JspContext.class);
        this.jspContext.getELContext().putContext(JspContext.class,this.jspContext);
        // Only discriminator 0 has a body; any other value writes nothing.
        switch( this.discriminator ) {
          case 0:
            invoke0( out );
            break;
          default:
            break;
        }
        this.jspContext.getELContext().putContext(JspContext.class,_jspx_saved_JspContext);
      }
      catch( Throwable e ) {
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        // The body is popped only when a writer was pushed, so pushes and pops stay balanced even
        // when the body throws.
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }

  /**
   * Stores runtime in page scope from entry.runtime. SetTag is a classic tag, so the simple-tag
   * parent is wrapped in a TagAdapter. The value is computed right away from a value expression
   * whose ELContextWrapper carries a function mapper, then passed to setValue. On SKIP_PAGE the
   * handler is returned to its pool and SkipPageException is thrown, since the fragment's invoke
   * cannot pass back a skip flag.
   */
  private boolean processSet1(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_005fset_005f1.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f1.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_005fset_005f1.setVar("runtime");
    // The first argument to JspValueExpression is a descriptive mark carried for error reporting;
    // the actual expression is the string passed to createValueExpression.
    _jspx_th_c_005fset_005f1.setValue(new org.apache.jasper.el.JspValueExpression("/vtbe/../common/searchResults.jspf(101,3) '${entry.runtime}'",_jsp_getExpressionFactory().createValueExpression(new org.apache.jasper.el.ELContextWrapper(_jspx_page_context.getELContext(),durationFn),"${entry.runtime}",java.lang.Object.class)).getValue(_jspx_page_context.getELContext()));
    int _jspx_eval_c_005fset_005f1 = _jspx_th_c_005fset_005f1.doStartTag();
    if (_jspx_th_c_005fset_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f1);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f1);
    return false;
  }

  /**
   * Stores added, the result of ytFN:dateTime on entry.publishedAt. dateTimeFn maps that function
   * to InfobaseUtils.getDatePublished, which takes a single DateTime argument.
   */
  private boolean processSet2(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f2 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_005fset_005f2.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f2.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_005fset_005f2.setVar("added");
    _jspx_th_c_005fset_005f2.setValue(new org.apache.jasper.el.JspValueExpression("/vtbe/../common/searchResults.jspf '${ytFN:dateTime(entry.publishedAt)}'",_jsp_getExpressionFactory().createValueExpression(new org.apache.jasper.el.ELContextWrapper(_jspx_page_context.getELContext(),dateTimeFn),"${ytFN:dateTime(entry.publishedAt)}",java.lang.Object.class)).getValue(_jspx_page_context.getELContext()));
    int _jspx_eval_c_005fset_005f2 = _jspx_th_c_005fset_005f2.doStartTag();
    if (_jspx_th_c_005fset_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f2);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f2);
    return false;
  }

  /**
   * Stores searchUrl as the value of basePagingUrl. No function is called, so the plain ELContext
   * is used without a wrapper.
   */
  private boolean processSet4(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f4 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_005fset_005f4.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f4.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_005fset_005f4.setVar("searchUrl");
    // The select link url-encodes this value as its searchUrl parameter.
    _jspx_th_c_005fset_005f4.setValue(new org.apache.jasper.el.JspValueExpression("/vtbe/../common/searchResults.jspf(105,3) '${basePagingUrl}'",_jsp_getExpressionFactory().createValueExpression((_jspx_page_context.getELContext()),"${basePagingUrl}",java.lang.Object.class)).getValue(_jspx_page_context.getELContext()));
    int _jspx_eval_c_005fset_005f4 = _jspx_th_c_005fset_005f4.doStartTag();
    if (_jspx_th_c_005fset_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f4);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f4);
    return false;
  }

  /**
   * Stores escapedTitle, the HTML-escaped entry title, through the same HtmlEscape mapping used in
   * the item markup.
   */
  private boolean processSet5(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f5 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_005fset_005f5.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f5.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_005fset_005f5.setVar("escapedTitle");
    _jspx_th_c_005fset_005f5.setValue(new org.apache.jasper.el.JspValueExpression("/vtbe/../common/searchResults.jspf(130,4) '${bbNG:HtmlEscape(entry.title)}'",_jsp_getExpressionFactory().createValueExpression(new org.apache.jasper.el.ELContextWrapper(_jspx_page_context.getELContext(),htmlEscapeFn),"${bbNG:HtmlEscape(entry.title)}",java.lang.Object.class)).getValue(_jspx_page_context.getELContext()));
    int _jspx_eval_c_005fset_005f5 = _jspx_th_c_005fset_005f5.doStartTag();
    if (_jspx_th_c_005fset_005f5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f5);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f5);
    return false;
  }

  /**
   * Stores escapedDashesTitle by applying ytFN:escapeDashes to escapedTitle, so processSet5 must
   * run first or the input would be a value left over from an earlier item or null.
   */
  private boolean processSet6(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f6 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_005fset_005f6.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f6.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_005fset_005f6.setVar("escapedDashesTitle");
    _jspx_th_c_005fset_005f6.setValue(new org.apache.jasper.el.JspValueExpression("/vtbe/../common/searchResults.jspf(131,4) '${ytFN:escapeDashes(escapedTitle)}'",_jsp_getExpressionFactory().createValueExpression(new org.apache.jasper.el.ELContextWrapper(_jspx_page_context.getELContext(),escapeDashesFn),"${ytFN:escapeDashes(escapedTitle)}",java.lang.Object.class)).getValue(_jspx_page_context.getELContext()));
    int _jspx_eval_c_005fset_005f6 = _jspx_th_c_005fset_005f6.doStartTag();
    if (_jspx_th_c_005fset_005f6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f6);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f6);
    return false;
  }

  /**
   * Stores uniqueId from the no-argument ytFN:uniqueId, which uniqueIdFn maps to
   * InfobaseUtils.getUniqueId.
   */
  private boolean processSet7(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f7 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_005fset_005f7.setPageContext(_jspx_page_context);
    _jspx_th_c_005fset_005f7.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_005fset_005f7.setVar("uniqueId");
    _jspx_th_c_005fset_005f7.setValue(new org.apache.jasper.el.JspValueExpression("/vtbe/../common/searchResults.jspf(133,4) '${ytFN:uniqueId()}'",_jsp_getExpressionFactory().createValueExpression(new org.apache.jasper.el.ELContextWrapper(_jspx_page_context.getELContext(),uniqueIdFn),"${ytFN:uniqueId()}",java.lang.Object.class)).getValue(_jspx_page_context.getELContext()));
    int _jspx_eval_c_005fset_005f7 = _jspx_th_c_005fset_005f7.doStartTag();
    if (_jspx_th_c_005fset_005f7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f7);
      throw new SkipPageException();
    }
    _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue.reuse(_jspx_th_c_005fset_005f7);
    return false;
  }

  /**
   * Writes a cancel button only when isVtbe is true, the opposite of processIf1's test. Its label
   * is cancelStr, HTML-escaped, and clicking it calls self.close(). For example, with isVtbe true
   * the breadcrumbs are absent and this button appears below the results.
   */
  private boolean processIf2(JspTag _jspx_parent, PageContext _jspx_page_context) throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f2 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_005fif_005f2.setPageContext(_jspx_page_context);
    _jspx_th_c_005fif_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
    _jspx_th_c_005fif_005f2.setTest((Boolean) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${isVtbe}", boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_005fif_005f2 = _jspx_th_c_005fif_005f2.doStartTag();
    if (_jspx_eval_c_005fif_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("<p class=\"taskbuttondiv\">\n");
        out.write("\t\t<input type=\"button\" value=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(cancelStr)}", String.class, (PageContext)_jspx_page_context, htmlEscapeFn));
        out.write("\"\n");
        out.write("\t\t\tonclick=\"self.close();\">\n");
        out.write("\t</p>\n");
        int evalDoAfterBody = _jspx_th_c_005fif_005f2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_005fif_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f2);
      return true;
    }
    _005fjspx_005ftagPool_005fc_005fif_0026_005ftest.reuse(_jspx_th_c_005fif_005f2);
    return false;
  }

  /* The Function Mappers */
  private static ProtectedFunctionMapper isLeftToRightFn = ProtectedFunctionMapper.getMapForFunction("bbNG:isLeftToRight", TagUtil.class, "isLeftToRight", new Class[] {});
  /**
   * Binds ytFN:duration to InfobaseUtils.getDuration with one long parameter. processSet1 wraps
   * its EL context with this mapper.
   */
  private static ProtectedFunctionMapper durationFn = ProtectedFunctionMapper.getMapForFunction("ytFN:duration", com.sollevex.mashup.util.InfobaseUtils.class, "getDuration", new Class[] { Long.TYPE});
  /**
   * Binds ytFN:dateTime to InfobaseUtils.getDatePublished with one DateTime parameter, for
   * processSet2.
   */
  private static ProtectedFunctionMapper dateTimeFn = ProtectedFunctionMapper.getMapForFunction("ytFN:dateTime", com.sollevex.mashup.util.InfobaseUtils.class, "getDatePublished", new Class[] { com.google.gdata.data.DateTime.class});
  /**
   * Binds bbNG:EncodeHtml to JsResource.encodeHTML with one String parameter, for the thumbnail's
   * alt text.
   */
  private static ProtectedFunctionMapper encodeHtmlFn = ProtectedFunctionMapper.getMapForFunction("bbNG:EncodeHtml", blackboard.platform.intl.JsResource.class, "encodeHTML", new Class[] { String.class});
  /**
   * Binds bbFN:urlEncode to EncodeUtility.urlEncode with one String parameter, for each encoded
   * query value of the select link.
   */
  private static ProtectedFunctionMapper urlEncodeFn = ProtectedFunctionMapper.getMapForFunction("bbFN:urlEncode", blackboard.servlet.jstl.EncodeUtility.class, "urlEncode", new Class[] { String.class});
  /**
   * Binds bbNG:HtmlEscape to TextFormat.escape with one String parameter. It is shared by the item
   * markup, processSet5 and processIf2.
   */
  private static ProtectedFunctionMapper htmlEscapeFn = ProtectedFunctionMapper.getMapForFunction("bbNG:HtmlEscape", blackboard.util.TextFormat.class, "escape", new Class[] { String.class});
  /**
   * Binds ytFN:escapeDashes to InfobaseUtils.escapeDashes with one String parameter, for
   * processSet6.
   */
  private static ProtectedFunctionMapper escapeDashesFn = ProtectedFunctionMapper.getMapForFunction("ytFN:escapeDashes", com.sollevex.mashup.util.InfobaseUtils.class, "escapeDashes", new Class[] { String.class});
  /**
   * Binds ytFN:uniqueId to the no-argument InfobaseUtils.getUniqueId, for processSet7.
   */
  private static ProtectedFunctionMapper uniqueIdFn = ProtectedFunctionMapper.getMapForFunction("ytFN:uniqueId", com.sollevex.mashup.util.InfobaseUtils.class, "getUniqueId", new Class[] {});


  /**
   * The shared JspFactory supplies page contexts in _jspService, takes them back in its finally
   * block, and provides the application context that the expression factory comes from.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Filled once in the static initializer and returned as is by getDependants.
   */
  private static Map<String,Long> dependants;

  private static final Set<String> packageImports;
  private static final Set<String> classImports;

  static {
    // Sized for the five entries put into it just below.
    dependants = new HashMap<String,Long>(5);
    dependants.put("/webapis/ui/doctype.jspf", Long.valueOf(1490903871000L));
    dependants.put("file:/mnt/mesos/sandbox/learn/workspace/projects/apis/taglib-api/target/distributions/bb-taglibs-3200.0.0-rel.92+f560cbb.jar", Long.valueOf(1490903826000L));
    dependants.put("/WEB-INF/tags/ytSearchBar.tag", Long.valueOf(1490903871000L));
    dependants.put("jar:file:/mnt/mesos/sandbox/learn/workspace/projects/apis/taglib-api/target/distributions/bb-taglibs-3200.0.0-rel.92+f560cbb.jar!/META-INF/bbData.tld", Long.valueOf(1490901144000L));
    dependants.put("/vtbe/../common/searchResults.jspf", Long.valueOf(1490903871000L));
    // Holds the three javax.servlet package names that getPackageImports reports.
    packageImports = new HashSet<String>();
    packageImports.add("javax.servlet");
    packageImports.add("javax.servlet.http");
    packageImports.add("javax.servlet.jsp");
    // Left null rather than empty, so getClassImports returns null.
    classImports = null;
  }

  /**
   * One pool per tag and attribute-name combination. The pools are assigned in _jspInit, released
   * in _jspDestroy, and shared by every request this servlet instance serves.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fgenericPage_0026_005fctxId_005fbodyClass;
  private TagHandlerPool _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_nobody;
  private TagHandlerPool _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fvar_005fkey_005fbundle_nobody;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fif_0026_005ftest;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fset_0026_005fvar;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fbreadcrumbBar_0026_005fenvironment;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle_005fhref;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fbreadcrumb_0026_005ftitle;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fpageHeader_0026_005finstructions;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fpageTitleBar_0026_005ftitle_005ficonUrl_005ficonAlt;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fform_0026_005fmethod_005faction_005fid_nobody;
  /**
   * Used only by the hidden elements that set an id; the next field serves the ones that set only
   * name and value.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_005fid_nobody;
  private TagHandlerPool _005fjspx_005ftagPool_005fng_005fhiddenElement_0026_005fvalue_005fname_nobody;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fchoose;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fwhen_0026_005ftest;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fotherwise;
  private TagHandlerPool _005fjspx_005ftagPool_005fc_005fset_0026_005fvar_005fvalue;

  /**
   * volatile so that the double-checked lazy initialization in _jsp_getExpressionFactory and
   * _jsp_getInstanceManager publishes a fully built object to threads that read the field without
   * the lock.
   */
  private volatile javax.el.ExpressionFactory _el_expressionfactory;
  private volatile org.apache.tomcat.InstanceManager _jsp_instancemanager;
}
