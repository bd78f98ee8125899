package blackboard.platform.blog;

/** Stand-in for Blackboard Learn's Blog (a blog or journal; only referred to by alignable content). */
public class Blog {
}
