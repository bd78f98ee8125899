package blackboard.persist.datatypeext;

import blackboard.persist.DataType;

/** Stand-in for Blackboard Learn's DataTypeExtension: a data type that an extension registers under a key. */
public interface DataTypeExtension {

    DataType getDataType();
}
