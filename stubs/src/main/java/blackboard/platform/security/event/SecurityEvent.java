package blackboard.platform.security.event;

import blackboard.platform.security.event.codes.SecurityEventCode;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Blackboard Learn's SecurityEvent: a security-relevant happening, with the request parameters it concerns. */
public class SecurityEvent {

    private final SecurityEventCode _code;
    private final String _message;
    private final Map<String, String> _requestParameters = new LinkedHashMap<>();

    public SecurityEvent(SecurityEventCode code, String message) {
        _code = code;
        _message = message;
    }

    public void setRequestParameter(String name, String value) {
        _requestParameters.put(name, value);
    }

    @Override
    public String toString() {
        return _code + ": " + _message + " " + _requestParameters;
    }
}
