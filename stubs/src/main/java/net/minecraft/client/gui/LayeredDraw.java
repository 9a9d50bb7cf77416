// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;

/** The GUI layers, drawn bottom to top each frame. */
public class LayeredDraw {
    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(Layer layer) {
        layers.add(layer);
        return this;
    }

    public void render(GuiGraphics graphics, DeltaTracker delta) {
        layers.forEach(layer -> layer.render(graphics, delta));
    }

    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker delta);
    }
}
