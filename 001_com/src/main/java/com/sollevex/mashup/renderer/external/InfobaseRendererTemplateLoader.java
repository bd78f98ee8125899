/*
 * Velocity resource loader that reads templates from the plug-in's webapp/templates directory.
 * init resolves that directory once, and each later call maps a resource name to a file beneath
 * it. File access runs inside privileged blocks, and failures become a ResourceNotFoundException,
 * a zero timestamp or a "modified" answer. Velocity uses the timestamp methods to decide whether a
 * cached template must be reloaded.
 */
package com.sollevex.mashup.renderer.external;

import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInManagerFactory;

import com.sollevex.mashup.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

public class InfobaseRendererTemplateLoader extends ResourceLoader
{
  private File _baseTemplateDir = null;

  /**
   * The supplied properties are not read; the directory comes from the plug-in manager for this
   * vendor and handle.
   */
  public void init(ExtendedProperties props)
  {
    PlugIn pi =
      PlugInManagerFactory.getInstance()
        .getPlugIn(Constants.VENDOR_ID, Constants.HANDLE);
    File dir = PlugInManagerFactory.getInstance().getPlugInDir(pi);
    _baseTemplateDir = new File(dir, "/webapp/templates");
  }

  public InputStream getResourceStream(final String resourceName)
  throws ResourceNotFoundException
  {
    InputStream stream = null;

    try
    {
      // Runs the file access with this code's own permissions; any exception, including the one
      // thrown inside, is logged and rethrown as a new ResourceNotFoundException.
      stream = (InputStream)AccessController.doPrivileged(new PrivilegedExceptionAction()
      {
        public InputStream run()
            throws Exception
        {
          File file = getFile(resourceName);
          if (file.canRead())
          {
            return new FileInputStream(file);
          }
          else
          {
            throw new ResourceNotFoundException("Template file not found.");
          }
        }
      });
    }
    catch (Exception e)
    {
      LogServiceFactory.getInstance().logDebug("privileged block failed", e);
      throw new ResourceNotFoundException("The template file could not be loaded.");
    }

    return stream;
  }

  public long getLastModified(final Resource resource)
  {
    // Stays 0 when the privileged block fails.
    long lastModified = 0;

    try
    {
      lastModified = ((Long)AccessController.doPrivileged(new PrivilegedExceptionAction()
      {
        public Long run()
            throws Exception
        {
          long lastModified = 0;
          File file = getFile(resource.getName());

          // An unreadable or missing file reports 0 rather than throwing.
          if (file.canRead())
          {
            lastModified = file.lastModified();
          }

          return new Long(lastModified);
        }
      }));
    }
    catch (Exception e)
    {
      LogServiceFactory.getInstance().logDebug("privileged block failed", e);
      lastModified = 0;
    }

    return lastModified;
  }

  public boolean isSourceModified(final Resource resource)
  {
    // Starts true so that any failure makes Velocity reload the template.
    boolean sourceModified = true;

    try
    {
      sourceModified = ((Boolean)AccessController.doPrivileged(new PrivilegedExceptionAction()
      {
        public Boolean run()
            throws Exception
        {
          boolean sourceModified = true;
          File file = getFile(resource.getName());
          if (file.canRead())
          {
            // Only an exact timestamp match counts as unchanged: a resource recorded at time T
            // whose file still reports T gives false, and any other value gives true.
            if (file.lastModified() == resource.getLastModified())
            {
              sourceModified = false;
            }
          }
          return new Boolean(sourceModified);
        }
      })).booleanValue();
    }
    catch (Exception e)
    {
      LogServiceFactory.getInstance().logDebug("privileged block failed", e);
      sourceModified = true;
    }

    return sourceModified;
  }

  private File getFile(String resourceName)
  {
    // The resource name is treated as a path under the base template directory.
    return new File(_baseTemplateDir, resourceName);
  }
}
