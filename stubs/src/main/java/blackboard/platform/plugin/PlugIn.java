package blackboard.platform.plugin;

import blackboard.persist.DataType;
import blackboard.persist.Id;

import java.io.File;

/** Stand-in for Blackboard Learn's PlugIn: an installed building block, as its bb-manifest.xml declares it. */
public class PlugIn {

    public static final DataType DATA_TYPE = new DataType(PlugIn.class);

    private final Id _id;
    private final String _vendorId;
    private final String _handle;
    private final File _dir;

    PlugIn(Id id, String vendorId, String handle, File dir) {
        _id = id;
        _vendorId = vendorId;
        _handle = handle;
        _dir = dir;
    }

    public Id getId() {
        return _id;
    }

    public String getVendorId() {
        return _vendorId;
    }

    public String getHandle() {
        return _handle;
    }

    /**
     * Where the host serves the plug-in's webapp: {@code /webapps/<vendor>-<handle>}, or {@code /webapps/<handle>}
     * for Blackboard's own (vendor "bb") plug-ins.
     */
    public String getUri() {
        return "/webapps/" + ("bb".equals(_vendorId) ? "" : _vendorId + "-") + _handle;
    }

    File getDir() {
        return _dir;
    }
}
