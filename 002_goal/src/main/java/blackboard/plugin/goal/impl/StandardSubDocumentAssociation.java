/*
 * Maps one row of table lrn_stds_crs_main, which links a standard subdocument to a course through
 * two id columns. Only the fields annotated with Column are mapped to the row; the batch UID lives
 * only on the object.
 */
package blackboard.plugin.goal.impl;

import blackboard.data.AbstractIdentifiable;
import blackboard.data.course.Course;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.plugin.goal.StandardSubDocument;

@Table("lrn_stds_crs_main")
public class StandardSubDocumentAssociation extends AbstractIdentifiable {

    /**
     * The DataType constant for StandardSubDocumentAssociation data object
     */
    public static final DataType DATA_TYPE = new DataType(StandardSubDocumentAssociation.class);

    @Column("lrn_stds_sub_doc_pk1")
    @RefersTo(StandardSubDocument.class)
    private Id _subDocId;

    @Column("crs_main_pk1")
    @RefersTo(Course.class)
    private Id _courseId;

    /**
     * Batch UID of the association; not mapped to a column.
     */
    private String _batchUID;


    /**
     * Returns the shared DATA_TYPE constant built from this class.
     */
    public DataType getDataType() throws RuntimeException {
        return DATA_TYPE;
    }

    public Id getSubDocId() {
        return _subDocId;
    }

    public void setSubDocId(Id subDocId) {
        this._subDocId = subDocId;
    }

    public Id getCourseId() {
        return _courseId;
    }

    public void setCourseId(Id courseId) {
        this._courseId = courseId;
    }

    /**
     * Setting this value does not change the stored row, because the field carries no Column
     * annotation.
     */
    public void setBatchUID(String batchUID) {
        this._batchUID = batchUID;
    }

    public String getBatchUID() {
        return _batchUID;
    }
}
