/*
 * Typed, read-only view over the learning-standard attributes of the current context: ids and
 * loaded objects for a discipline, document, sub-document and standard. Each attribute key is this
 * class's canonical name joined to a suffix, and the bare *_PARAM names are exposed on their own.
 * Every getter casts whatever is stored and returns null when the attribute is absent.
 */
package blackboard.plugin.goal.util;

import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.StandardSubDocumentVO;

public class LearningStandardContext {

  private static final String ID = LearningStandardContext.class.getCanonicalName();

  public static final String DISCIPLINE_ID_PARAM = "stdDisciplineId";
  public static final String DOCUMENT_ID_PARAM = "stdDocumentId";
  public static final String SUB_DOCUMENT_ID_PARAM = "stdSubDocumentId";
  public static final String STANDARD_ID_PARAM = "stdStandardId";

  /**
   * For example, DOCUMENT_ID is the canonical class name followed by ".stdDocumentId".
   */
  public static final String DISCIPLINE_ID = ID + '.' + DISCIPLINE_ID_PARAM;
  public static final String DOCUMENT_ID = ID + '.' + DOCUMENT_ID_PARAM;
  public static final String SUB_DOCUMENT_ID = ID + '.' + SUB_DOCUMENT_ID_PARAM;
  public static final String STANDARD_ID = ID + '.' + STANDARD_ID_PARAM;

  public static final String DISCIPLINE = ID + ".stdDdiscipline";
  public static final String DOCUMENT = ID + ".stdDocument";
  public static final String SUB_DOCUMENT = ID + ".stdSubDocument";
  public static final String STANDARD = ID + ".stdStandard";

  /**
   * Captured once at construction, so an instance keeps reading the context that was current when
   * it was created.
   */
  private final Context _context = ContextManagerFactory.getInstance().getContext();

  public Id getDisciplineId() {
    // A stored value of another type makes this cast throw ClassCastException.
    return (Id) _context.getAttribute(DISCIPLINE_ID);
  }

  public StandardDiscipline getDiscipline() {
    return (StandardDiscipline) _context.getAttribute(DISCIPLINE);
  }

  public Id getDocumentId() {
    return (Id) _context.getAttribute(DOCUMENT_ID);
  }

  public StandardDocumentVO getDocument() {
    return (StandardDocumentVO) _context.getAttribute(DOCUMENT);
  }

  public Id getSubDocumentId() {
    return (Id) _context.getAttribute(SUB_DOCUMENT_ID);
  }

  public StandardSubDocumentVO getSubDocument() {
    return (StandardSubDocumentVO) _context.getAttribute(SUB_DOCUMENT);
  }

  public Id getStandardId() {
    return (Id) _context.getAttribute(STANDARD_ID);
  }

  public LearningStandardVO getStandard() {
    return (LearningStandardVO) _context.getAttribute(STANDARD);
  }

}
