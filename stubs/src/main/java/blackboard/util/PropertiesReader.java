package blackboard.util;

import java.util.Properties;

/** Stand-in for Blackboard Learn's PropertiesReader: a reader over a set of properties. */
public class PropertiesReader {

    private final Properties _properties;

    public PropertiesReader(Properties properties) {
        _properties = properties;
    }

    /** The property's value, or null. */
    public String getString(String key) {
        return _properties.getProperty(key);
    }
}
