package blackboard.servlet.tags.ngui.list;

import blackboard.servlet.renderer.ngui.ListOptionsRenderer;

import javax.servlet.jsp.tagext.TagSupport;

/** Stand-in for Blackboard Learn's ListOptionsTag: the options bars (paging, show all...) of an inventory list. */
public class ListOptionsTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /**
     * The renderer of the options bars for the list. The stand-in's lists show all their items on one page and
     * offer no options, so both bars are empty.
     */
    public ListOptionsRenderer getRenderer(InventoryListTag list) {
        return new ListOptionsRenderer() {
            @Override
            public String renderTop(boolean headerOnly) {
                return "";
            }

            @Override
            public String renderBot(boolean headerOnly) {
                return "";
            }
        };
    }
}
