package blackboard.data.discussionboard.datamanager;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

/** Stand-in for Blackboard Learn's MessageManagerEx. */
public interface MessageManagerEx {

    /** The id of the course the message belongs to. */
    Id getCourseId(Id messageId) throws PersistenceException;
}
