/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** SpawnGroup. */
public enum class_1311 {
    MONSTER("monster"), CREATURE("creature"), MISC("misc");

    private final String name;

    class_1311(String name) {
        this.name = name;
    }

    public String method_6133() {
        return name;
    }
}
