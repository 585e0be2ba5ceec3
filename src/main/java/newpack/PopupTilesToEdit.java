/*
 * Shows a half-transparent box listing the tiles stacked at one spot, so a left click can pick one
 * of them. activate must be called after PixelBuilder.tilesToEdit is filled, since it builds one
 * clickable entry per tile at that moment. While active, draw paints the box each frame and
 * onLeftRelease hands the world mouse position to every entry; deactivate hides it and drops the
 * entries.
 */
package newpack;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

public class PopupTilesToEdit {
	
	public static final int BOX_HEIGHT = 80;
	private static ArrayList<ClickableTileInPopup> clickTiles = new ArrayList<ClickableTileInPopup>();
	/**
	 * Top-left corner of the box in world pixels; gPx and gPy convert it to screen pixels using
	 * the camera.
	 */
	public static Point p = new Point();
	public static boolean isActive;
	private static int width;
	
	public static void activate(Point point) {
		isActive = true;
		p = point;
		initClickableTiles();
	}
	
	public static void deactivate() {
		isActive = false;
		clickTiles.clear();
	}
	
	public static void onLeftRelease() {
		if(isActive) {
			for(int i = 0; i < clickTiles.size(); i++) {
				clickTiles.get(i).checkClicked(PixelBuilder.getMousePos());
			}
		} else {
			return;
		}
	}
	
	
	
	public static void draw(Graphics g) {
		if(isActive) {
			// Box width in world pixels grows by 35 per tile with a 5-pixel margin and a minimum
			// of 200, so 3 tiles give 200 and 6 give 215.
			width = Math.max(200, (PixelBuilder.tilesToEdit.size() * 35) + 5);
			g.setColor(new Color(1f, 1f, 1f, 0.5f));
			g.fillRect(gPx(), gPy(), width / Tile.scaleFactor, (BOX_HEIGHT / Tile.scaleFactor));
			g.setColor(Color.BLACK);
			g.drawRect(gPx(), gPy(), width / Tile.scaleFactor, (BOX_HEIGHT / Tile.scaleFactor));
			g.drawString("There are multiple Tiles on this Location:", gPx() + 5, gPy() + 15);
			
			for(int i = 0; i < clickTiles.size(); i++) {
				clickTiles.get(i).draw(g);
			}
		} else {
			return;
		}
	}
	
	private static int gPx() {
		return (p.x - Cam.X) / Tile.scaleFactor; 
	}
	
	private static int gPy() {
		return (p.y - Cam.Y) / Tile.scaleFactor;
	}
	
	private static void initClickableTiles() {
		clickTiles.clear();
		for(int i = 0; i < PixelBuilder.tilesToEdit.size(); i++) {
			// Entries sit 35 world pixels apart, starting 5 pixels from the left edge and 30 below
			// the top.
			clickTiles.add(new ClickableTileInPopup(new Point(p.x + (35 * i) + 5, p.y + 30), PixelBuilder.tilesToEdit.get(i)));
		}
	}
}
