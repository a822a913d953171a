/*
 * One callback that handles three reminder-screen actions, picked by variant: save a reminder
 * draft, save a vehicle draft, or ask before deleting a reminder by id. The saves close the editor
 * by setting editing to false and hand a repository task and a success message to
 * ActionRunner.runWithMessage, along with the shared saving, error, onSaved and host values.
 * Delete instead puts a ConfirmDialog into the same editing holder, with a ConfirmAction that
 * carries the same values.
 */
package unnamed;

import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.FaultfolioRepository;
import com.mibezo.faultfolio.data.ReminderDraft;
import com.mibezo.faultfolio.data.ReminderRow;
import com.mibezo.faultfolio.data.VehicleDraft;

import java.util.Iterator;

public final class ReminderAction implements Callback1 {

    /**
     * 0 saves a reminder, 1 saves a vehicle, and any other value treats the argument as a reminder
     * id to delete.
     */
    public final byte variant;
    public final AccountSnapshot $snapshot;
    public final StateHolder $editing;
    public final FaultfolioRepository $repository;
    public final TaskScope $scope;
    public final StateHolder $saving;
    public final StateHolder $error;
    public final Callback1 $onSaved;
    public final MessageHost $host;

    /**
     * Always builds the reminder-saving variant 0.
     */
    public ReminderAction(StateHolder editing, FaultfolioRepository repository, AccountSnapshot snapshot, TaskScope scope, StateHolder saving, StateHolder error, Callback1 onSaved, MessageHost host) {
        this.variant = 0;
        this.$editing = editing;
        this.$repository = repository;
        this.$snapshot = snapshot;
        this.$scope = scope;
        this.$saving = saving;
        this.$error = error;
        this.$onSaved = onSaved;
        this.$host = host;
    }

    public ReminderAction(AccountSnapshot snapshot, StateHolder editing, FaultfolioRepository repository, TaskScope scope, StateHolder saving, StateHolder error, Callback1 onSaved, MessageHost host, byte variant) {
        this.variant = variant;
        this.$snapshot = snapshot;
        this.$editing = editing;
        this.$repository = repository;
        this.$scope = scope;
        this.$saving = saving;
        this.$error = error;
        this.$onSaved = onSaved;
        this.$host = host;
    }

    @Override
    public final Object invoke(Object p0) {
        UnitResult done = UnitResult.INSTANCE;
        switch (variant) {
            case 0: {
                ReminderDraft draft = (ReminderDraft) p0;
                // getClass() throws NullPointerException on a null argument before any state
                // changes; the other branches check the same way.
                draft.getClass();
                this.$editing.setValue(Boolean.FALSE);
                SnapshotRepositoryTask task = new SnapshotRepositoryTask(this.$repository, draft, this.$snapshot, null, (byte) 2);
                ActionRunner.runWithMessage(this.$scope, this.$saving, this.$error, this.$onSaved, this.$host, "Reminder created.", task);
                return done;
            }
            case 1: {
                VehicleDraft draft = (VehicleDraft) p0;
                draft.getClass();
                this.$editing.setValue(Boolean.FALSE);
                // With no vehicle in the snapshot the success message reads as an add, otherwise
                // as an update.
                String message = this.$snapshot.getVehicle() == null ? "Vehicle added." : "Vehicle updated.";
                RepositoryTask task = new RepositoryTask(this.$repository, draft, null, (byte) 4);
                ActionRunner.runWithMessage(this.$scope, this.$saving, this.$error, this.$onSaved, this.$host, message, task);
                return done;
            }
            default: {
                String id = (String) p0;
                id.getClass();
                ReminderRow match = null;
                // Linear search for the first reminder whose id equals the argument; a missing id
                // or a null title falls back to "This reminder".
                Iterator<ReminderRow> iterator = this.$snapshot.getReminders().iterator();
                while (iterator.hasNext()) {
                    ReminderRow candidate = iterator.next();
                    if (Equality.areEqual(candidate.getId(), id)) {
                        match = candidate;
                        break;
                    }
                }
                String title;
                if (match == null || (title = match.getTitle()) == null) {
                    title = "This reminder";
                }
                // E.g. the title Oil change gives “Oil change” will be removed, followed by the
                // rest of the sentence.
                String message = Texts.concat("\u201c", title,
                        "\u201d will be removed. Completed reminders can be kept instead by marking them done.");
                ConfirmAction confirm = new ConfirmAction(this.$editing, this.$repository, id, this.$scope, this.$saving, this.$error, this.$onSaved, this.$host, (byte) 1);
                // Nothing is deleted here; the deletion is left to the ConfirmAction with variant
                // 1 handed to the dialog.
                this.$editing.setValue(new ConfirmDialog("Delete this reminder?", message, "Delete reminder", confirm));
                return done;
            }
        }
    }
}
