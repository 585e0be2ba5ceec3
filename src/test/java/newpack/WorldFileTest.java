/*
 * Writes the tile list through SaveWorld as text or as a level, loads it back through LoadWorld,
 * and compares a field string per tile before and after. The JVM runs headless, so the
 * confirmation dialogs that saving and converting show throw HeadlessException after the file is
 * written, and the helpers catch it. Each test works in a fresh temporary folder and starts from
 * an empty tile list; the world type is set where a test depends on it.
 */
package newpack;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saves and loads worlds through SaveWorld, LoadWorld and ConvertWorld. Their "saved!" and
 * "converted!" dialogs cannot be shown here, so they cannot block.
 */
class WorldFileTest {
	static {
		// Makes the dialogs throw instead of waiting for a click.
		System.setProperty("java.awt.headless", "true");
	}
	
	/**
	 * A new folder for each test, so files from one test never meet another.
	 */
	@TempDir
	File dir;
	
	@BeforeEach
	void emptyWorld() {
		PixelBuilder.tileList.clear();
	}
	
	@Test
	void textRoundTrip() throws Exception {
		List<String> world = snowWorld(false);
		save(new File(dir, "w.txt"));
		// Reset so the assertion proves the load takes the type from the file; the snow world is
		// type 1.
		PixelBuilder.WORLD_TYPE = 0;
		LoadWorld.load(new File(dir, "w.txt"));
		assertEquals(1, PixelBuilder.WORLD_TYPE);
		// The editor remembers only the file's name, without its folder.
		assertEquals("w.txt", PixelBuilder.loadedFile);
		assertEquals(world, fields(false));
	}
	
	@Test
	void levelRoundTrip() throws Exception {
		List<String> world = snowWorld(true);
		// A name without .txt is saved as a level, and the .lvl ending is added, giving w.lvl.
		save(new File(dir, "w"));
		PixelBuilder.WORLD_TYPE = 0;
		LoadWorld.loadBinary(new File(dir, "w.lvl"));
		assertEquals(1, PixelBuilder.WORLD_TYPE);
		assertEquals(world, fields(true));
	}
	
	@Test
	void convertTextToLevel() throws Exception {
		List<String> world = snowWorld(true);
		save(new File(dir, "c.txt"));
		try {
			// The converter writes c.lvl beside the text file.
			ConvertWorld.convert(new File(dir, "c.txt").getPath());
		} catch (HeadlessException e) {
			// The converter has finished before the dialog is shown.
		}
		PixelBuilder.tileList.clear();
		LoadWorld.loadBinary(new File(dir, "c.lvl"));
		assertEquals(world, fields(true));
	}
	
	@Test
	void textWithoutPlayerLoadsWhole() throws Exception {
		tile(new Tile(), "entity/player", 1, 384, 96);
		save(new File(dir, "p.txt"));
		tile(new Tile(), "desert/sand_extra", 0, 32, 64);
		PixelBuilder.tileList.remove(0);
		// The second save overwrites the file with only the sand block, so loading must bring back
		// that one tile with no player present.
		save(new File(dir, "p.txt"));
		LoadWorld.load(new File(dir, "p.txt"));
		assertEquals(List.of("desert/sand_extra"), paths());
	}
	
	@Test
	void levelNeedsExactlyOnePlayer() {
		// Tries 0 and then 2 players; both must fail with no file left behind.
		for (int players = 0; players < 3; players += 2) {
			PixelBuilder.tileList.clear();
			for (int i = 0; i < players; i++) {
				tile(new Tile(), "entity/player", 1, 32 * i, 0);
			}
			assertThrows(SaveWorld.PlayerException.class, () -> SaveWorld.saveBinary(new File(dir, "two")));
			assertFalse(new File(dir, "two.lvl").exists());
		}
	}
	
	@Test
	void worldTypeAndSkyboxName() throws Exception {
		tile(new Tile(), "entity/player", 1, 0, 0);
		String[] skyboxes = {"skyboxDesert", "skyboxSnow", "skyboxFactory"};
		for (int type = 0; type < 3; type++) {
			PixelBuilder.WORLD_TYPE = type;
			save(new File(dir, type + ".txt"));
			save(new File(dir, type + ".lvl"));
			// The text file's first line is the world type, then one line per tile.
			assertEquals(List.of(type + "", "0001000000000000entity/player"), Files.readAllLines(new File(dir, type + ".txt").toPath()));
			byte[] level = Files.readAllBytes(Path.of(dir.getPath(), type + ".lvl"));
			// A level starts with the world type's skybox name, ended by a NUL byte.
			assertArrayEquals((skyboxes[type] + "\0").getBytes(), Arrays.copyOf(level, skyboxes[type].length() + 1));
			// Set to -1 before each load to show the load sets the type itself.
			PixelBuilder.WORLD_TYPE = -1;
			LoadWorld.load(new File(dir, type + ".txt"));
			assertEquals(type, PixelBuilder.WORLD_TYPE);
			PixelBuilder.WORLD_TYPE = -1;
			LoadWorld.loadBinary(new File(dir, type + ".lvl"));
			assertEquals(type, PixelBuilder.WORLD_TYPE);
		}
	}
	
	/**
	 * Builds a snow world with a tile of every kind, and gives each tile's fields in the order a
	 * load gives them back: the player and the snowballs last.
	 */
	static List<String> snowWorld(boolean level) {
		PixelBuilder.WORLD_TYPE = 1;
		Tile rotated = tile(new Tile(), "snow/snow_extra", 0, 32, 64);
		rotated.canRotate = true;
		rotated.rotate();
		Tile mirrored = tile(new Tile(), "snow/snow_corner", 0, 64, 64);
		mirrored.canMirror = true;
		mirrored.flip();
		Tile filled = tile(new Tile(), "snow/ice", 0, 128, 320);
		filled.setDimAndPos(new Point(128, 320), new Dimension(96, 64));
		filled.zPlane = 5;
		Tile scenery = new Tile();
		scenery.forceSize = true;
		tile(scenery, "snow/evergreen", 0, 256, 320).zPlane = 12;
		tile(new Tile(), "entity/snowball", 21, 352, 96);
		tile(new Tile(), "entity/player", 1, 384, 96);
		tile(new Tile(), "entity/gunman", 2, 320, 96);
		tile(new TileMovePlatform(), "entity/movePlatform", 8, 0, 480).pathX = 160;
		TileMovePlatform vertical = tile(new TileMovePlatform(), "entity/movePlatformVertical", 32, 96, 480);
		vertical.vertical = true;
		vertical.pathX = 224;
		tile(new TileMovePlatform(), "entity/movePlatformHorizontal", 33, 192, 480).pathX = 992;
		// Built in list order, the snowball is at index 4 and the player at 5. Removing index 5
		// and appending it, then index 4 and appending it, leaves the player and then the snowball
		// at the end.
		List<String> world = fields(level);
		world.add(world.remove(5));
		world.add(world.remove(4));
		return world;
	}
	
	static <T extends Tile> T tile(T tile, String path, int id, int x, int y) {
		tile.imagePath = path;
		tile.id = id;
		tile.setDimAndPos(new Point(x, y), new Dimension(32, 32));
		// init runs before the tile joins the list; returning the same type lets callers set
		// platform fields directly.
		tile.init();
		PixelBuilder.tileList.add(tile);
		return tile;
	}
	
	/**
	 * A level carries no rotate and mirror flags for a block: it loads every block with both.
	 */
	static List<String> fields(boolean level) {
		List<String> fields = new ArrayList<>();
		for (Tile t : PixelBuilder.tileList) {
			String field = t.id + " " + t.imagePath + " " + t.hitbox + " z " + t.zPlane + " state " + t.state + " forceSize " + t.forceSize;
			// Rotate and mirror flags are compared only for entities or for text saves.
			if (!level || t.id != 0) {
				field += " rotate " + t.canRotate + " mirror " + t.canMirror;
			}
			// Platforms also carry their path length and direction.
			if (t instanceof TileMovePlatform) {
				field += " path " + ((TileMovePlatform) t).pathX + " vertical " + ((TileMovePlatform) t).vertical;
			}
			fields.add(field);
		}
		return fields;
	}
	
	static List<String> paths() {
		List<String> paths = new ArrayList<>();
		for (Tile t : PixelBuilder.tileList) {
			paths.add(t.imagePath);
		}
		return paths;
	}
	
	/**
	 * Saves as the Save... button does: a name ending in .txt as text, any other as a level.
	 */
	static void save(File file) throws SaveWorld.PlayerException {
		try {
			if (file.getName().endsWith(".txt")) {
				SaveWorld.save(file);
			} else {
				SaveWorld.saveBinary(file);
			}
		} catch (HeadlessException e) {
			// The file is written before the dialog is shown.
		}
	}
}
