/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

/** MatrixStack. */
public class class_4587 {
    public void method_22903() {}

    public void method_22909() {}

    public void method_46416(float x, float y, float z) {}

    public void method_22904(double x, double y, double z) {}

    public void method_22905(float x, float y, float z) {}
}
