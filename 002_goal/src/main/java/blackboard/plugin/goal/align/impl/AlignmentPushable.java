package blackboard.plugin.goal.align.impl;

/**
 * Marker interface.
 */
public interface AlignmentPushable {

}
