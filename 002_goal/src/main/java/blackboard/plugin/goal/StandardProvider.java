/*
 * Maps a standards provider row in lrn_stds_provider, holding its name, country and code. The
 * title and code getters return a localized string from the "learning_standard" bundle when the
 * stored value marks a built-in default provider. Otherwise they return the stored value.
 */
package blackboard.plugin.goal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.platform.intl.LocalizationUtil;
import blackboard.platform.security.Sanitize;
import blackboard.platform.validation.constraints.Length;
import blackboard.util.StringUtil;

@Table(value="lrn_stds_provider")
public class StandardProvider extends AbstractIdentifiable {
	public static final DataType DATA_TYPE = new DataType(StandardProvider.class);

	public static final String DEFAULT_PROVIDER_CODE = "DEFAULT";
	public static final String DEFAULT_PROVIDER_COUNTRY = "DEFAULT";
	
	@Override
	public DataType getDataType() throws RuntimeException {
		return DATA_TYPE;
	}
	

    @Column(value="name", multiByte=true)
    private String _title;

	@Column(value="country", multiByte=true)
    private String _country = "US";

	@Column(value="code", multiByte=true)
    private String _code;

    @Sanitize(checkEntitlement=false)
    @Length(min=1, max=255, bundle="data_validation", message="maxlength")
    public String getTitle() {
    	// A stored title such as "default_provider.name" is treated as a bundle key. If the bundle
    	// returns an empty string, the stored key itself is returned.
    	if(StringUtil.notEmpty(_title) && _title.startsWith(BUNDLE_STRING_INDICATOR)) {
    		String title =LocalizationUtil.getBundleString("learning_standard", _title);
    		if(StringUtil.notEmpty(title)) {
    			return title;
    		}    		
    	}
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}

    @Sanitize(checkEntitlement=false)
    @Length(min=1, max=256, bundle="data_validation", message="maxlength")
    public String getCode() {
		return _code;
	}

	public void setCode(String code) {
		_code = code;
	}

	public String getLocalizedCode() {
		// The match ignores case, so a code of "default" is localized here, but isDefault, which
		// uses exact equals, returns false for it.
		if(DEFAULT_PROVIDER_CODE.equalsIgnoreCase(_code)) {
			// The key is always "default_provider.code". An empty lookup falls back to the stored
			// code.
			String bundleTag = BUNDLE_STRING_INDICATOR + "code";
			String code =LocalizationUtil.getBundleString("learning_standard", bundleTag);
    		if(StringUtil.notEmpty(code)) {
    			return code;
    		}   			
		}			
		return _code;
	}

    @Sanitize(checkEntitlement=false)
    @Length(min=1, max=255, bundle="data_validation", message="maxlength")
	public String getCountry() {
		return _country;
	}

	public void setCountry(String country) {
		_country = country;
	}

    public boolean isDefault() {
    	return (DEFAULT_PROVIDER_CODE.equals(getCode()));
    }

    /**
     * Prefix that marks a stored title as a bundle key. It is also the start of the default code
     * key.
     */
    private static final String BUNDLE_STRING_INDICATOR = "default_provider.";
}
