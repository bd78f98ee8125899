package blackboard.data;

/** Stand-in for Blackboard Learn's BbObjectDef. */
public interface BbObjectDef {}
