package blackboard.persist;

import java.util.Objects;

/**
 * Stand-in for Blackboard Learn's Id: the identifier of a persisted object, carrying the object's data type. A
 * database key is a {@link PkId} whose external string form is "_pk1_pk2", e.g. "_123_1".
 */
public abstract class Id implements Comparable<Id> {

    /** The id of an object not persisted yet. */
    public static final Id UNSET_ID = new PkId(DataType.NULL_DATA_TYPE, -1, 1);

    private DataType _dataType;

    protected Id(DataType dataType) {
        _dataType = dataType;
    }

    public static Id generateId(DataType dataType, long pk1) {
        return new PkId(dataType, pk1, 1);
    }

    /** Reads a database key in its external form "_123_1" or as a plain number "123". */
    public static Id generateId(DataType dataType, String id) throws PersistenceException {
        long[] pk = PkId.parse(id);
        if (pk == null) {
            throw new PersistenceException("Invalid id: " + id);
        }
        return new PkId(dataType, pk[0], pk[1]);
    }

    /** Returns the external form of the database key given as "_123_1" or "123", or null if it is none. */
    public static String stringToString(String id) {
        long[] pk = PkId.parse(id);
        return pk == null ? null : new PkId(DataType.NULL_DATA_TYPE, pk[0], pk[1]).getExternalString();
    }

    public static boolean isValid(Id id) {
        return id != null && id.isSet();
    }

    public static boolean isValidPkId(Id id) {
        return id instanceof PkId && id.isSet();
    }

    public abstract boolean isSet();

    public abstract String getExternalString();

    public DataType getDataType() {
        return _dataType;
    }

    public void setDataType(DataType dataType) {
        if (this == UNSET_ID) {
            throw new IllegalStateException("Id.UNSET_ID is shared and cannot change its data type");
        }
        _dataType = dataType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Id other = (Id) o;
        return getExternalString().equals(other.getExternalString()) && Objects.equals(_dataType, other._dataType);
    }

    @Override
    public int hashCode() {
        return 31 * getExternalString().hashCode() + Objects.hashCode(_dataType);
    }

    @Override
    public int compareTo(Id other) {
        int c = getClass().getName().compareTo(other.getClass().getName());
        if (c == 0) {
            c = getExternalString().compareTo(other.getExternalString());
        }
        return c != 0 ? c : String.valueOf(_dataType).compareTo(String.valueOf(other._dataType));
    }

    @Override
    public String toString() {
        return getExternalString();
    }
}
