/*
 * Persistent row mapped to clp_alignable_content that records, through one of several nullable
 * foreign-key columns, which single item an alignment set belongs to, together with its course,
 * title, type and timestamps. getItemId resolves which reference identifies the item by a fixed
 * precedence, and isOrphaned reports when none is valid. Rubric IDs receive their data type lazily
 * from an extension lookup. The two alignment lists have no column mapping and are carried in
 * memory for import and export.
 */
package blackboard.plugin.goal.align.impl;

import blackboard.data.AbstractIdentifiable;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.discussionboard.Forum;
import blackboard.data.discussionboard.Message;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.datatypeext.DataTypeExtensionFactory;
import blackboard.persist.impl.mapping.annotation.Column;
import blackboard.persist.impl.mapping.annotation.NullRefersTo;
import blackboard.persist.impl.mapping.annotation.RefersTo;
import blackboard.persist.impl.mapping.annotation.Table;
import blackboard.persist.metadata.service.Standard;
import blackboard.platform.alignments.ExternalRefId;
import blackboard.platform.blog.Blog;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.plugin.goal.align.Alignment;
import blackboard.util.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 * This data object links alignable items (blogs, forums, messages, course content,
 * rubrics, assessments, resources, external references or gradable items) with
 * their alignments. If none of the item identifiers is set, its own identifier
 * is used as a fallback.
 */
@Table("clp_alignable_content")
public class AlignableContent extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(AlignableContent.class);
  
  @Column(value = "blogs_pk1")
  @RefersTo(Blog.class)
  Id _blogId;
  
  @Column(value = "forum_main_pk1")
  @RefersTo(Forum.class)
  Id _forumId;
  
  @Column(value = "msg_main_pk1")
  @RefersTo(Message.class)
  Id _messageId;
  
  /**
   * The referenced assessment type is given by name rather than by class literal.
   */
  @Column(value = "qti_asi_data_pk1")
  @RefersTo(value=Object.class, name="blackboard.data.qti.asi.AsiObject")
  Id _asiObjectId;
  
  @Column(value = "gradebook_main_pk1")
  @RefersTo(GradableItem.class)
  Id _gradableItemId;
  
  @Column(value = "course_contents_pk1")
  @RefersTo(Content.class)
  Id _courseContentId;
  
  /**
   * Stored without a referenced type; getRubricRowId attaches the rubric_row data type when the
   * value is read.
   */
  @Column(value = "rubric_row_pk1")
  @NullRefersTo
  Id _rubricRowId;
  
  @Column(value = "rubric_pk1")
  @NullRefersTo
  Id _rubricId;
  
  @Column(value = "cms_pk1")
  @RefersTo(Resource.class)
  Id _cmsId;
  
  @Column(value = "title")
  String _title;
  
  @Column(value = "description")
  String _description;
  
  @Column(value = "type")
  String _type;
  
  @Column(value = "crsmain_pk1")
  @RefersTo(Course.class)
  Id _courseId;
  
  /**
   * Together with _type and _courseId this forms an external reference when no direct item ID is
   * valid; see getItemId.
   */
  @Column(value = "ref_id")
  String _linkId;
  
  @Column(value = "dtcreated")
  Calendar _creationDate;
  
  @Column(value = "dtmodified")
  Calendar _modificationDate;

  // support for import/export
  List<Alignment<String>> _alignmentsToRestore;
  List<Alignment<Standard>> _alignmentsToExport; 
  
  /**
   * Both timestamps start as the same Calendar instance, so changing one in place also changes the
   * other.
   */
  public AlignableContent()
  {
    _creationDate = Calendar.getInstance();
    _modificationDate = _creationDate;
  }
  
  /**
   * Copies the specified AlignableContent.
   * @param alignableContent The content to copy
   */
  public AlignableContent(AlignableContent alignableContent)
  {
    // Copies field by field and shares references, so the Id and Calendar objects are not
    // duplicated, and the import/export lists stay null in the copy.
    setId(alignableContent.getId());
    _blogId = alignableContent._blogId;
    _forumId = alignableContent._forumId;
    _messageId = alignableContent._messageId;
    _asiObjectId = alignableContent._asiObjectId;
    _gradableItemId = alignableContent._gradableItemId;
    _courseContentId = alignableContent._courseContentId;
    _rubricRowId =  alignableContent._rubricRowId;
    _rubricId = alignableContent._rubricId;
    _cmsId = alignableContent._cmsId;
    _title = alignableContent._title;
    _description = alignableContent._description;
    _type = alignableContent._type;
    _courseId = alignableContent._courseId;
    _linkId = alignableContent._linkId;
    _creationDate = alignableContent._creationDate;
    _modificationDate = alignableContent._modificationDate;
  }

  
  public Id getBlogId()
  {
    return _blogId;
  }

  public void setBlogId(Id blogId)
  {
    _blogId = blogId;
  }

  public Id getForumId()
  {
    return _forumId;
  }

  public void setForumId(Id forumId)
  {
    _forumId = forumId;
  }

  public Id getMessageId()
  {
    return _messageId;
  }

  public void setMessageId(Id messageId)
  {
    _messageId = messageId;
  }

  public Id getAsiObjectId()
  {
    return _asiObjectId;
  }

  public void setAsiObjectId(Id asiObjectId)
  {
    _asiObjectId = asiObjectId;
  }

  public Id getGradableItemId()
  {
    return _gradableItemId;
  }

  public void setGradableItemId(Id gradableItemId)
  {
    _gradableItemId = gradableItemId;
  }

  public Id getCourseContentId()
  {
    return _courseContentId;
  }

  public void setCourseContentId(Id courseContentId)
  {
    _courseContentId = courseContentId;
  }

  public String getTitle()
  {
    return _title;
  }

  public void setTitle(String title)
  {
    // Titles longer than 100 characters are cut to their first 100; for example, a 130-character
    // title keeps indices 0 to 99. A null title throws NullPointerException.
    if (title.length() > 100)
      title = title.substring(0,100);
    _title = title;
  }

  public String getDescription()
  {
    return _description;
  }

  public void setDescription(String description)
  {
    // Uses the same 100-character cut as titles; a null description also throws.
    if (description.length() > 100)
      description = description.substring(0, 100);
    _description = description;
  }

  public String getType()
  {
    return _type;
  }

  public void setType(String type)
  {
    _type = type;
  }

  
  public Id getCourseId()
  {
    return _courseId;
  }

  public void setCourseId(Id courseId)
  {
    _courseId = courseId;
  }

  public String getLinkId()
  {
    return _linkId;
  }

  public void setLinkId(String linkId)
  {
    _linkId = linkId;
  }

  public Id getCmsId()
  {
    return _cmsId;
  }

  public void setCmsId(Id cmsId)
  {
    _cmsId = cmsId;
  }

  public Calendar getModificationDate()
  {
    return _modificationDate;
  }
  
  /**
   * Returns the first valid reference in this order: blog, forum, message, course content, rubric
   * row, rubric, assessment object, CMS resource, external reference, gradable item, then this
   * row's own ID. Because the gradable item is checked last, a course-content row that also has a
   * gradable item resolves to the content ID.
   */
  public Id getItemId()
  {
    Id o = null;
    if (Id.isValidPkId(_blogId))
    {
      o = _blogId;
    }
    else if (Id.isValidPkId(_forumId))
    {
      o = _forumId;
    }
    else if (Id.isValidPkId(_messageId))
    {
      o = _messageId;
    }
    else if (Id.isValidPkId(_courseContentId))
    {
      o =_courseContentId;
    }
    else if (Id.isValidPkId(_rubricRowId))
    {
        o = getRubricRowId();
    }
    else if (Id.isValidPkId(_rubricId))
    {
        o = getRubricId();
    }
    else if (Id.isValidPkId(_asiObjectId))
    {
      o = _asiObjectId;
    }
    else if (Id.isValidPkId(_cmsId))
    {
      o = _cmsId;
    }
    else if (StringUtil.notEmpty(_linkId) && StringUtil.notEmpty(_type) && Id.isValidPkId(_courseId))
    {
      DataType dt = new DataType(getType());
      o = new ExternalRefId(_courseId, _linkId, dt);
    }
    else if(Id.isValidPkId(_gradableItemId))
    {
      o = _gradableItemId;
    }
    else o = getId();
    return o;
  }
  
  /**
   * True only when no item reference is valid and either the link ID or the type is empty. Unlike
   * getItemId, it checks validity with Id.isValid and does not look at the course ID.
   */
  public boolean isOrphaned()
  {
    return !Id.isValid(_asiObjectId) && !Id.isValid(_messageId) &&
           !Id.isValid(_forumId) && !Id.isValid(_blogId) &&
           !Id.isValid(_gradableItemId) &&
           !Id.isValid(_courseContentId) && !Id.isValid(_rubricRowId) &&
           !Id.isValid(_rubricId) && !Id.isValid(_cmsId) &&
            (!StringUtil.notEmpty(_linkId) || !StringUtil.notEmpty(_type));
  }
          
  /**
   * Queries the DAO on each call, keyed by this row's own ID rather than by the resolved item ID.
   */
  public List<Alignment<Standard>> getAllAlignments()
  {
    return ContentAlignmentDAO.getInstance().getAllAlignments(getId());
  }
  
  /**
   * Handles properly setting the data type on rubricRowID
   * @return the properly typed rubric row id
   */
  public Id getRubricRowId()
 {
    // Values read from a column with no referenced type carry the null data type. The type is set
    // on the stored Id itself, so later reads and getItemId see the typed value.
    if(Id.isValidPkId(_rubricRowId))
    {
      if(_rubricRowId.getDataType().equals(DataType.NULL_DATA_TYPE))
      {
        _rubricRowId.setDataType(DataTypeExtensionFactory.getDataTypeExtensionByKey("rubric_row").getDataType());
      }
    }
   return _rubricRowId;
  }
  
  public void setRubricRowId(Id rubricRowId)
  {
    _rubricRowId = rubricRowId;
  }
  
  /**
   * Handles properly setting the data type on rubricId
   * @return the properly typed rubric id
   */
  public Id getRubricId()
 {
    // Works the same way as getRubricRowId, but uses the rubric extension key.
    if(Id.isValidPkId(_rubricId))
    {
      if(_rubricId.getDataType().equals(DataType.NULL_DATA_TYPE))
      {
        _rubricId.setDataType(DataTypeExtensionFactory.getDataTypeExtensionByKey("rubric").getDataType());
      }
    }
   return _rubricId;
  }
  
  public void setRubricId(Id rubricId)
  {
    _rubricId = rubricId;
  }
  
  /**
   * Holds alignments given as strings during import; null until set.
   */
  public List<Alignment<String>> getAllAlignmentsToRestore()
  {
    return _alignmentsToRestore; 
  }
  
   public void setAllAlignmentsToRestore(List<Alignment<String>> alignments)
   {
      _alignmentsToRestore = alignments;
   }
   
   /**
    * Holds alignments with their standards for export; null until set.
    */
   public List<Alignment<Standard>> getAllAlignmentsToExport()
   {
      return _alignmentsToExport;
   } 
   
   public void setAllAlignmentsToExport(List<Alignment<Standard>> alignments)
   {
      _alignmentsToExport = alignments;
   }

}
