/*
 * Maps one row of clp_content_alignment, linking an alignable-content row to a learning standard
 * through both ids, with the standard's batch uid and a flag for whether students may see the
 * alignment. Validation requires both ids to be set and a batch uid of 1 to 256 characters.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.Length;
import blackboard.plugin.goal.LearningStandard;

/**
 * Data Object relating an alignable content item to a learning standard.
 */
@Table("clp_content_alignment")
public class ContentAlignment
    extends AbstractIdentifiable
{
  /**
   * Data type used to label ids of this class.
   */
  public static final DataType DATA_TYPE = new DataType(ContentAlignment.class);

  // The BbId to the AlignableContent table, representing course content
  @Column("clp_alignable_content_pk1")
  @RefersTo(AlignableContent.class)
  private Id    _alignableContentId;

  // The BbId to the learning standard
  @Column("clp_sog_pk1")
  @RefersTo(LearningStandard.class)
  private Id    _sogId;
  
  // The batch UID of the learning standard
  @Column("batch_uid")
  private String _sogBatchUid;

  /**
   * Whether the alignment is shown to students, stored in the visibility indicator column.
   */
  @Column("clp_student_visibility_ind")
  private boolean _isStudentVisible;
  
  @IsSet(bundle="data_validation", message="required")
  public Id getAlignableContentId()
  {
    return _alignableContentId;
  }

  public void setAlignableContentId(Id alignableContentId)
  {
    _alignableContentId = alignableContentId;
  }

  @IsSet(bundle="data_validation", message="required")
  public Id getSogId()
  {
    return _sogId;
  }

  public void setSogId(Id sogId)
  {
    _sogId = sogId;
  }

  @Length(min=1,max=256,bundle="data_validation",message="maxlength")
  public String getSogBatchUid()
  {
    return _sogBatchUid;
  }

  public void setSogBatchUid(String sogBatchUid)
  {
    _sogBatchUid = sogBatchUid;
  }

  public boolean getStudentVisible()
  {
    return _isStudentVisible;
  }

  public void setStudentVisible(boolean isStudentVisible)
  {
    _isStudentVisible = isStudentVisible;
  }
}
