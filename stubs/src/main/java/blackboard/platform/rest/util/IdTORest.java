package blackboard.platform.rest.util;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/** Stand-in for Blackboard Learn's IdTORest: an Id in a REST transfer object, by its external string "_pk1_pk2". */
public class IdTORest {

    private final String _externalId;
    private final boolean _primary;

    public IdTORest(Id id) {
        this(id == null ? null : id.getExternalString(), true);
    }

    /** @param primary whether the string is a primary (database) id */
    public IdTORest(String externalId, boolean primary) {
        _externalId = externalId;
        _primary = primary;
    }

    /** The Id of the data type that this string names. */
    public Id getId(DataType dataType) {
        if (_externalId == null) {
            return null;
        }
        try {
            return Id.generateId(dataType, _externalId);
        } catch (PersistenceException e) {
            throw new IllegalArgumentException("Not an id: " + _externalId, e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdTORest && Objects.equals(_externalId, ((IdTORest) o)._externalId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_externalId);
    }

    /** Its JSON form: the string itself. */
    @JsonValue
    @Override
    public String toString() {
        return _externalId;
    }
}
