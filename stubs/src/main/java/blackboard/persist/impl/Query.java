package blackboard.persist.impl;

/** Stand-in for Blackboard Learn's Query: a database query that a DAO support runs (select or modification). */
public interface Query {
}
