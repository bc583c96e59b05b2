/* Stand-in of Fabric Loader / Fabric API for building and testing Entity Effects here; not the real library. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.AbstractList;
import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {}

    /** The screen's widgets; adding one adds it to the screen. */
    public static List<class_339> getButtons(class_437 screen) {
        List<class_364> children = screen.method_25396();
        return new AbstractList<>() {
            private List<class_339> widgets() {
                return children.stream().filter(c -> c instanceof class_339).map(c -> (class_339) c).toList();
            }

            @Override
            public class_339 get(int index) {
                return widgets().get(index);
            }

            @Override
            public int size() {
                return widgets().size();
            }

            @Override
            public void add(int index, class_339 widget) {
                children.add(widget);
            }
        };
    }
}
