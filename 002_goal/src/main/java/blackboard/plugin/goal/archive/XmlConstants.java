/*
 * Holds package-private String constants whose values are lowercase, underscore-separated names,
 * and nothing else. Because each is a compile-time constant, Java copies its value into any class
 * that reads it, so a changed value takes effect only after those classes are recompiled.
 */
package blackboard.plugin.goal.archive;

/**
 * This class contains string constants constraining names used in xml attributes and elements.
 */
final class XmlConstants
{

  static final String STANDARD_DOCUMENT = "standard_document";
  static final String TITLE = "title";
  static final String ORGANIZATION = "organization";
  static final String SUBJECT = "subject";
  static final String DOCUMENT_SET = "document_set";
  static final String CONTEXTS = "contexts";
  static final String CONTEXT = "context";
  static final String GRADE_RANGE = "grade_range";
  static final String STANDARD = "standard";
  static final String GRADE_RANGE_REF = "grade_range_ref";
  static final String ITEM = "item";
  static final String STATEMENT = "statement";
  static final String STANDARD_DOCUMENT_REF = "standard_document_ref";
  static final String ITEM_REF = "item_ref";
  static final String UID = "uid";
  static final String YEAR = "year";
  static final String REVISION_DATE = "revision_date";
  static final String UID_PROVIDER = "uid_provider";
  static final String ORG_CODE = "org_code";
  static final String COUNTRY_CODE = "country_code";
  static final String CODE = "code";
  /**
   * The constant names LOW and HIGH differ from their shorter values "lo" and "hi", so searching
   * the code for the names will not find the literal text.
   */
  static final String LOW = "lo";
  static final String HIGH = "hi";
  static final String PARENT_UID = "parent_uid";
  static final String LABEL = "label";
  static final String LINKABLE = "linkable";
  static final String STATUS = "status";
  static final String STEM = "stem";
  static final String DOC_NUM = "doc_num";
  static final String SRC_UID = "src_uid";
  static final String DEST_UID = "dest_uid";
  static final String CONFIDENCE = "confidence";
  static final String EDITABLE = "editable";
  static final String VISIBLE = "visible";
  /**
   * Adding a name here has no effect until some class reads the new constant.
   */
  static final String TYPE = "type";

}
