package blackboard.platform.model.impl.content;

import blackboard.platform.model.provider.daterollover.DateRolloverProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for Blackboard Learn's LegacyDateRolloverProvider: the date rollover of a content handler's items. */
public class LegacyDateRolloverProvider implements DateRolloverProvider {

    private final String _handle;
    private final List<DateRolloverProvider.DateFeature> _dateFeatures;

    public LegacyDateRolloverProvider(String handle, DateRolloverProvider.DateFeature[] dateFeatures) {
        _handle = handle;
        _dateFeatures = Collections.unmodifiableList(Arrays.asList(dateFeatures));
    }

    /** The content handler whose items' dates it rolls over. */
    public String getHandle() {
        return _handle;
    }

    /** The dates of an item it rolls over. */
    public List<DateRolloverProvider.DateFeature> getDateFeatures() {
        return _dateFeatures;
    }
}
