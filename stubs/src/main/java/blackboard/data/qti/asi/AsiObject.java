package blackboard.data.qti.asi;

/** Stand-in for Blackboard Learn's AsiObject. */
public class AsiObject {}
