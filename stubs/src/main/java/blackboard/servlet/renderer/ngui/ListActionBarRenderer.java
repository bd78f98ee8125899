package blackboard.servlet.renderer.ngui;

/**
 * Stand-in for Blackboard Learn's renderer of an inventory list's action bars (the type of InventoryListTag's
 * {@code _listActionBarRenderer}).
 */
public interface ListActionBarRenderer {

    /** The HTML of the action bar above the list. */
    String renderTop();

    /** The HTML of the action bar below the list. */
    String renderBottom();
}
