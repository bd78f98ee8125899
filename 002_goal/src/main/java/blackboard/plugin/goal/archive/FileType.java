/*
 * Kinds of archive file, as FileTypeDetector reports them from the root element.
 */
package blackboard.plugin.goal.archive;

enum FileType
{
  DOCUMENT,  MAP,  UNKNOWN;
  
  private FileType() {}
}
