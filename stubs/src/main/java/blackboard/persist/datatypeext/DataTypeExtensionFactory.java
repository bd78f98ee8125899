package blackboard.persist.datatypeext;

/** Stand-in for Blackboard Learn's DataTypeExtensionFactory: finds the data type extensions of the registry. */
public class DataTypeExtensionFactory {

    /** The extension registered under the key. */
    public static DataTypeExtension getDataTypeExtensionByKey(String key) {
        // This stub always throws, unlike Blackboard Learn, which returns the extension.
        throw new UnsupportedOperationException("DataTypeExtensionFactory.getDataTypeExtensionByKey");
    }
}
