package blackboard.persist;

/** Stand-in for Blackboard Learn's PkId: a database key (pk1, pk2), set when pk1 is positive. */
public class PkId extends Id {

    private final long _pk1;
    private final long _pk2;

    PkId(DataType dataType, long pk1, long pk2) {
        super(dataType);
        _pk1 = pk1;
        _pk2 = pk2;
    }

    /** Parses "_123_1" or "123" into {pk1, pk2}; null if the string is neither. */
    static long[] parse(String id) {
        if (id == null) {
            return null;
        }
        String s = id.trim();
        try {
            if (s.startsWith("_")) {
                int sep = s.indexOf('_', 1);
                if (sep < 0) {
                    return null;
                }
                return new long[] {Long.parseLong(s.substring(1, sep)), Long.parseLong(s.substring(sep + 1))};
            }
            return new long[] {Long.parseLong(s), 1};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The database key (pk1). */
    public long getPk1() {
        return _pk1;
    }

    @Override
    public boolean isSet() {
        return _pk1 > 0;
    }

    @Override
    public String getExternalString() {
        return "_" + _pk1 + "_" + _pk2;
    }

    @Override
    public int compareTo(Id other) {
        if (other instanceof PkId) {
            PkId o = (PkId) other;
            int c = _pk1 != o._pk1 ? Long.compare(_pk1, o._pk1) : Long.compare(_pk2, o._pk2);
            return c != 0 ? c : String.valueOf(getDataType()).compareTo(String.valueOf(o.getDataType()));
        }
        return super.compareTo(other);
    }
}
