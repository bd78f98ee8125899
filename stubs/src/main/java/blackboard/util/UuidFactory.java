package blackboard.util;

import java.util.UUID;

/** Stand-in for Blackboard Learn's UuidFactory: random (version 4) UUIDs. */
public final class UuidFactory {

    private UuidFactory() {
    }

    /** A new UUID as 32 lower-case hex digits, without dashes. */
    public static String createUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new UUID in the usual 8-4-4-4-12 form. */
    public static String createFormattedUuid() {
        return UUID.randomUUID().toString();
    }
}
