package com.sollevex.mashup.settings;

import org.apache.struts.action.Action;

/**
 * Struts action of the plug-in's settings page (API key, account name, filter,
 * language).
 */
public class DisplaySettingsAction extends Action
{
}
