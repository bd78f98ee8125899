package blackboard.platform.plugin;

/** Stand-in for Blackboard Learn's PlugInException (checked): a plug-in or its files could not be used. */
public class PlugInException extends Exception {
}
