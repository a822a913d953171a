/*
 * Abstract base that joins MediatorJob and MediatorScope and declares no members of its own.
 */
package unnamed;

public abstract class BaseMediator implements MediatorJob, MediatorScope {
}
