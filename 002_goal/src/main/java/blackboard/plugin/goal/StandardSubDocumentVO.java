package blackboard.plugin.goal;

import blackboard.data.navigation.NavigationItem;
import blackboard.persist.Id;
import blackboard.persist.navigation.NavigationItemDbLoader;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.LocaleManagerFactory;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

/**
 * Pairs a sub document with its provider, discipline, document set and document. The association
 * flag and count are optional and are null when the caller did not load them.
 */
public class StandardSubDocumentVO extends StandardDocumentVO {
	protected Boolean _associated;

	protected final StandardSubDocument _subDoc;

    protected final Integer _numberofAssociations;

	public StandardSubDocumentVO(StandardProvider provider, StandardDiscipline discipline, StandardDocumentSet docSet, StandardDocument doc, StandardSubDocument subDoc, Boolean associated, Integer numberofAssociations) {
		super(provider, discipline, docSet, doc);
		_subDoc = subDoc;
		_associated = associated;
		this._numberofAssociations = numberofAssociations;
	}

    /**
     * builds the localized display title of the sub document
     */
    public String getSubDocDisplayTitle(){
		// Non-editable documents use keys prefixed with IMPORTED_PREFIX. Imported and editable
		// documents therefore format the same title kind with different patterns.
		String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
		BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
	    return bundle.getString(prefix + "sub_doc.display_title", getArgumentsForSubDocTitle());
    }

    /**
     * builds the localized full title of the sub document
     */
    public String getSubDocFullTitle(){
		String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
		BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
	    return bundle.getString(prefix + "sub_doc.full_title", getArgumentsForSubDocTitle());
    }

    /**
     * builds the localized long title of the sub document
     */
    public String getSubDocLongTitle(){
		String prefix = _doc.isEditable() ? "" : IMPORTED_PREFIX;
		BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
	    return bundle.getString(prefix + "sub_doc.long_title", getArgumentsForSubDocTitle());
    }
    
   	/**
     * helper Strings for three different types of titles for the SubDoc
     */
    private String[] getArgumentsForSubDocTitle() {
	   // The patterns use these by position: 0 provider, 1 discipline, 2 document set, 3
	   // publication year, 4 sub document title. Reordering changes every title built from them.
	   return new String[] { 
			   _provider.getTitle(), 
               _discipline.getTitle(), 
               _docSet.getTitle(), 
               String.valueOf(getDocPublicationYear()), 
               _subDoc.getTitle()
		};
    }

    /**
     * returns whether the sub document is associated; fails if the property was not loaded
     */
    public boolean isSubDocAssociated(){
        // Null means the flag was not loaded, not false. The VO must have been built with a
        // non-null flag.
        if(_associated == null){
        	throw new RuntimeException("Property is not available: association");
        }        	
        return _associated;
    }

    /**
     * returns the localized label of the associate menu action
     */
    public String getSubDocAssociationStatusLabel(){
		BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
        return bundle.getString("admin.sub_doc.mgt.menu.associate");
    }

    /**
     * wraps call to the sub document to get its title
     */
    public String getSubDocTitle(){
        return _subDoc.getTitle();
    }

    /**
     * wraps call to the sub document to get its raw title
     */    
	public String getRawSubDocTitle() {
		return _subDoc.getRawTitle();
	}
	
	/**
     * wraps call to the sub document to get its Visible Property
     */
    public boolean isSubDocVisible(){
        return _subDoc.isVisible();
    }

    /**
     * returns the localized label of the sub document Visible Property
     */
    public String getSubDocVisibilityLabel() {
        BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("learning_standard");
        return bundle.getString( isSubDocVisible() ? "admin.subDoc.create.status.shown" : "admin.subDoc.create.status.hidden" );        	
    }
    
    /**
     * wraps call to the sub document to get its id
     */
    public Id getSubDocId(){
        return _subDoc.getId();
    }

    /**
     * wraps call to the sub document to get its batch uid
     */
    public String getSubDocBatchUid(){
        return _subDoc.getBatchUid();
    }

    /**
	 * wraps call to the sub document to get its low grade
	 */
    public int getSubDocLowGrade() {
    	return _subDoc.getLowGrade();
    }

    public int getNumberofAssociations() {
    	// As with the association flag, a null count means it was not loaded.
    	if(this._numberofAssociations == null) {
    		throw new RuntimeException("not supported");
    	}
	    return this._numberofAssociations;
    }

    /**
	 * wraps call to the sub document to get its high grade
	 */
    public int getSubDocHighGrade() {
        return _subDoc.getHighGrade();
    }

    public Calendar getSubDocImportDate() {
        return _subDoc.getImportDate();
    }

    public String getSubDocImportDisplayDate() {
    	// Editable documents show no import date. Imported ones need a non-null import date here.
    	if( _doc.isEditable()) {
    		return "";
    	}
        BbLocale locale = LocaleManagerFactory.getInstance().getLocale();
        return locale.formatDate(_subDoc.getImportDate().getTime(), BbLocale.Date.SHORT);
   }

   public String getSubDocReportUrl() throws Exception {
	   return getResolvedReportUrl("standards_level_reports");
   }
   
   public String getSubDocManageAssociationsUrl() throws Exception {
    	NavigationItemDbLoader loader = NavigationItemDbLoader.Default.getInstance();
    	NavigationItem navItem = loader.loadByInternalHandle("standard_subdocument_association");
    	String href = navItem.getHref();

    	// The navigation item's href holds this placeholder token. Every occurrence is replaced
    	// with the sub document's external id string.
    	href = href.replace("@X@learning_standard.sub_doc.id@X@", getSubDocId().getExternalString());
    	return href;
	}

    /**
     * Override the equals method of the @see Object.
     * <br>
     * This method will return true if both objects are StandardSubDocumentVOs
     * with equal sub document ids, otherwise will return false.
     * @param o1 - Assumed to be a StandardSubDocumentVO.
     */
    @Override
    public boolean equals (Object o1) {

        // Equality and hashCode use only the sub document id. Two VOs for the same sub document
        // with different association data are equal. The id must be non-null.
        return (o1 instanceof StandardSubDocumentVO) &&
               (this.getSubDocId().equals(((StandardSubDocumentVO)o1).getSubDocId()));
    }

    /**
     * Override the hashCode method of the @see Object.
     * <br>
     * This method will return an int based on the sub document id.
     */
    @Override
    public int hashCode () {

        return this.getSubDocId().hashCode();
    }

    /**
     * Same grade ordering as StandardSubDocument.NameComparator, but ties are broken by the
     * display title. That title also depends on provider, discipline, set, year and the current
     * bundle.
     */
    public static final class NameComparator implements Comparator<StandardSubDocumentVO>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(StandardSubDocumentVO o1, StandardSubDocumentVO o2) {
            int result = o1.getSubDocLowGrade() - o2.getSubDocLowGrade();
            
            if (result == 0) {
                result = o1.getSubDocHighGrade() - o2.getSubDocHighGrade();
            }
            if(result == 0) {
            	result = o1.getSubDocDisplayTitle().compareTo(o2.getSubDocDisplayTitle());
            }
            return result;
        }
    }
}
