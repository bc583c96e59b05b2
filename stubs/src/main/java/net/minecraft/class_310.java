/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.Nullable;

/** MinecraftClient: the current screen, queued tasks, toasts, and no world at the title screen. */
public class class_310 implements Executor {
    public @Nullable class_638 field_1687;
    /** Stand-in: the screen shown. */
    public @Nullable class_437 currentScreen;
    final class_327 textRenderer = new class_327();
    private final class_374 toastManager = new class_374();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final int width;
    private final int height;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void method_1507(@Nullable class_437 screen) {
        if (currentScreen != null) currentScreen.method_25432();
        currentScreen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public class_374 method_1566() {
        return toastManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Stand-in: one client tick runs the queued tasks, then ticks the screen. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (currentScreen != null) currentScreen.method_25393();
    }
}
