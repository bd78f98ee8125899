package blackboard.data.discussionboard;

/** Stand-in for Blackboard Learn's Message: a discussion board post (only named as a reference target). */
public class Message {
}
