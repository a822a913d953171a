/*
 * Renders the subscription section as one of three composable bodies, picked by kind. The default
 * kind wraps a section card titled SUBSCRIPTION. Kind 0 draws a row holding the plan name, price
 * and status badge, then optional period-end and cancellation texts and a billing note. Kind 1
 * draws a label built from the number of fault cases. Every branch reads the same AccountSnapshot
 * and returns vy3.a.
 */
package unnamed;

import com.mibezo.faultfolio.data.AccountSnapshot;

import java.util.Locale;

public final class SubscriptionSection implements lz0 {
    /**
     * 0 and 1 are the listed cases; any other value takes the section-card branch.
     */
    public final byte kind;
	public final AccountSnapshot snapshot;

	public SubscriptionSection(final AccountSnapshot snapshot, final byte kind) {
		this.kind = kind;
		this.snapshot = snapshot;
	}

	@Override
	public final Object x(final Object p0, final Object p1, final Object p2) {
        final vy3 unit = vy3.a;
        final AccountSnapshot snapshot = this.snapshot;
        switch (this.kind) {
            default: {
                final uu1 scope = (uu1)p0;
                final y01 composer = (y01)p1;
                final int changed = (int)p2;
                scope.getClass();
                // The changed mask decides whether to draw: 0x10 makes the second argument false,
                // while 0x11 or 0x00 make it true. When N returns false the branch calls Q()
                // instead.
                if (composer.N(changed & 0x1, (changed & 0x11) != 0x10)) {
                    // The nested instance is built with kind 0, so the section card's content is the
                    // plan card of case 0.
                    FaultCaseUi.SectionCard("SUBSCRIPTION", null, 0L, z33.w0(479723946, new SubscriptionSection(snapshot, (byte) 0), composer), composer, 3078, 6);
                }
                else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                final t43 scope = (t43)p0;
                final y01 composer2 = (y01)p1;
                final int changed2 = (int)p2;
                scope.getClass();
                if (composer2.N(changed2 & 0x1, (changed2 & 0x11) != 0x10)) {
                    // nc1.h gets the size of the snapshot's case list plus the two strings around
                    // it.
                    final String label = nc1.h(snapshot.getCases().size(), "View all ", " faults  ›");
                    hr3.b(label, null, FaultCaseUi.colorDefault, 0L, sx0.o, 0L, 0L, 0, false, 0, 0, null, composer2, 1573248, 0, 262074);
                }
                else {
                    composer2.Q();
                }
                return unit;
            }
            case 0: {
                final sz column = (sz)p0;
                final y01 composer3 = (y01)p1;
                final int changed3 = (int)p2;
                column.getClass();
                if (composer3.N(changed3 & 0x1, (changed3 & 0x11) != 0x10)) {
                    // isActive holds when either we1.j check against "active" or "trialing"
                    // passes; any other status gets the warning badge color below.
                    final boolean isActive = we1.j(snapshot.getSubscription().getStatus(), "active") || we1.j(snapshot.getSubscription().getStatus(), "trialing");
                    final qt0 modifier = ge3.a;
                    final ll verticalAlignment = c81.u;
                    // The outer row is built from od.d and c81.u. Then come Y(), the k()/i0()
                    // choice on S, and the h42.v calls with the c81.E, D, F and C keys, which
                    // store its policy, local map, hash and modifier before any child is added.
                    final s43 rowPolicy = r43.a(od.d, verticalAlignment, composer3, 54);
                    final int hashCode = Long.hashCode(composer3.T);
                    final dm2 localMap = composer3.l();
                    final n62 rowModifier = j6.s(composer3, modifier);
                    v10.c.getClass();
                    composer3.Y();
                    if (composer3.S) {
                        composer3.k();
                    }
                    else {
                        composer3.i0();
                    }
                    h42.v(c81.E, composer3, rowPolicy);
                    h42.v(c81.D, composer3, localMap);
                    h42.v(c81.F, composer3, hashCode);
                    h42.s(composer3);
                    h42.v(c81.C, composer3, rowModifier);
                    // pu1(1.0F, true) replaces ge3.a as the inner column's modifier, so the
                    // column's sizing in the row comes from it.
                    final pu1 weight = new pu1(1.0F, true);
                    final rz columnPolicy = pz.a(od.b, c81.w, composer3, 0);
                    final int hashCode2 = Long.hashCode(composer3.T);
                    final dm2 localMap2 = composer3.l();
                    final n62 columnModifier = j6.s(composer3, weight);
                    composer3.Y();
                    if (composer3.S) {
                        composer3.k();
                    }
                    else {
                        composer3.i0();
                    }
                    h42.v(c81.E, composer3, columnPolicy);
                    h42.v(c81.D, composer3, localMap2);
                    rh2.q(hashCode2, composer3, c81.F, composer3);
                    h42.v(c81.C, composer3, columnModifier);
                    final nl0 themeLocal = mx3.a;
                    hr3.b("Faultfolio Solo", null, 0L, 0L, sx0.o, 0L, 0L, 0, false, 0, 0, ((kx3)composer3.j(themeLocal)).h, composer3, 1572870, 0, 131006);
                    hr3.b("£4.99 / month", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, ((kx3)composer3.j(themeLocal)).l, composer3, 390, 0, 131066);
                    // p(true) pairs with the column's Y(), so the badge below is added to the
                    // outer row, which the next p(true) closes.
                    composer3.p(true);
                    final String status = snapshot.getSubscription().getStatus();
                    final Locale uk = Locale.UK;
                    uk.getClass();
                    // Locale.UK fixes the case mapping, so "trialing" becomes "TRIALING" whatever
                    // the device locale is.
                    final String upperCase = status.toUpperCase(uk);
                    upperCase.getClass();
                    long badgeColor;
                    if (isActive) {
                        badgeColor = FaultCaseUi.colorResolved;
                    }
                    else {
                        badgeColor = FaultCaseUi.colorWarning;
                    }
                    FaultCaseUi.TextBadge(upperCase, badgeColor, null, composer3, 0);
                    composer3.p(true);
                    final String currentPeriodEnd = snapshot.getSubscription().getCurrentPeriodEnd();
                    // A null period end still opens and closes its own keyed group, so both
                    // branches leave the groups balanced; only a non-null value is passed to
                    // FaultCaseUi.formatDate.
                    if (currentPeriodEnd == null) {
                        composer3.V(2100640003);
                        composer3.p(false);
                    }
                    else {
                        composer3.V(2100640004);
                        hr3.b(nc1.l("Current period ends  ", FaultCaseUi.formatDate(currentPeriodEnd)), null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer3, 384, 0, 262138);
                        composer3.p(false);
                    }
                    // The cancellation text appears only when getCancelAtPeriodEnd() is true; the
                    // other branch uses a different key and an empty group.
                    if (snapshot.getSubscription().getCancelAtPeriodEnd()) {
                        composer3.V(2100816859);
                        hr3.b("Cancellation is scheduled for the end of the paid period.", null, FaultCaseUi.colorWarning, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer3, 390, 0, 262138);
                        composer3.p(false);
                    }
                    else {
                        composer3.V(2100936984);
                        composer3.p(false);
                    }
                    hr3.b("Billing is handled by Faultfolio's secure server and Stripe flow. Access always follows the backend, never a local flag.", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, ((kx3)composer3.j(themeLocal)).l, composer3, 390, 0, 131066);
                }
                else {
                    composer3.Q();
                }
                return unit;
            }
        }
    }
}
