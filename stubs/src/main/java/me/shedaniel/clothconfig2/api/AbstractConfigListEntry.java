// Stand-in for Cloth Config (host stub): only what Surge calls and the host needs.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** One field of the screen: its label, the edited value and where saving writes it. */
public class AbstractConfigListEntry<T extends Comparable<T>> {
    private final Component fieldName;
    private final T min;
    private final T max;
    private final Consumer<T> saveConsumer;
    private T value;

    public AbstractConfigListEntry(Component fieldName, T value, T min, T max, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.min = min;
        this.max = max;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** A value outside the field's range is an error, and the field saves nothing. */
    public void save() {
        boolean inRange = (min == null || value.compareTo(min) >= 0) && (max == null || value.compareTo(max) <= 0);
        if (inRange && saveConsumer != null) saveConsumer.accept(value);
    }
}
