/* Stand-in of Minecraft 1.20.4 (intermediary names) for building and testing Entity Effects here; not the game. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** ToastManager: keeps the toasts shown. */
public class class_374 {
    public final List<class_370> toasts = new ArrayList<>();
}
