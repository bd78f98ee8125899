package stubs.host;

import blackboard.data.content.Content;
import blackboard.db.ConnectionManager;
import blackboard.db.DatabaseTransaction;
import blackboard.data.course.Course;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.plugin.PlugIn;
import blackboard.platform.plugin.PlugInConfig;
import blackboard.platform.plugin.PlugInManager;
import blackboard.platform.plugin.PlugInManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.servlet.ServletException;

import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.valves.ValveBase;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;

import stubs.infobase.InfobaseSearchService;
import stubs.liblynx.LiblynxCounterService;

/**
 * Stand-in for the Blackboard Learn host process. It starts embedded Tomcat 9 on localhost with each installed
 * plug-in's webapp at its URI, {@code /webapps/<vendor>-<handle>} (its classes and libraries from the module's
 * {@code target} folder), the stand-ins of the remote services that the plug-ins' settings point at, and the current
 * context of each request: the host's course and content item, or those the request's {@code course_id} and
 * {@code content_id} name. The host's own pages for a plug-in ({@code stubs/host/pages/<handle>} on the class
 * path) are served at {@code /host} of the plug-in's webapp, where the plug-in's classes and tags are seen.
 */
public class HostLauncher {

    /** The host's course and content item, the context of a request that names none. */
    public static final String COURSE_ID = "_1_1";
    public static final String CONTENT_ID = "_1_1";

    private final Tomcat _tomcat = new Tomcat();
    private final InfobaseSearchService _infobase;
    private final LiblynxCounterService _liblynx;

    private HostLauncher(int port) throws Exception {
        File data = new File(System.getProperty(PlugInConfig.DATA_DIR, "target/bb-data")).getAbsoluteFile();
        System.setProperty(PlugInConfig.DATA_DIR, data.getPath());
        _infobase = InfobaseSearchService.start(0);
        _liblynx = LiblynxCounterService.start(0);
        setPlugInSetting("info", "mashups-infobase", "infobase.searchUrl", _infobase.getUrl());
        setPlugInSetting("info", "mashups-infobase", "liblynx.counterUrl", _liblynx.getUrl());

        createHostData();

        _tomcat.setBaseDir(new File(data, "tomcat").getPath());
        _tomcat.setHostname("localhost");
        _tomcat.setPort(port);
        _tomcat.getConnector().setProperty("address", "localhost");
        _tomcat.getHost().getPipeline().addValve(new ContextValve());
        PlugInManager manager = PlugInManagerFactory.getInstance();
        for (PlugIn plugIn : manager.getPlugIns()) {
            deploy(plugIn, manager.getPlugInDir(plugIn));
        }
        _tomcat.start();
    }

    public static HostLauncher start(int port) throws Exception {
        return new HostLauncher(port);
    }

    public static void main(String[] args) throws Exception {
        HostLauncher host = start(Integer.getInteger("port", 8080));
        System.out.println("Blackboard Learn stand-in: " + host.getUrl()
                + "/webapps/info-mashups-infobase/vtbe/create?course_id=" + COURSE_ID + "&content_id=" + CONTENT_ID
                + "\nGoal tags: " + host.getUrl() + "/webapps/goal/host/goals.jsp"
                + "\nLibLynx hits: " + host.getLiblynx().getUrl().replace("/counter", "/hits"));
        host._tomcat.getServer().await();
    }

    public String getUrl() {
        return "http://localhost:" + _tomcat.getConnector().getLocalPort();
    }

    public InfobaseSearchService getInfobase() {
        return _infobase;
    }

    public LiblynxCounterService getLiblynx() {
        return _liblynx;
    }

    public void stop() throws Exception {
        _tomcat.stop();
        _tomcat.destroy();
        _infobase.stop();
        _liblynx.stop();
    }

    private void deploy(PlugIn plugIn, File dir) {
        StandardContext context = (StandardContext) _tomcat.addWebapp(
                plugIn.getUri(), new File(dir, "webapp").getPath());
        ((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
        WebResourceRoot resources = new StandardRoot(context);
        File target = new File(dir, "../../target");
        for (String folder : new String[] { "classes", "lib" }) {
            File base = new File(target, folder);
            if (base.isDirectory()) {
                resources.addPreResources(
                        new DirResourceSet(resources, "/WEB-INF/" + folder, base.getAbsolutePath(), "/"));
            }
        }
        String pages = "/stubs/host/pages/" + plugIn.getHandle();
        if (HostLauncher.class.getResource(pages) != null) {
            URL stubs = HostLauncher.class.getProtectionDomain().getCodeSource().getLocation();
            resources.createWebResourceSet(WebResourceRoot.ResourceSetType.PRE, "/host", stubs, pages);
        }
        context.setResources(resources);
    }

    /**
     * Creates the database with its schemas, and the host's course ({@link #COURSE_ID}) with a content folder
     * ({@link #CONTENT_ID}) when it has none yet.
     */
    private static void createHostData() throws Exception {
        ConnectionManager.getDefaultInstance().performTransaction(new DatabaseTransaction("host data") {
            @Override
            public void run(Connection con) throws PersistenceException {
                try (Statement st = con.createStatement();
                        ResultSet courses = st.executeQuery("SELECT COUNT(*) FROM course_main")) {
                    courses.next();
                    if (courses.getInt(1) == 0) {
                        st.executeUpdate("INSERT INTO course_main (course_id, course_name) VALUES ('HOST-101',"
                                + " 'Host Course')");
                        st.executeUpdate("INSERT INTO course_contents (crsmain_pk1, title, cnthndlr_handle)"
                                + " VALUES (1, 'Content', 'resource/x-bb-folder')");
                    }
                } catch (SQLException e) {
                    throw new PersistenceException(e);
                }
            }
        });
    }

    /** Sets one key of a plug-in's {@code config.properties}, keeping the others. */
    private static void setPlugInSetting(String vendorId, String handle, String key, String value) throws Exception {
        File file = new File(new PlugInConfig(vendorId, handle).getConfigDirectory(), "config.properties");
        Properties settings = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            }
        }
        settings.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
    }

    /** Sets the current context for the request's thread and releases it after. */
    private static class ContextValve extends ValveBase {
        @Override
        public void invoke(Request request, Response response) throws IOException, ServletException {
            Context context = new Context();
            context.setCourseId(id(Course.DATA_TYPE, request.getParameter("course_id"), COURSE_ID));
            context.setContentId(id(Content.DATA_TYPE, request.getParameter("content_id"), CONTENT_ID));
            ContextManagerFactory.getInstance().setContext(context);
            try {
                getNext().invoke(request, response);
            } finally {
                ContextManagerFactory.getInstance().releaseContext();
            }
        }

        private static Id id(DataType type, String value, String host) {
            try {
                return Id.generateId(type, value == null || value.isEmpty() ? host : value);
            } catch (PersistenceException e) {
                return Id.UNSET_ID;
            }
        }
    }
}
