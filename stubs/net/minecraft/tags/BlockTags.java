// Stand-in for the Minecraft 1.20.1 API (BlockTags), written for this mod only.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

/**
 * Members are fixed here; in Minecraft these tags load from data packs, which may change them.
 */
public class BlockTags {
    // FLOWERS
    public static final TagKey<Block> f_13041_ = TagKey.vanilla("block", "flowers",
            "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
            "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose",
            "torchflower", "sunflower", "lilac", "peony", "rose_bush", "pitcher_plant", "flowering_azalea_leaves",
            "flowering_azalea", "mangrove_propagule", "cherry_leaves", "pink_petals", "spore_blossom");
    // CROPS
    public static final TagKey<Block> f_13073_ = TagKey.vanilla("block", "crops",
            "beetroots", "carrots", "potatoes", "wheat", "melon_stem", "pumpkin_stem", "torchflower_crop", "pitcher_crop");
    // SAPLINGS
    public static final TagKey<Block> f_13104_ = TagKey.vanilla("block", "saplings",
            "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling", "acacia_sapling",
            "dark_oak_sapling", "azalea", "flowering_azalea", "mangrove_propagule", "cherry_sapling");
}
