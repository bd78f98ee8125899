package blackboard.data.discussionboard.datamanager;

import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's ForumManagerEx. */
public interface ForumManagerEx {

    /** The id of the course the forum belongs to. */
    Id getCourseId(Id forumId);
}
