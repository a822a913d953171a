/*
 * Fills a lazy list scope with the dashboard's items in a fixed order: top spacing, the account
 * section, an optional vehicle prompt, an attention block for an active case and pending
 * reminders, an overview summary with action rows, up to four recent cases, the entry list, and
 * bottom spacing. All data and click callbacks are captured once in the constructor, and invoke
 * reads them each time it runs. Each custom item is wrapped in a SpringSpecHolder with its own
 * integer and true, while fixed items come from DashboardItems.
 */
package unnamed;

import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.ReminderRow;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DashboardContentBuilder implements Callback1 {
    public final AccountSnapshot account;
    public final FaultCaseRow activeCase;
    public final int pendingCount;
    public final ReminderRow nextReminder;
    public final ArrayList recentCases;
    public final List entries;
    public final Callback0 onVehicleClick;
    public final Callback1 onItemClick;
    public final Callback0 onOpenReminders;
    public final int openCount;
    public final int closedCount;
    public final int totalCount;
    public final Callback0 onAddCase;
    public final Callback0 onSecondaryAction;
    public final LocalDate today;
    public final Map titlesById;
    public final Map statusesById;
    public final Callback0 onShowAll;

    public DashboardContentBuilder(AccountSnapshot account, FaultCaseRow activeCase, int pendingCount,
            ReminderRow nextReminder, ArrayList recentCases, List entries, Callback0 onVehicleClick,
            Callback1 onItemClick, Callback0 onOpenReminders, int openCount, int closedCount, int totalCount,
            Callback0 onAddCase, Callback0 onSecondaryAction, LocalDate today, Map titlesById, Map statusesById,
            Callback0 onShowAll) {
        this.account = account;
        this.activeCase = activeCase;
        this.pendingCount = pendingCount;
        this.nextReminder = nextReminder;
        this.recentCases = recentCases;
        this.entries = entries;
        this.onVehicleClick = onVehicleClick;
        this.onItemClick = onItemClick;
        this.onOpenReminders = onOpenReminders;
        this.openCount = openCount;
        this.closedCount = closedCount;
        this.totalCount = totalCount;
        this.onAddCase = onAddCase;
        this.onSecondaryAction = onSecondaryAction;
        this.today = today;
        this.titlesById = titlesById;
        this.statusesById = statusesById;
        this.onShowAll = onShowAll;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ListScope; any other type fails here with ClassCastException.
        ListScope scope = (ListScope) obj;
        ListScope.item(scope, DashboardItems.TOP_SPACING);
        AccountSnapshot account = this.account;
        Callback0 onVehicleClick = this.onVehicleClick;
        ListScope.item(scope, new SpringSpecHolder(14118091, true, new AccountSectionContent(account, onVehicleClick, (byte) 2)));
        // account must be non-null here. The vehicle prompt is added only when the account has no
        // vehicle, so it appears right after the account section.
        if (account.getVehicle() == null) {
            ListScope.item(scope, new SpringSpecHolder(-37269465, true, new VehiclePromptContent(onVehicleClick, (byte) 1)));
        }
        FaultCaseRow activeCase = this.activeCase;
        int pendingCount = this.pendingCount;
        // The title is shown when either attention item follows, so with no active case and a
        // pending count of 0 the whole attention block, title included, is left out.
        if (activeCase != null || pendingCount > 0) {
            ListScope.item(scope, DashboardItems.ATTENTION_TITLE);
        }
        Callback1 onItemClick = this.onItemClick;
        if (activeCase != null) {
            ListScope.item(scope, new SpringSpecHolder(-1712436049, true, new CaseSectionContent(activeCase, onItemClick, (byte) 2)));
        }
        Callback0 onOpenReminders = this.onOpenReminders;
        // A count of 0 or below adds no pending item.
        if (pendingCount > 0) {
            ListScope.item(scope, new SpringSpecHolder(1247157518, true, new PendingCountContent(pendingCount, onOpenReminders)));
        }
        ListScope.item(scope, DashboardItems.OVERVIEW_TITLE);
        ArrayList recentCases = this.recentCases;
        ListScope.item(scope, new SpringSpecHolder(1638337929, true, new SummaryContent(recentCases, openCount, closedCount, totalCount)));
        Callback0 onAddCase = this.onAddCase;
        // This action row is always added; the second one, built from the reminder and today's
        // date, appears only when a next reminder exists.
        ListScope.item(scope, new SpringSpecHolder(302964200, true, new ActionRowContent(onAddCase, account, onSecondaryAction)));
        ReminderRow nextReminder = this.nextReminder;
        if (nextReminder != null) {
            ListScope.item(scope, new SpringSpecHolder(-88216211, true, new ActionRowContent(nextReminder, today, onOpenReminders)));
        }
        ListScope.item(scope, new SpringSpecHolder(-1032409529, true, new RecentHeaderContent(recentCases, (byte) 1)));
        // With no recent cases, a single account-section item carrying onAddCase takes the place
        // of the rows.
        if (recentCases.isEmpty()) {
            ListScope.item(scope, new SpringSpecHolder(-1423589940, true, new AccountSectionContent(account, onAddCase, (byte) 4)));
        } else {
            // at most four recent cases are listed here
            List shown = ListUtil.take(recentCases, 4);
            // Key and type providers are built over the shortened list, so keys and types line up
            // with the rows actually shown.
            ItemKeySelector keySelector = new ItemKeySelector((byte) 21);
            int size = shown.size();
            IndexedKeyProvider key = new IndexedKeyProvider(keySelector, shown, (byte) 5);
            ItemTypeProvider typeFunction = new ItemTypeProvider(shown, (byte) 0);
            RecentItemContent itemContent = new RecentItemContent(shown, titlesById, statusesById, onItemClick, (byte) 0);
            scope.items(size, key, typeFunction, new SpringSpecHolder(802480018, true, itemContent));
            // The check uses the full list, not the shortened one: 7 cases show 4 rows plus this
            // show-all item, while exactly 4 show 4 rows and no show-all item.
            if (recentCases.size() > 4) {
                ListScope.item(scope, new SpringSpecHolder(2125879464, true, new AccountSectionContent(onShowAll, account, (byte) 3)));
            }
        }
        List entries = this.entries;
        // The entries header is added whether or not the list is empty; NO_ENTRIES then follows it
        // for an empty list.
        ListScope.item(scope, new SpringSpecHolder(1927184038, true, new CaseSectionContent(entries, account, (byte) 1)));
        if (entries.isEmpty()) {
            ListScope.item(scope, DashboardItems.NO_ENTRIES);
        } else {
            ItemKeySelector keySelector = new ItemKeySelector((byte) 20);
            int size = entries.size();
            IndexedKeyProvider key = new IndexedKeyProvider(keySelector, entries, (byte) 6);
            ItemTypeProvider typeFunction = new ItemTypeProvider(entries, (byte) 1);
            // Unlike recent cases, entries are not capped, so every entry gets a row.
            EntryItemContent itemContent = new EntryItemContent(entries, account, onItemClick);
            scope.items(size, key, typeFunction, new SpringSpecHolder(802480018, true, itemContent));
        }
        ListScope.item(scope, DashboardItems.BOTTOM_SPACING);
        // The list is built by side effects on scope, so the return value carries no data.
        return Unit.INSTANCE;
    }
}
