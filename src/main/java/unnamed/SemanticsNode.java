/*
 * Tree of semantics entries built on demand over an owner object, a per-entry state and a head
 * node. Children come from scanning the owner's children from y(); a child whose M.c(8) is true
 * becomes an entry, and the others are descended into. Extra entries can be made from values in
 * the state's map. A parent is either the explicit parent field, which only createChild sets, or
 * is found by climbing owner.u(). When lookahead and state.k both hold, an entry merges its
 * descendants' states and reports leaves instead of direct children. Bounds come from a
 * coordinator found through findFirstFocusable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SemanticsNode
{
    public final m62 node;

    public final boolean lookahead;

    public final au1 owner;

    public final q93 state;

    public SemanticsNode parent;

    public final int depth;

    public SemanticsNode(m62 node, boolean lookahead, au1 owner, q93 state)
    {
        this.node = node;
        this.lookahead = lookahead;
        this.owner = owner;
        this.state = state;
        // depth is copied from owner.j when the entry is made, and createChild offsets it for the
        // entries it creates.
        this.depth = owner.j;
    }

    // Bit 1 selects the default for the first argument, bit 2 turns the fake children off.
    public static List getChildrenWithDefaults(int flags, SemanticsNode node)
    {
        // On a lookahead entry, flags 3 gives getChildrenFor(false, false). Flags 1 gives (false,
        // true), and flags 0 gives (false, true) as well.
        return node.getChildrenFor((flags & 1) != 0 ? !node.lookahead : false, (flags & 2) == 0);
    }

    public final ly2 measureChild(tc2 tc)
    {
        SemanticsNode parent = findParentNode();
        if (parent == null)
        {
            // An entry with no parent returns the ly2.e constant instead of measuring.
            return ly2.e;
        }

        // Look for the first active configuration node in the parent's chain.
        t93 found = null;
        // The scan starts at the parent owner's M.f chain and is skipped entirely when bit 8 is
        // clear in head.l.
        m62 head = parent.owner.M.f;

        if ((head.l & 8) != 0)
        {
            SEARCH:
            for (m62 entry = head; entry != null; entry = entry.n)
            {
                if ((entry.k & 8) != 0)
                {
                    m62 current = entry;
                    v92 set = null;

                    // Each entry with bit 8 in k is walked depth first. A t93 whose i() holds ends
                    // the whole search. An xc0 is expanded into its children that have bit 8 in k.
                    // For example, children A (bit set), B (clear) and C (bit set) make count 2,
                    // so A and C go into set, current becomes null, and the next node is taken
                    // from nm.H(set).
                    while (current != null)
                    {
                        if (current instanceof t93)
                        {
                            if (((t93) current).i())
                            {
                                found = (t93) current;
                                break SEARCH;
                            }
                        }
                        else if ((current.k & 8) != 0 && current instanceof xc0)
                        {
                            m62 child = ((xc0) current).x;
                            int count = 0;

                            for (; child != null; child = child.n)
                            {
                                if ((child.k & 8) != 0)
                                {
                                    count++;
                                    if (count == 1)
                                    {
                                        current = child;
                                    }
                                    else
                                    {
                                        if (set == null) set = new v92(new m62[16]);

                                        if (current != null)
                                        {
                                            set.b(current);
                                            current = null;
                                        }

                                        set.b(child);
                                    }
                                }
                            }

                            // With exactly one matching child, that child becomes current directly
                            // and set is left untouched. With none, current is refilled from set.
                            if (count == 1) continue;
                        }

                        current = nm.H(set);
                    }
                }

                // The chain walk stops at the first entry whose l lacks bit 8.
                if ((entry.l & 8) == 0) break;
            }
        }

        tc2 parentOwner = found != null ? nm.S(found, 8) : null;
        // A found t93 measures through its nm.S(found, 8) coordinator. Otherwise the call climbs
        // to the parent's parent, and a chain with no parent at the top ends in ly2.e.
        return parentOwner != null ? parentOwner.K(tc, true) : parent.measureChild(tc);
    }

    public final SemanticsNode createChild(m33 key, hz0 initializer)
    {
        q93 state = new q93();
        // k and l are cleared before the initializer runs, so whatever the initializer sets on
        // them is kept.
        state.k = false;
        state.l = false;
        initializer.B(state);
        
        m62 node = new u93(initializer);
        // For example, depth 5 gives 1,000,000,005 with a key and 2,000,000,005 without one. The
        // int sum wraps past Integer.MAX_VALUE once depth exceeds 147,483,647 in the keyless case.
        int depth = this.depth + (key != null ? 1000000000 : 2000000000);
        au1 owner = new au1(depth, true);
        
        SemanticsNode child = new SemanticsNode(node, false, owner, state);
        // With parent set, hasParent holds, so collectNodes gives this child no children and
        // getNearestOwner and findParentNode defer to the parent.
        child.parent = this;
        return child;
    }

    public final void collectLayoutChildren(au1 layoutNode, ArrayList list)
    {
        v92 children = layoutNode.y();
        Object[] items = children.i;
        int count = children.k;

        for (int i = 0; i < count; i++)
        {
            au1 child = (au1) items[i];
            // A child is considered only when I() holds and V is false. A child with M.c(8)
            // becomes an entry via z52.a with this lookahead flag. Any other child is searched
            // recursively, so entries nested under plain children are still found.
            if (child.I() && !child.V)
            {
                if (child.M.c(8)) list.add(z52.a(child, lookahead));
                else collectLayoutChildren(child, list);
            }
        }
    }

    public final tc2 getNearestOwner()
    {
        if (!hasParent())
        {
            t93 firstFocusable = findFirstFocusable();
            // An entry without an explicit parent uses its first focusable's nm.S coordinator, or
            // owner.M.c when there is none.
            return firstFocusable != null ? nm.S(firstFocusable, 8) : owner.M.c;
        }
        else
        {
            SemanticsNode parent = findParentNode();
            // Because parent is non-null here, findParentNode returns it directly, and the lookup
            // repeats on the parent.
            return parent != null ? parent.getNearestOwner() : null;
        }
    }

    public final void collectLeaves(ArrayList list, ArrayList leaves)
    {
        // Only the children this call appends, from index to size, are examined. Deeper calls
        // append after size, so each level loops over its own range. Lookahead roots become
        // leaves, while other children are searched further unless their state.l is set.
        int index = list.size();
        collectNodes(list, false);
        int size = list.size();
        
        for (int i = index; i < size; i++)
        {
            SemanticsNode child = (SemanticsNode) list.get(i);
            
            if (child.isLookaheadRoot()) leaves.add(child);
            else if (!child.state.l) child.collectLeaves(list, leaves);
        }
    }

    public final t93 findFirstFocusable()
    {
        // merging selects between the two scans: without it, the first t93 whose i() holds is
        // returned. Both scans walk the chain the same way measureChild does.
        boolean merging = state.k;
        m62 head = owner.M.f;

        if (!merging)
        {
            // The first active node wins.
            if ((head.l & 8) != 0)
            {
                for (m62 entry = head; entry != null; entry = entry.n)
                {
                    if ((entry.k & 8) != 0)
                    {
                        m62 current = entry;
                        v92 set = null;

                        while (current != null)
                        {
                            if (current instanceof t93)
                            {
                                t93 focusable = (t93) current;
                                if (focusable.i()) return focusable;
                            }
                            else if ((current.k & 8) != 0 && current instanceof xc0)
                            {
                                m62 child = ((xc0) current).x;
                                int count = 0;

                                for (; child != null; child = child.n)
                                {
                                    if ((child.k & 8) != 0)
                                    {
                                        count++;
                                        if (count == 1)
                                        {
                                            current = child;
                                        }
                                        else
                                        {
                                            if (set == null) set = new v92(new m62[16]);

                                            if (current != null)
                                            {
                                                set.b(current);
                                                current = null;
                                            }

                                            set.b(child);
                                        }
                                    }
                                }

                                if (count == 1) continue;
                            }

                            current = nm.H(set);
                        }
                    }

                    if ((entry.l & 8) == 0) break;
                }
            }

            return null;
        }

        // The merging scan also needs bit 8 in head.l, and otherwise returns null.
        if ((head.l & 8) == 0) return null;

        // A node that also passes l0() wins, else the first active node.
        t93 before = null;
        for (m62 entry = head; entry != null; entry = entry.n)
        {
            if ((entry.k & 8) != 0)
            {
                m62 current = entry;
                v92 set1 = null;

                while (current != null)
                {
                    boolean consumed = true;

                    if (current instanceof t93) {
                        t93 focusable = (t93) current;
                        if (focusable.i()) {
                            if (focusable.l0()) return focusable;
                            if (before == null) before = focusable;
                        }

                        // consumed is set to false so that a t93 is never expanded as an xc0 as
                        // well, and current moves on through nm.H(set1).
                        consumed = false;
                    }

                    if (consumed && (current.k & 8) != 0 && current instanceof xc0) {
                        m62 child = ((xc0) current).x;
                        int count = 0;

                        for (; child != null; child = child.n) {
                            if ((child.k & 8) != 0) {
                                count++;
                                if (count == 1) current = child;
                                else
                                {
                                    if (set1 == null) set1 = new v92(new m62[16]);

                                    if (current != null)
                                    {
                                        set1.b(current);
                                        current = null;
                                    }

                                    set1.b(child);
                                }
                            }
                        }

                        if (count == 1) continue;
                    }

                    current = nm.H(set1);
                }
            }

            if ((entry.l & 8) == 0) break;
        }

        // No t93 passed l0(), so the first one whose i() held is returned, or null if none did.
        return before;
    }

    public final ly2 getRootBounds()
    {
        tc2 coordinator = getNearestOwner();
        if (coordinator != null)
        {
            // A coordinator whose V0().v is false counts as absent, and the call returns ly2.e.
            if (!coordinator.V0().v) coordinator = null;
            if (coordinator != null) return j3.w(coordinator).K(coordinator, true);
        }
        // getWindowBounds follows the same rule but reads its bounds through j3.h.
        return ly2.e;
    }

    public final ly2 getWindowBounds()
    {
        tc2 coordinator = getNearestOwner();
        if (coordinator != null)
        {
            if (!coordinator.V0().v) coordinator = null;
            if (coordinator != null) return j3.h(coordinator, true);
        }
        return ly2.e;
    }

    public final ly2 getLocalOffset()
    {
        t93 focusable = findFirstFocusable();
        // Without a focusable, the local offset comes from owner.M.c.s1().
        if (focusable == null) return owner.M.c.s1();

        m62 node = ((m62) focusable).i;
        ca3 key = p93.b;

        n92 map = state.i;
        Object value = map.g(key);

        // The flag passed to x52.m is whether the state's map holds a non-null value under p93.b.
        boolean hasKey = value != null;
        return x52.m(node, hasKey, true);
    }

    public final boolean hasParent() {
        return parent != null;
    }

    public final boolean isLookaheadRoot() {
        return lookahead && state.k;
    }

    public final void collectAllLeaves(ArrayList list, q93 merged)
    {
        // A cleared state (l) stops the merge at this entry. Otherwise each child that is not a
        // lookahead root has its state merged into merged through j, depth first, before its own
        // children are merged.
        if (state.l) return;
        
        int index = list.size();
        collectNodes(list, false);
        int size = list.size();
        
        for (int i = index; i < size; i++)
        {
            SemanticsNode child = (SemanticsNode) list.get(i);
            
            if (!child.isLookaheadRoot())
            {
                merged.j(child.state);
                child.collectAllLeaves(list, merged);
            }
        }
    }

    public final List collectNodes(ArrayList list, boolean includeFake)
    {
        if (hasParent())
        {
            // An entry made by createChild has an explicit parent and always reports the empty
            // hn0.i list.
            return hn0.i;
        }
        else
        {
            collectLayoutChildren(owner, list);

            if (includeFake)
            {
                q93 state = this.state;
                n92 map = state.i;

                Object value = map.g(aa3.z);

                m33 transform = (m33) value;
                if (transform != null)
                {
                    // A value under aa3.z adds an extra child at the end, but only when state.k
                    // holds and at least one real child was found.
                    if (state.k && !list.isEmpty())
                    {
                        y71 cb = new y71(transform, (byte) 26);
                        SemanticsNode child = createChild(transform, cb);
                        list.add(child);
                    }
                }

                ca3 key = aa3.a;
                // A list under aa3.a adds an extra child at index 0, made from the string sy.x0
                // returns, under the same state.k and non-empty conditions. For example, with both
                // entries present and two real children, the result has four entries.
                if (map.c(key) && !list.isEmpty() && state.k)
                {
                    Object listValue = map.g(key);
                    List values = (List) listValue;

                    String first = null;
                    if (values != null) first = (String) sy.x0(values);

                    if (first != null)
                    {
                        f3 cb = new f3(first, (byte) 7);
                        SemanticsNode child = createChild(null, cb);
                        list.add(0, child);
                    }
                }
            }
        }

        return list;
    }

    public final List getChildrenFor(boolean includeCleared, boolean includeFake)
    {
        // A cleared state yields no children unless includeCleared is true.
        if (!includeCleared && state.l) {
            return hn0.i;
        }
        
        ArrayList list = new ArrayList();
        
        // A lookahead root returns its gathered leaves and does not add extra children. Every
        // other entry returns its direct children, with extras when includeFake is true.
        if (!isLookaheadRoot()) {
            return collectNodes(list, includeFake);
        } else {
            ArrayList leaves = new ArrayList();
            collectLeaves(list, leaves);
            return leaves;
        }
    }

    public final q93 getOwnState()
    {
        if (isLookaheadRoot())
        {
            // A lookahead root starts from state.b() and folds in its descendants' states, while
            // other entries return their own state.
            q93 merged = state.b();
            collectAllLeaves(new ArrayList(), merged);
            return merged;
        }
        return state;
    }

    public final SemanticsNode findParentNode()
    {
        if (parent != null) return parent;

        au1 parentAu = null;
        if (lookahead)
        {
            // Lookahead entries first climb to the nearest ancestor whose w() state has k set.
            parentAu = owner.u();

            while (parentAu != null)
            {
                q93 childState = parentAu.w();
                if (childState != null && childState.k)
                {
                    break;
                }
                else parentAu = parentAu.u();
            }
        }

        // When that climb finds nothing, or the entry is not lookahead, the nearest ancestor with
        // M.c(8) is used. Null is returned only when the climb reaches the top without a match.
        if (parentAu == null)
        {
            parentAu = owner.u();

            while (parentAu != null)
            {
                if (parentAu.M.c(8)) break;
                parentAu = parentAu.u();
            }
        }

        if (parentAu != null)
        {
            return z52.a(parentAu, lookahead);
        }
        else return null;
    }
}
