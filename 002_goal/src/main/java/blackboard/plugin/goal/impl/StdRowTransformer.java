/*
 * Turns each query row into its learning standard: element 0 is the standard, element 1 an
 * optional extension whose fields are copied onto it.
 */
package blackboard.plugin.goal.impl;

import blackboard.persist.impl.RowTransformer;
import blackboard.plugin.goal.LearningStandard;

import java.util.List;

public class StdRowTransformer
  implements RowTransformer
{
  public StdRowTransformer()
  {
  }

  @Override
  public Object transformRow(List<Object> objects)
  {
    LearningStandard std = (LearningStandard) objects.get(0);
    LearningStandardExtension ext = (LearningStandardExtension) objects.get(1);
    // With no extension row, the standard is returned unchanged.
    if (ext != null)
    {
      std.setExtId(ext.getId());
      std.setDocNum(ext.getDocNum());
      std.setStatus(ext.getStatus());
      std.setLabel(ext.getLabel());
      std.setStem(ext.getStem());
      std.setEditable(ext.isEditable());
    }
    return std;
  }
}
