package blackboard.plugin.goal.archive;

import blackboard.persist.Id;

/**
 * Contains results of importing map XML.
 * 
 */
public final class MapImportResult extends XmlImportResult {
	/**
	 * ctor
	 * @param importResult Import result container
	 */
	MapImportResult(ImportResult importResult) {
		// The Importer creates it, and the map helper fills it through package-private setters.
		super(importResult);
	}

	/**
	 * Gets the base document ID.
	 * @return Base document ID
	 */
	public Id getBaseDocId() {
		// IDs follow the stored document map's direction, which can be the reverse of the map
		// file's order.
		return _baseDocId;
	}

	/**
	 * Gets the target document ID.
	 * @return Target document ID
	 */
	public Id getTargetDocId() {
		return _targetDocId;
	}
	
	/**
	 * Gets the base document batch UID.
	 * @return Base document batch UID
	 */
	public String getBaseDocBatchUid() {
		// Batch UIDs follow the same stored direction as the IDs.
		return _baseDocBatchUid;
	}

	/**
	 * Gets the target document batch UID.
	 * @return Target document batch UID
	 */
	public String getTargetDocBatchUid() {
		return _targetDocBatchUid;
	}

	/**
	 * Sets the base document ID.
	 * @param baseDocId Base document ID
	 */
	void setBaseDocId(Id baseDocId) {
		// Null until a document ref is processed. If one file holds several document refs, the
		// values from the last one remain.
		_baseDocId = baseDocId;
	}

	/**
	 * Sets the target document ID.
	 * @param targetDocId Target document ID
	 */
	void setTargetDocId(Id targetDocId) {
		_targetDocId = targetDocId;
	}

	/**
	 * Sets the base document batch UID.
	 * @param baseDocBatchUid Base document batch UID
	 */
	void setBaseDocBatchUid(String baseDocBatchUid) {
		_baseDocBatchUid = baseDocBatchUid;
	}

	/**
	 * Sets the target document batch UID.
	 * @param targetDocBatchUid Target document batch UID
	 */
	void setTargetDocBatchUid(String targetDocBatchUid) {
		_targetDocBatchUid = targetDocBatchUid;
	}
	
	/** Base document ID */
	private Id _baseDocId;

	/** Target document ID */
	private Id _targetDocId;
	
	/** Base document batch UID */
	private String _baseDocBatchUid;
	
	/** Target document batch UID */
	private String _targetDocBatchUid;
}
