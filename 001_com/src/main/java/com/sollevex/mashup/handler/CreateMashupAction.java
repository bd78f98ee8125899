/*
 * Turns a chosen search result into a mashup. An empty title falls back to the native title, the
 * form is filtered, and its fields are merged into a Velocity template to give the embed HTML. A
 * tracking request is sent next; if it fails, the failure is only logged and the selection still
 * goes ahead. From the content editor the embed goes back as a request attribute; otherwise a
 * content item with the embed as its HTML body is persisted and reloaded for the display page. All
 * calls share one Velocity engine, which is built on first use.
 */
package com.sollevex.mashup.handler;

import blackboard.base.FormattedText;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbLoader;
import blackboard.persist.content.ContentDbPersister;
import blackboard.util.StringUtil;

import com.sollevex.mashup.api.InfobaseMashupModel;
import com.sollevex.mashup.renderer.external.InfobaseRendererTemplateLoader;
import com.sollevex.mashup.util.Constants;

import java.io.StringWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * The Create Mashup Action: the selected video is embedded through the mashup
 * template. From the content editor the embed goes back to the editor; in a
 * course a content item with the embed is created in the folder that
 * <code>content_id</code> names.
 */
public class CreateMashupAction extends Action
{
  private static final Logger logger = LogManager.getLogger(CreateMashupAction.class);
  public static final String TEMPLATE = "infobaseMashup.vm";
  public static final String TRACKING_TYPE = "request";

  private static VelocityEngine _engine;

  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
    // The Struts mapping must bind this action to a ProcessCreateMashupForm; any other form type
    // fails here with a ClassCastException.
    ProcessCreateMashupForm form = (ProcessCreateMashupForm) actionForm;
    // The title fallback happens before xssFilter, so a native title that is used is filtered as
    // well.
    if (StringUtil.isEmpty(form.getTitle()))
    {
      form.setTitle(form.getNativeTitle());
    }
    // Filtering comes before render, so the template only ever sees filtered values.
    form.xssFilter();
    String embed = render(form);
    try
    {
      new LiblynxTracking().sendTracking(TRACKING_TYPE, request.getSession().getId());
    }
    catch (Exception e)
    {
      logger.error("Tracking failed: {}", e.toString());
    }
    if (form.isVtbe())
    {
      request.setAttribute("embedHtml", embed);
      return mapping.findForward(Constants.DISPLAY_VTBE_FORWARD);
    }
    // Course and parent ids are parsed from the form's external id strings, such as "_1_1"; the
    // parent is the folder named by content_id.
    Content content = new Content();
    content.setCourseId(Id.generateId(Course.DATA_TYPE, form.getCourse_id()));
    content.setParentId(Id.generateId(Content.DATA_TYPE, form.getContent_id()));
    content.setTitle(form.getTitle());
    content.setContentHandler(InfobaseMashupModel.HANDLE);
    content.setBody(new FormattedText(embed, FormattedText.Type.HTML));
    content.setIsAvailable(form.isAvailable());
    content.setStartDate(form.getStartCalendar());
    content.setEndDate(form.getEndCalendar());
    ContentDbPersister.Default.getInstance().persist(content);
    // The reload uses the id the item carries after persist, and the display page reads this
    // reloaded item rather than the local object.
    request.setAttribute("content", ContentDbLoader.Default.getInstance().loadById(content.getId()));
    return mapping.findForward(Constants.DISPLAY_FORWARD);
  }

  /**
   * Renders the mashup template for the form; the template loader finds the
   * template in the plug-in's templates folder.
   */
  static synchronized String render(ProcessCreateMashupForm form) throws Exception
  {
    // Because the method is static synchronized, the null check and the assignment happen under
    // the class lock, and every render is serialised. _engine is set only after init succeeds, so
    // a failed init leaves it null and the next call tries again.
    if (_engine == null)
    {
      Properties props = new Properties();
      // Velocity pairs the loader name "infobase" with the infobase.resource.loader.class property
      // on the next line.
      props.setProperty("resource.loader", "infobase");
      props.setProperty("infobase.resource.loader.class", InfobaseRendererTemplateLoader.class.getName());
      props.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.JdkLogChute");
      VelocityEngine engine = new VelocityEngine(props);
      engine.init();
      _engine = engine;
    }
    VelocityContext context = new VelocityContext();
    context.put("form", form);
    StringWriter out = new StringWriter();
    // The template is read as UTF-8 and merged into an in-memory writer; the whole embed is
    // returned as one string.
    _engine.getTemplate(TEMPLATE, "UTF-8").merge(context, out);
    return out.toString();
  }
}
