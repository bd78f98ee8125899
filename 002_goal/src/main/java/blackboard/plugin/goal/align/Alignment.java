package blackboard.plugin.goal.align;

import blackboard.persist.Id;

/**
 * It stores the alignment between a learning standard
 * and the alignable object using its id.
 * 
 * @param <T> the type of standard - it can be either
 *            Standard objects or row data that contains
 *            its metadata
 */
public class Alignment<T>
{
    /**
     * Creates a default instance.
     */
    public Alignment()
    {
    }
    
    /**
     * Creates a instance of {@link Alignment} with the specified data
     * 
     * @param id the alignment id
     * @param alignableContentId the alignable content id
     * @param standard the standard object itself
     * @param isStudentVisible keeps the alignment is student visible or not
     */
    public Alignment(Id id, Id alignableContentId, T standard, boolean isStudentVisible)
    {
        // Values are stored as given. The no-argument constructor leaves both ids and the standard
        // null and visibility false.
        _id = id;
        _alignableContentId = alignableContentId;
        _standard = standard;
        _studentVisible = isStudentVisible;
    }
    /**
     * Returns the unique id of the alignment.
     * 
     * @return an {@link Id}
     */
    public Id getId()
    {
        // The fields are package-private, so code in this package can read or write them without
        // these accessors.
        return _id;
    }
    
    /**
     * Sets the unique id of the alignment.
     * 
     * @param id an {@link Id}
     */
    public void setId(Id id)
    {
        _id = id;
    }

    /**
     * Returns the id of the alignable content.
     * 
     * @return an {@link Id}
     */
    public Id getAlignableContentId()
    {
        return _alignableContentId;
    }
    
    /**
     * Sets the alignable content id.
     * 
     * @param alignableContentId an {@link Id}
     */
    public void setAlignableContentId(Id alignableContentId)
    {
        _alignableContentId = alignableContentId;
    }

    /**
     * Returns the standard object
     * @return the standard
     */
    public T getStandard()
    {
        return _standard;
    }
    
    /**
     * Sets the standard
     * @param standard the standard
     */
    public void setStandard(T standard)
    {
        _standard = standard;
    }
    
    /**
     * Returns whether the alignment is visible to students.
     * @return <tt>true</tt> if visible, otherwise <tt>false</tt>
     */
    public boolean getStudentVisible()
    {
        return _studentVisible;
    }
    
    /**
     * Sets the student visibility for this alignment.
     * @param isStudentVisible <tt>true</tt> if students can view, otherwise <tt>false</tt>
     */
    public void setStudentVisible(boolean isStudentVisible)
    {
        _studentVisible = isStudentVisible;
    }

    /** The id. */
    Id _id;
    
    /** The alignable object id. */
    Id _alignableContentId;
    
    /** The standard data. */
    T _standard;
    
    /** Can students access the alignment? */
    boolean _studentVisible;
}
