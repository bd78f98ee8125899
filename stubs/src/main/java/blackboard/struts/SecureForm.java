package blackboard.struts;

import org.apache.struts.action.ActionForm;

/** Stand-in for Blackboard Learn's SecureForm: the Struts 1 form base of Blackboard's building blocks. */
public class SecureForm extends ActionForm {

    private static final long serialVersionUID = 1L;
}
