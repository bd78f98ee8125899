/*
 * Property names of a document map, used by StandardDocumentMapDAO in query criteria and update
 * columns.
 */
package blackboard.plugin.goal.map.impl;

final class StandardDocumentMapDef {
	final static String ID = "id";
	final static String BASE_DOC_ID = "baseDocId";
	final static String TARGET_DOC_ID = "targetDocId";
	final static String IMPORT_DATE = "importDate";
	final static String LAST_MAP_UPDATE_DATE = "lastMapUpdateDate";
}
