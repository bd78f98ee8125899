package blackboard.base;

/** Stand-in for Blackboard Learn's IFactory: hands out an instance of T. */
public interface IFactory<T> {

    T getInstance();
}
