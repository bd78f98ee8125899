/*
 * Reads the vtbe request parameter with Boolean.parseBoolean, so a missing parameter or any value
 * other than a case-insensitive "true" counts as false. The flag is then exposed to the page as
 * isVtbe and picks the editor or the course variant of the create page.
 */
package com.sollevex.mashup.handler;

import com.sollevex.mashup.util.Constants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Shows the create mashup page, from the content editor when <code>vtbe</code> says so.
 */
public class CreateAction extends Action
{
  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response)
  {
    boolean isVtbe = Boolean.parseBoolean(request.getParameter("vtbe"));
    request.setAttribute("isVtbe", isVtbe);
    return mapping.findForward(isVtbe ? Constants.CREATE_VTBE_FORWARD : Constants.CREATE_FORWARD);
  }
}
