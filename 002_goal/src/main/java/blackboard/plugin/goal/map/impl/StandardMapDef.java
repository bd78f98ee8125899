package blackboard.plugin.goal.map.impl;

/**
 * Property names of StandardMap, which maps a standard with another standard
 * within a document map.
 */
final class StandardMapDef {
	/**
	 * Property names for StandardMap used in criteria; must match the mapped property names.
	 */
	final static String ID = "id";
	final static String BASE_STANDARD_ID = "baseStandardId";
	final static String TARGET_STANDARD_ID = "targetStandardId";
	final static String DOC_MAP_ID = "docMapId";
	final static String CREATED_DATE = "createdDate";
	final static String IMPORTED = "imported";
}
