/*
 * Builds the editor's selection palettes for one world type: load fills static lists of
 * SelectionTile objects and hands them to PixelBuilder fields for utility tiles, solid tiles,
 * non-solid tiles and entities. Each add helper builds a tile at the cell under the shared
 * xIncrement/yIncrement cursor, appends it to one list and advances the cursor, so call order
 * fixes where each entry appears. Tiles use a 7-column grid of 40-pixel cells and entities a
 * 5-column grid of 50-pixel cells. resetIncrement restarts the cursor before each new list is laid
 * out. All state is static and carries over between calls to load.
 */
package newpack;

import java.util.ArrayList;

public class Assets {
	
	/**
	 * load fills only the list matching WORLD_TYPE, plus utilTiles. The world list is replaced
	 * with a fresh one partway through load, so the solid list already handed to PixelBuilder
	 * keeps only the solid entries.
	 */
	private static ArrayList<SelectionTile> desertTiles, factoryTiles, snowTiles, utilTiles;
	
	//npc related
	private static ArrayList<SelectionTile> entities;
	
	//grid position of the next tile in the selection panel
	private static int xIncrement, yIncrement;
	
	static{
		// Created once here. load clears and refills them or assigns new lists, so none of them is
		// null when load runs.
		desertTiles = new ArrayList<>();
		factoryTiles = new ArrayList<>();
		snowTiles = new ArrayList<>();
		utilTiles = new ArrayList<>();
		
		entities = new ArrayList<>();
	}
	
	/**
	 * WORLD_TYPE picks one of the three PixelBuilder.TYPE_* branches. Any other value adds only
	 * the utility tiles and the universal entities, and leaves selectionTilesSolid and
	 * selectionTilesNonSolid as they were. The cursor isn't reset on entry: the first util tile
	 * lands at (0,0) because the static ints start at zero and each completed load ends with
	 * resetIncrement.
	 */
	public static void load(int WORLD_TYPE) {
		// These may be the same list objects the previous load handed to PixelBuilder (utilTiles,
		// entities, and the last non-solid list), so code holding those PixelBuilder lists sees
		// them emptied here.
		desertTiles.clear();
		snowTiles.clear();
		factoryTiles.clear();
		utilTiles.clear();
		entities.clear();
		
		// Utility tiles are added for every world type and fill cells 0-2 of row 0: instakill at
		// (10,45), pathswitch at (50,45) and itemSpawn at (90,45).
		addUtilTile("util/instakill", false, false, 2, "All entities that collide with this Tile will die instantly. Used for gaps with no bottom");
		addUtilTile("util/pathswitch", false, false, 2, "Forces enemies to turn around when moving idle. They ignore it if they are following you.");
		addUtilTile("util/itemSpawn", false, false, 2, "This Tile places a random item spawner");
		
		// Restarts the grid so the solid palette also begins at (10,45). Positions are only
		// meaningful within one list, so util and solid entries share coordinates.
		resetIncrement();
		
		// Hands over the list object itself, which the clear at the start of the next load
		// empties.
		PixelBuilder.selectionTilesUtil = utilTiles;
		
		// In every world branch the two booleans are mirror then rotation, and the int is the
		// defaultZ given to SelectionTile.
		if(WORLD_TYPE == PixelBuilder.TYPE_DESERT) {
			
			//solid tiles
			
			addDesertTile("desert/sand_extra", false, true, 0, "Normal sand where you can walk on");
			addDesertTile("desert/sand_corner", true, false, 0, "Normal sand corners where you can walk on");
			addDesertTile("desert/sandstone_extra", false, true, 0, "Normal sandstone where you can walk on");
			addDesertTile("desert/sandstone_corner", false, true, 0, "Normal sandstone corners where you can walk on");
			addDesertTile("desert/sandstone_pillar", false, false, 0, "Sandstone Pillars are used for one-block wide sandstone pillars");
			addDesertTile("desert/sandstone_pillar_top", false, false, 0, "The top of a sandstone pillar");
			addDesertTile("desert/sandstone_pillar_bottom", false, false, 0, "The bottom of a sandstone pillar");
			// sandstone_slope is the 8th entry, so calcIncrement has already wrapped xIncrement
			// from 7 to 0 and raised yIncrement to 1, giving (0*40+10, 1*40+45) = (10,85).
			addDesertTile("desert/sandstone_slope", false, true, 0, "Sandstone slope. Does not have any special collision so be careful with it.");
			
			//destroyable tiles
			addDesertTile("desert/sandstone_break", false, false, 0, "Sandstone that can be destroyed by explosions");
			
			addDesertTile("desert/wall", false, false, 0, "Default wall");
			addDesertTile("desert/wall_corner", true, false, 0, "Default wall corner top");
			addDesertTile("desert/wall_corner_bottom", true, false, 0, "Default wall corner bottom");
			addDesertTile("desert/wall_sideways", false, false, 0, "Default wall sideways");
			
			addDesertTile("desert/wall_open_down", false, false, 0, "Wall that is opened at the bottom");
			addDesertTile("desert/wall_open_all", false, false, 0, "Wall that is opened completely");
			addDesertTile("desert/wall_open_up", false, false, 0, "Wall that is opened at the top");
			
			addDesertTile("misc/pillar_wood_plank", false, false, 0, "Default wood planks");
			addDesertTile("misc/crate", false, false, 0, "Default crate. Non-Destroyable");
			//destroyable tiles
			addDesertTile("desert/wall_sideways_break", false, false, 0, "Wall that can be destroyed by explosions");
			addDesertTile("desert/wall_break", false, false, 0, "Wall that can be destroyed by explosions");
			addDesertTile("misc/crate_break", false, false, 0, "Crate that can be destroyed by bullets or explosions");
			
			// Reset before publishing so that the non-solid list also starts at (10,45).
			resetIncrement();
			
			PixelBuilder.selectionTilesSolid = desertTiles;
			
			// Without this new list, the non-solid adds below would be appended to the solid list
			// just published. The old object remains reachable through selectionTilesSolid.
			desertTiles = new ArrayList<>();
			
			
			//non-solid tiles
			
			addDesertTile("desert/sand", false, false, 5, "Default sand that is used to fill non-walkable spaces");
			// Non-solid entries carry defaultZ values from 0 to 14, while every desert solid entry
			// above uses 0.
			addDesertTile("desert/sandstone", false, false, 5, "Default sandstone that is used to full non-walkable spaces");
			addDesertTile("desert/sandstone_gradient", false, true, 0, "A gradient that is used to create a smooth transition from sandstone to sand");
			addDesertTile("desert/sandstone_slope_gradient", false, true, 0, "Same as normal gradient");
			addDesertTile("desert/sandstone_background", false, false, 10, "Default background for sandstone caves");
			addDesertTile("desert/sandstone_bg_corner", false, true, 10, "Default background gradient for sandstone caves");
			addDesertTile("desert/wall_background", false, false, 10, "Default background for brick houses");
			addDesertTile("desert/rock", false, false, 6, "Decorative block");
			addDesertTile("desert/lowgrass", false, false, 5, "Decorative block");
			addDesertTile("misc/ladder_wood", false, false, 1, "Can be climbed by the player");
			addDesertTile("misc/pillar_wood", false, false, 5, "Decorative pillar. Often used for wooden planks");
			
			addDesertTile("misc/barbedwire", false, false, 2, "Gives contact damage");
			
			// Background entries go into the same non-solid list and take the next grid cells, but
			// have mirror and rotation off and forceSize set.
			addDesertBackgroundTile("desert/palm_1", 12, "Decorative scenery");
			addDesertBackgroundTile("desert/palm_2", 12, "Decorative scenery");
			addDesertBackgroundTile("desert/palm_3", 12, "Decorative scenery");
			addDesertBackgroundTile("desert/cactus_1", 10, "Decoravity scenery");
			addDesertBackgroundTile("desert/cactus_2", 10, "Decorative scenery");
			addDesertBackgroundTile("desert/cactus_3", 10, "Decorative scenery");
			addDesertBackgroundTile("desert/rock_1", 11, "Decorative scenery");
			addDesertBackgroundTile("desert/dune", 14, "Decorative scenery");
			addDesertBackgroundTile("desert/pyramid", 14, "Decorative scenery");
			
			// desertTiles still points at this list, so the clear at the top of the next load
			// empties it.
			PixelBuilder.selectionTilesNonSolid = desertTiles;
			
		}else if(WORLD_TYPE == PixelBuilder.TYPE_SNOW){
			
			//solid snow
			
			addSnowTile("snow/snow_extra", false, true, 0, "Default snow that you can walk on");
			addSnowTile("snow/snow_corner", false, true, 0, "Default snow corner that you can walk on");
			
			addSnowTile("snow/ice_coating", false, true, 0, "Ice coating is used at the top of ice blocks to prevent the player from falling through them");
			addSnowTile("snow/ice_coating_dark", false, true, 0, "Ice coating dark is used for ice caves");
			
			//destroyable tiles
			addSnowTile("snow/ice_cave_break", false, false, 0, "This block can be destroyed by explosions");
			addSnowTile("snow/ice_cave_break2", false, false, 0, "This block can be destroyed by explosions");
			
			addSnowTile("snow/pillar_wood_plank", false, false, 0, "Default plank that you can walk on");
			addSnowTile("snow/crate", false, false, 0, "Default crate. Non-Destroyable");
			//destroyable tiles
			addSnowTile("snow/crate_break", false, false, 0, "This crate can be destroyed by bullets or explosions");
			
			// Same sequence as in the desert branch: reset the cursor, publish the solid list,
			// then start a new list for non-solid tiles.
			resetIncrement();
			
			PixelBuilder.selectionTilesSolid = snowTiles;
			
			// Keeps the non-solid snow tiles out of the solid list just published.
			snowTiles = new ArrayList<>();
			
			
			//non-solid snow
			
			addSnowTile("snow/snow", false, false, 5, "Default snow that is used to fill non-walkable spaces");
			
			addSnowTile("snow/ice", false, false, 5, "Default Ice. Non-solid. Must be coated with ice-coating");
			addSnowTile("snow/ice_gradient", false, true, 0, "Ice gradient is used for a smooth transition between snow and ice");
			addSnowTile("snow/ice_gradient_corner", false, true, 0, "Same as normal ice gradient except for corners");
			addSnowTile("snow/ice_background", false, false, 10, "Background for ice caves");
			addSnowTile("snow/ice_background_gradient", false, true, 10, "Background gradient for ice caves");
			
			addSnowTile("snow/ice_cave", false, false, 5, "Default Ice Cave Block. Non-Solid. Must be coated with ice_coating_dark");
			addSnowTile("snow/ice_cave_gradient", false, true, 5, "Used for smooth transition between snow and cave");
			addSnowTile("snow/ice_cave_gradient_corner", false, true, 5, "Same as normal gradient");
			
			addSnowTile("snow/ladder", false, false, 1, "Can be climbed by the player");
			
			addSnowTile("snow/ice_spikes", false, false, 2, "Gives contact damage to all entities");
			addSnowTile("snow/ice_spikes_flipped", false, false, 2, "Gives contact damage to all entities");
			
			addSnowTile("snow/pillar_wood", false, false, 5, "Decorative pillar. Often used for the wooden planks");
			addSnowTile("snow/grass", false, false, 3, "Decorative grass");
			
			// Snow background tiles follow the plain non-solid tiles in the same list, with mirror
			// and rotation off.
			addSnowBackgroundTile("snow/snowhills", 14, "Decorative scenery");
			addSnowBackgroundTile("snow/snowbg", 14, "Decorative scenery");
			addSnowBackgroundTile("snow/evergreen", 12, "Decorative scenery");
			addSnowBackgroundTile("snow/evergreen_group", 12, "Decorative scenery");
			addSnowBackgroundTile("snow/icicle_group", 9, "Decorative scenery");
			
			// snowTiles still refers to this list, so the next load's clear empties it.
			PixelBuilder.selectionTilesNonSolid = snowTiles;
			
		}else if(WORLD_TYPE == PixelBuilder.TYPE_FACTORY){
			
			//solid factory
			
			addFactoryTile("factory/concrete_extra", false, true, 0, "Default Concrete that you can walk on");
			addFactoryTile("factory/concrete_corner", false, true, 0, "Default Concrete corner that you can walk on");
			
			addFactoryTile("factory/concrete_doublecorner", false, false, 0, "Default Concrete double corner that you can walk on");
			
			addFactoryTile("factory/frame", false, false, 0, "Default block that you can walk on. Often used for intersections on steel beams");
			addFactoryTile("factory/frame_bottom", false, false, 0, "Normal factory floor");
			
			addFactoryTile("factory/steel_frame", false, false, 0, "Default steel frame that you can walk on");
			addFactoryTile("factory/steel_frame_end_destroyed", false, true, 0, "Destroyed end of a steel frame");
			
			addFactoryTile("factory/steel_frame_sideways", false, false, 0, "Sideways steel frame");
			addFactoryTile("factory/steel_crossframe", false, false, 0, "Steel frame with another texture");
			addFactoryTile("factory/steel_crossframe_sideways", false, false, 0, "Steel frame with another texture");
			
			addFactoryTile("factory/pipe", false, false, 0, "Default pipe that you can walk on");
			addFactoryTile("factory/pipe_sideways", false, false, 0, "Default pipe that you can walk on");
			addFactoryTile("factory/pipe_corner", false, true, 0, "Default pipe corner that you can walk on");
			addFactoryTile("factory/pipe_end", false, true, 0, "End of a pipe");
			addFactoryTile("factory/pipe_wheel", false, false, 0, "Decorative wheel that can be put on a pipe");
			
			addFactoryTile("factory/steel_platform", false, false, 0, "Steel platform that you can walk on");
			addFactoryTile("factory/steel_platform_deco", false, false, 0, "Same as steel platform");
			
			addFactoryTile("factory/glass", false, false, 0, "Glass can be destroyed by bullets or explosions");
			addFactoryTile("factory/glass_sideways", false, false, 0, "Glass can be destroyed by bullets or explosions");
			
			addFactoryTile("factory/crate", false, false, 0, "Default crate. Non-Destroyable");
			//destroyable tiles
			addFactoryTile("factory/crate_break", false, false, 0, "Crate that can be destroyed by bullets or explosions");
			
			addFactoryTile("factory/assembly_line", false, false, 0, "Assembly line. Always moves left");
			
			// attention_sign is the 23rd solid factory entry. Index 22 is 3 rows of 7 plus 1, so
			// it sits at (1*40+10, 3*40+45) = (50,165).
			addFactoryTile("factory/attention_sign", false, false, 0, "Solid, decorative attention sign");
			
			resetIncrement();
			
			PixelBuilder.selectionTilesSolid = factoryTiles;
			
			// Separates the factory non-solid list from the solid list just published.
			factoryTiles = new ArrayList<>();
			
			//non-solid factory
			
			addFactoryTile("factory/concrete", false, false, 5, "Non-solid concrete to fill the non-walkable spaces");
			
			addFactoryTile("factory/concrete_corner_transition", false, true, 5, "transition block for corners");
			addFactoryTile("factory/concrete_transition_double", false, false, 5, "double transition block for corners");
			
			addFactoryTile("factory/laser", false, false, 2, "Laser that damages entities like barbed wire");
			addFactoryTile("factory/laser_edge", true, false, 2, "Laser edge that should be placed on walls");
			
			addFactoryTile("factory/metal_bg", false, false, 10, "Default metal background");
			addFactoryTile("factory/metal_bg_side", false, true, 10, "Default side metal background");
			addFactoryTile("factory/metal_bg_corner", false, true, 10, "Default corner metal background");
			addFactoryTile("factory/metal_bg_window", false, false, 10, "Default background window");
			addFactoryTile("factory/metal_bg_deco", false, false, 10, "Decorative background block");
			addFactoryTile("factory/metal_bg_deco_corner", false, false, 10, "Decorative background corner block");
			
			addFactoryTile("factory/metal_bg_deco_extra", false, false, 10, "Decorative deco extra block");
			addFactoryTile("factory/metal_bg_deco2_extra", false, false, 10, "Decorativ deco extra block");
			
			// Background and plain factory tiles are interleaved, and each takes the next cell, so
			// the palette shows them in exactly this call order.
			addFactoryBackgroundTile("factory/steel_framing_bg", 5, "Big background steel framing");
			
			addFactoryTile("factory/steel_pillar", false, false, 5, "decorative steel pillar. Used for decoration of steel platform");
			
			addFactoryBackgroundTile("factory/bg_crates", 8, "Decorative background crates");
			addFactoryBackgroundTile("factory/bg_crates_alt", 8, "Decorative alternative background crates");
			
			addFactoryTile("factory/bg_pipe", false, false, 9, "Decorative background pipe");
			addFactoryTile("factory/bg_pipe_sideways", false, false, 9, "Decorative background sideway pipe");
			addFactoryTile("factory/bg_pipe_corner", false, true, 9, "Decorative background corner pipe");
			addFactoryTile("factory/bg_pipe_special", false, true, 9, "Decorative special background pipe");
			
			addFactoryTile("factory/ladder", false, false, 1, "Ladder that the player can climb on");
			
			addFactoryBackgroundTile("factory/fuel_tank", 8, "Decorative scenery");
			addFactoryBackgroundTile("factory/fuel_tank_up", 8, "Decorative scenery");
			addFactoryBackgroundTile("factory/fuel_tank_up_bg", 8, "Decorative scenery");
			addFactoryBackgroundTile("factory/fuel_tank_up2", 8, "Decorative scenery");
			addFactoryBackgroundTile("factory/fuel_tank_up2_bg", 8, "Decorative scenery");
			
			addFactoryBackgroundTile("factory/auto_shooter_base", 4, "Aims at the player and shoots explosive bullets");
			
			addFactoryBackgroundTile("factory/bigsaw", 4, "Does contact damage");
			
			addFactoryTile("factory/sawHolder", false, false, 3, "Decorative block that holds the saw");
			addFactoryTile("factory/sawHolderEnd", false, false, 3, "Decorative block that holds the saw");
			
			addFactoryBackgroundTile("factory/metal_bg_slope", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_slope_alt", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_slope_alt2", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_slope_alt3", 10, "Decorative scenery");
			
			addFactoryBackgroundTile("factory/metal_bg_hole", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_hole2", 10, "Decorative scenery");
			
			addFactoryBackgroundTile("factory/metal_bg_up", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_up1", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_up2", 10, "Decorative scenery");
			addFactoryBackgroundTile("factory/metal_bg_up3", 10, "Decorative scenery");
			
			addFactoryBackgroundTile("factory/cool_tower", 13, "Decorative scenery");
			
			addFactoryBackgroundTile("factory/outside_bg", 13, "Decorative scenery");
			
			// factoryTiles still points at this list and is emptied by the next load's clear.
			PixelBuilder.selectionTilesNonSolid = factoryTiles;
			
		}
		
		// Entities have their own grid, restarted here so the first world-specific entity sits at
		// (15,45).
		resetIncrement();
		
		//ENTITIES:
		
		//desert entities
		if(WORLD_TYPE == PixelBuilder.TYPE_DESERT) {
			// World-specific entities come first and the universal ones follow in the cells after
			// them. With 4 desert entities, the player lands at index 4, (4*50+15, 45) = (215,45).
			addEntity("entity/stalactite", 7, "Falls down once the player walks beneath it");
			addEntity("entity/door", 5, "Can be destroyed by bullets or explosions");
			
			addEntity("entity/fallPlatform", 17, "Falls down after the player has collided with it");
			addEntity("entity/movePlatform", 8, "Moves left and right in a pattern");
			
		//snow entities
		}else if(WORLD_TYPE == PixelBuilder.TYPE_SNOW) {
			// Five snow entities fill row 0 exactly, so the cursor has wrapped and the player
			// starts row 1 at (15,95).
			addEntity("entity/icicle", 20, "Falls down once the player walks beneath it");
			addEntity("entity/snowball", 21, "Can be pushed by the player");
			
			addEntity("entity/hugeman", 22, "Outdated Enemy. Still works but not recommended.");
			
			// movePlatform (8) and fallPlatform (17) appear in both the desert and snow branches.
			// Only one branch runs per load, so each of these ids appears once in the entities
			// list.
			addEntity("entity/movePlatform", 8, "Moves left and right in a pattern");
			addEntity("entity/fallPlatform", 17, "Falls down after the player has collided with it");
			
		//factory entities
		}else if(WORLD_TYPE == PixelBuilder.TYPE_FACTORY) {
			
			addEntity("entity/movePlatformVertical", 32, "Follows a set path vertically");
			addEntity("entity/movePlatformHorizontal", 33, "Follow a set path horizontally");
			
			addEntity("entity/stomperMedium", 34, "Stomps on the player/entities");
			
			addEntity("entity/crowbarman", 35, "A weaker knifeman");
			addEntity("entity/laserman", 36, "Shoots lasers");
			addEntity("entity/beamman", 37, "Shoots giant laser shoots");
			
			
			// Six factory entities leave the cursor at index 6 (x=1, y=1). These four steps add
			// nothing but move it to index 10 (x=0, y=2), so the universal entities start a fresh
			// row at (15,145).
			calcEntityIncrement();
			calcEntityIncrement();
			calcEntityIncrement();
			calcEntityIncrement();
		}
		
		//universal entity tiles
		
		addEntity("entity/player", 1, "The default player. Needs to be in every level");
		// The entries from the player onward are added for every WORLD_TYPE. When no branch
		// matched, they start at (15,45).
		addEntity("entity/gunman", 2, "");	
		
		addEntity("entity/dollar", 4, "75$ Item. Can be picked up");
		addEntity("entity/mine", 6, "Activates once the player walks over it. Explodes shortly after");
		
		addEntity("entity/fatman", 9, "Shoots left and right for set intervals");
		
		addEntity("entity/oildrum", 10, "Can be shot at. Explodes if taken enough damage");
		addEntity("entity/heart", 11, "1 Heart. Can be picked up by the player.");
		
		addEntity("entity/rocketman", 12, "Shoots homing rockets at the player");
		
		addEntity("entity/grenademan", 13, "Throws grenades at the player");
		
		addEntity("entity/flameman", 14, "Shoots flames at the player");
		addEntity("entity/trampoline", 15, "Increases the players jump height");
		
		addEntity("entity/commander", 16, "Throws flamegrenades and shoots at the player");
		
		addEntity("entity/snipermanLeft", 18, "Aims at the player and shoots high speed bullets with lots of damage. Only looks one direction");
		addEntity("entity/snipermanRight", 19, "Aims at the player and shoots high speed bullets with lots of damage. Only loos on direction");
		
		addEntity("entity/shotgunman", 23, "Shoots three bullets at the player");
		
		addEntity("entity/flamegrenademan", 24, "Throws flame grenades at the player");
		
		addEntity("entity/saw", 25, "Moves left and right. Path has to be limited by pathswitch blocks");
		addEntity("entity/sawUp", 26, "Moves up and down. Path has to be limited by pathswitch blocks");
		
		addEntity("entity/ultraman", 27, "Shoots tons of bullets at the player");
		addEntity("entity/knifeman", 28, "Charges the player and gives contact damage");
		
		addEntity("entity/sideBoosterLeft", 29, "Catapults the player left");
		addEntity("entity/sideBoosterRight", 30, "Catapults the player right");
		
		addEntity("entity/hyperman", 31, "Shoots three rockets at the player");
		
		// Leaves the cursor at (0,0) for the next load, which doesn't reset it before adding its
		// first util tile.
		resetIncrement();
		
		// As with utilTiles, the list object itself is handed over, and the next load's clear
		// empties it.
		PixelBuilder.selectionEntities = entities;
		
	}
	
	/**
	 * Places the entity in the 5-column, 50-pixel grid at (x*50+15, y*50+45), with defaultZ 0,
	 * mirror and rotation off and the given id, then advances with calcEntityIncrement. For
	 * example, cursor (2,1) gives (115,95).
	 */
	private static void addEntity(String path, int id, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 50 + 15, yIncrement * 50 + 45, path, 0, false, false, id, desc);
		entities.add(tile);
		calcEntityIncrement();
	}
	
	/**
	 * Cell (x, y) of the 7-column, 40-pixel grid maps to (x*40+10, y*40+45), and the id is fixed
	 * at 0. For example, cursor (6,2) gives (250,125). The util, snow and factory helpers use the
	 * same layout.
	 */
	private static void addDesertTile(String path, boolean mirror, boolean rotation, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, mirror, rotation, 0, desc);
		desertTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Same as addDesertTile, but appends to factoryTiles.
	 */
	private static void addFactoryTile(String path, boolean mirror, boolean rotation, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, mirror, rotation, 0, desc);
		factoryTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Same placement as addFactoryTile, but mirror and rotation are always off. forceSize is set before
	 * scaleImages runs.
	 */
	private static void addFactoryBackgroundTile(String path, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, false, false, 0, desc);
		tile.forceSize = true;
		tile.scaleImages();
		factoryTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Desert counterpart of addFactoryBackgroundTile that appends to desertTiles.
	 */
	private static void addDesertBackgroundTile(String path, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, false, false, 0, desc);
		tile.forceSize = true;
		tile.scaleImages();
		desertTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Snow counterpart of addFactoryBackgroundTile that appends to snowTiles.
	 */
	private static void addSnowBackgroundTile(String path, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, false, false, 0, desc);
		tile.forceSize = true;
		tile.scaleImages();
		snowTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Same layout as addDesertTile, appending to snowTiles.
	 */
	private static void addSnowTile(String path, boolean mirror, boolean rotation, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, mirror, rotation, 0, desc);
		snowTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Same layout as addDesertTile, appending to utilTiles, which is published once per load.
	 */
	private static void addUtilTile(String path, boolean mirror, boolean rotation, int defaultZ, String desc) {
		SelectionTile tile = new SelectionTile(xIncrement * 40 + 10, yIncrement * 40 + 45, path, defaultZ, mirror, rotation, 0, desc);
		utilTiles.add(tile);
		calcIncrement();
	}
	
	/**
	 * Moves one cell right and wraps after the 7th column, so (6, y) becomes (0, y+1). Columns
	 * stay in 0..6, and rows keep growing until resetIncrement.
	 */
	private static void calcIncrement() {
		xIncrement++;
		if(xIncrement >= 7) {
			yIncrement ++;
			xIncrement = 0;
		}
	}
	
	/**
	 * Same stepping as calcIncrement but wraps after 5 columns, so (4,0) becomes (0,1) and columns
	 * stay in 0..4.
	 */
	private static void calcEntityIncrement() {
		xIncrement++;
		if(xIncrement >= 5) {
			yIncrement++;
			xIncrement = 0;
		}
	}
	
	/**
	 * Called before each new list is laid out and at the end of load.
	 */
	private static void resetIncrement() {
		xIncrement = 0;
		yIncrement = 0;
	}

}
