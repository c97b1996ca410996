// Stand-in for the Minecraft 1.20.1 API (GoalSelector), written for this mod only.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Runs goals by priority: a goal starts when it can be used and no running goal with a lower or
 *  equal priority number holds one of its flags; running goals stop when they can no longer go on. */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Host-internal: one AI tick. */
    public void tick() {
        for (Entry e : entries) {
            if (e.running && !e.goal.m_8045_()) {
                e.running = false;
                e.goal.m_8041_();
            }
        }
        for (Entry e : entries) {
            if (e.running || !e.goal.m_8036_()) continue;
            Entry blocker = null;
            for (Entry other : entries) {
                if (other != e && other.running && shareFlag(e, other)) {
                    blocker = other;
                    break;
                }
            }
            if (blocker != null) {
                if (blocker.priority <= e.priority) continue;
                blocker.running = false;
                blocker.goal.m_8041_();
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : entries) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private static boolean shareFlag(Entry a, Entry b) {
        for (Goal.Flag flag : a.goal.m_7684_()) if (b.goal.m_7684_().contains(flag)) return true;
        return false;
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
