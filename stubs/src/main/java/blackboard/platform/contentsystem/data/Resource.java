package blackboard.platform.contentsystem.data;

/** Stand-in for Blackboard Learn's Resource (a content system file; only referred to by alignable content). */
public class Resource {
}
