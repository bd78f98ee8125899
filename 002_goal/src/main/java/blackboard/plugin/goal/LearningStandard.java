/*
 * Maps one learning standard to a clp_sog row: batch uid, title, description, owning sub-document,
 * optional parent standard, layer in the hierarchy and display order. Label, stem, type, status,
 * import date, editable flag and document number live on a separate LearningStandardExtension
 * object, and the matching get/set pairs forward to it. The extension's own Id is exposed as
 * extId. Validation annotations on the getters set length and minimum bounds, and Sanitize marks
 * the text fields.
 */
package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.EnumValueMapping;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.Length;
import blackboard.platform.validation.constraints.Range;
import blackboard.plugin.goal.impl.LearningStandardExtension;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Learning standard.
 */
@Table("clp_sog")
public class LearningStandard extends AbstractIdentifiable implements Standard, Serializable {

  private static final long serialVersionUID = -5087170395282828801L;

  public static final DataType DATA_TYPE = new DataType(LearningStandard.class);

  /** Default interval between standard "Display Order" field values */
  public static final int DISPLAY_ORDER_DEFAULT_INTERVAL = 100;

  @EnumValueMapping(values = { "Y", "I", "N" })
  public static enum Status {
    // Restricted standards stay visible in search and associations but cannot be aligned. Inactive
    // ones are neither visible nor alignable.
    Active(true, true), Inactive(false, false), Restricted(true, false);

    private final boolean _visible;
    private final boolean _alignable;

    private Status(boolean visible, boolean alignable) {
      this._visible = visible;
      this._alignable = alignable;
    }

    // Reads the annotation on each call. For example, Inactive has ordinal 1 and returns I.
    public String getDbValue() {
      return getClass().getAnnotation(EnumValueMapping.class).values()[this.ordinal()];
    }

    public String getName() {
      return name();
    }

    /**
     * Flag indicating whether I'm visible to users via search or alignment/association
     */
    public boolean isVisible() {
      return _visible;
    }

    /**
     * Flag indicating whether I'm visible to users via alignment
     */
    public boolean isAlignable() {
      return _alignable;
    }
  }

  /**
   * Created with the standard and never replaced, so every extension accessor on this class reads
   * and writes the same object.
   */
  private final LearningStandardExtension _ext = new LearningStandardExtension();

  @Column(value = "batch_uid", multiByte = true)
  private String _batchUid;

  @Column(value = "title", multiByte = true)
  private String _title;

  @Column(value = "description", multiByte = true, lob = true)
  private String _description;

  @Column("lrn_stds_sub_doc_pk1")
  @RefersTo(StandardSubDocument.class)
  private Id _subDocId;

  @Column("parent_sog_pk1")
  @RefersTo(LearningStandard.class)
  private Id _parentId;

  /**
   * Defaults to 1, the lowest value getLayer's Range check accepts. By contrast, displayOrder
   * starts at 0 and fails its own Range check until it is set.
   */
  @Column("layer")
  private int _layer = 1;

  @Column("display_order")
  private int _displayOrder;

  @Override
  public DataType getDataType() throws RuntimeException {
    return DATA_TYPE;
  }

  /**
   * Batch uid must be 1 to 256 characters and title 1 to 255. Description has no length bound.
   */
  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 256, bundle = "data_validation", message = "maxlength")
  public String getBatchUid() {
    return _batchUid;
  }

  public void setBatchUid(String batchUid) {
    this._batchUid = batchUid;
  }

  @Sanitize(checkEntitlement = false)
  @Length(min = 1, max = 255, bundle = "data_validation", message = "maxlength")
  public String getTitle() {
    return _title;
  }

  public void setTitle(String title) {
    this._title = title;
  }

  @Sanitize(checkEntitlement = false)
  public String getDescription() {
    return _description;
  }

  public void setDescription(String description) {
    this._description = description;
  }

  @IsSet(bundle = "data_validation", message = "required")
  public Id getSubDocId() {
    return _subDocId;
  }

  public void setSubDocId(Id subDocId) {
    this._subDocId = subDocId;
  }

  public Id getParentId() {
    return _parentId;
  }

  public void setParentId(Id parentId) {
    this._parentId = parentId;
  }

  @Range(min = 1, bundle = "data_validation", message = "range")
  public int getLayer() {
    return _layer;
  }

  public void setLayer(int layer) {
    this._layer = layer;
  }

  @Range(min = 1, bundle = "data_validation", message = "range")
  public int getDisplayOrder() {
    return _displayOrder;
  }

  public void setDisplayOrder(int displayOrder) {
    this._displayOrder = displayOrder;
  }

  // LearningStandardExtension
  public String getDocNum() {
    return _ext.getDocNum();
  }

  public void setDocNum(String docNum) {
    _ext.setDocNum(docNum);
  }

  @Override
  public String getLabel() {
    return _ext.getLabel();
  }

  public void setLabel(String label) {
    _ext.setLabel(label);
  }

  public String getStandardType() {
    return _ext.getStandardType();
  }

  public void setStandardType(String standardType) {
    _ext.setStandardType(standardType);
  }

  @Override
  public String getStem() {
    return _ext.getStem();
  }

  public void setStem(String stem) {
    _ext.setStem(stem);
  }

  public Status getStatus() {
    return _ext.getStatus();
  }

  public void setStatus(Status status) {
    _ext.setStatus(status);
  }

  public Calendar getImportDate() {
    return _ext.getImportDate();
  }

  public void setImportDate(Calendar importDate) {
    _ext.setImportDate(importDate);
  }

  public boolean isEditable() {
    return _ext.isEditable();
  }

  public void setEditable(boolean editable) {
    _ext.setEditable(editable);
  }

  /**
   * extId is the extension's own Id, separate from this standard's getId().
   */
  public Id getExtId() {
    return _ext.getId();
  }

  public void setExtId(Id extId) {
    _ext.setId(extId);
  }

  /**
   * Copies the current standard Id onto the extension on every call, since no other accessor sets
   * it. Call this after the standard has its Id so the link is current.
   */
  public LearningStandardExtension getExt() {
    _ext.setStandardId(getId());
    return _ext;
  }
}
