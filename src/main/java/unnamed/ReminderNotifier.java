/*
 * Builds and posts one summary notification for a list of due reminders. It registers the reminder
 * channel, counts reminders whose due date is before today, and then picks a title, a collapsed
 * text and an expanded text from the list size and that count. Every call posts under the same
 * notification id, so each summary replaces the one before it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mibezo.faultfolio.MainActivity;
import com.mibezo.faultfolio.R;
import com.mibezo.faultfolio.data.ReminderRow;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ReminderNotifier {
   public static final Set activeStatuses = kotlin.collections.SetsKt.setOf(new String[]{"active", "trialing", "past_due"});

   public static final void postReminders(Context context, List dueReminders, LocalDate today) {
      NotificationManager manager = context.getSystemService(NotificationManager.class);
      // Creating a channel with an id that already exists keeps the single existing channel, so
      // repeating this on every call does not add channels.
      NotificationChannel channel = new NotificationChannel("faultfolio_reminders", "Faultfolio reminders", NotificationManager.IMPORTANCE_DEFAULT);
      channel.setDescription("Due and overdue Faultfolio follow-ups");
      channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      manager.createNotificationChannel(channel);
      int overdueCount = 0;

      for (Object element : dueReminders) {
         ReminderRow reminder = (ReminderRow)element;
         Object overdue;
         try {
            // A reminder is overdue only if its due date is strictly before today, so one due
            // today is counted as due today.
            overdue = LocalDate.parse(reminder.getDueOn()).compareTo(today) < 0;
         } catch (Throwable e) {
            // Parse failures, including a null date, are captured here instead of being thrown.
            overdue = kotlin.ResultKt.createFailure(e);
         }

         // an unparsable due date counts as not overdue
         if (overdue instanceof kotlin.Result.Failure) {
            overdue = Boolean.FALSE;
         }

         // Only overdue reminders increment the count; the negative check catches int overflow.
         if ((Boolean)overdue && ++overdueCount < 0) {
            kotlin.collections.CollectionsKt.throwCountOverflow();
            throw null;
         }
      }

      // first throws on an empty list, so callers must pass at least one reminder.
      ReminderRow titleReminder = (ReminderRow)kotlin.collections.CollectionsKt.first(dueReminders);
      String contentTitle;
      if (dueReminders.size() == 1) {
         contentTitle = "Faultfolio reminder";
      } else {
         contentTitle = dueReminders.size() + " Faultfolio reminders";
      }

      String collapsedText;
      // With one reminder, the overdue check must come first, since both single-reminder branches
      // test the size.
      if (dueReminders.size() == 1 && overdueCount > 0) {
         collapsedText = "Overdue: " + titleReminder.getTitle();
      } else if (dueReminders.size() == 1) {
         collapsedText = "Due today: " + titleReminder.getTitle();
      } else if (overdueCount > 0) {
         // Example: 5 reminders with 2 overdue give "2 overdue · 3 due today".
         collapsedText = overdueCount + " overdue · " + (dueReminders.size() - overdueCount) + " due today";
      } else {
         collapsedText = dueReminders.size() + " follow-ups are due today";
      }

      String expandedText;
      if (dueReminders.size() == 1) {
         expandedText = collapsedText;
      } else {
         StringBuilder builder = new StringBuilder(collapsedText);
         // Lists at most three titles; with 5 reminders, a last line reports 2 more.
         Iterator iterator = kotlin.collections.CollectionsKt.take(dueReminders, 3).iterator();

         while (iterator.hasNext()) {
            ReminderRow reminder = (ReminderRow)iterator.next();
            builder.append("\n• " + reminder.getTitle());
         }

         if (dueReminders.size() > 3) {
            builder.append("\n• and " + (dueReminders.size() - 3) + " more");
         }

         expandedText = builder.toString();
      }

      Intent intent = new Intent(context, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one pending intent and
      // update it, rather than adding another.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      // Private visibility hides the content on a secure lock screen, auto-cancel dismisses the
      // notification on tap, and only-alert-once stops a replacement from sounding again while the
      // notification is still shown.
      Notification notification = (new Notification.Builder(context, "faultfolio_reminders")).setSmallIcon(R.drawable.ic_notification).setContentTitle(contentTitle).setContentText(collapsedText).setStyle((new Notification.BigTextStyle()).bigText(expandedText)).setContentIntent(contentIntent).setVisibility(Notification.VISIBILITY_PRIVATE).setAutoCancel(true).setOnlyAlertOnce(true).build();
      // The fixed id makes each post replace the previous summary.
      manager.notify(1401, notification);
   }
}
