// Stand-in for Minecraft's Entity: an id, a position in a level, a tick count and Fabric's attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private boolean shiftKeyDown;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Component getName() {
        // The type's plain name here; the game gives the custom name when one is set, otherwise
        // the translated type name.
        return Component.literal(type.name());
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Only the three coordinates change here; the game also moves the bounding box and updates the
     * block position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public double distanceToSqr(Entity other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void tick() {
        // Only counts ticks here; the game's entity tick also handles fire, water and portals.
        tickCount++;
    }

    /** Creates the value with the type's initializer when none is attached; a type without one throws. */
    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(AttachmentType<A> attachment) {
        if (attachment.initializer() == null) throw new IllegalArgumentException("No initializer for " + attachment.identifier());
        return (A) attachments.computeIfAbsent(attachment, ignored -> attachment.initializer().get());
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrElse(AttachmentType<A> attachment, A defaultValue) {
        return (A) attachments.getOrDefault(attachment, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> attachment, A value) {
        return (A) (value == null ? attachments.remove(attachment) : attachments.put(attachment, value));
    }

    public <A> A removeAttached(AttachmentType<A> attachment) {
        return setAttached(attachment, null);
    }

    /** What the game does on respawn: the attachments marked copyOnDeath move to the new entity. */
    public void copyAttachmentsOnDeath(Entity original) {
        original.attachments.forEach((attachment, value) -> {
            if (attachment.copyOnDeath()) attachments.put(attachment, value);
        });
    }
}
