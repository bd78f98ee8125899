package blackboard.platform.alignments;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.plugin.ContentHandler;

import java.util.List;

/**
 * Stand-in for Blackboard Learn's AlignmentServiceExtension: implemented by a plug-in whose objects (outside course
 * content and grade book items) can be aligned to goals; they are named by an {@link ExternalRefId}.
 */
public interface AlignmentServiceExtension {

    /** The extension point a plug-in registers its implementation on (bb-manifest.xml). */
    String EXTENSION_POINT = "blackboard.platform.alignmentServiceExtension";

    boolean canSupport(ContentHandler contentHandler, Id contentId);

    boolean canSupport(GradableItem gradableItem);

    ExternalRefId toRefId(ContentHandler contentHandler, Id contentId);

    ExternalRefId toRefId(GradableItem gradableItem);

    List<DataType> getSupportedDataTypes();

    String getName(ExternalRefId refId);

    String getDescription(ExternalRefId refId);

    Id getGradableItemId(ExternalRefId refId);
}
