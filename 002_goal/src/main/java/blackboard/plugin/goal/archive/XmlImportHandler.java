package blackboard.plugin.goal.archive;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base handler class for XML parsing
 */
abstract class XmlImportHandler extends DefaultHandler
{

  private final StringBuilder _text = new StringBuilder();

  /**
   * The locator
   */
  protected Locator _locator;

  /**
   * @see org.xml.sax.helpers.DefaultHandler#setDocumentLocator(org.xml.sax.Locator)
   */
  @Override
  public void setDocumentLocator(Locator locator)
  {
    super.setDocumentLocator(locator);
    _locator = locator;
  }

  /**
   * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
   */
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    // SAX may deliver one element's text in several chunks, so chunks are collected here until the
    // text is read.
    _text.append(ch, start, length);
  }

  /**
   * @return String the text content within an element.
   */
  protected String getElementText()
  {
    // Reading the text consumes it. A second call without new characters returns "".
    String text = _text.toString().trim();
    clearElementTextBuffer();
    return text;
  }

  protected void clearElementTextBuffer()
  {
    if (_text.length() > 0)
    {
      _text.delete(0, _text.length());
    }
  }
}
