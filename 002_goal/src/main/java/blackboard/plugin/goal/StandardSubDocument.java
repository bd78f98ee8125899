/*
 * Maps a sub-document row in lrn_stds_sub_doc, linked to its parent StandardDocument through
 * _docId. It carries a grade span, title, batch uid, visibility and import date. Validation
 * requires the parent id and keeps both grades within MIN_GRADE_VAL..MAX_GRADE_VAL. Titles
 * starting with "default_sub_doc." are resolved through the "learning_standard" bundle, and
 * getRawTitle exposes the stored text. NameComparator orders sub-documents by low grade, then high
 * grade, then resolved title.
 */
package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.intl.LocalizationUtil;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.IsSet;
import blackboard.platform.validation.constraints.Length;
import blackboard.platform.validation.constraints.Range;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

@Table(value="lrn_stds_sub_doc")
public class StandardSubDocument extends AbstractIdentifiable {
	public static final DataType DATA_TYPE = new DataType(StandardSubDocument.class);
	
	/**
	 * These bounds serve both as the default grade span and as the limits of the Range checks on
	 * the grade getters.
	 */
	public static final int MIN_GRADE_VAL = 1;

	public static final int MAX_GRADE_VAL = 25;

	@Override
	public DataType getDataType() throws RuntimeException {
		return DATA_TYPE;
	}
	
	@Column(value="lrn_stds_doc_pk1")
	@RefersTo(StandardDocument.class)
    private Id _docId;


	@Column(value="grade_lo")
    private int _lowGrade = MIN_GRADE_VAL;

	@Column(value="grade_hi")
    private int _highGrade = MAX_GRADE_VAL;

	@Column(value="name", multiByte=true)
    private String _title;

    @Column(value="batch_uid", multiByte=true)
    private String _batchUid;

	@Column(value="visible_ind")
    private boolean _visible = true;

	@Column(value="import_date")
    private Calendar _importDate;
	
	@IsSet(bundle = "data_validation", message = "required")
	public Id getDocId() {
		return _docId;
	}

	public void setDocId(Id parentDocId) {
		this._docId = parentDocId;
	}
	
	@Range(min=MIN_GRADE_VAL, max=MAX_GRADE_VAL, bundle="data_validation", message="range")
	public int getLowGrade() {
		return _lowGrade;
	}

	public void setLowGrade(int lowGrade) {
		this._lowGrade = lowGrade;
	}

	@Range(min=MIN_GRADE_VAL, max=MAX_GRADE_VAL, bundle="data_validation", message="range")
	public int getHighGrade() {
		return _highGrade;
	}

	public void setHighGrade(int highGrade) {
		this._highGrade = highGrade;
	}
	
    @Sanitize(checkEntitlement=false)
    @Length(min=1, max=255, bundle="data_validation", message="maxlength")		
    public String getTitle() {
    	// Unlike StandardProvider, the bundle result is returned as is, with no fallback to the
    	// stored key.
    	if(_title != null && _title.startsWith(BUNDLE_STRING_INDICATOR)) {
    		return LocalizationUtil.getBundleString("learning_standard", _title);
    	}
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}

	/**
	 * Returns the stored title without bundle lookup, e.g. the key "default_sub_doc.x" itself.
	 */
	public String getRawTitle() {
		return this._title;
	}
	
    @Sanitize(checkEntitlement=false)
    @Length(min=1, max=256, bundle="data_validation", message="maxlength")
	public String getBatchUid() {
		return _batchUid;
	}

	public void setBatchUid(String batchUid) {
		this._batchUid = batchUid;
	}
	
	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		this._visible = visible;
	}
	
	public Calendar getImportDate() {
		return _importDate;
	}

	public void setImportDate(Calendar importDate) {
		this._importDate = importDate;
	}

    public static final class NameComparator implements Comparator<StandardSubDocument>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(StandardSubDocument o1, StandardSubDocument o2) {
            // Example: low grades 3 and 5 give -2, so the grade-3 sub-document sorts first. Equal
            // low grades fall through to the high grade, then to the localized titles.
            int result = o1.getLowGrade() - o2.getLowGrade();
            if (result == 0) {
                result = o1.getHighGrade() - o2.getHighGrade();
            }
            if(result == 0) {
            	result = o1.getTitle().compareTo(o2.getTitle());
            }
            return result;
        }
    }

    private static final String BUNDLE_STRING_INDICATOR = "default_sub_doc.";
}
