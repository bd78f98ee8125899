/*
 * Base class for the plugin's renderers that load their templates from the renderers config folder
 * inside the plugin's install directory. That directory is looked up once, in a static block, when
 * the class is first initialized. loadTemplate asks the singleton template factory for a template.
 * The factory is built with the nested loader's binary class name, and the loader roots every
 * lookup at that folder.
 */
package blackboard.plugin.goal.tag.renderer;

import blackboard.base.IFactory;
import blackboard.base.SingletonFactory;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;
import blackboard.platform.resource.TemplateLoader;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.BaseB2RendererTemplateFactory;
import blackboard.servlet.renderer.external.RendererTemplate;

import java.io.File;

public abstract class AbstractRenderer extends BaseRenderer {
  private static final String RENDERER_DIR = "/webapp/WEB-INF/config/renderers";

  /**
   * Load it once for all renderers
   */
  private static final File PLUGIN_DIR;

  static {
    PlugInManager plugInManager = PlugInManagerFactory.getInstance();
    // The plugin is looked up by vendor bb and handle goal. An exception here becomes a class
    // initialization error, so no subclass can load either.
    PLUGIN_DIR = plugInManager.getPlugInDir(plugInManager.getPlugIn("bb", "goal"));
  }

  protected RendererTemplate loadTemplate(String templateName) {
    final RendererTemplateFactory rtf = RendererTemplateFactory.FACTORY.getInstance();
    return rtf.loadTemplate(templateName);
  }

  public static final class RendererTemplateFactory extends BaseB2RendererTemplateFactory {

    public static final IFactory<? extends RendererTemplateFactory> FACTORY = SingletonFactory
        .getFactory(RendererTemplateFactory.class);

    public RendererTemplateFactory() {
      // The $ separator gives the loader's binary name, the form a by-name class lookup expects
      // for a nested class, rather than its canonical dotted name.
      super(AbstractRenderer.class.getCanonicalName() + "$" + RendererTemplateLoader.class.getSimpleName());
    }
  }

  public static final class RendererTemplateLoader extends TemplateLoader {

    public RendererTemplateLoader() {
      super(PLUGIN_DIR, RENDERER_DIR);
    }
  }

}
