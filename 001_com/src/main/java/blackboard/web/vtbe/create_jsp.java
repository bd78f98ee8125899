/*
 * Renders an HTML page: it writes a doctype, then drives a tree of page tags whose handlers emit
 * the rest of the markup. A wrapping generic page tag runs its body in a fixed order. Five message
 * tags store localized strings in page variables, then stylesheets and a script are added (a
 * second stylesheet only for right-to-left layouts). A breadcrumb bar appears only when isVtbe is
 * false, followed by a header with a title bar and a search bar fed the request context, and a
 * Cancel button appears only when isVtbe is true. Classic tags are borrowed from per-tag pools
 * built in _jspInit and released in _jspDestroy, while simple tags are created fresh through a
 * lazily built instance manager. Every tag method returns true when the page must stop, and each
 * caller passes that straight up so _jspService abandons the remaining output.
 */
package blackboard.web.vtbe;

import blackboard.platform.context.Context;
import blackboard.servlet.tags.ngui.BreadcrumbBarTag;
import blackboard.servlet.tags.ngui.BreadcrumbTag;
import blackboard.servlet.tags.ngui.CssFileTag;
import blackboard.servlet.tags.ngui.GenericPageTag;
import blackboard.servlet.tags.ngui.JavascriptFileTag;
import blackboard.servlet.tags.ngui.PageHeaderTag;
import blackboard.servlet.tags.ngui.PageTitleBarTag;
import blackboard.servlet.util.TagUtil;
import blackboard.util.TextFormat;

import java.util.Map;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.jstl.fmt.LocalizationContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.InstanceManagerFactory;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.JspSourceImports;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;
import org.apache.tomcat.InstanceManager;

// Source file: /vtbe/create.jsp

public final class create_jsp extends HttpJspBase implements JspSourceDependent, JspSourceImports
{
    private static final Logger logger = LogManager.getLogger(create_jsp.class);

    /**
     * Binds the EL function bbNG:isLeftToRight to the no-argument TagUtil.isLeftToRight; only the
     * right-to-left stylesheet test evaluates it, so it is passed there as that expression's
     * function mapper.
     */
    private static ProtectedFunctionMapper _fnmap_0 = ProtectedFunctionMapper.getMapForFunction("bbNG:isLeftToRight",
                                                                                                TagUtil.class, "isLeftToRight",
                                                                                                new Class[] {});

    /**
     * Binds the EL function bbNG:HtmlEscape to TextFormat.escape(String); the Cancel button uses
     * it to escape its label before writing it inside a quoted HTML attribute.
     */
    private static ProtectedFunctionMapper _fnmap_1 = ProtectedFunctionMapper.getMapForFunction("bbNG:HtmlEscape",
                                                                                                TextFormat.class, "escape",
                                                                                                new Class[] { java.lang.String.class });

    /**
     * Shared factory that hands out and takes back page contexts and supplies the application
     * context used for the EL expression factory.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Maps each file or jar this page depends on to a last-modified time in milliseconds; filled
     * once in the static block and exposed through getDependants so the container can check those
     * sources for changes.
     */
    private static java.util.Map<String,Long> _jspx_dependants;

    /**
     * Package imports reported through getPackageImports; filled once in the static block and
     * never changed afterwards.
     */
    private static final java.util.Set<String> _jspx_imports_packages;

    private static final java.util.Set<String> _jspx_imports_classes;

    /**
     * Each pool holds reusable handlers for one tag with one exact set of attributes; a handler is
     * taken with get, configured, run and given back with reuse. Tags with the same attribute set
     * share a pool: the three if tags all use the test pool, and four message tags share the var
     * pool.
     */
    private TagHandlerPool _jspx_tagPool_bbNG_genericPage_title_bodyClass_ctxId;
    private TagHandlerPool _jspx_tagPool_bbNG_breadcrumbBar_env;
    private TagHandlerPool _jspx_tagPool_bbNG_message_var;
    private TagHandlerPool _jspx_tagPool_bbNG_message_var_key_bundle;
    private TagHandlerPool _jspx_tagPool_c_if_test;
    private TagHandlerPool _jspx_tagPool_bbNG_breadcrumb_title_href;
    private TagHandlerPool _jspx_tagPool_bbNG_breadcrumb_title;

    private TagHandlerPool _jspx_tagPool_bbNG_pageHeader_instructions;
    private TagHandlerPool _jspx_tagPool_bbNG_pageTitleBar;

    /**
     * Both lazily built fields are volatile so the double-checked locking below publishes a fully
     * built object to other request threads.
     */
    private volatile ExpressionFactory _el_expressionFactory;
    private volatile InstanceManager _jsp_instancemanager;

    public Map<String,Long> getDependants()
    {
        return _jspx_dependants;
    }

    public Set<String> getPackageImports()
    {
        return _jspx_imports_packages;
    }

    public Set<String> getClassImports()
    {
        return _jspx_imports_classes;
    }

    /**
     * Builds the expression factory on first use with double-checked locking: the unlocked null
     * test keeps later calls cheap, and the second test inside the lock stops two threads that
     * both saw null from building it twice.
     */
    public ExpressionFactory _jsp_getExpressionFactory()
    {
        if (_el_expressionFactory == null)
        {
            synchronized (this)
            {
                if (_el_expressionFactory == null)
                    _el_expressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
            }
        }
        return _el_expressionFactory;
    }

    /**
     * Same lazy, locked construction for the instance manager; the simple tags (stylesheets,
     * script and search bar) call this each time they are created and destroyed.
     */
    public InstanceManager _jsp_getInstanceManager()
    {
        if (_jsp_instancemanager == null)
        {
            synchronized (this)
            {
                if (_jsp_instancemanager == null)
                    _jsp_instancemanager = InstanceManagerFactory.getInstanceManager(getServletConfig());
            }
        }
        return _jsp_instancemanager;
    }

    /**
     * Must run before any request is served, because every tag method calls get on these pools and
     * would fail on a null field.
     */
    public void _jspInit()
    {
        _jspx_tagPool_bbNG_genericPage_title_bodyClass_ctxId = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bbNG_breadcrumbBar_env = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bbNG_message_var = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bbNG_message_var_key_bundle = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bbNG_breadcrumb_title_href = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bbNG_breadcrumb_title = TagHandlerPool.getTagHandlerPool(getServletConfig());

        _jspx_tagPool_bbNG_pageHeader_instructions = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bbNG_pageTitleBar = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Returns every pooled handler so the tags can release their resources; no request may be
     * served afterwards, since the pools are no longer usable.
     */
    public void _jspDestroy()
    {
        _jspx_tagPool_bbNG_genericPage_title_bodyClass_ctxId.release();
        _jspx_tagPool_bbNG_breadcrumbBar_env.release();
        _jspx_tagPool_bbNG_message_var.release();
        _jspx_tagPool_bbNG_message_var_key_bundle.release();
        _jspx_tagPool_c_if_test.release();
        _jspx_tagPool_bbNG_breadcrumb_title_href.release();
        _jspx_tagPool_bbNG_breadcrumb_title.release();

        _jspx_tagPool_bbNG_pageHeader_instructions.release();
        _jspx_tagPool_bbNG_pageTitleBar.release();
    }

    /**
     * Writes the doctype, then hands the rest of the page to the generic page tag; any failure is
     * turned into the container's error handling, and the page context is always given back in the
     * finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException
    {

        String _jspx_method = request.getMethod();
        // Only GET, POST and HEAD are served, except that a request dispatched to this page as an
        // error page is rendered whatever its method. For example, a direct PUT receives 405 with
        // no body written.
        if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !DispatcherType.ERROR.equals(request.getDispatcherType()))
        {
            response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
            return;
        }

        HttpSession session = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try
        {
            // The content type is set before the page context and its writer exist, so it is in
            // place before any output is buffered.
            response.setContentType("text/html");
            // Arguments are this servlet, the request and response, no error page URL, a session
            // required, an 8192-byte buffer and autoflush on; output stays buffered until 8192
            // bytes accumulate or the page ends.
            PageContext pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // When the HTML5 request attribute is absent the doctype gains the HTML 4.01
            // Transitional public identifier; when any value is set, the short HTML5 form is
            // written instead.
            out.write("<!DOCTYPE HTML ");
            if (request.getAttribute("blackboard.jsp.HTML5") == null)
            {
                out.write("PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"");
            };
            out.write('>');
            out.write("<!-- bb-mashups-infobase/web/vtbe/create.jsp -->\n");
            // A true result means a tag asked to skip the rest of the page, so nothing further is
            // written here.
            if (_jspx_meth_bbNG_genericPage_0(_jspx_page_context))
                return;
        }
        catch (Throwable t)
        {
            // SkipPageException is the normal way a tag stops the page, so it ends the request
            // quietly with no error handling.
            if (!(t instanceof SkipPageException))
            {
                out = _jspx_out;
                // If part of the response has already reached the client, the buffer is flushed
                // because it can no longer be discarded; otherwise it is cleared, so an error page
                // does not follow half-rendered markup. An IOException here is ignored so that the
                // original throwable still gets handled.
                if (out != null && out.getBufferSize() != 0)
                    try {
                        if (response.isCommitted())
                        {
                            out.flush();
                        } else
                        {
                            out.clearBuffer();
                        }
                    } catch (java.io.IOException e) {};
                // When getPageContext itself failed there is no page context to route the error
                // through, so the throwable is wrapped and rethrown for the container.
                if (_jspx_page_context != null)
                    _jspx_page_context.handlePageException(t);
                else
                    throw new ServletException(t);
            }
        } finally
        {
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Runs the outer page tag following the classic tag protocol. A doStartTag result of SKIP_BODY
     * drops the body. EVAL_BODY_INCLUDE writes the body straight to the current writer. Any other
     * result pushes a buffered body for the tag to collect, which is popped after the body loop.
     * The body repeats while doAfterBody returns EVAL_BODY_AGAIN, and a doEndTag result of
     * SKIP_PAGE becomes a true return.
     */
    private boolean _jspx_meth_bbNG_genericPage_0(PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        GenericPageTag _jspx_th_bbNG_genericPage_0 = (GenericPageTag) _jspx_tagPool_bbNG_genericPage_title_bodyClass_ctxId
                .get(GenericPageTag.class);
        _jspx_th_bbNG_genericPage_0.setPageContext((PageContext) pageContext);
        _jspx_th_bbNG_genericPage_0.setParent(null);
        // Names the variable under which the tag publishes the request context; it matches the
        // name later looked up with findAttribute.
        _jspx_th_bbNG_genericPage_0.setCtxId("ctx");
        _jspx_th_bbNG_genericPage_0.setBodyClass("popup");
        int evalDoStartTag = _jspx_th_bbNG_genericPage_0.doStartTag();
        if (evalDoStartTag != Tag.SKIP_BODY)
        {
            Context ctx = null;
            if (evalDoStartTag != Tag.EVAL_BODY_INCLUDE)
            {
                out = pageContext.pushBody();
                _jspx_th_bbNG_genericPage_0.setBodyContent((BodyContent) out);
                _jspx_th_bbNG_genericPage_0.doInitBody();
            }
            // The context is read again after every pass of the body, so a value the tag replaces
            // between passes is seen on the next one.
            ctx = (Context) pageContext.findAttribute("ctx");
            do
            {
                // Order matters here: the message tags must run first because the breadcrumbs,
                // header, title bar and Cancel button read the page variables they set. A true
                // return from any child stops the whole page at once.
                if (_jspx_meth_bbNG_message_0(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_message_1(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_message_2(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_message_3(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_message_4(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_cssFile_0(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_c_if_1(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_jsFile_3(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_c_if_4(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_pageHeader_0(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_bbSearch_ibaseSearchBar_0(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                if (_jspx_meth_c_if_5(_jspx_th_bbNG_genericPage_0, pageContext))
                    return true;
                int evalDoAfterBody = _jspx_th_bbNG_genericPage_0.doAfterBody();
                ctx = (Context) pageContext.findAttribute("ctx");
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            // The body was pushed only when the start tag asked for buffering, so it is popped
            // under the same condition to restore the enclosing writer.
            if (evalDoStartTag != Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
        // The handler goes back to its pool on both paths; the return value alone tells the caller
        // whether to stop.
        if (_jspx_th_bbNG_genericPage_0.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_genericPage_title_bodyClass_ctxId.reuse(_jspx_th_bbNG_genericPage_0);
            return true;
        }
        _jspx_tagPool_bbNG_genericPage_title_bodyClass_ctxId.reuse(_jspx_th_bbNG_genericPage_0);
        return false;
    }

    /**
     * With var set, the message tag stores the localized text for its key in the page variable
     * rather than writing it out; this one feeds the first breadcrumb's title.
     */
    private boolean _jspx_meth_bbNG_message_0(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_bbNG_message_0 = (MessageTag) _jspx_tagPool_bbNG_message_var.get(MessageTag.class);
        _jspx_th_bbNG_message_0.setPageContext(pageContext);
        _jspx_th_bbNG_message_0.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_message_0.setVar("addBreadcrumbStr");
        _jspx_th_bbNG_message_0.setKey("add.breadcrumb");
        int _jspx_eval_bbNG_message_0 = _jspx_th_bbNG_message_0.doStartTag();
        if (_jspx_th_bbNG_message_0.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_0);
            return true;
        }
        _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_0);
        return false;
    }

    /**
     * Uses its own pool because it sets a bundle attribute as well; the bundle is evaluated from
     * the bundles.common expression at request time, and the stored cancelStr labels the Cancel
     * button.
     */
    private boolean _jspx_meth_bbNG_message_1(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_bbNG_message_1 = (MessageTag) _jspx_tagPool_bbNG_message_var_key_bundle.get(MessageTag.class);
        _jspx_th_bbNG_message_1.setPageContext(pageContext);
        _jspx_th_bbNG_message_1.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_message_1.setVar("cancelStr");
        _jspx_th_bbNG_message_1.setKey("action.cancel");
        _jspx_th_bbNG_message_1.setBundle((LocalizationContext) PageContextImpl.proprietaryEvaluate("${bundles.common}",
                                                                                                    javax.servlet.jsp.jstl.fmt.LocalizationContext.class,
                                                                                                    (PageContext) pageContext,
                                                                                                    null));
        int _jspx_eval_bbNG_message_1 = _jspx_th_bbNG_message_1.doStartTag();
        if (_jspx_th_bbNG_message_1.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_message_var_key_bundle.reuse(_jspx_th_bbNG_message_1);
            return true;
        }
        _jspx_tagPool_bbNG_message_var_key_bundle.reuse(_jspx_th_bbNG_message_1);
        return false;
    }

    /**
     * Stores the page title, which both the last breadcrumb and the title bar read.
     */
    private boolean _jspx_meth_bbNG_message_2(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_bbNG_message_2 = (MessageTag) _jspx_tagPool_bbNG_message_var.get(MessageTag.class);
        _jspx_th_bbNG_message_2.setPageContext(pageContext);
        _jspx_th_bbNG_message_2.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_message_2.setVar("pageTitle");
        _jspx_th_bbNG_message_2.setKey("search.pageTitle");
        int _jspx_eval_bbNG_message_2 = _jspx_th_bbNG_message_2.doStartTag();
        if (_jspx_th_bbNG_message_2.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_2);
            return true;
        }
        _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_2);
        return false;
    }

    /**
     * Stores the instruction text that the page header shows.
     */
    private boolean _jspx_meth_bbNG_message_3(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_bbNG_message_3 = (MessageTag) _jspx_tagPool_bbNG_message_var.get(MessageTag.class);
        _jspx_th_bbNG_message_3.setPageContext(pageContext);
        _jspx_th_bbNG_message_3.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_message_3.setVar("pageTitleInstructions");
        _jspx_th_bbNG_message_3.setKey("search.pageTitle.instructions");
        int _jspx_eval_bbNG_message_3 = _jspx_th_bbNG_message_3.doStartTag();
        if (_jspx_th_bbNG_message_3.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_3);
            return true;
        }
        _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_3);
        return false;
    }

    /**
     * Stores the text used as the alt attribute of the title bar icon.
     */
    private boolean _jspx_meth_bbNG_message_4(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        MessageTag _jspx_th_bbNG_message_4 = (MessageTag) _jspx_tagPool_bbNG_message_var.get(MessageTag.class);
        _jspx_th_bbNG_message_4.setPageContext(pageContext);
        _jspx_th_bbNG_message_4.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_message_4.setVar("poweredByInfobase");
        _jspx_th_bbNG_message_4.setKey("page.powered.by.infobase");
        int _jspx_eval_bbNG_message_4 = _jspx_th_bbNG_message_4.doStartTag();
        if (_jspx_th_bbNG_message_4.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_4);
            return true;
        }
        _jspx_tagPool_bbNG_message_var.reuse(_jspx_th_bbNG_message_4);
        return false;
    }

    /**
     * Simple tags are not pooled: a new handler is built per request and passed to the instance
     * manager before use and after doTag. It always returns false, because a simple tag that wants
     * to end the page throws SkipPageException instead, and _jspService swallows that exception.
     * The href is relative to this page's directory.
     */
    private boolean _jspx_meth_bbNG_cssFile_0(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        CssFileTag _jspx_th_bbNG_cssFile_0 = new CssFileTag();
        _jsp_getInstanceManager().newInstance(_jspx_th_bbNG_cssFile_0);
        _jspx_th_bbNG_cssFile_0.setJspContext(pageContext);
        _jspx_th_bbNG_cssFile_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_cssFile_0.setHref("../css/infobase.css");
        _jspx_th_bbNG_cssFile_0.doTag();
        _jsp_getInstanceManager().destroyInstance(_jspx_th_bbNG_cssFile_0);
        return false;
    }

    /**
     * Adds the right-to-left stylesheet only when the layout is not left-to-right. For example,
     * isLeftToRight returning false makes the test true, so the body runs and the extra stylesheet
     * is added after the base one; returning true gives SKIP_BODY and nothing is added. The body
     * runs once unless doAfterBody asks for EVAL_BODY_AGAIN.
     */
    private boolean _jspx_meth_c_if_1(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test
                .get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        _jspx_th_c_if_1.setPageContext(pageContext);
        _jspx_th_c_if_1.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_c_if_1.setTest(
                                (boolean) PageContextImpl.proprietaryEvaluate("${!bbNG:isLeftToRight()}", boolean.class, pageContext, _fnmap_0));
        int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY)
        {
            do
            {
                if (_jspx_meth_bbNG_cssFile_1(_jspx_th_c_if_1, pageContext))
                    return true;
                int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
            return true;
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
        return false;
    }

    /**
     * Adds the right-to-left stylesheet as a fresh simple tag whose parent is the enclosing if
     * tag.
     */
    private boolean _jspx_meth_bbNG_cssFile_1(JspTag _jspx_th_c_if_1, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        CssFileTag _jspx_th_bbNG_cssFile_1 = new CssFileTag();
        _jsp_getInstanceManager().newInstance(_jspx_th_bbNG_cssFile_1);
        _jspx_th_bbNG_cssFile_1.setJspContext(pageContext);
        _jspx_th_bbNG_cssFile_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_1);
        _jspx_th_bbNG_cssFile_1.setHref("../css/infobase_rtl.css");
        _jspx_th_bbNG_cssFile_1.doTag();
        _jsp_getInstanceManager().destroyInstance(_jspx_th_bbNG_cssFile_1);
        return false;
    }

    /**
     * Adds the page script with an href relative to the current page.
     */
    private boolean _jspx_meth_bbNG_jsFile_3(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        JavascriptFileTag _jspx_th_bbNG_jsFile_3 = new JavascriptFileTag();
        _jsp_getInstanceManager().newInstance(_jspx_th_bbNG_jsFile_3);
        _jspx_th_bbNG_jsFile_3.setJspContext(pageContext);
        _jspx_th_bbNG_jsFile_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_jsFile_3.setHref("js/infobaseSearch.js");
        _jspx_th_bbNG_jsFile_3.doTag();
        _jsp_getInstanceManager().destroyInstance(_jspx_th_bbNG_jsFile_3);
        return false;
    }

    /**
     * The isVtbe variable is looked up in every scope; if it is missing, EL coerces null to false,
     * so the negated test is true and the breadcrumb bar is shown. Only an isVtbe of true hides
     * it.
     */
    private boolean _jspx_meth_c_if_4(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_4 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test
                .get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        _jspx_th_c_if_4.setPageContext(pageContext);
        _jspx_th_c_if_4.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_c_if_4.setTest((boolean) PageContextImpl.proprietaryEvaluate("${!isVtbe}", boolean.class, pageContext, null));
        int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
        if (_jspx_eval_c_if_4 != Tag.SKIP_BODY)
        {
            do
            {
                if (_jspx_meth_bbNG_breadcrumbBar_0(_jspx_th_c_if_4, pageContext))
                    return true;
                int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
            return true;
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
        return false;
    }

    /**
     * Builds a course-environment breadcrumb bar with two crumbs in order, buffering the body the
     * same way as the outer page tag when the start tag requests it.
     */
    private boolean _jspx_meth_bbNG_breadcrumbBar_0(JspTag _jspx_th_c_if_4, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        BreadcrumbBarTag _jspx_th_bbNG_breadcrumbBar_0 = (BreadcrumbBarTag) _jspx_tagPool_bbNG_breadcrumbBar_env
                .get(BreadcrumbBarTag.class);
        _jspx_th_bbNG_breadcrumbBar_0.setPageContext(pageContext);
        _jspx_th_bbNG_breadcrumbBar_0.setParent((Tag) _jspx_th_c_if_4);
        _jspx_th_bbNG_breadcrumbBar_0.setEnvironment("COURSE");
        int evalDoStartTag = _jspx_th_bbNG_breadcrumbBar_0.doStartTag();
        if (evalDoStartTag != Tag.SKIP_BODY)
        {
            if (evalDoStartTag != Tag.EVAL_BODY_INCLUDE)
            {
                out = pageContext.pushBody();
                _jspx_th_bbNG_breadcrumbBar_0.setBodyContent((BodyContent) out);
                _jspx_th_bbNG_breadcrumbBar_0.doInitBody();
            }
            do
            {
                if (_jspx_meth_bbNG_breadcrumb_0(_jspx_th_bbNG_breadcrumbBar_0, pageContext))
                    return true;
                if (_jspx_meth_bbNG_breadcrumb_1(_jspx_th_bbNG_breadcrumbBar_0, pageContext))
                    return true;
                int evalDoAfterBody = _jspx_th_bbNG_breadcrumbBar_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (evalDoStartTag != Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
        if (_jspx_th_bbNG_breadcrumbBar_0.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_breadcrumbBar_env.reuse(_jspx_th_bbNG_breadcrumbBar_0);
            return true;
        }
        _jspx_tagPool_bbNG_breadcrumbBar_env.reuse(_jspx_th_bbNG_breadcrumbBar_0);
        return false;
    }

    /**
     * The first crumb links back to this page with the current ids. If ctx.courseId.externalString
     * is "c1" and ctx.contentId.externalString is "k2", the href becomes
     * "create?course_id=c1&content_id=k2". In this mixed text-and-expression form, a missing
     * context or id contributes an empty string, giving "create?course_id=&content_id=".
     */
    private boolean _jspx_meth_bbNG_breadcrumb_0(JspTag _jspx_th_bbNG_breadcrumbBar_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        BreadcrumbTag _jspx_th_bbNG_breadcrumb_0 = (BreadcrumbTag) _jspx_tagPool_bbNG_breadcrumb_title_href
                .get(BreadcrumbTag.class);
        _jspx_th_bbNG_breadcrumb_0.setPageContext(pageContext);
        _jspx_th_bbNG_breadcrumb_0.setParent((Tag) _jspx_th_bbNG_breadcrumbBar_0);
        _jspx_th_bbNG_breadcrumb_0.setTitle((String) PageContextImpl.proprietaryEvaluate("${addBreadcrumbStr}", String.class,
                                                                                         (PageContext) pageContext, null));
        _jspx_th_bbNG_breadcrumb_0.setHref((String) PageContextImpl
                .proprietaryEvaluate(
                                     "create?course_id=${ctx.courseId.externalString}&content_id=${ctx.contentId.externalString}",
                                     String.class, (PageContext) pageContext, null));
        int _jspx_eval_bbNG_breadcrumb_0 = _jspx_th_bbNG_breadcrumb_0.doStartTag();
        if (_jspx_th_bbNG_breadcrumb_0.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_breadcrumb_title_href.reuse(_jspx_th_bbNG_breadcrumb_0);
            return true;
        }
        _jspx_tagPool_bbNG_breadcrumb_title_href.reuse(_jspx_th_bbNG_breadcrumb_0);
        return false;
    }

    /**
     * The last crumb has a title but no href, using the page title stored earlier.
     */
    private boolean _jspx_meth_bbNG_breadcrumb_1(JspTag _jspx_th_bbNG_breadcrumbBar_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        BreadcrumbTag _jspx_th_bbNG_breadcrumb_1 = (BreadcrumbTag) _jspx_tagPool_bbNG_breadcrumb_title
                .get(BreadcrumbTag.class);
        _jspx_th_bbNG_breadcrumb_1.setPageContext(pageContext);
        _jspx_th_bbNG_breadcrumb_1.setParent((Tag) _jspx_th_bbNG_breadcrumbBar_0);
        _jspx_th_bbNG_breadcrumb_1.setTitle(
                                            (String) PageContextImpl.proprietaryEvaluate("${pageTitle}", String.class, (PageContext) pageContext, null));
        int _jspx_eval_bbNG_breadcrumb_1 = _jspx_th_bbNG_breadcrumb_1.doStartTag();
        if (_jspx_th_bbNG_breadcrumb_1.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_breadcrumb_title.reuse(_jspx_th_bbNG_breadcrumb_1);
            return true;
        }
        _jspx_tagPool_bbNG_breadcrumb_title.reuse(_jspx_th_bbNG_breadcrumb_1);
        return false;
    }

    /**
     * The header takes its instruction text from the stored variable and contains the title bar as
     * its only body content.
     */
    private boolean _jspx_meth_bbNG_pageHeader_0(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        PageHeaderTag _jspx_th_bbNG_pageHeader_0 = (PageHeaderTag) _jspx_tagPool_bbNG_pageHeader_instructions
                .get(PageHeaderTag.class);
        _jspx_th_bbNG_pageHeader_0.setPageContext(pageContext);
        _jspx_th_bbNG_pageHeader_0.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbNG_pageHeader_0.setInstructions(
                                                   (String) PageContextImpl.proprietaryEvaluate("${pageTitleInstructions}", String.class, (PageContext) pageContext, null));
        int evalDoStartTag = _jspx_th_bbNG_pageHeader_0.doStartTag();
        if (evalDoStartTag != Tag.SKIP_BODY)
        {
            if (evalDoStartTag != Tag.EVAL_BODY_INCLUDE)
            {
                out = pageContext.pushBody();
                _jspx_th_bbNG_pageHeader_0.setBodyContent((BodyContent) out);
                _jspx_th_bbNG_pageHeader_0.doInitBody();
            }
            do
            {
                if (_jspx_meth_bbNG_pageTitleBar_0(_jspx_th_bbNG_pageHeader_0, pageContext))
                    return true;
                int evalDoAfterBody = _jspx_th_bbNG_pageHeader_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (evalDoStartTag != Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
        if (_jspx_th_bbNG_pageHeader_0.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_pageHeader_instructions.reuse(_jspx_th_bbNG_pageHeader_0);
            return true;
        }
        _jspx_tagPool_bbNG_pageHeader_instructions.reuse(_jspx_th_bbNG_pageHeader_0);
        return false;
    }

    /**
     * Title and icon alt text both come from earlier message variables; the icon path is relative
     * to the current page.
     */
    private boolean _jspx_meth_bbNG_pageTitleBar_0(JspTag _jspx_th_bbNG_pageHeader_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        PageTitleBarTag _jspx_th_bbNG_pageTitleBar_0 = (PageTitleBarTag) _jspx_tagPool_bbNG_pageTitleBar
                .get(PageTitleBarTag.class);
        _jspx_th_bbNG_pageTitleBar_0.setPageContext(pageContext);
        _jspx_th_bbNG_pageTitleBar_0.setParent((Tag) _jspx_th_bbNG_pageHeader_0);
        _jspx_th_bbNG_pageTitleBar_0.setTitle(
                                              (String) PageContextImpl.proprietaryEvaluate("${pageTitle}", String.class, (PageContext) pageContext, null));
        _jspx_th_bbNG_pageTitleBar_0.setIconUrl("../images/powered_by_infobase.gif");
        _jspx_th_bbNG_pageTitleBar_0.setIconAlt((String) PageContextImpl
                .proprietaryEvaluate("${poweredByInfobase}", String.class, (PageContext) pageContext, null));
        int _jspx_eval_bbNG_pageTitleBar_0 = _jspx_th_bbNG_pageTitleBar_0.doStartTag();
        if (_jspx_th_bbNG_pageTitleBar_0.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_bbNG_pageTitleBar.reuse(_jspx_th_bbNG_pageTitleBar_0);
            return true;
        }
        _jspx_tagPool_bbNG_pageTitleBar.reuse(_jspx_th_bbNG_pageTitleBar_0);
        return false;
    }

    /**
     * The search bar is a tag file run as a simple tag, created fresh like the stylesheet tags. It
     * receives the context by evaluating ctx at this point, which depends on the outer page tag
     * having already published it.
     */
    private boolean _jspx_meth_bbSearch_ibaseSearchBar_0(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext)
            throws Throwable
    {
        JspWriter out = pageContext.getOut();
        org.apache.jsp.tag.web.ibaseSearchBar_tag _jspx_th_bbSearch_ibaseSearchBar_0 = new org.apache.jsp.tag.web.ibaseSearchBar_tag();
        _jsp_getInstanceManager().newInstance(_jspx_th_bbSearch_ibaseSearchBar_0);
        _jspx_th_bbSearch_ibaseSearchBar_0.setJspContext(pageContext);
        _jspx_th_bbSearch_ibaseSearchBar_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_bbSearch_ibaseSearchBar_0
                .setCtx((Context) PageContextImpl.proprietaryEvaluate("${ctx}", Context.class, (PageContext) pageContext, null));
        _jspx_th_bbSearch_ibaseSearchBar_0.doTag();
        _jsp_getInstanceManager().destroyInstance(_jspx_th_bbSearch_ibaseSearchBar_0);
        return false;
    }

    /**
     * Mirror of the breadcrumb test: the Cancel button is written only when isVtbe is true, and a
     * missing isVtbe counts as false. Clicking the button closes the current window.
     */
    private boolean _jspx_meth_c_if_5(JspTag _jspx_th_bbNG_genericPage_0, PageContext pageContext) throws Throwable
    {
        JspWriter out = pageContext.getOut();
        org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_5 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test
                .get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        _jspx_th_c_if_5.setPageContext(pageContext);
        _jspx_th_c_if_5.setParent((Tag) _jspx_th_bbNG_genericPage_0);
        _jspx_th_c_if_5.setTest((boolean) PageContextImpl.proprietaryEvaluate("${isVtbe}", boolean.class, pageContext, null));
        int evalDoStartTag = _jspx_th_c_if_5.doStartTag();
        if (evalDoStartTag != Tag.SKIP_BODY)
        {
            do
            {
                out.write("<p class=\"taskbuttondiv\">\n  <input type=\"button\" value=\"");
                // The label is escaped before it is placed inside the quoted value attribute, so a
                // translation containing a double quote or angle bracket cannot end the attribute
                // early.
                out.write((String) PageContextImpl.proprietaryEvaluate("${bbNG:HtmlEscape(cancelStr)}", String.class, pageContext, _fnmap_1));
                out.write("\" onclick=\"self.close();\">\n </p>\n");
                int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE)
        {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
            return true;
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
        return false;
    }

    /**
     * Lists the five sources this page depends on (two included fragments, the tag file, the tag
     * library jar and one of its descriptors) with their modification times in milliseconds; the
     * initial capacity of 5 matches the entry count.
     */
    static
    {
        _jspx_dependants = new java.util.HashMap<String,Long>(5);
        _jspx_dependants.put("/vtbe/../common/create.jspf", Long.valueOf(1490903871000L));
        _jspx_dependants.put("/webapis/ui/doctype.jspf", Long.valueOf(1490903871000L));
        _jspx_dependants.put(
            "file:/mnt/mesos/sandbox/learn/workspace/projects/apis/taglib-api/target/distributions/bb-taglibs-3200.0.0-rel.92+f560cbb.jar",
            Long.valueOf(1490903826000L));
        _jspx_dependants.put("/WEB-INF/tags/ibaseSearchBar.tag", Long.valueOf(1490903871000L));
        _jspx_dependants.put(
            "jar:file:/mnt/mesos/sandbox/learn/workspace/projects/apis/taglib-api/target/distributions/bb-taglibs-3200.0.0-rel.92+f560cbb.jar!/META-INF/bbData.tld",
            Long.valueOf(1490901144000L));
    }

    /**
     * Only the three servlet and JSP packages are recorded; the class-import set is left null, so
     * getClassImports returns null rather than an empty set.
     */
    static
    {
        _jspx_imports_packages = new java.util.HashSet<String>();
        _jspx_imports_packages.add("javax.servlet");
        _jspx_imports_packages.add("javax.servlet.http");
        _jspx_imports_packages.add("javax.servlet.jsp");
        _jspx_imports_classes = null;
    }
}
