package blackboard.platform.rest.documentation;

/** Stand-in for Blackboard Learn's SelfDocumenting: a REST transfer object that can give a sample of itself. */
public interface SelfDocumenting {

    /** What a sample object is for. */
    enum SampleObjectIntention {
        INPUT(1);

        private final int _code;

        SampleObjectIntention(int code) {
            _code = code;
        }

        /** Whether the intention code given to getSampleObject means this intention. */
        public boolean matches(Integer intention) {
            return intention != null && intention == _code;
        }
    }

    SelfDocumenting getSampleObject(String sampleType, Integer intention);
}
