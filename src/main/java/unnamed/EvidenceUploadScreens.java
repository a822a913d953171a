/*
 * Draws the screens for sharing files into a fault case as evidence. showEvidenceUpload holds a
 * repository, an account session and a state value obtained through composer.K and composer.f0,
 * and starts an UploadEffect for the current files. It then branches on the UploadStatus in that
 * state: loading, signed-out, unpaid, saving, saved and failed each draw showNoticeCard with fixed
 * text, while ready draws showCasePicker with an UploadCallback. Each function packs per-parameter
 * flags into dirty, and when composer.r() returns a restart group it stores a block holding the
 * function's own arguments.
 */
package unnamed;

import android.content.ContentResolver;

import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.EvidenceRow;
import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.FaultStatus;
import com.mibezo.faultfolio.data.FaultfolioRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class EvidenceUploadScreens {
    public static final Set activeStatuses = SetUtil.toSet(new String[]{"active", "trialing", "past_due"});

    /**
     * Flags in changed and dirty give each parameter a three-bit slot starting at bit 1, 4, 7 and
     * 10, for snapshot, totalFiles, onSaveToCase and onClose.
     */
    public static final void showCasePicker(AccountSnapshot snapshot, int totalFiles, Callback1 onSaveToCase, xy0 onClose, y01 composer, int changed) {
        composer.W(-1755005400);
        int dirty;
        // When bits 1-2 of changed are zero, the slot is filled with 4 if composer.h(snapshot) is
        // true, else 2; otherwise changed already carries it.
        if ((changed & 6) == 0) {
            dirty = (composer.h(snapshot) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.d(totalFiles) ? 32 : 16;
        }
        if ((384 & changed) == 0) {
            dirty |= composer.h(onSaveToCase) ? 256 : 128;
        }
        if ((3072 & changed) == 0) {
            dirty |= composer.h(onClose) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the lower value of each slot; the second argument to composer.N
        // is false only when bit 0 is clear and all four slots hold those lower values.
        if (composer.N(dirty & 1, (dirty & 1171) != 1170)) {
            Iterable cases = snapshot.getCases();
            ArrayList activeCases = new ArrayList();
            for (Object element : cases) {
                FaultCaseRow row = (FaultCaseRow) element;
                if (FaultStatus.INSTANCE.isActive(row.getStatus())) {
                    activeCases.add(element);
                }
            }
            // Falls back to every case when none is active.
            List displayedCases = activeCases.isEmpty() ? snapshot.getCases() : activeCases;
            List<EvidenceRow> evidence = snapshot.getEvidence();
            Map evidenceCounts = Sequences.toMap(new ListSequence(evidence, (byte) 4));
            // CasePickerContent gets both the displayed list and the active-only list, plus the
            // evidence counts built from the snapshot's evidence.
            y62.c(null, null, null, null, null, 0, 0L, 0L, null, z33.w0(1695272185, new CasePickerContent(totalFiles, displayedCases, activeCases, onSaveToCase, evidenceCounts, onClose), composer), composer, 805306368, 511);
        } else {
            composer.Q();
        }
        ay2 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            // The restart block is built from the caller's original changed, not from dirty.
            endRestartGroup.d = new AccountStateRecomposeBlock(snapshot, totalFiles, onSaveToCase, onClose, changed, (byte) 1);
        }
    }

    /**
     * Bits of defaults: 4 makes loading false, 8 makes the label "Close", 16 makes the color
     * FaultCaseUi.colorPrimary. A defaulted parameter's slot is filled with its full mask, so it
     * is never checked.
     */
    public static final void showNoticeCard(String title, String message, boolean loading, String actionLabel, long accentColor, xy0 onAction, y01 composer, int changed, int defaults) {
        composer.W(565288513);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.f(message) ? 32 : 16;
        }
        int loadingDefault = defaults & 4;
        if (loadingDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer.g(loading) ? 256 : 128;
        }
        int labelDefault = defaults & 8;
        String label;
        if (labelDefault != 0) {
            dirty |= 3072;
            label = actionLabel;
        } else if ((changed & 3072) == 0) {
            label = actionLabel;
            dirty |= composer.f(actionLabel) ? 2048 : 1024;
        } else {
            label = actionLabel;
        }
        int colorDefault = defaults & 16;
        if (colorDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.e(accentColor) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.h(onAction) ? 131072 : 65536;
        }
        // 74898 is 2+16+128+1024+8192+65536, the lower value of each of the six slots.
        if (composer.N(dirty & 1, (dirty & 74899) != 74898)) {
            // Defaults are applied only in this branch, so loading, label and accentColor may
            // carry defaulted values into the restart block, which still receives the defaults
            // bits.
            if (loadingDefault != 0) {
                loading = false;
            }
            if (labelDefault != 0) {
                label = "Close";
            }
            if (colorDefault != 0) {
                accentColor = FaultCaseUi.colorPrimary;
            }
            y62.c(null, null, null, null, null, 0, 0L, 0L, null, z33.w0(427061840, new NoticeContent(loading, accentColor, title, message, label, onAction), composer), composer, 805306368, 511);
        } else {
            composer.Q();
        }
        ay2 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new NoticeRecomposeBlock(title, message, loading, label, accentColor, onAction, changed, defaults);
        }
    }

    public static final void showEvidenceUpload(final List files, final ContentResolver resolver, final xy0 onClose, y01 composer, final int changed) {
        composer.W(1450118072);
        // 147 is 1 plus the low values 2, 16 and 128 of the three slots; 146 is those three slot
        // values alone.
        int dirty = changed | (composer.h(files) ? 4 : 2) | (composer.h(resolver) ? 32 : 16) | (composer.h(onClose) ? 256 : 128);
        if (composer.N(dirty & 1, (dirty & 147) != 146)) {
            // The repository, session and state are each created only when composer.K returns
            // b20.a, and are then passed to composer.f0; these K calls run in the same order on
            // every pass through this branch.
            Object rememberedRepository = composer.K();
            if (rememberedRepository == b20.a) {
                rememberedRepository = new FaultfolioRepository();
                composer.f0(rememberedRepository);
            }
            FaultfolioRepository repository = (FaultfolioRepository) rememberedRepository;
            Object rememberedSession = composer.K();
            if (rememberedSession == b20.a) {
                rememberedSession = Effects.rememberSession(composer);
                composer.f0(rememberedSession);
            }
            AccountSession session = (AccountSession) rememberedSession;
            Object rememberedState = composer.K();
            if (rememberedState == b20.a) {
                rememberedState = StateFactory.create(LoadingState.INSTANCE);
                composer.f0(rememberedState);
            }
            StateValue state = (StateValue) rememberedState;
            // A new UploadEffect is built when composer.h(files) is true or when K returns b20.a;
            // otherwise the stored effect is passed to Effects.runEffect with vy3.a.
            boolean filesChanged = composer.h(files);
            Object rememberedEffect = composer.K();
            if (filesChanged || rememberedEffect == b20.a) {
                rememberedEffect = new UploadEffect(files, repository, state, null);
                composer.f0(rememberedEffect);
            }
            Effects.runEffect((Lambda2) rememberedEffect, composer, vy3.a);
            // The state's current value selects exactly one branch; each branch opens composer.V
            // with its own key and closes with composer.p(false).
            UploadStatus uploadStatus = (UploadStatus) state.getValue();
            if (Objects2.equal(uploadStatus, LoadingState.INSTANCE)) {
                composer.V(1994109496);
                // dirty << 9 moves onClose's slot (128/256) onto onAction's (65536/131072).
                // defaults 24 keeps label and color at their defaults, while loading is passed in.
                showNoticeCard("Preparing evidence", "Checking your Faultfolio account…", true, null, 0L, onClose, composer, (((dirty << 9) & 458752) | 54) | 432, 24);
                composer.p(false);
            } else if (Objects2.equal(uploadStatus, SignedOutState.INSTANCE)) {
                composer.V(1994117003);
                // defaults 28 sets bits 4, 8 and 16, so loading becomes false, the label "Close"
                // and the color FaultCaseUi.colorPrimary, whatever values are passed.
                showNoticeCard("Sign in first", "Open Faultfolio and sign in, then share this file again. Evidence is never accepted without an authenticated account.", false, null, 0L, onClose, composer, (((dirty << 9) & 458752) | 54) | 54, 28);
                composer.p(false);
            } else if (uploadStatus instanceof UnpaidState) {
                composer.V(1994126561);
                // Same defaults as the signed-out card; the unpaid status string carried by the
                // state is placed into the message.
                showNoticeCard("Faultfolio Solo required", Combiner.join("Your shared backend reports subscription status: ", ((UnpaidState) uploadStatus).status, ". Evidence upload stays locked until paid access is confirmed."), false, null, 0L, onClose, composer, (((dirty << 9) & 458752) | 6) | 6, 28);
                composer.p(false);
            } else if (uploadStatus instanceof ReadyState) {
                composer.V(1994137423);
                AccountSnapshot snapshot = ((ReadyState) uploadStatus).snapshot;
                int size = files.size();
                // The save callback is rebuilt when composer.h reports true for session, files or
                // resolver, or when nothing is stored yet.
                boolean inputsChanged = composer.h(session) | composer.h(files) | composer.h(resolver);
                Object rememberedCallback = composer.K();
                if (inputsChanged || rememberedCallback == b20.a) {
                    rememberedCallback = new UploadCallback(session, files, state, repository, resolver);
                    composer.f0(rememberedCallback);
                }
                // dirty << 3 moves onClose from bits 7-9 to bits 10-12, e.g. 256 becomes
                // 2048.
                showCasePicker(snapshot, size, (Callback1) rememberedCallback, onClose, composer, (dirty << 3) & 7168);
                composer.p(false);
            } else if (uploadStatus instanceof SavingState) {
                composer.V(1994181443);
                SavingState savingState = (SavingState) uploadStatus;
                // Example: storedCount 2, totalCount 5 and caseTitle "Leak" show "2 of 5 files
                // stored for Leak."; defaults 24 keeps label and color defaulted while loading
                // true is passed in.
                showNoticeCard("Saving evidence", savingState.storedCount + " of " + savingState.totalCount + " files stored for " + savingState.caseTitle + ".", true, null, 0L, onClose, composer, ((dirty << 9) & 458752) | 390, 24);
                composer.p(false);
            } else if (uploadStatus instanceof SavedState) {
                composer.V(1994190358);
                SavedState savedState = (SavedState) uploadStatus;
                int count = savedState.count;
                // defaults 4 defaults only loading, to false; the label "Done" and
                // FaultCaseUi.colorResolved are used, and 27654 is 24576+3072+6, filling the
                // color, label and title slots. count 1 reads "1 file", count 3 reads "3 files".
                showNoticeCard("Evidence saved", count + " file" + (count == 1 ? "" : "s") + " added to " + savedState.destination + ". It is now available to the same Faultfolio account on web and Android.", false, "Done", FaultCaseUi.colorResolved, onClose, composer, ((dirty << 9) & 458752) | 27654, 4);
                composer.p(false);
            } else if (uploadStatus instanceof FailedState) {
                composer.V(1994203920);
                FailedState failedState = (FailedState) uploadStatus;
                String message = failedState.message;
                int savedCount = failedState.savedCount;
                // A savedCount above 0 selects the partial title and prefixes the count:
                // savedCount 2 gives "2 files were saved before this problem: " followed by the
                // message. defaults 20 defaults loading and color, and 3072 fills the label slot
                // for "Close".
                showNoticeCard(savedCount > 0 ? "Partly saved" : "Evidence not saved", savedCount > 0 ? savedCount + " file" + (savedCount == 1 ? "" : "s") + " were saved before this problem: " + message : message, false, "Close", 0L, onClose, composer, ((dirty << 9) & 458752) | 3072, 20);
                composer.p(false);
            } else {
                composer.V(1994110616);
                composer.p(false);
                // Any other status closes its group, calls ExceptionThrower.throwUnreachable, and
                // returns before the restart-group step.
                ExceptionThrower.throwUnreachable();
                return;
            }
        } else {
            composer.Q();
        }
        ay2 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new UploadRecomposeBlock(files, resolver, onClose, changed);
        }
    }
}
