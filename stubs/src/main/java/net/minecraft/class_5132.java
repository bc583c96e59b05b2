/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.Map;

/** DefaultAttributeContainer. */
public class class_5132 {
    private final Map<class_1320, Double> values;

    class_5132(Map<class_1320, Double> values) {
        this.values = values;
    }

    public boolean method_27310(class_1320 attribute) {
        return values.containsKey(attribute);
    }

    public double method_26862(class_1320 attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("No attribute " + attribute);
        return value;
    }
}
