package blackboard.servlet.renderer.ngui;

import blackboard.servlet.renderer.BaseRenderer;

/**
 * Stand-in for Blackboard Learn's renderer of a page's action control bar (the type of GenericPageTag's
 * {@code _actionControlBarRenderer}).
 */
public abstract class ActionControlBarRenderer extends BaseRenderer {

    /** Whether the bar is the full action bar. */
    public abstract boolean hasFullActionBar();
}
