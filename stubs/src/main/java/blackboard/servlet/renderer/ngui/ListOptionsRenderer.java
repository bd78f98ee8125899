package blackboard.servlet.renderer.ngui;

import java.io.IOException;

/**
 * Stand-in for Blackboard Learn's renderer of an inventory list's options bars (the type of InventoryListTag's
 * {@code _listOptionsRenderer}). Its methods declare IOException: NestedListTag catches it around them.
 */
public interface ListOptionsRenderer {

    /** The HTML of the options bar above the list. */
    String renderTop(boolean headerOnly) throws IOException;

    /** The HTML of the options bar below the list. */
    String renderBot(boolean headerOnly) throws IOException;
}
