package blackboard.persist.metadata.service;

/** Stand-in for Blackboard Learn's Standard: a learning standard as the metadata service sees it. */
public interface Standard {

    String getLabel();

    String getStem();
}
