/*
 * Keeps looping working sounds for machine block entities, with one map entry per dimension,
 * position and machine kind. refresh builds the key and checks whether the machine is working.
 * When it is idle, refresh calls m_119609_ on any registered instance and drops the entry. When it
 * is working and no entry exists, or m_120403_ reports false for the stored one, refresh creates,
 * stores and hands a new instance to m_120367_. Each instance re-checks in its m_7788_ override
 * and removes itself when the level, dimension or machine no longer matches.
 */
package dev.valralio.client;

import dev.valralio.machine.BiologicalReplicationMixerBlockEntity;
import dev.valralio.machine.CellularDevelopmentRayBlockEntity;
import dev.valralio.machine.EmbryonicSynthesizerBlockEntity;
import dev.valralio.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class MachineLoopSound extends AbstractTickableSoundInstance {
	/**
	 * Shared by all instances; entries are added only in refresh and removed by refresh or
	 * stopAndForget.
	 */
	private static final Map<Key, MachineLoopSound> ACTIVE = new HashMap<>();

	private final Key key;
	private final Kind kind;

	private MachineLoopSound(SoundEvent sound, BlockEntity machine, Kind kind, Key key) {
		super(sound, SoundSource.BLOCKS, RandomSource.m_216327_());
		this.key = key;
		this.kind = kind;
		this.f_119578_ = true;
		this.f_119579_ = 0;
		this.f_119573_ = 1.0F;
		this.f_119574_ = 1.0F;
		this.f_119582_ = false;
		this.f_119580_ = SoundInstance.Attenuation.LINEAR;
		// Sound sits at the block centre: block (10, 64, -3) gives (10.5, 64.5, -2.5).
		this.f_119575_ = machine.m_58899_().m_123341_() + 0.5D;
		this.f_119576_ = machine.m_58899_().m_123342_() + 0.5D;
		this.f_119577_ = machine.m_58899_().m_123343_() + 0.5D;
	}

	public static void refresh(BlockEntity machine) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Without a client level or a level on the machine, nothing is started or stopped.
		if (minecraft.f_91073_ == null || machine.m_58904_() == null) {
			return;
		}
		Kind kind = Kind.of(machine);
		if (kind == null) {
			return;
		}
		// A fresh Key finds the stored entry because Key compares by value.
		Key key = new Key(machine.m_58904_().m_46472_(), machine.m_58899_().m_7949_(), kind);
		MachineLoopSound current = ACTIVE.get(key);
		if (!isWorking(machine, kind)) {
			if (current != null) {
				current.m_119609_();
				ACTIVE.remove(key);
			}
			return;
		}
		// The new instance replaces the map entry before it is handed over, so later lookups find
		// it.
		if (current == null || !minecraft.m_91106_().m_120403_(current)) {
			MachineLoopSound sound = new MachineLoopSound(kind.sound(), machine, kind, key);
			ACTIVE.put(key, sound);
			minecraft.m_91106_().m_120367_(sound);
		}
	}

	@Override
	public void m_7788_() {
		Minecraft minecraft = Minecraft.m_91087_();
		// Leaving the sound's dimension or losing the client level ends the loop.
		if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().equals(key.dimension)) {
			stopAndForget();
			return;
		}
		// The block entity is looked up again by position, so a removed or replaced machine fails
		// the isWorking check.
		BlockEntity machine = minecraft.f_91073_.m_7702_(key.pos);
		if (!isWorking(machine, kind)) {
			stopAndForget();
		}
	}

	private void stopAndForget() {
		m_119609_();
		// The two-argument remove drops the entry only if it still maps to this instance, so an
		// old sound cannot evict a newer one that refresh stored under the same key.
		ACTIVE.remove(key, this);
	}

	/**
	 * False for null and for a block entity of the wrong type for the kind; for the development
	 * ray, working means a target distance above 0.
	 */
	private static boolean isWorking(BlockEntity machine, Kind kind) {
		if (machine == null) {
			return false;
		}
		if (kind == Kind.MIXER) {
			return machine instanceof BiologicalReplicationMixerBlockEntity r && r.isActivelyProcessing();
		}
		if (kind == Kind.SYNTHESIZER) {
			return machine instanceof EmbryonicSynthesizerBlockEntity s && s.isActivelyProcessing();
		}
		return machine instanceof CellularDevelopmentRayBlockEntity r && r.activeTargetDistance() > 0;
	}

	private enum Kind {
		MIXER,
		SYNTHESIZER,
		DEVELOPMENT_RAY;

		/**
		 * Null for any other block entity, which refresh treats as nothing to do.
		 */
		static Kind of(BlockEntity machine) {
			if (machine instanceof BiologicalReplicationMixerBlockEntity) {
				return MIXER;
			}
			if (machine instanceof EmbryonicSynthesizerBlockEntity) {
				return SYNTHESIZER;
			}
			if (machine instanceof CellularDevelopmentRayBlockEntity) {
				return DEVELOPMENT_RAY;
			}
			return null;
		}

		/**
		 * Any kind other than MIXER or SYNTHESIZER gets the development ray sound.
		 */
		SoundEvent sound() {
			if (this == MIXER) {
				return ModSounds.BIOLOGICAL_REPLICATION_MIXER_WORKING.get();
			}
			if (this == SYNTHESIZER) {
				return ModSounds.EMBRYONIC_SYNTHESIZER_WORKING.get();
			}
			return ModSounds.CELLULAR_DEVELOPMENT_RAY_WORKING.get();
		}
	}

	/**
	 * equals and hashCode cover all three fields, so one position can hold separate entries for
	 * different kinds.
	 */
	private static final class Key {
		private final ResourceKey<Level> dimension;
		private final BlockPos pos;
		private final Kind kind;

		private Key(ResourceKey<Level> dimension, BlockPos pos, Kind kind) {
			this.dimension = dimension;
			this.pos = pos;
			this.kind = kind;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof Key k)) {
				return false;
			}
			return dimension.equals(k.dimension) && pos.equals(k.pos) && kind == k.kind;
		}

		@Override
		public int hashCode() {
			return Objects.hash(dimension, pos, kind);
		}
	}
}
