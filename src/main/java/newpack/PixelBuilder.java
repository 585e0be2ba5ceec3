/*
 * Runs the level editor: main starts a thread that every 15 ms advances state with tick and
 * requests a repaint of a full-screen panel. The constructor builds the main frame, the selection,
 * start and platform-edit windows and the input listeners, then loads assets for the current world
 * type. Editor state is held in public static fields read and written by the other classes:
 * tileList holds placed tiles, editTile is the tile being edited, and selectedTile is the tile to
 * place. tick runs on the worker thread while paint runs on the Swing event thread, and both read
 * this shared state.
 */
package newpack;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class PixelBuilder extends JPanel implements Runnable {
	private static final long serialVersionUID = -7191502282762576326L;
	public static JFrame f;
	public static ImageObserver obs;
	
	public static int SCREEN_X = 1920, SCREEN_Y = 1080;
	public static String loadedFile = "";
	
	static StartWindow startWindow;
	static SelectionWindowNew selectionWindowNew;
	static PixelInput input;
	static EditMovePlatform editMovePlatform;
	
	public static ArrayList<SelectionTile> selectionTilesUtil = new ArrayList<SelectionTile>();
	public static ArrayList<SelectionTile> selectionTilesSolid = new ArrayList<SelectionTile>();
	public static ArrayList<SelectionTile> selectionTilesNonSolid = new ArrayList<SelectionTile>();
	public static ArrayList<SelectionTile> selectionEntities = new ArrayList<SelectionTile>();
	/**
	 * Placed tiles in insertion order; loaders append to it, and undo removes its last element.
	 */
	public static ArrayList<Tile> tileList = new ArrayList<Tile>();
	public static ArrayList<Tile> tilesToEdit = new ArrayList<Tile>();
	public static Tile editTile;
	public static Tile selectedTile;
	
	public static int WORLD_TYPE;
	
	public static final int TYPE_DESERT = 0;
	public static final int TYPE_SNOW = 1;
	public static final int TYPE_FACTORY = 2;
	
	public static void main(String[] args) {
		new Thread(new PixelBuilder()).start();
	}
	
	public PixelBuilder() {
		this.setLayout(null);
		// paint reads the mouse position, so input must exist before the frame is shown.
		input = new PixelInput();
		f = new JFrame();
		f.setSize(new Dimension(SCREEN_X, SCREEN_Y));
		f.setTitle("PixelBuilder");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		f.getContentPane().add(this);
		f.setVisible(true);
		
		selectionWindowNew = new SelectionWindowNew();
		selectionWindowNew.setVisible(true);
		
		startWindow = new StartWindow();
		startWindow.setVisible(true);
		
		editMovePlatform = new EditMovePlatform();
		
		obs = this;
		
		input.createListeners(this);
		
		setDoubleBuffered(true);
		
		Assets.load(WORLD_TYPE);
	}
	
	/**
	 * Builds a new Tile from the given settings and init()s it, replacing the tile that placement
	 * uses.
	 */
	public static void updateSelectedTile(boolean mirror, boolean rotate, String path, int zPl, int id, boolean forceSize, int forceSizeX, int forceSizeY, String desc) {
		Tile tile = new Tile();
		tile.canMirror = mirror;
		tile.canRotate = rotate;
		tile.imagePath = path;
		tile.zPlane = zPl;
		tile.id = id;
		tile.forceSize = forceSize;
		tile.forceSizeX = forceSizeX;
		tile.forceSizeY = forceSizeY;
		tile.description = desc;
		selectedTile = tile;
		selectedTile.init();
	}
	
	/**
	 * Rebuilds selectedTile from its own settings so init() runs again; selectedTile must already
	 * be set, and fields not copied here are reset to their defaults.
	 */
	public static void updateSelectedTile() {
		Tile tile = new Tile();
		tile.canMirror = selectedTile.canMirror;
		tile.canRotate = selectedTile.canRotate;
		tile.imagePath = selectedTile.imagePath;
		tile.zPlane = selectedTile.zPlane;
		tile.id = selectedTile.id;
		tile.forceSize = selectedTile.forceSize;
		tile.forceSizeX = selectedTile.forceSizeX;
		tile.forceSizeY = selectedTile.forceSizeY;
		tile.description = selectedTile.description;
		selectedTile = tile;
		selectedTile.init();
	}
	
	public void tick() {
		selectionWindowNew.tick();
		if(editTile != null) {
			editTile.tickMove();
		}

		f.setTitle("PixelBuilder - " + loadedFile);
		Cam.doMovement();
		
		InfoWindow.calcStats();
		
		editMovePlatform.tick();
		
		// The skybox is rebuilt when it is missing or its width no longer matches the frame width,
		// which follows window resizes.
		if(Skybox.skybox != null) {
			if(Skybox.skybox.getWidth(obs) != f.getWidth()) {
				Skybox.updateSkybox();
			}
		} else {
			Skybox.updateSkybox();
		}
		
		// Screen size is read at the end of the tick, so code earlier in the same tick sees the
		// previous size.
		SCREEN_X = f.getWidth();
		SCREEN_Y = f.getHeight();
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Skybox.draw(g);
		LevelRenderer.drawTiles(g);
		DrawTool.draw(g);
		PopupTilesToEdit.draw(g);
		
		InfoWindow.draw(g);
		// Shows the world cell under the mouse; x - x % 32 rounds toward zero before dividing, so
		// world x 100 gives cell 3 and -40 gives -1.
		g.drawString("Looking at: " + ((getMousePos().x - (getMousePos().x % 32)) / 32) + ", " + ((getMousePos().y - (getMousePos().y % 32)) / 32), 100, 25);
	}
	
	
	/**
	 * Deselects the edited tile but leaves it in tileList.
	 */
	public static void resetEditTile(){
		if(editTile != null) {
			editTile.isSelected = false;
			editTile = null;
		}
	}

	@Override
	public void run() {
		while(true) {
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {}
			
			tick();
			repaint();
		}
	}
	
	/**
	 * Deletes the edited tile from tileList and restores the default cursor; the cursor is reset
	 * even when nothing is being edited.
	 */
	public static void removeEditTile() {
		f.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if(editTile != null) {
			tileList.remove(editTile);
			editTile = null;
		}
	}
	
	public static Point getMousePos() {
		return input.getMousePos();
	}
	
	/**
	 * Returns the raw panel coordinates held by the input object, not the world position that
	 * getMousePos computes.
	 */
	public static Point getAbsMousePos() {
		return input.mousePos;
	}
}
