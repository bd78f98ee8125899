package blackboard.plugin.goal.archive;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Import stage 2: handles map XML.
 */
final class MapImportHandler extends XmlImportHandler {
	/**
	 * ctor
	 * @param mapImportResult Import results
	 */
	MapImportHandler(MapImportResult mapImportResult) {
		// The status is built first because the helper keeps a reference to it.
		_status = new MapImportStatus(mapImportResult);
		_helper = new MapImportHelper(_status);
	}

	/*
	 * (non-Javadoc)
	 * @see blackboard.plugin.goal.archive.XmlImportHandler#startElement(
	 * java.lang.String, java.lang.String, java.lang.String, org.xml.sax.
	 * Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Cleared at every start tag so text from an earlier element is not carried over.
		clearElementTextBuffer();

		// Only document refs and item refs are accepted. Any other element name is reported
		// through fatalError.
		if (XmlConstants.STANDARD_DOCUMENT_REF.equals(name))
			_helper.startDocumentMap(attributes);
		else if (XmlConstants.ITEM_REF.equals(name))
			_helper.processStandardMap(attributes);
		else
			fatalError(new SAXParseException("Unknown element " + name,
					_locator));
	}

	/*
	 * (non-Javadoc)
	 * @see blackboard.plugin.goal.archive.XmlImportHandler#endElement(java.
	 * lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Only a document ref needs closing work. Item refs are handled entirely at their start
		// tag.
		if (XmlConstants.STANDARD_DOCUMENT_REF.equals(name))
			_helper.endDocumentMap();
	}

	/** Import helper functions */
	private final MapImportHelper _helper;

	/** Import status */
	private final MapImportStatus _status;
}
