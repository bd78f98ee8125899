package blackboard.servlet.tags.ngui.list;

import blackboard.util.TextFormat;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Stand-in for Blackboard Learn's SearchResultListTag ({@code <bbNG:searchResultList>}): a list of search results.
 * It runs its body once per item, with the item in page scope under {@code var}, each inside an {@code <li>}, and
 * then writes paging links when the results take more than one page. Pages are numbered from 1; a link is
 * {@code basePagingUrl} plus a {@code pageIndex=N} parameter. The filters and the filter-submit script are kept but
 * not drawn yet.
 */
public class SearchResultListTag extends SimpleTagSupport {

    /** The most page-number links written at once. */
    private static final int MAX_PAGE_LINKS = 10;

    private List<?> _items;
    private String _var;
    private List<?> _filters;
    private String _onFilterSubmit;
    private String _basePagingUrl;
    private int _totalResults;
    private int _currentPage;
    private int _resultsPerPage;
    private boolean _allowEditPaging;

    public void setItems(List<?> items) {
        _items = items;
    }

    public void setVar(String var) {
        _var = var;
    }

    public void setFilters(List<?> filters) {
        _filters = filters;
    }

    public void setOnFilterSubmit(String onFilterSubmit) {
        _onFilterSubmit = onFilterSubmit;
    }

    public void setBasePagingUrl(String basePagingUrl) {
        _basePagingUrl = basePagingUrl;
    }

    public void setTotalResults(int totalResults) {
        _totalResults = totalResults;
    }

    /** The current page, numbered from 1. */
    public void setCurrentPage(int currentPage) {
        _currentPage = currentPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        _resultsPerPage = resultsPerPage;
    }

    public void setAllowEditPaging(boolean allowEditPaging) {
        _allowEditPaging = allowEditPaging;
    }

    @Override
    public void doTag() throws JspException, IOException {
        JspContext ctx = getJspContext();
        JspWriter out = ctx.getOut();
        out.write("<div class=\"searchResultList\">\n");
        if (_items != null && !_items.isEmpty()) {
            writeItems(ctx, out);
        }
        writePaging(out);
        out.write("</div>\n");
    }

    private void writeItems(JspContext ctx, JspWriter out) throws JspException, IOException {
        JspFragment body = getJspBody();
        Object saved = _var == null ? null : ctx.getAttribute(_var);
        out.write("<ul class=\"searchResults\">\n");
        try {
            for (Object item : _items) {
                if (_var != null) {
                    ctx.setAttribute(_var, item);
                }
                out.write("<li class=\"searchResult\">");
                if (body != null) {
                    body.invoke(null);
                }
                out.write("</li>\n");
            }
        } finally {
            if (_var != null) {
                if (saved == null) {
                    ctx.removeAttribute(_var, PageContext.PAGE_SCOPE);
                } else {
                    ctx.setAttribute(_var, saved);
                }
            }
        }
        out.write("</ul>\n");
    }

    private void writePaging(JspWriter out) throws IOException {
        if (_basePagingUrl == null || _resultsPerPage <= 0 || _totalResults <= _resultsPerPage) {
            return;
        }
        int pages = (_totalResults + _resultsPerPage - 1) / _resultsPerPage;
        int current = Math.min(Math.max(_currentPage, 1), pages);
        int first = Math.max(1, Math.min(current - MAX_PAGE_LINKS / 2, pages - MAX_PAGE_LINKS + 1));
        int last = Math.min(pages, first + MAX_PAGE_LINKS - 1);

        StringBuilder sb = new StringBuilder("<div class=\"pagination\">");
        if (current > 1) {
            appendLink(sb, current - 1, "&laquo;");
        }
        for (int page = first; page <= last; page++) {
            if (page == current) {
                sb.append(" <strong>").append(page).append("</strong>");
            } else {
                appendLink(sb, page, String.valueOf(page));
            }
        }
        if (current < pages) {
            appendLink(sb, current + 1, "&raquo;");
        }
        sb.append("</div>\n");
        out.write(sb.toString());
    }

    private void appendLink(StringBuilder sb, int page, String label) {
        String sep = _basePagingUrl.indexOf('?') < 0 ? "?" : "&";
        sb.append(" <a href=\"").append(TextFormat.escape(_basePagingUrl + sep + "pageIndex=" + page)).append("\">")
                .append(label).append("</a>");
    }
}
