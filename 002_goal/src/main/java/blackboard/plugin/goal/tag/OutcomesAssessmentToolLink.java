/*
 * Contract for tool links registered under EXTENSION_POINT; the page tag keeps available ones,
 * orders them by ascending priority and passes them to its renderer.
 */
package blackboard.plugin.goal.tag;

public interface OutcomesAssessmentToolLink
{
  public static final String EXTENSION_POINT = "blackboard.plugin.goal.outcomesAssessmentToolLink";

  public String getHandle();

  public int getPriority();

  public boolean isAvailable();

  public String getLabel();

  public String getUrl();

  public String getActiveUrlIcon();

  public String getInactiveUrlIcon();

}
