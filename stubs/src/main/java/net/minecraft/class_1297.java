/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Entity: a type, a world and its command tags. */
public abstract class class_1297 {
    private final class_1299<?> type;
    private final Set<String> commandTags = new HashSet<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }
}
