/*
 * On a POST the submitted settings are stored and saved is set. On every request the current
 * values are then read back and put on the page, HTML-escaped except for the boolean filter flag.
 * Because the values are read after storing, the page shows what was kept rather than the raw
 * submission.
 */
package com.sollevex.mashup.settings;

import blackboard.platform.security.EscapeUtility;

import com.sollevex.mashup.properties.InfobaseProperties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action of the plug-in's settings page (API key, account name, filter,
 * language): shows the current values and stores what the administrator
 * submits.
 */
public class DisplaySettingsAction extends Action
{
  public static final String SETTINGS_FORWARD = "settings";

  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
    if ("POST".equals(request.getMethod()))
    {
      // A missing doFilter parameter, or any value other than "true", is stored as false, so an
      // unchecked box switches filtering off.
      InfobaseProperties.store(Boolean.parseBoolean(request.getParameter("doFilter")),
          request.getParameter("apiKey"), request.getParameter("language"), request.getParameter("accountName"));
      request.setAttribute("saved", true);
    }
    request.setAttribute("apiKey", EscapeUtility.escapeForHTML(InfobaseProperties.getSafeInfoBaseAPIKey()));
    request.setAttribute("accountName", EscapeUtility.escapeForHTML(InfobaseProperties.getSafeInfoBaseAccountName()));
    request.setAttribute("doFilter", InfobaseProperties.getSafeDoFilter());
    request.setAttribute("language", EscapeUtility.escapeForHTML(InfobaseProperties.getSafeDefaultLanguageCode()));
    return mapping.findForward(SETTINGS_FORWARD);
  }
}
