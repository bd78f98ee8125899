/*
 * Thin static wrappers that ask the default database instance which vendor it runs on, plus a
 * helper that builds a DataType from a type name.
 */
package blackboard.plugin.goal.util;

import blackboard.db.BbDatabase;
import blackboard.persist.DataType;
import blackboard.persist.PersistenceRuntimeException;

public final class DeprecatedApiUtil {

  /**
   * Throws instead of building an instance, so even reflective construction fails.
   */
  private DeprecatedApiUtil() {
    throw new PersistenceRuntimeException("not supported");
  }

  public static boolean isOracle() {
    return BbDatabase.getDefaultInstance().isOracle();
  }
  
  public static boolean isSqlServer() {
    return BbDatabase.getDefaultInstance().isSqlServer();
  }
  
  public static DataType createDataTypeInstance(String typeName) {
    return new DataType(typeName);
  }
}
