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
    if ("standard_document".equals(name)) {
      this._helper.loadDoc(attributes);
    } else if ("organization".equals(name)) {
      this._helper.loadProvider(attributes);
    } else if ("subject".equals(name)) {
      this._helper.loadDiscipline(attributes);
    } else if ("document_set".equals(name)) {
      this._helper.loadDocSet(attributes);
    } else if ("grade_range".equals(name)) {
      this._helper.loadGradeRange(attributes);
    } else if ("standard".equals(name)) {
      this._helper.loadSubDoc(attributes);
    } else if ("grade_range_ref".equals(name))
    {
      if (this._status.getStd() == null) {
        this._helper.saveGradeRange(attributes.getValue("code"));
      }
    }
    else if ("item".equals(name)) {
      this._helper.loadStd(attributes);
    } else if ((!"context".equals(name)) && (!"statement".equals(name)) && (!"title".equals(name)) && (!"contexts".equals(name)))
    {
      fatalError(new SAXParseException("Unknown element " + name, this._locator));
    }
  }
  
  public void endElement(String uri, String localName, String name)
    throws SAXException
  {
    if ("title".equals(name))
    {
      if (this._status.getSubDoc() != null) {
        this._status.getSubDoc().setTitle(getElementText());
      }
    } else if ("organization".equals(name))
    {
      this._status.getProvider().setTitle(getElementText());
      this._helper.saveProvider();
    }
    else if ("subject".equals(name))
    {
      this._status.getDiscipline().setTitle(getElementText());
      this._helper.saveDiscipline();
    }
    else if ("document_set".equals(name))
    {
      this._status.getDocSet().setTitle(getElementText());
      this._helper.saveDocSet();
      this._helper.saveDoc();
    }
    else if ("item".equals(name))
    {
      this._helper.saveStd();
    }
    else if ("statement".equals(name))
    {
      this._status.getStd().setDescription(getElementText());
    }
    else if ("grade_range_ref".equals(name))
    {
      this._helper.saveSubDoc();
    } else if ("standard".equals(name))
    {
      this._status.setStd(null);
    } else if ("standard_document".equals(name)) {
      this._helper.finishDoc();
    }
  }
}
