/*
 * Checks the rules behind placing, editing and viewing a world by calling the model's static
 * methods directly on PixelBuilder.tileList. Helpers build 32 by 32 tiles straight into the list,
 * then rerun calcAdditionalConvenientStuff as placing does and read back the resulting state or
 * the pieces it added. Each test clears only the tile list, so camera, key flags and palettes
 * carry over from earlier tests.
 */
package newpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules that placing, editing and looking at a world rest on; no window is opened.
 */
class RulesTest {
	static {
		// Set in the static initialiser, before any test touches AWT, so the toolkit starts
		// without a screen.
		System.setProperty("java.awt.headless", "true");
	}
	
	@BeforeEach
	void emptyWorld() {
		// Only the tile list is reset; Cam, PixelInput and the palettes keep whatever earlier
		// tests left.
		PixelBuilder.tileList.clear();
	}
	
	@Test
	void cornerStatesFromNeighbours() {
		// Neighbours are given as cells: right, left, below, above.
		assertEquals(Tile.IMG_0, placed("desert/sandstone_corner", "left", "below"));
		// With sand only on its left, a sandstone corner turns to IMG_90; with sand both left and
		// below it stays at IMG_0.
		assertEquals(Tile.IMG_90, placed("desert/sandstone_corner", "left"));
		assertEquals(Tile.IMG_270, placed("snow/snow_corner", "right", "below"));
		assertEquals(Tile.IMG_180, placed("desert/sandstone_corner"));
		assertEquals(Tile.IMG_MIR, placed("desert/sand_corner"));
		assertEquals(Tile.IMG_0, placed("desert/sand_corner", "right"));
		assertEquals(Tile.IMG_MIR, placed("desert/wall_corner_bottom", "right"));
		assertEquals(Tile.IMG_0, placed("desert/wall_corner_bottom", "left"));
		assertEquals(Tile.IMG_MIR, placed("desert/wall_corner", "left"));
		assertEquals(Tile.IMG_180, placed("factory/concrete_corner", "left"));
		assertEquals(Tile.IMG_0, placed("factory/concrete_corner_transition", "left"));
		assertEquals(Tile.IMG_0, placed("factory/concrete_corner", "right", "below"));
		assertEquals(Tile.IMG_180, placed("factory/steel_frame_end_destroyed", "left"));
		assertEquals(Tile.IMG_90, placed("factory/steel_frame_end_destroyed", "below"));
		// Only zPlane 0 neighbours count.
		PixelBuilder.tileList.clear();
		// The sand on the right sits in plane 3 and is ignored, so the corner gets the same
		// IMG_MIR as with no neighbour at all.
		block("desert/sand", 352, 320).zPlane = 3;
		assertEquals(Tile.IMG_MIR, state(block("desert/sand_corner", 320, 320)));
		// A drag turns a block that can rotate by its direction.
		Tile dragged = block("desert/sand_extra", 320, 320);
		dragged.canRotate = true;
		// A width of 64 with a height of -64, dragged right and up, gives IMG_180; both negative
		// gives IMG_90.
		dragged.calcAdditionalConvenientStuff(320, 320, 64, -64);
		assertEquals(Tile.IMG_180, dragged.state);
		dragged.calcAdditionalConvenientStuff(320, 320, -64, -64);
		assertEquals(Tile.IMG_90, dragged.state);
	}
	
	@Test
	void wallOpensTheSidewaysWallsBesideIt() {
		block("desert/wall_sideways", 320, 288);
		block("desert/wall_sideways", 320, 384);
		Tile wall = block("desert/wall", 320, 320);
		// The wall spans two cells, from 320 to 384, so the sideways walls at 288 and 384 touch
		// its top and its bottom.
		wall.setDimAndPos(new Point(320, 320), new Dimension(32, 64));
		wall.calcAdditionalConvenientStuff(320, 320, 32, 64);
		// The sideways walls stay; a new open-down piece is added at the upper one and an open-up
		// piece at the lower one.
		assertEquals(List.of("desert/wall_sideways 320 288", "desert/wall_sideways 320 384", "desert/wall 320 320", "desert/wall_open_down 320 288", "desert/wall_open_up 320 384"), tiles());
		
		// Pieces already open one way become open both ways; fully open ones are left alone.
		PixelBuilder.tileList.clear();
		block("desert/wall_sideways", 320, 288);
		block("desert/wall_open_up", 320, 288);
		block("desert/wall_sideways", 320, 352);
		block("desert/wall_open_all", 320, 352);
		// The piece already open upward at 288 gets an open-all piece added at that cell; the one
		// already open both ways at 352 gets nothing new.
		state(block("desert/wall", 320, 320));
		assertEquals(List.of("desert/wall_sideways 320 288", "desert/wall_open_up 320 288", "desert/wall_sideways 320 352", "desert/wall_open_all 320 352", "desert/wall_open_all 320 288", "desert/wall 320 320"), tiles());
	}
	
	@Test
	void rotateAndFlipCycles() {
		Tile tile = new Tile();
		tile.canRotate = true;
		int[] rotations = new int[5];
		for (int i = 0; i < 5; i++) {
			tile.rotate();
			rotations[i] = tile.state;
		}
		// rotate steps the state through 0, 1, 2, 3 and back to 0.
		assertEquals("[1, 2, 3, 0, 1]", java.util.Arrays.toString(rotations));
		tile.flip();
		// Without canMirror, flip leaves the state as it was.
		assertEquals(Tile.IMG_90, tile.state);
		tile.canMirror = true;
		tile.flip();
		// With canMirror, flip turns a rotated state to IMG_0, and then toggles between IMG_0 and
		// IMG_MIR.
		assertEquals(Tile.IMG_0, tile.state);
		tile.flip();
		assertEquals(Tile.IMG_MIR, tile.state);
		tile.rotate();
		// rotate from IMG_MIR goes to IMG_0.
		assertEquals(Tile.IMG_0, tile.state);
		tile.canRotate = false;
		tile.flip();
		tile.rotate();
		// With canRotate off, flip still mirrors while rotate does nothing.
		assertEquals(Tile.IMG_MIR, tile.state);
	}
	
	@Test
	void camStaysInTheWorld() {
		Cam.X = 10;
		Cam.Y = 7670;
		PixelInput.keyLEFT = true;
		PixelInput.keyDOWN = true;
		Cam.doMovement();
		// X cannot go below 0, and Y moving down from 7670 stops at 7680.
		assertEquals(new Point(0, 7680), new Point(Cam.X, Cam.Y));
		Cam.X = 95990;
		PixelInput.keyLEFT = false;
		PixelInput.keyDOWN = false;
		PixelInput.keyRIGHT = true;
		PixelInput.keyUP = true;
		Cam.doMovement();
		// X moving right from 95990 stops at 96000, and Y moving up leaves 7680 by one 32-pixel
		// step.
		assertEquals(new Point(96000, 7648), new Point(Cam.X, Cam.Y));
		PixelInput.keyLEFT = true;
		PixelInput.keyDOWN = true;
		Cam.doMovement();
		// With opposite keys held on both axes the camera stays put.
		assertEquals(new Point(96000, 7648), new Point(Cam.X, Cam.Y));
	}
	
	@Test
	void infoWindowCounts() {
		block("desert/sand", 0, 0);
		block("desert/sand", 32, 0).zPlane = 5;
		entity("entity/gunman", 2);
		entity("entity/dollar", 4).zPlane = 2;
		entity("entity/heart", 11);
		PixelBuilder.tileList.add(null);
		InfoWindow.calcStats();
		// Id 0 tiles are blocks (2); the other three count as entities, with ids 2, 4 and 11
		// counted as enemy, dollar and heart. Plane 0 holds the first sand, the gunman and the
		// heart, so 3. The null entry is passed over.
		assertEquals(List.of(2, 3, 1, 1, 1, 3), List.of(InfoWindow.amountOfTiles, InfoWindow.amountOfEntities, InfoWindow.amountOfEnemies, InfoWindow.amountOfDollars, InfoWindow.amountOfHearts, InfoWindow.amountOfZPlane0));
		PixelBuilder.tileList.clear();
		InfoWindow.calcStats();
		assertEquals(List.of(0, 0, 0), List.of(InfoWindow.amountOfTiles, InfoWindow.amountOfEntities, InfoWindow.amountOfZPlane0));
	}
	
	@Test
	void paletteOfEachWorldType() {
		String[][] first = {{"desert/sand_extra", "desert/sand", "entity/stalactite"}, {"snow/snow_extra", "snow/snow", "entity/icicle"}, {"factory/concrete_extra", "factory/concrete", "entity/movePlatformVertical"}};
		// The first three are the solid palette sizes for types 0 to 2, the last three the
		// non-solid sizes.
		int[] sizes = {21, 9, 23, 21, 19, 43};
		for (int type = 0; type < 3; type++) {
			Assets.load(type);
			assertEquals(List.of("util/instakill", "util/pathswitch", "util/itemSpawn"), paths(PixelBuilder.selectionTilesUtil));
			assertEquals(first[type][0], PixelBuilder.selectionTilesSolid.get(0).path);
			assertEquals(first[type][1], PixelBuilder.selectionTilesNonSolid.get(0).path);
			assertEquals(first[type][2], PixelBuilder.selectionEntities.get(0).path);
			assertEquals(sizes[type], PixelBuilder.selectionTilesSolid.size());
			assertEquals(sizes[type + 3], PixelBuilder.selectionTilesNonSolid.size());
			// Seven entries a row in 40 px cells, five entities a row in 50 px cells.
			assertEquals(new Point(10, 85), PixelBuilder.selectionTilesSolid.get(7).hitbox.getLocation());
			// The player sits at a different palette index in each world type.
			SelectionTile player = PixelBuilder.selectionEntities.get(type == 2 ? 6 : type == 1 ? 5 : 4);
			assertEquals("entity/player", player.path);
			assertEquals(1, player.id);
		}
		// The factory's universal entities start on a fresh row.
		assertEquals(new Point(15, 145), PixelBuilder.selectionEntities.get(6).hitbox.getLocation());
		SelectionTile scenery = PixelBuilder.selectionTilesNonSolid.get(PixelBuilder.selectionTilesNonSolid.size() - 1);
		assertEquals("factory/outside_bg", scenery.path);
		// The factory's last non-solid entry is drawn at a forced width of 64.
		assertTrue(scenery.forceSize);
		assertEquals(64, scenery.forceSizeX);
	}
	
	/**
	 * Places a block at (320, 320) among blocks in the named neighbouring cells, and gives its
	 * state.
	 */
	static int placed(String path, String... neighbours) {
		PixelBuilder.tileList.clear();
		for (String side : neighbours) {
			// Turns a side name into a one-cell offset: right +32, left -32, below +32 down, above
			// -32 up.
			int dx = side.equals("right") ? 32 : side.equals("left") ? -32 : 0;
			int dy = side.equals("below") ? 32 : side.equals("above") ? -32 : 0;
			// The neighbours are chosen from the same family as the tile: frame for steel pieces,
			// wall for wall pieces, sand for everything else.
			block(path.contains("steel") ? "factory/frame" : path.contains("wall") ? "desert/wall" : "desert/sand", 320 + dx, 320 + dy);
		}
		return state(block(path, 320, 320));
	}
	
	static int state(Tile tile) {
		// Taken out first so the tile is not its own neighbour, then added back last, after any
		// pieces the call appended.
		PixelBuilder.tileList.remove(tile);
		tile.calcAdditionalConvenientStuff(tile.hitbox.x, tile.hitbox.y, 32, 32);
		PixelBuilder.tileList.add(tile);
		return tile.state;
	}
	
	static Tile block(String path, int x, int y) {
		Tile tile = new Tile();
		tile.imagePath = path;
		tile.setDimAndPos(new Point(x, y), new Dimension(32, 32));
		PixelBuilder.tileList.add(tile);
		return tile;
	}
	
	static Tile entity(String path, int id) {
		// Placed 64 × id pixels along the row so entities with different ids never share a cell.
		Tile tile = block(path, 64 * id, 64);
		tile.id = id;
		return tile;
	}
	
	static List<String> tiles() {
		List<String> tiles = new ArrayList<>();
		for (Tile t : PixelBuilder.tileList) {
			tiles.add(t.imagePath + " " + t.hitbox.x + " " + t.hitbox.y);
		}
		return tiles;
	}
	
	static List<String> paths(List<SelectionTile> entries) {
		List<String> paths = new ArrayList<>();
		for (SelectionTile entry : entries) {
			paths.add(entry.path);
		}
		return paths;
	}
}
