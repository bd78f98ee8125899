/*
 * Drives a standards-document import from SAX callbacks. Each recognised start tag passes its
 * attributes to DocumentImportHelper to load an entity, and the matching end tag copies the
 * element's text onto that entity and asks the helper to save it. DocumentImportStatus, built
 * around the caller's DocumentImportResult, holds the state that this handler and the helper both
 * read and change: the current provider, discipline, set, document, sub-document and standard. Any
 * element name outside the known set stops the parse with a fatal error.
 */
package blackboard.plugin.goal.archive;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

final class DocumentImportHandler
  extends XmlImportHandler
{
  private final DocumentImportStatus _status;
  private final DocumentImportHelper _helper;
  
  DocumentImportHandler(DocumentImportResult result)
  {
    this._status = new DocumentImportStatus(result);
    this._helper = new DocumentImportHelper(this._status);
  }
  
  public void startElement(String uri, String localName, String name, Attributes attributes)
    throws SAXException
  {
    clearElementTextBuffer();
    if (XmlConstants.STANDARD_DOCUMENT.equals(name)) {
      this._helper.loadDoc(attributes);
    } else if (XmlConstants.ORGANIZATION.equals(name)) {
      this._helper.loadProvider(attributes);
    } else if (XmlConstants.SUBJECT.equals(name)) {
      this._helper.loadDiscipline(attributes);
    } else if (XmlConstants.DOCUMENT_SET.equals(name)) {
      this._helper.loadDocSet(attributes);
    } else if (XmlConstants.GRADE_RANGE.equals(name)) {
      this._helper.loadGradeRange(attributes);
    } else if (XmlConstants.STANDARD.equals(name)) {
      this._helper.loadSubDoc(attributes);
    } else if (XmlConstants.GRADE_RANGE_REF.equals(name))
    {
      // A grade range reference is saved as a grade range only while no standard is current;
      // getStd is set back to null at each standard end tag.
      if (this._status.getStd() == null) {
        this._helper.saveGradeRange(attributes.getValue(XmlConstants.CODE));
      }
    }
    else if (XmlConstants.ITEM.equals(name)) {
      this._helper.loadStd(attributes);
    } else if ((!XmlConstants.CONTEXT.equals(name)) && (!XmlConstants.STATEMENT.equals(name)) && (!XmlConstants.TITLE.equals(name)) && (!XmlConstants.CONTEXTS.equals(name)))
    {
      // Context, statement, title and contexts start tags need no loading; every other unlisted
      // name aborts the parse and reports the position held in _locator.
      fatalError(new SAXParseException("Unknown element " + name, this._locator));
    }
  }
  
  public void endElement(String uri, String localName, String name)
    throws SAXException
  {
    if (XmlConstants.TITLE.equals(name))
    {
      // A title that arrives with no current sub-document is dropped.
      if (this._status.getSubDoc() != null) {
        this._status.getSubDoc().setTitle(getElementText());
      }
    } else if (XmlConstants.ORGANIZATION.equals(name))
    {
      this._status.getProvider().setTitle(getElementText());
      this._helper.saveProvider();
    }
    else if (XmlConstants.SUBJECT.equals(name))
    {
      this._status.getDiscipline().setTitle(getElementText());
      this._helper.saveDiscipline();
    }
    else if (XmlConstants.DOCUMENT_SET.equals(name))
    {
      this._status.getDocSet().setTitle(getElementText());
      this._helper.saveDocSet();
      // The document is saved right after its set, at the set's end tag; the document's own end
      // tag later only calls finishDoc.
      this._helper.saveDoc();
    }
    else if (XmlConstants.ITEM.equals(name))
    {
      this._helper.saveStd();
    }
    else if (XmlConstants.STATEMENT.equals(name))
    {
      // This needs a current standard, so a statement is expected inside an item before its
      // standard's end tag clears getStd.
      this._status.getStd().setDescription(getElementText());
    }
    else if (XmlConstants.GRADE_RANGE_REF.equals(name))
    {
      // Every grade range reference end tag saves the sub-document, whether or not its start tag
      // saved a grade range.
      this._helper.saveSubDoc();
    } else if (XmlConstants.STANDARD.equals(name))
    {
      this._status.setStd(null);
    } else if (XmlConstants.STANDARD_DOCUMENT.equals(name)) {
      this._helper.finishDoc();
    }
  }
}
