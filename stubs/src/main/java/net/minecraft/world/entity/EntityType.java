// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Spider> SPIDER = new EntityType<>("spider", Spider::new, 1.4F, 0.9F);
    public static final EntityType<Cat> CAT = new EntityType<>("cat", Cat::new, 0.6F, 0.7F);
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", null, 0.6F, 1.8F);
    public static final EntityType<Entity> ITEM = new EntityType<>("item", null, 0.25F, 0.25F);
    private final String id;
    private final EntityFactory<T> factory;
    final float width;
    final float height;

    private EntityType(String id, EntityFactory<T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** A new entity of this type in the level, not yet added to it; null for types spawned otherwise. */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String toShortString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
