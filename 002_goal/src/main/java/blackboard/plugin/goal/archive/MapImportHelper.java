package blackboard.plugin.goal.archive;

import blackboard.base.BundledMessageException;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.log.LogService.Verbosity;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.impl.LearningStandardDAO;
import blackboard.plugin.goal.impl.StandardDocumentDAO;
import blackboard.plugin.goal.map.StandardDocumentMap;
import blackboard.plugin.goal.map.StandardMap;
import blackboard.plugin.goal.map.StandardMapSettings;
import blackboard.plugin.goal.map.impl.StandardDocumentMapDAO;
import blackboard.plugin.goal.map.impl.StandardMapDAO;
import blackboard.plugin.goal.map.impl.StandardMapSettingsDAO;

import java.util.Calendar;

import org.xml.sax.Attributes;

/**
 * Helper functions for importing map XML.
 */
final class MapImportHelper extends XmlImportHelper {
	/**
	 * ctor
	 * @param status Import status
	 */
	MapImportHelper(MapImportStatus status) {
		super(status.getMapImportResult().getImportResult().getLog());
		_status = status;
	}

	/**
	 * Sets up to import mapping for a pair of documents
	 * @param attributes Element attributes
	 */
	void startDocumentMap(Attributes attributes) {
		String srcUid = attributes.getValue(XmlConstants.SRC_UID);
		String targetUid = attributes.getValue(XmlConstants.DEST_UID);

		// Source and destination documents have to be specified and not match
		if ((srcUid == null) || (targetUid == null) || srcUid.equals(targetUid))
			throw new BundledMessageException("learning_standard",
					"import_log.map.invalid_base_target", new String[] { srcUid,
							targetUid });

		// A missing document throws a BundledMessageException, which the Importer logs with this
		// key and the UID.
		StandardDocumentVO baseDocVo = getDocVO(srcUid,
				"import_log.map.missing_src_doc");
		_status.setBaseDocVO(baseDocVo);
		Id baseDocId = baseDocVo.getDocId();

		StandardDocumentVO targetDocVo = getDocVO(targetUid,
				"import_log.map.missing_target_doc");
		_status.setTargetDocVO(targetDocVo);
		Id targetDocId = targetDocVo.getDocId();

		// Set up document map
		StandardDocumentMap stdDocMap = getStandardDocumentMap(baseDocId,
				targetDocId);
		// Checked before the persist below, so an existing record can be told apart from a new
		// one.
		boolean existed = isPersistedId(stdDocMap.getId());

		// If mapping is reversed, then process mapping against the current
		// "target" doc as the base doc
		_status.setReversedMapping(stdDocMap.getBaseDocId().equals(targetDocId));

		// Existing maps also get the new import date.
		stdDocMap.setImportDate(_status.getImportDate());
		stdDocMap.setLastMapUpdateDate(_status.getImportDate());
		_stdDocMapDAO.persist(stdDocMap);
		_status.setStdDocMap(stdDocMap);

		// Keys used: start_doc_map, start_doc_map.update and start_doc_map.update.reversed.
		StringBuilder key = new StringBuilder("import_log.map.start_doc_map");
		if (existed) {
			key.append(".update");

			if (_status.isReversedMapping())
				key.append(".reversed");
		}

		// Set the doc maps attributes to the import result
		MapImportResult result = _status.getMapImportResult();
		result.setBaseDocId(stdDocMap.getBaseDocId());
		result.setTargetDocId(stdDocMap.getTargetDocId());
		
		// Batch UIDs follow the stored direction, like the IDs above. If the file maps A to B but
		// the record stores B to A, the base UID is B's.
		result.setBaseDocBatchUid(_status.isReversedMapping() ? 
			targetDocVo.getDocBatchUid() :
				baseDocVo.getDocBatchUid());
		result.setTargetDocBatchUid(_status.isReversedMapping() ?
			baseDocVo.getDocBatchUid() :
				targetDocVo.getDocBatchUid());

		// The log keeps the file's order, whatever the stored direction.
		_logger.log(Verbosity.INFORMATION, _standardBundle, key.toString(),
			baseDocVo.getDocBatchUid(), baseDocVo.getDocFullTitle(),
			targetDocVo.getDocBatchUid(), targetDocVo.getDocFullTitle());
	}

	/**
	 * Completes importing a document map.
	 */
	void endDocumentMap() {
		// Relies on startDocumentMap having stored the document map for this element.
		_stdMapSettingsDAO.initializeSettings(_status.getStdDocMap().getId(),
				_status.getImportDate());

		long count = _status.getMapCount();
		// The count is the number of item refs that saved anything.
		String key = (count == 0) ? "import_log.map.end_doc_map"
				: "import_log.map.end_doc_map.with_count";

		_logger.log(Verbosity.INFORMATION, _standardBundle, key, Long
				.toString(count));
	}

	/**
	 * Import a standard map.
	 * @param attributes Map XML element attributes
	 */
	void processStandardMap(Attributes attributes) {
		// Expects startDocumentMap to have run for the enclosing document ref.
		Id docMapId = _status.getStdDocMap().getId();
		Calendar importDate = _status.getImportDate();
		String srcUid = attributes.getValue(XmlConstants.SRC_UID);
		String targetUid = attributes.getValue(XmlConstants.DEST_UID);
		
		// Source and destination standards have to be specified and not match
		if ((srcUid == null) || (targetUid == null) || srcUid.equals(targetUid))
			throw new BundledMessageException("learning_standard",
					"import_log.map.invalid_base_target", new String[] { srcUid,
							targetUid });

		LearningStandardVO baseStd = getStandardVO(srcUid,
				"import_log.map.missing_src_std");
		LearningStandardVO targetStd = getStandardVO(targetUid,
				"import_log.map.missing_target_std");

		// IDs follow the stored record's direction. The document check below, however, compares
		// the standards with the file's source and target documents, so an item ref must run in
		// the same direction as its document ref.
		Id baseStdId;
		Id targetStdId;
		
		// Determine standard IDs. The mapping file represents a doc map between
		// two base docs. Convert the doc map to the direction of the base doc
		// map record in the database
		if (_status.isReversedMapping()) {
			baseStdId = targetStd.getStdExtId();
			targetStdId = baseStd.getStdExtId();
		} else {
			baseStdId = baseStd.getStdExtId();
			targetStdId = targetStd.getStdExtId();
		}

		// Make sure this standard maps between the same docs as the doc map
		if (!_status.getBaseDocVO().getDocId().equals(baseStd.getDocId())
				|| !_status.getTargetDocVO().getDocId().equals(
						targetStd.getDocId()))
			throw new BundledMessageException("learning_standard",
					"import_log.map.wrong_direction", new String[] {
							baseStd.getStdBatchUid(), baseStd.getStdTitle(),
							targetStd.getStdBatchUid(), targetStd.getStdTitle() });

		// Set up standard map
		StandardMap stdMap = getStandardMap(docMapId, baseStdId,
				targetStdId);
		// An existing map whose base is not baseStdId runs the other way. It is rejected rather
		// than rewritten.
		if (isPersistedId(stdMap.getId()) && !stdMap.getBaseStandardId().equals(baseStdId))
			throw new BundledMessageException("learning_standard",
					"import_log.map.wrong_direction", new String[] {
							baseStd.getStdBatchUid(), baseStd.getStdTitle(),
							targetStd.getStdBatchUid(), targetStd.getStdTitle() });

		// Set when the map or either settings record is written. Only then does the item count
		// toward the map count.
		boolean saved = false;
		if (isPersistedId(stdMap.getId())) {
			// A map already marked as imported is left untouched.
			if (!stdMap.isImported()) {
				// Mark alignment as imported
				stdMap.setImported(true);
				_stdMapDAO.persist(stdMap);
				saved = true;
			}
		} else {
			// The created date is set only on new maps.
			stdMap.setImported(true);
			stdMap.setCreatedDate(importDate);
			_stdMapDAO.persist(stdMap);
			saved = true;
		}
		
		// Save base std map settings
		StandardMapSettings settings = getStandardMapSettings(docMapId, baseStdId);
		// Settings are created only once per document map and standard, and the confidence
		// attribute goes into the notes. Existing settings keep their import date and notes.
		if (!isPersistedId(settings.getId())) {
			settings.setImportDate(importDate);
			settings.setNotes(_standardBundle.getString(
				"import_log.map.confidence", Integer.toString(
						getInteger(attributes.getValue(XmlConstants.CONFIDENCE)))));
			_stdMapSettingsDAO.persist(settings, importDate);
			saved = true;
		}
		
		// Save target std map settings
		settings = getStandardMapSettings(docMapId, targetStdId);
		// The target standard gets its own settings under the same rule, with the same confidence
		// note.
		if (!isPersistedId(settings.getId())) {
			settings.setImportDate(importDate);
			settings.setNotes(_standardBundle.getString(
				"import_log.map.confidence", Integer.toString(
						getInteger(attributes.getValue(XmlConstants.CONFIDENCE)))));
			_stdMapSettingsDAO.persist(settings, importDate);
			saved = true;
		}
		
		// Increment number of maps imported
		if (saved)
			_status.setMapCount(_status.getMapCount() + 1); 
	}

	/**
	 * Gets standard map settings. Creates them if they don't exist.
	 * @param docMapId Document map ID
	 * @param stdExtId Standard ID
	 * @return Standard map settings
	 */
	private StandardMapSettings getStandardMapSettings(Id docMapId, Id stdExtId) {
		// Unsaved defaults: manual copy type, not confirmed. The caller persists them.
		try {
			return _stdMapSettingsDAO.getByDocMapAndStdId(docMapId, stdExtId);
		} catch (KeyNotFoundException e) {
			StandardMapSettings settings = new StandardMapSettings();
			settings.setDocMapId(docMapId);
			settings.setStandardId(stdExtId);
			settings.setCopyType(StandardMapSettings.CopyType.MANUAL);
			settings.setConfirmed(false);
			return settings;
		}
	}

	/**
	 * Gets a standard map record. Creates one if it doesn't exist.
	 * @param docMapId Document map ID
	 * @param baseStdId Base standard ID
	 * @param targetStdId Target standard ID
	 * @return Alignment record
	 */
	private StandardMap getStandardMap(Id docMapId, Id baseStdId,
			Id targetStdId) {
		try {
			// docMapId is passed first, ahead of the standard IDs.
			return _stdMapDAO.getByStdIdAndDocMapId(docMapId, baseStdId,
					targetStdId);
		} catch (KeyNotFoundException e) {
			StandardMap stdMap = new StandardMap();
			stdMap.setBaseStandardId(baseStdId);
			stdMap.setTargetStandardId(targetStdId);
			stdMap.setDocMapId(docMapId);
			
			return stdMap;
		}
	}

	/**
	 * Gets a standard document map record. Creates one if it doesn't exist.
	 * @param docId1 First document ID
	 * @param docId2 Second document ID
	 * @return Standard document map record
	 */
	private StandardDocumentMap getStandardDocumentMap(Id docId1, Id docId2) {
		try {
			return _stdDocMapDAO.getByDocId(docId1, docId2);
		} catch (KeyNotFoundException e) {
			// Not persisted here. startDocumentMap persists it after setting the dates.
			StandardDocumentMap stdDocMap = new StandardDocumentMap();
			stdDocMap.setBaseDocId(docId1);
			stdDocMap.setTargetDocId(docId2);
			return stdDocMap;
		}
	}

	/**
	 * Gets a document VO.
	 * @param uid Document batch UID
	 * @param errorKey Error key to use if document not found.
	 * @return Document VO.
	 * @throws BundledMessageException Thrown if document not found.
	 */
	private StandardDocumentVO getDocVO(String uid, String errorKey) {
		try {
			// A missing UID becomes a BundledMessageException so the Importer logs the localized
			// message with the UID.
			return _docDAO.getVOByBatchUid(uid);
		} catch (KeyNotFoundException e) {
			throw new BundledMessageException(e, "learning_standard", errorKey,
					new String[] { uid });
		}
	}

	/**
	 * Gets a learning standard VO.
	 * @param uid Standard batch UID
	 * @param errorKey Error key to use if standard not found.
	 * @return Learning standard VO.
	 * @throws BundledMessageException Thrown if standard not found.
	 */
	private LearningStandardVO getStandardVO(String uid, String errorKey) {
		try {
			return _stdDAO.getVOByBatchUid(uid);
		} catch (KeyNotFoundException e) {
			throw new BundledMessageException(e, "learning_standard", errorKey,
					new String[] { uid });
		}
	}

	/** Document DAO */
	private final StandardDocumentDAO _docDAO = StandardDocumentDAO
			.getInstance();

	/** Learning standard DAO */
	private final LearningStandardDAO _stdDAO = LearningStandardDAO
			.getInstance();

	/** Document map DAO */
	private final StandardDocumentMapDAO _stdDocMapDAO = StandardDocumentMapDAO
			.getInstance();

	/** Standard map DAO */
	private final StandardMapDAO _stdMapDAO = StandardMapDAO.getInstance();

	/** Standard map settings DAO */
	private final StandardMapSettingsDAO _stdMapSettingsDAO = StandardMapSettingsDAO
			.getInstance();

	/** Import status */
	private final MapImportStatus _status;
}
