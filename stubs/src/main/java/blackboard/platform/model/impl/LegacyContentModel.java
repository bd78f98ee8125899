package blackboard.platform.model.impl;

import blackboard.platform.model.ContentModel;
import blackboard.platform.model.provider.daterollover.DateRolloverProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for Blackboard Learn's LegacyContentModel: a content model for a content handler. */
public class LegacyContentModel implements ContentModel {

    private final String _handle;
    private final List<ContentModel.Feature> _features;

    public LegacyContentModel(String handle, ContentModel.Feature[] features) {
        _handle = handle;
        _features = Collections.unmodifiableList(Arrays.asList(features));
    }

    /** What this content type can do. */
    public List<ContentModel.Feature> getFeatures() {
        return _features;
    }

    /** The content handler this model is for, e.g. "resource/x-bb-document". */
    public String getHandle() {
        return _handle;
    }

    /** What rolls the dates of this content type's items over in a course copy. */
    public DateRolloverProvider getDateRolloverProvider() {
        // This stub always throws; in Learn the method returns the provider.
        throw new UnsupportedOperationException("LegacyContentModel.getDateRolloverProvider");
    }
}
