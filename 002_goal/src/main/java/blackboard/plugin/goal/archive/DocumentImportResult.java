/*
 * Outcome of importing one standards document. The status is fixed at construction and is null
 * with the one-argument constructor, while the id and batch uid start null and are filled in
 * through the package-private setters.
 */
package blackboard.plugin.goal.archive;

import blackboard.persist.Id;
import blackboard.plugin.goal.StandardDocument;

public final class DocumentImportResult
  extends XmlImportResult
{
  private final StandardDocument.Status _status;
  private Id _id;
  private String _batchUid;
  
  DocumentImportResult(ImportResult importResult)
  {
    this(importResult, null);
  }
  
  DocumentImportResult(ImportResult importResult, StandardDocument.Status status)
  {
    super(importResult);
    this._status = status;
  }
  
  public Id getId()
  {
    return this._id;
  }
  
  public String getBatchUid()
  {
    return this._batchUid;
  }
  
  void setId(Id id)
  {
    this._id = id;
  }
  
  void setBatchUid(String batchUid)
  {
    this._batchUid = batchUid;
  }
  
  public StandardDocument.Status getStatus()
  {
    return this._status;
  }
}
