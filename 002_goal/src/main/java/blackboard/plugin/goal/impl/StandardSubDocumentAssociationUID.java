package blackboard.plugin.goal.impl;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;

/**
 * Class StandardSubDocumentAssociationUID gives a user defined Batch UID 
 * for the persistent StandardSubDocumentAssociation object, lrn_stds_crs_main.
 * 
 * @see blackboard.plugin.goal.impl.StandardSubDocumentAssociation
 *
 */
@Table("lrn_stds_crs_main_uid")
public class StandardSubDocumentAssociationUID extends AbstractIdentifiable
{
  /** Corresponds to the data type for this class. */
  public static final DataType DATA_TYPE = new DataType(StandardSubDocumentAssociationUID.class);

  /**
   * Links this row to one association. Batch-UID lookups and deletes in
   * StandardSubDocumentAssociationDAO join on this property, so the row has to stay until the
   * association delete has run.
   */
  @Column("lrn_stds_crs_main_pk1")
  @RefersTo(StandardSubDocumentAssociation.class)
  private Id _standardSubDocAssociationId;

  /**
   * Lookup key for loadByBatchUID and deleteByBatchUID. loadByBatchUID loads a single object, so
   * one association is expected per value.
   */
  @Column("batch_uid")
  private String _batchUID;

  /**
   * Constructs a StandardSubDocumentAssociationUID object.
   */
  public StandardSubDocumentAssociationUID()
  {
  }

  /**
   * Sets the standardSubDocAssociationId to the specified id
   * @param standardSubDocAssociationId that points to the StandardSubDocumentAssociation id.
   */
  public void setStandardSubDocAssociationId(Id standardSubDocAssociationId)
  {
    this._standardSubDocAssociationId = standardSubDocAssociationId;
  }

  /**
   * Gets the StandardSubDocAssociationId.
   * @return the standardSubDocAssociationId.
   */
  public Id getStandardSubDocAssociationId()
  {
    return _standardSubDocAssociationId;
  }

  /**
   * Set the user-defined batch Uid for the StandardSubDocumentAssociation.
   * @param batchUID The batch UID for the StandardSubDocumentAssociation points to.
   */
  public void setBatchUID(String batchUID)
  {
    _batchUID = batchUID;
  }

  /**
   * Gets the user-defined batch Uid for the StandardSubDocumentAssociation.
   * @return the BatchUID of the StandardSubDocumentAssociation.
   */
  public String getBatchUID()
  {
    return _batchUID;
  }
}
