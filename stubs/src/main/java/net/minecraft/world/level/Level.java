// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Blocks set in a map over a flat ground (bedrock at y -64, stone, dirt, grass at y 64), the
 * entities, and a record of the sounds and particles the level played.
 */
public abstract class Level {
    /**
     * Every level here is a flat test world whose blocks live in a map, unlike Minecraft, which
     * reads chunks.
     */
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final RandomSource random;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    protected final List<Entity> entities;
    private final Map<Long, BlockState> blocks;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected long gameTime;
    protected long dayTime;
    private Holder<Biome> biome = new Holder<>(new Biome(), ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")));

    protected Level(ResourceKey<Level> dimension, long seed) {
        this(dimension, false, seed, new HashMap<>(), new ArrayList<>());
    }

    /** A client copy that shares the blocks and entities of the server's level. */
    protected Level(Level server) {
        this(server.dimension, true, server.dimension.hashCode(), server.blocks, server.entities);
    }

    private Level(ResourceKey<Level> dimension, boolean clientSide, long seed, Map<Long, BlockState> blocks, List<Entity> entities) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = RandomSource.create(seed);
        this.blocks = blocks;
        this.entities = entities;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public int getSeaLevel() {
        return 63;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.ALL;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        if (state != null) return state;
        int y = pos.getY();
        // Any position not set in the map falls back to fixed layers. For example, y 62 gives
        // dirt, y 64 gives grass, and y 65 gives air.
        return (y == -64 ? Blocks.BEDROCK : y < -64 || y > 64 ? Blocks.AIR : y == 64 ? Blocks.GRASS_BLOCK : y > 60 ? Blocks.DIRT : Blocks.STONE).defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Unlike Minecraft, this stub only stores the state and always returns true. It sends no
        // neighbour or client updates, and it does not refuse positions outside the build height.
        blocks.put(pos.asLong(), state);
        return true;
    }

    /** The position just above the highest block of the column that the height map counts. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(pos.getX(), y, pos.getZ())))) return new BlockPos(pos.getX(), y + 1, pos.getZ());
        }
        return new BlockPos(pos.getX(), getMinBuildHeight(), pos.getZ());
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeightmapPos(Heightmap.Types.WORLD_SURFACE, pos).getY();
    }

    /** Sky light only: 15 under open sky, else 0. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return canSeeSky(pos) ? 15 : 0;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // The same biome is returned for every position, unlike Minecraft, where it varies with
        // the position.
        return biome;
    }

    public void setBiome(ResourceKey<Biome> key) {
        biome = new Holder<>(new Biome(), key);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded, and the excluded player is ignored. Minecraft sends it to
        // nearby players other than that one.
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Only the particle options are kept, and the position and speed are dropped.
        particles.add(particle);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) if (type.isInstance(entity) && box.intersects(entity.getBoundingBox())) found.add(type.cast(entity));
        return found;
    }

    public boolean addFreshEntity(Entity entity) {
        // The entity is added before the event is posted, and a cancelled event does not remove
        // it. NeoForge skips a cancelled entity.
        entities.add(entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    /** Posts ExplosionEvent.Detonate with the entities in reach; the host's explosions break no blocks. */
    public Explosion explode(Entity source, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(x, y, z);
        AABB reach = new AABB(x, y, z, x, y, z).inflate(radius * 2.0F);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, getEntitiesOfClass(Entity.class, reach)));
        return explosion;
    }

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        @Override
        public String toString() {
            return String.format("%s at %.1f %.1f %.1f volume %.2f pitch %.2f", sound.getLocation(), x, y, z, volume, pitch);
        }
    }
}
