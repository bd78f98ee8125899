package blackboard.plugin.goal.util;

import blackboard.data.Identifiable;
import blackboard.data.content.Content;
import blackboard.data.course.convert.UltraConversionCategory;
import blackboard.data.course.convert.UltraConversionMessage;
import blackboard.data.course.convert.UltraConversionReport;
import blackboard.data.course.convert.impl.BaseUltraConversionMessage;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.align.Alignment;
import blackboard.plugin.goal.align.AlignmentManager;
import blackboard.plugin.goal.align.AlignmentManagerFactory;
import blackboard.plugin.goal.align.impl.AlignableContent;
import blackboard.plugin.goal.align.impl.AlignableContentDAO;
import blackboard.plugin.goal.align.impl.ContentAlignmentDAO;

import java.util.List;

/**
 * A helper class to handle goal alignment-specific needs of an Ultra conversion.
 */
public class GoalAlignmentsConversionHelper {

  /**
   * Update the AlignableContent objects for goal-aligned UltraAssignment
   * when it is mapped to a qti assessment as part of the UltraAssignment conversion process.
   */
  public void updateAlignableContentForUltraAssignmentConversion(Content content, Id qtiAssessmentId) {
    AlignableContentDAO acDao = AlignableContentDAO.getInstance();
    // Content without an alignable record has no goal alignments to move, so nothing is written in
    // that case.
    AlignableContent ac = acDao.getByCourseContentId(content.getId());
    if (null != ac) {
      // The record is re-pointed from the course content item to the QTI assessment. Clearing the
      // course content id leaves the assessment as its only reference.
      ac.setAsiObjectId(qtiAssessmentId);
      ac.setCourseContentId(null);
      acDao.persist(ac);
    }
  }

  /**
   * Make the goal alignments of a content item visible to students
   * 
   * @param itemId the id of the content item
   * @return boolean indicating whether the content item contains goal alignments that were invisible to students before
   */
  public boolean makeAllAlignmentsVisible(Id itemId) throws KeyNotFoundException, PersistenceRuntimeException {
    AlignmentManager am = AlignmentManagerFactory.getInstance();
    List<Alignment<LearningStandardVO>> alignments = am.loadLearningStandardsAlignments(itemId);
    // Stays false for an empty list and when every alignment was already visible to students.
    boolean havingInvisibleGoalAlignments = false;
    ContentAlignmentDAO caDao = ContentAlignmentDAO.getInstance();
    for (Alignment<LearningStandardVO> alignment : alignments) {
      // Only alignments that are currently hidden reach the toggle call, and only they set the
      // return flag.
      if (!alignment.getStudentVisible()) {
        caDao.toggleAlignmentStudentVisibility(alignment.getId());
        havingInvisibleGoalAlignments = true;
      }
    }
    
    return havingInvisibleGoalAlignments;
  }
  
  /**
   * Adds one message per call and changes the report in place.
   */
  public void updateConversionReport(UltraConversionReport report, String messageId, UltraConversionMessage.UltraConversionStatus status, 
      UltraConversionCategory category, Identifiable object) {
    report.addMessage(new BaseUltraConversionMessage(messageId, status, category, object));
  }
}
