/*
 * Registers a legacy content model under the mashup handler string, declaring date rollover as its
 * one feature and backing it with a provider limited to two date kinds.
 */
package com.sollevex.mashup.api;

import blackboard.platform.model.ContentModel;
import blackboard.platform.model.impl.LegacyContentModel;
import blackboard.platform.model.impl.content.LegacyDateRolloverProvider;
import blackboard.platform.model.provider.daterollover.DateRolloverProvider;

public class InfobaseMashupModel extends LegacyContentModel{
	public static final String HANDLE = "resource/x-info-infobase-mashup"; 
	
	/**
	 * Field initializers run after the superclass constructor, so getHandle() already returns
	 * HANDLE here; the provider covers only the CADate and ARDate features.
	 */
	private final DateRolloverProvider _drProvider = new LegacyDateRolloverProvider(getHandle(), new DateRolloverProvider.DateFeature[] { DateRolloverProvider.DateFeature.CADate, DateRolloverProvider.DateFeature.ARDate });
	
	public InfobaseMashupModel() {
		super(HANDLE, new ContentModel.Feature[] { ContentModel.Feature.DateRollover });
	}

	@Override
	public DateRolloverProvider getDateRolloverProvider(){
		return _drProvider;
	}
}
