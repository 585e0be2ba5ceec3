/*
 * Drives the whole editor end to end through real mouse moves, clicks, wheel turns and key presses
 * sent by one shared Robot. A one-time setup starts the program through PixelBuilder.main and
 * records every uncaught exception. Before each test, shared static world state is reset on the
 * event thread, and after each test the record must be empty. Helpers turn coordinates relative to
 * a component into screen points and focus the target frame before sending input. After each
 * action they call settle, so the event thread and the editor's loop catch up before assertions
 * read PixelBuilder's static fields.
 */
package newpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the editor as main does, on a display (xvfb-run), and uses it through java.awt.Robot.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EditorTest {
	/**
	 * Filled from other threads by the default uncaught-exception handler and by message, and read
	 * on the test thread, hence the copy-on-write list.
	 */
	static final List<Throwable> errors = new CopyOnWriteArrayList<>();
	static Robot robot;
	
	@BeforeAll
	static void start() throws Exception {
		// Installed before main runs, so an exception thrown while the editor starts, on the event
		// thread or on any other thread, is recorded too.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> errors.add(e));
		PixelBuilder.main(new String[0]);
		// Created only after main, once the display is in use; Robot cannot be built without a
		// screen.
		robot = new Robot();
		// Lets the windows that main opened appear before they are moved.
		robot.waitForIdle();
		// The windows open on top of each other.
		onEdt(() -> SelectionWindowNew.f.setLocation(1600, 300));
		onEdt(() -> PixelBuilder.startWindow.setLocation(1000, 900));
		// Lets the moves take effect before the first test reads window positions or clicks into
		// them.
		settle();
	}
	
	@BeforeEach
	void emptyWorld() throws Exception {
		// Runs on the event thread because the editor reads these fields there. It clears only the
		// placed tiles, the picked tile, the palette choice and the popup; world type, camera and
		// zoom carry over between tests.
		onEdt(() -> {
			PixelBuilder.tileList.clear();
			PixelBuilder.resetEditTile();
			PixelBuilder.selectedTile = null;
			PopupTilesToEdit.deactivate();
		});
	}
	
	@AfterEach
	void noException() {
		// Compared with an empty list so that a failure message lists the recorded exceptions.
		assertEquals(List.of(), errors);
	}
	
	/**
	 * Ordered first: every newWorld call hides the start window, and with OrderAnnotation the
	 * tests without an order run after this one.
	 */
	@Test
	@Order(1)
	void startShowsTheThreeWindows() throws Exception {
		assertTrue(PixelBuilder.f.isShowing());
		assertTrue(PixelBuilder.f.getTitle().startsWith("PixelBuilder - "));
		assertTrue(SelectionWindowNew.f.isShowing());
		assertEquals("Selection Window", SelectionWindowNew.f.getTitle());
		assertTrue(PixelBuilder.startWindow.isShowing());
		assertEquals("PixelBuilder", PixelBuilder.startWindow.getTitle());
	}
	
	@Test
	void newWorldOfEachType() throws Exception {
		// Each row holds a start-window button's text, then the path of the first solid palette
		// entry and the path of the first entity it should load.
		String[][] worlds = {{"Create Snow World", "snow/snow_extra", "entity/icicle"}, {"Create Factory Level", "factory/concrete_extra", "entity/movePlatformVertical"}, {"Create Desert World", "desert/sand_extra", "entity/stalactite"}};
		for (int type = 0; type < 3; type++) {
			// Creating a world hides the start window (checked at the end of the loop), so it is
			// shown again before each button click.
			onEdt(() -> PixelBuilder.startWindow.setVisible(true));
			newWorld(worlds[type][0]);
			// The rows are in snow, factory, desert order while the world types are 1, 2 and 0, so
			// row type maps to (type + 1) % 3, for example row 2, desert, to 0.
			assertEquals((type + 1) % 3, PixelBuilder.WORLD_TYPE);
			assertEquals(worlds[type][1], PixelBuilder.selectionTilesSolid.get(0).path);
			assertEquals(worlds[type][2], PixelBuilder.selectionEntities.get(0).path);
			assertFalse(PixelBuilder.startWindow.isShowing());
		}
	}
	
	@Test
	void choosePaletteEntry() throws Exception {
		newWorld("Create Desert World");
		// Tab 1 is the solid tiles; entry lists the tabs in the order util, solid, non-solid,
		// entities.
		SelectionTile sand = pick(1, "desert/sand_extra");
		assertTrue(sand.isSelected);
		assertEquals("desert/sand_extra", PixelBuilder.selectedTile.imagePath);
		assertEquals("<html>Normal sand where you can walk on</html>", SelectionWindowNew.tileDescription.getText());
		
		SelectionTile corner = entry(1, "desert/sand_corner");
		// Only a move without a click, which is enough to set the hovered entry's info flag.
		mouse(SelectionWindowNew.tabbedPane, corner.hitbox.x + 16, corner.hitbox.y + 16);
		settle();
		assertTrue(corner.showTileInfo);
		
		// Entities and scenery size their tile by its image.
		pick(3, "entity/movePlatform");
		assertEquals(new Rectangle(0, 0, 64, 32), PixelBuilder.selectedTile.hitbox);
		pick(2, "desert/palm_1");
		assertEquals(new Rectangle(0, 0, 64, 64), PixelBuilder.selectedTile.hitbox);
		// Choosing another entry clears the flag of the one chosen before.
		assertFalse(sand.isSelected);
	}
	
	@Test
	void placeOnTheGrid() throws Exception {
		newWorld("Create Desert World");
		pick(1, "desert/wall_sideways");
		// Clicks snap down to the 32-pixel grid: 330 becomes 320 on both axes.
		place(330, 330);
		pick(1, "desert/wall");
		// 370 snaps to 352, the cell just below the sideways wall. The new wall therefore opens
		// that wall, which is why the list below holds wall_open_down before the wall.
		place(340, 370);
		pick(1, "desert/sandstone_corner");
		place(100, 500);
		pick(2, "desert/palm_1");
		place(200, 500);
		pick(3, "entity/movePlatform");
		place(300, 500);
		
		assertEquals(List.of("desert/wall_sideways", "desert/wall_open_down", "desert/wall", "desert/sandstone_corner", "desert/palm_1", "entity/movePlatform"), paths());
		assertEquals(new Rectangle(320, 352, 32, 32), PixelBuilder.tileList.get(2).hitbox);
		// Index 1 is the opened piece added at the sideways wall's cell; index 2 is the wall
		// itself.
		assertEquals(new Rectangle(320, 320, 32, 32), PixelBuilder.tileList.get(1).hitbox);
		// Air to the left, right and below turns a corner to 180.
		assertEquals(Tile.IMG_180, PixelBuilder.tileList.get(3).state);
		// The palm keeps its 64 by 64 image size; (200, 500) snaps to (192, 480).
		assertEquals(new Rectangle(192, 480, 64, 64), PixelBuilder.tileList.get(4).hitbox);
		TileMovePlatform platform = (TileMovePlatform) PixelBuilder.tileList.get(5);
		assertEquals(new Rectangle(288, 480, 64, 32), platform.hitbox);
		assertEquals(8, platform.id);
		
		newWorld("Create Factory Level");
		pick(3, "entity/movePlatformHorizontal");
		place(400, 600);
		// Creating a world does not clear the placed tiles, so the six earlier ones stay and the
		// new platform is at index 6.
		assertEquals(33, PixelBuilder.tileList.get(6).id);
	}
	
	@Test
	void dragFillsOneTile() throws Exception {
		newWorld("Create Desert World");
		pick(1, "desert/sand_extra");
		// 325 snaps to 320; 421 snaps to 416, a cell ending at 448, and 389 snaps to 384, ending
		// at 416. That gives a 96 by 64 box from (320, 320).
		drag(325, 325, 421, 389);
		// Dragged up or left, the tile starts at the cursor. A drag's direction turns a block.
		drag(421, 389, 325, 325);
		assertEquals(2, PixelBuilder.tileList.size());
		for (Tile tile : PixelBuilder.tileList) {
			assertEquals(new Rectangle(320, 320, 96, 64), tile.hitbox);
		}
		assertEquals(Tile.IMG_90, PixelBuilder.tileList.get(0).state);
		assertEquals(Tile.IMG_180, PixelBuilder.tileList.get(1).state);
		
		// Zoomed out a tile is 16 screen pixels: the box starts at the tile pressed on.
		onEdt(() -> button(SelectionWindowNew.f, "Zoom").doClick());
		drag(21, 21, 60, 60);
		onEdt(() -> button(SelectionWindowNew.f, "Zoom").doClick());
		assertEquals(new Rectangle(32, 32, 64, 64), PixelBuilder.tileList.get(2).hitbox);
	}
	
	/**
	 * Drags with the left button on the world view. Moving through the midpoint before the end
	 * makes the editor see motion while the button is down, and the assertion checks it took this
	 * as a drag rather than a click.
	 */
	static void drag(int x1, int y1, int x2, int y2) throws Exception {
		focus(PixelBuilder.f);
		mouse(main(), x1, y1);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		mouse(main(), (x1 + x2) / 2, (y1 + y2) / 2);
		mouse(main(), x2, y2);
		settle();
		assertTrue(DrawTool.isDragging);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
	}
	
	@Test
	void pickPlacedTile() throws Exception {
		newWorld("Create Desert World");
		pick(1, "desert/sand_extra");
		place(100, 100);
		place(300, 100);
		pick(3, "entity/player");
		place(100, 100);
		
		// Button 3 is the right button; on a cell holding one tile it picks that tile for editing
		// without removing it.
		click(main(), 300, 100, 3);
		assertSame(PixelBuilder.tileList.get(1), PixelBuilder.editTile);
		assertTrue(PixelBuilder.editTile.isSelected);
		assertTrue(SelectionWindowNew.btnRotate.isEnabled());
		// The picked sand can rotate but not be flipped, so only the rotate button is enabled.
		assertFalse(SelectionWindowNew.btnFlip.isEnabled());
		
		// The cell at (100, 100) holds both the sand and the player, so a popup is shown to choose
		// between them instead of a direct pick.
		click(main(), 100, 100, 3);
		assertTrue(PopupTilesToEdit.isActive);
		assertNull(PixelBuilder.editTile);
		// The popup opens a cell below the click; its second entry is 35 px right of the first.
		click(main(), 96 + 35 + 5 + 16, 128 + 30 + 16, 1);
		assertFalse(PopupTilesToEdit.isActive);
		// The second popup entry is the player, placed last and so at index 2, and it cannot
		// rotate.
		assertSame(PixelBuilder.tileList.get(2), PixelBuilder.editTile);
		assertFalse(SelectionWindowNew.btnRotate.isEnabled());
		assertTrue(SelectionWindowNew.btnRemove.isEnabled());
		assertEquals(3, PixelBuilder.tileList.size());
	}
	
	@Test
	void editPickedTile() throws Exception {
		newWorld("Create Desert World");
		pick(3, "entity/movePlatform");
		place(100, 300);
		pick(1, "desert/sand_extra");
		place(100, 100);
		// As after the start or Clear World: no palette entry chosen.
		onEdt(() -> PixelBuilder.selectedTile = null);
		Tile tile = PixelBuilder.tileList.get(1);
		// Picks the sand block, since the platform lies at y 300.
		click(main(), 100, 100, 3);
		
		// A left press and move while a tile is picked moves that tile. The end point (200, 130)
		// snaps to (192, 128).
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		settle();
		mouse(main(), 150, 110);
		mouse(main(), 200, 130);
		settle();
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
		assertEquals(new Point(192, 128), tile.hitbox.getLocation());
		
		// R turns the picked tile from its starting state to IMG_90.
		key(KeyEvent.VK_R);
		assertEquals(Tile.IMG_90, tile.state);
		// Shift with the wheel changes the z plane by one notch, and the spinner follows.
		holding(() -> robot.mouseWheel(1), KeyEvent.VK_SHIFT);
		assertEquals(1, tile.zPlane);
		assertEquals(1, SelectionWindowNew.spinnerZPlane.getValue());
		// Holding Control and X while the wheel turns two notches widens the block by one cell per
		// notch: 32 + 2 × 32 = 96.
		holding(() -> robot.mouseWheel(2), KeyEvent.VK_CONTROL, KeyEvent.VK_X);
		assertEquals(96, tile.hitbox.width);
		// Delete removes the picked sand, leaving the platform.
		key(KeyEvent.VK_DELETE);
		assertEquals(1, PixelBuilder.tileList.size());
		
		TileMovePlatform platform = (TileMovePlatform) PixelBuilder.tileList.get(0);
		click(main(), 100, 300, 3);
		assertTrue(PixelBuilder.editMovePlatform.isShowing());
		// The dialog's spinner writes straight into the platform's path length.
		onEdt(() -> EditMovePlatform.spinner.setValue(256));
		settle();
		assertEquals(256, platform.pathX);
	}
	
	@Test
	void undoLastTile() throws Exception {
		newWorld("Create Desert World");
		pick(1, "desert/sand_extra");
		place(100, 100);
		place(200, 100);
		// Z undoes the last placement, leaving the block placed at 100, which snapped to 96.
		key(KeyEvent.VK_Z);
		assertEquals(1, PixelBuilder.tileList.size());
		assertEquals(96, PixelBuilder.tileList.get(0).hitbox.x);
	}
	
	@Test
	void saveFailureIsShown(@TempDir File dir) throws Exception {
		newWorld("Create Desert World");
		pick(3, "entity/player");
		// A player is placed because a level save throws PlayerException without exactly one (see
		// WorldFileTest), which would leave no error message to check.
		place(100, 100);
		// Writes to /dev/full fail, so opening these links succeeds but writing fails; the files
		// under the missing directory cannot be opened at all.
		Files.createSymbolicLink(new File(dir, "full.txt").toPath(), Path.of("/dev/full"));
		Files.createSymbolicLink(new File(dir, "full.lvl").toPath(), Path.of("/dev/full"));
		File missing = new File(dir, "missing");
		for (File file : List.of(new File(missing, "w.txt"), new File(missing, "w.lvl"), new File(dir, "full.txt"), new File(dir, "full.lvl"))) {
			// As the Save... button does: a name ending in .txt as text, any other as a level.
			JOptionPane pane = message(() -> {
				if (file.getName().endsWith(".txt")) {
					SaveWorld.save(file);
				} else {
					SaveWorld.saveBinary(file);
				}
				return null;
			});
			assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
			// Each failure, at open or at write, is shown as an error naming the file, followed by
			// the cause.
			assertTrue(pane.getMessage().toString().startsWith(file.getName() + " not saved: "));
		}
	}
	
	/**
	 * Runs the action on the event thread, as a button does, and closes the message it shows.
	 */
	static JOptionPane message(Callable<?> action) throws Exception {
		// Posted with invokeLater rather than run with onEdt: the modal message would block
		// invokeAndWait until closed, and only this thread closes it. An exception the action
		// throws is recorded, so the AfterEach check fails.
		SwingUtilities.invokeLater(() -> {
			try {
				action.call();
			} catch (Exception e) {
				errors.add(e);
			}
		});
		// Polls for up to 100 settles for a showing dialog, then closes the first one found.
		for (int i = 0; i < 100; i++) {
			settle();
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					// Assumes, as JOptionPane's own dialogs are built, that the pane is the
					// content pane's first component.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					// Setting the pane's value closes the dialog built around it, which lets the
					// action return.
					onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
					return pane;
				}
			}
		}
		throw new AssertionError("no message shown");
	}
	
	@Test
	void lookAtTheWorld() throws Exception {
		newWorld("Create Snow World");
		pick(3, "entity/gunman");
		place(100, 100);
		focus(PixelBuilder.f);
		// Holding D and S for 200 ms moves the camera right and down in whole CAM_SPEED steps.
		holding(() -> robot.delay(200), KeyEvent.VK_D, KeyEvent.VK_S);
		assertTrue(Cam.X > 0 && Cam.Y > 0 && Cam.X % Cam.CAM_SPEED == 0);
		// A and W are held a little longer than half the distance moved right in milliseconds;
		// RulesTest shows the camera stops at 0, so it ends exactly at the origin.
		holding(() -> robot.delay(Cam.X / 2 + 200), KeyEvent.VK_A, KeyEvent.VK_W);
		assertEquals(new Point(0, 0), new Point(Cam.X, Cam.Y));
		
		assertEquals(1, InfoWindow.amountOfEntities);
		// The gunman counts both as an entity and as an enemy.
		assertEquals(1, InfoWindow.amountOfEnemies);
		onEdt(() -> button(SelectionWindowNew.f, "Zoom").doClick());
		assertEquals(2, Tile.scaleFactor);
		onEdt(() -> button(SelectionWindowNew.f, "Zoom").doClick());
		assertEquals(1, Tile.scaleFactor);
		onEdt(() -> button(SelectionWindowNew.f, "Showoff Mode").doClick());
		assertTrue(SelectionWindowNew.showoffMode);
		// Switched back so later tests start without showoff mode.
		onEdt(() -> button(SelectionWindowNew.f, "Showoff Mode").doClick());
	}
	
	@Test
	void clearTheWorld() throws Exception {
		newWorld("Create Desert World");
		pick(1, "desert/sand_extra");
		place(100, 100);
		click(main(), 100, 100, 3);
		// Clear World empties the world, forgets both the picked tile and the palette choice, and
		// shows the start window again.
		onEdt(() -> button(SelectionWindowNew.f, "Clear World").doClick());
		assertEquals(List.of(), PixelBuilder.tileList);
		assertNull(PixelBuilder.editTile);
		assertNull(PixelBuilder.selectedTile);
		assertTrue(PixelBuilder.startWindow.isShowing());
	}
	
	static List<String> paths() {
		List<String> paths = new ArrayList<>();
		for (Tile tile : PixelBuilder.tileList) {
			paths.add(tile.imagePath);
		}
		return paths;
	}
	
	static void newWorld(String text) throws Exception {
		// doClick runs on the event thread; settle then lets the new world's palettes load.
		onEdt(() -> button(PixelBuilder.startWindow, text).doClick());
		settle();
	}
	
	/**
	 * Looks up a palette entry by path within the given tab's list, failing the test with that
	 * path if it is absent.
	 */
	static SelectionTile entry(int tab, String path) {
		List<List<SelectionTile>> tabs = List.of(PixelBuilder.selectionTilesUtil, PixelBuilder.selectionTilesSolid, PixelBuilder.selectionTilesNonSolid, PixelBuilder.selectionEntities);
		for (SelectionTile tile : tabs.get(tab)) {
			if (tile.path.equals(path)) {
				return tile;
			}
		}
		throw new AssertionError(path);
	}
	
	/**
	 * Chooses a palette entry as a user does: its tab, then a click on it.
	 */
	static SelectionTile pick(int tab, String path) throws Exception {
		focus(SelectionWindowNew.f);
		// The tab is switched first so that the click lands on the entry shown in that tab.
		onEdt(() -> SelectionWindowNew.tabbedPane.setSelectedIndex(tab));
		settle();
		SelectionTile tile = entry(tab, path);
		// Clicks 16 pixels in from the entry's top-left corner, inside its box.
		click(SelectionWindowNew.tabbedPane, tile.hitbox.x + 16, tile.hitbox.y + 16, 1);
		assertEquals(path, PixelBuilder.selectedTile.imagePath);
		return tile;
	}
	
	static void place(int x, int y) throws Exception {
		focus(PixelBuilder.f);
		click(main(), x, y, 1);
	}
	
	/**
	 * The world's drawing surface; coordinates given to place, click and drag are relative to it.
	 */
	static Component main() {
		return (Component) PixelBuilder.obs;
	}
	
	/**
	 * The first click into a window that is not focused only focuses it, so the tests focus it
	 * first.
	 */
	static void focus(JFrame frame) throws Exception {
		onEdt(() -> {
			frame.toFront();
			frame.requestFocus();
		});
		// Waits up to 100 × 20 ms for the window manager to give the focus.
		for (int i = 0; i < 100 && !frame.isFocused(); i++) {
			Thread.sleep(20);
		}
		assertTrue(frame.isFocused());
	}
	
	/**
	 * x and y are relative to the component's top-left corner on screen; the short delay lets the
	 * move arrive before a press.
	 */
	static void mouse(Component component, int x, int y) {
		Point p = component.getLocationOnScreen();
		robot.mouseMove(p.x + x, p.y + y);
		robot.delay(30);
	}
	
	static void click(Component component, int x, int y, int button) {
		mouse(component, x, y);
		// Button numbers follow AWT: 1 is left, 3 is right.
		robot.mousePress(InputEvent.getMaskForButton(button));
		robot.delay(60);
		robot.mouseRelease(InputEvent.getMaskForButton(button));
		settle();
	}
	
	static void key(int code) throws Exception {
		// Focuses the editor frame first so the key reaches it and not the selection window.
		focus(PixelBuilder.f);
		robot.keyPress(code);
		robot.keyRelease(code);
		settle();
	}
	
	/**
	 * Presses the keys in order, runs the action while they are down, and releases them in reverse
	 * order, as a user lets go of a chord.
	 */
	static void holding(Runnable action, int... codes) {
		for (int code : codes) {
			robot.keyPress(code);
		}
		action.run();
		for (int i = codes.length - 1; i >= 0; i--) {
			robot.keyRelease(codes[i]);
		}
		settle();
	}
	
	/**
	 * Lets the event thread and a few ticks of the editor's loop run.
	 */
	static void settle() {
		// Waits twice around a delay, because ticks of the editor's loop during the delay can post
		// new events.
		robot.waitForIdle();
		robot.delay(120);
		robot.waitForIdle();
	}
	
	static void onEdt(Runnable runnable) throws Exception {
		// Blocks until the code has run, so state set there is visible on return.
		SwingUtilities.invokeAndWait(runnable);
	}
	
	/**
	 * Searches depth first for a button whose text matches exactly; gives null if none does.
	 */
	static AbstractButton button(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
