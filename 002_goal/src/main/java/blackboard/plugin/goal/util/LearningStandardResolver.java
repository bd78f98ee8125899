/*
 * Resolves "learning_standard" template tokens to strings by asking an ordered chain of handlers,
 * and the first non-null answer wins. Objects passed to addObjects are wrapped by the
 * HandlerFactory registered for their exact class. Each resolve call then appends handlers for the
 * context's discipline, document, sub-document and standard, followed by the entitlement and
 * feature-title handlers. Caller-supplied objects therefore take precedence over context objects,
 * which take precedence over the fixed handlers, and a method that no handler knows yields null.
 */
package blackboard.plugin.goal.util;

import blackboard.platform.log.LogServiceFactory;
import blackboard.plugin.goal.LearningStandard;
import blackboard.plugin.goal.LearningStandardEntitlement;
import blackboard.plugin.goal.LearningStandardManagerExFactory;
import blackboard.plugin.goal.LearningStandardVO;
import blackboard.plugin.goal.StandardDiscipline;
import blackboard.plugin.goal.StandardDocument;
import blackboard.plugin.goal.StandardDocumentVO;
import blackboard.plugin.goal.StandardSubDocument;
import blackboard.plugin.goal.StandardSubDocumentVO;
import blackboard.util.resolver.ResolverComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningStandardResolver implements ResolverComponent
{

  /**
   * Grows with each addObjects call and is never cleared, so objects added earlier are asked
   * before later ones.
   */
  private final List<Handler> _handlers = new ArrayList<Handler>();

  /**
   * Null arguments are skipped; an object whose class has no factory throws
   * IllegalArgumentException, and then none of that call's objects are added.
   */
  public final void addObjects(Object... objects)
  {
    _handlers.addAll(getHandlers(objects));
  }

  @Override
  public final String[] getKeys()
  {
    return new String[] { "learning_standard" };
  }

  @Override
  public final String resolve(String method, String[] attributes)
  {
    // Works on a copy, so the per-call context and fixed handlers don't pile up in _handlers.
    final List<Handler> handlers = new ArrayList<Handler>(_handlers);
    // A new context is made on each call, so it reflects the context current when resolve runs.
    handlers.add(new ContextHandler(new LearningStandardContext()));
    handlers.add(new EntitlementHandler());
    handlers.add(new FeatureTitleHandler());
    return resolve(handlers, method, attributes);
  }

  /**
   * Lookup uses getClass(), so a subclass of a registered type is rejected rather than matched to
   * its parent's factory.
   */
  private static final List<Handler> getHandlers(Object... objects)
  {
    final List<Handler> handlers = new ArrayList<Handler>();
    for (final Object object : objects) {
      if (object != null) {
        final HandlerFactory hf = getHandlerFactory(object.getClass());
        handlers.add(hf.getInstance(object));
      }
    }
    return handlers;
  }

  /**
   * Example: with a StandardSubDocumentVO added, "doc.id" is answered by it before any context
   * document is consulted; if every handler returns null, so does this method.
   */
  private static final String resolve(List<Handler> handlers, String method, String[] attributes)
  {
    for (final Handler handler : handlers) {
      final String result = handler.resolve(method, attributes);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  private static final class ContextHandler implements Handler
  {

    private final LearningStandardContext _context;

    ContextHandler(LearningStandardContext context)
    {
      _context = context;
    }

    @Override
    public String resolve(String method, String[] attributes)
    {
      // Context attributes that are absent come back null and are dropped by getHandlers, so only
      // loaded objects take part.
      final List<Handler> handlers = getHandlers(_context.getDiscipline(), _context.getDocument(), _context.getSubDocument(), _context.getStandard());
      return LearningStandardResolver.resolve(handlers, method, attributes);
    }
  }

  private static final class EntitlementHandler implements Handler
  {

    private static final String METHOD = "entitlement";

    @Override
    public String resolve(String method, String[] attributes)
    {
      // Needs exactly one attribute naming a LearningStandardEntitlement constant; any other
      // method or attribute count falls through to null.
      if (METHOD.equals(method)&& attributes != null && attributes.length == 1) {
        try {
          return getEntitlementUid(LearningStandardEntitlement.valueOf(attributes[0]));
        }
        catch (IllegalArgumentException e) {
          LogServiceFactory.getInstance().logError(attributes[0], e);
          return null;
        }
      }
      else {
        return null;
      }
    }

    public String getEntitlementUid(LearningStandardEntitlement entitlement)
    {
      return entitlement.getEntitlementUid();
    }

  }

  private static final class FeatureTitleHandler implements Handler
  {
    /**
     * Read once, when this nested class is first initialised, so a later change in licensing is
     * not reflected here.
     */
    private static final boolean OUTCOMES_LICENSED = InitializationUtil.isOutcomesAssessmentLicensed();
    private static final String METHOD = "feature_title";

    @Override
    public String resolve(String method, String[] attributes)
    {
      if (METHOD.equals(method)) {
        // Ignores the attributes; the key chosen depends only on the Outcomes Assessment license.
        final String titleKey = OUTCOMES_LICENSED ? "learning_standard.outcomes_feature_title" : "learning_standard.default_feature_title";
        return LearningStandardManagerExFactory.getInstance().getLocalizationUtil().getString(titleKey);
      }
      return null;
    }

  }

  /**
   * One constant per supported type. Each wraps an object in a handler that answers the ids and
   * titles that type carries, and the constructor argument is the class it is registered under.
   */
  private enum HandlerFactory
  {
    DISCIPLINE(StandardDiscipline.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final StandardDiscipline discipline = (StandardDiscipline) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("discipline.id".equals(method)) {
              // Ids are returned as external strings, the same form TagUtil substitutes into the
              // goal page URL.
              return discipline.getId().getExternalString();
            }
            return null;
          }
        };
      }
    },
    /**
     * Answers "discipline.id" from the document's discipline reference, so a document can stand in
     * for its discipline.
     */
    DOCUMENT(StandardDocument.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final StandardDocument doc = (StandardDocument) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("discipline.id".equals(method)) {
              return doc.getDisciplineId().getExternalString();
            }
            else if ("doc.id".equals(method)) {
              return doc.getId().getExternalString();
            }
            else {
              return null;
            }
          }
        };
      }
    },
    /**
     * The value-object variants expose titles and ancestor ids, so they answer more methods than
     * the matching entity types.
     */
    DOCUMENT_VO(StandardDocumentVO.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final StandardDocumentVO doc = (StandardDocumentVO) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("discipline.id".equals(method)) {
              return doc.getDisciplineId().getExternalString();
            }
            else if ("doc.id".equals(method)) {
              return doc.getDocId().getExternalString();
            }
            else if ("doc.display_title".equals(method)) {
              return doc.getDocDisplayTitle();
            }
            else if ("doc.full_title".equals(method)) {
              return doc.getDocFullTitle();
            }
            else {
              return null;
            }
          }
        };
      }
    },
    SUB_DOCUMENT(StandardSubDocument.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final StandardSubDocument subDoc = (StandardSubDocument) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("doc.id".equals(method)) {
              return subDoc.getDocId().getExternalString();
            }
            else if ("sub_doc.id".equals(method)) {
              return subDoc.getId().getExternalString();
            }
            else {
              return null;
            }
          }
        };
      }
    },
    SUB_DOCUMENT_VO(StandardSubDocumentVO.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final StandardSubDocumentVO subDoc = (StandardSubDocumentVO) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("discipline.id".equals(method)) {
              return subDoc.getDisciplineId().getExternalString();
            }
            else if ("doc.id".equals(method)) {
              return subDoc.getDocId().getExternalString();
            }
            else if ("sub_doc.id".equals(method)) {
              return subDoc.getSubDocId().getExternalString();
            }
            else if ("doc.display_title".equals(method)) {
              return subDoc.getDocDisplayTitle();
            }
            else if ("sub_doc.display_title".equals(method)) {
              return subDoc.getSubDocDisplayTitle();
            }
            else if ("doc.full_title".equals(method)) {
              return subDoc.getDocFullTitle();
            }
            else if ("sub_doc.full_title".equals(method)) {
              return subDoc.getSubDocFullTitle();
            }
            else {
              return null;
            }
          }
        };
      }
    },
    /**
     * Answers only its own id and its sub-document id; higher ancestors must come from other
     * handlers in the chain.
     */
    STANDARD(LearningStandard.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final LearningStandard std = (LearningStandard) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("sub_doc.id".equals(method)) {
              return std.getSubDocId().getExternalString();
            }
            else if ("std.id".equals(method)) {
              return std.getId().getExternalString();
            }
            else {
              return null;
            }
          }
        };
      }
    },
    /**
     * Covers every method the other factories answer, so a standard VO on its own resolves any id
     * or title token.
     */
    STANDARD_VO(LearningStandardVO.class)
    {
      @Override
      Handler getInstance(Object o)
      {
        final LearningStandardVO std = (LearningStandardVO) o;
        return new Handler()
        {
          @Override
          public String resolve(String method, String[] attributes)
          {
            if ("discipline.id".equals(method)) {
              return std.getDisciplineId().getExternalString();
            }
            else if ("doc.id".equals(method)) {
              return std.getDocId().getExternalString();
            }
            else if ("sub_doc.id".equals(method)) {
              return std.getSubDocId().getExternalString();
            }
            else if ("doc.display_title".equals(method)) {
              return std.getDocDisplayTitle();
            }
            else if ("sub_doc.display_title".equals(method)) {
              return std.getSubDocDisplayTitle();
            }
            else if ("doc.full_title".equals(method)) {
              return std.getDocFullTitle();
            }
            else if ("sub_doc.full_title".equals(method)) {
              return std.getSubDocFullTitle();
            }
            else if ("std.id".equals(method)) {
              return std.getStdId().getExternalString();
            }
            else {
              return null;
            }
          }
        };
      }
    };

    /**
     * The key under which the static map registers this factory.
     */
    private final Class<?> _class;

    HandlerFactory(Class<?> c)
    {
      _class = c;
    }

    abstract Handler getInstance(Object o);

  }

  /**
   * Built from every HandlerFactory constant during class initialisation and wrapped unmodifiable,
   * so it never changes afterwards.
   */
  private static final Map<Class<?>, HandlerFactory> HANDLER_FACTORY_INSTANCES;

  static
  {
    final Map<Class<?>, HandlerFactory> m = new HashMap<Class<?>, HandlerFactory>();
    for (final HandlerFactory hf : HandlerFactory.values()) {
      m.put(hf._class, hf);
    }
    HANDLER_FACTORY_INSTANCES = Collections.unmodifiableMap(m);
  }

  private static final HandlerFactory getHandlerFactory(Class<?> c)
  {
    final HandlerFactory hf = HANDLER_FACTORY_INSTANCES.get(c);
    // The exception message is the unsupported class's canonical name.
    if (hf == null) {
      throw new IllegalArgumentException(c.getCanonicalName());
    }
    return hf;
  }

  /**
   * Returns null for any method it doesn't recognise, which lets the chain move on to the next
   * handler.
   */
  private static interface Handler
  {

    String resolve(String method, String[] attributes);

  }

}
