/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** ContainerWidget. */
public abstract class class_9017 extends class_339 implements class_4069 {
    protected class_9017(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }
}
