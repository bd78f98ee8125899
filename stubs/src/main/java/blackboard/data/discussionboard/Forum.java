package blackboard.data.discussionboard;

/** Stand-in for Blackboard Learn's Forum: a discussion board forum (only named as a reference target). */
public class Forum {
}
