package blackboard.persist.dao;

import blackboard.data.Identifiable;
import blackboard.persist.Id;

/** Stand-in for Blackboard Learn's DAO: stores and deletes objects of one persisted class. */
public interface DAO<T extends Identifiable> {

    /** Inserts or updates the object; a new object gets its id. */
    void persist(T object);

    void deleteById(Id id);
}
