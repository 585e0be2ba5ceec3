/*
 * Handles mouse input for placing and selecting tiles and draws the on-screen preview for the
 * level editor. A left press records the start point, a left drag turns on box mode for plain
 * 32x32 tiles only, and the left release either fills a box or places one tile into
 * PixelBuilder.tileList. A right press gathers the tiles under the cursor for editing. All state
 * is static and shared through PixelBuilder, and draw reads isDragging, so a drag preview shows
 * only between a drag and the next press or release.
 */
package newpack;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.ImageIcon;

public class DrawTool {

	/**
	 * Raw getAbsMousePos coordinates from the last left press; they are snapped only when read
	 * through getStartX and getStartY.
	 */
	public static int startX, startY;
	public static boolean isDragging;
	
	
	public static void onLeftPress() {
		isDragging = false;
		startX = PixelBuilder.getAbsMousePos().x;
		startY = PixelBuilder.getAbsMousePos().y;
	}
	
	public static void onLeftDrag() {
		
		// With no chosen entry there is nothing to fill. These tile kinds never start a drag, so a
		// release places a single tile instead of filling a box.
		if (PixelBuilder.selectedTile == null || isCurrentTile("break") || isCurrentTile("movePlatform") || isCurrentTile("slope") || isCurrentTile("entity") || isCurrentTile("itemSpawn") || isCurrentTile("glass")) {
			return;
		}
		// Box fill steps in 32-unit cells, so entries with any other forced size are always placed
		// one at a time.
		if (PixelBuilder.selectedTile.forceSizeX != 32 || PixelBuilder.selectedTile.forceSizeY != 32) {
			return;
		}
		
		isDragging = true;
	}
	
	private static boolean isCurrentTile(String s) {
		return PixelBuilder.selectedTile.imagePath.contains(s);
	}
	
	
	public static void onLeftRelease() {
		if (PixelBuilder.f.isFocused()) {
			if (PixelBuilder.editTile == null) {
			if (isDragging) {
					if (PixelBuilder.selectedTile != null) {
						if (!PopupTilesToEdit.isActive) {
							// Start minus current, in getAbsMousePos units; multiplying by
							// scaleFactor turns it into getMousePos units. Example with
							// scaleFactor 2: start 64 and current 128 give -64, then -128, so the
							// tile starts 128 left of the cursor (at the start point) and is 128
							// wide.
							int width = getStartX() - getAbsMousePosX();
							int height = getStartY() - getAbsMousePosY();
							width *= Tile.scaleFactor;
							height *= Tile.scaleFactor;
							// A negative width means the drag went right or down, so the corner
							// moves back by that amount; the size never drops below 32.
							PixelBuilder.selectedTile.setDimAndPos(new Point(getMousePosX() - (width < 0 ? -width : 0), getMousePosY() - (height < 0 ? -height : 0)), new Dimension(Math.max(32, Math.abs(width)), Math.max(32, Math.abs(height))));
							PixelBuilder.selectedTile.calcAdditionalConvenientStuff(getMousePosX() - (width < 0 ? -width : 0), getMousePosY() - (height < 0 ? -height : 0), width, height);
							PixelBuilder.selectedTile.init();
							PixelBuilder.tileList.add(PixelBuilder.selectedTile);
							PixelBuilder.updateSelectedTile();
						}
					}
			} else {
				if (PixelBuilder.selectedTile != null) {
					if (!PopupTilesToEdit.isActive) {
						PixelBuilder.selectedTile.setDimAndPos(new Point(getMousePosX(), getMousePosY()), new Dimension(32,32));
						PixelBuilder.selectedTile.calcAdditionalConvenientStuff(getMousePosX(), getMousePosY(), 32, 32);
						PixelBuilder.selectedTile.init();
						// isMovePlatform adds its own TileMovePlatform when it matches, so the
						// selected tile is added only when it returns false.
						if (!isMovePlatform()) {
							PixelBuilder.tileList.add(PixelBuilder.selectedTile);
						}
						PixelBuilder.updateSelectedTile();
					}
				}
			}
			
			}
			
		}
		isDragging = false;
	}
	
	private static boolean isMovePlatform() {
		// This check must come before the plain "movePlatform" check, since that substring also
		// matches vertical paths.
		if (PixelBuilder.selectedTile.imagePath.contains("movePlatformVertical")) {
			TileMovePlatform tmp = new TileMovePlatform();
			tmp.vertical = true;
			tmp.id = 32;
			tmp.imagePath = PixelBuilder.selectedTile.imagePath;
			// The platform is sized 64x32, while calcAdditionalConvenientStuff still gets 32x32.
			tmp.setDimAndPos(new Point(getMousePosX(), getMousePosY()), new Dimension(64,32));
			tmp.init();
			// The first frame is loaded from the classpath as imagePath plus ".png" after init has
			// run.
			tmp.imgs[0] = new ImageIcon(DrawTool.class.getClassLoader().getResource(PixelBuilder.selectedTile.imagePath + ".png")).getImage();
			tmp.calcAdditionalConvenientStuff(getMousePosX(), getMousePosY(), 32, 32);
			System.out.println(tmp.hitbox.x + " " + tmp.hitbox.y + "  " + tmp.hitbox.width + "  " + tmp.hitbox.height);
			PixelBuilder.tileList.add(tmp);
			return true;
		} else if (PixelBuilder.selectedTile.imagePath.contains("movePlatform")) {
			TileMovePlatform tmp = new TileMovePlatform();
			tmp.id = PixelBuilder.selectedTile.id;
			tmp.imagePath = PixelBuilder.selectedTile.imagePath;
			tmp.setDimAndPos(new Point(getMousePosX(), getMousePosY()), new Dimension(64,32));
			tmp.init();
			tmp.imgs[0] = new ImageIcon(DrawTool.class.getClassLoader().getResource(PixelBuilder.selectedTile.imagePath + ".png")).getImage();
			tmp.calcAdditionalConvenientStuff(getMousePosX(), getMousePosY(), 32, 32);
			System.out.println(tmp.hitbox.x + " " + tmp.hitbox.y + "  " + tmp.hitbox.width + "  " + tmp.hitbox.height);
			PixelBuilder.tileList.add(tmp);
			return true;
		}
		return false;
	}
	
	
	public static void onRightPress() {
		isDragging = false;
		// Clears any earlier selection and popup before the hit test runs again.
		PixelBuilder.resetEditTile();
		PixelBuilder.tilesToEdit.clear();
		PopupTilesToEdit.deactivate();
		
		for (int a = 0; a < PixelBuilder.tileList.size(); a++) {
			// Every tile whose hitbox holds the cursor is collected, so stacked tiles all become
			// candidates.
			if (PixelBuilder.tileList.get(a).hitbox.contains(PixelBuilder.getMousePos())) {
				PixelBuilder.tilesToEdit.add(PixelBuilder.tileList.get(a));
			}
		}
		// With more than one hit a popup opens 32 below the cursor; exactly one hit is edited at
		// once; zero hits leave nothing selected.
		if (PixelBuilder.tilesToEdit.size() > 1) {
			SelectionWindowNew.hasSyncedZPlane = false;
			PopupTilesToEdit.activate(new Point(getMousePosX(), getMousePosY() + 32));
		} else if (PixelBuilder.tilesToEdit.size() == 1) {
			SelectionWindowNew.hasSyncedZPlane = false;
			PixelBuilder.editTile = PixelBuilder.tilesToEdit.get(0);
			PixelBuilder.editTile.isSelected = true;
			if (PixelBuilder.editTile instanceof TileMovePlatform) {
				// Loads the platform's pathX into the spinner before EditMovePlatform.tick writes
				// the spinner value back, so selecting a platform keeps its path size.
				EditMovePlatform.spinner.setValue(((TileMovePlatform)PixelBuilder.editTile).pathX);
			}
		}
	}
	
	public static void draw(Graphics g) {
		// A moving edit tile hides the drag box even while isDragging is still true.
		if (isDragging && !isEditTileMoving()) {
			drawDragBox((Graphics2D) g);
		} else {
			drawSelectionBox((Graphics2D) g);
		}
	}
	
	private static boolean isEditTileMoving() {
		if (PixelBuilder.editTile == null) {
			return false;
		}
		return PixelBuilder.editTile.isMoving;
	}
	
	private static void drawDragBox(Graphics2D g) {
		
		AlphaComposite ac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);  
		g.setComposite(ac); 
		// Negative offsets mean the cursor is left of or above the start, so Math.min shifts the
		// box origin back to the cursor.
		int offsetX = (getAbsMousePosX() - getStartX());
		int offsetY = (getAbsMousePosY() - getStartY());
		
		// Steps one scaled cell, 32/scaleFactor; scaleFactor must be between 1 and 32, or the step
		// is zero and the loop never ends.
		for (int a = 0; a < Math.abs(offsetX); a += 32 / Tile.scaleFactor) {
			for (int b = 0; b < Math.abs(offsetY); b += 32 / Tile.scaleFactor) {
				g.drawImage(PixelBuilder.selectedTile.imgs[0], getStartX() + Math.min(0, offsetX) + a, getStartY() + Math.min(0, offsetY) + b, PixelBuilder.selectedTile.forceSizeX / Tile.scaleFactor, PixelBuilder.selectedTile.forceSizeY / Tile.scaleFactor, PixelBuilder.obs);
			}
		}
		
		
		
		g.drawRect(getStartX() + Math.min(0, offsetX), getStartY() + Math.min(0, offsetY), Math.abs(getAbsMousePosX() - getStartX()), Math.abs(getAbsMousePosY() - getStartY()));
		
		// The composite stays on the Graphics2D, so it is reset to full opacity for whatever is
		// drawn next.
		AlphaComposite ac2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);  
		g.setComposite(ac2);
	}
	
	/**
	 * Snaps to one tile at the current scale, as getAbsMousePosX does. For negative values Java's
	 * % rounds toward zero, so -40 becomes -32.
	 */
	private static int getStartX() {
		return startX - startX % (32/Tile.scaleFactor);
	}
	private static int getStartY() {
		return startY - startY % (32/Tile.scaleFactor);
	}
	
	
	private static void drawSelectionBox(Graphics2D g) {
		if (PixelBuilder.selectedTile != null) {
			// The ghost preview shows only while no tile is being edited.
			if (PixelBuilder.editTile == null) {
				AlphaComposite ac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);  
				g.setComposite(ac); 
				g.drawImage(PixelBuilder.selectedTile.imgs[0], getAbsMousePosX(), getAbsMousePosY(), PixelBuilder.selectedTile.forceSizeX / Tile.scaleFactor, PixelBuilder.selectedTile.forceSizeY / Tile.scaleFactor, PixelBuilder.obs);
				g.drawRect(getAbsMousePosX(), getAbsMousePosY(), PixelBuilder.selectedTile.forceSizeX / Tile.scaleFactor, PixelBuilder.selectedTile.forceSizeY / Tile.scaleFactor);
				AlphaComposite ac2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);  
				g.setComposite(ac2);
			}
		}
		
	}
	
	private static int getAbsMousePosX() {
		// Snaps to a cell of 32/scaleFactor; at scaleFactor 2, x 50 becomes 48.
		return PixelBuilder.getAbsMousePos().x - PixelBuilder.getAbsMousePos().x % (32/Tile.scaleFactor);
	}
	private static int getAbsMousePosY() {
		return PixelBuilder.getAbsMousePos().y - PixelBuilder.getAbsMousePos().y % (32/Tile.scaleFactor);
	}
	
	private static int getMousePosX() {
		// Unlike the Abs versions this snaps to a fixed 32 grid, which is where placed tiles are
		// put.
		return PixelBuilder.getMousePos().x - PixelBuilder.getMousePos().x % 32;
	}
	private static int getMousePosY() {
		return PixelBuilder.getMousePos().y - PixelBuilder.getMousePos().y % 32;
	}
}
