/*
 * Runs as a Callable that adds the rows found for one work spec id to a caller-supplied list and
 * then returns the record looked up by that same id.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DependencyLoader implements Callable {
    public final ArrayList dependents;
    public final WorkRuntime repository;
    public final String workSpecId;

    public DependencyLoader(WorkRuntime repository, ArrayList dependents, String workSpecId) {
        this.repository = repository;
        this.dependents = dependents;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        WorkDatabase database = repository.workDatabase;
        WorkQueryDao dao = database.h();
        String id = this.workSpecId;
        // collect the query result for this id, then look up the id itself
        List list = (List) DbCalls.runQuery(dao.db, true, false, new DaoQuery(id, (byte) 24));
        // The dependents list is shared with the caller and is appended to, not replaced, before
        // the lookup runs.
        dependents.addAll(list);
        return database.g().findById(id);
    }
}
