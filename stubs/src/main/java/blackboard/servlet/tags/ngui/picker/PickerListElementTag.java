package blackboard.servlet.tags.ngui.picker;

/** Stand-in for Blackboard Learn's PickerListElementTag: a column of a picker list. */
public class PickerListElementTag {

    /** How one column of a picker list is shown; the plug-in passes eight strings. */
    public static class Metadata {

        private final String[] _values;

        public Metadata(String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8) {
            _values = new String[] { v1, v2, v3, v4, v5, v6, v7, v8 };
        }

        /** The column's heading (the second value). */
        public String getLabel() {
            return _values[1];
        }
    }
}
