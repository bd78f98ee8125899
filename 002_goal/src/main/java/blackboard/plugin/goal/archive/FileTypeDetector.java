/*
 * Classifies an XML file by the name of its root element: a standard document gives DOCUMENT, a
 * document reference gives MAP, and any other name gives UNKNOWN.
 */
package blackboard.plugin.goal.archive;

import java.io.File;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class FileTypeDetector
{
  private final File _file;
  
  FileTypeDetector(File file)
  {
    this._file = file;
  }
  
  FileType execute(SAXParser parser)
    throws Exception
  {
    try
    {
      // The root element decides the type; parsing stops by throwing at the first element
      parser.parse(this._file, new DefaultHandler()
      {
        public void startElement(String uri, String localName, String name, Attributes attributes)
          throws SAXException
        {
          if (XmlConstants.STANDARD_DOCUMENT.equals(name)) {
            throw new FileTypeFoundException(FileType.DOCUMENT);
          }
          if (XmlConstants.STANDARD_DOCUMENT_REF.equals(name)) {
            throw new FileTypeFoundException(FileType.MAP);
          }
          throw new FileTypeFoundException(FileType.UNKNOWN);
        }
      });
    }
    catch (FileTypeFoundException e)
    {
      return e.getFileType();
    }
    // Reached only if parsing ends with no start element reported; I/O and malformed-XML errors
    // are not caught here and propagate to the caller.
    return FileType.UNKNOWN;
  }
  
  /**
   * Extends SAXException so it can be thrown from startElement and leave parse, which ends the
   * read at the first start tag without scanning the rest of the file.
   */
  private static final class FileTypeFoundException
    extends SAXException
  {
    private static final long serialVersionUID = 1L;
    private final FileType _fileType;
    
    private FileTypeFoundException(FileType fileType)
    {
      this._fileType = fileType;
    }
    
    public FileType getFileType()
    {
      return this._fileType;
    }
  }
}
