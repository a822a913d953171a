/*
 * Interface that combines ItemSet and TaskContext and declares no members of its own.
 */
package unnamed;

public interface CompositeSource extends ItemSet, TaskContext {
}
